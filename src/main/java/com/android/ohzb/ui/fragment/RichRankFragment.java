/*
 * Drives the rich ranking screen, where four tabs switch between a paged total list and the
 * weekly, yesterday and today lists. rankMode records the selected tab (0 total, 1 weekly, 3
 * yesterday, 4 today), and the loading flag blocks tab changes while a request is outstanding. The
 * total list goes through requestData and the inherited dataCallback, while the other three share
 * rankCallback, which fills the top-three view and the list or shows an empty tip. Shared state
 * such as rankList, pageIndex, adapter and the views is inherited from
 * PopularityAndRichBaseFragment.
 */
package com.android.ohzb.ui.fragment;

import android.view.View;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.CachedCallback;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.entity.OnLineRankListBean;
import com.android.ohzb.ui.activity.rank_list.RichActivity;
import com.android.ohzb.ui.adapter.PopularityRankAdapter;
import com.android.ohzb.ui.view.YzTextView;
import com.android.ohzb.ui.view.rank_list.PopularityRichTopThreeView;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.ToastUtil;

public class RichRankFragment extends PopularityAndRichBaseFragment implements PopularityRichTopThreeView.TabClickListener {
    private boolean isRefresh;

    /**
     * pageIndex is zero-based while the request is one-based: pageIndex 0 requests page 1 and
     * marks the call as a refresh, and pageIndex 2 requests page 3 as a further page.
     */
    @Override
    public void requestData() {
        emptyView.setVisibility(View.INVISIBLE);
        isRefresh = pageIndex == 0;
        ApiRequests.getOnlineRankPage(isRefresh, dataKey, pageIndex + 1, (MainThreadCallback<OnLineRankListBean>) dataCallback);
    }

    @Override
    public void setupRankType() {
        rankType = 5;
        // Registers with a RichActivity host only; other hosts get no my-rank click listener from
        // this fragment.
        if (getActivity() instanceof RichActivity){
            ((RichActivity)getActivity()).setOnMyRankListClickListener(this);
        }

    }

    @Override
    public void setupTabs() {
        topThreeView.setOnTabClickListener(this);
        // The tab labels are in the order total, week, yesterday, today, matching onFirstTabClick
        // through onFourthTabClick.
        topThreeView.setTabTexts(getResString(R.string.total_list), getResString(R.string.week_list), getResString(R.string.yesterday), getResString(R.string.today));
        topThreeView.initView();
        showMainHeader();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.logError("RichRankFragmentonHdde"+hidden);

    }

    /**
     * 清空榜单数据
     */
    private void clearRankList() {
        rankList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        topThreeView.clearData();
    }

    /**
     * Loads the weekly list from the start through rankCallback. loading stays true until that
     * callback's onFinishMain.
     */
    public void refreshRank() {
        emptyView.setVisibility(View.INVISIBLE);
        clearRankList();
        loading = true;
        ApiRequests.getWeeklyRank(true, 0, 1, rankCallback);
    }

    public void loadRankByPeriod() {
        emptyView.setVisibility(View.INVISIBLE);
        clearRankList();
        loading = true;
        // Sends a request only for rankMode 4 (day offset 0) and rankMode 3 (offset -1); any other
        // mode just clears the list.
        if (rankMode == 4)
            // 今日贡献榜
            ApiRequests.getDayRankSimple(0, true, rankCallback);
        else if (rankMode == 3)
            // 昨日贡献榜
            ApiRequests.getDayRankSimple(-1, true, rankCallback);
    }


    /**
     * Each tab handler does nothing while loading is true; otherwise it hides my rank with
     * showMyRank(0), sets rankMode and selects its tab. The first tab also resets paging, with
     * pageIndex 0 and an empty dataKey, so requestData fetches page 1 as a refresh.
     */
    @Override
    public void onFirstTabClick() {
        if (!loading) {
            showMyRank(0);
            clearRankList();
            pageIndex = 0;
            dataKey = "";
            loading = true;
            rankMode = 0;
            topThreeView.selectFirstTab();
            requestData();
        }
    }

    @Override
    public void onSecondTabClick() {
        if (!loading) {
            showMyRank(0);
            rankMode = 1;
            topThreeView.selectSecondTab();
            refreshRank();
        }
    }

    @Override
    public void onThirdTabClick() {
        if (!loading) {
            showMyRank(0);
            rankMode = 3;
            topThreeView.selectThirdTab();
            loadRankByPeriod();
        }
    }

    @Override
    public void onFourthTabClick() {
        if (!loading) {
            showMyRank(0);
            rankMode = 4;
            topThreeView.selectFourthTab();
            loadRankByPeriod();
        }
    }

    /**
     * Serves the weekly and day lists. handleResult forwards cached results to onSuccessMain, so
     * cached and fresh data follow the same path.
     */
    protected CachedCallback<OnLineRankListBean> rankCallback = new CachedCallback<OnLineRankListBean>() {
        @Override
        public void handleResult(OnLineRankListBean result) {
            onSuccessMain(result);
        }

        public void onSuccessMain(OnLineRankListBean result) {
            footerView.hide();
            // A non-empty ranklist replaces rankList, updates my rank and the top three, and
            // installs a new adapter; an empty one just clears the screen.
            if (result.httpRequestHasData()) {
                if (result.ranklist != null && result.ranklist.size() != 0) {
                    myRank = result.myrank;
                    showMyRank(myRank);
                    rankList.clear();
                    rankList.addAll(result.ranklist);
                    topThreeView.setData(rankList);
                    adapter = new PopularityRankAdapter<>(getContext(), rankList);
                    pullListView.setAdapter(adapter);
                } else {
                    // 列表为空，清空榜单
                    clearRankList();
                }
            } else if (result.getCode() == -7001 || result.getCode() == -7002) {
                // 清空列表并给予列表空提示
                clearRankList();
                // For codes -7001 and -7002 the tip depends on the tab: modes 3 and 4 use the day
                // tip, and any other mode uses the week tip.
                int tipsId;
                if (rankMode == 4 || rankMode == 3) {
                    tipsId = R.string.rich_day_list_empty_tips;
                } else {
                    tipsId = R.string.rich_week_list_empty_tips;
                }
                String text = getResString(tipsId);
                ((YzTextView) emptyView.findViewById(R.id.ytv_empty_tips)).setText(text);

                emptyView.setVisibility(View.VISIBLE);
            } else {
                // 给予请求错误提示
                result.toastDetail();
            }
        }

        @Override
        public void onFailureMain() {
            footerView.showGetDataFail();
            ToastUtil.showConnectError();
        }

        // loading is cleared here, which unblocks the tab handlers again.
        @Override
        public void onFinishMain() {
            super.onFinishMain();
            loading = false;
        }
    };

}
