/*
 * Keeps the left, top and right system window insets for callers and lets only the bottom one pad
 * this layout.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 只适用于根布局, 否则下面处理insets位置的会有问题
 * 
 */
public class FitSystembarFramLayoutV19 extends FrameLayout {
	protected int[] insets = new int[4];

	public FitSystembarFramLayoutV19(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FitSystembarFramLayoutV19(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final int[] getInsets() {
		return insets;
	}

	/**
	 * On API 19 and above the three sides are saved, then zeroed in the Rect before super runs;
	 * getInsets hands out this same array.
	 */
	protected boolean fitSystemWindows(Rect insets) {
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			this.insets[0] = insets.left;
			this.insets[1] = insets.top;
			this.insets[2] = insets.right;
	
			// Reset original SystemWindowInsets.
			insets.left = 0;
			insets.top = 0;
			insets.right = 0;
		}
		return super.fitSystemWindows(insets);
	}

}
