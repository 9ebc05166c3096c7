/*
 * Pages through the online-time ranking and appends each page to a list the adapter shares.
 * loadNextPage runs once at creation and again whenever the last row becomes visible. loading and
 * lastPage gate it so only one request is in flight and none follow the end. Each response also
 * carries the user's own rank and a data key for the bottom bar. Tapping the bar scrolls to that
 * row if it is loaded, and otherwise opens MyRankActivitiy_ with the key.
 */
package com.android.ohzb.ui.activity.rank_list;

import android.os.Bundle;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线时长榜：分页加载，前三名用大图样式，在线时长以小时显示；底部显示我的排名
 */
public class OnLineRankActivity extends BaseActivity {

    private PullToRefreshListView rankListView;
    private YzTextView myRankNumView;

    private List<OnLineRankListBean.RanklistEntity> rankList = new ArrayList<>();
    private RankAdapter<OnLineRankListBean.RanklistEntity> adapter;

    /**
     * The next page to request, 1-based.
     */
    private int page = 1;
    /**
     * True from the start of a request until onFinishMain, so repeated last-item events don't send
     * duplicate pages.
     */
    private boolean loading;
    /**
     * Set when the server succeeds without data or returns an empty list; it is never reset, so no
     * further pages are requested.
     */
    private boolean lastPage;
    /**
     * Stays 0 until the first response with data; 0 means not ranked.
     */
    private int myRank;
    /**
     * Key from the latest response, forwarded to MyRankActivitiy_.
     */
    private String dataKey = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_rank);
        rankListView = (PullToRefreshListView) findViewById(R.id.plv_online_rank);
        myRankNumView = (YzTextView) findViewById(R.id.ytv_rank_num);
        // Pull gestures are off; only the last-item listener loads more.
        rankListView.setMode(PullToRefreshBase.Mode.DISABLED);
        rankListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                loadNextPage();
            }
        });
        findViewById(R.id.ll_my_rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToMyRank();
            }
        });
        // Shows "暂无" before any data arrives, because myRank starts at 0.
        showMyRank();
        loadNextPage();
    }

    private void loadNextPage() {
        if (loading || lastPage) {
            return;
        }
        loading = true;
        ApiRequests.getOnlineTimeRank(page, new MainThreadCallback<OnLineRankListBean>() {
            @Override
            public void onSuccessMain(OnLineRankListBean data) {
                // A failed response shows the server detail and leaves lastPage false, so the next
                // scroll to the bottom retries the same page.
                if (!data.httpRequestHasData()) {
                    if (data.httpRequestSuccess()) {
                        lastPage = true;
                    } else {
                        data.toastDetail();
                    }
                    return;
                }
                // The rank and key are refreshed on every response with data, even one whose list
                // is empty.
                myRank = data.myrank;
                dataKey = data.datakey;
                showMyRank();
                if (ListUtils.isEmpty(data.ranklist)) {
                    lastPage = true;
                    return;
                }
                rankList.addAll(data.ranklist);
                // The page advances only after rows were added: after page 1 has rows, the next
                // request asks for page 2.
                page++;
                // The adapter is created on the first non-empty page, taking myRank as it was at
                // that moment; later pages only notify.
                if (adapter == null) {
                    adapter = new RankAdapter<>(OnLineRankActivity.this, rankList, myRank);
                    rankListView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailureMain() {
                ToastUtil.showConnectError();
            }

            @Override
            public void onFinishMain() {
                // Clearing the flag here lets the next last-item event request again.
                loading = false;
            }
        });
    }

    /**
     * A rank of 0 means not ranked and shows "暂无" in black.
     */
    private void showMyRank() {
        if (myRank == 0) {
            myRankNumView.setText("暂无");
            myRankNumView.setTextColor(getResources().getColor(R.color.black));
        } else {
            myRankNumView.setText(myRank + "");
            myRankNumView.setTextColor(getResources().getColor(R.color.orange_text_color));
        }
    }

    /**
     * A rank already loaded is scrolled to; a rank further down opens my-rank page with the
     * online origin.
     */
    private void scrollToMyRank() {
        // An unranked user (0 or below) makes the tap do nothing.
        if (myRank <= 0) {
            return;
        }
        // Ranks are 1-based and header views come first, so with one header and myRank 5 the
        // selection is 1 + 5 - 1 = 5.
        if (myRank <= rankList.size()) {
            ListView listView = rankListView.getRefreshableView();
            listView.setSelection(listView.getHeaderViewsCount() + myRank - 1);
        } else {
            // A rank beyond the loaded rows can't be scrolled to, so the rank page opens with the
            // key.
            MyRankActivitiy_.intent(this).dataKey(dataKey).originPage(1).start();
        }
    }
}
