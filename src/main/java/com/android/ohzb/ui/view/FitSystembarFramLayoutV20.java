package com.android.ohzb.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;

/**
 * 只适用于根布局, 否则下面处理insets位置的会有问题
 * 
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class FitSystembarFramLayoutV20 extends FitSystembarFramLayoutV19 {

	public FitSystembarFramLayoutV20(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FitSystembarFramLayoutV20(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public WindowInsets onApplyWindowInsets(WindowInsets insets) {
		// Below API 20 insets pass through unchanged.
		if (android.os.Build.VERSION.SDK_INT < 20) {
			return insets;
		}
		// Children see only the bottom inset; the other three are kept in insets for the caller.
		// They are stored after super, whose fallback to fitSystemWindows stores the zeroed ones.
		WindowInsets applied = super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom()));
		this.insets[0] = insets.getSystemWindowInsetLeft();
		this.insets[1] = insets.getSystemWindowInsetTop();
		this.insets[2] = insets.getSystemWindowInsetRight();
		return applied;
	}
}
