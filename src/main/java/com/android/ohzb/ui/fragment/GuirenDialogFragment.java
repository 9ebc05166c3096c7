/*
 * Shows a user's online ranking inside a dialog, with the first entries passed to a top-three
 * header view and the whole list backing a RankListAdapter. initViews adds the header and footer,
 * sets the adapter and starts the first load. Later pages load when the last item becomes visible,
 * guarded by the loading flag, which dataCallback clears in onFinishMain. requestData asks for
 * page pageIndex + 1. The callback uses the server's datakey to decide whether to append the page
 * or replace the whole list.
 */
package com.android.ohzb.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.UserSession;
import com.android.ohzb.entity.OnLineRankListBean;
import com.android.ohzb.ui.HomepageFooterView;
import com.android.ohzb.ui.adapter.RankListAdapter;
import com.android.ohzb.ui.view.HomePagePullTorefreshListView;
import com.android.ohzb.ui.view.YzTextView;
import com.android.ohzb.ui.view.rank_list.GuirenRankTop3View;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class GuirenDialogFragment extends DialogFragment implements View.OnClickListener, AbsListView.OnScrollListener,PullToRefreshBase.OnLastItemVisibleListener{
    private HomePagePullTorefreshListView listView;
    private boolean scrolling;
    private int lastScrollY;
    private HomepageFooterView footerView;
    private YzTextView emptyTipsView;
    /**
     * Shared by reference with the adapter, and handed whole to topView after each non-empty
     * response.
     */
    private List<OnLineRankListBean.RanklistEntity> dataList = new ArrayList<>();
    protected boolean loading;
    /**
     * Counts the pages already loaded; requestData asks for pageIndex + 1, so the first request is
     * page 1.
     */
    protected int pageIndex;
    /**
     * Blank until the first non-empty response arrives, so that response always takes the append
     * branch.
     */
    protected String dataKey = "";
    protected RankListAdapter adapter;
    private GuirenRankTop3View topView;
    private String uid;

    public static GuirenDialogFragment newInstance(String uid){
        GuirenDialogFragment guirenDialogFragment = new GuirenDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        guirenDialogFragment.setArguments(bundle);
        return guirenDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NORMAL;
        int theme = R.style.style_guiren_activity_dialog;
        setStyle(style, theme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_guiren_protect_dialog, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        view.findViewById(R.id.yiv_guiren_dialog_close).setOnClickListener(this);
        emptyTipsView = (YzTextView) view.findViewById(R.id.tv_guiren_empty_tips);
        listView = (HomePagePullTorefreshListView) view.findViewById(R.id.plv_rank_list);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnLastItemVisibleListener(this);
        Drawable dialogBg = listView.getBackground().mutate();
        dialogBg.setAlpha(64);
        ListView lvRankList = listView.getRefreshableView();
        if(lvRankList != null) {
            footerView = new HomepageFooterView(getContext());
            footerView.setGettingDataText("正在拉取榜单...");
            footerView.setTvNoMoreText("没有更多数据了");
            lvRankList.addFooterView(footerView);
            lvRankList.setCacheColorHint(0);
            lvRankList.setSelector(R.color.transparent);
            lvRankList.setVerticalScrollBarEnabled(false);
            // The top-three header and the footer are added before setAdapter, which older
            // ListView versions require.
            topView = new GuirenRankTop3View(getContext(),this);
            lvRankList.addHeaderView(topView);
            adapter = new RankListAdapter<>(getContext(), dataList,this);
            listView.setAdapter(adapter);
        }
        loadIfIdle();
    }

    private void loadIfIdle() {
        // Ignored while a request is running, so repeated last-item events do not overlap
        // requests.
        if(!loading){
            footerView.showGettingData();
            loading = true;
            requestData();
        }
    }

    /**
     * A non-blank uid argument wins; otherwise the session user's uid is requested.
     */
    public void requestData() {
        if(getArguments() != null){
            uid= getArguments().getString("uid");
        }
        if(StringUtils.isBlank(uid)){
            uid = UserSession.getUid();
        }
        ApiRequests.getOnlineRankByUser(uid ,pageIndex + 1 , dataCallback);
    }

    @Override
    public void onLastItemVisible() {
        loadIfIdle();
    }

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
                // Offset estimate that assumes equal row heights: position 2, rows 80 px and top
                // -10 give 10 + 160 = 170.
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

    @Override
    public void onClick(View v) {
        dismiss();
    }

    protected MainThreadCallback<OnLineRankListBean> dataCallback = new MainThreadCallback<OnLineRankListBean>() {
        @Override
        public void onSuccessMain(OnLineRankListBean rankListBean) {
            footerView.hide();
            if(rankListBean.httpRequestHasData()){
                emptyTipsView.setVisibility(View.INVISIBLE);
                footerView.hide();
                if(rankListBean.ranklist == null || rankListBean.ranklist.size() == 0){
                    footerView.showNoMore();
                }else {
                    // A non-blank stored key that differs from the response's key means the
                    // ranking was rebuilt. The list is then replaced by this page and pageIndex is
                    // reset to 1, so the next request is page 2. A matching key appends the page
                    // and advances pageIndex instead.
                    if(!StringUtils.isBlank(dataKey) && !dataKey.equals(rankListBean.datakey)){
                        dataList.clear();
                        dataList.addAll(rankListBean.ranklist);
                        pageIndex = 1;
                    }else{
                        pageIndex ++;
                        dataList.addAll(rankListBean.ranklist);
                    }
                    // The key is stored after either branch, so the next response is compared with
                    // this one.
                    dataKey = rankListBean.datakey;
                    //更新top3
                    topView.setData(dataList);
                    // 刷新listview
                    if(dataList.size() >= 4) {
                        // Reached only when the list holds four or more entries; with fewer, the
                        // adapter is not notified here and only topView receives the data.
                        if (adapter == null) {
                            adapter = new RankListAdapter<>(getContext(), dataList, GuirenDialogFragment.this);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }else{
                // Code -7002 shows the empty-tips view; any other failure code toasts the bean's
                // detail.
                if(-7002 == rankListBean.getCode()){
                    emptyTipsView.setVisibility(View.VISIBLE);
                }else{
                    rankListBean.toastDetail();
                }
            }
        }

        @Override
        public void onFailureMain() {
            // The footer shows its failure state; loading is cleared only in onFinishMain, after
            // which the next last-item event can retry.
            ToastUtil.showConnectError();
            footerView.showGetDataFail();
        }

        @Override
        public void onFinishMain() {
            super.onFinishMain();
            loading = false;
        }
    };
}
