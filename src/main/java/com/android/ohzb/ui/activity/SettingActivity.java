/*
 * Each check box is set from AppSettings once the views are ready and writes its new state back on
 * every change, so there is no separate save step. The cache row shows CacheManager's size text
 * and reads it again after clearing. Logout is handed over entirely to AppLogoutHelper.
 */
package com.android.ohzb.ui.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.helper.AppSettings;
import com.android.ohzb.util.AppLogoutHelper;
import com.android.ohzb.util.CacheManager;
import com.android.ohzb.util.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Settings: the message sound, vibrate and launch-sound switches, the cache size and its
 * clearing, and logout.
 */
@EActivity(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {

    @ViewById(R.id.cb_sound_notify)
    CheckBox soundNotifyBox;

    @ViewById(R.id.cb_shake_notify)
    CheckBox shakeNotifyBox;

    @ViewById(R.id.cb_launch_sound)
    CheckBox launchSoundBox;

    @ViewById(R.id.tv_cache_size)
    TextView cacheSizeText;

    @AfterViews
    void initViews() {
        AppSettings settings = AppSettings.getInstance();
        soundNotifyBox.setChecked(settings.isSoundNotify());
        shakeNotifyBox.setChecked(settings.isShakeNotify());
        launchSoundBox.setChecked(settings.isLaunchSound());
        showCacheSize();
    }

    private void showCacheSize() {
        String size = CacheManager.getCacheSizeText();
        // A null size text is shown as "0B".
        cacheSizeText.setText(size == null ? "0B" : size);
    }

    @CheckedChange(R.id.cb_sound_notify)
    void onSoundNotifyChanged(CompoundButton button, boolean isChecked) {
        AppSettings.getInstance().setSoundNotify(isChecked);
    }

    @CheckedChange(R.id.cb_shake_notify)
    void onShakeNotifyChanged(CompoundButton button, boolean isChecked) {
        AppSettings.getInstance().setShakeNotify(isChecked);
    }

    @CheckedChange(R.id.cb_launch_sound)
    void onLaunchSoundChanged(CompoundButton button, boolean isChecked) {
        AppSettings.getInstance().setLaunchSound(isChecked);
    }

    @Click(R.id.ll_clear_cache)
    void onClearCacheClick() {
        // The size is read again right after clearing, so the label shows whatever clearCache has
        // removed by the time it returns.
        CacheManager.clearCache();
        showCacheSize();
        ToastUtil.showToast(R.string.setting_cache_cleared);
    }

    @Click(R.id.tv_logout)
    void onLogoutClick() {
        // This activity does not finish itself; what happens after logout is left to
        // AppLogoutHelper.
        AppLogoutHelper.logoutAndRestart(this);
    }
}
