/*
 * Follow tab of the home page: loads followed rooms through the base class's list handling, and
 * when none come back shows a child fragment of recommended anchors in their place. refreshHouses
 * fetches page 1 and loadMore fetches the page after pageIndex. Both use page size 50 and type 3,
 * and they pass opposite values of autoRefresh as the first argument. applyHouseData runs the base
 * handling first, then switches between the list and the container.
 */
package com.android.ohzb.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.util.ListUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.entity.netbean.HomePageHouseDataBean;

import java.util.ArrayList;

/**
 * 关注Tab主页的Fragment
 */

public class AttentionHouseFragment extends HomePageHotBaseFragment {

    private ReconmandedAnchorFragment_ anchorFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    @Override
    public void loadMore() {
        LogUtils.logError("关注");
        ApiRequests.getHomePageHouses(
                !autoRefresh,
                getCityCodeOrZero(),
                pageIndex + 1,
                50,
                3,
                dataKey, new HouseRefreshCallback());
    }

    @Override
    public void refreshHouses() {
        ApiRequests.getHomePageHouses(
                autoRefresh,
                getCityCodeOrZero(),
                1,
                50,
                3,
                dataKey,
                new HouseListCallback());
    }

    @Override
    protected void applyHouseData(HomePageHouseDataBean houseListResp) {
        super.applyHouseData(houseListResp);
        // Empty or missing rooms hide the list, with INVISIBLE keeping its space, and show the
        // container.
        if (ListUtils.isEmpty(houseListResp.getRooms())) {//关注主页上房间为空时，显示推荐的主播列表
            listView.setVisibility(View.INVISIBLE);
            //动态添加推荐的主播列表
            container.setVisibility(View.VISIBLE);
            // A new fragment is created on each empty result, so isAdded is always false here and
            // each call replaces any previous child fragment in the container.
            anchorFragment = new ReconmandedAnchorFragment_();
            Bundle bundle = new Bundle();
            ArrayList dataList = new ArrayList<>();
            // With no recommend data the container is shown but nothing is committed into it, so
            // it stays empty.
            if (houseListResp.getRecommend() != null) {
                dataList.addAll(houseListResp.getRecommend());
                bundle.putParcelableArrayList("mDataList", dataList);
                anchorFragment.setArguments(bundle);
                // Closing the recommendation hides the container and reloads page 1.
                anchorFragment.setFollowCallback(new RecommendCloseListener() {
                    @Override
                    public void onClosed() {
                        container.setVisibility(View.INVISIBLE);
                        refreshHouses();
                    }
                });
                fragmentManager = getChildFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                if (anchorFragment.isAdded()) {
                    fragmentTransaction.show(anchorFragment);
                } else {
                    fragmentTransaction.replace(R.id.home_page_hot_base_fragment_container, anchorFragment);
                }
                fragmentTransaction.commit();
            }
        } else {
            // When rooms are present the list is shown and the recommendation container hidden.
            container.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passed to the recommended-anchor fragment through setFollowCallback; the implementation
     * above hides the container and refreshes.
     */
    public interface RecommendCloseListener {
        void onClosed();
    }
}
