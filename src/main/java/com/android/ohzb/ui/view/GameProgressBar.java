/*
 * Custom horizontal bar that stores its own progress value, reads it as a percentage of the bar
 * width, and draws every part itself in onDraw. It paints a blue rounded track, a red fill limited
 * to the track's blue pixels, a white rounded border and slanted translucent ticks. The three draw
 * steps share one Paint and the barRect field, so each step sets the paint state it needs and the
 * order in onDraw matters.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.AvoidXfermode;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.LogUtils;

/**
 * 游戏进度条
 */
public class GameProgressBar extends ProgressBar {

    private Paint paint;
    private RectF barRect;
    private int currentProgress;
    private final int fillColor = Color.parseColor("#3B9CFF");
    private final int progressColor = Color.parseColor("#FF493B");
    private final int tickColor = Color.parseColor("#96FFFFFF");

    public GameProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public GameProgressBar(Context context) {
        super(context);
        initPaint();
    }


    @Override
    public synchronized void setProgress(int progress) {
        // Kept here instead of in ProgressBar, so the max value is ignored and 0 to 100 runs from
        // empty to full.
        this.currentProgress = progress;
        invalidate();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.RED);//设置默认的颜色
        paint.setStyle(Paint.Style.STROKE);//设置空心
        paint.setAntiAlias(true);//抗锯齿
    }

    @Override
    public synchronized int getProgress() {
        return currentProgress;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {

        // The fill goes first so the border and ticks sit on top; drawProgress also sets barRect,
        // which drawTicks reuses.
        drawProgress(canvas);
        drawBorder(canvas);
        drawTicks(canvas);
    }

    /**
     * 画边框线
     */
    private void drawBorder(Canvas canvas) {

        paint.setXfermode(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1));
        // The bar spans from 2dp to the width minus 4dp, and the corner radius is half the height,
        // so the ends are semicircular.
        barRect = new RectF(DensityUtils.dpToPx(getContext(), 2), 0, getMeasuredWidth() - DensityUtils.dpToPx(getContext(), 4), getMeasuredHeight());
        canvas.drawRoundRect(barRect, getMeasuredHeight() / 2, getMeasuredHeight() / 2, paint);
    }

    /**
     * 绘制进度条
     */
    private void drawProgress(Canvas canvas) {

        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        barRect = new RectF(DensityUtils.dpToPx(getContext(), 2), 0, getMeasuredWidth() - DensityUtils.dpToPx(getContext(), 4), getMeasuredHeight());
        canvas.drawRoundRect(barRect, getMeasuredHeight() / 2, getMeasuredHeight() / 2, paint);

        // TARGET mode with tolerance 0 lets the red rect paint only pixels exactly equal to the
        // blue fill, so the red follows the rounded ends instead of squaring them.
        AvoidXfermode xfermode = new AvoidXfermode(fillColor, 0, AvoidXfermode.Mode.TARGET);
        paint.setXfermode(xfermode);
        paint.setColor(progressColor);

        // For example, a 200px wide bar at progress 30 ends the red area 60px right of its left
        // edge.
        canvas.drawRect(barRect.left, barRect.top, barRect.left + barRect.width() * getProgress() / 100, barRect.bottom, paint);

        LogUtils.logError("width:" + barRect.width() * getProgress() / 100);
    }

    /**
     * 绘制刻度
     */
    private void drawTicks(Canvas canvas) {

        paint.setXfermode(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(tickColor);
        paint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 2));

        // One tick every 10dp, starting 8dp in, each leaning 3dp left at the bottom; a 100dp wide
        // bar gives 100/10 - 1 = 9 ticks at 8, 18 and so on up to 88dp.
        for (int i = 0; i < barRect.width() / DensityUtils.dpToPx(getContext(), 10) - 1; i++) {
            int pointX = (int) (barRect.left + DensityUtils.dpToPx(getContext(), 8) + DensityUtils.dpToPx(getContext(), 10) * i);
            LogUtils.logError("pointX:" + pointX);
            canvas.drawLine(pointX, (int) barRect.top, pointX - DensityUtils.dpToPx(getContext(), 3), (int) barRect.bottom, paint);
        }
    }
}
