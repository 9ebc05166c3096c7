/*
 * Header for the friends tab with two buttons: one opens the add-friend screen and the other opens
 * the friend-application list. A badge on the applications button shows the unread count passed to
 * setUnread.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.ui.activity.AddFriendActivity_;
import com.android.ohzb.ui.activity.FriendApplyActivity_;
import com.android.ohzb.util.DensityUtils;

/**
 * 说明：翟友tab的头部
 *
 */

public class ZhaiyouHeader extends LinearLayout {

    /**
     * Shared by both buttons; it tells them apart by view id and starts the matching activity
     * through its generated intent builder.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn_add_friend:
                    AddFriendActivity_.intent(getContext()).start();
                    break;
                case R.id.btn_zhaiyou_application:
                    FriendApplyActivity_.intent(getContext()).start();
                    break;
            }
        }
    };
    private TextView addFriendButton;
    private TextView applicationButton;
    private BadgeView applicationBadge;

    public ZhaiyouHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_friend_list_view_header, this);
        addFriendButton = (TextView) findViewById(R.id.btn_add_friend);
        applicationButton = (TextView) findViewById(R.id.btn_zhaiyou_application);

        addFriendButton.setOnClickListener(clickListener);
        applicationButton.setOnClickListener(clickListener);

        // The badge is attached to the applications button, placed at its top centre and moved 5
        // dp right by the left margin.
        applicationBadge = new BadgeView(getContext());
        applicationBadge.setTargetView(applicationButton);
        applicationBadge.setBadgeGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
        applicationBadge.setBadgeMargin(DensityUtils.dipToPx(getContext(), 5), 0, 0, 0);
    }

    /**
     * Forwards the count to the badge, which decides how a given count is drawn.
     */
    public void setUnread(int unreadCount){
        applicationBadge.setBadgeCount(unreadCount);
    }
}
