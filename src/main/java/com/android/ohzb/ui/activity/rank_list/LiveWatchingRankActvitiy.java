/*
 * Shows the live-watching ranking one page at a time. The first page is requested on start, and
 * the next one each time the last row becomes visible. loadNextPage keeps a single request in
 * flight and stops once a request succeeds with no rows. Rows build up in rankList, which the
 * RankAdapter shares.
 */
package com.android.ohzb.ui.activity.rank_list;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.OnLineRankListBean;
import com.android.ohzb.ui.adapter.RankAdapter;
import com.android.ohzb.util.ListUtils;
import com.android.ohzb.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 真人围观榜：直播时真人围观人数的排行，分页加载，前三名用大图样式
 */
@EActivity(R.layout.activity_live_watching_rank)
public class LiveWatchingRankActvitiy extends BaseActivity {

    @ViewById(R.id.plv_watching_rank)
    PullToRefreshListView rankListView;

    private List<OnLineRankListBean.RanklistEntity> rankList = new ArrayList<>();
    private RankAdapter<OnLineRankListBean.RanklistEntity> adapter;

    /**
     * The next page to request, 1-based.
     */
    private int page = 1;
    private boolean loading;
    private boolean lastPage;

    @AfterViews
    void initViews() {
        // Pull gestures are off; more pages come only when the user scrolls to the bottom.
        rankListView.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = new RankAdapter<>(this, rankList, 0);
        rankListView.setAdapter(adapter);
        rankListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                loadNextPage();
            }
        });
        loadNextPage();
    }

    private void loadNextPage() {
        // Blocks a second request while one is pending, and blocks any request after the end of
        // the list.
        if (loading || lastPage) {
            return;
        }
        loading = true;
        ApiRequests.getLiveWatchingRank(page, new MainThreadCallback<OnLineRankListBean>() {
            @Override
            public void onSuccessMain(OnLineRankListBean data) {
                if (!data.httpRequestHasData()) {
                    // A success with no data marks the end. A failure only shows a toast and keeps
                    // lastPage false, so the next time the last row shows, the same page is asked
                    // for again.
                    if (data.httpRequestSuccess()) {
                        lastPage = true;
                    } else {
                        data.toastDetail();
                    }
                } else if (ListUtils.isEmpty(data.ranklist)) {
                    // An empty ranklist also marks the end, even if the answer reports data.
                    lastPage = true;
                } else {
                    rankList.addAll(data.ranklist);
                    // page moves on only when rows were added. For example, after page 1 succeeds
                    // the next request is for page 2, while a failed page 1 is asked for again.
                    page++;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailureMain() {
                ToastUtil.showConnectError();
            }

            @Override
            public void onFinishMain() {
                // Cleared in onFinishMain so a new request can start.
                loading = false;
            }
        });
    }
}
