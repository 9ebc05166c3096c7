/*
 * Supplies the grid layout and the two response callbacks that subclasses pass to their requests
 * in loadMore and refreshHouses. onCreateView inflates the grid, adds the footer, enables
 * pull-from-start and registers the base class listeners. onActivityCreated sets up the empty view
 * and starts the first refresh, and becoming visible again refreshes too. refreshCallback replaces
 * houseList with the first page. loadMoreCallback appends the next page, or replaces the list when
 * the server's data key changes. Both keep houseList as the one list the adapter reads.
 */
package com.android.ohzb.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.ohzb.R;
import com.android.ohzb.api.CachedCallback;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.entity.RoomEntity;
import com.android.ohzb.entity.netbean.HomePageHouseDataBean;
import com.android.ohzb.ui.adapter.AnchorGridAdapter;
import com.android.ohzb.ui.view.CommonEmptyView;
import com.android.ohzb.ui.view.HomepageFooterView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public abstract class HomePageGridViewLayoutBaseFragment extends HomePageBaseFragment{

    protected PullToRefreshGridView gridView;
    protected List<RoomEntity> houseList = new ArrayList<>();
    protected AnchorGridAdapter houseAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_house_fragment_layout ,container, false);
        footerView = new HomepageFooterView(getContext());
        emptyView = new CommonEmptyView(getContext());
        gridView = (PullToRefreshGridView) view.findViewById(R.id.newest_anchor_gridview);
        gridView.getRefreshableView().addFooterView(footerView);
        // Only pull-from-start is enabled; further pages come from last-item-visible events, not
        // from pulling at the end.
        gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        gridView.setOnRefreshListener(this);
        gridView.setOnLastItemVisibleListener(this);
        gridView.setOnScrollListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initEmptyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each time the fragment becomes visible again, a refresh starts unless a load is already
     * running.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshIfIdle();
        }
    }

    public void initEmptyView() {
        emptyView.setClickableTip(getResources().getString(R.string.home_page_no_live_tips), 7, 11);
        emptyView.setOnTipsClickListener(this);
        gridView.setEmptyView(emptyView);
        emptyView.setVisibility(View.INVISIBLE);
        // First load of the grid; it goes through refreshIfIdle, so it sets loading like a
        // pull-to-refresh does.
        refreshIfIdle();
    }

    protected MainThreadCallback<HomePageHouseDataBean> loadMoreCallback = new CachedCallback<HomePageHouseDataBean>() {

        @Override
        public void handleResult(HomePageHouseDataBean houseDataBean) {
            // Only code 1 is handled as data; any other code toasts the bean's detail and leaves
            // the list untouched.
            if(houseDataBean.getCode() == 1){
                footerView.hide();
                // A key that differs from the stored one means the server's data set changed. This
                // page then replaces the whole list, pageIndex becomes 1 and the new key is kept.
                // Before any refresh the stored key is "0".
                if (dataKey != null && !dataKey.equals(houseDataBean.getDataKey())) {
                    houseList.clear();
                    if (houseDataBean.getRooms() != null) houseList.addAll(houseDataBean.getRooms());
                    pageIndex = 1;
                    dataKey = houseDataBean.getDataKey();
                } else {
                    // An empty page for the same key shows the no-more footer and returns early,
                    // skipping the adapter update and the night-show event.
                    if(houseDataBean.getRooms() == null || houseDataBean.getRooms().size() == 0){
                        footerView.showNoMore();
                        return;
                    }else{
                        footerView.hide();
                        houseList.addAll(houseDataBean.getRooms());
                        pageIndex ++;
                    }
                }
                // removeDuplicates returns the same list object when given one, so the adapter
                // keeps reading houseList.
                houseList = removeDuplicates(houseList);

                // The adapter is created on the first successful result and holds houseList by
                // reference afterwards.
                if (houseAdapter == null) {
                    houseAdapter = new AnchorGridAdapter(houseList ,getContext());
                    gridView.setAdapter(houseAdapter);
                } else {
                    houseAdapter.notifyDataSetChanged();
                }
                postNightShowEvent(houseDataBean);
            }else{
                houseDataBean.toastDetail();
            }
        }

        @Override
        public void onFailureMain() {
            ToastUtil.showConnectError();
            footerView.showGetDataFail();
        }

        @Override
        public void onFinishMain() {
            // Clears the flag set in loadNextPageIfIdle so the next page can be requested.
            loading = false;
        }
    };

    protected MainThreadCallback<HomePageHouseDataBean> refreshCallback = new CachedCallback<HomePageHouseDataBean>() {

        @Override
        public void handleResult(HomePageHouseDataBean houseDataBean) {
            if(houseDataBean.getCode() == 1){
                // After a refresh, the first page is loaded and the stored key matches the
                // server's, so the next loadMore appends rather than replaces.
                pageIndex = 1;
                dataKey = houseDataBean.getDataKey();
                houseList.clear();
                // A null room list is turned into an empty list by removeDuplicates, so a response
                // without rooms clears the grid.
                houseList.addAll(removeDuplicates(houseDataBean.getRooms()));
                LogUtils.logInfo("----------houseDataList.size()------------ = " + houseList.size());

                if (houseAdapter == null) {
                    houseAdapter = new AnchorGridAdapter(houseList ,getContext());
                    gridView.setAdapter(houseAdapter);
                } else {
                    houseAdapter.notifyDataSetChanged();
                }
                gridView.onRefreshSuccess();
                postNightShowEvent(houseDataBean);
            }else{
                houseDataBean.toastDetail();
            }
            // onRefreshComplete is called on the success, error and failure paths, so the pull
            // header is reset whatever the result.
            gridView.onRefreshComplete();
        }

        @Override
        public void onFailureMain() {
            gridView.onRefreshComplete();
            ToastUtil.showConnectError();
        }

        @Override
        public void onFinishMain() {
            super.onFinishMain();
            gridView.onRefreshComplete();
            // Clears the flag set in refreshIfIdle, letting the next refresh or page load start.
            loading = false;
        }
    };
}
