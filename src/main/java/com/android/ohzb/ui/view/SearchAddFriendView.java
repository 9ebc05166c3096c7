/*
 * A LinearLayout that searches for friends by keyword and shows the results in pages. Pressing
 * Enter in the search box resets pageIndex to 0 and calls search; reaching the last list item
 * calls search again with the same keyword for the next page. search passes the keyword, page and
 * searchType to the SearchRequester set through setGoSearchAddFriend, together with
 * searchCallback. canSearch is cleared before each request and set again in the callback, so a
 * second request waits until the first has answered. The callback merges each page into dataList,
 * removes duplicates and advances pageIndex; an empty first page shows a highlighted empty hint
 * instead.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.ohzb.R;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.api.RequestCallback;
import com.android.ohzb.entity.SearchAddFriendListBean;
import com.android.ohzb.ui.adapter.SearchInfoAdapter;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.UserSession;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 搜索添加好友页面View
 */
public class SearchAddFriendView extends LinearLayout implements View.OnKeyListener,
        AbsListView.OnScrollListener, PullToRefreshBase.OnLastItemVisibleListener {
    /**
     * The list passed to SearchInfoAdapter; the callback edits it in place and then calls
     * notifyDataSetChanged so the list shows the change.
     */
    private List<SearchAddFriendListBean.DataBean> dataList = new ArrayList<>();
    private EditText searchEditText;
    private SearchAddFriendPullToRefreshListView refreshListView;
    private ListView listView;
    /**
     * Zero-based page to request next. Enter resets it to 0, and it is incremented only after a
     * page that returned items.
     */
    private int pageIndex;
    private YzTextView hintView;
    /**
     * Request guard: search sets it false before calling the requester, and the callback sets it
     * true again.
     */
    private boolean canSearch;
    private HomepageFooterView footerView;
    private String emptyHint;
    /**
     * The text last submitted with Enter; onLastItemVisible reuses it to load the following page.
     */
    private String keyword;
    private SearchRequester searchRequester;
    private int searchType;
    /**
     * Runs on the main thread. pageIndex decides whether a result replaces the list (page 0) or
     * extends it.
     */
    private MainThreadCallback searchCallback = new MainThreadCallback<SearchAddFriendListBean>() {
        @Override
        public void onSuccessMain(SearchAddFriendListBean result) {
            footerView.hide();
            canSearch = true;
            if (result.httpRequestHasData()) {
                // On page 0 the old results are cleared first, so a new keyword replaces the
                // previous list instead of adding to it.
                if (pageIndex == 0)
                    dataList.clear();
                if (result.getData() != null && result.getData().size() != 0) {
                    if (pageIndex == 0)
                        hideKeyboard();
                    // 去重
                    Set<SearchAddFriendListBean.DataBean> linkedSet = new LinkedHashSet<>();
                    dataList.addAll(result.getData());
                    linkedSet.addAll(dataList);
                    dataList.clear();
                    dataList.addAll(linkedSet);
                    adapter.notifyDataSetChanged();
                    // pageIndex is not advanced after an empty page, so the next request asks for
                    // the same page again.
                    pageIndex++;// 加载下一页
                } else {
                    // An empty later page shows "no more" in the footer; an empty first page shows
                    // the empty hint and moves focus back to the search box.
                    if (pageIndex != 0)
                        footerView.showNoMore();
                    if (pageIndex == 0) {
                        showEmptyHint();
                        requestEditFocus();
                    }
                    adapter.notifyDataSetChanged();
                }
            } else
                result.toastDetail();
        }

        @Override
        public void onFailureMain() {
            ToastUtil.showConnectError();
            footerView.showGetDataFail();
        }

        @Override
        public void onFinishMain() {
            canSearch = true;
        }
    };
    private SearchInfoAdapter adapter = null;
    private Context mContext;

    public SearchAddFriendView(Context context) {
        super(context);
        mContext = context;
        initData();
        initViews();
    }

    public SearchAddFriendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initData();
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.view_search_add_friend, this, true);
        searchEditText = (EditText) findViewById(R.id.et_search_add_friend);
        hintView = (YzTextView) findViewById(R.id.yztv_add_friend_hint);
        searchEditText.setOnKeyListener(this);
        refreshListView = (SearchAddFriendPullToRefreshListView) findViewById(R.id.search_add_friend_listview);
        // Pull-to-refresh is turned off. More results load only through the last-item-visible
        // listener.
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshListView.setOnLastItemVisibleListener(this);
        refreshListView.setOnScrollListener(this);
        searchType = UserSession.getCityCode2();
        listView = refreshListView.getRefreshableView();
        // The footer and the adapter are created only when the refreshable ListView exists.
        if (listView != null) {
            footerView = new HomepageFooterView(mContext);
            footerView.setTvNoMoreText("暂时没有更多了");
            // The footer is added before setAdapter, because ListView required that order before
            // API 19.
            listView.addFooterView(footerView);
            adapter = new SearchInfoAdapter<>(mContext, dataList);
            refreshListView.setAdapter(adapter);
        }
    }

    private void initData() {
        pageIndex = 0;
        canSearch = true;
        emptyHint = getResources().getString(R.string.search_friends_nonentity_hint);
    }

    /**
     * The same listener serves the cancel button and the hint view. The hint's tag is 0 here and
     * set to 1 by showEmptyHint, so the listener can tell whether the empty message is showing.
     */
    public void setOnFinishClick(OnClickListener listener) {
        findViewById(R.id.btn_cancel_search).setOnClickListener(listener);
        hintView.setOnClickListener(listener);
        hintView.setTag(0);
    }

    @Override
    public void onLastItemVisible() {
        // Takes no effect before the first Enter because keyword is still blank, and none while a
        // request is pending because canSearch is false.
        search(keyword);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void setGoSearchAddFriend(SearchRequester searchRequester) {
        this.searchRequester = searchRequester;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
            totalItemCount) {
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // "%" clears the results and shows the empty hint without sending a request. Blank text is
        // ignored. Any other text restarts at page 0. The method returns false in every case, so
        // the EditText still handles the key itself.
        if (keyCode == KeyEvent.KEYCODE_ENTER && searchRequester != null) {
            keyword = searchEditText.getText().toString();
            if ("%".equals(keyword)) {
                dataList.clear();
                adapter.notifyDataSetChanged();
                showEmptyHint();
            } else {
                if (StringUtils.isBlank(keyword))
                    return false;
                pageIndex = 0;
                search(keyword);
            }
        }
        return false;
    }

    /**
     * 显示空页面
     */
    public void showEmptyHint() {
        hintView.setVisibility(VISIBLE);

        // emptyHint must contain two slashes with text between them; otherwise substring throws.
        // The slashes are removed for display, and startIndex is the position of the enclosed text
        // in the result. search starts at the first slash and has the same length as the enclosed
        // text. For example, "ab/cd/e" gives the hint "abcde", startIndex 2 and search "/c".
        int startIndex = emptyHint.indexOf('/');
        int endIndex = emptyHint.lastIndexOf('/');
        String hint = emptyHint.replace("/", "");
        String search = emptyHint.substring(startIndex, endIndex - 1);
        hintView.setText(StringUtils.highlightWithDefaultColor(hint, search, startIndex));
        hintView.setTag(1);
    }

    public void search(String keyWord) {
        // The hint is hidden and the footer shows "searching" even when the guard below skips the
        // request.
        hintView.setVisibility(GONE);
        footerView.setGettingDataText("正在搜索 \"" + keyWord + "\"");
        footerView.showGettingData();
        if (searchRequester != null && !StringUtils.isBlank(keyWord) && canSearch) {
            canSearch = false;
            searchRequester.search(keyWord, pageIndex, searchType, searchCallback);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) searchEditText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getApplicationWindowToken(), 0);
    }

    private void requestEditFocus() {
        // Touch-mode focusability is turned on so that requestFocus can succeed while the device
        // is in touch mode.
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.requestFocus();
    }

    /**
     * Implemented by the owner. It performs the request and reports back through the given
     * callback; searching stays blocked until that callback runs.
     */
    public interface SearchRequester {
        void search(String keyword, int pageIndex, int searchType, RequestCallback callback);
    }
}
