/*
 * Draws ten vertical bars, each centered vertically in a 20 px tall view. Bar i sits at x =
 * (barWidth + barSpacing) × i, and its length is amplitudes[i]. onMeasure fixes the size no matter
 * what the parent asks for. The bar color comes from the orange_text_color resource.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.android.ohzb.R;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Description: 语音波形view   <br>
 */
public class AudioWaveView extends View {
    private Paint paint;
    private int viewHeight;
    private int barWidth;
    private int barSpacing;
    /**
     * The length of 10 sets both the number of bars drawn and the 10 used in onMeasure.
     */
    private int[] amplitudes;
    private int sampleStep;
    /**
     * A ConcurrentLinkedQueue can be accessed from several threads without external locking.
     */
    private ConcurrentLinkedQueue<Integer> samples;
    private boolean incrementAsc; //振幅增减的方向
    private int accentColor;

    public AudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barWidth = 4;
        barSpacing = 4;
        samples = new ConcurrentLinkedQueue<Integer>();
        initPaint(context);
        accentColor= getResources().getColor(R.color.orange_text_color);
        paint.setColor(accentColor); 
    }

    private void initPaint(Context context) {
        viewHeight = 20;
        sampleStep = 2;
        amplitudes = new int[10]; //确定是10个竖线
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(barWidth);
    }

    public void setIncrementAsc(boolean asc) {
        incrementAsc = asc;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 10 bars × 4 px plus 9 gaps × 4 px gives a width of 76 px and a height of 20 px, whatever
        // the measure specs say.
        setMeasuredDimension(10 * barWidth + 9 * barSpacing, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < amplitudes.length; i++) {
            int x = (barWidth + barSpacing) * i;
            // The bar is centered vertically. Example: amplitude 12 gives a start of (20 − 12) / 2
            // = 4 and an end of 16, while amplitude 0 draws a zero-length line.
            int startHalfY = (viewHeight - amplitudes[i]) / 2;
            int endHalfY = amplitudes[i] + startHalfY;
            canvas.drawLine(x, startHalfY, x, endHalfY, paint);
        }
    }
}
