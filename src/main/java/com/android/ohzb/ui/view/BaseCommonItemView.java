/*
 * Base for item views that inflate an optional layout into themselves and then let the subclass
 * find its children. initView runs from the superclass constructor, so getLayoutId and
 * initChildViews execute before the subclass's own field initializers and constructor body.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.ohzb.util.DensityUtils;

public abstract class BaseCommonItemView<T> extends RelativeLayout implements View.OnClickListener {
	public BaseCommonItemView(Context context ) {
		super(context);
		initView();
	}
	
	public BaseCommonItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Clicks reach onClick only after a subclass calls this.
	 */
	protected void bindClick(){
		setOnClickListener(this);
	}

	private void initView() {
		// A layout id of 0 skips inflation.
		if(getLayoutId() != 0){
			inflate(getContext(), getLayoutId(), this);
		}
		initChildViews();
	}
	
	public abstract int getLayoutId();
	
	/**
	 * 初始化子控件
	 */
	public abstract void initChildViews();
	
	protected int toPixels(int dp)
	{
		return DensityUtils.dpToPx(getContext(), dp);
	}

	protected int getColorRes(int resId)
	{
		// Returns 0 when there is no context.
		return getContext() == null ? 0 :getContext().getResources().getColor(resId);
	}
}
