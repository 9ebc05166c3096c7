/*
 * A FrameLayout whose setSelected passes the state only to its first child. super is not called,
 * so the layout's own selected state is left unchanged, as are any other children.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 将选中状态传递给子view
 */
public class SelectableFrameLayout extends FrameLayout {

    public SelectableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(boolean selected) {

        View viewChild = getChildAt(0);
        if (viewChild != null) {
            viewChild.setSelected(selected);
        }
    }
}
