package com.android.ohzb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.RequestCallback;
import com.android.ohzb.entity.netbean.GettingRedPacket;
import com.android.ohzb.socket.TestSocket;
import com.android.ohzb.ui.activity.GettingRedPacketsResultActivity_;
import com.android.ohzb.ui.activity.GivingRedPacketsActivity_;
import com.android.ohzb.ui.activity.HongbaoDetailActivity_;
import com.android.ohzb.ui.activity.SingleChatActivity_;
import com.android.ohzb.util.Base64Codec;
import com.android.ohzb.util.FriendDataManager;
import com.android.ohzb.util.UserSession;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

        JsonObject sent = post("/gift/sendbonus.html", friend, "touid", String.valueOf(me.uid), "coin", "30",
                "type", "1", "content", "恭喜发财", "password", "恭喜发财");
        assertEquals(1, sent.get("code").getAsInt());
        assertEquals(70, friend.gold);
        assertTrue(AppHost.waitFor(() -> AppHost.shown(chat).contains("恭喜发财"), 5000));

        // The user looks at the packet, then taps it: that grabs it, and the grab result (2021)
        // opens the result screen.
        AppHost.pump(500);
        last(chat.getWindow().getDecorView(), R.id.hongbao_view).performClick();
        Activity result = AppHost.follow(GettingRedPacketsResultActivity_.class, 5000);
        assertNotNull(result);
        assertTrue(AppHost.shown(result).contains("30"));
        assertEquals(30, me.gold);
        assertEquals(30, UserSession.getUserEntity().gold);

        result.findViewById(R.id.tv_see_detail).performClick();
        Activity detail = AppHost.follow(HongbaoDetailActivity_.class, 5000);
        assertNotNull(detail);
        List<String> shown = AppHost.shown(detail);
        assertTrue(shown.toString(), shown.contains("恭喜发财") && shown.contains(me.nickname) && shown.contains("30寨币"));

        // A second grab does not pay again.
        List<GettingRedPacket> again = new ArrayList<>();
        ApiRequests.grabRedPacket(sent.get("bonusid").getAsString(), "", new RequestCallback<GettingRedPacket>() {
            public void onSuccess(GettingRedPacket r) {
                again.add(r);
            }

            public void onFailure(Exception e) {
            }
        });
        assertTrue(AppHost.waitFor(() -> !again.isEmpty(), 5000));
        assertTrue(again.get(0).code != 1);
        assertEquals(30, me.gold);
    }

    @Test
    public void aCommandPacketIsGrabbedByTypingItsPassword() throws Exception {
        AppHost.boot();
        Store.User me = AppHost.registered("15130000003", "pwd", "小兰");
        Store.User friend = AppHost.registered("15130000004", "pwd", "阿贵");
        me.gold = 50;
        Activity chat = chatWith(me, friend);
        TestSocket other = new TestSocket(AppHost.servers.imPort);
        Map<String, Object> auth = new HashMap<>();
        auth.put("token", friend.token);
        other.send(1000, friend.uid, 0, auth);
        assertEquals(1, other.await(1000).get("code").getAsInt());

        chat.findViewById(R.id.btn_hong_bao).performClick();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity giving = AppHost.launch(GivingRedPacketsActivity_.class, request);
        giving.findViewById(R.id.tv_command).performClick();
        AppHost.pump(200);
        // Both pages have these ids; the random page is hidden now.
        View page = giving.getWindow().getDecorView();
        ((EditText) giving.findViewById(R.id.edt_command)).setText("芝麻开门");
        ((EditText) last(page, R.id.edt_chengzuan_count)).setText("20");
        last(page, R.id.tv_submit).performClick();
        assertTrue(giving.isFinishing());
        shadowOf(chat).receiveResult(request, shadowOf(giving).getResultCode(), shadowOf(giving).getResultIntent());

        JsonObject packet = other.await(2020);
        assertEquals(2, packet.get("type").getAsInt());
        assertEquals("芝麻开门", packet.get("pwd").getAsString());
        assertEquals(30, me.gold);
        assertTrue(AppHost.waitFor(() -> UserSession.getUserEntity().gold == 30, 5000));

        // The friend types the password as a chat line.
        AppHost.pump(500);
        Map<String, Object> line = new HashMap<>();
        line.put("msgid", "cmd-1");
        line.put("touid", String.valueOf(me.uid));
        line.put("content", "芝麻开门");
        line.put("title", "");
        other.send(2001, friend.uid, 2001, line);
        JsonObject grabbed = other.await(2021);
        assertEquals(20, grabbed.get("curcoin").getAsInt());
        assertEquals(20, friend.gold);
        assertTrue(AppHost.waitFor(() -> AppHost.shown(chat).contains("阿贵领取了你的红包"), 5000));
        other.close();
    }

    /** Makes the two users friends, logs in from the launcher and opens the chat with the friend. */
    private static Activity chatWith(Store.User me, Store.User friend) {
        AppHost.servers.store.setFriendSet(me.uid, friend.uid, 1);
        AppHost.servers.store.setFriendSet(friend.uid, me.uid, 1);
        AppHost.servers.store.newToken(friend);
        assertNotNull(AppHost.loginFromLauncher(me.account, "pwd"));
        String uid = String.valueOf(friend.uid);
        assertTrue(AppHost.waitFor(() -> FriendDataManager.getInstance().findFriendByUid(uid) != null
                && AppHost.servers.im.isOnline(me.uid), 10000));
        Activity chat = AppHost.launch(SingleChatActivity_.class, new Intent().putExtra("uid", uid));
        // The app's DAOs close the shared database after each call, so a push stored on the socket
        // thread is lost when the main thread uses it meanwhile: a user waits between steps.
        AppHost.pump(1000);
        return chat;
    }

    /** The last shown view with that id under the view. */
    static View last(View view, int id) {
        View found = view.getId() == id && view.isShown() ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inner = last(((ViewGroup) view).getChildAt(i), id);
                found = inner != null ? inner : found;
            }
        }
        return found;
    }

    /** An API request as the other user, answered in the app's envelope. */
    static JsonObject post(String path, Store.User user, String... fields) throws Exception {
        StringBuilder form = new StringBuilder("uid=" + user.uid + "&token=" + user.token);
        for (int i = 0; i < fields.length; i += 2) {
            form.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(AppHost.servers.apiUrl() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return JsonParser.parseString(URLDecoder.decode(Base64Codec.decode(body), "UTF-8")).getAsJsonObject();
    }
}
