/*
 * Inflates a camera menu layout into this frame and keeps references to four text labels. Only the
 * beauty and flash labels are changed afterwards, through setToggleLabels.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.ohzb.R;

public class CameraMenuView extends FrameLayout {
    private TextView mBeautyText;
    private TextView mFlashText;
    private TextView mSwitchCameraText;
    private TextView mFilterTypeText;

    public CameraMenuView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.pop_camera_menu, this);
        mBeautyText = (TextView) findViewById(R.id.tv_beauty_on_off);
        mFlashText = (TextView) findViewById(R.id.tv_flash_on_off);
        mSwitchCameraText = (TextView) findViewById(R.id.tv_switch_camera);
        mFilterTypeText = (TextView) findViewById(R.id.tv_filter_type);
    }

    /**
     * Each label shows the string for the opposite of the state passed in: flashOn true shows
     * flash_light_off and false shows flash_light_on, and beautyOn works the same way. The labels
     * exist as soon as the constructor returns, because initViews runs there.
     */
    public void setToggleLabels(boolean flashOn, boolean beautyOn) {
        mBeautyText.setText(beautyOn ? getResources().getString(R.string.beauty_filter_off) : getResources().getString(R.string.beauty_filter_on));
        mFlashText.setText(flashOn ? getResources().getString(R.string.flash_light_off) : getResources().getString(R.string.flash_light_on));
    }
}
