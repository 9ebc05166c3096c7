/*
 * Rank list page on PopularityAndRichBaseFragment that loads paged results through
 * getLastWeekRank. requestData asks for page pageIndex + 1, with a flag taken from finished.
 * rankCallback merges each response into rankList, advances pageIndex and refreshes the top-three
 * view and adapter. The first two tabs reset paging, set finished to false or true and reload;
 * loading blocks tab switches until onFinish clears it.
 */
package com.android.ohzb.ui.fragment;

import android.view.View;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.CachedCallback;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.entity.OnLineRankListBean;
import com.android.ohzb.helper.SessionInfo;
import com.android.ohzb.ui.adapter.PopularityRankAdapter;
import com.android.ohzb.ui.view.YzTextView;
import com.android.ohzb.ui.view.rank_list.PopularityRichTopThreeView;

@Deprecated
public class FansRankFragment extends PopularityAndRichBaseFragment implements PopularityRichTopThreeView.TabClickListener {

    @Override
    public void requestData() {
        emptyView.setVisibility(View.INVISIBLE);
        loading = true;
        // Example: with pageIndex 0 the call asks for page 1 and counts as a refresh; after one
        // fresh page pageIndex is 1 and the next call asks for page 2.
        refreshing = pageIndex == 0;
        if (finished) {
            ApiRequests.getLastWeekRank(refreshing, 1, pageIndex + 1, rankCallback);
        } else {
            ApiRequests.getLastWeekRank(refreshing, 0, pageIndex + 1, rankCallback);
        }
    }

    @Override
    public void setupRankType() {
        rankType = 6;
    }

    protected CachedCallback<OnLineRankListBean> rankCallback = new CachedCallback<OnLineRankListBean>() {
        @Override
        public void handleResult(OnLineRankListBean p) {
            footerView.hide();
            if (!p.httpRequestHasData()) {
                // These two codes clear the list and show the fans-week empty tip; any other
                // failure only shows its detail as a toast.
                if (p.getCode() == -7001 || p.getCode() == -7002) {
                    clearList();
                    ((YzTextView) emptyView.findViewById(R.id.ytv_empty_tips)).setText(getResString(R.string
                            .fans_week_list_empty_tips));
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    p.toastDetail();
                }
                return;
            }
            // The user's rank is shown and stored in SessionInfo before the list is checked, so it
            // updates even when no entries come back.
            myRank = p.myrank;
            showMyRank(myRank);
            SessionInfo.getInstance().setCode(myRank);
            // An empty page marks the footer as having no more and leaves the list and pageIndex
            // unchanged.
            if (p.ranklist == null || p.ranklist.size() == 0) {
                footerView.showNoMore();
                return;
            }
            if (pageIndex == 0) {
                rankList.clear();
            }
            // A cached response past the first page is neither appended nor counted, so pageIndex
            // only advances on fresh data.
            if (pageIndex == 0 || !isCached()) {
                rankList.addAll(p.ranklist);
            }
            if (!isCached())
                pageIndex++;
            // The top-three view is handed the whole accumulated list, not just the new page.
            topThreeView.setData(rankList);
            if (adapter == null) {
                adapter = new PopularityRankAdapter<>(getContext(), rankList);
                pullListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailureMain() {
            footerView.showGetDataFail();
            ToastUtil.showConnectError();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            loading = false;
        }
    };

    @Override
    public void setupTabs() {
        topThreeView.setOnTabClickListener(this);
        topThreeView.setTabTexts(getResString(R.string.total_list), getResString(R.string.week_list),getResString(R.string.yesterday), getResString(R.string.today));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.logError("RichRankFragmentonHdde" + hidden);
    }

    private void clearList() {
        rankList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        topThreeView.clearData();
    }

    @Override
    public void onFirstTabClick() {
        // Tab changes are ignored while a request runs; otherwise the list is cleared, the rank
        // display is set to 0 and page 1 is requested with finished false.
        if (!loading) {
            clearList();
            showMyRank(0);
            topThreeView.selectFirstTab();
            pageIndex = 0;
            finished = false;

            requestData();
        }
    }

    @Override
    public void onSecondTabClick() {
        if (!loading) {
            clearList();
            showMyRank(0);
            topThreeView.selectSecondTab();
            pageIndex = 0;
            finished = true;
            requestData();
        }
    }

    @Override
    public void onThirdTabClick() {

    }

    @Override
    public void onFourthTabClick() {

    }
}
