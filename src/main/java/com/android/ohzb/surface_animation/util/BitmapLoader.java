/*
 * Decodes an asset by path through the application context held by WorldSurfaceView and rescales
 * it to the screen density. Returns null when no context exists or the asset cannot be opened.
 */
package com.android.ohzb.surface_animation.util;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.android.ohzb.surface_animation.base.WorldSurfaceView;

import java.io.IOException;

public class BitmapLoader {
	private static Matrix scaleMatrix;
	public static Bitmap loadBitmap(String path) {
		if (WorldSurfaceView.getSurfaceContext() != null) {
			if (scaleMatrix == null) {
				// Example: densityDpi 480 gives 1.5, so a 100 px asset becomes 150 px; once built,
				// the matrix is reused for every later load.
				float density = WorldSurfaceView.getSurfaceContext()
						.getResources().getDisplayMetrics().densityDpi / 320f;
				// assets are laid out for 320 dpi; scale only when the screen differs
				if (density != 1f) {
					scaleMatrix = new Matrix();
					scaleMatrix.postScale(density, density);
				}
			}
			AssetManager manager = WorldSurfaceView.getSurfaceContext()
					.getAssets();
			try {
				Bitmap bitmap = BitmapFactory
						.decodeStream(manager.open(path));
				return scaleMatrix == null ? bitmap : Bitmap.createBitmap(bitmap,
						0, 0, bitmap.getWidth(), bitmap.getHeight(),
						scaleMatrix, false);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
