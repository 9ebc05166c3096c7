/*
 * Sends a red packet from a friend to the app's user through the HTTP API, then grabs it from the
 * chat screen and checks the coins, the result screen and the packet detail. The friend's gold
 * falls 100 → 70 on sending. The user's gold rises to 30 on the grab, both in the store and in the
 * client's session. A second grab through ApiRequests must be refused and pay nothing. chatWith
 * sets up the friendship, the login and the open chat; it runs before the packet is sent so the
 * chat screen is there to receive it.
 */
package com.android.ohzb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.RequestCallback;
import com.android.ohzb.entity.netbean.GettingRedPacket;
import com.android.ohzb.ui.activity.GettingRedPacketsResultActivity_;
import com.android.ohzb.ui.activity.HongbaoDetailActivity_;
import com.android.ohzb.ui.activity.SingleChatActivity_;
import com.android.ohzb.util.FriendDataManager;
import com.android.ohzb.util.UserSession;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.Store;

/** Red packets in a chat between the app's user and a friend on a socket of their own. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    @Test
    public void aRandomPacketIsGrabbedOnceByThePeerAndItsDetailListsTheGrab() throws Exception {
        AppHost.boot();
        Store.User me = AppHost.registered("15130000001", "pwd", "小红");
        Store.User friend = AppHost.registered("15130000002", "pwd", "阿福");
        friend.gold = 100;
        Activity chat = chatWith(me, friend);

        // Sending 30 coins out of the friend's 100 leaves 70. The returned bonusid is reused for
        // the second grab below.
        JsonObject sent = AppHost.post("/gift/sendbonus.html", friend, "touid", String.valueOf(me.uid), "coin", "30",
                "type", "1", "content", "恭喜发财", "password", "恭喜发财");
        assertEquals(1, sent.get("code").getAsInt());
        assertEquals(70, friend.gold);
        // The packet's text shows in the chat once its message arrives.
        assertTrue(AppHost.waitFor(() -> AppHost.shown(chat).contains("恭喜发财"), 5000));

        // The user looks at the packet, then taps it: that grabs it, and the grab result (2021)
        // opens the result screen.
        AppHost.pump(500);
        // last() takes the newest packet view, so no older bubble from the history is tapped.
        AppHost.last(chat.getWindow().getDecorView(), R.id.hongbao_view).performClick();
        Activity result = AppHost.follow(GettingRedPacketsResultActivity_.class, 5000);
        assertNotNull(result);
        assertTrue(AppHost.shown(result).contains("30"));
        // Both the store and the logged-in session must read 30, so the grab result updated the
        // client too.
        assertEquals(30, me.gold);
        assertEquals(30, UserSession.getUserEntity().gold);

        result.findViewById(R.id.tv_see_detail).performClick();
        Activity detail = AppHost.follow(HongbaoDetailActivity_.class, 5000);
        assertNotNull(detail);
        List<String> shown = AppHost.shown(detail);
        // The shown list is the failure message, so a missing entry reports what was on screen.
        assertTrue(shown.toString(), shown.contains("恭喜发财") && shown.contains(me.nickname) && shown.contains("30寨币"));

        // A second grab does not pay again.
        List<GettingRedPacket> again = new ArrayList<>();
        // Uses an empty password. The check is only that a repeat grab gets a code other than 1.
        ApiRequests.grabRedPacket(sent.get("bonusid").getAsString(), "", new RequestCallback<GettingRedPacket>() {
            public void onSuccess(GettingRedPacket r) {
                again.add(r);
            }

            // A failure leaves again empty, so the wait below fails once its limit passes.
            public void onFailure(Exception e) {
            }
        });
        assertTrue(AppHost.waitFor(() -> !again.isEmpty(), 5000));
        assertTrue(again.get(0).code != 1);
        // The user's gold stays at 30 after the refused grab.
        assertEquals(30, me.gold);
    }

    /** Makes the two users friends, logs in from the launcher and opens the chat with the friend. */
    static Activity chatWith(Store.User me, Store.User friend) {
        // Sets the friendship in both directions.
        AppHost.servers.store.setFriendSet(me.uid, friend.uid, 1);
        AppHost.servers.store.setFriendSet(friend.uid, me.uid, 1);
        // Gives the friend a token of its own in the store; the friend never logs in through the
        // app.
        AppHost.servers.store.newToken(friend);
        assertNotNull(AppHost.loginFromLauncher(me.account, "pwd"));
        String uid = String.valueOf(friend.uid);
        // Opens the chat only once the client knows the friend and the user is online in IM.
        assertTrue(AppHost.waitFor(() -> FriendDataManager.getInstance().findFriendByUid(uid) != null
                && AppHost.servers.im.isOnline(me.uid), 10000));
        // The uid extra is a string, the same form findFriendByUid is called with above.
        Activity chat = AppHost.launch(SingleChatActivity_.class, new Intent().putExtra("uid", uid));
        // The chat loads its history and clears its bubble first, as a user waits for it to show.
        AppHost.pump(1000);
        return chat;
    }
}
