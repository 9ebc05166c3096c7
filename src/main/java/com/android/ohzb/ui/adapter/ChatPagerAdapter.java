/*
 * Pages a caller-supplied list of prebuilt views, adding and removing them in the container as
 * pages are created and destroyed.
 */
package com.android.ohzb.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.ohzb.util.LogUtils;

import java.util.List;

public class ChatPagerAdapter extends PagerAdapter {
	private List<View> views;

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View v, Object o) {
		// instantiateItem returns the view itself, so identity comparison is enough.
		return v == o;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LogUtils.logInfo("instantiateItem..." + position);
		// 每次使用view之前，查看一下对应的父View是否为空
		View child = views.get(position);
		// A view can have only one parent and addView throws if it already has one, so a leftover
		// parent is emptied first.
		ViewGroup parentView = (ViewGroup) child.getParent();
		if (parentView != null) {
			parentView.removeAllViews();
		}
		container.addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		LogUtils.logInfo("destroyItem..." + position);
		container.removeView(views.get(position));
	}

	public void setViews(List<View> views) {
		this.views = views;
	}

}
