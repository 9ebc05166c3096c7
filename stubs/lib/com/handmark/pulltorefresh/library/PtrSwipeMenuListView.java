// Stand-in for the handmark pull-to-refresh library (a fork with extra members): the fork's
// pull-to-refresh around a com.swipe.menu.SwipeMenuListView (rows that swipe open a menu).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;
import com.swipe.menu.SwipeMenuListView;

/**
 * Wraps the SwipeMenuListView that createRefreshableView builds; the inner list sends setEmptyView
 * to this wrapper and setEmptyViewInternal to ListView itself, as the library's own lists do.
 */
public class PtrSwipeMenuListView extends PullToRefreshAdapterViewBase {

    public PtrSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @SuppressWarnings("unchecked")
    public SwipeMenuListView getRefreshableView() {
        return (SwipeMenuListView) mRefreshableView;
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
        SwipeMenuListView listView = new InternalSwipeMenuListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    protected class InternalSwipeMenuListView extends SwipeMenuListView implements EmptyViewMethodAccessor {

        public InternalSwipeMenuListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyView(View emptyView) {
            PtrSwipeMenuListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }
    }
}
