/*
 * Vertical index bar of '#' and A to Z that reports which letter the finger is on. onDraw spreads
 * the 27 letters evenly down the view's height. onTouchEvent maps the touch y to a letter slot,
 * tells the SlidingListener when the slot changes and mirrors the letter in an optional TextView.
 * The two share lastIndex and pressed: a press darkens the bar, and lifting the finger resets both
 * and hides the TextView.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class MyLetterView extends View {

    private SlidingListener listener;

    private Paint paint;

    private boolean pressed = false;
    private TextView textView;
    /**
     * Last reported slot; -1 means no touch is in progress, so the first touch always reports.
     */
    private int lastIndex = -1;

    private String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

    /**
     * Every constructor creates the paint before onDraw uses it.
     */
    public MyLetterView(Context context) {
        super(context);
        initPaint();
    }

    public MyLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MyLetterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();

        paint.setAntiAlias(true);
        // Text size 20 is in pixels, since Paint takes raw pixel sizes.
        paint.setTextSize(20);
        paint.setColor(Color.parseColor("#8c8c8c"));
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if (pressed) {
            // A semi-transparent black overlay marks the bar while a finger is on it.
            canvas.drawColor(Color.parseColor("#40000000"));
        }

        // Integer division: a 540 px tall view gives 540 / 27 = 20 px per letter, and any
        // remainder is left at the bottom.
        float perHeight = getHeight() / letters.length;

        int width = getWidth();
        for (int i= 0; i<letters.length; i++){
            String letter = letters[i];


            float x = width / 2 - paint.measureText(letter) * 0.5f;
            // y is the text baseline, so letter i sits at the bottom of its slot: with 20 px
            // slots, 'A' (i = 1) has baseline 40.
            float y = perHeight * (i + 1);
            canvas.drawText(letter, x, y, paint);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();

        float y = event.getY();

        // Maps y to a slot by proportion: y = 45 in a 540 px view gives 45 / 540 × 27 = 2.25,
        // truncated to 2, which is 'B'. Touches past the bottom give indices of 27 or more, and
        // the range checks below skip them.
        int index = (int) (y / getHeight() * letters.length);

        int oldIndex = lastIndex;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;

                // A letter is reported and the bar repainted only when the slot changes and a
                // listener is set, so holding still on one letter calls the listener once.
                if (oldIndex != index && listener != null) {
                    if (index >= 0 && index < letters.length) {
                        String letter = letters[index];
                        listener.onLetterSelected(letter);
                        lastIndex = index;
                        if (textView != null) {
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(letters[index]);
                        }
                    }
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                pressed = true;
                if (oldIndex != index && listener != null) {
                    if (index >= 0 && index < letters.length) {
                        String letter = letters[index];
                        listener.onLetterSelected(letter);
                        lastIndex = index;
                        if (textView != null) {
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(letters[index]);
                        }
                    }
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
                pressed = false;
                // Reset so the next touch reports its letter even if it lands on the same slot.
                lastIndex = -1;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
                invalidate();
                break;
        }
        // Returning true for every event keeps this view receiving the MOVE and UP events of the
        // gesture.
        return true;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnSlidingListener(SlidingListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the letter string, '#' or A to Z, each time the touched slot changes.
     */
    public interface SlidingListener {

        void onLetterSelected(String letter);
    }

}
