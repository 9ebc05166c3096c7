/*
 * Right-hand variant of the mic seat view that only supplies its own layout; all state, sizing and
 * click handling come from the shared base.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.android.ohzb.R;

public class RoomRightMicView extends RoomMicView {

    public RoomRightMicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomRightMicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_room_right_mic;
    }
}
