/*
 * Registers a new account from the launcher while two anchors are live. The first-login
 * recommendation must list both anchors, and following them must put them in the Followed tab. The
 * IM server's onLogin hook is swapped for one that only records the logged-in user. It is then
 * restored and called by hand once the main screen exists, so the recommendation push has a screen
 * to reach. The two live sockets are closed only after the last check.
 */
package com.android.ohzb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.socket.TestSocket;
import com.android.ohzb.ui.activity.LaunchActivity_;
import com.android.ohzb.ui.activity.MainActivity2_;
import com.android.ohzb.ui.activity.NotifyReconmandAnchorActivity;
import com.android.ohzb.ui.activity.RegisterSexNickName_;
import com.android.ohzb.ui.activity.UserLoginActivity_;
import com.android.ohzb.ui.view.YZTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import standin.Store;

/** A new user's first login: the IM push (5000) recommends the live anchors; following them fills Followed. */
@RunWith(RobolectricTestRunner.class)
public class RecommendedAnchorsTest {

    /**
     * The h2000dp qualifier gives this test a screen 2000dp tall.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void aNewUserFollowsTheRecommendedAnchors() throws Exception {
        AppHost.boot();
        Store.User first = AppHost.registered("13300000021", "pwd", "主播小美");
        Store.User second = AppHost.registered("13300000022", "pwd", "主播小帅");
        TestSocket one = TestSocket.openLive(first);
        TestSocket two = TestSocket.openLive(second);

        // On a phone the main screen is up long before the chat login; here it opens when the test's
        // loop opens it, so the stand-in's first-login greeting waits for it.
        List<Store.User> greeted = new CopyOnWriteArrayList<>();
        // Keeps the original hook so it can be put back and run later. greeted is a copy-on-write
        // list because the wait below reads it while the IM side may add to it.
        Consumer<Store.User> greet = AppHost.servers.im.onLogin;
        AppHost.servers.im.onLogin = greeted::add;

        AppHost.launch(LaunchActivity_.class, new Intent());
        // An account the store doesn't know makes the login go on to the sex and nickname screen
        // rather than to the main screen.
        UserLoginActivity_ login = AppHost.follow(UserLoginActivity_.class, 5000);
        ((EditText) login.findViewById(R.id.et_account)).setText("13300000023");
        ((EditText) login.findViewById(R.id.et_password)).setText("pwd");
        login.findViewById(R.id.tv_login).performClick();
        RegisterSexNickName_ register = AppHost.follow(RegisterSexNickName_.class, 5000);
        ((EditText) register.findViewById(R.id.edt_nick_name)).setText("新人小白");
        ((RadioButton) register.findViewById(R.id.rb_girl)).setChecked(true);
        ((YZTitleBar) register.findViewById(R.id.yzTitleBar)).getRightView().performClick();

        assertNotNull(AppHost.follow(MainActivity2_.class, 10000));
        // The replaced hook has recorded the login; the first recorded user is the one passed to
        // the real greeting.
        assertTrue(AppHost.waitFor(() -> !greeted.isEmpty(), 10000));
        AppHost.servers.im.onLogin = greet;
        // The hook is restored before it is called, so later logins go through it again.
        greet.accept(greeted.get(0));
        // The push reaches the main screen, which opens the recommendation over it.
        NotifyReconmandAnchorActivity notify = AppHost.follow(NotifyReconmandAnchorActivity.class, 10000);
        assertNotNull(notify);
        assertTrue(AppHost.shown(notify).containsAll(Arrays.asList("主播小美", "主播小帅")));
        // One tap follows both recommended anchors and closes the screen. The store must then hold
        // 2 follows for the new account.
        notify.findViewById(R.id.care_btn).performClick();
        assertTrue(AppHost.waitFor(notify::isFinishing, 5000));
        Store.User me = AppHost.servers.store.byAccount("13300000023");
        assertEquals(2, AppHost.servers.store.follows(me.uid).size());

        // Finds the main screen on the app's activity stack, skipping finished ones; get() throws
        // if none is open.
        Activity main = YzApplication.activityStack.stream()
                .filter(a -> a instanceof MainActivity2_ && !a.isFinishing()).findFirst().get();
        // Switches to the Followed tab by its label.
        AppHost.shownText(main.getWindow().getDecorView(), "关注").performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.shown(main).containsAll(Arrays.asList("主播小美", "主播小帅")), 5000));
        one.close();
        two.close();
    }
}
