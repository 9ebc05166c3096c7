/*
 * Draws an image inside text so that its centre lines up with the centre of the text instead of
 * sitting on the baseline. getSize makes the line tall enough for the image, and draw places the
 * image by the text's font metrics. The drawable's bounds must be set before the span is laid out.
 */
package com.android.ohzb.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 图片与文字行垂直居中的ImageSpan
 */
public class VerticalCenterImageSpan extends ImageSpan {

    public VerticalCenterImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The bounds give both the reported width and the height used to centre the image, so they
        // must already be set.
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            // The line grows to the image when the image is taller than the text, evenly above
            // and below the text's centre.
            Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
            int textHeight = textFm.descent - textFm.ascent;
            // Example: ascent -30 and descent 10 give a text height of 40 and a centre 10 px above
            // the baseline (-10). An image 60 high then sets ascent to -40 and descent to 20.
            int centerY = textFm.ascent + textHeight / 2;
            // Using the taller of image and text keeps the line no shorter than the text when the
            // image is small.
            int half = Math.max(rect.height(), textHeight) / 2;
            fm.ascent = centerY - half;
            fm.top = fm.ascent;
            fm.descent = centerY + half;
            fm.bottom = fm.descent;
        }
        // The width is rect.right, which equals the image width only when the bounds start at 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centre of the text on this line (y is the baseline), minus half the image height.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        // Saving and restoring leaves the translation off the canvas for later drawing on the
        // line.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
