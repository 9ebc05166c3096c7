/*
 * Two checks on stored state. A session saved by an earlier login makes the launcher skip the
 * login screen. The settings screen's clear action removes cached files and resets the shown size.
 * Each test boots its own host, so neither relies on the other.
 */
package com.android.ohzb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.ui.activity.LaunchActivity_;
import com.android.ohzb.ui.activity.MainActivity2_;
import com.android.ohzb.ui.activity.SettingActivity_;
import com.android.ohzb.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import standin.Store;

/** The session: a saved one starts the app into the main screen; the settings screen clears the cache. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void aSavedSessionStartsStraightIntoTheMainScreen() {
        AppHost.boot();
        Store.User user = AppHost.registered("13500000001", "pwd", "老张");
        // An earlier run logged in and was closed.
        AppHost.loginFromLauncher("13500000001", "pwd").finish();

        // The saved session alone must lead from the launcher to the main screen.
        AppHost.launch(LaunchActivity_.class, new Intent());
        assertNotNull(AppHost.follow(MainActivity2_.class, 10000));
        assertEquals(String.valueOf(user.uid), UserSession.getUid());
    }

    @Test
    public void theSettingsClearTheCache() throws Exception {
        AppHost.boot();
        // A 4096-byte file under img in the cache directory gives the settings screen a size above
        // zero to show.
        File cached = new File(YzApplication.appContext.getCacheDir(), "img/cached.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        Activity settings = AppHost.launch(SettingActivity_.class, new Intent());
        TextView size = (TextView) settings.findViewById(R.id.tv_cache_size);
        // While the file exists, the size text must not start with 0.
        assertFalse(size.getText().toString().startsWith("0"));

        settings.findViewById(R.id.ll_clear_cache).performClick();
        // Clearing is done by the time the click returns: the file and the size are checked with
        // no wait.
        assertFalse(cached.exists());
        assertTrue(size.getText().toString().startsWith("0"));
    }
}
