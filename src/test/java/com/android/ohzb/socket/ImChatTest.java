/*
 * Plays a full chat between the app and a second user. The app logs in through its screens, and
 * the StandIns IM server must report it online. A TestSocket then acts as the friend and sends a
 * text that the chat screen must show. The app's typed reply must then reach the friend's socket.
 */
package com.android.ohzb.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.ui.activity.SingleChatActivity_;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.Store;

/** Chat over the IM socket: the app's services and the stand-in socket server. */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest {

    @Test
    public void aTextFromOneUserReachesTheOtherAndTheReplyComesBack() throws Exception {
        AppHost.boot();
        Store.User me = AppHost.registered("13700000001", "pwd", "阿甲");
        Store.User friend = AppHost.registered("13700000002", "pwd", "阿乙");
        assertNotNull(AppHost.loginFromLauncher("13700000001", "pwd"));
        // The app asks the API for the IM address and logs in over the socket.
        assertTrue(AppHost.waitFor(() -> AppHost.servers.im.isOnline(me.uid), 10000));

        TestSocket other = TestSocket.imLogin(friend);

        Map<String, Object> text = new HashMap<>();
        text.put("msgid", "m-1");
        text.put("touid", String.valueOf(me.uid));
        text.put("content", "今晚开播吗");
        text.put("title", "");
        // The friend's text names the app's user in touid, and the server acknowledges the sender
        // with a 2001 frame that carries code 1.
        other.send(2001, friend.uid, 2001, text);
        assertEquals(1, other.await(2001).get("code").getAsInt());

        Intent chat = new Intent().putExtra("uid", String.valueOf(friend.uid));
        // The chat screen opens for the friend's uid, passed as a string extra, and must show the
        // text that arrived before it opened.
        Activity screen = AppHost.launch(SingleChatActivity_.class, chat);
        assertTrue(AppHost.waitFor(() -> AppHost.shown(screen).contains("今晚开播吗"), 5000));

        ((EditText) screen.findViewById(R.id.et_input)).setText("八点见");
        screen.findViewById(R.id.btn_send).performClick();
        // The app's reply reaches the friend as a 2005 frame whose userinfo names the app's user
        // as the sender.
        JsonObject reply = other.await(2005);
        assertEquals("八点见", reply.get("content").getAsString());
        assertEquals(String.valueOf(me.uid), reply.getAsJsonObject("userinfo").get("uid").getAsString());
        other.close();
    }
}
