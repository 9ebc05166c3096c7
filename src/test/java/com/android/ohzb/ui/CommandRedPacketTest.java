/*
 * Sends a command red packet of 20 coins, with a password, from a user holding 50. The friend's IM
 * socket then types the password as a chat line, which grabs the packet. The giving screen is
 * launched from the intent the chat started, and its result is handed back to the chat by hand.
 * The checks: message 2020 carries type 2 and the password, the sender's gold drops to 30 in the
 * store and in the session, reply 2021 carries 20 coins, and the chat shows the grab notice.
 */
package com.android.ohzb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.socket.TestSocket;
import com.android.ohzb.ui.activity.GivingRedPacketsActivity_;
import com.android.ohzb.util.UserSession;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import standin.Store;

/** A command red packet in a chat, grabbed by the friend typing its password (a class of its own: one login a process). */
@RunWith(RobolectricTestRunner.class)
public class CommandRedPacketTest {

    @Test
    public void aCommandPacketIsGrabbedByTypingItsPassword() throws Exception {
        AppHost.boot();
        Store.User me = AppHost.registered("15130000003", "pwd", "小兰");
        Store.User friend = AppHost.registered("15130000004", "pwd", "阿贵");
        // The starting 50 coins make the 20-coin packet affordable and give the expected 30
        // afterwards.
        me.gold = 50;
        Activity chat = RedPacketTest.chatWith(me, friend);
        TestSocket other = TestSocket.imLogin(friend);

        chat.findViewById(R.id.btn_hong_bao).performClick();
        // The giving screen is not followed but launched directly from the intent the chat's
        // button started.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity giving = AppHost.launch(GivingRedPacketsActivity_.class, request);
        // Switching to the command page; pumping lets the page change take effect before its
        // fields are filled.
        giving.findViewById(R.id.tv_command).performClick();
        AppHost.pump(200);
        // Both pages have these ids; the random page is hidden now.
        View page = giving.getWindow().getDecorView();
        ((EditText) giving.findViewById(R.id.edt_command)).setText("芝麻开门");
        ((EditText) AppHost.last(page, R.id.edt_chengzuan_count)).setText("20");
        AppHost.last(page, R.id.tv_submit).performClick();
        // Submitting finishes the giving screen at once, leaving its result code and intent to be
        // passed to the chat.
        assertTrue(giving.isFinishing());
        shadowOf(chat).receiveResult(request, shadowOf(giving).getResultCode(), shadowOf(giving).getResultIntent());

        JsonObject packet = other.await(2020);
        assertEquals(2, packet.get("type").getAsInt());
        assertEquals("芝麻开门", packet.get("pwd").getAsString());
        // 50 - 20 = 30 in the store right after the packet goes out.
        assertEquals(30, me.gold);
        // The session's user copy catches up with the store's 30 only after a refresh, hence the
        // wait.
        assertTrue(AppHost.waitFor(() -> UserSession.getUserEntity().gold == 30, 5000));

        // The friend types the password as a chat line.
        AppHost.pump(500);
        Map<String, Object> line = new HashMap<>();
        line.put("msgid", "cmd-1");
        line.put("touid", String.valueOf(me.uid));
        line.put("content", "芝麻开门");
        line.put("title", "");
        other.send(2001, friend.uid, 2001, line);
        // A line whose content equals the packet's password is what the server answers with 2021.
        JsonObject grabbed = other.await(2021);
        // curcoin is the whole 20 coins, since a single grabber takes them all.
        assertEquals(20, grabbed.get("curcoin").getAsInt());
        assertEquals(20, friend.gold);
        assertTrue(AppHost.waitFor(() -> AppHost.shown(chat).contains("阿贵领取了你的红包"), 5000));
        other.close();
    }
}
