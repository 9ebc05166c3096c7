/*
 * Logs the user in and has a friend write over their own IM socket, so a recent chat exists. The
 * test then opens the invite screen and the member picker straight from intents. Inviting the
 * first recent contact must send the friend a 2012 push naming the room and the user as inviter.
 * The picker, limited to one pick, must list the friend and leave out the anchor.
 */
package com.android.ohzb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.socket.TestSocket;
import com.android.ohzb.ui.activity.RoomMemberSelectorActivity_;
import com.android.ohzb.ui.activity.room_manage.RoomInviteActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.Store;

/**
 * The room invite screen and the member picker, opened as their callers would open them (nothing
 * in the app starts them): an invite reaches the friend over the IM socket; the picker lists the
 * room's members.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomInviteTest {

    @Test
    public void anInviteReachesTheFriendAndThePickerListsTheRoomsMembers() throws Exception {
        AppHost.boot();
        Store.User me = AppHost.registered("13900000001", "pwd", "主播小唐");
        Store.User friend = AppHost.registered("13900000002", "pwd", "好友小宋");
        AppHost.loginFromLauncher("13900000001", "pwd");
        // The friend's message is sent only after the user's IM login is up.
        assertTrue(AppHost.waitFor(() -> AppHost.servers.im.isOnline(me.uid), 10000));
        TestSocket other = TestSocket.imLogin(friend);
        // The friend wrote first, so the chat is among the recent ones.
        Map<String, Object> body = new HashMap<>();
        body.put("msgid", "m-1");
        body.put("touid", String.valueOf(me.uid));
        body.put("content", "在吗");
        body.put("title", "");
        // A message of type 2001 from the friend to the user. Its body holds an id, the receiver,
        // the text and an empty title.
        other.send(2001, friend.uid, 2001, body);
        // Waits for the 2001 frame on the friend's socket. The pump then lets the app store the
        // chat before the invite screen reads recent chats.
        other.await(2001);
        AppHost.pump(1000);

        // The room id is the user's uid, the same value the push must name.
        Activity invite = AppHost.launch(RoomInviteActivity.class, new Intent()
                .putExtra(RoomInviteActivity.EXTRA_ROOM_ID, me.uid).putExtra(RoomInviteActivity.EXTRA_BAR_NAME, "小唐的直播间"));
        ListView recent = (ListView) invite.findViewById(R.id.recent_user_list);
        assertTrue(AppHost.waitFor(() -> recent.getChildCount() > 0, 5000));
        // The first row is the friend, the only recent chat.
        recent.performItemClick(recent.getChildAt(0), 0, 0);
        invite.findViewById(R.id.invite_bottom_layout).performClick();
        // Blocks until the friend's socket receives the invite push.
        JsonObject push = other.await(2012);
        assertEquals(me.uid, push.getAsJsonObject("room").get("roomId").getAsInt());
        assertEquals(String.valueOf(me.uid), push.getAsJsonObject("userinfo").get("uid").getAsString());
        // The socket is closed before the picker part, which checks only what is shown.
        other.close();

        // The friend follows the user before the picker opens; the picker must then show the
        // friend.
        AppHost.servers.store.follow(friend.uid, me.uid);
        Activity picker = AppHost.launch(RoomMemberSelectorActivity_.class, new Intent()
                .putExtra(RoomMemberSelectorActivity_.ZHAI_ID_EXTRA, String.valueOf(me.uid))
                .putExtra(RoomMemberSelectorActivity_.TITLE_EXTRA, "选择成员")
                .putExtra(RoomMemberSelectorActivity_.SELECT_COUNT_LIMIT_EXTRA, 1));
        assertTrue(AppHost.waitFor(() -> AppHost.shown(picker).contains("好友小宋"), 5000));
        // Picking one member leaves out those who hold a post, the anchor here.
        assertFalse(AppHost.shown(picker).contains("主播小唐"));
    }
}
