// Stand-in for the ShadowViewHelper library (wangjie): bindShadowHelper gives a view a drawn
// shadow. The view's background becomes a drawable that paints a blurred rounded rectangle in
// the shadow colour and, inset by the shadow radius, the view's former background (white if it
// had none); the view's padding grows by the radius so its content stays inside. Binding the same
// view again (recycled list rows) replaces the shadow instead of stacking it.
package com.wangjie.shadowviewhelper;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ShadowViewHelper {

    private ShadowViewHelper() {
    }

    /** cornerRadiusX / cornerRadiusY: corner radii of the shadowed rectangle, in pixels. */
    public static void bindShadowHelper(ShadowProperty property, View view, int cornerRadiusX, int cornerRadiusY) {
        Drawable background = view.getBackground();
        int oldRadius = 0;
        if (background instanceof ShadowDrawable) {
            ShadowDrawable old = (ShadowDrawable) background;
            oldRadius = old.radius;
            background = old.inner;
        }
        ShadowDrawable shadow = new ShadowDrawable(property.getShadowColor(), property.getShadowRadius(),
                cornerRadiusX, cornerRadiusY, background);
        int change = shadow.radius - oldRadius;
        int left = view.getPaddingLeft(), top = view.getPaddingTop();
        int right = view.getPaddingRight(), bottom = view.getPaddingBottom();
        view.setBackground(shadow);
        view.setPadding(left + change, top + change, right + change, bottom + change);
    }

    private static class ShadowDrawable extends Drawable {

        final int radius;
        final Drawable inner;
        private final float cornerX, cornerY;
        private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();

        ShadowDrawable(int color, int radius, int cornerX, int cornerY, Drawable inner) {
            this.radius = radius;
            this.inner = inner;
            this.cornerX = cornerX;
            this.cornerY = cornerY;
            shadowPaint.setColor(color);
            if (radius > 0) {
                shadowPaint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
            }
            fillPaint.setColor(0xFFFFFFFF);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            rect.set(bounds.left + radius, bounds.top + radius, bounds.right - radius, bounds.bottom - radius);
            if (inner != null) {
                inner.setBounds(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right),
                        Math.round(rect.bottom));
            }
        }

        @Override
        public void draw(Canvas canvas) {
            if (rect.width() <= 0 || rect.height() <= 0) {
                return;
            }
            canvas.drawRoundRect(rect, cornerX, cornerY, shadowPaint);
            if (inner != null) {
                inner.draw(canvas);
            } else {
                canvas.drawRoundRect(rect, cornerX, cornerY, fillPaint);
            }
        }

        @Override
        public boolean isStateful() {
            return inner != null && inner.isStateful();
        }

        @Override
        protected boolean onStateChange(int[] state) {
            return inner != null && inner.setState(state);
        }

        @Override
        public void setAlpha(int alpha) {
            shadowPaint.setAlpha(alpha);
            fillPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            fillPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
