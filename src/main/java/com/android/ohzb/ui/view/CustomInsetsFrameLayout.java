/*
 * A FrameLayout that, on KitKat and later, copies the left, top and right system window insets
 * into the array from getmInsets. Index 3 is never written. It then zeroes those three before
 * default handling, so only the bottom inset reaches super. getmInsets returns the field itself.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 主要方便处理Android透明沉浸式状态栏
 *
 */
public class CustomInsetsFrameLayout extends FrameLayout {

	private int[] insets = new int[4];

	public CustomInsetsFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomInsetsFrameLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public int[] getmInsets() {
		return insets;
	}

	@Override
	protected boolean fitSystemWindows(Rect insets) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Intentionally do not modify the bottom inset.

			this.insets[0] = insets.left;
			this.insets[1] = insets.top;
			this.insets[2] = insets.right;

			insets.left = 0;
			insets.top = 0;
			insets.right = 0;
		}

		return super.fitSystemWindows(insets);
	}
}
