/*
 * A ViewPager that can wrap its content. After the normal measure, each dimension whose spec is
 * AT_MOST is replaced by the first child's measured size, or by 0 when there are no children.
 * EXACTLY and UNSPECIFIED keep the pager's own result. Only child 0 counts, so other pages do not
 * affect the size.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 
 * @描述：自定义了一个ViewPager，在AT_MOST模式下按第一个页卡的尺寸测量自身
 * @文件名：CustomViewPager.java
 * 
 */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 对于自定义的不可测量的，先测量，然后取得测量值
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (getChildCount() > 0) {
			View child = getChildAt(0);
			// The child is measured against the pager's own specs, so its size stays within the
			// AT_MOST bound.
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			width = (widthMode == MeasureSpec.AT_MOST) ? child
					.getMeasuredWidth() : width;
			height = (heightMode == MeasureSpec.AT_MOST) ? child
					.getMeasuredHeight() : height;
		} else {
			if (widthMode == MeasureSpec.AT_MOST) {
				width = 0;
			}
			if (heightMode == MeasureSpec.AT_MOST) {
				height = 0;
			}
		}

		setMeasuredDimension(width, height);
	}
}
