/*
 * Logs in a user who has an avatar, has a second phone register after an SMS invite, then opens
 * the earn-coins screen from the zone fragment. It claims three awards and checks the store's
 * User.gold after each: 100 for the avatar task, 30 more for a QZone share and 200 more for the
 * invited friend, ending at 330. A second claim of the same task returns an error code and pays
 * nothing. The screen is started for a result, so its finish hands the result to the zone, which
 * then shows 330, and the zone's coin area opens the diamonds screen with the same figure.
 */
package com.android.ohzb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.entity.netbean.getTaskAwardBean;
import com.android.ohzb.ui.activity.AcquireCoinActivity;
import com.android.ohzb.ui.activity.account.MyDiamondActivity_;
import com.android.ohzb.ui.fragment.MainFragment_;
import com.android.ohzb.ui.fragment.MyZoneHomePageFragment_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import standin.Store;

/** Earning coins: a done task, a share and an invited friend pay, each once; the zone shows the new balance. */
@RunWith(RobolectricTestRunner.class)
public class CoinTaskTest {

    @Test
    public void tasksSharesAndInvitesPayOnce() {
        AppHost.boot();
        Store store = AppHost.servers.store;
        Store.User me = AppHost.registered("13300000001", "pwd", "小钱");
        // Giving the user a stored face file makes the avatar task claimable.
        me.face = store.url(store.putFile(new byte[]{1}));
        Activity main = AppHost.loginFromLauncher("13300000001", "pwd");
        main.findViewById(R.id.btn_myzone).performClick();
        AppHost.pump(1000);

        // A friend registers with a phone I invited by SMS (what /friend/upsms.html keeps); the
        // registration's invite check ties them to me.
        store.invite(me.uid, "13300000002");
        // The invite must be stored before registration, because the registration's invite check
        // reads it.
        store.register("13300000002", "pwd", "小友", 0);
        // The null callback means only the server-side effect of the invite check matters; pumping
        // lets it finish.
        ApiRequests.checkPhoneBind("13300000002", null);
        AppHost.pump(500);

        // Nothing in the app opens the earn-coins screen; it is opened as the zone awaits it (19).
        Fragment zone = null;
        // The zone fragment is searched among MainFragment_'s child fragments, where MainFragment_
        // is looked up by its class's toString tag; if none matches, zone stays null.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(MainFragment_.class.toString())
                .getChildFragmentManager().getFragments()) {
            zone = f instanceof MyZoneHomePageFragment_ ? f : zone;
        }
        // Starting from the fragment sends the result back to it; peekNextStartedActivity keeps
        // the intent for receiveResult without consuming it.
        zone.startActivityForResult(new Intent(main, AcquireCoinActivity.class), 19);
        Intent request = shadowOf(main).peekNextStartedActivity();
        AcquireCoinActivity coin = AppHost.follow(AcquireCoinActivity.class, 5000);
        assertNotNull(coin);
        View screen = coin.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> AppHost.shown(coin).contains("上传头像"), 5000));

        // The avatar task is done: claiming it pays 100 coins once.
        View row = (View) AppHost.shownText(screen, "上传头像").getParent();
        row.findViewById(R.id.tv_list_share_btn).performClick();
        // The row is looked up again inside the wait, so a rebuilt list is read; the payment and
        // the "已完成" label must both appear.
        assertTrue(AppHost.waitFor(() -> me.gold == 100 && AppHost.texts(
                (View) AppHost.shownText(screen, "上传头像").getParent()).contains("已完成"), 5000));
        assertEquals("恭喜你，领取成功!", ShadowToast.getTextOfLatestToast());
        // A one-element array lets the anonymous callback store the code; 0 means no answer yet,
        // since the asserted code is not 0.
        int[] second = new int[1];
        ApiRequests.receiveTaskAward(1001, new MainThreadCallback<getTaskAwardBean>() {
            @Override
            public void onSuccessMain(getTaskAwardBean bean) {
                second[0] = bean.getCode();
            }

            @Override
            public void onFailureMain() {
            }
        });
        assertTrue(AppHost.waitFor(() -> second[0] != 0, 5000));
        // The repeat claim for 1001 gets -60004 back, and the gold still at 100 shows nothing more
        // was paid.
        assertEquals(-60004, second[0]);
        assertEquals(100, me.gold);

        // A share task: QQ空间 takes the web page, the share completes and pays 30 coins.
        coin.findViewById(R.id.tv_tab_share).performClick();
        AppHost.pump(500);
        AppHost.shownText(screen, "立即分享").performClick();
        assertTrue(AppHost.waitFor(() -> me.gold == 130, 5000));
        // shared() lists the params the QZone platform received; the last entry is this share,
        // carrying the app title and an inviter link.
        List<Platform.ShareParams> shared = ShareSDK.getPlatform(QZone.NAME).shared();
        assertEquals("欧皇直播", shared.get(shared.size() - 1).getTitle());
        assertTrue(shared.get(shared.size() - 1).getUrl().contains("inviter=" + me.uid));
        // After the paid share, the task's button changes to "明日再来".
        assertTrue(AppHost.waitFor(() -> AppHost.shown(coin).contains("明日再来"), 5000));

        // The invited friend's award: 200 coins, once.
        coin.findViewById(R.id.tv_tab_invite).performClick();
        AppHost.pump(500);
        // The invite tab shows the 200 award before it is claimed.
        assertEquals("200", ((TextView) coin.findViewById(R.id.tv_award_coin_num)).getText().toString());
        coin.findViewById(R.id.tv_get_immediately).performClick();
        // Claiming shows ll_no_prize_bg, and gold rises from 130 to 330.
        assertTrue(AppHost.waitFor(() -> coin.findViewById(R.id.ll_no_prize_bg).getVisibility() == View.VISIBLE, 5000));
        assertEquals(330, me.gold);

        // Closing the screen hands isGetCoin back; the zone shows the new balance.
        coin.finish();
        // The finished screen's result code and intent are handed to the main activity by hand,
        // answering the peeked request.
        shadowOf(main).receiveResult(request, shadowOf(coin).getResultCode(), shadowOf(coin).getResultIntent());
        assertEquals("330", ((TextView) main.findViewById(R.id.zone_zhaibi_count)).getText().toString());

        // The coin figure's area has a size, and a tap on it opens the diamonds screen.
        View coinArea = main.findViewById(R.id.zhaibi_layout_inner);
        // A positive size shows the coin area was laid out and can take a tap.
        assertTrue(coinArea.getWidth() > 0 && coinArea.getHeight() > 0);
        coinArea.performClick();
        Activity diamonds = AppHost.follow(MyDiamondActivity_.class, 5000);
        assertNotNull(diamonds);
        assertTrue(AppHost.waitFor(() -> AppHost.shown(diamonds).contains("330"), 5000));
    }
}
