/*
 * Runs the start-up work. It loads settings, may play the launch sound, decodes the stored ad at
 * screen size into the splash image, and starts the next ad download, the hot-data check, the
 * daily share-log upload and any due cache cleanup. After SPLASH_MILLIS, goOn chooses the next
 * screen. A saved login waits for FriendsManager's sync callback before opening MainActivity2, and
 * no login opens the login screen. Both paths finish this activity.
 */
package com.android.ohzb.ui.activity;

import android.graphics.Bitmap;
import android.media.SoundPool;
import android.widget.ImageView;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.helper.AppSettings;
import com.android.ohzb.helper.FriendsManager;
import com.android.ohzb.helper.HotDataManager;
import com.android.ohzb.helper.LaunchAdManager;
import com.android.ohzb.helper.LoginManager;
import com.android.ohzb.helper.ShareLogManager;
import com.android.ohzb.util.CacheManager;
import com.android.ohzb.util.PrefUtils;
import com.android.ohzb.util.ScreenUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The launcher: shows the splash (the downloaded launch ad when there is one), runs the start-up
 * work, then opens the main screen for a saved session or the login screen.
 */
@EActivity(R.layout.activity_launch)
public class LaunchActivity extends BaseActivity {

    /** How long the splash stays up, in ms. */
    private static final long SPLASH_MILLIS = 2000;

    @ViewById(R.id.iv_launch_ad)
    ImageView adView;

    /**
     * Makes goOn navigate at most once.
     */
    private boolean launched;

    @AfterViews
    void initViews() {
        // Settings are loaded first because the next line reads the launch-sound flag from them.
        AppSettings.getInstance().loadSettings();
        if (AppSettings.getInstance().isLaunchSound()) {
            playLaunchSound();
        }
        LaunchAdManager.getInstance().decodeAdPic(new LaunchAdManager.AdPicCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                adView.setImageBitmap(bitmap);
            }

            @Override
            public void onError(String msg) {
                // If the ad cannot be decoded, the app icon fills the splash.
                adView.setImageResource(R.mipmap.ic_launcher);
            }
        }, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
        // The ad shown next time is fetched now.
        LaunchAdManager.getInstance().loadAd();
        HotDataManager.getInstance().checkHotDataUpdate();
        ShareLogManager.getInstance().uploadDailyLog(this, null);
        cleanCacheIfDue();
        // Posting through adView runs goOn on the main thread after 2000 ms. goOn checks
        // isFinishing, so leaving during the splash does not start another screen.
        adView.postDelayed(new Runnable() {
            @Override
            public void run() {
                goOn();
            }
        }, SPLASH_MILLIS);
    }

    private void cleanCacheIfDue() {
        // clearCache records the time under "lastCleanTime".
        if (CacheManager.shouldClearCache()
                || CacheManager.isCleanupDue(System.currentTimeMillis(), PrefUtils.getLong2("lastCleanTime"))) {
            CacheManager.clearCache();
        }
    }

    private void playLaunchSound() {
        final SoundPool soundPool = YzApplication.getSoundPool();
        // Without a shared sound pool, the launch starts silently.
        if (soundPool == null) {
            return;
        }
        // Sound plays only once a sample finishes loading, and only if the load succeeded (status
        // 0) and it is the sample stored under key 1, so other samples are not played. A SoundPool
        // holds one such listener, so this replaces any earlier one.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                if (status == 0 && sampleId == YzApplication.soundIdMap.get(1)) {
                    // Full volume on both channels, priority 0, no loop, normal rate.
                    pool.play(sampleId, 1, 1, 0, 0, 1);
                }
            }
        });
    }

    /**
     * A saved session goes through the friend sync to the main screen; without one the user logs in.
     */
    private void goOn() {
        if (launched || isFinishing()) {
            return;
        }
        launched = true;
        if (LoginManager.getInstance().checkLoginState()) {
            // The callback is set before startSync so the completion cannot be missed. It clears
            // itself on the first call, so the manager does not fire it twice or keep this
            // finished activity.
            FriendsManager.getInstance().setInitCallback(new FriendsManager.InitCallback() {
                @Override
                public void onInitialized() {
                    FriendsManager.getInstance().setInitCallback(null);
                    MainActivity2_.intent(LaunchActivity.this).start();
                    finish();
                }
            });
            FriendsManager.getInstance().startSync();
        } else {
            UserLoginActivity_.intent(this).start();
            finish();
        }
    }
}
