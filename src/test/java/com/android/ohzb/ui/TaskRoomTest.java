/*
 * Logs in, opens the task room from the left menu and runs two share tasks from their rows. The
 * first share must post a link to WeChat Moments with the user as inviter and task 2. It must also
 * pay 30 gold, confirmed by a toast, and update the coin count on the main screen. The second
 * share must take the gold to 60. Each row is found by its label, and its button by id inside that
 * row.
 */
package com.android.ohzb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.ui.activity.TaskRoomActivity_;
import com.android.ohzb.ui.view.HomePageHouseTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;
import standin.Store;

/** The task room from the left menu: a share task shares through the share SDK, is reported and pays. */
@RunWith(RobolectricTestRunner.class)
public class TaskRoomTest {

    @Test
    @Config(qualifiers = "h2000dp")
    public void aShareTaskSharesAndPays() {
        AppHost.boot();
        Store.User me = AppHost.registered("13300000011", "pwd", "小任");
        Activity main = AppHost.loginFromLauncher("13300000011", "pwd");
        // Lets the main screen finish loading before the menu is opened.
        AppHost.pump(1000);
        ((HomePageHouseTitleBar) main.findViewById(R.id.view_homePageHouseTitleBar)).getUserFaceView().performClick();
        AppHost.pump(500);
        main.findViewById(R.id.ll_my_task).performClick();
        TaskRoomActivity_ room = AppHost.follow(TaskRoomActivity_.class, 5000);
        assertNotNull(room);
        View screen = room.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> AppHost.shown(room).contains("分享到朋友圈"), 5000));
        // Both the share task and the achievement section must show.
        assertTrue(AppHost.shown(room).contains("成就任务"));

        ((View) AppHost.shownText(screen, "分享到朋友圈").getParent()).findViewById(R.id.task_btn).performClick();
        assertTrue(AppHost.waitFor(() -> "成功领取奖励！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // One share task pays 30 gold to a new account.
        assertEquals(30, me.gold);
        List<Platform.ShareParams> shared = ShareSDK.getPlatform(WechatMoments.NAME).shared();
        // Checks the newest Moments share, whose link must end with the user's uid and task 2.
        assertTrue(shared.get(shared.size() - 1).getUrl().endsWith("inviter=" + me.uid + "&task=2"));
        // The main screen, still open beneath, must update its coin count to 30.
        assertTrue(AppHost.waitFor(() -> "30".equals(((TextView) main.findViewById(R.id.coin_count_tv)).getText().toString()), 5000));

        // A second share task on the same screen pays too.
        ((View) AppHost.shownText(screen, "分享到QQ空间").getParent()).findViewById(R.id.task_btn).performClick();
        // 30 + 30 = 60 after the second task.
        assertTrue(AppHost.waitFor(() -> me.gold == 60, 5000));
    }
}
