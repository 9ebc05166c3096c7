/*
 * Draws a bitmap inside an offscreen layer, then multiplies a vertical gradient running from
 * opaque white to transparent white over a rectangle tied to a sprite. Multiplying by opaque white
 * keeps the pixels beneath, while the transparent end zeroes them. The bitmap therefore fades out
 * across a 40 dp band that starts at the sprite's initial Y plus the offset. It stays cleared down
 * to the rectangle's bottom. apply reads the sprite position and the offset afresh on each call,
 * so calling setOffset between frames slides the band.
 */
package com.android.ohzb.surface_animation.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Xfermode;

import com.android.ohzb.surface_animation.util.DimenUtils;

public class GlowEffect implements Effect {
	private Paint paint;
	private int startColor;
	private int endColor;
	private Shader gradient;
	private int offset;
	private Sprite sprite;
	private int width;
	private int height;
	private Xfermode xfermode;
	public GlowEffect(Sprite sprite, int width, int height) {
		this.sprite = sprite;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		startColor = Color.parseColor("#ffffffff");
		endColor = Color.parseColor("#00ffffff");
		this.width = width;
		this.height = height;
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	@Override
	public void apply(Canvas canvas, Paint paint, Bitmap bitmap, Matrix matrix) {
		// The layer covers the constructor's width and height, and restore() composites it back,
		// so the multiply only combines with pixels drawn inside this layer.
		canvas.saveLayer(new RectF(0, 0, width, height), paint, 0);
		int x1 = (int) sprite.getX();
		int y1 = (int) (sprite.getInitialY() + offset);
		int x2 = x1 + sprite.getWidth2();
		int y2 = y1 + DimenUtils.dipToPx(40);
		gradient = new LinearGradient(x1, y1, x1, y2, startColor, endColor,
				Shader.TileMode.CLAMP);
		this.paint.setShader(gradient);
		// Copies the caller's alpha, so the gradient's strength follows the sprite's current
		// alpha.
		this.paint.setAlpha(paint.getAlpha());
		this.paint.setXfermode(xfermode);
		canvas.drawBitmap(bitmap, matrix, paint);
		canvas.drawRect(new RectF(x1, y1, x2, y2 + sprite.getHeight2() - offset), this.paint);
		canvas.restore();
	}

}
