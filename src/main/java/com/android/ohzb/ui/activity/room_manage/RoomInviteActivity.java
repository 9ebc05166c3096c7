/*
 * Invite-to-room screen with three tabs sharing one container. onCreate reads the room id, name,
 * face and current members from the launching intent and builds the three fragments once. Tabs
 * then switch by hiding the current fragment and showing the chosen one. The member list is
 * exposed through getmBarMemberList and the name through the static mBarName.
 */
package com.android.ohzb.ui.activity.room_manage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.room.RoomMemberListItemEntity;
import com.android.ohzb.ui.fragment.RoomInvite_InviteFriend_Fragment;
import com.android.ohzb.ui.fragment.RoomInvite_MyFriend_Fragment_;
import com.android.ohzb.ui.fragment.RoomInvite_Recent_Fragment_;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请进房：最近联系、我的好友、邀请好友三个页签。房间号、房间名、房间头像和已在房间的成员由启动的
 * intent 带入，页签从这里读取
 */
public class RoomInviteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These keys read the launching intent; the name and face keys are also reused for the invite
     * fragment's arguments.
     */
    public static final String EXTRA_ROOM_ID = "roomId";
    public static final String EXTRA_BAR_NAME = "barName";
    public static final String EXTRA_BAR_FACE = "barFace";
    public static final String EXTRA_MEMBER_LIST = "memberList";

    /**
     * Static, so every onCreate overwrites the one value that all instances share.
     */
    public static String mBarName;

    /**
     * Holds -1 when the intent has no room id.
     */
    public int roomId;
    public String mBarFaceUrl;
    /**
     * Never null after onCreate.
     */
    private List<RoomMemberListItemEntity.RoomMemberEntity> mBarMemberList;

    private Fragment[] fragments;
    private TextView[] tabs;
    private int currentTab = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_invite);

        roomId = getIntent().getIntExtra(EXTRA_ROOM_ID, -1);
        mBarName = getIntent().getStringExtra(EXTRA_BAR_NAME);
        mBarFaceUrl = getIntent().getStringExtra(EXTRA_BAR_FACE);
        ArrayList<RoomMemberListItemEntity.RoomMemberEntity> members =
                getIntent().getParcelableArrayListExtra(EXTRA_MEMBER_LIST);
        // Without a member list nobody is filtered out of the invite lists.
        mBarMemberList = members != null ? members : new ArrayList<RoomMemberListItemEntity.RoomMemberEntity>();

        Bundle args = new Bundle();
        args.putString(EXTRA_BAR_NAME, mBarName);
        args.putString(EXTRA_BAR_FACE, mBarFaceUrl);
        // Only the invite fragment gets the name and face as arguments; the other two are created
        // without any.
        RoomInvite_InviteFriend_Fragment inviteFragment = new RoomInvite_InviteFriend_Fragment();
        inviteFragment.setArguments(args);
        // The order must match tabs: index 0 recent, 1 my friends, 2 invite.
        fragments = new Fragment[]{new RoomInvite_Recent_Fragment_(), new RoomInvite_MyFriend_Fragment_(),
                inviteFragment};

        tabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_recent), (TextView) findViewById(R.id.tv_tab_friend),
                (TextView) findViewById(R.id.tv_tab_invite)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // Because currentTab starts at -1, the first switch shows tab 0 without hiding anything.
        switchTab(0);
    }

    public List<RoomMemberListItemEntity.RoomMemberEntity> getmBarMemberList() {
        return mBarMemberList;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity to find the tapped tab's index.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                switchTab(i);
            }
        }
    }

    private void switchTab(int index) {
        // Tapping the selected tab again does nothing, so the same fragment is not shown twice.
        if (index == currentTab) {
            return;
        }
        // The old tab turns black and the new one orange, so exactly one tab is highlighted.
        if (currentTab != -1) {
            hideFragment(fragments[currentTab]);
            tabs[currentTab].setTextColor(getResColor(R.color.black));
        }
        currentTab = index;
        showFragment(fragments[index], R.id.fl_fragment_container);
        tabs[index].setTextColor(getResColor(R.color.orange_text_color));
    }
}
