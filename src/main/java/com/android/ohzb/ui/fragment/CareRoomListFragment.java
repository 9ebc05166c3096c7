/*
 * Lists the anchors a given user follows, 50 per page. The user id comes from the fragment's
 * arguments, and pull-to-refresh is switched off. loadMore asks for the page after pageIndex, and
 * refreshHouses reloads page 1; each uses a different callback class.
 */
package com.android.ohzb.ui.fragment;

import android.os.Bundle;

import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.util.LogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 关注主播界面
 */
public class CareRoomListFragment extends HomePageHotBaseFragment {
    private String userId;
    /**
     * The id is stored under "userID" and read back in onCreate. Without arguments, userId stays
     * null and null is sent in the requests.
     */
    public static CareRoomListFragment newInstance(String userId) {
        CareRoomListFragment fragment = new CareRoomListFragment();
        Bundle args = new Bundle();
        args.putString("userID", userId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            userId = getArguments().getString("userID");
        }
        dataKey = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super.onActivityCreated so that listView exists when its pull mode is
        // disabled.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void loadMore() {
        LogUtils.logError("热门");
        // Requests the page after pageIndex. refreshHouses always restarts from page 1.
        ApiRequests.getFollowHouses(userId, pageIndex + 1, 50, new HouseRefreshCallback());
    }

    @Override
    public void refreshHouses() {
        ApiRequests.getFollowHouses(userId, 1, 50, new HouseListCallback());
    }
}
