/*
 * Image view that stretches its layout-supplied drawable to the exact screen size and reports the
 * screen size as its own measured size.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.ohzb.util.BitmapUtils;
import com.android.ohzb.util.ScreenUtils;

public class ScreenSizeImageView extends ImageView {

	private int screenWidth;
	private int screenHeight;

	public ScreenSizeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScreenSizeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		screenWidth = ScreenUtils.getScreenWidth(getContext());
		screenHeight = ScreenUtils.getScreenHeight(getContext());
		// Needs a drawable set in the layout XML; getDrawable returns null otherwise and the
		// bounds call cannot proceed.
		Drawable tempDrawble = getDrawable();
		tempDrawble.setBounds(0, 0, screenWidth, screenHeight);
		Bitmap scaleBitmap = BitmapUtils.drawableToBitmapAuto(tempDrawble);
		Matrix matrix = new Matrix();
		// Independent scale factors fit the bitmap to the screen, ignoring aspect ratio; a 540x960
		// bitmap on a 1080x1920 screen scales by 2.0 on both axes.
		matrix.postScale((float) screenWidth / scaleBitmap.getWidth(), (float) screenHeight / scaleBitmap.getHeight());
		Bitmap dstBitmap = Bitmap.createBitmap(scaleBitmap, 0, 0, scaleBitmap.getWidth(), scaleBitmap.getHeight(),
				matrix, true);
		// createBitmap can return the source itself when no transform is needed, so the source is
		// recycled only when a new bitmap was made.
		if (dstBitmap != scaleBitmap) {
			scaleBitmap.recycle();
		}
		setImageBitmap(dstBitmap);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(ScreenUtils.getScreenWidth(getContext()), ScreenUtils.getScreenHeight(getContext()));

	}
}
