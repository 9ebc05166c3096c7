/*
 * Base for anything the render loop draws. It holds current and initial position, scale, rotation,
 * alpha, a frame index and an optional effect, and subclasses supply the bitmap. draw builds a
 * matrix that rotates and scales in the bitmap's own coordinates, then moves the result to the
 * current position. It then draws the bitmap directly or passes it to the effect. Size comes from
 * the first non-null bitmap unless already set, and pivot and center values are derived lazily
 * from that size.
 */
package com.android.ohzb.surface_animation.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.SystemClock;

import com.android.ohzb.surface_animation.util.Logger;

public abstract class Sprite {
	protected float x;
	protected float y;
	protected float initialX;
	protected float initialY;
	protected FrameListener frameListener;
	protected float scaleX = 1;
	protected float scaleY = 1;
	public float rotation;
	protected int frameIndex;
	protected int alpha = 255;
	protected int width;
	protected int height;
	private Effect effect;
	/**
	 * -1 marks unset: the getters below fill these in from the sprite's size, and SpriteGroup
	 * assigns a zIndex to any sprite still at -1.
	 */
	int pivotX = -1;
	int pivotY = -1;
	int centerX = -1;
	int centerY = -1;
	int zIndex = -1;

	public Sprite(float x, float y) {
		this.x = x;
		this.initialX = x;
		this.y = y;
		this.initialY = y;
	}

	public Sprite() {
		this(0, 0);
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public int getPivotX() {
		if (pivotX == -1) {
			// Example: a 100 px wide sprite gets 50; the value is stored, so later size changes do
			// not move it.
			pivotX = getWidth2() / 2;
		}
		return pivotX;
	}

	public void setPivotX(int pivotX) {
		this.pivotX = pivotX;
	}

	public int getPivotY() {
		if (pivotY == -1) {
			pivotY = getWidth2() / 2;
		}
		return pivotY;
	}

	public void setPivotY(int pivotY) {
		this.pivotY = pivotY;
	}

	public int getCenterX() {
		if (centerX == -1) {
			centerX = getHeight2() / 2;
		}
		return centerX;
	}

	public void setCenterX(int centerX) {
		this.centerX = centerX;
	}

	public int getCenterY() {
		if (centerY == -1) {
			centerY = getHeight2() / 2;
		}
		return centerY;
	}

	public void setCenterY(int centerY) {
		this.centerY = centerY;
	}

	public float getInitialX() {
		return initialX;
	}

	public void setInitialX(float x) {
		// Also moves the current position, so the sprite restarts from the new origin.
		this.x = x;
		this.initialX = x;
	}

	public float getInitialY() {
		return initialY;
	}

	public void setInitialY(float y) {
		this.y = y;
		this.initialY = y;
	}

	public float getOriginX() {
		return x;
	}

	public float getOriginY() {
		return y;
	}

	public void moveY(float offset) {
		y += offset;
	}

	public void setFrameIndex(int index) {
		this.frameIndex = index;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getBottom() {
		return y + getHeight2();
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public Effect getEffect() {
		return effect;
	}

	public void setEffect(Effect effect) {
		this.effect = effect;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public int getAlpha() {
		return alpha;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	protected abstract Bitmap getBitmap();

	public int getWidth2() {
		// Cached once non-zero; while the bitmap is null the width stays 0 and is looked up again
		// on the next call.
		if (width == 0 && getBitmap() != null) {
			width = getBitmap().getWidth();
		}
		return width;
	}

	public int getHeight2() {
		if (height == 0 && getBitmap() != null) {
			height = getBitmap().getHeight();
		}
		return height;
	}
	
	public int getScaledWidth() {
		return (int) (getWidth2() * scaleX);
	}
	
	public int getScaledHeight() {
		return (int) (getHeight2() * scaleY);
	}

	public void setFrameListener(FrameListener frameListener) {
		this.frameListener = frameListener;
	}

	public interface FrameListener {
		public void onFrame(int index);
	}

	public void draw(Canvas canvas, Matrix matrix, Paint paint) {
		Bitmap bitmap = getBitmap();
		if (bitmap != null) {
			// Callers pass one shared matrix for all sprites, so it must be reset before this
			// sprite's transform is built.
			matrix.reset();
			paint.setAlpha(getAlpha());
			matrix.postTranslate(getX(), getY());
			// pre-operations run before the translation, so rotation and scaling happen around
			// points in bitmap coordinates and the result is then moved to (x, y).
			matrix.preRotate(rotation, getPivotX(), getCenterY());
			if (!(getScaleX() == 1.0f && getScaleY() == 1.0f)) {
				matrix.preScale(getScaleX(), getScaleY(), getPivotY(),
						getCenterX());
				// Drawing is skipped only when both scaled sides truncate to 0, e.g. scale 0.004
				// on a 200 x 200 bitmap gives 0.8, which becomes 0.
				if (getScaledWidth() == 0 && getScaledHeight() == 0) {
					bitmap = null;
				}
			}
			if (bitmap != null) {
				long start = SystemClock.currentThreadTimeMillis();
				if (getEffect() != null) {
					getEffect().apply(canvas, paint, bitmap, matrix);
				} else {
					canvas.drawBitmap(bitmap, matrix, paint);
				}
				Logger.logDebug("画图耗时-->>"
						+ (SystemClock.currentThreadTimeMillis() - start));
			}
		}
	}
}
