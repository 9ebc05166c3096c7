/*
 * Draws a number as bitmaps: a multiplier icon followed by one image per decimal digit, all
 * fetched from the shared BitmapCache. onMeasure adds up the widths of the icon and digit bitmaps
 * and keeps the tallest height. onDraw walks the digits from lowest to highest, placing each one
 * to the left of the last starting at the right edge, then draws the icon leftmost and
 * bottom-aligned. setNumber triggers both passes.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.helper.BitmapCache;

public class ImageNumberView extends View {

    /**
     * Indexed by the digit value 0–9 that number % 10 produces.
     */
    private static final int digitIcons[] = {
            R.mipmap.icon_gift_num0_1, R.mipmap.icon_gift_num1_1, R.mipmap.icon_gift_num2_1,
            R.mipmap.icon_gift_num3_1, R.mipmap.icon_gift_num4_1, R.mipmap.icon_gift_num5_1,
            R.mipmap.icon_gift_num6_1, R.mipmap.icon_gift_num7_1, R.mipmap.icon_gift_num8_1,
            R.mipmap.icon_gift_num9_1,
    };

    /**
     * When zero or negative, neither digit loop runs, so only the multiplier icon is measured and
     * drawn.
     */
    private int number;

    public ImageNumberView(Context context) {
        super(context);
    }

    public ImageNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageNumberView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNumber(int number) {
        this.number = number;
        // A different digit count changes the width, so layout is requested; the same width still
        // needs the new digits drawn.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = 0;
        int maxWidth = 0;

        Resources res = YzApplication.appContext.getResources();

        BitmapCache cache = BitmapCache.getInstance();
        // A missing bitmap adds nothing to the width or height, so the measured size always
        // matches what onDraw actually paints.
        Bitmap bitmap = cache.getResourceBitmap(res, R.mipmap.icon_gift_x);
        if (bitmap != null) {
            maxHeight = Math.max(maxHeight, bitmap.getHeight());
            maxWidth = maxWidth + bitmap.getWidth();
        }

        int number = this.number;
        // For 205 the loop sees 5, 0, then 2, so width = icon + w5 + w0 + w2 and height is the
        // tallest of the four.
        while (number > 0) {
            int d = number % 10;

            bitmap = cache.getResourceBitmap(res, digitIcons[d]);
            if (bitmap != null) {
                maxHeight = Math.max(maxHeight, bitmap.getHeight());
                maxWidth = maxWidth + bitmap.getWidth();
            }

            number /= 10;
        }

        setMeasuredDimension(maxWidth, maxHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Resources res = YzApplication.appContext.getResources();

        BitmapCache cache = BitmapCache.getInstance();

        // Drawing starts at the right edge and moves left by each bitmap's width; this lines up
        // with onMeasure because the widths are the same.
        int x = getWidth();

        // digits are drawn right to left, starting with the lowest one
        int number = this.number;
        while (number > 0) {
            int d = number % 10;

            Bitmap bitmap = cache.getResourceBitmap(res, digitIcons[d]);
            if (bitmap != null) {
                x = x - bitmap.getWidth();
                canvas.drawBitmap(bitmap, x, 0, null);
            }

            number /= 10;
        }

        Bitmap bitmap = cache.getResourceBitmap(res, R.mipmap.icon_gift_x);
        if (bitmap != null) {
            x = x - bitmap.getWidth();
            // The icon is bottom-aligned, while the digits are drawn from the top at y = 0.
            int y = getHeight() - bitmap.getHeight();
            canvas.drawBitmap(bitmap, x, y, null);
        }
    }
}
