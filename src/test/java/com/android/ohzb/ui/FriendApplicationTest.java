package com.android.ohzb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.ui.activity.FriendApplyActivity_;
import com.android.ohzb.ui.activity.SingleChatActivity_;
import com.android.ohzb.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.android.ohzb.ui.view.YZTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** A friend application from one user, accepted by the other; the IM socket carries 2010 and 2011. */
@RunWith(RobolectricTestRunner.class)
public class FriendApplicationTest {

    @Test
    public void anAcceptedApplicationPutsEachInTheOthersList() {
        AppHost.boot();
        Store.User ming = AppHost.registered("13600000001", "pwd", "阿明");
        Store.User hong = AppHost.registered("13600000002", "pwd", "阿红");

        // A chat with an account that is gone, whose profile sync fails: its profile button still
        // opens the zone.
        FriendScreens.login("13600000001");
        Activity gone = AppHost.launch(SingleChatActivity_.class, new Intent().putExtra("uid", "99999"));
        AppHost.pump(1000);
        ((YZTitleBar) gone.findViewById(R.id.yzTitleBar)).getRightView().performClick();
        assertNotNull(AppHost.follow(OtherZonePageFragmentActivity_.class, 5000));
        gone.finish();

        // 阿明 asks from the chat with 阿红.
        Activity chat = AppHost.launch(SingleChatActivity_.class, new Intent().putExtra("uid", String.valueOf(hong.uid)));
        assertTrue(AppHost.waitFor(() -> AppHost.shown(chat).contains("阿红"), 10000));
        chat.findViewById(R.id.btn_add_friend).performClick();
        assertTrue(AppHost.waitFor(() -> "请求添加好友成功！".equals(ShadowToast.getTextOfLatestToast()), 10000));
        chat.finish();

        // 阿红 finds the application (pushed as 2010) under the friend applications and accepts it.
        Activity main = FriendScreens.login("13600000002");
        FriendScreens.friendList(main);
        main.findViewById(R.id.zhaiyou_apply_msg).performClick();
        Activity apply = AppHost.follow(FriendApplyActivity_.class, 10000);
        assertNotNull(apply);
        assertTrue(AppHost.waitFor(() -> AppHost.shown(apply).contains("阿明"), 10000));
        assertTrue(AppHost.shown(apply).contains("请求添加你为好友"));
        AppHost.shownText(apply.getWindow().getDecorView(), "接受").performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.shown(apply).contains("已同意"), 10000));
        assertEquals(1, AppHost.servers.store.friendSet(hong.uid, ming.uid));
        assertEquals(1, AppHost.servers.store.friendSet(ming.uid, hong.uid));
        apply.finish();

        // After the login sync each holds the other in the group the server says.
        assertEquals("亲密好友", FriendScreens.groupOf(FriendScreens.friendList(FriendScreens.login("13600000001")), "阿红"));
        assertEquals("亲密好友", FriendScreens.groupOf(FriendScreens.friendList(FriendScreens.login("13600000002")), "阿明"));
    }
}
