/*
 * Shows a charm count plus current and total power counts, and opens a web page for either section
 * when it is tapped. The view makes itself the click listener of both section layouts and routes
 * by view id to one of two fixed URLs. Calling setOnClickListener replaces that routing for both
 * sections.
 */
package com.android.ohzb.ui.view.zone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiUrls;
import com.android.ohzb.ui.activity.WebViewActivity_;

/**
 * 主播或用户个人主页的缘值、电量组件
 */

public class ZoneCharmPowerView extends LinearLayout implements View.OnClickListener {
    // 电量和缘值
    private TextView charmCountView;

    private TextView currentPowerView;

    private TextView totalPowerView;

    private LinearLayout charmLayout;

    private LinearLayout powerLayout;


    /**
     * Static, so a single value is shared by every instance and outlives any one of them.
     */
    public static int sSelectedTab = 0;

    private static int sInstanceCount = 0;


    /**
     * The only constructor takes an AttributeSet, as XML inflation supplies.
     */
    public ZoneCharmPowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.charm_and_power, this, true);
        //缘值,电量
        charmCountView = (TextView) view.findViewById(R.id.zone_charm_count);
        currentPowerView = (TextView) view.findViewById(R.id.zone_current_power_count);
        totalPowerView = (TextView) view.findViewById(R.id.zone_total_power_count);

        charmLayout = (LinearLayout) view.findViewById(R.id.zone_charm_layout);
        powerLayout = (LinearLayout) view.findViewById(R.id.zone_power_layout);
        // Registering the view itself as listener sends taps on both sections into onClick below.
        charmLayout.setOnClickListener(this);
        powerLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Each branch starts WebViewActivity_ with its own URL; a click on any other id matches no
        // case.
        switch (view.getId()) {
            //缘值
            case R.id.zone_charm_layout:
                // 点击去缘值页面
                WebViewActivity_
                        .intent(getContext())
                        .url(ApiUrls.redirectCharmUrl)
                        .start();
                break;
            case R.id.zone_power_layout:
                WebViewActivity_
                        .intent(getContext())
                        .url(ApiUrls.redirectFatigueUrl)
                        .start();
                break;
        }
    }

    /**
     * Puts the given listener on the two sections rather than on this view, so the built-in page
     * navigation stops for both. It needs initView to have assigned both layouts first.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        charmLayout.setOnClickListener(l);
        powerLayout.setOnClickListener(l);
    }
}
