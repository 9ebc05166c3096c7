/*
 * After view injection, builds the followed-room list with CareRoomListFragment.newInstance using
 * the userId extra and shows it in the container view. The activity keeps no other state.
 */
package com.android.ohzb.ui.activity.zone;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.ui.fragment.CareRoomListFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 某个用户关注的房间列表，列表由 CareRoomListFragment 加载
 */
@EActivity(R.layout.activity_zone_care_room)
public class ZoneCareRoomFragmentContainerActivity extends BaseActivity {

    @Extra
    String userId;

    @AfterViews
    protected void initFragment() {
        // userId is passed through exactly as received.
        showFragment(CareRoomListFragment.newInstance(userId), R.id.zone_fragment_container);
    }
}
