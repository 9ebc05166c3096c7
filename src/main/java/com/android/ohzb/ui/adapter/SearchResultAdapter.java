/*
 * Searches friends, rooms and chat records for a keyword and shows the hits as a sectioned list
 * with one header per non-empty category. SearchFilter queries SearchUtil in performFiltering,
 * then publishResults swaps in the three result lists, rebuilds categories in the fixed order
 * friends, rooms, chat records, and calls notifyDataSetChanged, which also clears the
 * SectionedAdapter caches. A section index is mapped to its category by comparing the label stored
 * in categories with categoryNames, so section 0 is friends only when friends matched. Tapping a
 * row tells OnSearchListener, then opens a profile, a room or a chat.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.entity.SearchChatRecordBean;
import com.android.ohzb.entity.yzcontacts.Friend;
import com.android.ohzb.entity.yzcontacts.RoomBean;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.helper.LevelResources;
import com.android.ohzb.ui.activity.SingleChatActivity_;
import com.android.ohzb.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.android.ohzb.ui.view.RichBgWithIconView;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.util.LiveNavigator;
import com.android.ohzb.util.SearchUtil;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends SectionedAdapter implements Filterable {

    /**
     * These labels are both the header text and the keys that isFriendSection, isRoomSection and
     * isChatRecordSection compare against.
     */
    private static String[] categoryNames = {"寨友", "包房", "聊天记录"};
    private Context context;
    private SearchFilter filter;
    private String keyword;

    /**
     * One label per non-empty result list, in display order; its size is the section count.
     */
    private List<String> categories = new ArrayList<>();
    private List<Friend> friends = new ArrayList<>();
    private List<RoomBean> rooms = new ArrayList<>();
    private List<SearchChatRecordBean> chatRecords = new ArrayList<>();

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getSectionCount() {
        return categories.size();
    }

    @Override
    public int getCountForSection(int section) {
        // Any section that is neither friends nor rooms falls through to chat records; with
        // categories [rooms, chat records], section 0 gives rooms.size() and section 1 gives
        // chatRecords.size().
        return isFriendSection(section) ? friends.size() :
                isRoomSection(section) ? rooms.size() : chatRecords.size();
    }

    @Override
    public Object getChild(int section, int position) {
        return null;
    }

    @Override
    public long getChildId(int section, int position) {
        return 0;
    }

    @Override
    public View getChildView(int section, int position, View view, ViewGroup parent) {
        // All three categories share one child layout, so a recycled row from any section can
        // arrive here.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.search_view_list_item, null);
        }

        TextView nicknameTxtView = (TextView) view.findViewById(R.id.tv_nickname);
        YzImageView headView = (YzImageView) view.findViewById(R.id.head_view);
        RichBgWithIconView richBgWithIconView = (RichBgWithIconView) view.findViewById(R.id.search_richbg_with_icon_view);

        if (isFriendSection(section)) {
            LegacyImageLoader.loadThumbnail(headView, UiUtils.addHost(friends.get(position).faceImg), friends.get(position).sex);
            richBgWithIconView.applyLevel(friends.get(position).level, true);
        } else if (isRoomSection(section)) {
            // Rooms use addHostToUrl rather than addHost, and rooms and chat records pass -1 in
            // the sex slot.
            LegacyImageLoader.loadThumbnail(headView, UiUtils.addHostToUrl(rooms.get(position).faceimg), -1);
        } else {
            LegacyImageLoader.loadThumbnail(headView, UiUtils.addHost(chatRecords.get(position).face), -1);
        }

        String nickname;
        if (isFriendSection(section)) {
            nickname = friends.get(position).nickName;
        } else if (isRoomSection(section)) {
            nickname = rooms.get(position).barName;
        } else {
            SearchChatRecordBean chatRecordBean = chatRecords.get(position);
            // A type 0 record shows its uid after the title, e.g. title "A" and uid 42 give
            // "A(42)"; other types show the title alone.
            if (chatRecordBean.type == 0) {
                nickname = chatRecordBean.title + "(" + chatRecordBean.uid + ")";
            } else {
                nickname = chatRecordBean.title;
            }
        }
        // only friends carry a level
        if (isFriendSection(section)) {
            nicknameTxtView.setTextColor(context.getResources().getColor(LevelResources
                    .getLevelColor(friends.get(position).level, true)));
        }
        nicknameTxtView.setText(nickname);

        String remarkOrUid;
        if (isFriendSection(section)) {
            Friend friend = friends.get(position);
            if (StringUtils.isNotBlank(friend.remarkName) && friend.remarkName.contains(keyword)) {
                remarkOrUid = "备注:" + friend.remarkName;
            } else {
                remarkOrUid = "寨号:" + friend.uid;
            }
        } else if (isChatRecordSection(section)) {
            remarkOrUid = chatRecords.get(position).searchMsgNum + "条关于\"" + keyword + "\"的聊天记录";
        }

        // A fresh listener is attached on every bind so the section and position it captures match
        // this binding.
        view.setOnClickListener(new ResultClickListener(section, position));
        return view;
    }

    private boolean isFriendSection(int section) {
        return categoryNames[0].equals(categories.get(section));
    }

    private boolean isRoomSection(int section) {
        return categoryNames[1].equals(categories.get(section));
    }

    private boolean isChatRecordSection(int section) {
        return categoryNames[2].equals(categories.get(section));
    }

    @Override
    public View getSectionView(int section, View view, ViewGroup parent) {
        if (view == null) {
            view = createHeaderView();
        }

        TextView tv = (TextView) view.findViewById(R.id.search_textview);
        tv.setText(categories.get(section));
        // The header consumes every touch after hiding the keyboard, so touches on a header are
        // not passed on.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                UiUtils.hideKeyboard(view);
                return true;
            }
        });
        return view;
    }

    @NonNull
    private LinearLayout createHeaderView() {
        // The text view gets the fixed id search_textview so getSectionView can find it again on a
        // recycled header.
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(context.getResources().getColor(R.color.background_color));
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        // Padding values are raw pixels, not dp.
        tv.setPadding(30, 16, 0, 16);
        tv.setId(R.id.search_textview);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv.setTextColor(context.getResources().getColor(R.color.gray2_color));
        layout.addView(tv);
        return layout;
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused for every later search.
        if (filter == null) {
            filter = new SearchFilter();
        }
        return filter;
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.listener = listener;
    }

    private OnSearchListener listener;

    public interface OnSearchListener {
        void onSearchResult(boolean hasResult, String keyword);

        void onSearchClick();
    }

    /**
     * Carries the three result lists from performFiltering to publishResults inside
     * FilterResults.values.
     */
    private class FilterResultData {
        public List<Friend> friends;
        public List<RoomBean> rooms;
        public List<SearchChatRecordBean> chatRecords;
    }

    private class SearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            // A null or empty query yields count 0 and null values, which publishResults treats as
            // no result.
            if (null != charSequence && charSequence.length() != 0) {
                FilterResultData resultData = new FilterResultData();
                resultData.friends = SearchUtil.searchFriends(charSequence.toString());
                resultData.rooms = SearchUtil.searchRooms(charSequence.toString());
                resultData.chatRecords = SearchUtil.searchChatRecords(charSequence.toString());

                filterResults.values = resultData;
                // The count is the largest list size, not the sum, and is only tested against
                // zero; for example 2 friends, 0 rooms and 5 records give 5.
                filterResults.count = Math.max(Math.max(resultData.friends.size(),
                        resultData.rooms.size()), resultData.chatRecords.size());
            } else {
                filterResults.values = null;
                filterResults.count = 0;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // keyword is stored before the early return so the listener gets it either way; with
            // no result the previous lists and categories stay in place and no notify happens.
            keyword = charSequence.toString();
            if (filterResults == null || filterResults.count == 0) {
                if (listener != null) {
                    listener.onSearchResult(false, keyword);
                }
                return;
            } else {
                if (listener != null) {
                    listener.onSearchResult(true, keyword);
                }
            }

            FilterResultData resultData = (FilterResultData) filterResults.values;

            friends.clear();
            rooms.clear();
            chatRecords.clear();
            categories.clear();

            // From here the adapter holds the list objects produced by SearchUtil rather than its
            // own initial lists.
            friends = resultData.friends;
            rooms = resultData.rooms;
            chatRecords = resultData.chatRecords;

            // Only non-empty lists get a section, so numbering shifts: with no friends, rooms
            // become section 0.
            if (friends.size() > 0) {
                categories.add(categoryNames[0]);
            }

            if (rooms.size() > 0) {
                categories.add(categoryNames[1]);
            }

            if (chatRecords.size() > 0) {
                categories.add(categoryNames[2]);
            }
            // Needed after every swap, since the SectionedAdapter override drops cached section
            // counts and position lookups.
            notifyDataSetChanged();
        }
    }

    /**
     * Section and position are fixed at bind time, while onClick reads the current lists, so they
     * index whatever those lists hold when the tap happens.
     */
    private class ResultClickListener implements View.OnClickListener {

        private int section;
        private int position;

        public ResultClickListener(int section, int position) {
            this.section = section;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The listener is told before navigation starts.
                listener.onSearchClick();
            }

            if (isFriendSection(section)) {
                Friend friend = friends.get(position);
                OtherZonePageFragmentActivity_
                        .intent(context)
                        .uid(friend.uid)
                        .sex(friend.sex)
                        .start();
            } else if (isRoomSection(section)) {
                RoomBean room = rooms.get(position);
                // barId is parsed as an int; a non-numeric id throws NumberFormatException.
                LiveNavigator.enterRoom(
                        Integer.parseInt(room.barId),
                        room.barName,
                        null, null, context, null);
            } else {
                SearchChatRecordBean chatRecordBean = chatRecords.get(position);
                // Type 0 records open a one-to-one chat by uid; any other type enters the room by
                // barId with no room name.
                if (chatRecordBean.type == 0) {
                    SingleChatActivity_.intent(context).uid(chatRecordBean.uid).start();
                } else {
                    LiveNavigator.enterRoom(Integer.parseInt(chatRecordBean.barId),
                            null, null, null, context, null);
                }
            }
        }
    }
}
