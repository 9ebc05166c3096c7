package com.android.ohzb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.ui.activity.AnchorLiveActivity_;
import com.android.ohzb.ui.activity.RealNameApproveActivity;
import com.android.ohzb.ui.activity.ShareAndStartLiveActivity_;
import com.android.ohzb.ui.activity.WebViewActivity_;
import com.android.ohzb.ui.activity.zone.MyZoneEditInfoActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** Going live from the main screen: the server's refusals open what the app opens for them, until the user may go live. */
@RunWith(RobolectricTestRunner.class)
public class GoLiveTest {

    @Test
    public void goingLiveIsRefusedUntilApprovalPhoneAndAvatarAreThere() {
        AppHost.boot();
        Store.User me = AppHost.registered("13800000001", "pwd", "新主播小林");
        Activity main = AppHost.loginFromLauncher("13800000001", "pwd");
        AppHost.pump(1000);
        main.findViewById(R.id.tv_open_house).performClick();
        Activity start = AppHost.follow(ShareAndStartLiveActivity_.class, 5000);
        assertNotNull(start);

        // No accepted real-name approval yet (-61): the approval screen opens.
        start.findViewById(R.id.yztv_start_broadcast_live).performClick();
        Activity approve = AppHost.follow(RealNameApproveActivity.class, 5000);
        assertNotNull(approve);
        assertTrue(approve.findViewById(R.id.fl_fragment_container) != null);
        assertTrue(!AppHost.servers.rooms.room(me.uid).live && AppHost.servers.rooms.room(me.uid).vdoid == null);

        // Approved, but without an avatar (-11013): the message, then the profile editor.
        AppHost.servers.store.acceptRealName(me);
        start.findViewById(R.id.yztv_start_broadcast_live).performClick();
        assertNotNull(AppHost.follow(MyZoneEditInfoActivity_.class, 5000));
        assertEquals("请先上传头像", ShadowToast.getTextOfLatestToast());

        // With an avatar but no bound phone (-60): the binding page.
        me.face = AppHost.servers.store.url(AppHost.servers.store.putFile(new byte[]{1}));
        me.phone = "";
        start.findViewById(R.id.yztv_start_broadcast_live).performClick();
        Activity bind = AppHost.follow(WebViewActivity_.class, 5000);
        assertNotNull(bind);
        assertTrue(bind.getIntent().getStringExtra("url").contains("/withdraw/phone/readybind.html?uid=" + me.uid));

        me.phone = "13800000001";
        start.findViewById(R.id.yztv_start_broadcast_live).performClick();
        assertNotNull(AppHost.follow(AnchorLiveActivity_.class, 10000));
        assertTrue(AppHost.servers.rooms.room(me.uid).vdoid != null);
    }
}
