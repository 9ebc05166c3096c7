/*
 * Shows a user's guard list inside a dialog and fetches it one page at a time. onCreateView builds
 * the list, adds a loading footer, attaches the adapter and starts the first load. loadIfIdle runs
 * again whenever the last item becomes visible. requestData picks the uid and calls getGuardList
 * with pageIndex and dataCallback. The callback appends each page to dataList, advances pageIndex
 * and clears the loading flag that loadIfIdle set, so only one request is in flight at a time.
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
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.UserSession;
import com.android.ohzb.entity.GuardDataListEntity;
import com.android.ohzb.ui.HomepageFooterView;
import com.android.ohzb.ui.view.HomePagePullTorefreshListView;
import com.android.ohzb.ui.view.YzTextView;
import com.android.ohzb.ui.view.zone.GuardItemView;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class GuardDialogFragment extends DialogFragment implements View.OnClickListener, AbsListView.OnScrollListener,PullToRefreshBase.OnLastItemVisibleListener{
    private HomePagePullTorefreshListView listView;
    private boolean scrolling;
    private int lastScrollY;
    private HomepageFooterView footerView;
    private YzTextView emptyTipsView;
    /**
     * Shared by reference with GuardListAdapter, so appending here and then calling
     * notifyDataSetChanged is how new pages reach the screen.
     */
    private List<GuardDataListEntity.DataEntity> dataList = new ArrayList<>();
    /**
     * Set in loadIfIdle and cleared only in onFinishMain; while it is true, further last-item
     * events start no request.
     */
    protected boolean loading;
    /**
     * Sent unchanged to getGuardList, so the first request asks for page 0; it rises by one after
     * each successful response while it is below totalPage.
     */
    protected int pageIndex = 0;
    protected String dataKey = "";
    private int totalPage = 0;
    protected GuardListAdapter adapter;
    private String uid;

    /**
     * Stores the uid under the "uid" argument key, which requestData reads back on every request.
     */
    public static GuardDialogFragment newInstance(String uid){
        GuardDialogFragment guardDialogFragment = new GuardDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        guardDialogFragment.setArguments(bundle);
        return guardDialogFragment;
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
        View view = inflater.inflate(R.layout.zone_guard_protect_dialog, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        view.findViewById(R.id.yiv_guiren_dialog_close).setOnClickListener(this);
        emptyTipsView = (YzTextView) view.findViewById(R.id.tv_guiren_empty_tips);
        listView = (HomePagePullTorefreshListView) view.findViewById(R.id.plv_rank_list);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnLastItemVisibleListener(this);
        // mutate gives this view its own drawable state, so the alpha of 64 (about a quarter of
        // 255) does not change other views that share the same background resource.
        Drawable dialogBg = listView.getBackground().mutate();
        dialogBg.setAlpha(64);
        ListView lvRankList = listView.getRefreshableView();
        if(lvRankList != null) {
            footerView = new HomepageFooterView(getContext());
            footerView.setGettingDataText("正在拉取榜单...");
            footerView.setTvNoMoreText("没有更多数据了");
            // The footer is added before setAdapter, which older ListView versions require for a
            // footer to appear.
            lvRankList.addFooterView(footerView);
            lvRankList.setCacheColorHint(0);
            lvRankList.setSelector(R.color.transparent);
            lvRankList.setVerticalScrollBarEnabled(false);
            adapter = new GuardListAdapter(dataList,this);
            listView.setAdapter(adapter);
        }
        loadIfIdle();
    }

    private void loadIfIdle() {
        if(!loading){
            footerView.showGettingData();
            loading = true;
            requestData();
        }
    }

    /**
     * The uid is read again on every call: a non-blank argument wins, and otherwise the session
     * user's uid is used.
     */
    public void requestData() {
        if(getArguments() != null){
            uid= getArguments().getString("uid");
        }
        if(StringUtils.isBlank(uid)){
            uid = UserSession.getUid();
        }
        ApiRequests.getGuardList(pageIndex ,uid, dataCallback);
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
                // Estimates the scroll offset on the assumption that all rows are the same height.
                // For example, with first visible position 3, rows 100 px tall and the top row at
                // -20, scrollY = 20 + 300 = 320.
                scrollY = - child.getTop() + firstVisiblePosition * child.getHeight();
            }
            // Image requests resume while the offset shrinks compared with the previous event, and
            // pause while it grows or stays the same; they also resume once scrolling goes idle.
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

    protected MainThreadCallback<GuardDataListEntity> dataCallback = new MainThreadCallback<GuardDataListEntity>() {
        @Override
        public void onSuccessMain(GuardDataListEntity dataListEntity) {
            footerView.hide();
            if(dataListEntity.httpRequestSuccess()){
                totalPage=dataListEntity.getTotalpage();//获得数据总页数
                // Pages are accepted while pageIndex is below the server's total. With totalpage
                // 3, responses at pageIndex 0, 1 and 2 are handled, and after that every response
                // only shows the no-more footer.
                if(pageIndex < totalPage){
                    pageIndex ++;
                    emptyTipsView.setVisibility(View.INVISIBLE);
                    footerView.hide();
                    // An empty page still advances pageIndex but appends nothing.
                    if(dataListEntity.getData() == null || dataListEntity.getData().size() == 0){
                        footerView.showNoMore();
                    }else {
                        dataList.addAll(dataListEntity.getData());
                        // adapter is null here only if initViews found no inner ListView.
                        if( adapter == null ){
                            adapter = new GuardListAdapter(dataList ,GuardDialogFragment.this);
                            listView.setAdapter(adapter);
                        }else{
                            adapter.notifyDataSetChanged();
                        }

                    }
                }else{
                    footerView.showNoMore();
                }
            }else{
                // A response code of -7001 shows the empty-tips view instead of a toast; any other
                // failure code toasts the entity's detail.
                if(-7001 == dataListEntity.getCode()){
                    emptyTipsView.setVisibility(View.VISIBLE);
                }else{
                    dataListEntity.toastDetail();
                }
            }
        }

        @Override
        public void onFailureMain() {
            // The footer switches to its failure state; loading is reset only in onFinishMain.
            ToastUtil.showConnectError();
            footerView.showGetDataFail();
        }

        @Override
        public void onFinishMain() {
            super.onFinishMain();
            loading = false;
        }
    };

    /**
     * Reads the fragment's list by reference and returns recycled GuardItemView rows, each bound
     * to its entry and position.
     */
    public class GuardListAdapter extends BaseAdapter {
        private List<GuardDataListEntity.DataEntity> items;
        private DialogFragment baseFragment;

        public GuardListAdapter(List<GuardDataListEntity.DataEntity> items ,DialogFragment context) {
            this.items = items;
            baseFragment = context;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int i) {
            return items == null ? null : (GuardDataListEntity.DataEntity)items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            GuardItemView dataView = (GuardItemView) view;
            // A null convertView means there is no row to recycle, so a new GuardItemView is built
            // around the owning fragment.
            if(view == null){
                dataView = new GuardItemView(baseFragment.getContext(), baseFragment);
            }
            dataView.bindData(items.get(i) ,i);
            return dataView;
        }
    }
}
