/*
 * Horizontal LinearLayout whose measured width is reset, after the normal measure pass, to the sum
 * of its visible children's measured widths, while it keeps the height from that pass.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.ohzb.util.LogUtils;

/**
 * 横向布局，宽度按可见子项的宽度之和动态包裹其子项。
 */
public class GiftPopupViewNumWrapperView extends LinearLayout {

    public GiftPopupViewNumWrapperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOrientation();
    }

    public GiftPopupViewNumWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOrientation();
    }


    private void initOrientation() {
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        LogUtils.logInfo("width-->>"+getMeasuredWidth()+", height-->>"+getMeasuredHeight());


        int totalNeededWidth = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            if(child != null && child.getVisibility() != GONE) {

                // Each child is measured again with this view's own specs; GONE children are
                // skipped and add no width, so with no visible child the width is 0.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);

                totalNeededWidth += child.getMeasuredWidth();
            }
        }

        setMeasuredDimension(totalNeededWidth, getMeasuredHeight());
    }
}
