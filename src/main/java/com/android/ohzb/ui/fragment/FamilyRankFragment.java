/*
 * Shows the family rank list under a header view whose two tabs switch between this week and last
 * week. initViews sets up the header, adapter and empty view, then requests data, and the request
 * is repeated whenever the fragment is shown again. Each request sends an order string derived
 * from sortDescending. rankCallback replaces rankList with the response, binds the first entry to
 * the header and refreshes the adapter. isLoading is set per request and cleared in onFinish; tab
 * switches are ignored while it is set.
 */
package com.android.ohzb.ui.fragment;

import android.view.View;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.CachedCallback;
import com.android.ohzb.base.BaseFragment;
import com.android.ohzb.util.ListUtils;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.entity.FamilyRankListBean;
import com.android.ohzb.helper.SessionInfo;
import com.android.ohzb.ui.adapter.FamilyRankAdapter;
import com.android.ohzb.ui.view.HomePagePullTorefreshListView;
import com.android.ohzb.ui.view.YzTextView;
import com.android.ohzb.ui.view.rank_list.FamilyListTop1View;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_family_rank_list)
public class FamilyRankFragment extends BaseFragment implements FamilyListTop1View.TabSwitchListener {

    @ViewById
    HomePagePullTorefreshListView rankListView;
    private FamilyRankAdapter adapter;
    private FamilyListTop1View topView;

    @ViewById
    View emptyView;
    @ViewById
    YzTextView emptyTipsView;

    private List<FamilyRankListBean.RanklistEntity> rankList = new ArrayList<>();
    private boolean sortDescending = true;
    private boolean isLoading;

    @AfterViews
    void initViews() {
        topView = new FamilyListTop1View(getContext());
        topView.setOnTabClickListener(this);
        // Pull-to-refresh is disabled, so data is reloaded only by tab switches or by the fragment
        // being shown again.
        rankListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // If the inner list is unavailable no adapter is set here, and rankCallback creates one
        // when the first non-empty result arrives.
        if (rankListView.getRefreshableView() != null) {
            rankListView.getRefreshableView().addHeaderView(topView);
            adapter = new FamilyRankAdapter(getContext(), rankList);
            rankListView.setAdapter(adapter);
        }
        emptyTipsView.setText("暂时没有榜单");
        setEmptyVisible(false);
        updateParentTopVisible();
        requestRankData();
    }

    private void requestRankData() {
        isLoading = true;
        ApiRequests.getFamilyDetail(orderParam(sortDescending), true, rankCallback);
    }

    private void setEmptyVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the empty view's space in the layout.
        emptyView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again the list is fetched anew and the parent's my-rank
        // row is hidden.
        if (!hidden) {
            setEmptyVisible(false);
            updateParentTopVisible();
            requestRankData();
        }
    }

    /**
     * true, set by the this-week tab, maps to "0"; false, set by the last-week tab, maps to "1".
     */
    private String orderParam(boolean sortDescending) {
        return sortDescending ? "0" : "1";
    }

    /**
     * 家族排名列表数据回调
     */
    private CachedCallback<FamilyRankListBean> rankCallback = new CachedCallback<FamilyRankListBean>() {
        @Override
        public void handleResult(FamilyRankListBean p) {
            // A response without data only shows its detail as a toast; the list and empty view
            // are left as they were.
            if (!p.httpRequestHasData()) {
                p.toastDetail();
                return;
            }
            if (ListUtils.isNotEmpty(p.ranklist)) {
                rankList.clear();
                rankList.addAll(p.ranklist);
                // The header shows the first entry of the new list, and the same order string is
                // stored in SessionInfo.
                topView.bindData(rankList.get(0), 0);
                SessionInfo.getInstance().setMessage(orderParam(sortDescending));

                if (adapter == null) {
                    adapter = new FamilyRankAdapter(getContext(), rankList);
                    rankListView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                setEmptyVisible(false);
            } else {
                setEmptyVisible(true);
            }
        }

        @Override
        public void onFailureMain() {
            ToastUtil.showConnectError();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            isLoading = false;
        }
    };

    @Override
    public void onLastWeekSelected() {
        // Taps made during a request are dropped, so one request's callback finishes before the
        // next tab's request starts.
        if (!isLoading) {
            topView.selectLastWeek();
            sortDescending = false;
            resetList();
            requestRankData();
        }
    }

    @Override
    public void onThisWeekSelected() {

        if (!isLoading) {
            topView.selectThisWeek();
            sortDescending = true;
            resetList();
            requestRankData();
        }
    }

    /**
     * Clears the list and header before the new request, so the previous week's entries are not
     * shown while loading.
     */
    private void resetList() {
        rankList.clear();
        setEmptyVisible(false);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        topView.resetView();
    }

    private void updateParentTopVisible() {
        // Only a PopularityAndRichMainFragement parent has its my-rank row hidden; any other
        // parent, or none, is left alone.
        if (getParentFragment() != null && getParentFragment() instanceof PopularityAndRichMainFragement) {
            ((PopularityAndRichMainFragement) getParentFragment()).setMyRankVisible(false);
        }
    }
}
