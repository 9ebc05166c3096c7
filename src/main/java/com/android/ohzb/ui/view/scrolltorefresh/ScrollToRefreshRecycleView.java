/*
 * A RecyclerView that places a RefreshView in the footer and calls
 * RecycleRefreshListener.onRefresh when a scroll with positive dy makes the last row before the
 * footer fully visible. The loading flag stops repeat calls. It is cleared, and the footer hidden,
 * when the caller's adapter reports a full change or an insert, which is how a newly arrived page
 * ends the loading state. Positions come from a LinearLayoutManager that setOrientation builds.
 */
package com.android.ohzb.ui.view.scrolltorefresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.android.ohzb.R;

public class ScrollToRefreshRecycleView extends CustomRecyclerView {

    private Context context;
    private RefreshView refreshView;
    private LinearLayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    private boolean footerEnabled = true;
    private boolean loading;
    private boolean refreshEnable = true;
    private RecycleRefreshListener refreshListener;
    /**
     * Because this starts at -1, the setOrientation call in initView always builds layoutManager,
     * which onScrolled depends on.
     */
    private int orientation = -1;

    public ScrollToRefreshRecycleView(Context context) {
        super(context);
        initView(context);
    }

    public ScrollToRefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScrollToRefreshRecycleView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The scroll listener is added before the layout manager exists, but onScrolled only runs
        // once scrolling happens, after initView has finished.
        addOnScrollListener(scrollListener);
        setOrientation(LinearLayoutManager.VERTICAL);
        if (footerEnabled) {
            initRefreshFooter();
        }
    }

    private void initRefreshFooter() {
        refreshView = (RefreshView) LayoutInflater.from(context).inflate(R.layout.layout_scroll_refresh_head, null);
        setFooterView(refreshView);
        refreshView.hideAll();
    }

    public void setOrientation(int navigation) {
        if (this.orientation != navigation) {
            this.orientation = navigation;
            // A new non-reversed LinearLayoutManager is built only when the orientation actually
            // changes.
            layoutManager = new LinearLayoutManager(context, orientation, false);
            setLayoutManager(layoutManager);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The observer is attached to the caller's adapter, not to the wrapper; the previous one
        // is detached first so it stops clearing loading.
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    /**
     * Only full changes and inserts end loading; range changes, removals and moves leave the flag
     * set.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            loadComplete();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            loadComplete();
        }
    };

    private void loadComplete() {
        loading = false;
        if (refreshView != null) {
            refreshView.hideAll();
        }
    }

    private OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView localRecycleView, int newState) {
        }

        @Override
        public void onScrolled(RecyclerView localRecycleView, int dx, int dy) {

            if (footerEnabled && refreshEnable) {

                // For example, 10 data rows with no header and one footer give a wrapper count of
                // 11, so the threshold is 11 - 1 - 1 = 9, the last data row; with a header as
                // well, the count is 12 and the threshold is 10, again the last data row.
                int lastItem = layoutManager.findLastCompletelyVisibleItemPosition();
                if (dy > 0 && lastItem >= (wrapperAdapter.getItemCount() - wrapperAdapter.getFooterCount() - 1) && !loading) {

                    // While loading is set, further scrolls do not trigger again until the adapter
                    // reports new data.
                    loading = true;
                    // The footer switches to loading before the listener runs, so a listener that
                    // adds data at once ends with the footer hidden again.
                    refreshView.showLoading();

                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }

                }
            }
        }
    };

    public void setRefreshEnable(boolean b) {
        refreshEnable = b;
    }

    public interface RecycleRefreshListener {
        public void onRefresh();
    }

    /**
     * This replaces any earlier listener; with none set, loading still becomes true, and only an
     * adapter insert or full change clears it.
     */
    public void setOnRefreshCompleteListener(RecycleRefreshListener l) {
        this.refreshListener = l;
    }

}
