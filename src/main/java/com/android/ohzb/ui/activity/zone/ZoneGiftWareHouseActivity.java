/*
 * Gift warehouse with two tabs. Both page fragments are added once to the same container, and
 * switchTab hides one, shows the other, sets their user-visible hints and recolours the tab
 * labels. The pages reach back through getSellBtn to restyle the title bar's right button and
 * through setOnSellClickListener to receive its clicks. titleBarClick forwards a right-button
 * click only while tab 1 is current. finish always reports isSell with RESULT_OK, however the
 * screen is closed.
 */
package com.android.ohzb.ui.activity.zone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.ui.fragment.ZoneGiftSellNotOverdueFragment_;
import com.android.ohzb.ui.fragment.ZoneGiftSellOverdueFragment_;
import com.android.ohzb.ui.view.YZTitleBar;

/**
 * 礼物仓库：未过期和已过期两页共用标题栏右边的出售按钮。已过期页有礼物时注册出售监听，
 * 出售按钮只在已过期页生效。关闭时把是否卖出过礼物（isSell）作为结果返回。
 */
public class ZoneGiftWareHouseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 本次打开期间是否卖出过礼物
     */
    public boolean isSell;

    private YZTitleBar titleBar;
    private TextView notOverdueTab;
    private TextView overdueTab;
    private Fragment notOverdueFragment;
    private Fragment overdueFragment;
    /**
     * Registered by a page and may stay null, in which case the right button does nothing.
     */
    private SellClickListener sellClickListener;
    /**
     * Either 0 or 1, set only by switchTab.
     */
    private int currentTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone_gift_warehouse);
        titleBar = (YZTitleBar) findViewById(R.id.zone_gift_title_bar);
        notOverdueTab = (TextView) findViewById(R.id.tv_gift_not_overdue_tab);
        overdueTab = (TextView) findViewById(R.id.tv_gift_overdue_tab);
        notOverdueTab.setOnClickListener(this);
        overdueTab.setOnClickListener(this);

        // After recreation the fragment manager restores both pages by tag, so they are looked up
        // first to avoid adding a second pair.
        notOverdueFragment = mFragmentManager.findFragmentByTag("gift_not_overdue");
        overdueFragment = mFragmentManager.findFragmentByTag("gift_overdue");
        // If either tag is missing, both pages are created again. The overdue page starts hidden,
        // and the synchronous commit attaches both before switchTab runs.
        if (notOverdueFragment == null || overdueFragment == null) {
            notOverdueFragment = new ZoneGiftSellNotOverdueFragment_();
            overdueFragment = new ZoneGiftSellOverdueFragment_();
            mFragmentManager.beginTransaction()
                    .add(R.id.zone_gift_container, notOverdueFragment, "gift_not_overdue")
                    .add(R.id.zone_gift_container, overdueFragment, "gift_overdue")
                    .hide(overdueFragment)
                    .commitNowAllowingStateLoss();
        }
        // Always opens on the not-overdue tab, even when the restored fragments were last showing
        // the other one.
        switchTab(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gift_not_overdue_tab:
                switchTab(0);
                break;
            case R.id.tv_gift_overdue_tab:
                switchTab(1);
                break;
        }
    }

    /**
     * 0 未过期 1 已过期。页面在显示后才收到可见通知，它们会改写出售按钮的文字和颜色。
     */
    private void switchTab(int index) {
        currentTab = index;
        Fragment shown = index == 0 ? notOverdueFragment : overdueFragment;
        Fragment hidden = index == 0 ? overdueFragment : notOverdueFragment;
        // The synchronous commit finishes the hide and show before the visibility hints below are
        // set, in that order.
        mFragmentManager.beginTransaction().hide(hidden).show(shown).commitNowAllowingStateLoss();
        hidden.setUserVisibleHint(false);
        shown.setUserVisibleHint(true);
        notOverdueTab.setTextColor(getResColor(index == 0 ? R.color.orange_text_color : R.color.gray));
        overdueTab.setTextColor(getResColor(index == 1 ? R.color.orange_text_color : R.color.gray));
    }

    @Override
    public void titleBarClick(int clickId) {
        // 右边的出售按钮
        if (clickId == YZTitleBar.CLICK_ID_RIGHT && currentTab == 1 && sellClickListener != null) {
            // Example: a right-button press on tab 0 does nothing even with a listener set; on tab
            // 1 it calls onSellClick.
            sellClickListener.onSellClick();
        }
    }

    /**
     * Casts the title bar's right view, which must be a TextView in this layout or the cast
     * throws.
     */
    public TextView getSellBtn() {
        return (TextView) titleBar.getRightView();
    }

    public void setOnSellClickListener(SellClickListener sellClickListener) {
        this.sellClickListener = sellClickListener;
    }

    @Override
    public void finish() {
        // Setting the result here, just before super.finish, covers every way of closing,
        // including the back key, whose default handling calls finish.
        Intent data = new Intent();
        data.putExtra("isSell", isSell);
        setResult(RESULT_OK, data);
        super.finish();
    }

    /**
     * 出售按钮的点击回调
     */
    public interface SellClickListener {
        void onSellClick();
    }
}
