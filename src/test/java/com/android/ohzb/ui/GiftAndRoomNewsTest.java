package com.android.ohzb.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.android.ohzb.AppHost;
import com.android.ohzb.socket.TestSocket;
import com.android.ohzb.ui.activity.GiftNewsActivity_;
import com.android.ohzb.ui.activity.ZhaixinMyAttentionActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.Store;

/** The gift news screen (the received-gift log) and the followed rooms' last lines. */
@RunWith(RobolectricTestRunner.class)
public class GiftAndRoomNewsTest {

    @Test
    public void aReceivedGiftAndAFollowedRoomsLastLineShow() throws Exception {
        AppHost.boot();
        Store.User me = AppHost.registered("13800000031", "pwd", "小李");
        Store.User fan = AppHost.registered("13800000032", "pwd", "粉丝小周");
        Store.User anchor = AppHost.registered("13800000033", "pwd", "主播小吴");
        Store.GiftRecord gift = new Store.GiftRecord();
        gift.from = fan.uid;
        gift.to = me.uid;
        gift.gid = 20001;
        gift.num = 3;
        gift.isPrivate = true;
        gift.time = System.currentTimeMillis();
        AppHost.servers.store.addGift(gift);
        AppHost.servers.store.follow(me.uid, anchor.uid);
        TestSocket live = TestSocket.openLive(anchor);
        Map<String, Object> line = new HashMap<>();
        line.put("message", "今晚唱新歌");
        live.send(10002, anchor.uid, anchor.uid, line);
        live.await(10002);
        AppHost.loginFromLauncher("13800000031", "pwd");

        Activity gifts = AppHost.launch(GiftNewsActivity_.class, new Intent());
        assertTrue(AppHost.waitFor(() -> AppHost.shown(gifts).contains("粉丝小周")
                && AppHost.shown(gifts).stream().anyMatch(t -> t.startsWith("送您[玫瑰x3]")), 5000));
        Activity rooms = AppHost.launch(ZhaixinMyAttentionActivity_.class, new Intent());
        assertTrue(AppHost.waitFor(() -> AppHost.shown(rooms).contains("主播小吴:今晚唱新歌"), 5000));
        live.close();
    }
}
