/*
 * A grouped list that draws the current section's header over the top rows. On each scroll it
 * works out the section of the first visible adapter row and gets or rebinds a header view for it
 * from the adapter. It measures that view itself and finds how far the next section's header row
 * pushes it up. dispatchDraw then paints the pinned view over the children at that offset. The
 * list keeps itself as its own scroll listener and passes every event on to the listener set from
 * outside.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表：当前分组的标题固定在列表顶部，下一个分组的标题滚上来时把它顶出去
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * 分组适配器：列表中的每个分组由一个标题行和它的子行组成
     */
    public interface PinnedHeaderAdapter {
        /**
         * Positions given to these methods are adapter positions that do not count the list's own
         * header views.
         */
        boolean isSectionHeaderPosition(int position);

        int getSectionForPosition(int position);

        /**
         * Should rebind convertView when it is not null; a null convertView means a new view is
         * needed.
         */
        View getSectionView(int section, View convertView, ViewGroup parent);

        /**
         * When this changes from one section to the next, the old pinned view is not passed back
         * for reuse.
         */
        int getHeaderViewType(int section);

        /**
         * A count of 0 shows no pinned header.
         */
        int getCount();
    }

    private OnScrollListener scrollListener;
    private PinnedHeaderAdapter pinnedAdapter;
    private View currentHeader;
    /**
     * Header type of the view kept in currentHeader, compared with each new section's type to
     * decide whether that view may be reused.
     */
    private int currentHeaderViewType = 0;
    private int currentSection = 0;
    /**
     * Vertical shift of the pinned header when it is drawn: 0, or negative while the next
     * section's row pushes it up.
     */
    private float headerOffset;
    /**
     * Width mode of the last onMeasure, used to measure the pinned header the same way as the
     * list. It is 0 (UNSPECIFIED) before the first measure.
     */
    private int widthMode;

    public PinnedHeaderListView(Context context) {
        super(context);
        // The super call is needed because this class's setOnScrollListener only stores the
        // outside listener; the list itself must keep this class as its listener.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    /**
     * The adapter must implement PinnedHeaderAdapter.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        currentHeader = null;
        // An adapter that does not implement PinnedHeaderAdapter throws ClassCastException here.
        // The old pinned view is dropped first so a view from the previous adapter is not drawn.
        pinnedAdapter = (PinnedHeaderAdapter) adapter;
        super.setAdapter(adapter);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // No pinned header while the list has no data or its own header views are still on screen.
        // Rows that an earlier scroll hid under the pinned copy are shown again.
        if (pinnedAdapter == null || pinnedAdapter.getCount() == 0 || firstVisibleItem < getHeaderViewsCount()) {
            currentHeader = null;
            headerOffset = 0.0f;
            for (int i = 0; i < visibleItemCount; i++) {
                View child = getChildAt(i);
                if (child != null) {
                    child.setVisibility(VISIBLE);
                }
            }
            return;
        }

        // From here firstVisibleItem is an adapter position. Child index 0 is still that row,
        // since at least one list header has scrolled away.
        firstVisibleItem -= getHeaderViewsCount();
        int section = pinnedAdapter.getSectionForPosition(firstVisibleItem);
        int viewType = pinnedAdapter.getHeaderViewType(section);
        // Passing null on a type change makes the adapter create a new view instead of binding
        // into one of another type.
        currentHeader = getPinnedView(section, currentHeaderViewType != viewType ? null : currentHeader);
        measureHeader(currentHeader);
        currentHeaderViewType = viewType;

        // The row of the next section header pushes the pinned one up; a header row under the
        // pinned copy is hidden so it is not drawn twice.
        headerOffset = 0.0f;
        for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
            if (pinnedAdapter.isSectionHeaderPosition(i)) {
                View header = getChildAt(i - firstVisibleItem);
                if (header == null) {
                    continue;
                }
                float headerTop = header.getTop();
                float pinnedHeight = currentHeader.getMeasuredHeight();
                header.setVisibility(VISIBLE);
                // Example: a pinned header 40 px high and the next header row at top 30 with
                // height 40 give offset -10, so the pinned copy is drawn 10 px higher. A row at or
                // above the top is hidden because the pinned copy covers it.
                if (pinnedHeight >= headerTop && headerTop > 0) {
                    headerOffset = headerTop - header.getHeight();
                } else if (headerTop <= 0) {
                    header.setVisibility(INVISIBLE);
                }
            }
        }
        // The pinned header is not a child, so a redraw must be asked for to show the new offset.
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    private View getPinnedView(int section, View oldView) {
        // A new section or a new view must be laid out again even if the adapter reused the old
        // view and left it unchanged.
        boolean relayout = section != currentSection || oldView == null;
        View view = pinnedAdapter.getSectionView(section, oldView, this);
        if (relayout) {
            // forceLayout makes isLayoutRequested true, so measureHeader really measures the view
            // again.
            view.forceLayout();
            measureHeader(view);
            currentSection = section;
        }
        return view;
    }

    private void measureHeader(View header) {
        // Only measured when a layout is pending, so calling this on every scroll costs nothing
        // once the view is laid out.
        if (header.isLayoutRequested()) {
            int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), widthMode);
            int heightSpec;
            ViewGroup.LayoutParams params = header.getLayoutParams();
            // A positive height in the view's layout params is used exactly; wrap_content,
            // match_parent and 0 let the header take the height of its content.
            if (params != null && params.height > 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            header.measure(widthSpec, heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header is drawn after the rows so it lies on top of them.
        super.dispatchDraw(canvas);
        if (pinnedAdapter == null || currentHeader == null) {
            return;
        }
        int saveCount = canvas.save();
        // The offset is 0 or negative, so a header being pushed out slides up past the top edge
        // and is clipped there.
        canvas.translate(0, headerOffset);
        // The pinned header is drawn over the rows; it is not a child of the list.
        canvas.clipRect(0, 0, getWidth(), currentHeader.getMeasuredHeight());
        currentHeader.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Only stored here. The list still reports to this class, which forwards each event in
        // onScroll and onScrollStateChanged.
        scrollListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        widthMode = MeasureSpec.getMode(widthMeasureSpec);
    }
}
