/*
 * Shared base for the rank-list fragments: it builds a list with a top-three header and a loading
 * footer, loads pages through the abstract requestData, and merges each response into rankList in
 * dataCallback. Subclasses supply rankType, the tabs and the request. Paging state is kept in
 * pageIndex, dataKey and loading; loadNextPage sets loading before requesting and skips while it
 * is set, and onFinishMain clears it. The user's own rank goes to a parent
 * PopularityAndRichMainFragement or to a hosting RichActivity or CharmActivity, and scrollToMyRank
 * answers the parent's my-rank click.
 */
package com.android.ohzb.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.ohzb.R;
import com.android.ohzb.api.CachedCallback;
import com.android.ohzb.base.BaseFragment;
import com.android.ohzb.entity.OnLineRankListBean;
import com.android.ohzb.helper.SessionInfo;
import com.android.ohzb.ui.HomepageFooterView;
import com.android.ohzb.ui.activity.rank_list.CharmActivity;
import com.android.ohzb.ui.activity.rank_list.MyRankActivitiy_;
import com.android.ohzb.ui.activity.rank_list.OnMyRankClickListener;
import com.android.ohzb.ui.activity.rank_list.RichActivity;
import com.android.ohzb.ui.adapter.PopularityRankAdapter;
import com.android.ohzb.ui.view.HomePagePullTorefreshListView;
import com.android.ohzb.ui.view.rank_list.PopularityRichTopThreeView;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/*
    人气榜 财富榜 魅力榜 基类
 */
