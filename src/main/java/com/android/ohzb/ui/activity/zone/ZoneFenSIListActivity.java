/*
 * Loads a user's fans one page at a time. loadNextPage asks ApiRequests.getFansList for the
 * current page of pageSize rows, appends them to the fans list that the adapter shares, and moves
 * page forward by one. The scroll listener calls it whenever the last row is visible. The loading
 * and noMore flags turn extra calls into no-ops while a request is running or once the last page
 * has arrived.
 */
package com.android.ohzb.ui.activity.zone;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.SearchAddFriendListBean;
import com.android.ohzb.ui.adapter.SearchInfoAdapter;
import com.android.ohzb.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 某个用户的粉丝（关注了他房间的人）列表，滑到底部时加载下一页；点一行打开那个人的空间
 */
@EActivity(R.layout.activity_zone_fans_list)
public class ZoneFenSIListActivity extends BaseActivity {

    @Extra
    String userId;

    @ViewById(R.id.lv_zone_fans)
    ListView fansListView;
    @ViewById(R.id.tv_zone_fans_empty)
    TextView emptyText;

    private final int pageSize = 50;
    /**
     * Shared with the adapter and only ever appended to, so adapter positions stay valid across
     * loads.
     */
    private List<SearchAddFriendListBean.DataBean> fans = new ArrayList<>();
    private SearchInfoAdapter<SearchAddFriendListBean.DataBean> adapter;
    /**
     * 下一次要加载的页，从1开始
     */
    private int page = 1;
    private boolean loading;
    private boolean noMore;

    @AfterViews
    protected void initViews() {
        adapter = new SearchInfoAdapter<>(this, fans);
        fansListView.setAdapter(adapter);
        fansListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires on every scroll callback while the last row shows, for example first 40
                // plus visible 10 reaching a total of 50. Repeated calls are absorbed by the
                // loading flag. totalItemCount > 0 stops an empty list, where 0 + 0 >= 0, from
                // triggering a load.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadNextPage();
                }
            }
        });
        // The first page is requested directly, because an empty list has no rows that could
        // trigger the scroll listener.
        loadNextPage();
    }

    private void loadNextPage() {
        // Prevents overlapping requests, which would fetch the same page twice and add duplicate
        // rows.
        if (loading || noMore) {
            return;
        }
        loading = true;
        ApiRequests.getFansList(userId, page, pageSize, new MainThreadCallback<SearchAddFriendListBean>() {
            @Override
            public void onSuccessMain(SearchAddFriendListBean result) {
                if (result.httpRequestSuccess()) {
                    List<SearchAddFriendListBean.DataBean> data = result.getData();
                    if (data != null) {
                        fans.addAll(data);
                    }
                    // 不满一页说明已经到底
                    noMore = data == null || data.size() < pageSize;
                    // page only advances after a successful answer, so a rejected or failed
                    // request retries the same page on the next scroll.
                    page++;
                    adapter.notifyDataSetChanged();
                } else {
                    result.toastDetail();
                }
                // Updated on every server answer, rejections included. A connection failure leaves
                // the hint unchanged.
                emptyText.setVisibility(fans.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailureMain() {
                ToastUtil.showConnectError();
            }

            @Override
            public void onFinishMain() {
                // Until this runs, loadNextPage returns at once, so no new request starts while
                // one is pending.
                loading = false;
            }
        });
    }
}
