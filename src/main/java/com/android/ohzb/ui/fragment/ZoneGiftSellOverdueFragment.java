/*
 * Lists the expired gifts in the private store and sells all of them at once through the warehouse
 * activity's shared sell button. initViews requests the list with true. handleList shows the grid
 * or the empty layout, records whether gifts exist and, for a non-empty list, registers this page
 * as the activity's sell click listener. onSellClick totals the value and asks for confirmation;
 * the confirm button sends the sale, and SellGiftCallback then sets the activity's isSell flag and
 * empties the page.
 */
package com.android.ohzb.ui.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.CachedCallback;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseFragment;
import com.android.ohzb.entity.zone.GiftSellListBean;
import com.android.ohzb.helper.NumberFormatHelper;
import com.android.ohzb.ui.activity.zone.ZoneGiftWareHouseActivity;
import com.android.ohzb.ui.adapter.GiftSellAdapter;
import com.android.ohzb.util.DialogUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.ToastUtil;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 私库礼物-已过期页面
 */
@EFragment(R.layout.fragment_zone_gift_sell_overdue)
public class ZoneGiftSellOverdueFragment extends BaseFragment implements ZoneGiftWareHouseActivity.SellClickListener {
    @ViewById(R.id.gv_zone_gift_warehouse_list)
        GridView giftGridView;

    @ViewById(R.id.rl_zone_gfit_content_none)
        RelativeLayout emptyLayout;

    private List<GiftSellListBean.DataEntity> gifts;
    /**
     * Last value passed to setUserVisibleHint; a hidden page leaves the shared button's color
     * alone.
     */
    private boolean visibleToUser;
    /**
     * True only after a non-empty list was shown; a failed request keeps the previous value.
     */
    private boolean hasGifts;

    /**
     * Held in a field so the dialog's own button listeners can dismiss it.
     */
    private Dialog confirmDialog;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        // As on the other page, the label and color wait for an attached activity; here the label
        // reads "全部出售".
        if (isVisibleToUser && getActivity() != null) {
            LogUtils.logError("回到已过期");
            ((ZoneGiftWareHouseActivity)getActivity()).getSellBtn().setText("全部出售");
            updateSellButton();
        }
    }

        @AfterViews
        void initViews() {
            ApiRequests.getGiftSellList(true, new GiftSellListCallback());
        }

        @Override
        public void onSellClick() {
            // The value is the sum of total times diamond over every gift, so entries of 3×5 and
            // 2×10 give 15 + 20 = 35.
            double giftPriceTotal = 0;
            // gifts is set by handleList before this page registers as the sell listener, so a
            // click reaches here only after a non-empty list has loaded.
            for (GiftSellListBean.DataEntity dataEntity : gifts) {
                long total = dataEntity.getTotal();
                giftPriceTotal += total * dataEntity.getDiamond();
            }

            // The value returned here, followed by "橙钻", is the keyword highlighted in the orange
            // text color.
            double displayPrice = NumberFormatHelper.getInstance().roundTwoDecimals(giftPriceTotal);
            LogUtils.logError("总的出售价格是：" + displayPrice);

            // The first listener only closes the dialog; the second closes it and sends the sale.
            confirmDialog = DialogUtils.showDefaultTwoButtonDialog(getActivity(),
                    StringUtils.highlightKeywords("请确认你将出售全部过期礼物，此次出售将获得" + giftPriceTotal + "橙钻",
                            getResources().getColor(R.color.orange_text_color),
                            new String[]{displayPrice + "橙钻"}),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            String giftIds = "";
                            // true matches the expired list requested in initViews; the reply goes
                            // to SellGiftCallback.
                            ApiRequests.sellGifts(giftIds, true, new SellGiftCallback());
                        }
                    }
            );
        }

        /**
         * Also clears hasGifts, which switches the shared button to its other color on the next
         * updateSellButton.
         */
        private void showEmptyState() {

            giftGridView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            hasGifts = false;
        }

        private void showGiftList() {

            giftGridView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            hasGifts = true;
        }

        public boolean hasGifts() {
            return hasGifts;
        }

        /**
         * Recolors only while this page is visible and in its activity, since the sell button is
         * shared with the non-overdue page.
         */
        private void updateSellButton() {
            if (visibleToUser && !hasDestroy()) {
                ((ZoneGiftWareHouseActivity) getActivity()).getSellBtn().setTextColor(getResources().getColor(hasGifts ? R.color.orange_text_color : R.color.zone_gift_sell_btn_enable_color));
            }
        }

        class GiftSellListCallback extends CachedCallback<GiftSellListBean> {

            @Override
            public void handleResult(GiftSellListBean bean) {
                handleList(bean);
            }

            public void handleList(GiftSellListBean bean) {
                // A list that answers after the page has left its activity is dropped.
                if (hasDestroy()) {
                    return;
                }

                // Any code other than 1 shows the empty state, the same as a null or empty list.
                if (bean.getCode() == 1) {

                    if (bean.getData() == null || bean.getData().size() == 0) {
                        showEmptyState();
                    } else {

                        showGiftList();

                        // The list is stored before the page registers as the sell listener, so
                        // onSellClick has a list to sum.
                        gifts = bean.getData();
                        giftGridView.setAdapter(new GiftSellAdapter(getActivity(), gifts));
                        ((ZoneGiftWareHouseActivity) getActivity()).setOnSellClickListener(ZoneGiftSellOverdueFragment.this);
                    }


                } else {
                    showEmptyState();
                }

                // Runs after the views and hasGifts are set, including on the empty and error
                // paths, so the color matches the state just shown.
                updateSellButton();
            }

            @Override
            public void onFailureMain() {
                // The previous grid contents and sell listener are kept; only the button is
                // refreshed.
                ToastUtil.showConnectError();
                updateSellButton();
            }
        }

        class SellGiftCallback extends MainThreadCallback<GiftSellListBean> {
            @Override
            public void onSuccessMain(GiftSellListBean userBaseBean) {
                // On success the page goes straight to empty without reloading; the activity's
                // isSell flag records the sale while the page is still in it.
                if (userBaseBean.getCode() == 1) {
                    // The toast shows the amount the server reports even after the page has left
                    // its activity; only the flag and view updates are skipped then.
                    ToastUtil.showToast("出售后得到的金额是" + userBaseBean.getNum());
                    if (!hasDestroy()) {
                        ((ZoneGiftWareHouseActivity) getActivity()).isSell = true;

                        showEmptyState();
                    }

                } else if (userBaseBean.getCode() == -50001){
                    // -50001 and -3 get their own messages, and any other code falls to the
                    // generic failure toast; the views stay unchanged on every failure.
                    ToastUtil.showToast("出售礼物数量有误");
                } else if (userBaseBean.getCode() == -3){
                    ToastUtil.showToast("参数错误");
                } else {
                    ToastUtil.showToast("出售礼物失败，请稍后重试");
                }
            }

            @Override
            public void onFailureMain() {
                ToastUtil.showConnectError();
            }
        }
    }
