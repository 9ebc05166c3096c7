/*
 * Binds friend lists grouped by acquaintance into the sticky expandable list, filling in the group
 * and child hooks that FriendListAdapter calls while it builds each row. Group headers show either
 * the group's name or, for the group with id "0", a string resource, plus how many friends the
 * group holds. Child rows show the face thumbnail, the display name tinted by level and the level
 * background. The adapter is also the click listener for the swipe buttons and reads the Friend
 * stored in a button's tag; only the left child button starts a remark request. registerItem keys
 * each group in groupMap by its acquaintance id.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.view.View;

import com.android.ohzb.R;
import com.android.ohzb.entity.yzcontacts.AcqFriend;
import com.android.ohzb.entity.yzcontacts.Friend;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.helper.LevelResources;
import com.android.ohzb.ui.view.StickyExpandableListView;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.UiUtils;

public class AcqFriendListAdapter extends FriendListAdapter<AcqFriend> implements
        android.view.View.OnClickListener {

    public AcqFriendListAdapter(Context context, StickyExpandableListView parent) {
        super(context, parent);
    }

    @Override
    protected void bindGroupSwipe(GroupViewHolder holder, int groupPosition) {
        holder.swipeButton.setTag(groupPosition);
        holder.swipeButton.setOnClickListener(this);
    }

    @Override
    protected void bindChildSwipe(ChildViewHolder holder, int groupPosition, int childPosition) {
        // Both buttons get the Friend for this row, so onClick can read it from the view without
        // looking up positions again; the tags are set on every bind because rows are recycled.
        holder.swipeLeftButton.setTag(getFriend(groupPosition, childPosition));
        holder.swipeLeftButton.setOnClickListener(this);

        holder.swipeRightButton.setTag(getFriend(groupPosition, childPosition));
        holder.swipeRightButton.setOnClickListener(this);
    }

    @Override
    protected void bindChild(ChildViewHolder holder, Friend friend) {
        LegacyImageLoader.loadThumbnail(holder.faceView, UiUtils.getThumbnailUrl(friend.faceImg),
                friend.sex);
        final String nickName = friend.getDisplayName();
        holder.titleView.setText(nickName);
        holder.titleView.setTextColor(getColor(LevelResources.getLevelColor(friend.level, true)));
        // createChildView calls bindChildSwipe after this method, so this tag is replaced there by
        // the same row's Friend from getFriend.
        holder.swipeRightButton.setTag(friend);
        holder.swipeRightButton.setText("修改相识");
        holder.richBgView.applyLevel(friend.level, true);
    }

    @Override
    protected void bindGroup(GroupViewHolder holder, AcqFriend group, boolean isExpanded,
            int groupPosition) {
        holder.restView.setVisibility(View.GONE);
        // The id "0" selects the default-group string resource instead of the name that came with
        // the data.
        if (group.acqBean.acqId.equals("0")) {
            holder.titleView.setText(R.string.friends_default_acq);
        } else {
            holder.titleView.setText(group.acqBean.acqName);
        }
        // A group whose friends list is null shows a count of 0 instead of failing.
        if (group.friends == null) {
            holder.countView.setTexts("#", String.valueOf(0));
        } else {
            holder.countView.setTexts("#", String.valueOf(group.friends.size()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bt_child_swipe_left:// 修改备注
        {
            if (remarkListener != null) {
                Friend friend = (Friend) v.getTag();
                // The dialog starts with the remark name when it has non-blank text, and with the
                // nickname otherwise.
                String initialName = StringUtils.isNotBlank(friend.remarkName) ? friend.remarkName
                        : friend.nickName;
                remarkListener.onRemarkRequested(initialName, friend.uid);
            }
        }
            break;
        default:
            break;
        }
    }

    @Override
    protected void registerItem(AcqFriend group) {
        // A later group with the same acquaintance id replaces the earlier one in the map.
        groupMap.put(group.acqBean.acqId, group);
    }
}
