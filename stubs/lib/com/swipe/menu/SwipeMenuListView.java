// Stand-in for the com.swipe.menu swipe-menu list library: a ListView whose rows hide a menu at
// their right edge. A horizontal swipe on a row drags its content aside to reveal the menu (it
// stays open when dragged past half the menu width); a tap on a menu button calls
// OnMenuItemClickListener with the row's adapter position, and the menu closes unless the
// listener returns true. While a row is swiped or open, IPtrListener.disablePtr() is called (so
// an enclosing pull-to-refresh keeps still), and enablePtr() once it is closed again.
package com.swipe.menu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * Wraps the app's adapter so each row view sits in a MenuRow with menu buttons to its right, built
 * once per new row from the SwipeMenuCreator. trackSwipe turns a mostly horizontal drag past the
 * touch slop into a row offset clamped to 0..menuWidth. On release the row opens if the offset is
 * past half that width and closes otherwise: two 90 dp items at density 2 give menuWidth 360, so
 * 181 opens and 180 closes. Only one row stays open, and a touch anywhere but the open row only
 * closes it.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /** Returns true to keep the menu open. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface IPtrListener {
        void disablePtr();

        void enablePtr();
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private IPtrListener ptrListener;

    private MenuRow openRow;
    private MenuRow touchedRow;
    private long gestureDownTime = -1;
    private float downX, downY;
    private int startOffset;
    private boolean swiping;
    private boolean swallowGesture;
    private final int touchSlop;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setIPtrListener(IPtrListener listener) {
        this.ptrListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    // ---- opening and closing ----

    private void open(MenuRow row) {
        if (openRow != null && openRow != row) {
            close(openRow);
        }
        openRow = row;
        row.animateTo(row.menuWidth);
        if (ptrListener != null) {
            ptrListener.disablePtr();
        }
    }

    private void close(MenuRow row) {
        row.animateTo(0);
        if (openRow == row) {
            openRow = null;
        }
        if (ptrListener != null) {
            ptrListener.enablePtr();
        }
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackSwipe(ev, false) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return trackSwipe(ev, true) || super.onTouchEvent(ev);
    }

    /** Returns true while the gesture belongs to a row swipe (or is swallowed to close a menu). */
    private boolean trackSwipe(MotionEvent ev, boolean fromTouchEvent) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Both onInterceptTouchEvent and onTouchEvent may see the same down event.
                if (ev.getDownTime() != gestureDownTime) {
                    gestureDownTime = ev.getDownTime();
                    downX = ev.getX();
                    downY = ev.getY();
                    swiping = false;
                    swallowGesture = false;
                    touchedRow = rowAt(ev.getX(), ev.getY());
                    if (openRow != null && openRow != touchedRow) {
                        // A touch elsewhere closes the open menu and does nothing else.
                        close(openRow);
                        swallowGesture = true;
                    }
                }
                return swallowGesture;
            case MotionEvent.ACTION_MOVE:
                if (swallowGesture) {
                    return true;
                }
                if (!swiping && touchedRow != null && touchedRow.menuWidth > 0) {
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        swiping = true;
                        startOffset = touchedRow.offset;
                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        if (ptrListener != null) {
                            ptrListener.disablePtr();
                        }
                        if (fromTouchEvent) {
                            // The list saw the start of this gesture: let it drop any pending tap.
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.onTouchEvent(cancel);
                            cancel.recycle();
                        }
                    }
                }
                if (swiping) {
                    touchedRow.setOffset(startOffset - Math.round(ev.getX() - downX));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swallowGesture) {
                    swallowGesture = false;
                    return true;
                }
                if (swiping) {
                    swiping = false;
                    if (touchedRow.offset > touchedRow.menuWidth / 2) {
                        open(touchedRow);
                    } else {
                        close(touchedRow);
                    }
                    return true;
                }
                return false;
            default:
                return swallowGesture || swiping;
        }
    }

    private MenuRow rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof MenuRow ? (MenuRow) child : null;
    }

    // ---- rows ----

    /** Wraps the app's adapter so that each row view sits in a MenuRow. */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : null;
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            if (row == null) {
                SwipeMenu menu = new SwipeMenu(adapter.getItemViewType(position));
                if (menuCreator != null) {
                    menuCreator.create(menu, menu.getViewType());
                }
                row = new MenuRow(getContext(), menu);
            } else if (row == openRow) {
                openRow = null;
                if (ptrListener != null) {
                    ptrListener.enablePtr();
                }
            }
            row.position = position;
            row.setContent(content);
            row.setOffset(0);
            if (menuCreator != null) {
                menuCreator.invokeIntGetView(content, position);
            }
            return row;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }

    /** A row: the app's content view, with the menu buttons laid out just right of it. */
    private class MenuRow extends ViewGroup {

        final SwipeMenu menu;
        final LinearLayout menuView;
        final int menuWidth;
        View content;
        int position;
        int offset;
        private ValueAnimator animator;

        MenuRow(Context context, SwipeMenu menu) {
            super(context);
            this.menu = menu;
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            int width = 0;
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setBackground(item.getBackground());
                button.setText(item.getTitle());
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                button.setTextColor(item.getTitleColor());
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean keepOpen = menuItemClickListener != null
                                && menuItemClickListener.onMenuItemClick(position, MenuRow.this.menu, index);
                        if (!keepOpen) {
                            close(MenuRow.this);
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
                        LinearLayout.LayoutParams.MATCH_PARENT));
                width += item.getWidth();
            }
            menuWidth = width;
            addView(menuView);
        }

        void setContent(View newContent) {
            if (content == newContent) {
                return;
            }
            if (content != null) {
                removeView(content);
            }
            ViewParent parent = newContent.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(newContent);
            }
            content = newContent;
            addView(newContent, 0);
        }

        void setOffset(int value) {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            applyOffset(value);
        }

        private void applyOffset(int value) {
            offset = Math.max(0, Math.min(menuWidth, value));
            if (content != null && getWidth() > 0) {
                layoutChildren(getWidth(), getHeight());
                invalidate();
            }
        }

        void animateTo(int target) {
            setOffset(offset);
            if (getWindowToken() == null || offset == target) {
                applyOffset(target);
                return;
            }
            animator = ValueAnimator.ofInt(offset, target);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    applyOffset((Integer) animation.getAnimatedValue());
                }
            });
            animator.start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = 0;
            if (content != null) {
                LayoutParams lp = content.getLayoutParams();
                int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0,
                        lp == null ? LayoutParams.WRAP_CONTENT : lp.height);
                content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
                height = content.getMeasuredHeight();
            }
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            layoutChildren(r - l, b - t);
        }

        private void layoutChildren(int width, int height) {
            if (content != null) {
                content.layout(-offset, 0, width - offset, height);
            }
            menuView.layout(width - offset, 0, width - offset + menuWidth, height);
        }
    }
}
