/*
 * Sprite that draws a straight line from its current position to a fixed end point, with its own
 * paint, instead of a bitmap. The matrix and paint passed to draw are ignored. Its reported size
 * is the span from the initial position to the end point.
 */
package com.android.ohzb.surface_animation.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class LineSprite extends Sprite {

	private Paint paint;
	private int strokeWidth;
	private int color;
	private int endX;
	private int endY;

	public LineSprite() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	public LineSprite(int x, int y) {
		super(x, y);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	public void setEndX(int endX) {
		this.endX = endX;
	}

	public void setEndY(int endY) {
		this.endY = endY;
	}

	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	public void setColor(int color) {
		this.color = color;
	}

	@Override
	public int getWidth2() {
		// Example: initialX 10 and endX 110 give width 100; this is measured from the initial X,
		// not the current one.
		return (int) (endX - initialX);
	}

	@Override
	public int getHeight2() {
		return (int) (endY - initialY);
	}

	@Override
	protected Bitmap getBitmap() {
		return null;
	}

	@Override
	public void draw(Canvas canvas, Matrix matrix, Paint paint) {
		this.paint.setStrokeWidth(strokeWidth);
		this.paint.setColor(color);
		this.paint.setDither(true);
		canvas.drawLine(getX(), getY(), endX, endY, this.paint);
	}

}
