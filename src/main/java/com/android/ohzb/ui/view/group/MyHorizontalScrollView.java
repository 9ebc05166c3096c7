/*
 * A horizontal scroller that grows with its content until the content reaches three quarters of
 * the screen width, then stays at that width and scrolls.
 */
package com.android.ohzb.ui.view.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.android.ohzb.util.ScreenUtils;

public class MyHorizontalScrollView extends HorizontalScrollView
{
	/**
	 * Field initializers run after the superclass constructor, so getContext() is already
	 * available here. For example, a 1080-pixel-wide screen gives 810.
	 */
	private final int maxChildWidth = ScreenUtils.getScreenWidth(getContext()) * 3 / 4;

	public MyHorizontalScrollView(Context context)
	{
		this(context, null);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Once the children reach three quarters of the screen width, the view's width is capped there
		ViewGroup childLayout = (ViewGroup) getChildAt(0);
		// Expects a ViewGroup as the first child, whose children use margin layout params, because
		// each child's measured width plus its left margin is summed.
		int childCount = childLayout.getChildCount();
		int sum = 0;
		for (int i = 0; i < childCount; i++)
		{
			View view = childLayout.getChildAt(i);
			measureChild(view, widthMeasureSpec, heightMeasureSpec);
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view
					.getLayoutParams();
			sum = sum + view.getMeasuredWidth() + params.leftMargin;
			if (sum >= maxChildWidth)
			{
				// Only the size is replaced by the cap; the incoming measure mode is kept.
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxChildWidth,
						MeasureSpec.getMode(widthMeasureSpec));
				break;
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
