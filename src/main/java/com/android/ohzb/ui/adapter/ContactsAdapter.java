/*
 * Shows a phone contact list with sticky first-letter headers, a section index and an optional
 * checkbox select mode. setContacts stores the list and, when it is non-empty, works out where
 * each section starts and which letter it has. getView, getHeaderView, getHeaderId and the
 * SectionIndexer methods all read those arrays, so setContacts must run before the list is drawn.
 * In select mode, check state is kept per row position in a sparse array next to a list of the
 * selected contacts; either toggleCheck or a tap on the checkbox updates both, and an optional
 * listener hears each change. Tapping a row's label either sends an SMS invitation and reports it
 * to the server, or opens the add-friend verification screen, depending on the contact's state.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.api.RequestCallback;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.entity.yzcontacts.ContactEntity;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.ui.activity.AddFriendVerifyInfoAct_;
import com.android.ohzb.ui.view.CircleTextView;
import com.android.ohzb.ui.view.FaceImageView;
import com.android.ohzb.ui.view.SexStarAgeView;
import com.android.ohzb.util.DeviceUtils;
import com.android.ohzb.util.DialogUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ContactsAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

    private List<ContactEntity> contacts;

    private Context context;
    private ListView listView;

    /**
     * Keyed by row position, not by contact, so a saved state stays with the position rather than
     * the contact.
     */
    private SparseArray<Boolean> checkedStates = new SparseArray<>();
    /**
     * Contacts that are currently checked, added and removed in step with checkedStates.
     */
    private List<ContactEntity> selectedContacts = new ArrayList<>();

    /**
     * 0 shows the label button on every row; any other value shows checkboxes instead.
     */
    private int selectMode;

    /**
     * Start position of each run of contacts that share a first letter, in list order; filled by
     * setContacts.
     */
    private int[] sectionPositions;
    private Character[] sectionLetters;
    private View pendingView;
    private boolean checkBoxClickable = true;

    public ContactsAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return (contacts == null) ? 0 : contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return (contacts == null) ? null : contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // Fixed visibility and colour settings are applied once, when a row is inflated; the
        // per-contact values below are set on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_contacts_item, null);
            holder = new ItemHolder();
            convertView.setTag(holder);
            holder.faceView = (FaceImageView) convertView.findViewById(R.id.head_view);
            holder.gradeView = (CircleTextView) convertView.findViewById(R.id.circle_tv_user_grade);
            holder.gradeView.setVisibility(View.GONE);
            holder.faceView.setVisibility(View.GONE);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_subtitle);
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.labelView = (TextView) convertView.findViewById(R.id.label_view);
            holder.ageView = (SexStarAgeView) convertView.findViewById(R.id.view_sex_star_age);
            holder.ageView.setVisibility(View.GONE);
            TextView timeView = (TextView) convertView.findViewById(R.id.tv_time);
            timeView.setVisibility(View.GONE);
            holder.subtitleView.setTextColor(context.getResources().getColor(R.color.gray11_color));
            holder.labelView.setVisibility(View.VISIBLE);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            // One shared listener serves both the label and the checkbox. It tells them apart by
            // view id and finds the row through the position tag set at the end of this method.
            holder.labelView.setOnClickListener(itemClickListener);
            holder.checkBox.setOnClickListener(itemClickListener);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        ContactEntity contact = contacts.get(position);
        int state = contact.getState();
        LegacyImageLoader.loadThumbnail(holder.faceView, UiUtils.getThumbnailUrl(contact.getFace()), contact.getSex());
        // With a uid, the title becomes the name followed by "(ID:", the uid and ")"; for example,
        // uid 1024 shows as "Name(ID:1024)".
        if (TextUtils.isEmpty(contact.getUid())) {
            holder.titleView.setText(contact.getName());
        } else {
            String message = contact.getName() + "(ID:" + contact.getUid() + ")";
            holder.titleView.setText(message);
        }
        // The sex, age and constellation view is shown only for contacts that have a
        // constellation.
        if (TextUtils.isEmpty(contact.getConstellation())) {
            holder.ageView.setVisibility(View.GONE);
        } else {
            holder.ageView.setVisibility(View.VISIBLE);
            holder.ageView.setSexDrawable(contact.getSex());
            holder.ageView.setAgeAndConstellation(String.valueOf(contact.getAge()), contact.getConstellation());
        }
        holder.subtitleView.setText(contact.getPhone());
        // Mode 0 shows the label and hides the checkbox. Any other mode hides the label and shows
        // the checkbox with the state saved for this position, or unchecked if none is saved.
        switch (selectMode) {
            case 0:
                holder.checkBox.setVisibility(View.GONE);
                holder.labelView.setVisibility(View.VISIBLE);
                break;
            default:
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.labelView.setVisibility(View.GONE);
                if (checkedStates.get(position, false)) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
                holder.checkBox.setClickable(checkBoxClickable);
                break;
        }
        // States 0 and 1 show the invitation icon with no text and no avatar. Every other state
        // shows the add-friend text button and the avatar. Only the label's look changes here; its
        // visibility stays as the select mode set it.
        switch (state) {
            case 0:
            case 1:
                holder.labelView.setBackgroundResource(R.mipmap.icon_invitation_friend);
                holder.faceView.setVisibility(View.GONE);
                holder.labelView.setText("");
                break;
            default:
                holder.labelView.setText("加为好友");
                holder.labelView.setBackgroundResource(R.drawable.shape_list_item_button);
                holder.faceView.setVisibility(View.VISIBLE);
                break;
        }
        // Tags are rewritten on every bind because recycled rows move between positions.
        holder.labelView.setTag(position);
        holder.checkBox.setTag(position);
        return convertView;
    }

    public void setSelectMode(int mode) {
        this.selectMode = mode;
        notifyDataSetChanged();
    }

    public void toggleCheck(int position) {
        // Flips the saved state, treating a missing entry as unchecked, then copies the result
        // into selectedContacts. The listener is called with a null button because no checkbox
        // view is involved.
        if (checkedStates.get(position, false) == false) {
            checkedStates.put(position, true);
        } else {
            checkedStates.put(position, false);
        }
        boolean isChecked = checkedStates.get(position);
            if (isChecked) {
                selectedContacts.add(contacts.get(position));
            } else {
                selectedContacts.remove(contacts.get(position));
            }
            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(null, isChecked);
            }
        notifyDataSetChanged();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_contacts_item_header, null);
            holder = new HeaderHolder();
            convertView.setTag(holder);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        // The header text is the letter of the section this position falls in.
        holder.titleView.setText(String.valueOf(sectionLetters[getSectionForPosition(position)]));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        return getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        return sectionLetters;
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections are clamped: with three sections, section 5 is answered as section
        // 2 and -1 as section 0. The list's header view count is added because ListView positions
        // count those headers first.
        if (section >= sectionPositions.length) {
            section = sectionPositions.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return sectionPositions[section] + listView.getHeaderViewsCount();
    }

    @Override
    public int getSectionForPosition(int position) {
        // Finds the first section that starts after the position and returns the one before it.
        // With starts [0, 3, 7], position 5 gives 1, and position 9 falls through to the last
        // section, 2.
        for (int i = 0; i < sectionPositions.length; i++) {
            if (position < sectionPositions[i]) {
                return i - 1;
            }
        }
        return sectionPositions.length - 1;
    }

    /**
     * Assumes a non-empty list sorted so that equal first letters sit next to each other; each
     * change of letter starts a new section. For example, letters A, A, B, C, C give starts [0, 2,
     * 3]. Each contact's first-letter string must be non-empty for charAt(0).
     */
    private int[] buildSectionPositions() {
        ArrayList<Integer> sections = new ArrayList<>();
        List<ContactEntity> contacts = this.contacts;
        char last = contacts.get(0).getFirstLetter().charAt(0);
        sections.add(0);
        for (int i = 1; i < contacts.size(); i++) {
            char current = contacts.get(i).getFirstLetter().charAt(0);
            if (last != current) {
                sections.add(i);
                last = current;
            }
        }
        int[] positions = new int[sections.size()];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = sections.get(i);
        }
        return positions;
    }

    private Character[] buildSectionLetters() {
        Character[] letters = new Character[sectionPositions.length];
        for (int i = 0; i < letters.length; i++) {
            // Reads the letter from the first contact of each section, so the letters line up
            // index for index with sectionPositions.
            letters[i] = contacts.get(sectionPositions[i]).getFirstLetter().charAt(0);
            LogUtils.logInfo("Morgan--: " + letters[i]);
        }
        return letters;
    }

    public void setContacts(List<ContactEntity> contacts) {
        this.contacts = contacts;
        // For a null or empty list, the previous section arrays are kept as they were.
        if (this.contacts != null && !this.contacts.isEmpty()) {
            sectionPositions = buildSectionPositions();
            sectionLetters = buildSectionLetters();
        }
    }

    private void onLabelClicked(View view, int position) {
        ContactEntity entity = contacts.get(position);
        // State 0 sends an invitation SMS and reports it, state 2 opens the verification screen
        // for the contact's uid, and other states do nothing.
        switch (entity.getState()) {
            case 0: {
                DeviceUtils.sendSms(context, entity.getPhone(), context.getResources().getString(R.string.sms_invite_friend) + "http://www.invite.example");
                // The report callback is created on first use and reused for later invitations; it
                // only logs the outcome.
                if (null == inviteCallback) {
                    inviteCallback = new RequestCallback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            onSmsReported(response);
                        }

                        public void onSmsReported(BaseResponse entity) {
                            LogUtils.logInfo("短信上报成功！");
                        }

                        @Override
                        public void onFailure(Exception e) {
                            LogUtils.logInfo("短信上报失败！");
                        }
                    };
                }
                ApiRequests.updateUserState(null, entity.getPhone(), 0, inviteCallback);
                break;
            }
            case 2: {
                AddFriendVerifyInfoAct_.intent(context).uid(entity.getUid()).start();
                break;
            }
        }
    }

    private class HeaderHolder {
        TextView titleView;
    }

    private class ItemHolder {
        FaceImageView faceView;
        TextView titleView;
        TextView subtitleView;
        CircleTextView gradeView;
        SexStarAgeView ageView;
        TextView labelView;
        CheckBox checkBox;
    }


    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (Integer) view.getTag();
            switch (view.getId()) {
                case R.id.label_view:
                    onLabelClicked(view, position);
                    break;
                case R.id.checkbox:
                    CheckBox checkBox = (CheckBox) view;
                    // By the time onClick runs, the checkbox has already toggled itself, so its
                    // current checked state is saved as it is.
                    checkedStates.put(position, checkBox.isChecked());
                    if (checkBox.isChecked()) {
                        selectedContacts.add(contacts.get(position));
                    } else {
                        // Removal relies on ContactEntity equality to find the entry in the
                        // selected list.
                        selectedContacts.remove(contacts.get(position));
                    }
                    if (checkedChangeListener != null) {
                        checkedChangeListener.onCheckedChanged(checkBox, checkBox.isChecked());
                    }
                    break;
            }
        }
    };

    private RequestCallback<BaseResponse> inviteCallback;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    public List<ContactEntity> getSelectedContacts() {
        return selectedContacts;
    }

    private void showAddFriendResult(boolean success) {
        if (success) {
            DialogUtils.showHappyDialog((BaseActivity) context, context.getResources().getString(R.string.require_add_friend_success));
        } else {
            DialogUtils.showSadDialog((BaseActivity) context, context.getResources().getString(R.string.require_add_friend_failed));
        }
    }

    /**
     * Re-enables the view that started a request, if one is recorded, then shows the success
     * dialog only when the response reports success. Both dialogs need the context to be a
     * BaseActivity.
     */
    private MainThreadCallback<BaseResponse> addFriendCallback = new MainThreadCallback<BaseResponse>() {
        @Override
        public void onSuccessMain(BaseResponse entity) {
            if (pendingView != null) {
                pendingView.setEnabled(true);
                pendingView = null;
            }
            if (entity.httpRequestSuccess()) {
                showAddFriendResult(true);
            } else {
                showAddFriendResult(false);
            }
        }

        @Override
        public void onFailureMain() {
            showAddFriendResult(false);
        }
    };
}
