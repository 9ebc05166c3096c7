/*
 * Recharges diamonds. At start it shows the cached balance, restores the saved pay channel and
 * builds one row per recharge option, taken from cached hot data or fetched when none is cached.
 * Then it asks the server for the balance. Tapping an option fills the shared PayObject's
 * PayEntity and asks for an order. The IPay callbacks carry the rest of the flow: an order answer
 * hands payInfo to pay, a loaded channel configuration asks for the order again, and pay results
 * end the payment. The balance text updates after a sync or when an UpdateAccountEvent arrives.
 */
package com.android.ohzb.ui.activity.account;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.eventbus.UpdateAccountEvent;
import com.android.ohzb.entity.netbean.RechargeHotData;
import com.android.ohzb.entity.netbean.SyncMeResp;
import com.android.ohzb.helper.HotDataManager;
import com.android.ohzb.helper.UserSync;
import com.android.ohzb.mvp.model.pay.PayEntity;
import com.android.ohzb.mvp.presenter.pay.IPay;
import com.android.ohzb.mvp.presenter.pay.PayObject;
import com.android.ohzb.mvp.presenter.pay.unionpay.UnionPayImpl;
import com.android.ohzb.mvp.recharge.PayChannel;
import com.android.ohzb.mvp.recharge.RechargeConfig;
import com.android.ohzb.ui.view.MyDiamondListItemView;
import com.android.ohzb.util.ListUtils;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.UserSession;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 充值橙钻：列出充值项（hot data），选择支付方式后点击充值项下单并支付。到账由服务器推送
 * （IM 3000），推送更新余额后这里随之刷新。
 */
@EActivity(R.layout.activity_buy_diamond)
public class BuyDiamondActivity extends BaseActivity implements IPay {

    /**
     * 支付方式，下标即 RechargeConfig 记住的 channelIndex
     */
    private static final PayChannel[] CHANNELS = {PayChannel.COOP_ALIPAY_EASY, PayChannel.COOP_WEIXIN,
            PayChannel.COOP_UNIONPAY};

    @ViewById(R.id.tv_diamond_balance)
    TextView balanceText;

    @ViewById(R.id.ll_recharge_options)
    LinearLayout optionsLayout;

    @ViewById(R.id.tv_pay_alipay)
    TextView alipayTab;

    @ViewById(R.id.tv_pay_wechat)
    TextView wechatTab;

    @ViewById(R.id.tv_pay_unionpay)
    TextView unionpayTab;

    /**
     * True from a tap on an option until the order request answers, so one tap makes one order.
     */
    private boolean paying;

    @AfterViews
    void initViews() {
        registerEventBus();
        showBalance();
        selectChannel(RechargeConfig.getInstance().getChannelIndex());
        RechargeHotData rechargeHotData = HotDataManager.getInstance().getRechargeHotData();
        // The cached options are used only when the list is non-empty; a missing or empty cache
        // triggers a fetch.
        if (rechargeHotData != null && ListUtils.isNotEmpty(rechargeHotData.data)) {
            showOptions(rechargeHotData.data);
        } else {
            HotDataManager.getInstance().fetchRechargeData(new HotDataManager.RechargeCallback() {
                @Override
                public void onSuccess() {
                    RechargeHotData data = HotDataManager.getInstance().getRechargeHotData();
                    // The fetched list is shown even when it is empty, in which case no option
                    // rows appear.
                    if (data != null && data.data != null) {
                        showOptions(data.data);
                    }
                }

                @Override
                public void onFailure() {
                    ToastUtil.showConnectError();
                }
            });
        }
        // Runs whether the options came from the cache or not, so the balance shown from the local
        // session is corrected by the server.
        refreshBalance();
    }

