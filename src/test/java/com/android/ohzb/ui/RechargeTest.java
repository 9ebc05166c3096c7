/*
 * Drives the recharge screen with the pay services left unpaid. Every channel must show its own
 * failure toast, and each attempt must still leave an unpaid order on the server with the balance
 * unchanged. The static helpers open the screen from the main screen's left menu and tap options
 * by position. RechargePaidTest reuses them, so their order of steps (open menu, wait, tap,
 * follow) holds there too.
 */
package com.android.ohzb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.ui.activity.account.BuyDiamondActivity_;
import com.android.ohzb.ui.view.HomePageHouseTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.PayApi;
import standin.Store;

/** Buying diamonds from the left menu while the pay services answer unpaid, as they do unless a test switches them. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Test
    public void eachChannelLeftUnpaidShowsItsFailureAndTheBalanceStays() {
        AppHost.boot();
        Store.User me = AppHost.registered("13800000001", "pwd", "小钱");
        // A nonzero start value, so an unchanged balance of 5 can't be mistaken for an empty one.
        me.diamond = 5;
        BuyDiamondActivity_ buy = openRecharge(AppHost.loginFromLauncher("13800000001", "pwd"));
        // Option 1 reads 300 with a 10 bonus at ¥30; the orders below record it as 310 diamonds.
        assertTrue(AppHost.shown(buy).containsAll(List.of("60", "￥6", "300", "送10橙钻", "￥30")));

        // tabs and failures are parallel arrays: entry i of failures is the toast expected after
        // picking tab i.
        int[] tabs = {R.id.tv_pay_alipay, R.id.tv_pay_wechat, R.id.tv_pay_unionpay};
        String[] failures = {"支付宝支付失败，请稍候再试！-用户取消", "无法调起微信支付，请确认已安装微信客户端！",
                "未安装银联支付控件或版本过低，请安装后再试！"};
        for (int i = 0; i < tabs.length; i++) {
            buy.findViewById(tabs[i]).performClick();
            // Option 1 on every channel, so all three orders carry the same 310 diamonds.
            buyOption(buy, 1);
            String failure = failures[i];
            assertTrue(failure, AppHost.waitFor(() -> failure.equals(ShadowToast.getTextOfLatestToast()), 5000));
        }
        List<PayApi.Order> orders = AppHost.servers.pay.orders(me.uid);
        // There is one order per attempt even though none was paid, so 3 tabs give 3 orders.
        assertEquals(3, orders.size());
        for (PayApi.Order order : orders) {
            assertEquals(310, order.diamond);
            assertFalse(order.paid);
        }
        // Gives any late credit time to arrive before checking that both the server's record and
        // the shown balance still read 5.
        AppHost.pump(1000);
        assertEquals(5, me.diamond);
        assertEquals("5", ((TextView) buy.findViewById(R.id.tv_diamond_balance)).getText().toString());
    }

    /** Left menu → recharge, from the main screen; waits for the options. */
    static BuyDiamondActivity_ openRecharge(Activity main) {
        BuyDiamondActivity_ buy = fromLeftMenu(main, R.id.ll_my_recharge, BuyDiamondActivity_.class);
        // The options list fills after the screen opens. The outcome of this wait is not asserted
        // here.
        AppHost.waitFor(() -> ((LinearLayout) buy.findViewById(R.id.ll_recharge_options)).getChildCount() > 0, 5000);
        return buy;
    }

    /** Opens the left menu of the main screen and taps the item; returns the screen it opens. */
    static <T extends Activity> T fromLeftMenu(Activity main, int item, Class<T> screen) {
        ((HomePageHouseTitleBar) main.findViewById(R.id.view_homePageHouseTitleBar)).getUserFaceView().performClick();
        // Lets the left menu open before its item is tapped.
        AppHost.pump(500);
        main.findViewById(item).performClick();
        return AppHost.follow(screen, 5000);
    }

    /** Taps the recharge option at that place in the list. */
    static void buyOption(BuyDiamondActivity_ buy, int index) {
        ((LinearLayout) buy.findViewById(R.id.ll_recharge_options)).getChildAt(index).performClick();
    }
}
