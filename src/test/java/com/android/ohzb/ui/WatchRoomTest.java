/*
 * Builds a room with history before any screen opens: a family for the anchor, gift records from
 * two givers, an events banner and a fan in the room who likes the live. A fifth account then logs
 * in and enters the first room of the list. It checks the family card, the banner and the Guiren
 * top givers, then the end screen after the anchor ends the live. The gift totals are 520 + 80 =
 * 600 for one giver and 66 for the other, which fixes who is top 1 and top 2.
 */
package com.android.ohzb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.socket.TestSocket;
import com.android.ohzb.ui.activity.EndLiveActivity_;
import com.android.ohzb.ui.activity.MainActivity2_;
import com.android.ohzb.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import standin.RoomExtrasApi;
import standin.Store;

/** Watching a room: its family card, events banner and Guiren list, then the end screen when the anchor ends the live. */
@RunWith(RobolectricTestRunner.class)
public class WatchRoomTest {

    @Test
    public void theRoomShowsItsFamilyEventAndTopGiversAndTheViewerGetsTheEndScreen() throws Exception {
        AppHost.boot();
        Store store = AppHost.servers.store;
        Store.User anchor = AppHost.registered("13700000001", "pwd", "主播小雪");
        Store.User sister = AppHost.registered("13700000002", "pwd", "家族小月");
        Store.User rich = AppHost.registered("13700000003", "pwd", "大款老王");
        Store.User fan = AppHost.registered("13700000004", "pwd", "粉丝小李");
        // The viewer. Its uid is later read from the session, not from this record.
        AppHost.registered("13700000005", "pwd", "观众小赵");
        // The family holds the anchor and one other member, whose live the card must suggest.
        store.joinFamily(store.addFamily("星光家族", anchor), sister);
        gave(rich, anchor, 520);
        gave(fan, anchor, 66);
        gave(rich, anchor, 80);
        RoomExtrasApi.Event event = new RoomExtrasApi.Event();
        event.icon = "/active/summer.png";
        event.url = "/active/summer.html";
        // An event set on the room-extras server is the banner that must show in the room.
        AppHost.servers.roomExtras.event = event;
        TestSocket anchorSocket = TestSocket.openLive(anchor);
        TestSocket sisterSocket = TestSocket.openLive(sister);
        // A fan is in the room (so it leads the Hot list) and likes the live.
        TestSocket fanSocket = TestSocket.enterRoom(fan, anchor.uid);
        // 11003 from the fan in the anchor's room is the like counted on the end screen.
        fanSocket.send(11003, fan.uid, anchor.uid, new HashMap<String, Object>());

        Activity main = AppHost.loginFromLauncher("13700000005", "pwd");
        assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.item_layout) != null, 5000));
        // The fan's presence puts this room first, so the first item is the anchor's room.
        main.findViewById(R.id.item_layout).performClick();
        FragmentActivity room = AppHost.follow(MainActivity2_.class, 5000);
        int me = UserSession.getUidInt();
        // The user is in the room once the server lists their uid among its members.
        assertTrue(AppHost.waitFor(() -> AppHost.servers.rooms.room(anchor.uid).members.containsKey(me), 10000));

        // The anchor has a family: the card suggests the other live anchor of it, and the list opens.
        assertTrue(AppHost.waitFor(() -> room.findViewById(R.id.yiv_open_family).isShown(), 15000));
        assertTrue(room.findViewById(R.id.view_family_recommend).isShown());
        assertTrue(AppHost.texts(room.findViewById(R.id.view_family_recommend)).contains("家族小月"));
        assertTrue(room.findViewById(R.id.yiv_roomActive).isShown());

        // The count opens the Guiren dialog fragment, which guiren() finds.
        room.findViewById(R.id.tv_zhai_quan_count).performClick();
        assertTrue(AppHost.waitFor(() -> guiren(room) != null && AppHost.texts(guiren(room)).contains("大款老王"), 5000));
        View rank = guiren(room);
        assertEquals("大款老王", text(rank, R.id.ytv_top1_name));
        // The same giver's 520 and 80 sum to 600.
        assertEquals("600", text(rank, R.id.ytv_top1_score));
        assertEquals("粉丝小李", text(rank, R.id.ytv_top2_name));
        assertEquals("66", text(rank, R.id.ytv_top2_score));

        // The anchor ends the live.
        anchorSocket.send(10001, anchor.uid, anchor.uid, new HashMap<String, Object>());
        Activity end = AppHost.follow(EndLiveActivity_.class, 10000);
        assertNotNull(end);
        assertEquals("主播小雪", text(end.getWindow().getDecorView(), R.id.tv_nickname));
        // Two viewers entered the room, the fan and the user, and one like was sent.
        assertEquals("2", text(end.getWindow().getDecorView(), R.id.tv_look_num));
        assertEquals("1", text(end.getWindow().getDecorView(), R.id.tv_like_num));
        // The follow button shows because the viewer doesn't follow the anchor.
        assertTrue(end.findViewById(R.id.tv_follow).isShown());
        fanSocket.close();
        sisterSocket.close();
        anchorSocket.close();
    }

    /**
     * Returns the Guiren dialog's view by fragment tag, or null while the fragment is not added or
     * has no view; the wait above checks for null first.
     */
    private static View guiren(FragmentActivity room) {
        android.support.v4.app.Fragment f = room.getSupportFragmentManager().findFragmentByTag("GuirenDialogFragment");
        return f == null ? null : f.getView();
    }

    /**
     * Throws if the id is missing or the view is not a TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The user has given the receiver gifts worth that many diamonds. */
    private static void gave(Store.User from, Store.User to, int diamonds) {
        // One record per gift, with value and charm both set to the diamond count, currency 3 and
        // the receiver's uid as the room. The per-giver sums checked above come from these
        // amounts.
        Store.GiftRecord g = new Store.GiftRecord();
        g.from = from.uid;
        g.to = to.uid;
        g.gid = 1;
        g.num = 1;
        g.currency = 3;
        g.value = diamonds;
        g.charm = diamonds;
        g.roomId = to.uid;
        g.time = System.currentTimeMillis();
        AppHost.servers.store.addGift(g);
    }
}
