/*
 * Checks that Robolectric starts the app as YzApplication, whose startup fills the static
 * instance, appContext and chatManager fields, and that the login layout inflates with its account
 * field and login button, all without booting any servers.
 */
package com.android.ohzb;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsWithItsContextAndInflatesTheAppsLayouts() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof YzApplication);
        assertSame(app, YzApplication.instance);
        assertSame(app, YzApplication.appContext);
        assertNotNull(YzApplication.chatManager);

        View login = LayoutInflater.from(app).inflate(R.layout.activity_user_login, null);
        assertNotNull(login.findViewById(R.id.et_account));
        assertNotNull(login.findViewById(R.id.tv_login));
    }
}
