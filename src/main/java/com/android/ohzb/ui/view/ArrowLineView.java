/*
 * Draws a 1 px horizontal line with an upward V-shaped notch. The notch apex sits at x = arrowPos
 * on the top edge, and the line runs at y = arrowHeight. The apex angle in degrees, the notch
 * height and the color come from styleable indexes 0, 1 and 2, with defaults of 90, 5 dp and a
 * grey. setArrowPos moves the apex and schedules a redraw through postInvalidate, which can be
 * called off the UI thread.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.android.ohzb.R;

/**
 * Description: 带向上箭头的横线   <br>
 */
public class ArrowLineView extends View {
    private Context context;
    private float angle;
    private int arrowHeight;
    private Paint linePaint;
    private int lineColor;
    private int arrowPos;
    private int arrowLeft;
    private int arrowRight;


    public ArrowLineView(Context context) {
        this(context, null);
    }

    public ArrowLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        angle = 90f;
        arrowHeight = dpToPx(5f);
        lineColor = Color.parseColor("#898989"); //默认颜色深灰色
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, com.android.ohzb.R.styleable.ArrowLineView);
            angle = a.getFloat(0, 90f);
            arrowHeight = a.getDimensionPixelSize(1, dpToPx(5f));
            lineColor = a.getColor(2, Color.parseColor("#898989"));
            a.recycle();
        }
        initPaint(context);
    }

    private void initPaint(Context context) {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(1f);
        linePaint.setColor(lineColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int height;
        if (hSpecMode == MeasureSpec.EXACTLY) {
            height = hSpecSize;
        } else {
            // Without an exact height, the view is arrowHeight + 2 px tall, which leaves room for
            // the 1 px stroke drawn at y = arrowHeight.
            height = arrowHeight + 2;
        }
        setMeasuredDimension(w, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int lineHeight = arrowHeight;

        // The half-width of the notch base is height × tan(angle / 2). Example: angle 90 and
        // height 10 px give tan 45° = 1, so delta is 10 and the base spans arrowPos − 10 to
        // arrowPos + 10. The cast truncates the result.
        int delta = (int) (arrowHeight * Math.tan(Math.toRadians(angle / 2)));
        arrowLeft = arrowPos - delta;
        arrowRight = arrowPos + delta;

        // Four segments in order: the left line, the rising edge up to the apex, the falling edge,
        // and the right line out to the full width.
        canvas.drawLine(0, lineHeight, arrowLeft, lineHeight, linePaint);
        canvas.drawLine(arrowLeft, lineHeight, arrowPos, 0, linePaint);
        canvas.drawLine(arrowPos, 0, arrowRight, lineHeight, linePaint);
        canvas.drawLine(arrowRight, lineHeight, getWidth(), lineHeight, linePaint);
    }

    public void setArrowPos(int pos) {
        this.arrowPos = pos;
        postInvalidate();
    }


    private int dpToPx(float dpVal) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel; for example,
        // density 2.75 and 5 dp give 13.75 + 0.5 = 14.25, which becomes 14.
        return (int) (metrics.density * dpVal + 0.5);
    }


}
