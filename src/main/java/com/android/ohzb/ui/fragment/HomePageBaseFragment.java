/*
 * Holds the paging state and list listeners shared by the home-page room lists, and leaves the
 * requests themselves to subclasses. A visible last item calls loadNextPageIfIdle, which shows the
 * footer's loading state, sets loading and calls loadMore. A pull-to-refresh calls refreshIfIdle,
 * which sets loading and calls refreshHouses. Subclass callbacks must clear loading, or no further
 * load can start. Helpers supply the city code, post the night-show switch event and remove
 * duplicate rooms.
 */
package com.android.ohzb.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;

import com.android.ohzb.base.BaseFragment;
import com.android.ohzb.util.LiveNavigator;
import com.android.ohzb.util.UserSession;
import com.android.ohzb.entity.RoomEntity;
import com.android.ohzb.entity.eventbus.SwitchNightShowEvent;
import com.android.ohzb.entity.netbean.HomePageHouseDataBean;
import com.android.ohzb.ui.view.CommonEmptyView;
import com.android.ohzb.ui.view.HomepageFooterView;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class HomePageBaseFragment extends BaseFragment
        implements AbsListView.OnScrollListener, CommonEmptyView.OnTipsClickListener,PullToRefreshBase.OnLastItemVisibleListener,PullToRefreshBase.OnRefreshListener{

    private boolean scrolling;
    private int lastScrollY;
    /**
     * Set to this in onCreate; postNightShowEvent checks it to skip NightShowFragment.
     */
    protected Fragment selfFragment;
    //一页一条数据的最大数量
    protected final int pageSize = 50;
    protected HomepageFooterView footerView;
    protected CommonEmptyView emptyView;
    //标记当前是否是正在加载
    protected boolean loading;
    //下一页页码
    protected int pageIndex;
    /**
     * Starts as "0", so a subclass comparing it with a server key sees a change on the first
     * response whose key differs.
     */
    protected String dataKey = "0";
    protected boolean autoRefresh = true;
    //分组号
    protected final int typeOne = 1;
    protected final int typeTwo = 2;
    protected final int typeThree = 3;
    protected final int typeFour = 4;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selfFragment = this;
    }

    @Override
    public void onLastItemVisible() {
        loadNextPageIfIdle();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        refreshIfIdle();
    }

    @Override
    public void onTipsClick() {
        LiveNavigator.startShareAndLive(getContext());
    }

    /**
     * Called with loading already true and the footer showing its loading state; the
     * implementation must clear loading when the request ends.
     */
    public abstract void loadMore();

    /**
     * Called with loading already true; the footer is left unchanged, unlike loadMore.
     */
    public abstract void refreshHouses();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            scrolling = false;
            Glide.with(getContext()).resumeRequests();
        } else if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            scrolling = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(scrolling){
            int scrollY = 0;
            View child = view.getChildAt(0);
            if(child != null){
                int firstVisiblePosition=view.getFirstVisiblePosition();
                // Assumes equal row heights: position 4, rows 120 px and top -30 give 30 + 480 =
                // 510.
                scrollY = - child.getTop() + firstVisiblePosition * child.getHeight();
            }
            boolean isScrollToBottom=scrollY<lastScrollY;
            if(isScrollToBottom){
                Glide.with(getContext()).resumeRequests();
            }else{
                Glide.with(getContext()).pauseRequests();
            }
            lastScrollY=scrollY;
        }
    }

    private void loadNextPageIfIdle() {
        if(!loading){
            footerView.showGettingData();
            loading = true;
            loadMore();
        }
    }

    /**
     * The check and set of loading is shared with loadNextPageIfIdle, so a refresh and a page load
     * never run together.
     */
    protected void refreshIfIdle() {
        if (!loading) {
            loading = true;
            refreshHouses();
        }
    }

    protected String getCityCodeOrZero() {
        // Falls back to "0" when the session has no city; otherwise the city code is converted to
        // a string.
        return UserSession.getCity() == null ? "0" : "" + UserSession.getCity().getCityCode();
    }

    protected void postNightShowEvent(HomePageHouseDataBean houseDataBean) {
        // Nothing is posted for a null bean or from NightShowFragment itself; otherwise an isopen
        // of 1 posts true and any other value posts false.
        if(houseDataBean != null && !(selfFragment instanceof NightShowFragment)){
            if(1 == houseDataBean.getIsopen()){
                EventBus.getDefault().post(new SwitchNightShowEvent(true));
            }else{
                EventBus.getDefault().post(new SwitchNightShowEvent(false));
            }
        }
    }

    /**
     * A null input gives a new empty list. Otherwise the input list is deduplicated in place and
     * returned as the same object, keeping the first occurrence of each room by RoomEntity
     * equality in original order: [A, B, A, C] becomes [A, B, C].
     */
    protected List<RoomEntity> removeDuplicates(List<RoomEntity> list){
        List<RoomEntity> result = new ArrayList<>();
        if(list == null ){
            result = new ArrayList<>();
        }else {
            Set<RoomEntity> set  =  new LinkedHashSet<>();
            set.addAll(list);//去重
            list.clear();
            list.addAll(set);
            result=list;
        }
        return result;
    }
}
