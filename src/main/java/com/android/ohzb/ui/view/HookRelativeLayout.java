/*
 * Lets an outside listener see every touch event that reaches this layout before normal dispatch
 * runs. The listener's return value is ignored, so it cannot consume events, and the children
 * still receive them all.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class HookRelativeLayout extends RelativeLayout {

    private OnTouchListener ontouch;

    public HookRelativeLayout(Context context) {
        super(context);
    }

    public HookRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (ontouch != null)
            ontouch.onTouch(this, event);
        return super.dispatchTouchEvent(event);
    }

    public void setOnHookTouchListener(OnTouchListener ontouch) {
        this.ontouch = ontouch;
    }
}
