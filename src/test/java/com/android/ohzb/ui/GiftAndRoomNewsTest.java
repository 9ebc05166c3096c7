/*
 * Sets up a fan with diamonds to spend and a followed anchor whose live room already holds a chat
 * line, then logs the user in and opens the chats tab. A gift posted to the server must show as a
 * row in the chat list, and that row must open the received-gift log with the giver and the gift.
 * The followed-rooms screen must show the anchor's last line as "name:message".
 */
package com.android.ohzb.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.socket.TestSocket;
import com.android.ohzb.ui.activity.GiftNewsActivity_;
import com.android.ohzb.ui.activity.ZhaixinMyAttentionActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.Store;

/** Gift news in the chat list, opening the received-gift log, and the followed rooms' last lines. */
@RunWith(RobolectricTestRunner.class)
public class GiftAndRoomNewsTest {

    @Test
    public void aReceivedGiftAndAFollowedRoomsLastLineShow() throws Exception {
        AppHost.boot();
        Store.User me = AppHost.registered("13800000031", "pwd", "小李");
        Store.User fan = AppHost.registered("13800000032", "pwd", "粉丝小周");
        Store.User anchor = AppHost.registered("13800000033", "pwd", "主播小吴");
        // The fan starts with 10 diamonds, so the gift request has a balance to spend.
        fan.diamond = 10;
        AppHost.servers.store.follow(me.uid, anchor.uid);
        TestSocket live = TestSocket.openLive(anchor);
        Map<String, Object> line = new HashMap<>();
        line.put("message", "今晚唱新歌");
        // Message type 10002 is sent by the anchor into his own room, and awaiting it before the
        // login puts the line in the room ahead of any followed-rooms query.
        live.send(10002, anchor.uid, anchor.uid, line);
        live.await(10002);
        Activity main = AppHost.loginFromLauncher("13800000031", "pwd");
        // The gift is posted only after the chat server reports this user online.
        assertTrue(AppHost.waitFor(() -> AppHost.servers.im.isOnline(me.uid), 10000));
        main.findViewById(R.id.btn_zhaixin).performClick();

        // The fan gives three roses in my room: the gift news row opens the received-gift log.
        AppHost.servers.store.newToken(fan);
        AppHost.post("/gift/send.html", fan, "touid", String.valueOf(me.uid), "gid", "20001", "num", "3",
                "isPrivate", "0", "roomId", String.valueOf(me.uid));
        assertTrue(AppHost.waitFor(() -> ChatListTest.row(main, "粉丝小周:送您3个玫瑰") != null, 10000));
        View row = ChatListTest.row(main, "粉丝小周:送您3个玫瑰");
        // The row's parent is the ListView, so the tap goes through performItemClick with the
        // row's position, the way the list handles an item tap.
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        Activity gifts = AppHost.follow(GiftNewsActivity_.class, 5000);
        assertTrue(AppHost.waitFor(() -> AppHost.shown(gifts).contains("粉丝小周")
                && AppHost.shown(gifts).stream().anyMatch(t -> t.startsWith("送您[玫瑰x3]")), 5000));
        // Launched directly rather than navigated to; the last line is expected as the anchor's
        // name and message joined by a colon.
        Activity rooms = AppHost.launch(ZhaixinMyAttentionActivity_.class, new Intent());
        assertTrue(AppHost.waitFor(() -> AppHost.shown(rooms).contains("主播小吴:今晚唱新歌"), 5000));
        live.close();
    }
}
