/*
 * An abstract RelativeLayout that implements RefreshStateCallback; the list views cast their
 * inflated indicator layout to this type.
 */
package com.android.ohzb.ui.view.scrolltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class RefreshView extends RelativeLayout implements RefreshStateCallback{

    public RefreshView(Context context) {
        super(context);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
