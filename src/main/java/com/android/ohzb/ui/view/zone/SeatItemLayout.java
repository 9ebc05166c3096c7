/*
 * Inflates a car item layout into itself and keeps references to the add-car button, the car name
 * text and the add-place button.
 */
package com.android.ohzb.ui.view.zone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.ui.view.YzImageView;

public class SeatItemLayout extends LinearLayout {

    /**
     * Public, unlike the other two views, so code outside this class can reach this button
     * directly.
     */
    public YzImageView addPlaceView;
    private YzImageView addCarView;
    private TextView carNameView;

    private final int maxCars = 999;

    public SeatItemLayout(Context context) {
        this(context, null);
    }

    public SeatItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating in the constructor means the three references are set before any caller can
        // use them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.zone_cars_item_layout, this, true);
        addCarView = (YzImageView) view.findViewById(R.id.btn_add_car);
        carNameView = (TextView) view.findViewById(R.id.zone_cars_name);
        addPlaceView = (YzImageView) view.findViewById(R.id.btn_add_car_place);
    }
}
