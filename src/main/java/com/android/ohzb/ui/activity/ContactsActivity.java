/*
 * Lists the phone's contacts in letter-grouped sections and lets the user invite them. Contacts
 * come from ContactCache. If the cache has never been filled, the screen starts YzService to sync
 * contacts and waits for the SYNC_CONTACTS_OK event before it shows them. Checking contacts
 * updates the invite button's count, and onInviteClick reports each selected number to the server
 * and opens one SMS to all of them. The side letter bar scrolls the list to the section that
 * matches the touched letter.
 */
package com.android.ohzb.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.base.IntValue;
import com.android.ohzb.entity.EventType;
import com.android.ohzb.entity.yzcontacts.ContactEntity;
import com.android.ohzb.helper.ContactCache;
import com.android.ohzb.service.YzService;
import com.android.ohzb.ui.adapter.ContactsAdapter;
import com.android.ohzb.ui.view.MyLetterView;
import com.android.ohzb.util.DeviceUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 手机通讯录：按首字母分组列出联系人。mode 0 时每人一个按钮（未注册的发短信邀请，已注册的加好友）；
 * mode 1 时多选联系人一起发邀请短信
 */
@EActivity(R.layout.activity_contacts)
public class ContactsActivity extends BaseActivity {

    @Extra
    int mode;

    @ViewById(R.id.list_view)
    StickyListHeadersListView listView;

    @ViewById(R.id.letter_view)
    MyLetterView letterView;

    @ViewById(R.id.tv_letter)
    TextView letterText;

    @ViewById(R.id.tv_empty)
    TextView emptyView;

    @ViewById(R.id.tv_invite)
    TextView inviteButton;

    private ContactsAdapter adapter;

    public static void start(Context context, int mode) {
        ContactsActivity_.intent(context).mode(mode).start();
    }

    @AfterViews
    void initViews() {
        // Registered before the sync service starts, so the completion event cannot arrive before
        // this screen listens for it.
        registerEventBus();
        adapter = new ContactsAdapter(this, listView.getWrappedList());
        adapter.setSelectMode(mode);
        adapter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateInviteButton();
            }
        });
        listView.setEmptyView(emptyView);
        inviteButton.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
        // Runs once with nothing selected, which leaves the button disabled with the plain invite
        // text.
        updateInviteButton();

        letterView.setTextView(letterText);
        letterView.setOnSlidingListener(new MyLetterView.SlidingListener() {
            @Override
            public void onLetterSelected(String letter) {
                // Only the first character of the selected letter is used.
                scrollToLetter(letter.charAt(0));
            }
        });

        List<ContactEntity> contacts = ContactCache.getInstance().getPhoneContacts();
        // Null means the cache has never been filled; an empty list is shown as empty and is not
        // loaded again.
        if (contacts == null) {
            // 还没有读过通讯录：后台读取并匹配，完成后收到 SYNC_CONTACTS_OK
            emptyView.setText(R.string.friends_contacts_loading);
            Intent intent = new Intent(this, YzService.class);
            intent.setAction(YzService.ACTION_SYNC_CONTACT);
            startService(intent);
        } else {
            showContacts(contacts);
        }
    }

    public void onEventMainThread(IntValue value) {
        // Other IntValue events are ignored, and the contacts are read again from the cache rather
        // than taken from the event.
        if (value.getValue() == EventType.SYNC_CONTACTS_OK) {
            List<ContactEntity> contacts = ContactCache.getInstance().getPhoneContacts();
            showContacts(contacts);
        }
    }

    private void showContacts(List<ContactEntity> contacts) {
        // Replaces the loading text with the no-contacts text.
        emptyView.setText(R.string.friends_contacts_empty);
        adapter.setContacts(contacts);
        // The adapter is set only here, once contacts exist, and it is set again if a later sync
        // event arrives.
        listView.setAdapter(adapter);
    }

    private void scrollToLetter(char letter) {
        Object[] sections = adapter.getSections();
        // With no sections or an empty list there is nothing to scroll to.
        if (sections == null || adapter.getCount() == 0) {
            return;
        }
        for (int i = 0; i < sections.length; i++) {
            // Sections are compared as Character values; a letter that has no section leaves the
            // list where it is.
            if (sections[i] != null && ((Character) sections[i]) == letter) {
                listView.getWrappedList().setSelection(adapter.getPositionForSection(i));
                return;
            }
        }
    }

    private void updateInviteButton() {
        // For example, 3 checked contacts give the counted text and an enabled button, while 0
        // gives the plain text and disables it.
        int count = adapter.getSelectedContacts().size();
        inviteButton.setText(count > 0 ? getString(R.string.friends_invite_count, count)
                : getString(R.string.friends_invite));
        inviteButton.setEnabled(count > 0);
    }

    /**
     * 给选中的联系人发一条邀请短信，并逐个上报已邀请
     */
    @Click(R.id.tv_invite)
    void onInviteClick() {
        List<ContactEntity> selected = adapter.getSelectedContacts();
        if (selected.isEmpty()) {
            return;
        }
        StringBuilder phones = new StringBuilder();
        for (ContactEntity contact : selected) {
            // A semicolon goes before every number except the first, so three numbers become one
            // string with two separators.
            if (phones.length() > 0) {
                phones.append(";");
            }
            phones.append(contact.getPhone());
            // One report for each contact, sent before the SMS screen opens; successes are only
            // logged, and each failed call shows its own connection toast.
            ApiRequests.updateUserState(null, contact.getPhone(), 0, new MainThreadCallback<BaseResponse>() {
                @Override
                public void onSuccessMain(BaseResponse response) {
                    LogUtils.logInfo("短信上报：" + response.getCode());
                }

                @Override
                public void onFailureMain() {
                    ToastUtil.showConnectError();
                }
            });
        }
        // All numbers go into a single SMS with the invite text and link.
        DeviceUtils.sendSms(this, phones.toString(),
                getString(R.string.sms_invite_friend) + "http://www.invite.example");
    }
}
