/*
 * Stacks two full-size, centered children in a FrameLayout: a plain ImageView first and then a
 * WaterWaveView2. Because the wave is added second, it is drawn over the image, and callers set
 * the icon through getImageView.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 第一层为图标ImageView，第二层为波纹
 * 
 */
public class WaterWaveLayout extends FrameLayout {
	private ImageView imageView;
	private WaterWaveView2 waveView;

	public WaterWaveLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public WaterWaveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		imageView = new ImageView(context);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		addView(imageView, params);

		waveView = new WaterWaveView2(context);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		// Added after the image, so it draws above it.
		addView(waveView, params);
	}

	public ImageView getImageView() {
		return imageView;
	}

}
