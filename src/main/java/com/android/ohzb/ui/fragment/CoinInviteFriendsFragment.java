/*
 * An invite-friends reward panel: it asks the server for pending invite awards and shows either
 * the prize layout, with the amount and currency icon, or the no-prize layout. A tap on the claim
 * button claims the award. init runs after the views bind and again after each successful claim.
 * It stores awardId and currency from the response, and the claim sends that awardId. A successful
 * claim writes the new coin and diamond totals into the session user, saves them, flags the host
 * AcquireCoinActivity and reloads.
 */
package com.android.ohzb.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseFragment;
import com.android.ohzb.entity.InviteFriendAwardInfoBean;
import com.android.ohzb.entity.netbean.SyncMeResp;
import com.android.ohzb.entity.netbean.getTaskAwardBean;
import com.android.ohzb.ui.activity.AcquireCoinActivity;
import com.android.ohzb.ui.activity.AcquireCoinInviteFriendActivity_;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.UserSession;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 领取金币 - 邀请好友的碎片
 */
@EFragment(R.layout.fragment_acquire_coin_invite_friends)
public class CoinInviteFriendsFragment extends BaseFragment {

    /**
     * Both are overwritten by every entry of the last response, so they hold the final entry's
     * values, which the claim reads.
     */
    private int currency;
    private int awardId;

    @ViewById(R.id.ll_get_prize_bg)
    View prizeLayout;

    @ViewById(R.id.ll_no_prize_bg)
    View noPrizeLayout;

    @ViewById(R.id.iv_repay_friend_currency)
    ImageView currencyIcon;

    @ViewById(R.id.tv_award_coin_num)
    TextView awardCoinText;

    @AfterViews
    void init() {
        ApiRequests.getInviteFriendAward(new MainThreadCallback<InviteFriendAwardInfoBean>() {
            @Override
            public void onSuccessMain(InviteFriendAwardInfoBean bean) {
                // Code 1 shows the prize and -2 shows the no-prize layout; any other code, or a
                // failure, leaves the visibility as it was.
                if (bean.getCode() == 1) {
                    setPrizeVisible(true);
                    // With an empty data list the amount shows 0, and awardId keeps its previous
                    // value, or 0 if nothing was loaded.
                    int awardPrize = 0;
                    for (InviteFriendAwardInfoBean.DataEntity dataEntity : bean
                            .getData()) {
                        awardId = dataEntity.getAid();
                        currency = dataEntity.getCurrency();

                        // Only the last entry's award is shown, matching the aid that is claimed,
                        // while the icon follows each entry's currency, ending with the last.
                        awardPrize = dataEntity.getAward();

                        // Currency 2 sets the coin icon and 3 the diamond icon; any other value
                        // leaves the icon unchanged.
                        if (2 == currency) {
                            currencyIcon.setImageResource(R.mipmap.icon_currency_coin);
                        } else if (3 == currency) {
                            currencyIcon.setImageResource(R.mipmap.icon_currency_diamond);
                        }
                    }
                    awardCoinText.setText(awardPrize + "");

                } else if (bean.getCode() == -2) {
                    setPrizeVisible(false);
                }
            }

            @Override
            public void onFailureMain() {

            }
        });
    }

    @Click({R.id.tv_invite_friends_immediately, R.id.tv_get_immediately})
    public void onRewardClick(View view) {
        switch (view.getId()) {
            case R.id.tv_invite_friends_immediately://邀请好友
                // Opens the invite screen with request code 1; this fragment handles no result for
                // it.
                startActivityForResult(new Intent(getActivity(), AcquireCoinInviteFriendActivity_.class), 1);
                break;
            case R.id.tv_get_immediately://领取
                // Sends the stored awardId as a string, so a claim made before any award has
                // loaded sends "0".
                ApiRequests.receiveAwardById("" + awardId, new MainThreadCallback<getTaskAwardBean>() {
                    @Override
                    public void onSuccessMain(getTaskAwardBean bean) {
                        if (bean.getCode() == 1) {
                            ToastUtil.showToast("恭喜你，领取成功!");
                            //重新刷新一下自己的金币和钻石
                            applyAward(bean);
                            setPrizeVisible(false);
                            // Reload so any remaining entries are shown again.
                            init();
                        } else {
                            // For any other code, the response bean shows its own message.
                            bean.toastDetail();
                        }
                    }

                    @Override
                    public void onFailureMain() {
                        ToastUtil.showToast("领取失败，请重试");
                    }
                });
                break;
        }
    }

    private void applyAward(getTaskAwardBean data) {
        // Coin or diamond fields that are null leave the session totals unchanged. The host must
        // be an AcquireCoinActivity, or the cast below fails.
        SyncMeResp.UserEntity userEntity = UserSession.getUserEntity();
        if (data.getCv().getCoin() != null) {
            userEntity.gold = data.getCv().getCoin();
        }
        if (data.getCv().getDiamond() != null) {
            userEntity.diamond = data.getCv().getDiamond();
        }
        UserSession.saveAccountSet();
        ((AcquireCoinActivity) getActivity()).isGetCoin = true;
    }

    private void setPrizeVisible(boolean hasPrize) {
        // Shows exactly one of the two layouts.
        if (hasPrize) {
            noPrizeLayout.setVisibility(View.GONE);
            prizeLayout.setVisibility(View.VISIBLE);
        } else {
            noPrizeLayout.setVisibility(View.VISIBLE);
            prizeLayout.setVisibility(View.GONE);
        }
    }
}
