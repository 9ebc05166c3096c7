/*
 * Befriends two users in group 4 and logs one of them in. It sets a remark through the row's swipe
 * popup and moves the friend with the row's other button. It then logs in again, so both changes
 * must come back from the server.
 */
package com.android.ohzb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Store;

/** The friend list: a remark and a move to another group, kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class FriendGroupsTest {

    @Test
    public void aRemarkAndAGroupMoveSurviveAFreshSync() {
        AppHost.boot();
        Store.User wang = AppHost.registered("13600000011", "pwd", "小王");
        Store.User li = AppHost.registered("13600000012", "pwd", "小李");
        // Group 4 is the starting group, which the list heads "新认识".
        FriendScreens.befriend(wang, li, 4);
        Activity main = FriendScreens.login("13600000011");
        View list = FriendScreens.openFriends(main);
        assertEquals("新认识", FriendScreens.groupOf(AppHost.texts(list), "小李"));

        FriendScreens.row(list, "小李", R.id.bt_child_swipe_left).findViewById(R.id.bt_child_swipe_left).performClick();
        // The remark editor is the application's latest PopupWindow, opened by the swipe button.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.edt_remark)).setText("李哥");
        popup.getContentView().findViewById(R.id.btn_save).performClick();
        // The remark replaces the name in the list, so later lookups use "李哥".
        assertTrue(AppHost.waitFor(() -> AppHost.texts(list).contains("李哥"), 10000));

        // The row is found by its remark, since the name is no longer shown.
        FriendScreens.row(list, "李哥", R.id.it_familiar_close).findViewById(R.id.it_familiar_close).performClick();
        // The move shows after the friend list is reopened, with "李哥" under "亲密好友".
        assertTrue(AppHost.waitFor(() -> "亲密好友".equals(FriendScreens.groupOf(FriendScreens.friendList(main), "李哥")), 10000));

        // A new login syncs the list from the server again.
        assertEquals("亲密好友", FriendScreens.groupOf(FriendScreens.friendList(FriendScreens.login("13600000011")), "李哥"));
    }
}