    private void showOptions(List<RechargeHotData.DataEntity> options) {
        // Removing the old rows first means a second call rebuilds the list instead of adding
        // duplicate rows.
        optionsLayout.removeAllViews();
        for (int i = 0; i < options.size(); i++) {
            // Final so each click listener keeps its own option.
            final RechargeHotData.DataEntity option = options.get(i);
            MyDiamondListItemView itemView = new MyDiamondListItemView(this);
            // The flag is true for every row except the last. For example, with 3 options the
            // flags are true, true, false.
            itemView.bind(option, i < options.size() - 1);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buy(option);
                }
            });
            optionsLayout.addView(itemView);
        }
    }

    @Click({R.id.tv_pay_alipay, R.id.tv_pay_wechat, R.id.tv_pay_unionpay})
    void onChannelClick(View view) {
        // Tab positions 0, 1 and 2 match the order of CHANNELS.
        switch (view.getId()) {
            case R.id.tv_pay_alipay:
                selectChannel(0);
                break;
            case R.id.tv_pay_wechat:
                selectChannel(1);
                break;
            case R.id.tv_pay_unionpay:
                selectChannel(2);
                break;
        }
    }

    /**
     * The choice is kept in RechargeConfig, so the next purchase starts with it.
     */
    private void selectChannel(int index) {
        // A saved index outside CHANNELS falls back to 0, and that fallback is saved back. This
        // keeps the lookup in buy within range.
        if (index < 0 || index >= CHANNELS.length) {
            index = 0;
        }
        RechargeConfig.getInstance().setChannelIndex(index);
        // Same order as CHANNELS, so the highlighted tab is the one at index.
        TextView[] tabs = {alipayTab, wechatTab, unionpayTab};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.orange_text_color
                    : R.color.black));
        }
    }

    private void buy(RechargeHotData.DataEntity option) {
        // Taps that come while an order request is still waiting are ignored.
        if (paying) {
            return;
        }
        // Sets paying before any request starts, so even a very fast second tap is blocked.
        onStartPay();
        PayObject.startPay();
        PayEntity payEntity = PayObject.getObject().getPayEntity();
        payEntity.setAmount(option.amount);
        // The product label is the diamond count with the unit; for example, 60 becomes "60橙钻".
        payEntity.setProduct(option.diamond + "橙钻");
        payEntity.setDesc(getString(R.string.diamond_recharge_desc));
        // The channel comes from RechargeConfig, which selectChannel has already kept inside
        // CHANNELS.
        payEntity.setPayChannel(CHANNELS[RechargeConfig.getInstance().getChannelIndex()]);
        PayObject.getObject().payOrder(this);
    }

    private void showBalance() {
        SyncMeResp.UserEntity user = UserSession.getUserEntity();
        // With no session user, the text shows "0".
        balanceText.setText(user == null ? "0" : user.diamond + "");
    }

    private void refreshBalance() {
        UserSync.syncSelf(new UserSync.SelfUserCallback() {
            @Override
            public void onSuccess(SyncMeResp.UserEntity user) {
                // Skips updating the view when the sync answers after the page has begun closing.
                if (!isFinishing()) {
                    showBalance();
                }
            }

            @Override
            public void onFailed(int errorCode, String t) {
            }
        });
    }

    /**
     * The recharge push (and any other balance change) posts this event.
     */
    public void onEventMainThread(UpdateAccountEvent event) {
        showBalance();
    }

    /**
     * 银联控件的支付结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on, whatever its request code.
        UnionPayImpl.handleResult(data, this);
    }

    @Override
    public void onStartPay() {
        paying = true;
    }

    @Override
    public void onPaySuccess() {
        ToastUtil.showToast("充值成功！");
        PayObject.getObject().endPay();
        // The balance is fetched right away, because the recharge push may arrive later.
        refreshBalance();
    }

    @Override
    public void onPayFail(String result) {
        ToastUtil.showToast(result);
        PayObject.getObject().endPay();
    }

    @Override
    public void onPayOrderSuccess(String orderid, String payInfo) {
        // Cleared once the order is answered, so option taps work again while the payment itself
        // goes on in pay.
        paying = false;
        PayObject.getObject().pay(this, this, payInfo);
    }

    @Override
    public void onPayOrderFail(String message) {
        paying = false;
        ToastUtil.showToast(message);
        PayObject.getObject().endPay();
    }

    /**
     * A loaded pay configuration goes straight on to the order.
     */
    @Override
    public void loadAlipayConfigSuccess() {
        // paying stays true here, because the order has not yet been answered.
        PayObject.getObject().payOrder(this);
    }

    @Override
    public void loadAlipayConfigFail() {
        paying = false;
        ToastUtil.showToast("支付宝配置加载失败，请稍候再试！");
    }

    @Override
    public void onPayProcessing() {
        ToastUtil.showToast("充值请求已处理，请留意充值结果");
        PayObject.getObject().endPay();
    }

    @Override
    public void loadWeChatConfigSuccess() {
        // Same as the Alipay case: the order request is sent again once the WeChat configuration
        // is in.
        PayObject.getObject().payOrder(this);
    }

    @Override
    public void loadWeChatConfigFail() {
        paying = false;
        ToastUtil.showToast("微信支付配置加载失败，请稍候再试！");
    }
}
