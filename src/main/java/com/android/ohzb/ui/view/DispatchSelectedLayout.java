/*
 * A FrameLayout that passes its selected and enabled state on to its first child. That child is
 * captured once, when XML inflation finishes. Enabled goes through
 * ViewUtils.setEnabledRecursively. If the layout is built in code without inflation, selectedChild
 * stays null and only this layout changes.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.android.ohzb.util.ViewUtils;

public class DispatchSelectedLayout extends FrameLayout {

    private View selectedChild;

    public DispatchSelectedLayout(Context context) {
        super(context);
    }

    public DispatchSelectedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        selectedChild = getChildAt(0);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selectedChild != null) {
            selectedChild.setSelected(selected);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (selectedChild != null) {
            ViewUtils.setEnabledRecursively(selectedChild, enabled);
        }
    }
}
