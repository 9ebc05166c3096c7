// Stand-in for the handmark pull-to-refresh library (a fork with extra members): the base
// pull-to-refresh container. A vertical LinearLayout holding a header loading layout, the
// refreshable view (in a FrameLayout) and a footer loading layout. Negative top/bottom padding
// keeps both loading layouts out of sight; pulling past an edge of the refreshable view scrolls
// this container to reveal one, and letting go past its height starts a refresh. The fork adds
// onRefreshSuccess() and getCustomLoadingLayout().
// Only vertical pulling is done; the pull indicator (setShowIndicator) is not drawn.
// getRefreshableView() is a generic method (subclasses narrow it to their view type) so that
// callers of an app subclass declared with a raw superclass still get their view type.
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        /** A manual refresh shows the footer, as a pull from the end does. */
        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }

        public boolean permitsPullToRefresh() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }
    }

    public enum State {
        /**
         * The library's State also has OVERSCROLLING, which this stub lacks.
         */
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    /** Accepted by the constructors; both styles look the same here. */
    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private static final float FRICTION = 2f;
    private static final int SCROLL_DURATION_MS = 200;
    private static final long SUCCESS_SHOW_MS = 1300;
    private static final int STYLED_ATTR_COUNT = 16;

    protected View mRefreshableView;

    private FrameLayout refreshableViewWrapper;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private boolean showViewWhileRefreshing = true;
    private boolean scrollingWhileRefreshing;
    private boolean layoutVisibilityChangesEnabled = true;
    private OnRefreshListener<?> refreshListener;
    private ValueAnimator scrollAnimator;

    private int touchSlop;
    private float initialY, lastY, lastX;
    private boolean beingDragged;

    private final Runnable resetAfterSuccess = new Runnable() {
        @Override
        public void run() {
            if (isRefreshing()) {
                setState(State.RESET);
            }
        }
    };

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, mode);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // No attribute of this library is declared in the app's resources: subclasses get an
        // array in which every index is unset, so they fall back to their defaults.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[STYLED_ATTR_COUNT]);

        mRefreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(mRefreshableView,
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        headerLayout = createLoadingLayout(context, Mode.PULL_FROM_START, a);
        footerLayout = createLoadingLayout(context, Mode.PULL_FROM_END, a);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        handleStyledAttributes(a);
        a.recycle();
        updateUIForMode();
    }

    // ---- what subclasses provide ----

    protected abstract View createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public abstract Orientation getPullToRefreshScrollDirection();

    /** Hook for subclasses; the base reads nothing from the array. */
    protected void handleStyledAttributes(TypedArray a) {
    }

    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        // Both ends always get a CustomLoadingLayout here; the library builds a rotating or
        // flipping layout from the animation style and scroll direction.
        return new CustomLoadingLayout(context, mode);
    }

    /** The loading layouts of the ends asked for that the current mode shows. */
    protected LoadingLayoutProxy createLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart && mode.showHeaderLoadingLayout()) {
            proxy.addLayout(headerLayout);
        }
        if (includeEnd && mode.showFooterLoadingLayout()) {
            proxy.addLayout(footerLayout);
        }
        return proxy;
    }

    // ---- public API ----

    @SuppressWarnings("unchecked")
    public <V extends View> V getRefreshableView() {
        return (V) mRefreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            updateUIForMode();
        }
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final State getState() {
        return state;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    /** Accepted for the callers; this stand-in draws no pull indicator either way. */
    public void setShowIndicator(boolean showIndicator) {
    }

    public final boolean getShowViewWhileRefreshing() {
        return showViewWhileRefreshing;
    }

    public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshing = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener<?> listener) {
        refreshListener = listener;
    }

    /** Ends a running refresh and hides the loading layout. */
    public void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /** Fork: shows "refresh succeeded" for a moment, then ends the refresh. */
    public void onRefreshSuccess() {
        if (isRefreshing()) {
            createLoadingLayoutProxy(true, true).refreshSuccess();
            removeCallbacks(resetAfterSuccess);
            postDelayed(resetAfterSuccess, SUCCESS_SHOW_MS);
        }
    }

    /** Fork: the header loading layout. */
    public CustomLoadingLayout getCustomLoadingLayout() {
        return headerLayout instanceof CustomLoadingLayout ? (CustomLoadingLayout) headerLayout : null;
    }

    // ---- for subclasses ----

    protected final LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    protected final LoadingLayout getFooterLayout() {
        return footerLayout;
    }

    protected final int getHeaderSize() {
        return headerLayout.getMeasuredHeight();
    }

    protected final int getFooterSize() {
        return footerLayout.getMeasuredHeight();
    }

    protected final FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    /** Stops scrolling from re-showing hidden loading layout children until the next reset. */
    protected void disableLoadingLayoutVisibilityChanges() {
        layoutVisibilityChangesEnabled = false;
    }

    protected final void setState(State newState) {
        setState(newState, true);
    }

    private void setState(State newState, boolean doScroll) {
        state = newState;
        switch (newState) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                activeLayout().pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                activeLayout().releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                onRefreshing(doScroll);
                break;
        }
    }

    /** The refresh has started: show it and call the listener. */
    protected void onRefreshing(boolean doScroll) {
        LoadingLayout layout = activeLayout();
        // Only the active layout shows refreshing here; the library puts every loading layout the
        // mode shows into its refreshing state.
        layout.refreshing();
        if (doScroll) {
            if (showViewWhileRefreshing && layout.getVisibility() != View.GONE) {
                smoothScrollTo(layout == headerLayout ? -getHeaderSize() : getFooterSize());
            } else {
                smoothScrollTo(0);
            }
        }
        // The listener is called at once here; when it scrolls, the library waits for the scroll
        // to the loading layout to finish before calling it.
        if (refreshListener != null) {
            @SuppressWarnings("unchecked")
            OnRefreshListener<T> listener = (OnRefreshListener<T>) refreshListener;
            listener.onRefresh(this);
        }
    }

    /** Back to idle: loading layouts reset and scrolled out of sight. */
    protected void onReset() {
        removeCallbacks(resetAfterSuccess);
        beingDragged = false;
        layoutVisibilityChangesEnabled = true;
        headerLayout.reset();
        footerLayout.reset();
        smoothScrollTo(0);
    }

    /** Scrolls this container; negative values reveal the header, positive the footer. */
    protected final void setHeaderScroll(int value) {
        int max = Math.round(getHeight() / FRICTION);
        if (max > 0) {
            value = Math.max(-max, Math.min(max, value));
        }
        // At scroll zero the library makes both loading layouts invisible; this stub leaves them
        // shown.
        if (layoutVisibilityChangesEnabled) {
            if (value < 0) {
                headerLayout.showInvisibleViews();
            } else if (value > 0) {
                footerLayout.showInvisibleViews();
            }
        }
        scrollTo(0, value);
    }

    protected final void smoothScrollTo(int scrollValue) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
        int from = getScrollY();
        if (from == scrollValue) {
            return;
        }
        // Jumping straight to the value when detached or not laid out is this stub's own; the
        // library always animates the scroll in a posted runnable.
        if (getWindowToken() == null || getHeight() == 0) {
            setHeaderScroll(scrollValue);
            return;
        }
        scrollAnimator = ValueAnimator.ofInt(from, scrollValue);
        scrollAnimator.setDuration(SCROLL_DURATION_MS);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderScroll((Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.start();
    }

    private LoadingLayout activeLayout() {
        return currentMode == Mode.PULL_FROM_START ? headerLayout : footerLayout;
    }

    private void updateUIForMode() {
        headerLayout.setVisibility(mode.showHeaderLoadingLayout() ? View.VISIBLE : View.GONE);
        footerLayout.setVisibility(mode.showFooterLoadingLayout() ? View.VISIBLE : View.GONE);
        currentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Pull the loading layouts just outside the visible area.
        int top = headerLayout.getVisibility() == View.GONE ? 0 : -headerLayout.getMeasuredHeight();
        int bottom = footerLayout.getVisibility() == View.GONE ? 0 : -footerLayout.getMeasuredHeight();
        if (top != getPaddingTop() || bottom != getPaddingBottom()) {
            setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    // ---- the pull gesture ----

    private boolean isReadyForPull() {
        return (mode.showHeaderLoadingLayout() && isReadyForPullStart())
                || (mode.showFooterLoadingLayout() && isReadyForPullEnd());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            beingDragged = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            initialY = lastY = event.getY();
            lastX = event.getX();
            beingDragged = false;
            return false;
        }
        if (beingDragged) {
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            if (isRefreshing() && !scrollingWhileRefreshing) {
                return true;
            }
            float dy = event.getY() - lastY;
            float dx = event.getX() - lastX;
            if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                if (dy > 0 && mode.showHeaderLoadingLayout() && isReadyForPullStart()) {
                    currentMode = Mode.PULL_FROM_START;
                    beingDragged = true;
                } else if (dy < 0 && mode.showFooterLoadingLayout() && isReadyForPullEnd()) {
                    currentMode = Mode.PULL_FROM_END;
                    beingDragged = true;
                }
                if (beingDragged) {
                    initialY = lastY = event.getY();
                }
            }
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh()) {
            return false;
        }
        if (isRefreshing() && !scrollingWhileRefreshing) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    initialY = lastY = event.getY();
                    lastX = event.getX();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    lastY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (state == State.RELEASE_TO_REFRESH && refreshListener != null) {
                        setState(State.REFRESHING, true);
                    } else if (isRefreshing()) {
                        smoothScrollTo(0);
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void pullEvent() {
        boolean fromEnd = currentMode == Mode.PULL_FROM_END;
        float distance = fromEnd ? Math.max(initialY - lastY, 0) : Math.min(initialY - lastY, 0);
        int value = Math.round(distance / FRICTION);
        setHeaderScroll(value);
        if (value != 0 && !isRefreshing()) {
            int size = fromEnd ? getFooterSize() : getHeaderSize();
            // The library also reports the pull fraction to the layout's onPull, and switches to
            // release only once the pull exceeds the layout's size, not on reaching it.
            State next = Math.abs(value) >= size ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
            if (next != state) {
                setState(next);
            }
        }
    }
}