public abstract class PopularityAndRichBaseFragment extends BaseFragment implements AbsListView.OnScrollListener,
        OnMyRankClickListener,PullToRefreshBase.OnLastItemVisibleListener{

    HomePagePullTorefreshListView pullListView;
    protected PopularityRankAdapter adapter;
    /**
     * Backing list shared by the adapter and the top-three header; it is cleared and refilled in
     * place, so notifyDataSetChanged is enough to show changes.
     */
    protected List<OnLineRankListBean.RanklistEntity> rankList = new ArrayList<>();

    //榜单类型
    protected int rankType;
    /**
     * The user's rank from the last response; 0 is shown as placeholder text and the value drives
     * scrollToMyRank.
     */
    protected int myRank;

    protected boolean hidden;
    protected boolean loading;
    /**
     * Number of pages already merged; 0 means the next merged response clears the list first.
     */
    protected int pageIndex;
    /**
     * Key returned with the data; a response whose key differs restarts the list.
     */
    protected String dataKey="";
    protected View emptyView;
    protected HomepageFooterView footerView;
    protected boolean finished;
    protected boolean refreshing;
    protected PopularityRichTopThreeView topThreeView;
    private ListView listView;

    //0 综合榜 1 周榜 3 昨日榜 4 本日榜
    public int rankMode;

    /**
     * Merges a page into rankList. With a blank or matching dataKey, or when isCached() is true,
     * page 0 clears the list, a non-cached page appends and advances pageIndex, and a cached page
     * after page 0 adds nothing. A different key replaces the list and sets pageIndex to 1:
     * pageIndex 3 with key A and a response key B leaves just that page and pageIndex 1.
     */
    protected CachedCallback<OnLineRankListBean> dataCallback = new CachedCallback<OnLineRankListBean>() {

        @Override
        public void handleResult(OnLineRankListBean data) {
            footerView.hide();
            if (data.httpRequestHasData()) {
                SessionInfo.getInstance().setCode(data.myrank);
                footerView.hide();
                myRank = data.myrank;
                showMyRank(myRank);
                if (data.ranklist == null || data.ranklist.size() == 0) {
                    footerView.showNoMore();
                } else {
                    if (StringUtils.isBlank(dataKey) || dataKey.equals(data.datakey) || isCached()) {
                        if (pageIndex == 0) {
                            rankList.clear();
                        }
                        if (pageIndex == 0 || !isCached()) {
                            rankList.addAll(data.ranklist);
                        }
                        if (!isCached()) {
                            pageIndex++;
                        }
                    } else {
                        rankList.clear();
                        rankList.addAll(data.ranklist);
                        pageIndex = 1;
                    }
                    if (!isCached()) {
                        // The key is taken only from non-cached results, so later pages are
                        // compared against the last non-cached key.
                        dataKey = data.datakey;
                    }
                    topThreeView.setData(rankList);
                    if (adapter == null) {
                        adapter = new PopularityRankAdapter<>(getContext(), rankList);
                        pullListView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // These two codes pass without a toast; every other failure shows the response's
                // own detail.
                if(data.getCode() == -7001 || data.getCode() == -7002){

                }else{
                    data.toastDetail();
                }
            }
        }

        @Override
        public void onFailureMain() {
            ToastUtil.showConnectError();
            footerView.showGetDataFail();
        }

        // Clears loading after both success and failure, which reopens loadNextPage and the tab
        // guards in subclasses.
        @Override
        public void onFinishMain() {
            super.onFinishMain();
            loading = false;
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popularity_and_rich_base, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // setupRankType runs first because the top-three view below is built with rankType.
        setupRankType();
        if(inPopularityMain()){
            ((PopularityAndRichMainFragement)getParentFragment()).setRankListener(this);
        }
        pullListView = (HomePagePullTorefreshListView) view.findViewById(R.id.plv_rank_list);
        emptyView = view.findViewById(R.id.layout_empty);
        emptyView.setVisibility(View.INVISIBLE);
        // Pull-to-refresh is off; further pages come only from onLastItemVisible.
        pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullListView.setOnLastItemVisibleListener(this);
        pullListView.setOnScrollListener(this);
        listView = pullListView.getRefreshableView();
        if (listView != null) {
            footerView = new HomepageFooterView(getContext());
            footerView.setGettingDataText(getResString(R.string.loading_list_tips));
            footerView.setTvNoMoreText(getResString(R.string.no_more_tips));
            listView.addFooterView(footerView);
            topThreeView = new PopularityRichTopThreeView(rankType,getContext());
            listView.addHeaderView(topThreeView);
            adapter = new PopularityRankAdapter<>(getContext(), rankList);
            pullListView.setAdapter(adapter);
            // setupTabs runs last because subclasses configure topThreeView, which exists only
            // from this point.
            setupTabs();
        }

    }

    public abstract void setupRankType();

    public abstract void setupTabs();

    /**
     * Each time the fragment is shown it re-shows the parent header, its rank and its click
     * listener. It then reloads for the current rankMode: mode 1 and modes 3 and 4 use the
     * subclass loaders, while mode 0 and other subclasses restart paging from page 0 with an empty
     * key.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            showMainHeader();
            showMyRank(myRank);
            registerWithMain();
            if(this instanceof PopularityRankFragment){
                if(rankMode == 1){
                    ((PopularityRankFragment)this).loadWeekRank();
                }else if(rankMode == 3 || rankMode == 4){
                    ((PopularityRankFragment)this).loadDayRank();
                }else {
                    pageIndex = 0;
                    dataKey = "";
                    loadNextPage();
                }
            }else if(this instanceof RichRankFragment){
                if(rankMode == 1){
                    ((RichRankFragment)this).refreshRank();
                }else if(rankMode == 3 || rankMode == 4){
                    ((RichRankFragment) this).loadRankByPeriod();
                }else{
                    pageIndex = 0;
                    dataKey = "";
                    loadNextPage();
                }
            }else {
                pageIndex = 0;
                dataKey = "";
                loadNextPage();
            }
        }
    }

    private void registerWithMain() {
        if(inPopularityMain()){
            ((PopularityAndRichMainFragement)getParentFragment()).setRankListener(this);
        }
    }

    public void showMainHeader() {
        if(inPopularityMain()){
            ((PopularityAndRichMainFragement)getParentFragment()).setMyRankVisible(true);
        }
    }

    private boolean inPopularityMain(){
        return getParentFragment() != null && getParentFragment() instanceof PopularityAndRichMainFragement;
    }

    @Override
    public void scrollToMyRank() {
        // Ignored while hidden or while a load is running.
        if(hidden){
            return;
        }
        if(loading){
            return;
        }
        // Ranks 0 to 3 need no scrolling, and ranks 4 to 30 select position myRank - 2, so rank 10
        // selects 8. In modes other than 0, ranks up to 50 do the same and higher ranks do
        // nothing. In mode 0, ranks above 30 open MyRankActivitiy_ with the current dataKey and
        // rankType.
        if(myRank >= 0 && myRank < 4){
            // 排名靠前，无需滚动
        }else if(4 <= myRank && myRank <= 30){
            if(listView != null){
                listView.setSelection(myRank - 2);
            }
        }else if(rankMode != 0){
            if(myRank <= 50 && listView != null){
                listView.setSelection(myRank - 2);
            }
        } else {
            MyRankActivitiy_.intent(this)
                    .dataKey(dataKey)
                    .rankType(rankType)
                    .start();
        }
    }

    protected void loadNextPage(){
        // The loading flag makes repeated last-item callbacks request only one page until
        // onFinishMain clears it.
        if(!loading){
            footerView.showGettingData();
            loading = true;
            requestData();
        }
    }

    public abstract void requestData();

    @Override
    public void onLastItemVisible() {
        // Popularity and rich fragments page only in mode 0; their other modes load a single list.
        if((this instanceof PopularityRankFragment && rankMode != 0)
                || (this instanceof RichRankFragment && rankMode != 0)){
            return;
        }
        loadNextPage();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // 图片加载
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {// 状态停止
            Glide.with(getContext()).resumeRequests();
        } else {
            Glide.with(getContext()).pauseRequests();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    /**
     * Inside an attached PopularityAndRichMainFragement, the rank goes to the parent header: 0 as
     * placeholder text in black, other values in orange. The isAdded check guards getResources.
     * Otherwise the rank is passed to a RichActivity or CharmActivity host, if there is one.
     */
    public void showMyRank(int myRank) {
        if(inPopularityMain() && isAdded()){
            if(myRank == 0){
                ((PopularityAndRichMainFragement)getParentFragment()).setMyRankText("暂无",getResources().getColor(R.color.black));
            }else{
                ((PopularityAndRichMainFragement)getParentFragment()).setMyRankText(myRank+"", getResources().getColor(R.color.orange_text_color));
            }
        } else {
            if(getActivity() instanceof RichActivity){
                ((RichActivity) getActivity()).updateMyRankText(myRank);
            }
            if(getActivity() instanceof CharmActivity){
                ((CharmActivity) getActivity()).updateMyRankText(myRank);
            }
        }
    }
}
