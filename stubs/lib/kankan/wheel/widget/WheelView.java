// Stand-in for the kankan wheel widget library: a vertical picker wheel. It shows five item
// views from its adapter around the current item (marked by two lines); dragging moves the
// items, a fling keeps them going and settles on an item, a tap on an item above or below the
// centre scrolls to it. Each change of the current item, from code or from scrolling, is
// reported to the changing listeners.
package kankan.wheel.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends ViewGroup {

    /**
     * Fixed at five here, unlike the kankan WheelView, which defaults to five visible items but
     * lets setVisibleItems change the count.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter adapter;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    /** Item index of each child view, in child order. */
    private final List<Integer> childItems = new ArrayList<Integer>();
    private final List<View> recycledViews = new ArrayList<View>();
    private int itemHeight;
    /** How far the items are moved down (+) or up (-) from rest; under half an item. */
    private int offset;

    private final Paint linePaint = new Paint();
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private float downY, lastY;
    private boolean dragged;
    private ValueAnimator scrollAnimator;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel(false);
        }

        @Override
        public void onInvalidated() {
            invalidateWheel(true);
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = viewAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        invalidateWheel(true);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Makes index the current item; an index outside the adapter's items is ignored. */
    public void setCurrentItem(int index) {
        // Only this unanimated form exists here; the kankan WheelView also has
        // setCurrentItem(index, animated), which can scroll to the new item instead of jumping.
        if (index < 0 || index >= itemsCount()) {
            return;
        }
        stopScrolling();
        offset = 0;
        if (index != currentItem) {
            changeItem(index);
        } else {
            requestLayout();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /** Rebuilds the item views from the adapter; clearCaches drops the views kept for reuse. */
    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            recycledViews.clear();
        }
        rebuildItems();
        if (clearCaches) {
            recycledViews.clear();
        }
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void changeItem(int newItem) {
        int old = currentItem;
        currentItem = newItem;
        rebuildItems();
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, newItem);
        }
    }

    /** Child views for the visible items plus one more at each end, for scrolling. */
    private void rebuildItems() {
        for (int i = 0; i < getChildCount(); i++) {
            recycledViews.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        childItems.clear();
        int count = itemsCount();
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int index = currentItem - half; index <= currentItem + half; index++) {
            if (index < 0 || index >= count) {
                continue;
            }
            View convert = recycledViews.isEmpty() ? null : recycledViews.remove(recycledViews.size() - 1);
            View view = adapter.getItem(index, convert, this);
            if (view == null) {
                continue;
            }
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            addViewInLayout(view, -1, generateDefaultLayoutParams(), true);
            childItems.add(index);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int contentWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(unspecified, unspecified);
            contentWidth = Math.max(contentWidth, child.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        if (widthMode == MeasureSpec.EXACTLY
                || (widthMode == MeasureSpec.AT_MOST && contentWidth + horizontalPadding > widthSize)) {
            contentWidth = Math.max(0, widthSize - horizontalPadding);
        }
        itemHeight = maxHeight > 0 ? maxHeight : Math.round(36 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
        }
        int height = VISIBLE_ITEMS * itemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(contentWidth + horizontalPadding, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int centerTop = (b - t) / 2 - itemHeight / 2;
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = centerTop + (childItems.get(i) - currentItem) * itemHeight + offset;
            child.layout(left, top, left + child.getMeasuredWidth(), top + itemHeight);
        }
    }

    /**
     * Only two lines mark the centre here; the kankan WheelView also paints a centre highlight
     * drawable and shading gradients over the top and bottom items.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float centerTop = getHeight() / 2f - itemHeight / 2f;
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
    }

    // ---- scrolling ----

    /** Moves the items by dy pixels, stepping the current item as the centre passes items. */
    private void moveBy(int dy) {
        int count = itemsCount();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        offset += dy;
        while (offset > itemHeight / 2 && currentItem > 0) {
            offset -= itemHeight;
            changeItem(currentItem - 1);
        }
        while (offset < -itemHeight / 2 && currentItem < count - 1) {
            offset += itemHeight;
            changeItem(currentItem + 1);
        }
        // The wheel stops at the first and last item here, with no cyclic mode; the kankan
        // WheelView can wrap round past either end after setCyclic(true).
        if ((currentItem == 0 && offset > 0) || (currentItem >= count - 1 && offset < 0)) {
            offset = 0;
        }
        requestLayout();
        invalidate();
    }

    /** Scrolls by distance pixels (rounded so that the wheel stops on an item), animated. */
    private void scrollSmoothlyBy(int distance) {
        stopScrolling();
        if (itemHeight == 0) {
            return;
        }
        int target = Math.round((offset + distance) / (float) itemHeight) * itemHeight - offset;
        if (target == 0) {
            return;
        }
        scrollAnimator = ValueAnimator.ofInt(0, target);
        scrollAnimator.setInterpolator(new DecelerateInterpolator());
        scrollAnimator.setDuration(Math.min(800, 150 + 40 * Math.abs(target) / itemHeight));
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private int done;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                moveBy(value - done);
                done = value;
            }
        });
        scrollAnimator.start();
    }

    private void stopScrolling() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
    }

    /**
     * No scrolling listeners are told when a drag or fling starts or ends here; the kankan
     * WheelView reports both to its OnWheelScrollListener objects.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopScrolling();
                downY = lastY = event.getY();
                dragged = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragged && Math.abs(event.getY() - downY) > touchSlop) {
                    dragged = true;
                }
                if (dragged) {
                    int dy = Math.round(event.getY() - lastY);
                    lastY += dy;
                    moveBy(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragged) {
                    scrollSmoothlyBy(Math.round(velocity * 0.3f));
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP && itemHeight > 0) {
                    // A tap: bring the tapped item to the centre.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    scrollSmoothlyBy(-rows * itemHeight);
                }
                return true;
        }
        return true;
    }
}
