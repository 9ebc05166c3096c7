/*
 * Shows the diamond and coin balances from the session user. It links to the recharge page and to
 * the web page that exchanges diamonds for coins. Values are refreshed from the server each time
 * the page resumes, and from UpdateAccountEvent while it is open.
 */
package com.android.ohzb.ui.activity.account;

import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiUrls;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.eventbus.UpdateAccountEvent;
import com.android.ohzb.entity.netbean.SyncMeResp;
import com.android.ohzb.helper.UserSync;
import com.android.ohzb.ui.activity.WebViewActivity_;
import com.android.ohzb.util.UserSession;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 我的橙钻：橙钻和寨币余额，充值橙钻，橙钻兑换寨币（网页）。回到这页时余额从服务器刷新。
 */
@EActivity(R.layout.activity_my_diamond)
public class MyDiamondActivity extends BaseActivity {

    @ViewById(R.id.tv_diamond_count)
    TextView diamondCountText;

    @ViewById(R.id.tv_coin_count)
    TextView coinCountText;

    @AfterViews
    void initViews() {
        // The event bus is registered before the first draw, so a balance change posted while the
        // page is open reaches onEventMainThread.
        registerEventBus();
        showBalance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including on return from BuyDiamondActivity. On failure the cached
        // values stay on screen.
        UserSync.syncSelf(new UserSync.SelfUserCallback() {
            @Override
            public void onSuccess(SyncMeResp.UserEntity user) {
                if (!isFinishing()) {
                    showBalance();
                }
            }

            @Override
            public void onFailed(int errorCode, String t) {
            }
        });
    }

    private void showBalance() {
        SyncMeResp.UserEntity user = UserSession.getUserEntity();
        // With no session user, both texts keep whatever the layout set.
        if (user != null) {
            diamondCountText.setText(user.diamond + "");
            coinCountText.setText(user.gold + "");
        }
    }

    public void onEventMainThread(UpdateAccountEvent event) {
        showBalance();
    }

    @Click(R.id.tv_recharge)
    void onRechargeClick() {
        BuyDiamondActivity_.intent(this).start();
    }

    /**
     * The same exchange page the "not enough coins" dialog opens, with the token and uid in the
     * query string.
     */
    @Click(R.id.tv_exchange_coin)
    void onExchangeClick() {
        // Adds the query string with "?", so withdrawCoinUrl must carry no query of its own.
        String url = ApiUrls.withdrawCoinUrl + "?token=" + UserSession.getToken() + "&uid=" + UserSession.getUid();
        WebViewActivity_.intent(this).url(url).start();
    }
}
