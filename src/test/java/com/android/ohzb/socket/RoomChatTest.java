package com.android.ohzb.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.ui.activity.MainActivity2_;
import com.android.ohzb.util.LiveNavigator;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.Store;

/** A live room over the room socket: the app's room service and the stand-in socket server. */
@RunWith(RobolectricTestRunner.class)
public class RoomChatTest {

    private static TestSocket enter(Store.User user, int roomId) {
        TestSocket socket;
        try {
            socket = new TestSocket(AppHost.servers.roomPort);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        Map<String, Object> body = new HashMap<>();
        body.put("token", AppHost.servers.store.newToken(user));
        body.put("livingType", 0);
        body.put("roomId", roomId);
        socket.send(10000, user.uid, roomId, body);
        assertEquals(1, socket.await(10000).get("code").getAsInt());
        return socket;
    }

    @Test
    public void aViewerEntersAndTheirChatLineReachesTheOtherViewer() {
        AppHost.boot();
        Store.User anchor = AppHost.registered("13600000001", "pwd", "主播小美");
        AppHost.registered("13600000002", "pwd", "观众甲");
        Store.User other = AppHost.registered("13600000003", "pwd", "观众乙");
        TestSocket anchorSocket = enter(anchor, anchor.uid);
        Map<String, Object> live = new HashMap<>();
        live.put("vdoid", "v-1");
        live.put("livingType", 0);
        anchorSocket.send(11000, anchor.uid, anchor.uid, live);
        assertEquals(1, anchorSocket.await(11000).get("code").getAsInt());

        Activity main = AppHost.loginFromLauncher("13600000002", "pwd");
        assertNotNull(main);
        int me = Integer.parseInt(com.android.ohzb.util.UserSession.getUid());
        LiveNavigator.enterRoom(anchor.uid, "主播小美", "主播小美", null, main, "");
        Activity room = AppHost.follow(MainActivity2_.class, 5000);
        assertTrue(AppHost.waitFor(() -> AppHost.servers.rooms.room(anchor.uid).members.containsKey(me), 10000));

        TestSocket viewer = enter(other, anchor.uid);
        EditText input = (EditText) room.findViewById(R.id.edt_content);
        input.setText("主播晚上好");
        room.findViewById(R.id.iv_send).performClick();
        JsonObject line = viewer.await(9999).getAsJsonObject("msg");
        assertEquals("主播晚上好", line.get("msg").getAsString());
        assertEquals(me, line.get("uid").getAsInt());
        viewer.close();
        anchorSocket.close();
    }
}
