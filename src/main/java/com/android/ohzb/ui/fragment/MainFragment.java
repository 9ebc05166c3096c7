/*
 * Runs the main screen: a sliding left menu plus three tabs whose fragments share one content
 * container. Once the views are bound, the menu fragment goes into the menu slot, the house tab is
 * shown first and the unread badge is set. switchTab records currentTab, shows the chosen tab
 * fragment and hides the other two. Picking the house tab while it is already shown starts the
 * share-and-live flow instead. Opening the menu posts an account update event, and a
 * ViewControlEventBus event of type 1 refreshes the chat badge.
 */
package com.android.ohzb.ui.fragment;

import android.view.Gravity;
import android.widget.ImageView;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseFragment;
import com.android.ohzb.entity.eventbus.UpdateAccountEvent;
import com.android.ohzb.entity.eventbus.ViewControlEventBus;
import com.android.ohzb.ui.view.BadgeView;
import com.android.ohzb.util.LiveNavigator;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.RecentChatManager;
import com.android.ohzb.util.ScreenUtils;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_main)
public class MainFragment extends BaseFragment {

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @ViewById
    SlidingMenu slidingMenu;

    @ViewById
    ImageView zhaixinButton;

    @ViewById
    ImageView roomButton;

    @ViewById
    ImageView myZoneButton;
    private ZhaiRelatedMainFragment_ zhaiFragment;
    private MyZoneHomePageFragment_ myZoneFragment;
    private HomepageHouseMainFragment houseFragment;
    private MainLeftMenuFragment_ leftMenuFragment;

    /**
     * Starts at 0, so a switchTab(0) before any other switch would count as a reselect and show
     * nothing; initFragments begins with 2, which passes that check.
     */
    private int currentTab;

    @AfterViews
    protected void initFragments() {
        leftMenuFragment = new MainLeftMenuFragment_();
        zhaiFragment = new ZhaiRelatedMainFragment_();
        myZoneFragment = new MyZoneHomePageFragment_();
        houseFragment = new HomepageHouseMainFragment();
        showFragment(leftMenuFragment, R.id.slidingmenu_menu);
        // All four fragments must exist before this call, since switchTab hides the two tabs that
        // are not chosen.
        switchTab(2);
        updateBadge(RecentChatManager.getInstance().getTotalUnreadCount());
    }

    @AfterViews
    protected void setupSlidingMenu() {
        // The menu covers 60% of the screen width, for example 648 px on a 1080 px wide screen.
        slidingMenu.setBehindWidth((int) (ScreenUtils.getScreenWidth(getContext()) * .6));
        slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
                // MainLeftMenuFragment handles this event type by syncing the user and refreshing
                // its counts, so the menu is up to date each time it opens.
                EventBus.getDefault().post(new UpdateAccountEvent(603));
            }
        });
    }

    @Click(R.id.btn_zhaixin)
    void onZhaiTabClick() {
        if (currentTab == 2) {
            updateHomeIcon(false);
        }
        switchTab(0);
    }

    @Click(R.id.btn_myzone)
    void onMyZoneTabClick() {
        if (currentTab == 2) {
            updateHomeIcon(false);
        }
        switchTab(1);
    }

    @Click(R.id.btn_room)
    void onHouseTabClick() {
        switchTab(2);
    }

    public void onEventMainThread(ViewControlEventBus event) {
        LogUtils.logInfo("---------update---unread---count--------------");
        // Only type 1 is acted on; other types are ignored.
        switch (event.getEvenType()) {
            case 1:
                updateBadge(RecentChatManager.getInstance().getTotalUnreadCount());
                break;
        }
    }

    private BadgeView badgeView;


    /**
     * The badge is built once and pinned to the chat tab button; later calls only change the
     * count.
     */
    private void updateBadge(int count) {
        if (badgeView == null) {
            badgeView = new BadgeView(getContext());
            badgeView.setTargetView(zhaixinButton);
            badgeView.setBadgeGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            badgeView.setBadgeMargin(22, 1, 0, 0);
        }
        badgeView.setBadgeCount(count);

    }


    public void switchTab(int tabType) {
        // A tap on the tab already shown changes nothing, except on the house tab, where it starts
        // the share-and-live flow.
        if (tabType == currentTab) {
            if (currentTab == 2) {
                LiveNavigator.startShareAndLive(getContext());
            }
            return;
        }

        currentTab = tabType;
        // Each case hides the two other tab fragments before showing its own in the same
        // container; a value other than 0, 1 or 2 is still stored but shows nothing.
        switch (currentTab) {
            case 0:
                selectZhaiTab();
                hideFragment2(myZoneFragment);
                hideFragment2(houseFragment);
                showFragment(zhaiFragment, R.id.fl_fragment_container);
                break;
            case 1:
                selectMyZoneTab();
                hideFragment2(zhaiFragment);
                hideFragment2(houseFragment);
                showFragment(myZoneFragment, R.id.fl_fragment_container);
                break;
            case 2:
                selectHouseTab();
                hideFragment2(zhaiFragment);
                hideFragment2(myZoneFragment);
                showFragment(houseFragment, R.id.fl_fragment_container);
                break;
        }

    }


    private void selectZhaiTab() {
        zhaixinButton.setSelected(true);
        myZoneButton.setSelected(false);
    }

    private void selectMyZoneTab() {
        zhaixinButton.setSelected(false);
        myZoneButton.setSelected(true);
    }

    private void selectHouseTab() {
        updateHomeIcon(true);
        zhaixinButton.setSelected(false);
        myZoneButton.setSelected(false);
    }

    private void updateHomeIcon(boolean isShareAndLive) {
        if (isShareAndLive) {
            roomButton.setBackgroundResource(R.mipmap.icon_home_click);
        } else {
            roomButton.setBackgroundResource(R.mipmap.icon_home_click);
        }
    }

    public void toggleMenu() {
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
        } else {
            slidingMenu.showMenu();
        }
    }
}
