/*
 * Opens the service chat from the left menu once the user is online in IM and checks that its
 * greeting names the user. The test then sends a line and has the operator answer. The operator
 * side records what the user sent and pushes the answer back, and the answer must show in the open
 * chat.
 */
package com.android.ohzb.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.ui.activity.SingleChatActivity_;
import com.android.ohzb.ui.view.HomePageHouseTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

/** The service chat (uid 1000) from the left menu. */
@RunWith(RobolectricTestRunner.class)
public class ServiceChatTest {

    @Test
    public void aLineToTheServiceIsKeptAndItsAnswerReachesTheChat() {
        AppHost.boot();
        Store.User me = AppHost.registered("13800000021", "pwd", "小孙");
        Activity main = AppHost.loginFromLauncher("13800000021", "pwd");
        // The menu is used only after the IM login is up.
        assertTrue(AppHost.waitFor(() -> AppHost.servers.im.isOnline(me.uid), 10000));
        ((HomePageHouseTitleBar) main.findViewById(R.id.view_homePageHouseTitleBar)).getUserFaceView().performClick();
        // Lets the left menu open before its item is tapped.
        AppHost.pump(1000);
        main.findViewById(R.id.ll_my_service).performClick();
        Activity chat = AppHost.follow(SingleChatActivity_.class, 5000);
        assertTrue(AppHost.waitFor(() -> AppHost.shown(chat).contains("您好，小孙，请问有什么可以帮到您?"), 5000));

        ((EditText) chat.findViewById(R.id.et_input)).setText("充值没有到账");
        chat.findViewById(R.id.btn_send).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.servers.operator.serviceLines(me.uid).contains("充值没有到账"), 5000));
        // The answer is addressed by the user's uid and must reach the chat that is already open.
        AppHost.servers.operator.answer(me.uid, "已为您补发，请查收");
        assertTrue(AppHost.waitFor(() -> AppHost.shown(chat).contains("已为您补发，请查收"), 5000));
    }
}
