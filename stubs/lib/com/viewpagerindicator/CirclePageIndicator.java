// Stand-in for ViewPagerIndicator's CirclePageIndicator (JakeWharton): draws one dot per page of
// the ViewPager given to setViewPager, the current page's dot filled, the others as rings, and
// follows the pager as it changes page.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // attrs are not read here, so layout XML cannot set the radius or colours, unlike
        // ViewPagerIndicator, which reads its styled attributes for them.
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 2 * radius;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFFFFFFFF);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(Math.max(1f, density));
        ringPaint.setColor(0xFFBBBBBB);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager == pager) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        // A pager without an adapter is accepted here and shows no dots; ViewPagerIndicator throws
        // IllegalStateException for such a pager.
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            currentPage = pager.getCurrentItem();
        }
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        requestLayout();
        invalidate();
    }

    /**
     * Empty here, so the filled dot jumps when a page is selected; ViewPagerIndicator slides it
     * along with the scroll unless snap is set.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        int width = Math.round(getPaddingLeft() + getPaddingRight() + count * 2 * radius
                + Math.max(0, count - 1) * gap + 2 * ringPaint.getStrokeWidth());
        int height = Math.round(getPaddingTop() + getPaddingBottom() + 2 * radius
                + 2 * ringPaint.getStrokeWidth());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float firstCenterX(int count) {
        float total = count * 2 * radius + Math.max(0, count - 1) * gap;
        float space = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (space - total) / 2f + radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float x = firstCenterX(count);
        for (int i = 0; i < count; i++) {
            if (i == currentPage) {
                canvas.drawCircle(x, cy, radius, fillPaint);
            } else {
                canvas.drawCircle(x, cy, radius, ringPaint);
            }
            x += 2 * radius + gap;
        }
    }
}
