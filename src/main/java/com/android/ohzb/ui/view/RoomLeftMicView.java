/*
 * Left-hand variant of the mic seat view: it only supplies its own layout and reruns the off-mic
 * reset after the shared constructor has built and styled the seat.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.android.ohzb.R;

public class RoomLeftMicView extends RoomMicView {

    public RoomLeftMicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomLeftMicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resetState();
    }

    @Override
    protected int getLayout() {
        return R.layout.view_room_left_mic;
    }
}
