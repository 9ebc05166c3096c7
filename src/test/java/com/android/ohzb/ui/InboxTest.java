/*
 * Logs a user in with the chats tab open while an anchor is live, then has the operator publish
 * twice. An official message must show as the official row with a count of 1 and its text, the
 * operator must record receipt 1 for that push, and the row must open the official inbox with
 * title and body. A notice naming the anchor's room must raise a notification whose intent, sent
 * and then handed to the main screen as a new intent, brings up the anchor's room.
 */
package com.android.ohzb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.entity.GoRoomEntity;
import com.android.ohzb.socket.TestSocket;
import com.android.ohzb.ui.activity.YzGfActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import standin.Store;

/** What the operator publishes: official messages in their inbox, system notices that open a room. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {

    @Test
    public void anOfficialMessageReachesItsInboxAndANoticeOpensTheRoomItNames() throws Exception {
        AppHost.boot();
        Store.User me = AppHost.registered("13800000011", "pwd", "小赵");
        Store.User anchor = AppHost.registered("13800000012", "pwd", "主播小钱");
        // The anchor goes live first, so the room the notice names exists when it is entered.
        TestSocket live = TestSocket.openLive(anchor);
        Activity main = AppHost.loginFromLauncher("13800000011", "pwd");
        assertTrue(AppHost.waitFor(() -> AppHost.servers.im.isOnline(me.uid), 10000));
        main.findViewById(R.id.btn_zhaixin).performClick();
        AppHost.pump(500);

        // publishOfficial returns the push id that the receipts lookup below uses.
        String pushId = AppHost.servers.operator.publishOfficial(me.uid, "系统维护", "今晚十点维护一小时", "");
        // Waits until the row exists and one of its texts is "1"; the next line then checks that
        // the body shows in the row.
        assertTrue(AppHost.waitFor(() -> ChatListTest.row(main, "呀寨官方") != null && AppHost.texts(ChatListTest.row(main, "呀寨官方")).contains("1"), 10000));
        assertTrue(AppHost.texts(ChatListTest.row(main, "呀寨官方")).contains("今晚十点维护一小时"));
        // Waits for the value 1 among the receipts the operator recorded for this push.
        assertTrue(AppHost.waitFor(() -> AppHost.servers.operator.receipts(pushId).contains(1), 5000));
        // The row is clicked through its parent ListView's performItemClick, the way the list
        // handles an item tap.
        View row = ChatListTest.row(main, "呀寨官方");
        ((ListView) row.getParent()).performItemClick(row, ((ListView) row.getParent()).getPositionForView(row), 0);
        Activity inbox = AppHost.follow(YzGfActivity_.class, 5000);
        assertTrue(AppHost.waitFor(() -> AppHost.shown(inbox).contains("系统维护") && AppHost.shown(inbox).contains("今晚十点维护一小时"), 5000));

        // Type 1 with the anchor's uid as the room; the title "开播提醒" is what notice() matches on.
        AppHost.servers.operator.publishNotice(me.uid, 1, anchor.uid, null, "开播提醒", "主播小钱开播了");
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppHost.waitFor(() -> notice(notifications) != null, 10000));
        // Sending the PendingIntent starts an activity, which Robolectric records, so it is taken
        // from the started activities.
        notice(notifications).contentIntent.send();
        AppHost.pump(500);
        Intent enter = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals("com.yazhai.show.enter_room", enter.getAction());
        assertEquals(anchor.uid, ((GoRoomEntity) enter.getParcelableExtra("go_room")).getRoomId());
        // The main screen gets the intent through onNewIntent, called by reflection as the system
        // would for an already running activity.
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, enter));
        assertTrue(AppHost.waitFor(() -> AppHost.shown(main).contains("主播小钱"), 10000));
        live.close();
    }

    /**
     * Scans all posted notifications for the title "开播提醒"; String.valueOf turns a missing title
     * into "null" instead of throwing, and null is returned while none matches.
     */
    private static Notification notice(NotificationManager manager) {
        List<Notification> all = shadowOf(manager).getAllNotifications();
        for (Notification n : all) {
            if ("开播提醒".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return n;
            }
        }
        return null;
    }
}
