/*
 * Drives the recharge screen through all three pay channels, with each pay service switched to
 * answer paid, and checks that a paid answer by itself never moves the balance. After every
 * purchase, creditLastOrder acts as the pay server: it marks the user's newest order paid, checks
 * that a repeat notice is refused, then waits for the pushed balance. The balance runs 0 → 60 →
 * 370 → 1400. Each step starts from the previous step's expected value, so the purchases must stay
 * in this order.
 */
package com.android.ohzb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.b_2;
import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.ui.activity.account.BuyDiamondActivity_;
import com.android.ohzb.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.PayApi;
import standin.Store;

/**
 * Buying diamonds when a test switches a pay service to answer paid: only the server's notice
 * that the order is paid credits it, and its push raises the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargePaidTest {

    @Test
    public void anOrderPaidOnEachChannelIsCreditedByTheServersNotice() {
        AppHost.boot();
        Store.User me = AppHost.registered("13800000002", "pwd", "小富");
        BuyDiamondActivity_ buy = RechargeTest.openRecharge(AppHost.loginFromLauncher("13800000002", "pwd"));
        TextView balance = (TextView) buy.findViewById(R.id.tv_diamond_balance);

        // Switches Alipay to answer paid for the next payment, before option 0 (60 diamonds) is
        // tapped.
        b_2.setNextResult("resultStatus={9000};result={};memo={}");
        RechargeTest.buyOption(buy, 0);
        assertTrue(AppHost.waitFor(() -> "充值成功！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        creditLastOrder(me, balance, "0", "60");

        buy.findViewById(R.id.tv_pay_wechat).performClick();
        // The WeChat tab is picked first, then its result is set. The pay result screen must open
        // and finish itself on that answer.
        WXAPIFactory.setNextPayResult(0);
        RechargeTest.buyOption(buy, 1);
        Activity wxResult = AppHost.follow(WXPayEntryActivity.class, 5000);
        assertTrue(wxResult.isFinishing());
        // Option 1 is 300 plus a 10 bonus, an order of 310 diamonds, so 60 + 310 = 370.
        creditLastOrder(me, balance, "60", "370");

        buy.findViewById(R.id.tv_pay_unionpay).performClick();
        UPPayAssistEx.setNextResult("success");
        // Clears the earlier success toast, so the wait below can only pass on this payment's own
        // toast.
        ShadowToast.reset();
        RechargeTest.buyOption(buy, 2);
        // The host hands the plugin's answer back to the screen that opened it (request code 10).
        ShadowActivity shadow = shadowOf(buy);
        // A one-slot array lets the lambda keep the intent it takes. Each
        // getNextStartedActivityForResult call consumes one started intent, so the wait passes
        // over any other start until the one with request code 10.
        ShadowActivity.IntentForResult[] plugin = new ShadowActivity.IntentForResult[1];
        assertTrue(AppHost.waitFor(() -> (plugin[0] = shadow.getNextStartedActivityForResult()) != null
                && plugin[0].requestCode == 10, 5000));
        shadow.receiveResult(plugin[0].intent, Activity.RESULT_OK, new Intent().putExtras(plugin[0].intent));
        assertTrue(AppHost.waitFor(() -> "充值成功！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // 1400 − 370 leaves 1030 diamonds for option 2.
        creditLastOrder(me, balance, "370", "1400");
    }

    /** Paying left the balance; the provider's notice for the user's last order credits it once, and the push shows it. */
    private static void creditLastOrder(Store.User me, TextView balance, String before, String expected) {
        // Lets any answer to the payment settle, so the check below proves that paying alone left
        // the balance unchanged.
        AppHost.pump(500);
        assertEquals(before, balance.getText().toString());
        List<PayApi.Order> orders = AppHost.servers.pay.orders(me.uid);
        // Takes the last order in the list as the one just placed.
        String orderid = orders.get(orders.size() - 1).orderid;
        assertTrue(AppHost.servers.pay.paid(orderid));
        // A repeat notice for the same order must return false, so an order is credited once.
        assertFalse(AppHost.servers.pay.paid(orderid));
        assertTrue(AppHost.waitFor(() -> expected.equals(balance.getText().toString()), 5000));
    }
}
