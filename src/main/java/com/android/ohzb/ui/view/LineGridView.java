/*
 * A GridView that draws light grey divider lines over its cells after the children are painted,
 * then a 4px orange outline around any child in the selected state. Which sides get a divider
 * depends only on the child's index: children 0–3 get bottom and right lines, child 4 only a
 * bottom line, children 5–8 only a right line, and later children none.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class LineGridView extends GridView {

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so that the lines paint on top of them.
        super.dispatchDraw(canvas);

        int count = getChildCount();

        // STROKE style makes drawLine use the paint's stroke width, which the second loop raises
        // to 4.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.rgb(0xed, 0xed, 0xed));
        for (int i = 0; i < count; i++) {
            // getChildAt indexes the children currently attached, so these indices count on-screen
            // cells, not adapter positions.
            View cell = getChildAt(i);

            if (i == 0 || i == 1 || i == 2 || i == 3) {
                canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), paint);
                canvas.drawLine(cell.getRight(), cell.getBottom(), cell.getRight(), cell.getTop(), paint);
            } else if (i == 4) {
                canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), paint);
            }else if(i== 5 || i==6 || i==7 || i ==8){
                canvas.drawLine(cell.getRight(), cell.getBottom(), cell.getRight(), cell.getTop(), paint);
            }
        }

        paint.setColor(Color.rgb(0xfe, 0x66, 0x01));
        // The 4px stroke is centred on each cell edge, so half of it falls inside the cell.
        paint.setStrokeWidth(4.0f);
        for (int i = 0; i < count; i++) {
            View cell = getChildAt(i);

            if (cell.isSelected()) {
                canvas.drawLine(cell.getLeft(), cell.getTop(), cell.getLeft(), cell.getBottom(), paint);
                canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), paint);
                canvas.drawLine(cell.getRight(), cell.getBottom(), cell.getRight(), cell.getTop(), paint);
                canvas.drawLine(cell.getRight(), cell.getTop(), cell.getLeft(), cell.getTop(), paint);
            }
        }
    }
}
