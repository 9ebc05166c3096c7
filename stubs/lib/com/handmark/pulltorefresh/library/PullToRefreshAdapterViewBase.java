// Stand-in for the handmark pull-to-refresh library (a fork with extra members): pull-to-refresh
// around a list-like view (AbsListView). Pulls are allowed when the list is at its top or bottom;
// the adapter, item clicks, scroll listener and empty view are passed to the list; the
// last-item-visible listener is called when scrolling brings the end of the list into view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

public abstract class PullToRefreshAdapterViewBase extends PullToRefreshBase<AbsListView>
        implements AbsListView.OnScrollListener {

    private AbsListView.OnScrollListener onScrollListener;
    private OnLastItemVisibleListener onLastItemVisibleListener;
    private View emptyView;
    private boolean lastAtEnd;
    private int lastTotal = -1;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
        list().setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        list().setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode) {
        super(context, mode);
        list().setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
        list().setOnScrollListener(this);
    }

    public void setAdapter(ListAdapter adapter) {
        list().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        list().setOnItemClickListener(listener);
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    /** The empty view is shown in place of the list (inside this view) while the list is empty. */
    public final void setEmptyView(View newEmptyView) {
        FrameLayout wrapper = getRefreshableViewWrapper();
        if (emptyView != null) {
            wrapper.removeView(emptyView);
        }
        if (newEmptyView != null) {
            ViewParent parent = newEmptyView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(newEmptyView);
            }
            // The library also makes the empty view clickable before adding it; this stub does
            // not.
            wrapper.addView(newEmptyView, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mRefreshableView instanceof EmptyViewMethodAccessor) {
            ((EmptyViewMethodAccessor) mRefreshableView).setEmptyViewInternal(newEmptyView);
        } else {
            list().setEmptyView(newEmptyView);
        }
        emptyView = newEmptyView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Called when the list scrolls and on each layout. The listener fires once each time the
        // end comes into view after a scroll (first row no longer shown), and again if the row
        // count changed while the end stayed in view.
        boolean atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
        // The library calls this listener from onScrollStateChanged, once scrolling goes idle with
        // the end in view; here it fires from onScroll instead.
        if (onLastItemVisibleListener != null && atEnd && firstVisibleItem > 0
                && !(lastAtEnd && totalItemCount == lastTotal)) {
            onLastItemVisibleListener.onLastItemVisible();
        }
        lastAtEnd = atEnd;
        lastTotal = totalItemCount;
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    private AbsListView list() {
        return (AbsListView) mRefreshableView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        AbsListView list = list();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // The library allows a first visible position up to 1, compares the child's top with the
        // list's getTop() and treats a missing child as not ready.
        if (list.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = list.getChildAt(0);
        return first == null || first.getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        AbsListView list = list();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int lastVisible = list.getLastVisiblePosition();
        if (lastVisible < list.getCount() - 1) {
            return false;
        }
        View last = list.getChildAt(lastVisible - list.getFirstVisiblePosition());
        return last == null
                || last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
