/*
 * Two anchors are live and the viewer follows only one. The main screen's first list must show
 * both anchors, and the Followed tab only the followed one. The follow is set in the store before
 * login, so the first load already sees it.
 */
package com.android.ohzb.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.ohzb.AppHost;
import com.android.ohzb.socket.TestSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Store;

/** The room lists of the main screen: Hot and Followed. */
@RunWith(RobolectricTestRunner.class)
public class RoomListsTest {

    @Test
    @Config(qualifiers = "h2000dp")
    public void anOpenedRoomShowsInHotAndAFollowedOneInFollowed() throws Exception {
        AppHost.boot();
        Store.User first = AppHost.registered("13200000002", "pwd", "主播阿花");
        Store.User second = AppHost.registered("13200000003", "pwd", "主播阿草");
        Store.User me = AppHost.registered("13200000004", "pwd", "观众小吴");
        TestSocket one = TestSocket.openLive(first);
        TestSocket two = TestSocket.openLive(second);
        AppHost.servers.store.follow(me.uid, second.uid);

        Activity main = AppHost.loginFromLauncher("13200000004", "pwd");
        // Both anchors must show before Followed is picked.
        assertTrue(AppHost.waitFor(() -> AppHost.shown(main).contains("主播阿花") && AppHost.shown(main).contains("主播阿草"), 5000));

        AppHost.shownText(main.getWindow().getDecorView(), "关注").performClick();
        // A fixed wait rather than waitFor, since the checks that follow include things that must
        // be absent.
        AppHost.pump(2000);
        assertTrue(AppHost.shown(main).contains("主播阿草"));
        assertFalse(AppHost.shown(main).contains("主播阿花"));
        // With a followed anchor in the list, the follow-all prompt must not show.
        assertFalse(AppHost.shown(main).contains("一键关注"));
        one.close();
        two.close();
    }
}
