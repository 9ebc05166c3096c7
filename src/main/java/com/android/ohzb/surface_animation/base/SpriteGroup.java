/*
 * Sprite whose bitmap is rendered on demand from its children. Each getBitmap call clears an
 * offscreen bitmap and redraws every child onto it in list order, so children with a lower zIndex
 * end up underneath. setWidth and setHeight must be called before the first draw, since
 * createBitmap rejects a zero size.
 */
package com.android.ohzb.surface_animation.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

import java.util.LinkedList;
import java.util.List;

public class SpriteGroup extends Sprite {
	private List<Sprite> children;
	private Paint paint;
	private Xfermode xfermode;
	private Bitmap bitmap;
	private Canvas canvas;
	private Matrix matrix;

	public SpriteGroup() {
		init();
	}

	private void init() {
		children = new LinkedList<Sprite>();
		paint = new Paint();
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
		matrix = new Matrix();
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void addAll(Sprite... sprites) {
		for (Sprite sprite : sprites) {
			add(sprite);
		}
	}

	// keeps children ordered by zIndex; sprites without one go on top
	public void add(Sprite sprite) {
		int index = 0;
		if (sprite.zIndex >= 0) {
			for (index = 0; index < children.size(); index++) {
				// Strict less-than places the new sprite after children with an equal zIndex, e.g.
				// adding 2 to [1, 2, 3] gives [1, 2, new 2, 3].
				if (sprite.zIndex < children.get(index).zIndex) {
					break;
				}
			}
			children.add(index, sprite);
		} else {
			if (children.isEmpty()) {
				sprite.zIndex = 0;
			} else {
				// One above the last child's, e.g. a last child at 5 gives 6; the assigned value
				// stays on the sprite.
				sprite.zIndex = children.get(children.size() - 1).zIndex + 1;
			}
			children.add(sprite);
		}
	}

	public void remove(Sprite sprite) {
		children.remove(sprite);
	}

	@Override
	public Bitmap getBitmap() {
		if (bitmap == null || bitmap.isRecycled()) {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
			canvas = new Canvas(bitmap);
		} else {
			// A reused bitmap is wiped with CLEAR first, then the xfermode is removed so children
			// draw normally with the same paint.
			paint.setXfermode(xfermode);
			canvas.drawPaint(paint);
			paint.setXfermode(null);
		}
		for (Sprite sprite : children) {
			sprite.draw(canvas, matrix, paint);
		}
		return bitmap;
	}
}
