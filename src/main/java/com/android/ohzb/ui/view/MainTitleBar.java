/*
 * Title bar for the main screen, inflated from view_main_titlebar, showing the signed-in user's
 * avatar and a city label. The constructor fixes the starting state of the bar's buttons and tabs
 * and loads the avatar from UserSession, so a user entity must exist when the bar is built.
 * setCityName and setLeftIconClickListener adjust it afterwards.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.util.UserSession;

public class MainTitleBar extends RelativeLayout {

    private YzImageView leftIcon;
    private FrameLayout cityLayout;
    private FrameLayout zhaiLayout;
    private TextView cityText;
    private TextView zhaiText;
    private TextView cityLineText;
    private TextView zhaiLineText;
    private TextView createText;
    private TextView quitText;
    private TextView manageText;

    public MainTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_main_titlebar, this);
        leftIcon = (YzImageView) findViewById(R.id.yz_imageview);
        cityLayout = (FrameLayout) findViewById(R.id.fl_title_city);
        zhaiLayout = (FrameLayout) findViewById(R.id.fl_title_zhai);
        cityText = (TextView) findViewById(R.id.tv_title_city);
        zhaiText = (TextView) findViewById(R.id.tv_title_zhai);
        cityLineText = (TextView) findViewById(R.id.tv_title_city_line);
        zhaiLineText = (TextView) findViewById(R.id.tv_title_zhai_line);
        createText = (TextView) findViewById(R.id.tv_create);
        quitText = (TextView) findViewById(R.id.tv_quit);
        manageText = (TextView) findViewById(R.id.tv_manage_or_complete);

        // Starting state: only the create button is shown; the quit and manage buttons start
        // hidden.
        createText.setVisibility(VISIBLE);
        quitText.setVisibility(GONE);
        manageText.setVisibility(GONE);

        // The stored face path becomes a full URL with the host added, and the user's sex and a
        // 38×38 size go along to the loader.
        LegacyImageLoader.loadImage(UiUtils.addHostToUrl(UserSession.getUserEntity().face), leftIcon,
                UserSession.getUserEntity().sex, 38, 38);

        // Only the city tab is visible; it gets a 100 dp minimum width and a transparent text
        // background.
        zhaiLayout.setVisibility(GONE);
        cityLayout.setMinimumWidth(DensityUtils.dpToPx(context, 100.0f));
        cityText.setBackgroundColor(getResources().getColor(R.color.transparent));

    }

    public void setCityName(String cityName) {
        // A blank city name shows a fixed fallback text instead of an empty label.
        if (StringUtils.isBlank((CharSequence) cityName)) {
            cityText.setText("定位失败");
        } else {
            cityText.setText(cityName);
        }
    }

    public void setLeftIconClickListener(View.OnClickListener clickListener) {
        leftIcon.setOnClickListener(clickListener);
    }
}
