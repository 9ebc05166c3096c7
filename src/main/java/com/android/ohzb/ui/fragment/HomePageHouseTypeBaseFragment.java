/*
 * Grid-based base for house-type tabs, marked deprecated. It inflates a layout that holds a
 * pull-to-refresh grid. Once the activity exists, it attaches a footer, an empty view and this
 * fragment's own refresh, last-item and scroll listeners. Loading is left to subclasses through
 * loadData, which loadIfNeeded calls only while dataRequested is false and then sets that flag.
 */
package com.android.ohzb.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseFragment;
import com.android.ohzb.entity.RoomEntity;
import com.android.ohzb.ui.view.CommonEmptyView;
import com.android.ohzb.ui.view.HomepageFooterView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 废弃此父类
 */
@Deprecated
public abstract class HomePageHouseTypeBaseFragment extends BaseFragment implements AbsListView.OnScrollListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener {

    protected PullToRefreshGridView gridView;
    protected List<RoomEntity> rooms = new ArrayList<>();

    protected String dataKey = "0";
    private HomepageFooterView footerView;
    private CommonEmptyView emptyView;
    protected int pageSize = 15;
    protected final int initialIndex = 1;
    protected final int lastIndex = 3;
    protected boolean enabled = true;
    /**
     * Set just before loadData runs; while it stays true, neither activity creation nor showing
     * the fragment again requests data.
     */
    protected boolean dataRequested = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_page_house_type, container, false);
    }


    private void initGridView() {
        // Each setup starts from a new empty rooms list.
        rooms = new ArrayList<>();
        // getView() returns a view only after onCreateView, which is why this runs from
        // onActivityCreated.
        gridView = (PullToRefreshGridView) getView().findViewById(R.id.gvHomepageItem);
        gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        footerView = new HomepageFooterView(getContext());
        gridView.getRefreshableView().addFooterView(footerView);
        gridView.setOnRefreshListener(this);
        gridView.setOnLastItemVisibleListener(this);
        gridView.setOnScrollListener(this);
        emptyView = new CommonEmptyView(getContext());
        gridView.setEmptyView(emptyView);
        emptyView.setVisibility(View.INVISIBLE);
        loadIfNeeded();
    }
    public abstract void loadData();


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initGridView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadIfNeeded();
        }
    }

    private void loadIfNeeded() {
        if (!dataRequested) {
            dataRequested = true;
            loadData();
        }
    }
}
