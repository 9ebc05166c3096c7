/*
 * A ViewPager whose swiping can be switched off. When canScroll is false it neither intercepts nor
 * consumes touch events, so swipes reach the pages' own children and the pager stays put. Page
 * changes made in code are unaffected.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 
 * @描述：添加了问题是否可以左右滑动的ViewPager
 * @文件名：ControlScrollViewPager.java
 * 
 */
public class ControlScrollViewPager extends ViewPager {

	private boolean canScroll=true;
	
	public ControlScrollViewPager(Context context) {
		super(context);
	}

	public ControlScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setCanScroll(boolean canScroll){
		this.canScroll=canScroll;
	}
	/**
	 * 主要重写这个拦截事件的方法，处理手势的左右滑动是否生效
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return  canScroll ? super.onInterceptTouchEvent(ev) : false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return canScroll ? super.onTouchEvent(ev) : false;
	}
	
}
