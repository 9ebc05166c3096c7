/*
 * Extends ExpandableListView with two behaviours. The first is a pinned header that shows the
 * group of the first visible row. The second is a horizontal swipe that slides a row left to
 * reveal an area of rightWidth pixels, animated by ScrollHandler. onInterceptTouchEvent records
 * the down point and the touched row, onTouchEvent resolves the direction and drags the row, and
 * release either opens or closes it. onScroll and onLayout feed the first visible position into
 * updateHeader, and dispatchDraw paints the header over the rows. Open and closed group states
 * live in groupStates, and the adapter, which must be a StickyAdapter, is told of every change.
 */
package com.android.ohzb.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.HashMap;
import java.util.Map;

public class StickyExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener,
        ExpandableListView.OnGroupClickListener {
    private static final String TAG = StickyExpandableListView.class.getSimpleName();

    /**
     * When false, touches that start on footer rows (footerSwipeable) or list header views
     * (headerSwipeable) skip the swipe and header-tap handling; see isTouchValid and
     * isHeaderTouchable.
     */
    private boolean footerSwipeable;
    private boolean headerSwipeable;

    /**
     * Set on every ACTION_DOWN from pointToPosition and the packed position under the finger;
     * touchedGroup and touchedChild return to -1 when a swipe ends.
     */
    private int touchedPosition;
    private int touchedGroup;
    private int touchedChild;
    private int touchType;

    private float downX;
    private float downY;
    /**
     * Tri-state: null until resolveSwipeDirection decides, then true for a horizontal gesture or
     * false for a vertical one; reset to null on each ACTION_DOWN.
     */
    private Boolean horizontalScroll;
    /**
     * The caller's listener; the list registers itself with the superclass and forwards both
     * callbacks here, so header updates keep running.
     */
    private OnScrollListener scrollListener;

    /**
     * headerVisible gates drawing in dispatchDraw, and headerWidth/headerHeight are the measured
     * header size from onMeasure, which bound the tap area.
     */
    private boolean headerVisible;
    private View headerView;
    private int headerWidth;
    private int headerHeight;
    /**
     * Last value from getHeaderState seen by onLayout or compared in updateHeader; starts at -1 so
     * the first layout always differs.
     */
    private int lastHeaderState;

    /**
     * Group position to 1 (opened) or 0 (closed); a missing key reads as 0 through getGroupState.
     */
    private Map<Integer, Integer> groupStates;// Don't record the childState.

    private StickyAdapter stickyAdapter;
    /**
     * Row views under the previous and the current ACTION_DOWN; when they differ, a new row was
     * touched while another may still be open.
     */
    private View previousHeaderView;
    private View currentHeaderView;

    private int groupRightViewWidth;
    private int childRightViewWidth;
    /**
     * Swipe limit for the current gesture, copied at ACTION_DOWN from childRightViewWidth or
     * groupRightViewWidth depending on the row type.
     */
    private int rightWidth;
    private boolean headerDragable = false;

    private boolean swiping = false;
    private boolean rightViewOpened;

    /**
     * ScrollHandler moves by distance * 10 / 100, about a tenth of the distance per frame, posts
     * frames 10 ms apart and jumps straight to the target when under 10 pixels away.
     */
    private final int animationSteps = 100;
    private final int animationMinDistance = 10;


    public StickyExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        footerSwipeable = false;
        headerSwipeable = false;
        touchedGroup = -1;
        touchedChild = -1;
        // -1 matches none of the states 0 to 2, so the first onLayout always refreshes the header.
        lastHeaderState = -1;
        initState();
    }

    /**
     * Called when this is instantiated.
     */
    private void initState() {
        groupStates = new HashMap<Integer, Integer>();
        initListeners();
    }

    public int getDuration() {
        return 200;
    }

    /**
     * Only one header view can exist.
     */
    public void setHeaderView(View view) {
        // The header is never added as a child; this list measures, lays out and draws it. The
        // layout params let measureChild size it to full width and wrap its height.
        headerView = view;
        AbsListView.LayoutParams p = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(p);
        if (headerView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    private void initListeners() {
        // Registers through super because the override below only stores the caller's listener;
        // calling it here would store this list and never register it.
        super.setOnScrollListener(this);
        setOnGroupClickListener(this);
    }

    /**
     * Toggles the first visible group. Called when the sticky header view is
     * tapped.
     */
    private void toggleFirstGroup() {
        int firstPosition = getFirstVisiblePosition();
        // Converts the flat first visible position to the index of the group that contains it.
        firstPosition = ExpandableListView.getPackedPositionGroup(getExpandableListPosition(firstPosition));
        // Group state: 1 = opened, 0 = closed
        if (getGroupState(firstPosition) == 1) {
            collapseGroup(firstPosition);
            setGroupState(firstPosition, 0);
        } else {
            expandGroup(firstPosition);
            setGroupState(firstPosition, 1);
        }
        // Scrolls the list so the toggled group sits at the top.
        setSelectedGroup(firstPosition);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // While a row is open, keeps ancestors from taking the gesture until release.
                if(rightViewOpened) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                horizontalScroll = null;
                swiping = false;
                downX = x;
                downY = y;
                // pointToPosition gives -1 when no row is under the point.
                touchedPosition = pointToPosition((int)downX, (int) downY);
                long pos = getExpandableListPosition(touchedPosition);
                touchedGroup = ExpandableListView.getPackedPositionGroup(pos);
                touchedChild = ExpandableListView.getPackedPositionChild(pos);
                touchType = ExpandableListView.getPackedPositionType(pos);
                if (stickyAdapter == null) {
                    return intercept;
                }
                int headers = getHeaderViewsCount();
                // Arms a swipe only for child rows, or for group rows when headerDragable is set,
                // and never for list header views. For example, with one header view, position 0
                // is skipped.
                if (((touchType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) || ((touchType == ExpandableListView.PACKED_POSITION_TYPE_GROUP) && headerDragable))
                        && (touchedPosition - headers >= 0)) {
                    swiping = true;
                    // getChildAt takes an index relative to the first visible row, not a flat
                    // position.
                    View newView = getChildAt(touchedPosition - getFirstVisiblePosition());
                    previousHeaderView = currentHeaderView;
                    currentHeaderView = newView;
                    if(touchType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                        rightWidth = childRightViewWidth;
                    }else{
                        rightWidth = groupRightViewWidth;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                // Closes the open row when the touch landed on another row or left of the revealed
                // area. With width 1080 and rightWidth 200, a release at x 900 closes it, but one
                // at x 950 does not.
                if (rightViewOpened && ((previousHeaderView != currentHeaderView) || isWithinSwipeRange(x))) {
                    closeRightView(previousHeaderView);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (swiping) {
                    float dx = x - downX;
                    float dy = y - downY;
                    // Steals the gesture from the rows only once both axes moved at least 5
                    // pixels, so later moves reach onTouchEvent.
                    if(Math.abs(dx) >= 5 && Math.abs(dy) >= 5){
                        return true;
                    }
                }
                break;
        }
        intercept = super.onInterceptTouchEvent(event);
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean consumed = false;
        float x = ev.getX();
        float y = ev.getY();
        // downX and downY come from onInterceptTouchEvent, so this tests where the gesture began,
        // not the current point.
        if (isTouchValid(downX, downY) && isHeaderTouchable(downX, downY)) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (swiping) {
                        float dx = x - downX;
                        float dy = y - downY;
                        if (dx == 0 && dy == 0) {
                            break;
                        }else if(horizontalScroll != null || resolveSwipeDirection(dx, dy)) {
                            if (horizontalScroll) {
                                if (rightViewOpened && previousHeaderView != currentHeaderView) {
                                    closeRightView(previousHeaderView);
                                }
                                if (rightViewOpened && previousHeaderView == currentHeaderView) {
                                    // When the same row is already open, the drag continues from
                                    // the open offset. With rightWidth 200, moving right by 50
                                    // gives dx -150, so the row scrolls to 150 and closes
                                    // gradually.
                                    dx -= rightWidth;
                                }
                                // Only offsets strictly between 0 and -rightWidth are applied;
                                // moves beyond either end leave the row where it is but are still
                                // consumed.
                                if (dx < 0 && dx > -rightWidth && currentHeaderView != null) {
                                    // The adapter hears only about child rows, since touchedChild
                                    // is -1 for group rows.
                                    if(stickyAdapter != null && touchedGroup >= 0 && touchedChild >= 0) {
                                        stickyAdapter.onChildScrolled(touchedGroup, touchedChild);
                                    }
                                    currentHeaderView.scrollTo((int) -dx, 0);
                                }
                                // Consuming horizontal moves keeps the list from scrolling
                                // vertically during the drag.
                                return true;
                            } else if (rightViewOpened) {
                                closeRightView(previousHeaderView);
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (swiping) {
                        swiping = false;
                        touchedChild = -1;
                        touchedGroup = -1;
                        resetHeaderPressed();
                        // While a row is open, any release ends with it closed.
                        if (rightViewOpened) {
                            closeRightView(previousHeaderView);
                            return true;
                        } else {
                            if (horizontalScroll != null && horizontalScroll) {
                                // Opens when the finger travelled left more than half of
                                // rightWidth (integer half). With rightWidth 200, a move from 600
                                // to 480 gives 120 > 100, so it opens.
                                if (downX - x > rightWidth / 2) {
                                    openRightView(currentHeaderView);
                                } else {
                                    closeRightView(currentHeaderView);
                                }
                                return true;
                            }
                        }
                    }
                    break;
            }
            // Header tap: a down inside the header bounds is consumed, and a matching up toggles
            // the first visible group.
            if (headerVisible) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = ev.getX();
                        downY = ev.getY();
                        if (downX <= headerWidth && downY <= headerHeight) {
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        float upX = ev.getX();
                        float upY = ev.getY();
                        float offsetX = Math.abs(upX - downX);
                        float offsetY = Math.abs(upY - downY);
                        // The release must land inside the header, and the travel may not exceed
                        // the header size on either axis.
                        if ((upX <= headerWidth && upY <= headerHeight) && (offsetX <= headerWidth && offsetY <= headerHeight)) {
                            if (headerView != null) {
                                toggleFirstGroup();
                            }
                            return true;
                        }
                        break;
                }
            }
            consumed = super.onTouchEvent(ev);
        } else {
            consumed = super.onTouchEvent(ev);
        }
        return consumed;
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast requires a StickyAdapter; any other adapter type throws ClassCastException.
        stickyAdapter = (StickyAdapter)adapter;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // A group tap first closes any row left open by a swipe.
        if (rightViewOpened) {
            closeRightViewHeader();
        }
        // Group state: 0 = closed, 1 = opened
        if (getGroupState(groupPosition) == 0) {
            setGroupState(groupPosition, 1);
            parent.setSelectedGroup(groupPosition);
            parent.expandGroup(groupPosition);
        } else if (getGroupState(groupPosition) == 1) {
            setGroupState(groupPosition, 0);
            parent.collapseGroup(groupPosition);
        }
        // Refreshes the header as if the group row itself were first visible (child -1).
        updateHeader(groupPosition, -1);
        return true;// Returning true keeps ExpandableListView from toggling
                    // the group itself.
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // forceLayout makes the header measure again even when its specs are unchanged.
            headerView.forceLayout();
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Recomputes the header state for the first visible row, and only a change of state
        // rebinds and lays out the header here.
        long pos = getExpandableListPosition(getFirstVisiblePosition());
        int group = ExpandableListView.getPackedPositionGroup(pos);
        int child = ExpandableListView.getPackedPositionChild(pos);
        int state = getHeaderState(group, child);
        if (headerView != null && stickyAdapter != null && state != lastHeaderState) {
            lastHeaderState = state;
            updateHeader(group, child);
            headerView.layout(0, 0, headerWidth, headerHeight);
        }
    }

    /**
     * Update HeaderView.
     */
    public void updateHeader(int group, int child) {
        // Needs a header view, an adapter and at least one group; otherwise headerVisible keeps
        // its last value.
        if (headerView != null && stickyAdapter != null && stickyAdapter.getGroupCount() != 0) {
            int state = getHeaderState(group, child);
            int delta = 0;
            switch (state) {
                case 0: // not visible
                    headerVisible = false;
                    break;
                case 1: // visible
                    stickyAdapter.updateHeaderView(headerView, group, child, 255);
                    // A changed state asks for a fresh layout so onLayout records it in
                    // lastHeaderState.
                    if (lastHeaderState != state) {
                        requestLayout();
                    }
                    if (headerView.getTop() != 0) {
                        headerView.layout(0, 0, headerWidth, headerHeight);
                    }
                    headerVisible = true;
                    break;
                case 2: // pushed up by the next group
                    // In state 2 the first visible row is the group's last child, and its bottom
                    // is the room left for the header. With height 100 and bottom 40, the top
                    // becomes -60 and alpha 255 * 40 / 100 = 102.
                    delta = getChildAt(0).getBottom();
                    // The local uses the laid-out height; the layout call below uses the measured
                    // field through this.headerHeight.
                    int headerHeight = headerView.getHeight();
                    int alpha = 255;
                    int headerTop = 0;
                    if (delta < headerHeight) {
                        headerTop = delta - headerHeight;
                        alpha = 255 * (headerHeight + headerTop) / headerHeight;
                    }
                    stickyAdapter.updateHeaderView(headerView, group, child, alpha);
                    if (lastHeaderState != state) {
                        requestLayout();
                    }
                    if (headerView.getTop() != headerTop) {
                        headerView.layout(0, headerTop, headerWidth, headerTop + this.headerHeight);
                    }
                    headerVisible = true;
                    break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the rows puts the header over them.
        super.dispatchDraw(canvas);
        if (headerVisible) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Every scroll frame recomputes the header from the first visible flat position before
        // forwarding the event.
        long pos = getExpandableListPosition(firstVisibleItem);
        int group = ExpandableListView.getPackedPositionGroup(pos);
        int child = ExpandableListView.getPackedPositionChild(pos);
        updateHeader(group, child);
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Get header view state: 0 = not visible, 1 = visible, 2 = pushed.
     */
    public int getHeaderState(int group, int child) {
        int state = 0;
        if (group >= 0) {
            // A group row (child -1) whose group has no children also gives state 2, since -1
            // equals 0 - 1. A negative group gives 0.
            if (child == stickyAdapter.getChildrenCount(group) - 1) {
                state = 2;
            } else if (child != -1 || isGroupExpanded(group)) {
                state = 1;
            } else {
                state = 0;
            }
        }
        return state;
    }

    public void setGroupState(int groupPos, int state) {
        // Uses stickyAdapter, so setAdapter must have run first.
        groupStates.put(groupPos, state);
        stickyAdapter.notifyGroupStateChanged(groupPos);
    }

    private boolean isWithinSwipeRange(float x) {
        // True when x is left of the revealed area on the right edge.
        return x < (getWidth() - rightWidth);
    }

    private boolean resolveSwipeDirection(float dx, float dy) {
        boolean resolved = true;
        // A direction needs more than 30 pixels on one axis and more than twice the other axis. dx
        // 40 with dy 15 is horizontal; dx 40 with dy 25 stays unresolved and is retried on the
        // next move.
        if (Math.abs(dx) > 30 && Math.abs(dx) > Math.abs(dy) * 2) {
            horizontalScroll = true;
        } else if (Math.abs(dy) > 30 && Math.abs(dy) > Math.abs(dx) * 2) {
            horizontalScroll = false;
        } else {
            resolved = false;
        }
        return resolved;
    }

    private boolean isTouchValid(float downX, float downY) {
        // A down point on no row (-1) also passes, since -1 is below the non-footer count.
        return footerSwipeable || pointToPosition((int)downX, (int) downY) < getCount() - getFooterViewsCount();
    }

    private boolean isHeaderTouchable(float downX, float downY) {
        boolean touchable = true;
        if (!headerSwipeable) {
            int position = pointToPosition((int)downX, (int) downY);
            if (position >= 0 && position < getHeaderViewsCount()) {
                touchable = false;
            }
        }
        return touchable;
    }

    private void resetHeaderPressed() {
        // Clears the pressed highlight on the swiped row and on the list itself so the row does
        // not stay drawn as pressed.
        if (currentHeaderView != null) {
            currentHeaderView.setPressed(false);
            setPressed(false);
            refreshDrawableState();
        }
    }

    private void openRightView(View v) {
        if (v != null) {
            // Each call builds a new handler on the calling thread's looper, so every animation
            // has its own state; the flag is set at once, before the animation ends.
            Message msg = new ScrollHandler().obtainMessage();
            msg.obj = v;
            msg.arg1 = v.getScrollX();
            msg.arg2 = rightWidth;
            msg.sendToTarget();
            rightViewOpened = true;
        }
    }

    private void closeRightView(View v) {
        resetHeaderPressed();
        if (v != null) {
            Message msg = new ScrollHandler().obtainMessage();
            msg.obj = v;
            msg.arg1 = v.getScrollX();
            msg.arg2 = 0;
            msg.sendToTarget();
            rightViewOpened = false;
        }
    }

    @SuppressLint("HandlerLeak")
    class ScrollHandler extends Handler {
        int scrollFrom;
        int scrollTarget;
        View targetView;
        int scrollStep = 0;
        private boolean animating = false;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            boolean finish;
            // scrollStep 0 marks an idle handler ready for a new message; while animating, a new
            // animation message is dropped.
            if (scrollStep == 0) {
                if (animating) {
                    return;
                } else {
                    animating = true;
                    targetView = (View) msg.obj;
                    scrollFrom = msg.arg1;
                    scrollTarget = msg.arg2;
                    // From 0 to 200 this gives a step of 20, so about ten frames.
                    scrollStep = (int) ((scrollTarget - scrollFrom) * animationMinDistance * 1.0 / animationSteps);
                    if (scrollStep < 0 && scrollStep > -1) {
                        scrollStep = -1;
                    } else if (scrollStep > 0 && scrollStep < 1) {
                        scrollStep = 1;
                    }
                    if (Math.abs(scrollTarget - scrollFrom) < animationMinDistance) {
                        targetView.scrollTo(scrollTarget, 0);
                        finishScroll();
                        return;
                    }
                }
            }
            scrollFrom = scrollFrom + scrollStep;
            // Overshooting the target ends the run and clamps to it. From 0 to 205, the eleventh
            // step reaches 220 and is set back to 205.
            if ((scrollStep > 0 && scrollFrom > scrollTarget) || (scrollStep < 0 && scrollFrom < scrollTarget)) {
                finish = true;
            } else {
                finish = false;
            }
            if (finish) {
                scrollFrom = scrollTarget;
            }
            targetView.scrollTo(scrollFrom, 0);
            // Invalidates the list itself, not only the row.
            invalidate();
            if (!finish) {
                // The 10 ms delay between frames reuses animationMinDistance.
                sendEmptyMessageDelayed(0, animationMinDistance);
            } else {
                finishScroll();
            }
        }

        private void finishScroll() {
            // Returns the handler to idle so it could accept another animation message.
            animating = false;
            scrollStep = 0;
            resetHeaderPressed();
        }

    }

    /**
     * Closes the row touched on the latest ACTION_DOWN, whether or not it is open.
     */
    public void closeRightViewHeader() {
        closeRightView(currentHeaderView);
    }

    public int getGroupRightViewWidth() {
        return groupRightViewWidth;
    }

    public void setGroupRightViewWidth(int groupRightViewWidth) {
        this.groupRightViewWidth = groupRightViewWidth;
    }

    public int getChildRightViewWidth() {
        return childRightViewWidth;
    }

    public void setChildRightViewWidth(int childRightViewWidth) {
        this.childRightViewWidth = childRightViewWidth;
    }

    public void setHeaderViewDragable(boolean dragable) {
        headerDragable = dragable;
    }

    public void setFooterViewCanSwipe(boolean swipeable) {
        footerSwipeable = swipeable;
    }

    public void setHeaderViewCanSwipe(boolean swipeable) {
        headerSwipeable = swipeable;
    }

    public int getGroupState(int groupPosition) {
        return groupStates.containsKey(groupPosition) ? groupStates.get(groupPosition) : 0;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    /**
     * Adapter contract for this list: it binds the pinned header and hears about group state
     * changes and child drags.
     */
    public static abstract class StickyAdapter extends BaseExpandableListAdapter {
        /**
         * Called on each move frame that drags a child row; the default does nothing.
         */
        public void onChildScrolled(int groupPos, int childPos) {}

        /**
         * Binds the sticky header view for the given position with the given alpha (0-255).
         */
        public abstract void updateHeaderView(View header, int group, int child, int alpha);

        /**
         * Called from setGroupState after a group's state is recorded.
         */
        public abstract void notifyGroupStateChanged(int groupPos);
    }
}
