/*
 * Shows three seat slots, for car, ship and plane, from a fixed layout, plus a note for when there
 * are no seats. Each slot's add-place view is hidden at setup, so the slots only display. One
 * caller-supplied listener is attached to all three slots, so it must tell the slots apart by the
 * clicked view.
 */
package com.android.ohzb.ui.view.zone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;

public class ZoneMyCarView extends LinearLayout {

    private SeatItemLayout carSeat;
    private SeatItemLayout shipSeat;
    private SeatItemLayout planeSeat;
    private TextView noSeatNoteText;
    private final int carType = 1;
    private final int shipType = 2;
    private final int planeType = 3;
    private final String seatImageUrl = "res://com.example.app/2130903088";

    public ZoneMyCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.zone_myseat_view, this, true);
        carSeat = (SeatItemLayout) view.findViewById(R.id.zone_seat_car);
        shipSeat = (SeatItemLayout) view.findViewById(R.id.zone_seat_ship);
        planeSeat = (SeatItemLayout) view.findViewById(R.id.zone_seat_plane);
        noSeatNoteText = (TextView) view.findViewById(R.id.no_seat_note);

        // addPlaceView is a field on SeatItemLayout read directly; hiding it in all three slots
        // removes the add action from this view.
        carSeat.addPlaceView.setVisibility(View.GONE);
        shipSeat.addPlaceView.setVisibility(View.GONE);
        planeSeat.addPlaceView.setVisibility(View.GONE);
    }

    /**
     * Attaches the same listener instance to all three slots, replacing any listener each slot had
     * before.
     */
    public void setSeatItemCliclListener(OnClickListener listener) {
        planeSeat.setOnClickListener(listener);
        shipSeat.setOnClickListener(listener);
        carSeat.setOnClickListener(listener);
    }

    public void setNoSeatNoteVisiable(boolean isVisiable) {
        if (isVisiable) {
            noSeatNoteText.setVisibility(View.VISIBLE);
        } else {
            // GONE, so the hidden note takes no space in the layout.
            noSeatNoteText.setVisibility(View.GONE);
        }
    }
}
