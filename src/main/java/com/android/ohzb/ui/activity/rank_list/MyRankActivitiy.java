/*
 * Shows the part of a ranking around the user, with their row highlighted and selected. The list
 * to request is picked from the extras: the online-time ranking when originPage is 1, and
 * otherwise the rich or charm ranking by rankType, in each case using dataKey. A successful answer
 * with rows is drawn by showRanks. A success with no rows shows the empty tip, and a failure shows
 * a toast.
 */
package com.android.ohzb.ui.activity.rank_list;

import android.view.View;
import android.widget.ListView;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.OnLineRankListBean;
import com.android.ohzb.ui.adapter.RankAdapter;
import com.android.ohzb.ui.view.YzTextView;
import com.android.ohzb.util.ListUtils;
import com.android.ohzb.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 我的排名：排名靠后时，显示榜单中我前后的几名，我的名次高亮
 */
@EActivity(R.layout.activity_my_rank)
public class MyRankActivitiy extends BaseActivity {

    /**
     * Version of the ranking the caller was showing, so the neighbours come from the same list.
     */
    @Extra
    String dataKey;

    /**
     * 4 魅力榜，5 财富榜
     */
    @Extra
    int rankType;

    /**
     * 1 when opened from the online-time ranking, whose scores are seconds shown as hours.
     */
    @Extra
    int originPage;

    @ViewById(R.id.lv_my_rank)
    ListView rankListView;

    @ViewById(R.id.ytv_empty_tips)
    YzTextView emptyTipsView;

    private List<OnLineRankListBean.RanklistEntity> rankList = new ArrayList<>();

    @AfterViews
    void initViews() {
        // The tip stays hidden until the server answers with success and no rows.
        emptyTipsView.setVisibility(View.GONE);
        MainThreadCallback<OnLineRankListBean> callback = new MainThreadCallback<OnLineRankListBean>() {
            @Override
            public void onSuccessMain(OnLineRankListBean data) {
                // A response with rows is drawn. A success without rows shows the empty tip.
                // Anything else shows the server's message.
                if (data.httpRequestHasData() && ListUtils.isNotEmpty(data.ranklist)) {
                    showRanks(data.ranklist, data.myrank);
                } else if (data.httpRequestSuccess()) {
                    emptyTipsView.setVisibility(View.VISIBLE);
                } else {
                    data.toastDetail();
                }
            }

            @Override
            public void onFailureMain() {
                ToastUtil.showConnectError();
            }
        };
        // originPage takes precedence over rankType. Beyond that, rankType 5 uses the rich
        // ranking, and any other value uses the charm ranking.
        if (originPage == 1) {
            ApiRequests.getOnlineNearRank(dataKey, callback);
        } else if (rankType == 5) {
            ApiRequests.getRichNearRank(dataKey, callback);
        } else {
            ApiRequests.getCharmNearRank(dataKey, callback);
        }
    }

    /**
     * Every row uses the rank-4-and-after view with my rank highlighted, and the list opens at my
     * row.
     */
    private void showRanks(List<OnLineRankListBean.RanklistEntity> ranks, int myRank) {
        rankList.clear();
        rankList.addAll(ranks);
        // A new adapter is built for each answer, with myRank passed in so that row can be marked.
        rankListView.setAdapter(new RankAdapter<>(this, rankList, true, myRank));
        for (int i = 0; i < rankList.size(); i++) {
            // Looks for the row whose rankId equals myRank; if none matches, the list stays at the
            // top. For example, with rows ranked 48 to 52 and myRank 50, selection goes to index
            // 2.
            if (rankList.get(i).rankId == myRank) {
                rankListView.setSelection(i);
                break;
            }
        }
    }

    /**
     * Public so that code holding this activity can read the page it was opened from.
     */
    public int getOriginPage() {
        return originPage;
    }
}
