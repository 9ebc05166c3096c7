/*
 * Lists the user's friend groups in a sticky, expandable list and lets them tick friends to invite
 * into the room of the host RoomInviteActivity. LoadFriendsTask copies the groups from
 * FriendDataManager, drops anyone already in the room, and hands the result to the adapter on the
 * main thread. Tapping a friend row toggles its checkbox and keeps selectedFriends and
 * selectedCheckBoxes in step. The bottom bar sends all selected uids in one request. On success it
 * stores a local invite message for each friend, posts it on the event bus and adds it to recent
 * chats. The list is also reloaded when a ViewControlEventBus event of type 2 arrives, or when the
 * adapter reports that friends were moved.
 */
package com.android.ohzb.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.base.BaseFragment;
import com.android.ohzb.base.IntValue;
import com.android.ohzb.dao.RecentChatDao;
import com.android.ohzb.dao.SingleMessageDao;
import com.android.ohzb.entity.EventType;
import com.android.ohzb.entity.eventbus.SingleMsgEvent;
import com.android.ohzb.entity.eventbus.ViewControlEventBus;
import com.android.ohzb.entity.im.chat.SingleMessageBuildHelper;
import com.android.ohzb.entity.im.chat.core.chat.SingleInviteComeIntoRoomMessage;
import com.android.ohzb.entity.room.RoomMemberListItemEntity;
import com.android.ohzb.entity.yzcontacts.AcqFriend;
import com.android.ohzb.entity.yzcontacts.Friend;
import com.android.ohzb.entity.yzcontacts.SetFriend;
import com.android.ohzb.helper.ContactCache;
import com.android.ohzb.ui.adapter.AcqFriendListAdapter;
import com.android.ohzb.ui.adapter.FriendListAdapter;
import com.android.ohzb.ui.adapter.SetFriendAdapter2;
import com.android.ohzb.ui.activity.room_manage.RoomInviteActivity;
import com.android.ohzb.ui.view.CommonDecoratorView;
import com.android.ohzb.ui.view.PullToRefreshSticktyExpandableView;
import com.android.ohzb.ui.view.StickyExpandableListView;
import com.android.ohzb.util.FriendDataManager;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.RecentChatManager;
import com.android.ohzb.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_room_invite__my_friend)
public class RoomInvite_MyFriend_Fragment extends BaseFragment implements View.OnClickListener,
        SetFriendAdapter2.OnFriendsMovedListener {

    /**
     * This field and the two below are assigned in RoomInvite_MyFriend_Fragment_.onViewChanged
     * just before initViews runs.
     */
    @ViewById(R.id.list_view)
    PullToRefreshSticktyExpandableView pullToRefreshListView;
    @ViewById(R.id.invite_bottom_layout)
    LinearLayout inviteBottomLayout;
    @ViewById(R.id.invite_count_tv)
    TextView inviteCountTv;
    StickyExpandableListView expandableListView;
    /**
     * Holds either a SetFriendAdapter2 or an AcqFriendListAdapter, depending on listType;
     * updateAdapter replaces it when the type does not match.
     */
    private FriendListAdapter adapter;
    private List<SetFriend> setFriends;
    private List<AcqFriend> acqFriends;
    private boolean refreshing;
    private CommonDecoratorView footerView;
    private int listType = 0;
    private FriendSelectListener callback;
    /**
     * Parallel to selectedCheckBoxes: every toggle adds to or removes from both, so the invite
     * count and the ticked boxes agree.
     */
    private List<Friend> selectedFriends = new ArrayList<>();
    private List<CheckBox> selectedCheckBoxes = new ArrayList<>();

    @AfterViews
    void initViews() {
        // Registration lets the two onEventMainThread methods below receive bus events.
        registerEventBus();
        View footerContainer = getActivity().getLayoutInflater().inflate(
                R.layout.view_zhaiyou_list_footer, null);
        footerView = (CommonDecoratorView) footerContainer.findViewById(R.id.tv_total_zhaiyou);
        // MANUAL_REFRESH_ONLY turns off the pull gesture, so a refresh happens only when started
        // from code.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
        expandableListView = pullToRefreshListView.getRefreshableView();
        expandableListView.setDivider(new ColorDrawable(getResources().getColor(R.color.line_color)));
        expandableListView.setChildDivider(new ColorDrawable(getResources().getColor(R.color.line_color)));
        expandableListView.setDividerHeight(1);
        pullToRefreshListView.setShowIndicator(false);
        expandableListView.addFooterView(footerContainer);
        expandableListView.setFooterDividersEnabled(false);
        expandableListView.setSelector(R.color.transparent);
        expandableListView.setHeaderView(createHeaderView());
        inviteBottomLayout.setOnClickListener(this);

        // A tap on a child row toggles its selection instead of opening anything.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The group and child positions index setFriends directly, which matches the rows
                // because the set-friend adapter is fed this same list.
                SetFriend setFriend = setFriends.get(groupPosition);
                final Friend friend =  setFriend.friends.get(childPosition);

                // The cast relies on the row's tag being a FriendListAdapter.ChildViewHolder.
                FriendListAdapter.ChildViewHolder viewHolder = (FriendListAdapter.ChildViewHolder) v.getTag();

                if (friend != null) {
                    // Example: tapping an unticked friend ticks the box, both lists grow to size
                    // 1, and the label shows a count of 1; a second tap undoes all three.
                    if(!viewHolder.checkBox.isChecked()){
                        viewHolder.checkBox.setChecked(true);
                        selectedFriends.add(friend);
                        selectedCheckBoxes.add(viewHolder.checkBox);
                    }else {
                        viewHolder.checkBox.setChecked(false);
                        selectedFriends.remove(friend);
                        selectedCheckBoxes.remove(viewHolder.checkBox);
                    }
                    updateInviteCount(selectedFriends.size());
                }
                // Returning true marks the click as handled.
                return true;
            }
        });

        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Passing -1 as the focused id clears the adapter's focus when any group
                // collapses.
                adapter.setFocusedId(-1L);
            }
        });

        loadFriends();
    }

    public void onEventMainThread(ViewControlEventBus event) {
        // Type 2 triggers a full reload; type 1 only reads the unread count of chat type 10.
        if (event.getEvenType() == 2) {
            loadFriends();
        } else if (event.getEvenType() == 1 && RecentChatDao.getInstance().getByChatType(10) != null) {
            int unReadCount = RecentChatDao.getInstance().getByChatType(10).unreadCount;
        }
    }

    private void updateAdapter() {
        // With listType 0 an existing SetFriendAdapter2 gets the new data and is notified;
        // otherwise a fresh one is built, wired and set on the list.
        if (listType == 0) {
            if (adapter != null && adapter instanceof SetFriendAdapter2) {
                adapter.updateData(setFriends);
                adapter.notifyDataSetChanged();
            } else {
                adapter = new SetFriendAdapter2(getActivity(), expandableListView);
                ((SetFriendAdapter2) adapter).setChangeListener(this);
                // callback is cast to MainZhaiYouFragment.PopupRemarkListener; the cast throws if
                // it holds any other type.
                adapter.setOnSwipeListener((MainZhaiYouFragment.PopupRemarkListener) callback);
                adapter.updateData(setFriends);
                expandableListView.setAdapter(adapter);
                expandableListView.setHeaderViewDragable(false);
            }

        } else {

            if (adapter != null && adapter instanceof AcqFriendListAdapter) {
                adapter.updateData(acqFriends);
                adapter.notifyDataSetChanged();
            } else {
                adapter = new AcqFriendListAdapter(getActivity(), expandableListView);
                adapter.setOnSwipeListener((MainZhaiYouFragment.PopupRemarkListener) callback);
                adapter.updateData(acqFriends);
                expandableListView.setAdapter(adapter);
                expandableListView.setHeaderViewDragable(false);
            }

        }

    }

    private View createHeaderView() {
        return getActivity().getLayoutInflater().inflate(R.layout.view_friends_list_sticky_header, null);
    }

    private void checkContacts() {
        boolean hasContacts;
        hasContacts = ContactCache.getInstance().getPhoneContacts() != null;
        if (hasContacts) {
        }
    }

    protected void loadFriends() {
        // A new task is created for every load because an AsyncTask instance can run only once.
        new LoadFriendsTask().execute();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The selection is cleared right after the request is sent, before any reply.
            // selectedFriends is emptied along with the checkboxes.
            case R.id.invite_bottom_layout:
                inviteSelectedFriends();
                updateInviteCount(0);
                clearSelection();
                break;
            default:
                break;
        }
    }

    private void inviteSelectedFriends(){
        // With nothing selected no request is made, but onClick still resets the label and the
        // selection.
        if(selectedFriends.size()==0) return;

        // A snapshot is taken because onClick empties selectedFriends as soon as this method
        // returns, long before the callback runs.
        final List<Friend> invitedFriends = new ArrayList<>(selectedFriends);
        final RoomInviteActivity activity = (RoomInviteActivity) getActivity();
        // The message text is resolved now, while the fragment is attached, rather than inside the
        // callback.
        final String inviteComeIntoRoomContent = getString(R.string.invite_chat_join_room)  ;
        MainThreadCallback<BaseResponse> inviteCallback = new MainThreadCallback<BaseResponse>() {
            @Override
            public void onSuccessMain(BaseResponse baseResponse) {
                if (baseResponse.httpRequestSuccess()) {
                    ToastUtil.showToast("邀请好友成功!!");
                    // Each invited friend gets a local invite message, stored under that friend's
                    // uid, posted as a SingleMsgEvent and added to recent chats with the flag
                    // true.
                    for (Friend friend : invitedFriends) {
                        SingleInviteComeIntoRoomMessage msg = SingleMessageBuildHelper.buildInviteToRoomMessage(activity.roomId, friend.uid,
                                activity.mBarName, inviteComeIntoRoomContent, activity.mBarFaceUrl);
                        SingleMessageDao.getInstance().insertMessage(friend.uid, msg);
                        EventBus.getDefault().post(new SingleMsgEvent(msg));
                        RecentChatManager.getInstance().addSingleMessage(msg, true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    baseResponse.toastDetail();
                }
            }

            @Override
            public void onFailureMain() {
                ToastUtil.showToast("邀请好友失败!!");
            }
        };

        // Joins the uids with commas and no trailing comma; for uids 12, 34 and 56 the string is
        // "12,34,56".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectedFriends.size(); i++) {
            sb.append(selectedFriends.get(i).uid);
            if(i != selectedFriends.size() -1 ){
                sb.append(",");
            }
        }
        String userIds = sb.toString();

        // The room id is turned into a string by concatenation.
        ApiRequests.inviteRoomUsers(((RoomInviteActivity) getActivity()).roomId + "", userIds, inviteCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onFriendsMoved() {
        loadFriends();
    }

    public void onEventMainThread(IntValue event) {
        if (event.getValue() == EventType.SYNC_CONTACTS_OK) {
            checkContacts();
        } else if (event.getValue() == EventType.CLEAR_NEW_CONTACT) {
            checkContacts();
        }
    }


    public interface FriendSelectListener {
    }


    private class LoadFriendsTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            // This runs off the main thread, filtering a copy so that FriendDataManager's own
            // lists are left unchanged.
            List<SetFriend> setList;
            setList = FriendDataManager.getInstance().getSetFriends();
            List<SetFriend> sets = copyFriends(setList);
            LogUtils.logInfo("------------过滤好友-----------");
            filterExistingMembers(sets);
            // setFriends is created once and then cleared and refilled, so the adapter, which was
            // given this list, keeps seeing the same instance.
            if (setFriends == null) {
                setFriends = new ArrayList<>();
            } else {
                setFriends.clear();
            }
            if(sets != null) {
                setFriends.addAll(sets);
            }
            // acqFriends is only reset to an empty list here.
            if (acqFriends == null) {
                acqFriends = new ArrayList<>();
            } else {
                acqFriends.clear();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // onPostExecute runs on the main thread, so the adapter can be updated here.
            updateAdapter();
            // The refresh indicator is closed only if one is showing.
            if (pullToRefreshListView.isRefreshing()) {
                pullToRefreshListView.onRefreshComplete();
                refreshing = false;
            }
        }
    }

    private PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            loadFriends();
        }
    };

    // Removes friends who are already members of the room.
    private void filterExistingMembers(List<SetFriend> friendsSetList) {
        // copyFriends returns null when FriendDataManager has no sets, so there is nothing to
        // filter.
        if (friendsSetList == null) {
            return;
        }
        LogUtils.logInfo("-------friendsSetList.length------- = " + friendsSetList.size());
        RoomMemberListItemEntity.RoomMemberEntity member = null;

        // getActivity must still return the RoomInviteActivity host, even though this method is
        // called from the background task.
        List<RoomMemberListItemEntity.RoomMemberEntity> mBarMemberList
                = ((RoomInviteActivity) getActivity()).getmBarMemberList();
        LogUtils.logInfo("-------mBarMemberList.size()------- = " + mBarMemberList.size());
        // Each member is checked against every friend in every group, so the cost is members times
        // friends.
        for (int i = 0; i < mBarMemberList.size(); i++) {
            member = mBarMemberList.get(i);
            for (SetFriend value : friendsSetList) {
                LogUtils.logInfo("-------value.friends.length------- = " + value.friends.size());
                for (Friend entity : value.friends) {
                    // The member uid is turned into a string and compared with the friend's uid;
                    // for example, member 42 removes a friend whose uid is "42".
                    String uidString = member.getUid() + "";
                    LogUtils.logInfo("-------member.uid------- = " + member.getUid());
                    LogUtils.logInfo("-------entity.uid------- = " + entity.uid);
                    if (uidString.equals(entity.uid)) {
                        // Removing inside the for-each works because copyFriends gave each group a
                        // CopyOnWriteArrayList, whose iterator walks a snapshot.
                        boolean bResult = value.friends.remove(entity);
                        LogUtils.logInfo("---------boolean---------- " + bResult);
                    }
                }
            }
        }
    }

    private void clearSelection() {
        // Unticks every box that was remembered, then empties both selection lists.
        for(CheckBox checkBox: selectedCheckBoxes){
            checkBox.setChecked(false);
        }
        selectedCheckBoxes.clear();
        selectedFriends.clear();
    }

    private void updateInviteCount(int count){
        // A count of 3 shows the label followed by "(3)"; zero or less shows the bare label.
        if(count > 0 ){
            String inviteText = "邀请入房(" + count + ")";
            inviteCountTv.setText(inviteText);
        }else {
            inviteCountTv.setText("邀请入房");
        }
    }

    // Copies each set with its own copy-on-write friend list, so filtering can remove while iterating.
    private List<SetFriend> copyFriends(List<SetFriend> setFriendList){
        List<SetFriend> target = null;
        // A null input gives null, which filterExistingMembers and doInBackground both allow for.
        if(setFriendList == null){
            return null;
        }else {
            target = new ArrayList<>();
            for (SetFriend setFriend : setFriendList) {
                SetFriend tempSetFriend = new SetFriend();
                // setBean is shared by reference; only the friend list is new for each set.
                tempSetFriend.setBean = setFriend.setBean;
                List<Friend> friendsList = new CopyOnWriteArrayList<>();
                friendsList.addAll(setFriend.friends);
                LogUtils.logInfo("------tempfriends.size()------- = " + friendsList.size());
                tempSetFriend.friends = friendsList;
                target.add(tempSetFriend);
            }
        }
        return target;
    }
}
