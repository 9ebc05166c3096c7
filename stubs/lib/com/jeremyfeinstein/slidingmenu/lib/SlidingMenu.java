// Stand-in for the SlidingMenu library (jfeinstein10): a container with a menu behind its
// content. Declared in a layout with two children: the first is the menu (laid out at the left,
// behindWidth wide), the second the content (full size, drawn above). showMenu() slides the
// content right by behindWidth to uncover the menu and calls OnOpenedListener.onOpened() once it
// is open; showContent() slides it back. A horizontal drag on the content opens or closes the
// menu too, and a tap on the uncovered content closes it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The library's SlidingMenu is a RelativeLayout that builds its own above and behind views, with
 * the menu and content handed over through setMenu and setContent; this stub instead uses its own
 * first and last children from the layout as menu and content.
 */
public class SlidingMenu extends FrameLayout {

    public interface OnOpenedListener {
        void onOpened();
    }

    private int behindWidth = -1;
    private boolean menuShowing;
    private int contentOffset;
    private OnOpenedListener onOpenedListener;
    private ValueAnimator animator;

    private final int touchSlop;
    private float downX, downY;
    private int dragStartOffset;
    private boolean dragging;

    public SlidingMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Width of the menu in pixels; unset, it is 80% of this view's width. */
    public void setBehindWidth(int width) {
        behindWidth = width;
        if (menuShowing) {
            setContentOffset(behindWidth());
        }
        requestLayout();
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        onOpenedListener = listener;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        menuShowing = true;
        View menu = getMenu();
        if (menu != null) {
            menu.setVisibility(VISIBLE);
        }
        slideTo(behindWidth());
    }

    public void showContent() {
        menuShowing = false;
        slideTo(0);
    }

    private View getMenu() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int behindWidth() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return behindWidth >= 0 ? Math.min(behindWidth, width) : Math.round(width * 0.8f);
    }

    private void slideTo(final int target) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (getWindowToken() == null || getWidth() == 0 || contentOffset == target) {
            setContentOffset(target);
            onSlideEnd();
            return;
        }
        animator = ValueAnimator.ofInt(contentOffset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setContentOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    animator = null;
                    onSlideEnd();
                }
            }
        });
        animator.start();
    }

    private void onSlideEnd() {
        View menu = getMenu();
        if (menuShowing) {
            if (onOpenedListener != null) {
                onOpenedListener.onOpened();
            }
        } else if (menu != null) {
            menu.setVisibility(INVISIBLE);
        }
    }

    private void setContentOffset(int offset) {
        contentOffset = offset;
        View content = getContent();
        if (content != null) {
            content.setTranslationX(offset);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View menu = getMenu();
        if (menu != null) {
            menu.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View menu = getMenu();
        if (menu != null) {
            menu.measure(MeasureSpec.makeMeasureSpec(behindWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
        View content = getContent();
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        View menu = getMenu();
        if (menu != null) {
            menu.layout(0, 0, menu.getMeasuredWidth(), height);
        }
        View content = getContent();
        if (content != null) {
            content.layout(0, 0, right - left, height);
            content.setTranslationX(contentOffset);
        }
    }

    // ---- dragging ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // With the menu open, a touch on the uncovered content belongs to this view.
                return menuShowing && ev.getX() >= contentOffset;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
                        && (dx > 0 ? !menuShowing : menuShowing)) {
                    startDrag(ev);
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag(ev);
                }
                if (dragging) {
                    int offset = dragStartOffset + Math.round(ev.getX() - downX);
                    setContentOffset(Math.max(0, Math.min(behindWidth(), offset)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (contentOffset > behindWidth() / 2) {
                        showMenu();
                    } else {
                        showContent();
                    }
                } else if (menuShowing) {
                    showContent();
                }
                return true;
        }
        return true;
    }

    private void startDrag(MotionEvent ev) {
        dragging = true;
        downX = ev.getX();
        dragStartOffset = contentOffset;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        View menu = getMenu();
        if (menu != null) {
            menu.setVisibility(VISIBLE);
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }
}
