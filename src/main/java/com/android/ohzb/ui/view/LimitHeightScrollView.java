/*
 * A ScrollView whose height is capped at 280dp: it measures normally, and only when the result is
 * taller does it keep the width and replace the height with the cap. Shorter content keeps its
 * natural height.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.android.ohzb.util.DensityUtils;

/**
 * 动态控制高度scrollview
 */

public class LimitHeightScrollView extends ScrollView{
    public LimitHeightScrollView(Context context) {
        super(context);
    }

    public LimitHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(getMeasuredHeight() > DensityUtils.dp(280)){
            setMeasuredDimension(getMeasuredWidth(), DensityUtils.dp(280));
        }
    }
}
