/*
 * Sprite whose frames are asset paths. The entry at the current frame index is loaded through
 * BitmapLoader and kept in the shared BitmapCache under that path.
 */
package com.android.ohzb.surface_animation.base;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.ohzb.surface_animation.util.BitmapCache;
import com.android.ohzb.surface_animation.util.BitmapLoader;

import java.util.ArrayList;
import java.util.List;

public class TextSprite extends Sprite {
	protected List<String> texts = new ArrayList<String>();
	public TextSprite() {
		
	}
	
	public TextSprite(float x, float y) {
		super(x, y);
	}
	
	public void setTexts(List<String> texts) {
		this.texts.clear();
		this.texts.addAll(texts);
	}
	
	public void addText(String text) {
		this.texts.add(text);
	}
	@Override
	public Bitmap getBitmap() {
		// An empty or null entry draws nothing, and an index past the list's end throws
		// IndexOutOfBoundsException.
		if (TextUtils.isEmpty(texts.get(frameIndex))) {
			return null;
		}
		String text = texts.get(frameIndex);
		Bitmap bitmap;
		bitmap = (Bitmap) BitmapCache.getInstance().get(text);
		if (bitmap == null) {
			bitmap = BitmapLoader.loadBitmap(text);
			if (bitmap != null) {
				// Failed loads are not cached, so they are retried on every draw.
				BitmapCache.getInstance().put(text, bitmap);
			}
		}
		return bitmap;
	}
}
