package com.android.ohzb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.ui.activity.zone.ZoneGiftWareHouseActivity;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;
import standin.Store;
import standin.ZoneApi;

/** The gifts my zone shows as received, and the gift warehouse (which nothing in the app opens). */
@RunWith(RobolectricTestRunner.class)
public class ZoneGiftsTest {

    @Test
    public void aGiftReceivedShowsInTheGiftsAndSellingItOnceOverdueCreditsTheSeller() throws Exception {
        Activity main = ZoneAlbumTest.myZone("13700000002", "收礼君");
        Store.User me = AppHost.servers.store.byAccount("13700000002");
        Store.User friend = AppHost.registered("13700000003", "pwd", "送礼君");
        friend.diamond = 2000;
        // The sender needs diamonds and a valid session token, or the send request is refused as
        // not logged in.
        AppHost.servers.store.newToken(friend);
        assertEquals(1, AppHost.post("/gift/send.html", friend, "touid", String.valueOf(me.uid), "gid", "20010", "num", "3",
                "isPrivate", "1").get("code").getAsInt());

        AppHost.last(main.getWindow().getDecorView(), R.id.zone_gift_box_layout).performClick();
        // The pump lets the fragment transaction commit, so the tag lookup below finds the dialog.
        AppHost.pump(200);
        DialogFragment gifts = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("ZoneGiftReceiveDialogFragment");
        assertTrue(AppHost.waitFor(() -> AppHost.texts(gifts.getDialog().getWindow().getDecorView()).contains("x3"), 5000));

        // A week on, the gifts are overdue; selling them all credits their charm in diamonds.
        for (Store.GiftRecord g : AppHost.servers.store.gifts()) {
            // Shifting each record's time back by the keep period makes the server count it as
            // overdue.
            g.time -= ZoneApi.KEEP_MILLIS;
        }
        // Left before either list answers: the lists come back to pages that have no activity.
        ApiServer.Handler lists = AppHost.servers.api.handler("/gift/usergift.html");
        // Each list request blocks on the latch until the page is gone, then gets the normal reply
        // and is counted.
        CountDownLatch left = new CountDownLatch(1);
        AtomicInteger answered = new AtomicInteger();
        AppHost.servers.api.route("/gift/usergift.html", r -> {
            left.await();
            Map<String, Object> reply = lists.handle(r);
            answered.incrementAndGet();
            return reply;
        });
        // The activity is set up and destroyed while its list requests are held, so their replies
        // come back after it is gone.
        Robolectric.buildActivity(ZoneGiftWareHouseActivity.class, new Intent()).setup().pause().stop().destroy();
        left.countDown();
        assertTrue(AppHost.waitFor(() -> answered.get() == 2, 5000));
        // Pumping the looper delivers those late replies to the destroyed page.
        AppHost.pump(1000);
        // The original handler is restored so the real launch gets answers at once.
        AppHost.servers.api.route("/gift/usergift.html", lists);
        ZoneGiftWareHouseActivity warehouse = AppHost.launch(ZoneGiftWareHouseActivity.class, new Intent());
        assertTrue(AppHost.waitFor(() -> AppHost.shown(warehouse).contains("暂无礼物"), 5000));
        warehouse.findViewById(R.id.tv_gift_overdue_tab).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.shown(warehouse).contains("红酒") && AppHost.shown(warehouse).contains("x3"), 5000));
        assertEquals("全部出售", warehouse.getSellBtn().getText().toString());
        warehouse.getSellBtn().performClick();
        ZoneAlbumTest.dialogButton(R.id.tv_right_button).performClick();
        assertTrue(AppHost.waitFor(() -> "出售后得到的金额是1560".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The server credits the diamonds on the same store object the test holds.
        assertEquals(1560, me.diamond);
        assertTrue(warehouse.isSell);
        assertEquals(-50001, AppHost.post("/gift/sell.html", me, "gifts", "", "overdue", "1").get("code").getAsInt());
    }
}
