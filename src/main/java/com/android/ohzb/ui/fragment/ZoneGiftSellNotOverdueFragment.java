/*
 * Lists, in a grid, the gifts in the private store that have not expired, and keeps the warehouse
 * activity's shared sell button labelled and colored for this page. Once the views are bound,
 * initViews registers for GiftSellEvent and requests the list with false. handleList then switches
 * between the grid with its tip and the empty layout, records whether gifts exist and recolors the
 * button. A GiftSellEvent of type 400 triggers a reload and sets the activity's isSell flag.
 */
package com.android.ohzb.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.CachedCallback;
import com.android.ohzb.base.BaseFragment;
import com.android.ohzb.entity.eventbus.GiftSellEvent;
import com.android.ohzb.entity.zone.GiftSellListBean;
import com.android.ohzb.ui.activity.zone.ZoneGiftWareHouseActivity;
import com.android.ohzb.ui.adapter.GiftSellAdapter;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 私库礼物-未过期页面
 */
@EFragment(R.layout.fragment_zone_gift_sell_not_overdue)
public class ZoneGiftSellNotOverdueFragment extends BaseFragment {
    /**
     * Filled in by the subclass's onViewChanged before initViews runs.
     */
    @ViewById(R.id.gv_zone_gift_warehouse_list)
        GridView giftGridView;

    @ViewById(R.id.rl_zone_gfit_content_none)
        RelativeLayout emptyLayout;

    @ViewById(R.id.tv_not_overdue_sell_tip)
        TextView tipText;

    private List<GiftSellListBean.DataEntity> gifts;
    /**
     * Last value passed to setUserVisibleHint; updateSellButton reads it so that a hidden page
     * leaves the shared button alone.
     */
    private boolean visibleToUser;
    /**
     * True only after a non-empty list was shown; a failed request keeps the previous value.
     */
    private boolean hasGifts;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.logError("回到未过期页面setUserVisibleHint");
        super.setUserVisibleHint(isVisibleToUser);

        visibleToUser = isVisibleToUser;

        // The hint can arrive before the fragment is attached, so the label and color wait for an
        // activity. The button text is set to this page's action before it is recolored.
        if (isVisibleToUser && getActivity() != null) {
            LogUtils.logError("回到未过期页面");
        ((ZoneGiftWareHouseActivity) getActivity()).getSellBtn().setText("出售");
            updateSellButton();
        }
    }

    @AfterViews
    void initViews() {
        EventBus.getDefault().register(this);//形参为观察者对象
        // false selects this page's list; the overdue page asks with true, and each answer goes
        // through handleList.
        ApiRequests.getGiftSellList(false, new GiftSellListCallback());
    }

    public void onEventMainThread(GiftSellEvent event) {
        // Only type 400 is handled: it reloads the list and sets the activity's isSell flag. Other
        // types are ignored.
        switch (event.eventType) {
            case 400:
                ApiRequests.getGiftSellList(false, new GiftSellListCallback());
            ((ZoneGiftWareHouseActivity)getActivity()).isSell = true;
                break;

        }
    }
        /**
         * The tip is hidden along with the grid, so the sell hint appears only when there are
         * gifts.
         */
        private void showEmptyState() {
            tipText.setVisibility(View.GONE);
            giftGridView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            hasGifts = false;
        }

        private void showGiftList() {
            tipText.setVisibility(View.VISIBLE);
            giftGridView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            hasGifts = true;
        }
        public boolean hasGifts() {
            return hasGifts;
        }

        /**
         * Recolors only while this page is visible and in its activity, since the sell button is
         * shared with the overdue page.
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

                // Code 1 is success; a null data list shows the empty state, as an empty one does.
                if (bean.getCode() == 1) {

                    if (bean.getData() == null || bean.getData().size() == 0) {
                        showEmptyState();
                    } else {
                        showGiftList();
                        gifts = bean.getData();
                        // A fresh adapter is built over the new list on each reload instead of
                        // updating the old one.
                        giftGridView.setAdapter(new GiftSellAdapter(getActivity(), gifts));
                    }
                } else {
                    showEmptyState();
                }

                // Runs after the views and hasGifts are set, including on the empty and error
                // paths, so the button color matches the state just shown.
                updateSellButton();
            }

            @Override
            public void onFailureMain() {
                // The grid keeps its last contents; only the button is refreshed.
                ToastUtil.showConnectError();
                updateSellButton();
            }
        }
    }
