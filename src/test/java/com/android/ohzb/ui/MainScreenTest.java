/*
 * Logs a user in and checks each bottom tab by a text only its page shows, with the rooms tab's
 * "热门" gone while another tab is up. The avatar in the title bar opens the left menu with the
 * nickname and the user number, and tapping that number puts the bare uid on the clipboard.
 */
package com.android.ohzb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.ui.view.HomePageHouseTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

/** The main screen after login: its tabs and the left menu. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void theTabsSwitchAndTheLeftMenuShowsTheUser() {
        AppHost.boot();
        Store.User me = AppHost.registered("13200000001", "pwd", "小周");
        Activity main = AppHost.loginFromLauncher("13200000001", "pwd");
        AppHost.pump(1000);
        assertTrue(AppHost.shown(main).contains("热门"));

        main.findViewById(R.id.btn_zhaixin).performClick();
        AppHost.pump(500);
        assertTrue(AppHost.shown(main).contains("寨友"));
        // "热门" also shows that the rooms page is gone on the chats tab; it comes back once the
        // rooms tab is chosen again.
        assertFalse(AppHost.shown(main).contains("热门"));
        main.findViewById(R.id.btn_myzone).performClick();
        AppHost.pump(500);
        assertTrue(AppHost.shown(main).contains("编辑资料"));
        main.findViewById(R.id.btn_room).performClick();
        AppHost.pump(500);
        assertTrue(AppHost.shown(main).contains("热门"));

        ((HomePageHouseTitleBar) main.findViewById(R.id.view_homePageHouseTitleBar)).getUserFaceView().performClick();
        // The menu is given 1000 ms before its texts are read.
        AppHost.pump(1000);
        assertTrue(AppHost.shown(main).contains("小周"));
        assertTrue(AppHost.shown(main).contains("寨号：" + me.uid));
        main.findViewById(R.id.ll_my_zhai_num).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds only the uid, without the "寨号：" prefix shown in the menu.
        assertEquals(String.valueOf(me.uid), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
