/*
 * Starts the app with no saved session and types an account the store lacks. The test follows the
 * path from the login screen through the sex and nickname screen to the main screen. It then
 * checks that the server's store has the account with the chosen nickname and that the client
 * session's uid matches the store's uid for it. Each follow waits for the next screen, so the taps
 * must run in this order.
 */
package com.android.ohzb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.ui.activity.LaunchActivity_;
import com.android.ohzb.ui.activity.MainActivity2_;
import com.android.ohzb.ui.activity.RegisterSexNickName_;
import com.android.ohzb.ui.activity.UserLoginActivity_;
import com.android.ohzb.ui.view.YZTitleBar;
import com.android.ohzb.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class RegisterFromLauncherTest {

    @Test
    public void aNewPhoneRegistersAndLandsOnTheMainScreen() {
        AppHost.boot();
        AppHost.launch(LaunchActivity_.class, new Intent());
        UserLoginActivity_ login = AppHost.follow(UserLoginActivity_.class, 5000);
        assertNotNull(login);

        ((EditText) login.findViewById(R.id.et_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        // Logging in with an unknown account leads to registration rather than to an error.
        login.findViewById(R.id.tv_login).performClick();
        RegisterSexNickName_ register = AppHost.follow(RegisterSexNickName_.class, 5000);
        assertNotNull(register);

        ((EditText) register.findViewById(R.id.edt_nick_name)).setText("小明");
        ((RadioButton) register.findViewById(R.id.rb_boy)).setChecked(true);
        ((YZTitleBar) register.findViewById(R.id.yzTitleBar)).getRightView().performClick();

        Activity main = AppHost.follow(MainActivity2_.class, 10000);
        assertNotNull(main);
        Store.User user = AppHost.servers.store.byAccount("13800000001");
        assertEquals("小明", user.nickname);
        // UserSession holds the uid as a string, so the store's number is converted before
        // comparing.
        assertEquals(String.valueOf(user.uid), UserSession.getUid());
    }
}
