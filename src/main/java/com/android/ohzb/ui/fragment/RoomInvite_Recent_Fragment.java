/*
 * Lists the user's recent chats, minus anyone already in the room of the host RoomInviteActivity,
 * and lets them tick chats to invite. Tapping a row toggles its checkbox and records the chat in
 * selectedChats. Tapping the bottom bar sends the chosen target ids in one request and resets the
 * selection. On success each target gets a stored invite message, a SingleMsgEvent on the bus and
 * a recent-chat entry. The text of that message depends on whether the user is already in the room
 * the invite is for.
 */
package com.android.ohzb.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.base.BaseFragment;
import com.android.ohzb.dao.SingleMessageDao;
import com.android.ohzb.entity.eventbus.SingleMsgEvent;
import com.android.ohzb.entity.im.chat.SingleMessageBuildHelper;
import com.android.ohzb.entity.im.chat.core.chat.SingleInviteComeIntoRoomMessage;
import com.android.ohzb.entity.room.RoomMemberListItemEntity;
import com.android.ohzb.entity.yzcontacts.RecentChat;
import com.android.ohzb.ui.adapter.RecentChatAdapter;
import com.android.ohzb.ui.activity.room_manage.RoomInviteActivity;
import com.android.ohzb.util.RecentChatManager;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.UserSession;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_room_invite__recent_)
public class RoomInvite_Recent_Fragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {


    @ViewById(R.id.recent_user_list)
    protected ListView recentUserList;

    @ViewById(R.id.recent_invite_count_tv)
    protected TextView recentInviteCountTv;

    @ViewById(R.id.invite_bottom_layout)
    protected LinearLayout inviteBottomLayout;


    private RecentChatAdapter adapter;

    /**
     * A CopyOnWriteArrayList, so filterExistingMembers can remove entries while iterating; the
     * adapter is built on this same list.
     */
    private List<RecentChat> recentChats = new CopyOnWriteArrayList<>();
    private List<RecentChat> selectedChats = new ArrayList<>();
    private List<CheckBox> selectedCheckBoxes = new ArrayList<>();

    @AfterViews
    protected void initViews() {
        loadRecentChats();
    }

    /**
     * Called once from initViews; it refills the list, filters it, builds a new adapter, and wires
     * the item and bottom-bar listeners.
     */
    private void loadRecentChats(){
        recentChats.clear();
        List<RecentChat>  chatList = RecentChatManager.getInstance().getRecentChats(true);
        recentChats.addAll(chatList);
        filterExistingMembers(recentChats);
        adapter = new RecentChatAdapter(recentChats, getContext());
        recentUserList.setAdapter(adapter);
        recentUserList.setOnItemClickListener(this);
        inviteBottomLayout.setOnClickListener(this);
    }

    // Removes chats whose target is already a member of the room.
    private void filterExistingMembers(List<RecentChat> recentChats) {
        RoomMemberListItemEntity.RoomMemberEntity member = null;

        List<RoomMemberListItemEntity.RoomMemberEntity> mBarMemberList = ((RoomInviteActivity)getActivity()).getmBarMemberList();
        // For each member, any chat whose targetId equals the member's uid as a string is removed;
        // the copy-on-write iterator keeps walking its snapshot, so the loop is not disturbed.
        for(int i = 0; i < mBarMemberList.size(); i++){
            member = mBarMemberList.get(i);
            for(RecentChat entity:recentChats){
                if(entity.targetId.equals(member.getUid()+"")){
                    recentChats.remove(entity);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the bottom bar is given this listener, so any click here means sending the invites.
        sendInvites();
        updateInviteCount(0);
        clearSelection();
        // clearSelection unticks boxes but keeps selectedChats, so that list is cleared separately
        // here.
        selectedChats.clear();
    }

    private void sendInvites(){
        // An empty selection sends nothing, but onClick still resets the label and the boxes.
        if(selectedChats.size() == 0) return;

        int currentRoomId = UserSession.getRoomId();
        final RoomInviteActivity activity = (RoomInviteActivity)getActivity();
        // A snapshot is taken because onClick clears selectedChats right after this method
        // returns.
        final List<RecentChat> invitedChats = new ArrayList<>(selectedChats);
        int targetRoomId = activity.roomId;
        // Example: if the user's session room is 5 and the target room is 5, the invite_join_room
        // text is used; for any other target it is invite_come_into_room.
        final String inviteComeIntoRoomContent = currentRoomId == targetRoomId ? getString(R.string.invite_join_room) : getString(R.string.invite_come_into_room);

        MainThreadCallback<BaseResponse> inviteCallback = new MainThreadCallback<BaseResponse>() {
            @Override
            public void onSuccessMain(BaseResponse baseResponse) {
                if (baseResponse.httpRequestSuccess()) {
                    ToastUtil.showToast("邀请好友成功!!");
                    for (RecentChat recentChat : invitedChats) {
                        // targetId serves as the receiver's uid, both in the message and as the
                        // key it is stored under.
                        SingleInviteComeIntoRoomMessage msg = SingleMessageBuildHelper.buildInviteToRoomMessage(activity.roomId, recentChat.targetId,
                                activity.mBarName, inviteComeIntoRoomContent, activity.mBarFaceUrl);
                        SingleMessageDao.getInstance().insertMessage(recentChat.targetId, msg);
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

        // Joins target ids with commas only between entries; "7" and "9" become "7,9".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectedChats.size(); i++) {
            sb.append(selectedChats.get(i).targetId);
            if(i != selectedChats.size() -1 ){
                sb.append(",");
            }
        }
        String userIds = sb.toString();

        ApiRequests.inviteRoomUsers(((RoomInviteActivity)getActivity()).roomId + "", userIds, inviteCallback);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes recentChats directly, which holds because the list shows exactly the
        // adapter's rows.
        RecentChatAdapter.RecentChatViewHolder viewHolder = (RecentChatAdapter.RecentChatViewHolder) view.getTag();
        final RecentChat recentChat = recentChats.get(position);

        if (viewHolder != null && recentChat != null) {
            if(viewHolder.checkBox.isChecked()){
                viewHolder.checkBox.setChecked(false);
                selectedChats.remove(recentChat);
                selectedCheckBoxes.remove(viewHolder.checkBox);
            }else {
                viewHolder.checkBox.setChecked(true);
                selectedChats.add(recentChat);
                selectedCheckBoxes.add(viewHolder.checkBox);
            }
            updateInviteCount(selectedChats.size());
        }
    }

    /**
     * A positive count is shown in brackets after the label; zero restores the bare label.
     */
    private void updateInviteCount(int count) {
        if (count > 0) {
            String inviteText = "邀请(" + count + ")";
            recentInviteCountTv.setText(inviteText);
        } else {
            recentInviteCountTv.setText("邀请");
        }
    }

    private void clearSelection() {
        for (CheckBox checkBox : selectedCheckBoxes) {
            checkBox.setChecked(false);
        }
        selectedCheckBoxes.clear();
    }

}
