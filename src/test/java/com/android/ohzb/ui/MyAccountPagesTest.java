/*
 * Sets one user's diamonds, gold, money and bonds, then opens the diamond and income screens from
 * the left menu. Each screen must show the balances, and each of its buttons must open the web
 * view on a server page whose text carries the same figures. openedPage fetches the loaded URL
 * itself and turns the HTML into lines of text.
 */
package com.android.ohzb.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.ui.activity.WebViewActivity_;
import com.android.ohzb.ui.activity.account.MyDiamondActivity_;
import com.android.ohzb.ui.activity.account.MyIncomeActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.Store;

/** My diamonds and my income from the left menu: the balances, and the server's pages they open in the web view. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountPagesTest {

    @Test
    public void theBalancesAndTheirPagesShowTheUsersFigures() throws Exception {
        AppHost.boot();
        Store.User me = AppHost.registered("13800000021", "pwd", "小金");
        me.diamond = 120;
        me.gold = 30;
        // 12.5 is expected as "￥12.5" both on the income screen and on its pages.
        me.money = 12.5f;
        me.bonds = 40;
        Activity main = AppHost.loginFromLauncher("13800000021", "pwd");

        Activity diamonds = RechargeTest.fromLeftMenu(main, R.id.ll_my_diamond, MyDiamondActivity_.class);
        assertTrue(AppHost.waitFor(() -> AppHost.shown(diamonds).containsAll(List.of("120", "30")), 5000));
        assertTrue(openedPage(diamonds, R.id.tv_exchange_coin).containsAll(List.of("橙钻：120", "寨币：30")));

        Activity income = RechargeTest.fromLeftMenu(main, R.id.ll_my_earn, MyIncomeActivity_.class);
        assertTrue(AppHost.waitFor(() -> AppHost.shown(income).containsAll(List.of("40", "￥12.5")), 5000));
        assertTrue(openedPage(income, R.id.tv_withdraw_wx).contains("可提现金额：￥12.5"));
        assertTrue(openedPage(income, R.id.tv_withdraw_alipay).contains("可提现金额：￥12.5"));
        assertTrue(openedPage(income, R.id.tv_withdraw_record).contains("暂无提现记录"));
        assertTrue(openedPage(income, R.id.tv_bond_detail).contains("宅券：40"));
        assertTrue(openedPage(income, R.id.tv_trade_record).contains("暂无交易"));
    }

    /** Taps the button and reads the paragraphs of the page the web view it opens loads. */
    private static List<String> openedPage(Activity screen, int button) throws Exception {
        // Taps the button and takes the web view screen it starts; the URL comes from what the
        // WebView last loaded, as Robolectric's shadow records it.
        screen.findViewById(button).performClick();
        WebViewActivity_ web = AppHost.follow(WebViewActivity_.class, 5000);
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The page is fetched again over a plain connection and read whole as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Closing </p> and </h3> tags become line breaks, all other tags are dropped, then the
            // text is split; "<p>宅券：40</p><p>x</p>" gives ["宅券：40", "x"].
            return List.of(html.replaceAll("</p>|</h3>", "\n").replaceAll("<[^>]+>", "").split("\n"));
        }
    }
}
