/*
 * A plain RelativeLayout with no behaviour of its own, created only through the attribute
 * constructor.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoomHeadGiftView extends RelativeLayout {


    public RoomHeadGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
