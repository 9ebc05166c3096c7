/*
 * RecyclerView decoration that reserves a thin gap after each item and fills it with a solid
 * rectangle. The gap is below items in vertical lists and to the right of items in horizontal
 * ones. getItemOffsets reserves dividerSize pixels on that one side, and onDraw paints into that
 * space using each visible child's bounds and margins. setSize and setColor return this, so they
 * can be chained after create.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.android.ohzb.R;
import com.android.ohzb.util.DensityUtils;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private Context context;

    private int orientation = LinearLayoutManager.VERTICAL;
    /**
     * Held in pixels; the default 1 becomes 1 px.
     */
    private int dividerSize = 1;//分割线的宽度..可以调节
    private Paint paint;//分隔线的绘制
    private DisplayMetrics displayMetrics;

    public DividerDecoration(Context context, int orientation) {
        this.context = context;

        // Only the two LinearLayoutManager orientations are accepted; any other value throws.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("Please configure correct orientation params.");
        } else {
            this.orientation = orientation;
        }

        displayMetrics = context.getResources().getDisplayMetrics();
        // COMPLEX_UNIT_PX returns the value unchanged, so this conversion keeps 1 as 1 px.
        dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, dividerSize, displayMetrics);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(this.context.getResources().getColor(R.color.line_color));
        paint.setStyle(Paint.Style.FILL);
    }

    public static DividerDecoration create(Context context, int orientation) {
        return new DividerDecoration(context, orientation);
    }

    /**
     * @param size 设置的分割线宽度
     * @return 返回当前的类对象 支持链式调用
     */
    public DividerDecoration setSize(int size) {
        // The argument is read as raw pixels, for example setSize(2) draws 2 px lines. The new
        // offset takes effect on the next layout pass.
        dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, displayMetrics);
        return this;
    }

    public DividerDecoration setColor(int color) {
        paint.setColor(color);
        return this;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // Vertical dividers start 68 dp in from the left padding and end at the inner edge of the
        // right padding; at density 2 that is 136 px plus padding.
        final int left = parent.getPaddingLeft() + DensityUtils.dipToPx(context,68);
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i ++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts just past the child's bottom margin, in the space getItemOffsets reserved.
            // Every visible child gets one, including the last.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            c.drawRect(left, top, right, bottom, paint);

        }

    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // Horizontal dividers span the full height inside top and bottom padding and sit past each
        // child's right margin.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i ++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            c.drawRect(left, top, right, bottom, paint); // 为每个Item添加右侧分割线

        }
    }

    /**
     * The offset is added to one side only: bottom for vertical lists, right for horizontal ones.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 由于可能是水平或垂直，所以默认的分割线是在单侧添加
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        }else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }
}
