/*
 * Runs the login screen against one registered user. A wrong password must bring the server's
 * message as a toast, open no main screen and leave no session uid; the right password on the same
 * screen must then open the main screen and store that user's uid.
 */
package com.android.ohzb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.ui.activity.LaunchActivity_;
import com.android.ohzb.ui.activity.MainActivity2_;
import com.android.ohzb.ui.activity.UserLoginActivity_;
import com.android.ohzb.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneLogsIn() {
        AppHost.boot();
        Store.User user = AppHost.registered("13800000002", "right-pwd", "小红");
        // The launch screen is started directly and, with no one logged in, leads to the login
        // screen.
        AppHost.launch(LaunchActivity_.class, new Intent());
        Activity login = AppHost.follow(UserLoginActivity_.class, 5000);

        ((EditText) login.findViewById(R.id.et_account)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong-pwd");
        login.findViewById(R.id.tv_login).performClick();
        // The wait's result is not asserted; the equality check below fails instead if no toast
        // came.
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A short 500 ms follow, enough to see that no main screen starts.
        assertNull(AppHost.follow(MainActivity2_.class, 500));
        assertNull(UserSession.getUid());

        ((EditText) login.findViewById(R.id.et_password)).setText("right-pwd");
        login.findViewById(R.id.tv_login).performClick();
        assertNotNull(AppHost.follow(MainActivity2_.class, 10000));
        assertEquals(String.valueOf(user.uid), UserSession.getUid());
    }
}
