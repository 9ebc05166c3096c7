/*
 * Marked deprecated. It inflates a diamond and coin count layout into itself and makes itself the
 * click listener of both sections, telling them apart by view id in onClick.
 */
package com.android.ohzb.ui.view.zone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;

/**
 * @brief: 我的页面的 去购买 黄钻，花钻
 */
@Deprecated
public class ZoneDiamondView extends LinearLayout implements View.OnClickListener {

    private TextView diamondCountView;

    private TextView coinCountView;

    private LinearLayout diamondLayout;

    private LinearLayout coinLayout;

    public ZoneDiamondView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.diamond_count_layout, this, true);
        // The count text views are kept privately, and nothing in this class writes to them.
        diamondCountView = (TextView) view.findViewById(R.id.diamond_count_tv);

        coinCountView = (TextView) view.findViewById(R.id.yazhai_coins_count);

        diamondLayout = (LinearLayout) view.findViewById(R.id.diamond_layout);
        coinLayout = (LinearLayout) view.findViewById(R.id.coin_layout);

        // Both sections route into onClick on this same instance.
        diamondLayout.setOnClickListener(this);
        coinLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Distinguishes the two sections by the id of the clicked view.
        switch (view.getId()) {
            case R.id.diamond_layout:
                break;
            case R.id.coin_layout:
                break;
            default:
                break;
        }
    }
}
