/*
 * With one anchor live through TestSocket.openLive and a viewer who follows nobody, the Followed
 * tab offers one-tap follow and lists the live anchor.
 */
package com.android.ohzb.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.ohzb.AppHost;
import com.android.ohzb.socket.TestSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

/** An empty Followed list on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class FollowedEmptyTest {

    @Test
    public void anEmptyFollowedListShowsTheRecommendedAnchors() throws Exception {
        AppHost.boot();
        Store.User anchor = AppHost.registered("13200000005", "pwd", "主播阿月");
        AppHost.registered("13200000006", "pwd", "观众小郑");
        // The anchor must be live before the viewer logs in, so the recommendation can include
        // them.
        TestSocket live = TestSocket.openLive(anchor);

        Activity main = AppHost.loginFromLauncher("13200000006", "pwd");
        // Pumping lets the main screen load before the "关注" tab is tapped.
        AppHost.pump(1000);
        AppHost.shownText(main.getWindow().getDecorView(), "关注").performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.shown(main).contains("一键关注"), 5000));
        assertTrue(AppHost.shown(main).contains("主播阿月"));
        // Closing ends the anchor's live session when the test finishes.
        live.close();
    }
}
