/*
 * Draws a drawable with a pie slice cut out of it. The slice grows from 0 to 360 degrees over one
 * second starting at startAngle, which is the top for startSweep, so the image is wiped away
 * clockwise. onMeasure sizes the view and, when the size changes, renders the drawable into
 * drawableBitmap and allocates an off-screen buffer. onDraw copies the bitmap into the buffer,
 * erases the arc with DST_OUT and paints the buffer centred. The animator feeds sweepAngle and
 * requests redraws through redrawHandler, and its end notifies the SweepCompleteListener unless
 * suppressCallbacks is set.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.android.ohzb.R;
import com.android.ohzb.util.BitmapUtils;
import com.android.ohzb.util.LogUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 图片雷达效果
 */
public class RadarView extends View implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    private Context context;

    private Drawable drawable;
    private Bitmap drawableBitmap, buffer;
    private int viewWidth, viewHeight;
    private int drawableWidth, drawableHeight;
    private Paint paint;
    private Canvas bufferCanvas;
    private Xfermode clearMode, dstOutMode;

    private float startAngle, sweepAngle;

    private ValueAnimator sweepAnimator;
    /**
     * Set around cancelling and replacing the animator, so the callbacks that cancel triggers
     * neither change sweepAngle nor report a finished sweep.
     */
    private boolean suppressCallbacks;
    private SweepCompleteListener sweepCompleteListener;
    /**
     * Redraws go through a handler message instead of a direct invalidate; resetSweep removes any
     * pending message first, so it leaves at most one queued.
     */
    private Handler redrawHandler;

    public RadarView(Context context) {
        super(context);
        init(context, null);
    }

    public RadarView(Context context, AttributeSet atts) {
        super(context, atts);
        init(context, atts);
    }

    public RadarView(Context context, AttributeSet atts, int defStyle) {
        super(context, atts, defStyle);
        init(context, atts);
    }

    private void init(Context context, AttributeSet atts) {
        this.context = context;

        if (atts != null) {
            final TypedArray ta = context.obtainStyledAttributes(atts, R.styleable.RadarView);

            drawable = ta.getDrawable(0);
            ta.recycle();
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The colour never shows: under DST_OUT only the arc's coverage matters, and it removes
        // those pixels from the buffer.
        paint.setColor(Color.RED);
        paint.setStrokeWidth(0);
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        dstOutMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

        redrawHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                invalidate();
                return true;
            }
        });
    }

    public void startSweep() {
        startSweepFrom(-90F);
    }

    /**
     * Replaces any running sweep with a fresh linear 0 to 360 degree animator lasting 1000 ms.
     * Cancelling the old one inside the suppressed window keeps its end callback from reporting
     * completion.
     */
    public void startSweepFrom(float angle) {
        startAngle = angle;

        suppressCallbacks = true;
        if (sweepAnimator != null) sweepAnimator.cancel();

        sweepAnimator = ValueAnimator.ofFloat(0f, 360F);
        sweepAnimator.setInterpolator(new LinearInterpolator());
        sweepAnimator.setDuration(1000);
        sweepAnimator.addUpdateListener(this);
        sweepAnimator.addListener(this);

        suppressCallbacks = false;
        sweepAnimator.start();
    }

    /**
     * Sets the angle back to 0 and redraws, so the full image shows again. Callbacks are
     * suppressed so that the cancel does not count as a finished sweep.
     */
    public void resetSweep() {
        suppressCallbacks = true;
        sweepAngle = 0;
        if (null != sweepAnimator) {
            sweepAnimator.cancel();
        }
        redrawHandler.removeMessages(0x123);
        redrawHandler.sendEmptyMessage(0x123);
        suppressCallbacks = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width, height;

        // For EXACTLY or UNSPECIFIED the size from super.onMeasure is kept. Only AT_MOST uses the
        // drawable's intrinsic size, raised to the background's if that is larger; for example, a
        // 100 px drawable with a 120 px background measures 120.
        if (widthMode != MeasureSpec.AT_MOST) {
            width = getMeasuredWidth();
        } else {
            width = widthSize;

            if (drawable != null) {
                width = drawable.getIntrinsicWidth();
            }

            if (getBackground() != null) {
                int backgroundWidth = getBackground().getIntrinsicWidth();
                width = Math.max(width, backgroundWidth);
            }
        }


        if (heightMode != MeasureSpec.AT_MOST) {
            height = getMeasuredHeight();
        } else {
            height = heightSize;

            if (drawable != null) {
                height = drawable.getIntrinsicHeight();
            }

            if (getBackground() != null) {
                int backgroundHeight = getBackground().getIntrinsicHeight();
                height = Math.max(height, backgroundHeight);
            }
        }

        if (drawable == null) {
            setMeasuredDimension(width, height);
            return;
        }

        // Bitmaps are rebuilt only when the measured size changes, and the old ones are recycled
        // first; repeated measures at the same size reuse them.
        if (viewWidth != width || viewHeight != height) {
            viewWidth = width;
            viewHeight = height;
            drawableWidth = Math.min(viewHeight , drawable.getIntrinsicWidth() - getPaddingLeft() - getPaddingRight());
            drawableHeight = Math.min(viewWidth , drawable.getIntrinsicHeight() - getPaddingTop() - getPaddingBottom());
            if (drawableBitmap != null) drawableBitmap.recycle();
            if (buffer != null) buffer.recycle();

            // Both bitmaps use ARGB_4444, half the memory of ARGB_8888 at lower colour depth.
            drawableBitmap = BitmapUtils.drawableToBitmapSized(drawable, drawableWidth, drawableHeight, Bitmap.Config.ARGB_4444);
            buffer = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);
            bufferCanvas = new Canvas(buffer);
        }

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a drawable has been rendered in onMeasure, for example when no
        // drawable attribute was given.
        if (drawableBitmap == null) return;

        // Clearing first means each frame starts from transparent pixels instead of layering the
        // image over the previous frame.
        bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        bufferCanvas.drawBitmap(drawableBitmap, getPaddingLeft(), getPaddingTop(), null);
        paint.setXfermode(dstOutMode);
        // The oval starts one pixel before the padding corner and ends two past the far edge, so
        // the slice reaches the bitmap edges. Both extents use viewWidth, so the oval is square.
        bufferCanvas.drawArc(new RectF(getPaddingLeft() - 1, getPaddingTop() - 1, viewWidth + getPaddingLeft() + 2, viewWidth + getPaddingTop() + 2), startAngle, sweepAngle, true, paint);

        // Centres the buffer; for example, a 200 px view with a 160 px drawable and no padding is
        // drawn at x = 20.
        canvas.drawBitmap(buffer, getPaddingLeft() + (viewWidth - drawableWidth) / 2, getPaddingTop() + (viewHeight - drawableHeight) / 2, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the sweep and drops queued redraws, so no invalidate is requested for a view that
        // has left the window.
        if (sweepAnimator != null) sweepAnimator.cancel();
        redrawHandler.removeMessages(0x123);
    }

    public void setOnSweepCompleteListener(SweepCompleteListener listener) {
        sweepCompleteListener = listener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (!suppressCallbacks) {
            // The animated value is in degrees, 0 to 360, and is used directly as the arc's sweep.
            sweepAngle = (Float) animation.getAnimatedValue();
            redrawHandler.sendEmptyMessage(0x123);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LogUtils.logInfo("RadarView onAnimationEnd");
        // Reports only ends that happen outside the suppressed windows in startSweepFrom and
        // resetSweep.
        if (sweepCompleteListener != null && !suppressCallbacks) {
            sweepCompleteListener.onSweepComplete();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    public interface SweepCompleteListener {
        public void onSweepComplete();
    }

}
