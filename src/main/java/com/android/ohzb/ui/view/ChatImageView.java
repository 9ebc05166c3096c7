/*
 * Image view that, in combine mode, paints its drawable clipped to the shape of its background and
 * can lay a progress overlay with a percent label over it. With combine on, onMeasure fixes the
 * height and derives the width from the drawable's aspect ratio within minimum and maximum bounds,
 * and draw paints a bitmap cached by refreshCache: the background first, then the drawable scaled
 * to the view and drawn with SRC_IN so it only shows where the background is opaque. setShow and
 * setPercent drive the overlay. setImageResource turns combine off and setCombineImageBitmap turns
 * it on; with combine off the view draws like its parent and frees the cache.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.android.ohzb.R;
import com.android.ohzb.util.BitmapUtils;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.LogUtils;

public class ChatImageView extends  YzImageView {
    private Paint paint;
    private Xfermode xfermode;
    private Bitmap cacheBitmap;
    private int progressColor;
    private Drawable lastBackground;
    private Drawable lastDrawable;
    private Paint.FontMetrics fontMetrics;

    private int textSize;
    private Context context;
    private boolean combine;
    private int height;
    private int maxWidth;
    private int minWidth;

    private float percent;
    private boolean show;

    public ChatImageView(Context context) {
        super(context);
        initView(context);
    }

    public ChatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ChatImageView);
        // Attributes are read by index in the order declared in the ChatImageView styleable, with
        // defaults of 125dp height, 164dp maximum and 50dp minimum width converted to pixels. Only
        // this constructor reads them; the one-argument constructor leaves height, maxWidth and
        // minWidth at 0.
        combine = ta.getBoolean(0, false);
        height = ta.getDimensionPixelSize(1,
                DensityUtils.dpToPx(context, 125.0F));
        maxWidth = ta.getDimensionPixelSize(2,
                DensityUtils.dpToPx(context, 164.0F));
        minWidth = ta.getDimensionPixelSize(3,
                DensityUtils.dpToPx(context, 50.0F));
        ta.recycle();
    }

    private void initView(Context context) {
        this.context = context;

        textSize = DensityUtils.spToPx(context, 14.0F);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setTextSize(textSize);

        // SRC_IN keeps new pixels only where the target already has alpha, which is what clips
        // both the drawable and the progress color to the background's shape.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        setDrawingCacheEnabled(false);

        // Read after setTextSize so the metrics match the 14sp text; drawPercentText uses the
        // descent to place its baseline.
        fontMetrics = paint.getFontMetrics();
        progressColor = context.getResources().getColor(R.color.progress_color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!combine)
            return;

        Drawable drawable = getDrawable();
        if (drawable != null) {
            int heightTmp = height;
            // Width follows the drawable's aspect ratio at the fixed height, then is clamped.
            // Example with height 250, minWidth 100, maxWidth 328: a 400x200 drawable gives 500,
            // cut to 328; a 100x400 drawable gives 62, raised to 100.
            int width = (int) ((drawable.getIntrinsicWidth() / (double) drawable
                    .getIntrinsicHeight()) * heightTmp);
            setMeasuredDimension(Math.min(maxWidth, Math.max(minWidth, width)), heightTmp);
        }
    }

    public void setCombine(boolean combine) {
        this.combine = combine;
    }

    private void refreshCache() {
        Drawable background = getBackground();
        Drawable drawable = getDrawable();

        // The cache is reused only while background and drawable are equal to the ones it was
        // built from and the bitmap is still live; any change rebuilds it.
        if ((lastBackground != null && lastBackground.equals(background))
                && (lastDrawable != null && lastDrawable.equals(drawable))
                && cacheBitmap != null && !cacheBitmap.isRecycled()) {
            return;
        }

        lastBackground = background;
        lastDrawable = drawable;

        // The old bitmap is freed before rebuilding; if either drawable is missing no cache is
        // left and draw paints nothing from it.
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
        if (background == null || drawable == null)
            return;

        // Sized to the laid-out view; createBitmap rejects a zero width or height, so this relies
        // on draw running after layout.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        lastBackground.setBounds(0, 0, getWidth(), getHeight());
        lastDrawable.setBounds(0, 0, getWidth(), getHeight());

        getBackground().draw(canvas);
        paint.setXfermode(xfermode);

        // The drawable is rasterized at no less than view size, then passed through
        // BitmapUtils.scaleBitmapToFill with the view size before being drawn with SRC_IN over the
        // background.
        Bitmap tmp = drawableToBitmap(lastDrawable);
        Bitmap scaled = BitmapUtils.scaleBitmapToFill(tmp, getWidth(), getHeight());
        canvas.drawBitmap(scaled, 0, 0, paint);

        cacheBitmap = bitmap;
    }

    private void drawMask(Canvas canvas) {
        // The band covers the top part not yet done. Example: height 200 and percent 0.25 give
        // rectHeight 50, so a 150 pixel band is drawn from the top and the bottom 50 pixels show
        // the image; at percent 1 or more no band is drawn.
        int rectHeight = (int) (getHeight() * percent);
        if (rectHeight >= getHeight()) {
            return;
        }
        Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight() - rectHeight, bitmapConfig);
        Canvas bitmapCanvas = new Canvas(bitmap);
        getBackground().draw(bitmapCanvas);
        paint.setXfermode(xfermode);
        paint.setColor(progressColor);
        bitmapCanvas.drawPaint(paint);
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    private void drawPercentText(Canvas canvas) {
        // The percent is truncated, not rounded: 0.456 gives "45%"; %% is a literal percent sign.
        String text = String.format("%d%%", (int) (percent * 100));

        paint.setColor(0xffffffff);
        paint.setShadowLayer(3, 0, 2, 0xff000000);

        Rect bounds = new Rect();
        // The paint is shared with drawMask, which leaves SRC_IN set, so the mode is cleared for
        // the text to draw normally.
        paint.setXfermode(null);
        paint.getTextBounds(text, 0, text.length(), bounds);

        // Centers the text bounds; the baseline is the top offset plus the bounds height minus the
        // font descent.
        int x = (getWidth() - bounds.width()) / 2;
        int y = (getHeight() - bounds.height()) / 2;
        canvas.drawText(text, x, bounds.height() - fontMetrics.descent + y, paint);
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        LogUtils.logInfo("draw..." + show);
        if (!combine) {
            super.draw(canvas);
            // Outside combine mode the cache is unused, so it is freed here.
            if (cacheBitmap != null) {
                cacheBitmap.recycle();
                cacheBitmap = null;
            }
            return;
        }
        refreshCache();
        // The cached image is drawn first so the overlay below lands on top of it.
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }

        if (show) {
            LogUtils.logInfo("draw--->>" + percent);
            drawMask(canvas);
            drawPercentText(canvas);
        }
    }

    public void setShow(boolean show) {
        this.show = show;
        if (!show) {
            // Hiding resets the percent so the next time the overlay is shown it starts from 0.
            this.percent = 0;
        }
    }

    public void setPercent(float percent) {
        LogUtils.logInfo("setPercent...");
        this.percent = percent;
        invalidate();
    }

    public void setCombineImageBitmap(Bitmap bitmap) {
        setCombine(true);
        // Clearing lastDrawable makes the next refreshCache rebuild even if the new drawable
        // compares equal.
        lastDrawable = null;
        setImageBitmap(bitmap);
    }

    @Override
    public void setImageResource(int resId) {
        // Resource images always leave combine mode and draw normally.
        setCombine(false);
        super.setImageResource(resId);
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        int width = Math.max(drawable.getIntrinsicWidth(), getWidth());
        int height = Math.max(drawable.getIntrinsicHeight(), getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
