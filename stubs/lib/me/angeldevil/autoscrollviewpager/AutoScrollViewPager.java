// Stand-in for the AutoScrollViewPager library (angeldevil): a support ViewPager that moves to
// the next page every interval once startAutoScroll(interval) is called (back to the first page
// after the last), until stopAutoScroll(). Touching the pager pauses the scrolling; a tap on a
// page calls OnPageClickListener.onPageClick(this, current item).
package me.angeldevil.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class AutoScrollViewPager extends ViewPager {

    public interface OnPageClickListener {
        void onPageClick(AutoScrollViewPager pager, int position);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private OnPageClickListener onPageClickListener;
    private int interval;
    private boolean autoScrolling;
    private boolean touching;
    private float downX, downY;
    private boolean tapCandidate;

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1 && !touching) {
                int next = getCurrentItem() + 1;
                if (next >= count) {
                    setCurrentItem(0, false);
                } else {
                    setCurrentItem(next, true);
                }
            }
            schedule();
        }
    };

    /**
     * Only this constructor exists here, so the pager can be inflated from XML but not made from a
     * Context alone, as the library's one-argument constructor allows.
     */
    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        onPageClickListener = listener;
    }

    /** Moves to the next page every intervalMillis milliseconds. */
    public void startAutoScroll(int intervalMillis) {
        interval = Math.max(1, intervalMillis);
        autoScrolling = true;
        schedule();
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        handler.removeCallbacks(scrollStep);
    }

    private void schedule() {
        handler.removeCallbacks(scrollStep);
        if (autoScrolling) {
            handler.postDelayed(scrollStep, interval);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                tapCandidate = true;
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    tapCandidate = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                schedule();
                if (tapCandidate && onPageClickListener != null && getAdapter() != null
                        && getAdapter().getCount() > 0) {
                    onPageClickListener.onPageClick(this, getCurrentItem());
                }
                tapCandidate = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                tapCandidate = false;
                schedule();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollStep);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }
}
