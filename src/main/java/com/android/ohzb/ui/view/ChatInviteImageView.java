/*
 * Draws its drawable clipped to the shape of its background when in combine mode, optionally with
 * a progress overlay and percent label on top. In combine mode onMeasure uses the background's
 * intrinsic size, and draw rebuilds a cached bitmap on every pass in refreshCache: the background,
 * then the drawable at view size drawn with SRC_IN so it shows only where the background is
 * opaque. When setShow(true) is in effect, draw adds a progress-colored band over the part not yet
 * done and centered white percent text. setImageResource leaves combine mode and
 * setCombineImageBitmap enters it; outside combine mode the parent's drawing is used and the cache
 * is freed.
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
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.LogUtils;

public class ChatInviteImageView extends YzImageView {
    private Paint paint;
    private Xfermode xfermode;
    private Bitmap cacheBitmap;
    private int progressColor;
    private Paint.FontMetrics fontMetrics;

    private int textSize;
    private Context context;
    private boolean combine;

    private float percent;
    private boolean show;

    public ChatInviteImageView(Context context) {
        super(context);
        initView(context);
    }

    public ChatInviteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // Only index 0 of the ChatImageView styleable, the combine flag, is read, and only by this
        // constructor.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ChatImageView);
        combine = ta.getBoolean(0, false);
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
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        setDrawingCacheEnabled(false);

        fontMetrics = paint.getFontMetrics();
        progressColor = context.getResources().getColor(R.color.progress_color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!combine)
            return;
        Drawable background = getBackground();
        // In combine mode the measured size is the background's intrinsic size, ignoring the
        // parent's specs and the drawable's size.
        setMeasuredDimension(background.getIntrinsicWidth(), background.getIntrinsicHeight());
    }

    public void setCombine(boolean combine) {
        this.combine = combine;
    }

    private void refreshCache() {

        Drawable background = getBackground();
        Drawable drawable = getDrawable();

        // No equality check is made, so the cache is recycled and rebuilt on every draw in combine
        // mode.
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
        if (background == null || drawable == null)
            return;

        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // These bounds make drawableToBitmap paint the drawable stretched over the whole view.
        background.setBounds(0, 0, getWidth(), getHeight());
        drawable.setBounds(0, 0, getWidth(), getHeight());

        getBackground().draw(canvas);
        paint.setXfermode(xfermode);

        Bitmap tmp = drawableToBitmap(drawable);
        canvas.drawBitmap(tmp, 0, 0, paint);

        cacheBitmap = bitmap;
    }

    private void drawMask(Canvas canvas) {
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
        // Example: height 100 and percent 0.6 give rectHeight 60, so a 40 pixel band in the
        // progress color covers the top wherever the background is opaque.
        bitmapCanvas.drawRect(0, 0, getWidth(), getHeight() - rectHeight, paint);
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    private void drawPercentText(Canvas canvas) {
        String text = String.format("%d%%", (int) (percent * 100));

        paint.setColor(0xffffffff);
        Rect bounds = new Rect();
        // drawMask leaves SRC_IN on the shared paint, so it is cleared before drawing the text.
        paint.setXfermode(null);
        paint.getTextBounds(text, 0, text.length(), bounds);

        int x = (getWidth() - bounds.width()) / 2;
        int y = (getHeight() - bounds.height()) / 2;
        canvas.drawText(text, x, bounds.height() - fontMetrics.descent + y, paint);
    }

    @Override
    public void draw(Canvas canvas) {
        LogUtils.logInfo("draw..." + show);
        if (!combine) {
            super.draw(canvas);
            if (cacheBitmap != null) {
                cacheBitmap.recycle();
                cacheBitmap = null;
            }
            return;
        }
        // Runs on each draw, so a new bitmap or background appears on the next frame without extra
        // bookkeeping.
        refreshCache();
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
            // Hiding resets the percent so the overlay starts from 0 when shown again.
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
        setImageBitmap(bitmap);
    }

    @Override
    public void setImageResource(int resId) {
        setCombine(false);
        super.setImageResource(resId);
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        // Unlike the bitmap built by the chat image view, this one is exactly view-sized, so the
        // drawable is neither enlarged beyond the view nor scaled afterwards.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        return bitmap;
    }
}
