/*
 * Wraps a StickyExpandableListView in pull-to-refresh behaviour and, when the custom layout option
 * is on, shows the refresh indicator as a list header or footer in place of the base class's own
 * loading layout. handleStyledAttributes reads that option and builds the header and footer
 * CustomLoadingLayouts. The header frame is added to the list right away, while the footer
 * container waits for the first setAdapter call on the inner list class. onRefreshing swaps from
 * the base layout to the in-list layout and scrolls so the two line up. onReset swaps back, and
 * onRefreshComplete shows a success state and resets 1300 ms later. On API 9 and above the inner
 * list passes over-scroll to OverscrollHelper so a pull can start at the list edges.
 */
package com.android.ohzb.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.CustomLoadingLayout;
import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public class PullToRefreshSticktyExpandableView extends PullToRefreshAdapterViewBase {
    /**
     * In-list loading layouts, built in handleStyledAttributes only when customLayoutEnabled is
     * true and null otherwise, which is why every method that touches them first checks that flag.
     */
    private CustomLoadingLayout headerLoadingLayout, footerLoadingLayout;
    /**
     * Wraps footerLoadingLayout; LegacyStickyListView.setAdapter adds it as a non-selectable
     * footer row once, provided it is non-null.
     */
    private FrameLayout footerContainer;
    private boolean customLayoutEnabled;

    /**
     * The base class builds its scrollable child through this; the returned list becomes
     * mRefreshableView, which the rest of this class casts to StickyExpandableListView.
     */
    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createListView(context, attrs);
    }

    public PullToRefreshSticktyExpandableView(Context context) {
        super(context);
    }

    public PullToRefreshSticktyExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshSticktyExpandableView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshSticktyExpandableView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    protected void onRefreshing(boolean doScroll) {

        // The adapter includes the added header and footer rows, so isEmpty depends on how the
        // list wrapper reports them.
        ListAdapter adapter = ((StickyExpandableListView) mRefreshableView).getAdapter();

        // Falls back to the base behaviour unless the custom layout is on, the base view should
        // show while refreshing, and the adapter has items; with a missing or empty adapter there
        // is no row to scroll to.
        if (!(customLayoutEnabled && getShowViewWhileRefreshing() && null != adapter && !adapter
                .isEmpty())) {
            super.onRefreshing(doScroll);
            return;
        }

        // The base is told not to scroll, because this method does its own scrolling below with
        // the in-list layout.
        super.onRefreshing(false);

        final LoadingLayout originalLoadingLayout, listViewLoadingLayout, oppositeListViewLoadingLayout;
        final int selection, scrollToY;

        // Footer side for PULL_FROM_END and MANUAL_REFRESH_ONLY, header side otherwise. selection
        // is the last row (count - 1) or row 0, and scrollToY shifts the current scroll by the
        // loading layout size; for example, scrollY 0 with a 120 px header gives 120, and with a
        // 120 px footer gives -120.
        switch (getCurrentMode()) {
            case MANUAL_REFRESH_ONLY:
            case PULL_FROM_END:
                originalLoadingLayout = getFooterLayout();
                listViewLoadingLayout = footerLoadingLayout;
                oppositeListViewLoadingLayout = headerLoadingLayout;
                selection = ((StickyExpandableListView) mRefreshableView).getCount() - 1;
                scrollToY = getScrollY() - getFooterSize();
                break;
            case PULL_FROM_START:
            default:
                originalLoadingLayout = getHeaderLayout();
                listViewLoadingLayout = headerLoadingLayout;
                oppositeListViewLoadingLayout = footerLoadingLayout;
                selection = 0;
                scrollToY = getScrollY() + getHeaderSize();
                break;
        }

        // Hide our original Loading View
        originalLoadingLayout.reset();
        originalLoadingLayout.hideAllViews();

        // Hide the opposite ListView Loading View and show this one
        oppositeListViewLoadingLayout.setVisibility(View.GONE);
        // Only one in-list layout is visible at a time, so onReset can tell which side was
        // refreshing from its visibility.
        listViewLoadingLayout.setVisibility(View.VISIBLE);

        // Notify Loading View that we are refreshing
        listViewLoadingLayout.refreshing();

        // Without doScroll the in-list layout is only shown and set refreshing, and the scroll
        // position is left alone.
        if (doScroll) {
            // We need to disable the automatic visibility changes for now
            disableLoadingLayoutVisibilityChanges();

            // We scroll slightly so that the ListView's header/footer is at the
            // same Y position as our normal header/footer
            setHeaderScroll(scrollToY);

            // Make sure the ListView is scrolled to show the loading
            // header/footer
            ((StickyExpandableListView) mRefreshableView).setSelection(selection);

            // Smooth scroll as normal
            smoothScrollTo(0);
        }
    }

    /**
     * Reverses onRefreshing: if the in-list loading layout is visible, it is hidden, the base
     * layout is shown again and the list may be put back at its edge, all before the base reset
     * runs.
     */
    @Override
    protected void onReset() {
        /**
         * If the extras are not enabled, just call up to super and return.
         */
        if (!customLayoutEnabled) {
            super.onReset();
            return;
        }

        final LoadingLayout originalLoadingLayout;
        final LoadingLayout listViewLoadingLayout;

        final int scrollToHeight;
        final int selection;
        final boolean scrollLvToEdge;

        // scrollLvToEdge is true only when the edge row is within one position of the visible
        // edge. For example, with 50 rows and lastVisible 48, |48 - 49| = 1, so the list is
        // snapped; with lastVisible 40 it stays where the user scrolled.
        switch (getCurrentMode()) {
            case MANUAL_REFRESH_ONLY:
            case PULL_FROM_END:
                originalLoadingLayout = getFooterLayout();
                listViewLoadingLayout = footerLoadingLayout;
                selection = ((StickyExpandableListView) mRefreshableView).getCount() - 1;
                scrollToHeight = getFooterSize();
                scrollLvToEdge = Math.abs(((StickyExpandableListView) mRefreshableView)
                        .getLastVisiblePosition() - selection) <= 1;
                break;
            case PULL_FROM_START:
            default:
                originalLoadingLayout = getHeaderLayout();
                listViewLoadingLayout = headerLoadingLayout;
                // The signs here are the reverse of the shift in onRefreshing: negative header
                // size and positive footer size.
                scrollToHeight = -getHeaderSize();
                selection = 0;
                scrollLvToEdge = Math.abs(((StickyExpandableListView) mRefreshableView)
                        .getFirstVisiblePosition() - selection) <= 1;
                break;
        }

        // If the ListView header loading layout is showing, then we need to
        // flip so that the original one is showing instead
        if (listViewLoadingLayout.getVisibility() == View.VISIBLE) {

            // Set our Original View to Visible
            originalLoadingLayout.showInvisibleViews();

            // Hide the ListView Header/Footer
            listViewLoadingLayout.setVisibility(View.GONE);

            /**
             * Scroll so the View is at the same Y as the ListView
             * header/footer, but only scroll if: we've pulled to refresh and
             * it's positioned correctly
             */
            if (scrollLvToEdge && getState() != State.MANUAL_REFRESHING) {
                ((StickyExpandableListView) mRefreshableView).setSelection(selection);
                setHeaderScroll(scrollToHeight);
            }
        }

        // Finally, call up to super
        super.onReset();
    }

    /**
     * With the custom layout on, the matching in-list layout shows its success state first. The
     * switch to RESET comes 1300 ms later, and only if the view is still refreshing, so a reset
     * that already happened in between is not repeated.
     */
    @Override
    public void onRefreshComplete() {
        if (!customLayoutEnabled) {
            super.onRefreshComplete();
            return;
        }
        final Mode currentMode = getCurrentMode();
        final CustomLoadingLayout loadingLayout = (currentMode == Mode.PULL_FROM_END
                || currentMode == Mode.MANUAL_REFRESH_ONLY) ? footerLoadingLayout : headerLoadingLayout;
        loadingLayout.refreshSuccess();
        // The delayed runnable is posted on the loading layout's own handler queue.
        loadingLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isRefreshing()) {
                    PullToRefreshSticktyExpandableView.this.setState(State.RESET);
                }
            }
        }, 1300);
    }

    /**
     * Adds the in-list layouts to the proxy, so settings made through the proxy reach them as
     * well. Each is added only for the side the current mode shows.
     */
    @Override
    protected LoadingLayoutProxy createLoadingLayoutProxy(final boolean includeStart,
                                                          final boolean includeEnd) {
        LoadingLayoutProxy proxy = super.createLoadingLayoutProxy(includeStart, includeEnd);

        if (customLayoutEnabled) {

            final Mode mode = getMode();

            if (includeStart && mode.showHeaderLoadingLayout()) {
                proxy.addLayout(headerLoadingLayout);
            }
            if (includeEnd && mode.showFooterLoadingLayout()) {
                proxy.addLayout(footerLoadingLayout);
            }
        }

        return proxy;
    }

    /**
     * Reads the custom layout flag from styled attribute index 14, defaulting to true. It then
     * builds both in-list loading layouts as GONE, so they take no space until onRefreshing shows
     * one.
     */
    @Override
    protected void handleStyledAttributes(TypedArray a) {
        super.handleStyledAttributes(a);

        /**
         * Allow Extras to be used if enabled
         */
        customLayoutEnabled = a.getBoolean(14, true);

        if (customLayoutEnabled) {

            final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

            /**
             * Create Loading Views ready for use later
             */
            FrameLayout frame = new FrameLayout(getContext());
            // The cast requires createLoadingLayout to return a CustomLoadingLayout; any other
            // LoadingLayout throws ClassCastException here.
            headerLoadingLayout = (CustomLoadingLayout) createLoadingLayout(getContext(),
                    Mode.PULL_FROM_START, a);
            headerLoadingLayout.setVisibility(View.GONE);
            // The frame is added as a non-selectable header row, so it sits at row 0, the row that
            // onRefreshing selects for the header side.
            frame.addView(headerLoadingLayout, lp);
            ((StickyExpandableListView) mRefreshableView).addHeaderView(frame, null, false);

            // The footer is only wrapped here; LegacyStickyListView.setAdapter adds it to the
            // list.
            footerContainer = new FrameLayout(getContext());
            footerLoadingLayout = (CustomLoadingLayout) createLoadingLayout(getContext(),
                    Mode.PULL_FROM_END, a);
            footerLoadingLayout.setVisibility(View.GONE);
            footerContainer.addView(footerLoadingLayout, lp);

            /**
             * If the value for Scrolling While Refreshing hasn't been
             * explicitly set via XML, enable Scrolling While Refreshing.
             */
            if (!a.hasValue(13)) {
                // Enabled only when attribute index 13 is absent, so a value given in XML is kept.
                setScrollingWhileRefreshingEnabled(true);
            }
        }
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    /**
     * API 9 and above get the subclass that forwards over-scroll; older versions get the plain
     * list, which has no overScrollBy to hook.
     */
    protected StickyExpandableListView instantiateListView(Context context, AttributeSet attrs) {
        StickyExpandableListView lv;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            lv = new OverscrollStickyListView(context, attrs);
        } else {
            lv = new LegacyStickyListView(context, attrs);
        }
        return lv;
    }

    protected StickyExpandableListView createListView(Context context, AttributeSet attrs) {
        final StickyExpandableListView lv = instantiateListView(context, attrs);
        // Gives the list the standard android.R.id.list id.
        lv.setId(android.R.id.list);
        return lv;
    }

    /**
     * Runs the normal over-scroll first and keeps its result, then hands the deltas, scroll values
     * and touch flag to OverscrollHelper so the container can react when the list is pushed past
     * an edge.
     */
    @TargetApi(9)
    final class OverscrollStickyListView extends LegacyStickyListView {
        public OverscrollStickyListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                       int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                       boolean isTouchEvent) {

            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                    scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            // Does all of the hard work...
            OverscrollHelper.overScrollBy(PullToRefreshSticktyExpandableView.this, deltaX, scrollX, deltaY, scrollY,
                    isTouchEvent);

            return returnValue;
        }
    }

    /**
     * Inserts the footer before the adapter is set and routes setEmptyView through the outer view,
     * while setEmptyViewInternal reaches the list's own implementation.
     */
    protected class LegacyStickyListView extends StickyExpandableListView implements
            EmptyViewMethodAccessor {

        /**
         * Stops the footer from being added a second time when setAdapter is called again.
         */
        private boolean footerAdded = false;

        public LegacyStickyListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // An IndexOutOfBoundsException thrown while drawing children is printed and swallowed,
            // so that frame may be drawn incompletely instead of crashing.
            try {
                super.dispatchDraw(canvas);
            }catch (IndexOutOfBoundsException e){
                e.printStackTrace();
            }
        }

        @Override
        public void setAdapter(ListAdapter adapter) {
            // The footer goes in before super.setAdapter, because ListView on older platforms only
            // accepts footers added before the adapter is set.
            if (null != footerContainer && !footerAdded) {
                addFooterView(footerContainer, null, false);
                footerAdded = true;
            }
            super.setAdapter(adapter);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // Reports the event as unhandled (false) when dispatch throws
            // IndexOutOfBoundsException.
            boolean b = false;

            try {
                b = super.dispatchTouchEvent(ev);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

            return b;
        }

        @Override
        public void setEmptyView(View emptyView) {
            // Redirects to the outer pull-to-refresh view, so the empty view is placed by the
            // container rather than by the list itself.
            PullToRefreshSticktyExpandableView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }
    }
}
