/*
 * Hook that replaces a sprite's plain bitmap draw with a custom drawing routine.
 */
package com.android.ohzb.surface_animation.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public interface Effect {
	public void apply(Canvas canvas, Paint paint, Bitmap bitmap, Matrix matrix);
}
