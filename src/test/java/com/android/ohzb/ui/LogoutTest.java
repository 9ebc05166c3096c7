/*
 * Logs a user in, waits for the chat login, then logs out from the settings screen. Every activity
 * started during the next 8000 ms is collected, and the test checks that the login screen is among
 * them and the service dialog is not. No uid may be left, and the old main screen must be
 * finishing.
 */
package com.android.ohzb.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.ui.activity.ServiceDialogActivity_;
import com.android.ohzb.ui.activity.SettingActivity_;
import com.android.ohzb.ui.activity.UserLoginActivity_;
import com.android.ohzb.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.Store;

/** Logout from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logoutFromTheSettingsReturnsToTheLoginScreen() {
        AppHost.boot();
        Store.User me = AppHost.registered("13500000002", "pwd", "老李");
        Activity main = AppHost.loginFromLauncher("13500000002", "pwd");
        // A user reaches the settings after the chat login, not while it is in flight.
        assertTrue(AppHost.waitFor(() -> AppHost.servers.im.isOnline(me.uid), 10000));
        main.findViewById(R.id.tv_setting).performClick();
        Activity settings = AppHost.follow(SettingActivity_.class, 5000);

        settings.findViewById(R.id.tv_logout).performClick();
        // The unbind does not reconnect the chat service, so no "logged in elsewhere" dialog opens.
        List<String> opened = new ArrayList<>();
        // The condition always returns false, so the wait runs its full 8000 ms, draining every
        // started activity into the list as it goes.
        AppHost.waitFor(() -> {
            Activity next;
            while ((next = AppHost.openStarted()) != null) {
                opened.add(next.getClass().getName());
            }
            return false;
        }, 8000);
        assertTrue(opened.contains(UserLoginActivity_.class.getName()));
        assertFalse(opened.contains(ServiceDialogActivity_.class.getName()));
        assertNull(UserSession.getUid());
        // The main screen from before the logout ends along with the session.
        assertTrue(main.isFinishing());
    }
}
