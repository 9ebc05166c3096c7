/*
 * Plays a live room with the app as one viewer. An anchor socket opens a live room before the app
 * logs in. The app then enters the room from the main screen's list. A second viewer's socket must
 * receive the chat line that the app sends from the room screen.
 */
package com.android.ohzb.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.ui.activity.MainActivity2_;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

/** A live room over the room socket: the app's room service and the stand-in socket server. */
@RunWith(RobolectricTestRunner.class)
public class RoomChatTest {

    @Test
    public void aViewerEntersAndTheirChatLineReachesTheOtherViewer() throws Exception {
        AppHost.boot();
        Store.User anchor = AppHost.registered("13600000001", "pwd", "主播小美");
        AppHost.registered("13600000002", "pwd", "观众甲");
        Store.User other = AppHost.registered("13600000003", "pwd", "观众乙");
        TestSocket anchorSocket = TestSocket.openLive(anchor);
        // The room is already live on the server before the app's user logs in.
        assertTrue(AppHost.servers.rooms.room(anchor.uid).live);

        Activity main = AppHost.loginFromLauncher("13600000002", "pwd");
        assertNotNull(main);
        // The app's uid, read from UserSession as a string, is parsed to the int that the server's
        // member map is keyed by.
        int me = Integer.parseInt(com.android.ohzb.util.UserSession.getUid());
        // The anchor's card in the Hot list enters the room.
        assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.item_layout) != null, 5000));
        main.findViewById(R.id.item_layout).performClick();
        // The room opens in a new MainActivity2_, so follow waits for a second start of the same
        // class after the one from login.
        Activity room = AppHost.follow(MainActivity2_.class, 5000);
        assertTrue(AppHost.waitFor(() -> AppHost.servers.rooms.room(anchor.uid).members.containsKey(me), 10000));

        TestSocket viewer = TestSocket.enterRoom(other, anchor.uid);
        EditText input = (EditText) room.findViewById(R.id.edt_content);
        input.setText("主播晚上好");
        room.findViewById(R.id.iv_send).performClick();
        // The other viewer receives the line as a 9999 frame whose msg object carries the text and
        // the sender's uid.
        JsonObject line = viewer.await(9999).getAsJsonObject("msg");
        assertEquals("主播晚上好", line.get("msg").getAsString());
        assertEquals(me, line.get("uid").getAsInt());
        viewer.close();
        anchorSocket.close();
    }
}
