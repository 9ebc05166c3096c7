/*
 * Popularity rank list with four tabs. The total list is paged through requestData and the shared
 * dataCallback; the week and day lists each arrive as a single response through rankCallback. A
 * tab click is ignored while loading; otherwise it sets rankMode and selects its tab in the
 * top-three view before loading. rankCallback replaces the whole list and, for two result codes,
 * shows an empty message that depends on the mode.
 */
package com.android.ohzb.ui.fragment;

import android.view.View;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.CachedCallback;
import com.android.ohzb.entity.OnLineRankListBean;
import com.android.ohzb.ui.activity.rank_list.CharmActivity;
import com.android.ohzb.ui.adapter.PopularityRankAdapter;
import com.android.ohzb.ui.view.YzTextView;
import com.android.ohzb.ui.view.rank_list.PopularityRichTopThreeView;
import com.android.ohzb.util.ToastUtil;

/*
    人气榜 本日榜 周榜
 */
public class PopularityRankFragment extends PopularityAndRichBaseFragment implements PopularityRichTopThreeView.TabClickListener{

    @Override
    public void setupRankType() {
        // Rank type 4 reaches the top-three view in initView; inside CharmActivity the fragment
        // also takes that activity's my-rank clicks.
        rankType = 4;
        if(getActivity() instanceof CharmActivity){
            ((CharmActivity)getActivity()).setOnMyRankListClickListener(this);
        }
    }

    @Override
    public void setupTabs(){
        topThreeView.setOnTabClickListener(this);
        topThreeView.setTabTexts(getResString(R.string.total_list)
                ,getResString(R.string.week_list)
                ,getResString(R.string.yesterday)
                ,getResString(R.string.today));
        topThreeView.initView();
        showMainHeader();
    }

    @Override
    public void requestData() {
        emptyView.setVisibility(View.INVISIBLE);
        // The page sent is one-based: pageIndex 0 sends page 1 with refreshing true, and pageIndex
        // 2 sends page 3 with refreshing false.
        refreshing = pageIndex == 0;
        ApiRequests.getOnlineRankWeekly(refreshing, dataKey, pageIndex + 1, dataCallback);
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void loadWeekRank(){
        emptyView.setVisibility(View.INVISIBLE);
        resetList();
        // Set here because this path does not go through loadNextPage; rankCallback's onFinishMain
        // clears it.
        loading = true;
        ApiRequests.getLastWeekRankSimple(0, true, rankCallback);
    }

    public void loadDayRank(){
        emptyView.setVisibility(View.INVISIBLE);
        resetList();
        loading = true;
        // Mode 4 passes 0 and mode 3 passes -1 to getDailyRank; any other mode sends no request.
        if(rankMode == 4){
            ApiRequests.getDailyRank(0,true,rankCallback);
        }else if(rankMode == 3){
            ApiRequests.getDailyRank(-1,true,rankCallback);
        }

    }

    /**
     * Empties the shared list in place and clears the header, so a newly chosen mode does not show
     * the old mode's rows.
     */
    private void resetList(){
        rankList.clear();
        if(adapter!= null){
            adapter.notifyDataSetChanged();
        }
        topThreeView.clearData();
    }

    /**
     * Does no paging, unlike dataCallback: each response replaces the list and gets a new adapter.
     */
    protected CachedCallback<OnLineRankListBean> rankCallback = new CachedCallback<OnLineRankListBean>() {
        @Override
        public void handleResult(OnLineRankListBean data) {
            footerView.hide();
            if (data.httpRequestHasData()) {
                if (data.ranklist == null || data.ranklist.size() == 0) {
                    resetList();
                } else {
                    myRank = data.myrank;
                    showMyRank(myRank);
                    rankList.clear();
                    rankList.addAll(data.ranklist);
                    topThreeView.setData(rankList);
                    adapter = new PopularityRankAdapter<>(getContext(), rankList);
                    pullListView.setAdapter(adapter);
                }
            } else {
                if(data.getCode() == -7001 || data.getCode() == -7002){
                    resetList();
                    // Holds a string resource id: the week tips by default, the day tips for modes
                    // 3 and 4.
                    int layoutId = R.string.charm_week_list_empty_tips;
                    if(rankMode == 4 || rankMode == 3){
                        layoutId = R.string.charm_day_list_empty_tips;
                    }
                    String tips = getResString(layoutId);
                    YzTextView emptyTipsTv = (YzTextView) emptyView.findViewById(R.id.ytv_empty_tips);
                    emptyTipsTv.setText(tips);
                    emptyView.setVisibility(View.VISIBLE);
                }else{
                    data.toastDetail();
                }
            }
        }

        @Override
        public void onFailureMain() {
            footerView.showGetDataFail();
            ToastUtil.showConnectError();
        }

        @Override
        public void onFinishMain() {
            super.onFinishMain();
            loading = false;
        }
    };

    @Override
    public void onFirstTabClick() {
        if(loading) return;
        showMyRank(0);
        emptyView.setVisibility(View.INVISIBLE);
        resetList();
        // Paging restarts from page 0 with no key. requestData is called directly because
        // loadNextPage would skip while loading is true.
        loading = true;
        pageIndex = 0;
        dataKey = "";
        rankMode = 0;
        topThreeView.selectFirstTab();
        requestData();
    }

    @Override
    public void onSecondTabClick() {
        if(loading) return;
        showMyRank(0);
        rankMode = 1;
        topThreeView.selectSecondTab();
        loadWeekRank();
    }

    @Override
    public void onThirdTabClick() {
        if(loading) return;
        showMyRank(0);
        rankMode = 3;
        topThreeView.selectThirdTab();
        loadDayRank();
    }

    @Override
    public void onFourthTabClick() {
        if(loading) return;
        showMyRank(0);
        rankMode = 4;
        topThreeView.selectFourthTab();
        loadDayRank();
    }
}
