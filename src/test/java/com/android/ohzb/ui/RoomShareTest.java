/*
 * Logs a viewer in while an anchor is live, enters the first listed room and shares it through the
 * first entry of the share dialog. The server's share log must hold the device log sent at start.
 * It must also hold a share entry with the method, the anchor's uid as room id, the location and
 * the viewer's uid. The anchor's bonds are set to 77 so the room counts as entered once that
 * number shows.
 */
package com.android.ohzb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.socket.TestSocket;
import com.android.ohzb.ui.activity.MainActivity2_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.Store;

/** The share log: the device log sent at start, and a share from a live room logged with that room. */
@RunWith(RobolectricTestRunner.class)
public class RoomShareTest {

    @Test
    public void aRoomShareIsLoggedWithItsRoom() throws Exception {
        AppHost.boot();
        Store.User anchor = AppHost.registered("13800000011", "pwd", "主播小橙");
        Store.User me = AppHost.registered("13800000012", "pwd", "观众小绿");
        anchor.bonds = 77;
        TestSocket live = TestSocket.openLive(anchor);
        Activity main = AppHost.loginFromLauncher("13800000012", "pwd");
        // The device log is checked right after login, before any room is opened.
        assertFalse(AppHost.servers.shareLog.deviceLogs().isEmpty());

        assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.item_layout) != null, 5000));
        main.findViewById(R.id.item_layout).performClick();
        // The room opens as a new MainActivity2_, which follow returns.
        Activity room = AppHost.follow(MainActivity2_.class, 5000);
        // The room is entered when the anchor's bonds show.
        assertTrue(AppHost.waitFor(() -> AppHost.shown(room).contains("77"), 10000));
        room.findViewById(R.id.img_share).performClick();
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.grid_share) != null, 5000));
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_share);
        // performItemClick needs a row view, so the adapter builds one for position 0, the entry
        // logged as weixin.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);

        assertTrue(AppHost.waitFor(() -> !AppHost.servers.shareLog.shares().isEmpty(), 5000));
        // Only the first share is checked, the one made here.
        Map<String, String> share = AppHost.servers.shareLog.shares().get(0);
        assertEquals("weixin", share.get("method"));
        assertEquals(String.valueOf(anchor.uid), share.get("roomId"));
        assertEquals("2", share.get("shareLocation"));
        assertEquals(String.valueOf(me.uid), share.get("uid"));
        live.close();
    }
}
