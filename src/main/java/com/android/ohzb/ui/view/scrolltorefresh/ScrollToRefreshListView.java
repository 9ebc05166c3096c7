/*
 * A ListView that adds a RefreshView as a header (mode 0) or a footer (mode 1). After a touch, it
 * calls OnRefreshCompleteListener.onRefresh once the user scrolls so that the edge of the first or
 * last child lines up with the list's top or bottom edge. The list listens to its own scroll
 * events, runs that check, and then forwards each event to every listener added through
 * setOnScrollListener. The refreshing flag blocks repeat triggers until the caller calls
 * finishRefresh, which resets the indicator and then, in mode 0, offsets the list by minus the
 * indicator's measured height through a method found by reflection.
 */
package com.android.ohzb.ui.view.scrolltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.ohzb.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ScrollToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    private boolean touching = false;
    private Context context;
    private RefreshView refreshView;
    private int refreshViewHeight;
    private boolean refreshing;
    private boolean refreshEnable = true;
    private List<OnScrollListener> scrollListeners;
    private OnRefreshCompleteListener refreshCompleteListener;
    private Method trackMotionScrollMethod;
    private int mode;

    public ScrollToRefreshListView(Context context) {
        super(context);
        initView(context);
    }

    public ScrollToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // mode is read before initView because initRefreshHeader uses it to choose between header
        // and footer; the one-argument constructor leaves mode at 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScrollToRefreshListView);
        this.mode = ta.getInt(0, 0);
        ta.recycle();

        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The list goes to super directly because the overridden setOnScrollListener only collects
        // listeners and does not register them.
        super.setOnScrollListener(this);
        scrollListeners = new ArrayList<OnScrollListener>();
        initRefreshHeader();
        resetRefreshView();
    }

    public void initRefreshHeader() {
        // The root of the inflated layout must be a RefreshView subclass, or this cast throws.
        setRefreshLayout((RefreshView) LayoutInflater.from(context).inflate(R.layout.layout_scroll_refresh_head, null));
        if (mode == 0) {
            addHeaderView(refreshView);
        } else {
            addFooterView(refreshView);
        }

    }

    /**
     * This only changes the field that the scroll check and finishRefresh read; the indicator
     * stays wherever initRefreshHeader placed it.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRefreshLayout(final RefreshView refreshView) {
        this.refreshView = refreshView;
        this.refreshView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // The listener removes itself, so the height is captured once, at the first draw
                // after layout; until then refreshViewHeight is 0.
                refreshView.getViewTreeObserver().removeOnPreDrawListener(this);
                refreshViewHeight = refreshView.getHeight();
                return true;
            }
        });
    }

    public void setRefreshState(int state) {
        // State 0 resets and hides the indicator, 1 shows loading, 2 shows no more data; any other
        // value does nothing.
        switch (state) {
            case 0:
                resetRefreshView();
                refreshView.hideAll();
                break;
            case 1:
                refreshView.showLoading();
                break;
            case 2: {
                refreshView.showNoMoreData();
                break;
            }
        }
    }

    private void resetRefreshView() {
        refreshView.reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN sets touching, and only finishRefresh clears it, so after each refresh
        // a new touch is needed before another trigger.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListeners != null && !scrollListeners.isEmpty()) {
            for (OnScrollListener l : scrollListeners) {
                l.onScrollStateChanged(view, scrollState);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (getAdapter() == null) {// 没有设置Adapter
            return;
        }

        // Scroll callbacks caused by layout or by code, before any touch, are ignored.
        if (!touching) {
            return;
        }

        if (refreshEnable) {// 启用滑动加载

            // Mode 0 checks child 0 while adapter position 0, the header, is visible. Mode 1
            // checks the last visible child once the final row is on screen.
            if (mode == 0 && firstVisibleItem == 0) {// 如果不滑到底部时，列表第一个item是否可见
                checkLoadMore(0);
            } else if (mode == 1 && (firstVisibleItem + visibleItemCount == totalItemCount)) {

                checkLoadMore(visibleItemCount - 1);

            }

        }

        if (scrollListeners != null && !scrollListeners.isEmpty()) {
            for (OnScrollListener l : scrollListeners) {
                l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }


    }

    public void setRefreshEnable(boolean refreshEnable) {
        this.refreshEnable = refreshEnable;
    }

    /**
     * 检测一下什么时候第一个Item在显示的更者是最后一个才在显示
     */

    private void checkLoadMore(int position) {
        // position is a child index among the visible views, not an adapter position.
        View fview = getChildAt(position);
        if (fview != null) {
            int[] firstPos = new int[2];
            int[] parentPos = new int[2];
            fview.getLocationOnScreen(firstPos);
            getLocationOnScreen(parentPos);
            int itemTop = 0;
            int listBottom = 0;
            // In mode 0 the two variables hold the list's top and the first child's top; in mode 1
            // they hold the last child's bottom and the list's bottom, all in screen coordinates.
            if (mode == 0) {
                itemTop = parentPos[1];// 列表的相对位置（上面）
                listBottom = firstPos[1];// 第一个item的包括Margin在内的距离列表中位置(上面)
            } else {
                listBottom = parentPos[1] + getHeight();// 列表的相对位置（下面）
                itemTop = firstPos[1] + fview.getHeight();// 最后个item的包括Margin在内的距离列表中位置(下面)

            }
            // The match must be exact. For example, a list at y=100 with height 800 has its bottom
            // at 900, and a last child at y=840 with height 60 also ends at 900, so it triggers;
            // ending at 899 would not.
            if (itemTop == listBottom && !refreshing) {
                setRefreshState(1);
                // refreshing is set before onRefresh runs, so a listener that calls finishRefresh
                // at once still passes its refreshing check.
                refreshing = true;
                if (refreshCompleteListener != null) {
                    refreshCompleteListener.onRefresh();
                }
            }
        }
    }

    private void trackMotionScrollBy(int val) {

        // The reflected method is looked up once and cached for later calls.
        if (trackMotionScrollMethod == null) {

            Class<?> clazz = this.getClass();
            // Every class up to Object is searched. A class without the method prints a stack
            // trace and leaves the field unchanged, while a later match overwrites an earlier one.
            while (clazz != Object.class) {
                try {
                    trackMotionScrollMethod = clazz.getDeclaredMethod("trackMotionScroll", int.class, int.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                clazz = clazz.getSuperclass();
            }
            if (trackMotionScrollMethod != null) {
                trackMotionScrollMethod.setAccessible(true);
            }

        }

        if (trackMotionScrollMethod != null) {

            try {
                // The same value is passed as both int arguments of trackMotionScroll.
                trackMotionScrollMethod.invoke(this, val, val);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        }
    }

    public void finishRefresh() {
        if (refreshing) {
            resetRefreshView();
            // The offset waits for the next pre-draw, so it runs after the reset indicator has
            // been laid out. refreshing stays true until then, which blocks a new trigger in the
            // meantime.
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    if (mode == 0) {
                        trackMotionScrollBy(-refreshViewHeight);
                    }
                    refreshing = false;
                    return true;
                }
            });

            // Clearing touching means scroll events do nothing until the next ACTION_DOWN.
            touching = false;
        }
    }

    @Override
    public void scrollListBy(int y) {
        // scrollListBy is routed through the same reflected call, with the sign flipped.
        trackMotionScrollBy(-y);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Listeners accumulate; each non-null call adds one and none is ever removed.
        if (l != null) {
            scrollListeners.add(l);
        }
    }

    public interface OnRefreshCompleteListener {
        public void onRefresh();
    }

    public void setOnRefreshCompleteListener(OnRefreshCompleteListener l) {
        this.refreshCompleteListener = l;
    }

}
