/*
 * Shows the user's bonds and withdrawable money from the session user, and refreshes them from the
 * server on every resume. Each button opens a web page with the token and uid appended. There is
 * no event bus here, so the values change only when the page resumes.
 */
package com.android.ohzb.ui.activity.account;

import android.view.View;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiUrls;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.netbean.SyncMeResp;
import com.android.ohzb.helper.UserSync;
import com.android.ohzb.ui.activity.WebViewActivity_;
import com.android.ohzb.util.UserSession;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 我的收入：宅券和可提现金额；提现、提现记录和明细都是网页（带 token 和 uid）。回到这页时数值从服务器刷新。
 */
@EActivity(R.layout.activity_my_income)
public class MyIncomeActivity extends BaseActivity {

    @ViewById(R.id.tv_income_bonds)
    TextView bondsText;

    @ViewById(R.id.tv_income_money)
    TextView moneyText;

    @AfterViews
    void initViews() {
        showIncome();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from one of the withdraw pages also triggers this sync, so the amounts shown
        // follow the withdrawal.
        UserSync.syncSelf(new UserSync.SelfUserCallback() {
            @Override
            public void onSuccess(SyncMeResp.UserEntity user) {
                if (!isFinishing()) {
                    showIncome();
                }
            }

            @Override
            public void onFailed(int errorCode, String t) {
            }
        });
    }

    private void showIncome() {
        SyncMeResp.UserEntity user = UserSession.getUserEntity();
        // With no session user, both texts keep the layout's defaults.
        if (user != null) {
            bondsText.setText(user.bonds + "");
            // The money value is shown as it comes, after the currency sign, with no formatting.
            moneyText.setText("￥" + user.money);
        }
    }

    @Click({R.id.tv_withdraw_wx, R.id.tv_withdraw_alipay, R.id.tv_withdraw_record, R.id.tv_bond_detail,
            R.id.tv_trade_record})
    void onPageClick(View view) {
        // Each button maps to one page URL; all of them open through openPage with the same query
        // string.
        switch (view.getId()) {
            case R.id.tv_withdraw_wx:
                openPage(ApiUrls.withdrawWxUrl);
                break;
            case R.id.tv_withdraw_alipay:
                openPage(ApiUrls.withdrawAlipayUrl);
                break;
            case R.id.tv_withdraw_record:
                openPage(ApiUrls.withdrawRecordUrl);
                break;
            case R.id.tv_bond_detail:
                openPage(ApiUrls.withdrawBondUrl);
                break;
            case R.id.tv_trade_record:
                openPage(ApiUrls.withdrawTradeUrl);
                break;
        }
    }

    /**
     * Withdraw pages are the user's own, so they are not offered for sharing.
     */
    private void openPage(String pageUrl) {
        // Appends the query with "?", so every page URL passed in must have no query of its own.
        String url = pageUrl + "?token=" + UserSession.getToken() + "&uid=" + UserSession.getUid();
        WebViewActivity_.intent(this).url(url).showShare(false).start();
    }
}
