/*
 * Adapts FriendListAdapter to SetFriend groups whose child rows show a friend's avatar, nickname,
 * a star icon chosen by sex and a right swipe button labelled "修改相识". Group rows get only their
 * swipe button wiring; the group body, child swipes, registerItem, showRightView and onClick are
 * left empty here.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.android.ohzb.R;
import com.android.ohzb.constant.CommonConstants;
import com.android.ohzb.entity.yzcontacts.Friend;
import com.android.ohzb.entity.yzcontacts.SetFriend;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.ui.view.StickyExpandableListView;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.util.ViewHelper;

public class SetFriendAdapter extends FriendListAdapter<SetFriend> implements
        View.OnClickListener {

    public SetFriendAdapter(Context context, StickyExpandableListView listView) {
        super(context, listView);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void bindGroupSwipe(GroupViewHolder holder, int groupPosition) {
        // The group position rides in the button tag, and this adapter is the click listener for
        // every group swipe button.
        holder.swipeButton.setTag(groupPosition);
        holder.swipeButton.setOnClickListener(this);
    }

    @Override
    protected void bindGroup(GroupViewHolder holder, SetFriend group,
            boolean isExpanded, int groupPosition) {

    }

    @Override
    public void showRightView(View contentView, View rightView, boolean isShow) {

    }

    @Override
    protected void bindChild(ChildViewHolder holder, Friend child) {
        // Visibility of the left view and left swipe button is set on every child bind, not left
        // to the layout.
        holder.leftView.setVisibility(View.VISIBLE);
        holder.swipeLeftButton.setVisibility(View.GONE);
        LegacyImageLoader.loadThumbnail(holder.faceView,
                UiUtils.addHost(child.faceImg), child.sex);
        holder.titleView.setText(child.nickName);
        // The tag carries the Friend bound to this row.
        holder.swipeRightButton.setTag(child);

        holder.swipeRightButton.setText("修改相识");
        Drawable drawable = null;
        // Any sex value for which fromInt does not yield boy, including unknown ones, gets the
        // girl star.
        if (CommonConstants.Sex.fromInt(child.sex) == CommonConstants.Sex.boy) {
            drawable = context.getResources().getDrawable(
                    R.mipmap.icon_star_boy);
        } else {
            drawable = context.getResources().getDrawable(
                    R.mipmap.icon_star_girl);
        }
        ViewHelper.setRightDrawableBounds(holder.titleView, drawable);
    }

    @Override
    protected void bindChildSwipe(ChildViewHolder holder, int groupPosition,
            int childPosition) {

    }

    @Override
    protected void registerItem(SetFriend group) {

    }

}
