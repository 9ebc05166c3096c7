/*
 * Shows three ways to invite people into the room shown by the host RoomInviteActivity: open the
 * phone contacts screen, share to QQ, or share to WeChat. Each of the three item views is wired to
 * the fragment's own onClick. Both share paths build their content from the host activity's room
 * name and face URL.
 */
package com.android.ohzb.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.ohzb.R;
import com.android.ohzb.share.ShareFullContent;
import com.android.ohzb.share.ShareManager;
import com.android.ohzb.helper.ShareContentBuilder;
import com.android.ohzb.ui.activity.ContactsActivity_;
import com.android.ohzb.ui.activity.room_manage.RoomInviteActivity;
import com.android.ohzb.ui.view.RoomInviteInviteFriendItemView;

public class RoomInvite_InviteFriend_Fragment extends Fragment implements View.OnClickListener {

    /**
     * Read from the "barName" and "barFace" arguments in onCreate; they stay null when the
     * fragment has no arguments.
     */
    private String barName;
    private String barFace;
    private RoomInviteInviteFriendItemView phoneContactsItem;
    private RoomInviteInviteFriendItemView qqFriendItem;
    private RoomInviteInviteFriendItemView weichatFriendItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            barName = getArguments().getString("barName");
            barFace = getArguments().getString("barFace");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_invite__invite_friend, container, false);
        initViews(view);
        return view;
    }

    /**
     * Every item gets this fragment as its listener, so onClick tells them apart by view id.
     */
    private void initViews(View view) {
        phoneContactsItem = (RoomInviteInviteFriendItemView) view.findViewById(R.id.phone_contacts_item);
        qqFriendItem = (RoomInviteInviteFriendItemView) view.findViewById(R.id.qq_friend_item);
        weichatFriendItem = (RoomInviteInviteFriendItemView) view.findViewById(R.id.weichat_friend_item);
        phoneContactsItem.setOnClickListener(this);
        qqFriendItem.setOnClickListener(this);
        weichatFriendItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_contacts_item:
                // Starts the contacts screen through its intent builder; no result is awaited.
                ContactsActivity_.intent(getContext()).start();
                break;
            case R.id.qq_friend_item:
                // The QQ item passes 4 as the second argument, and the WeChat item below passes 1;
                // the content, null and 6 are the same for both.
                ShareManager.getInstance().share(buildShareContent(), 4, null, 6);
                break;
            case R.id.weichat_friend_item:
                ShareManager.getInstance().share(buildShareContent(), 1, null, 6);
                break;
            default:
                break;
        }
    }

    /**
     * The host activity must be a RoomInviteActivity or the cast throws; mBarName is read as a
     * static field, while mBarFaceUrl is read from the activity instance.
     */
    private ShareFullContent buildShareContent() {
        return ShareContentBuilder.buildRoomInvite(RoomInviteActivity.mBarName,
                ((RoomInviteActivity) getActivity()).mBarFaceUrl);
    }
}
