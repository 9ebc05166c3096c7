/*
 * Binds friend lists grouped into sets and lets the user move a friend to another set from the
 * row's action layout. Child rows show the face, the name tinted by level, the level background
 * and the grade. The right swipe button makes its row the focused one so that its action layout
 * opens, and each button in that layout sends a change-group request to the server for the friend
 * in its tag. MoveFriendCallback moves the friend in FriendDataManager only after the server
 * reports success, then clears the focus and tells the OnFriendsMovedListener if one is set.
 * Groups are kept in groupMap under their set id.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.view.View;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.entity.netbean.ChangeGroupResponseBean;
import com.android.ohzb.entity.yzcontacts.Friend;
import com.android.ohzb.entity.yzcontacts.SetFriend;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.helper.LevelResources;
import com.android.ohzb.ui.view.StickyExpandableListView;
import com.android.ohzb.util.FriendDataManager;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.UiUtils;

public class SetFriendAdapter2 extends FriendListAdapter<com.android.ohzb.entity.yzcontacts.SetFriend>
        implements android.view.View.OnClickListener {

    private OnFriendsMovedListener changeListener;

    public SetFriendAdapter2(Context context, StickyExpandableListView parent) {
        super(context, parent);
    }

    @Override
    protected void bindGroup(GroupViewHolder holder,
            com.android.ohzb.entity.yzcontacts.SetFriend group, boolean isExpanded,
            int groupPosition) {
        holder.titleView.setText(group.setBean.setName);
        // group.friends must not be null here; an empty list shows a count of 0.
        holder.countView.setTexts("#", String.valueOf(group.friends.size()));
    }

    @Override
    protected void bindChild(ChildViewHolder holder, Friend friend) {
        LegacyImageLoader.loadThumbnail(holder.faceView, UiUtils.getThumbnailUrl(friend.faceImg),
                friend.sex);
        final String nickName = friend.getDisplayName();
        holder.titleView.setText(nickName);
        holder.titleView.setTextColor(getColor(LevelResources.getLevelColor(friend.level, true)));
        holder.richBgView.applyLevel(friend.level, true);
        // Concatenating with an empty string turns the numeric lev into its text form.
        holder.gradeView.setTextContent(""+friend.lev);
        String setId = friend.setId;
        // Every action button is deselected on each bind, so a recycled row does not keep a
        // selected state left from another friend.
        for (int i = 0; i < holder.actionLayout.getChildCount(); i++) {
            View child = holder.actionLayout.getChildAt(i);
            child.setSelected(false);
        }
    }

    @Override
    protected void bindGroupSwipe(GroupViewHolder holder, int groupPosition) {

    }

    @Override
    protected void bindChildSwipe(ChildViewHolder holder, int groupPosition, int childPosition) {
        holder.swipeLeftButton.setTag(getFriend(groupPosition, childPosition));
        holder.swipeLeftButton.setOnClickListener(this);

        // This button carries the child id, boxed as a Long, instead of the Friend, because
        // onClick passes it to setFocusedId.
        holder.swipeRightButton.setTag(getChildId(groupPosition, childPosition));
        holder.swipeRightButton.setOnClickListener(this);

        // Every child of the action layout gets this row's Friend and this listener; onClick then
        // picks the target set from the view id.
        for (int i = 0; i < holder.actionLayout.getChildCount(); i++) {
            View child = holder.actionLayout.getChildAt(i);
            child.setTag(getFriend(groupPosition, childPosition));
            child.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.it_familiar_close:// 设置之间移动朋友
            // Each of the four action buttons passes a fixed set id string, which moveFriend
            // compares with setBean.setId.
            moveFriend((Friend) v.getTag(), "1");
            break;
        case R.id.it_familiar_friends:
            moveFriend((Friend) v.getTag(), "2");
            break;
        case R.id.it_familiar_acquaintance:
            moveFriend((Friend) v.getTag(), "3");
            break;
        case R.id.it_familiar_familiar:
            moveFriend((Friend) v.getTag(), "4");
            break;

        case R.id.bt_child_swipe_left:// 修改备注
        {
            Friend friend = (Friend) v.getTag();
            if (remarkListener != null) {
                String initialName = StringUtils.isNotBlank(friend.remarkName) ? friend.remarkName
                        : friend.nickName;
                remarkListener.onRemarkRequested(initialName, friend.uid);
            }
        }
            break;
        case R.id.bt_child_swipe_right:
        {
            // Any open header panel is closed first; then this row's child id becomes focusedId,
            // and createChildView shows the row's action layout on its next bind.
            listView.closeRightViewHeader();
            // The cast relies on bindChildSwipe having stored the child id, as a Long, in this
            // button's tag.
            setFocusedId(((Long) v.getTag()).longValue());
        }
            break;
        default:
            break;
        }
    }

    /**
     * Each move uses its own instance, so a response always updates the friend it was sent for.
     */
    private class MoveFriendCallback extends MainThreadCallback<ChangeGroupResponseBean> {
        private SetFriend fromSet;
        private SetFriend toSet;
        private Friend friend;

        public void setFrom(SetFriend set) {
            fromSet = set;
        }

        public void setTo(SetFriend set) {
            toSet = set;
        }

        public void setFriend(Friend friend) {
            this.friend = friend;
        }

        @Override
        public void onSuccessMain(ChangeGroupResponseBean result) {
            // A code of 1 means success. The local data is then updated and the open action row
            // collapses through setFocusedId(-1L).
            if (result.code == 1) {
                // Applies the move locally using the target set's id, the same id that was sent in
                // the request.
                FriendDataManager.getInstance().changeFriendSet(friend, toSet.setBean.setId);
                SetFriendAdapter2.this.setFocusedId(-1L);

                if (changeListener != null) {
                    changeListener.onFriendsMoved();
                }
            } else {
                // For any other code, the server's detail is shown as a toast and the local data
                // stays unchanged.
                result.toastDetail(SetFriendAdapter2.this.context);
            }
        }

        @Override
        public void onFailureMain() {
            // Failure to reach the server only shows a connection error toast; no data or focus is
            // changed.
            ToastUtil.showToast(SetFriendAdapter2.this.context, R.string.connect_error);
        }
    }

    private void moveFriend(Friend friend, String toSetId) {
        // A move to the set the friend is already in sends no request; nothing is sent either when
        // no group matches toSetId.
        if (!friend.setId.equals(toSetId)) {
            // Is null if the friend's current set is not registered in groupMap.
            SetFriend fromSet = groupMap.get(friend.setId);
            for (SetFriend set : groups) {
                if (set.setBean.setId.equals(toSetId)) {
                    // A new callback is made for each request, holding the target set and the
                    // friend to move.
                    MoveFriendCallback moveCallback = new MoveFriendCallback();
                    moveCallback.setFrom(fromSet);
                    moveCallback.setTo(set);
                    moveCallback.setFriend(friend);
                    ApiRequests.changeFriendGroup(context, friend.uid, set.setBean.setId,
                            moveCallback);
                    break;
                }
            }
        }

    }

    @Override
    protected void registerItem(SetFriend group) {
        // A later group with the same set id replaces the earlier one in the map.
        groupMap.put(group.setBean.setId, group);
    }

    public interface OnFriendsMovedListener {
        void onFriendsMoved();
    }

    public void setChangeListener(OnFriendsMovedListener changeListener) {
        // Optional; while it is null, a successful move still updates the data and clears the
        // focus.
        this.changeListener = changeListener;
    }

}
