/*
 * Hosts the four home-page room tabs as child fragments inside this fragment and switches between
 * them from an arrow tab indicator. onCreateView inflates the layout, registers for events and
 * hooks up the indicator, then calls the subclass's setupContent; the shown subclass calls
 * createFragments there before its first switchTab. switchTab hides three tabs and shows the
 * chosen one in a single child transaction, and records the choice in currentTab. A search button
 * opens a friend-search screen, and a night-show event shows or hides that tab.
 */
package com.android.ohzb.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseFragment;
import com.android.ohzb.entity.eventbus.SwitchNightShowEvent;
import com.android.ohzb.ui.activity.SearchAddFriendActivity;
import com.android.ohzb.ui.view.TabArrowIndicatorView;

/**
 * 首页包房fragment {@link HomePageHouseBaseFragment#newHouseFragment} 新款 {@link HomePageHouseBaseFragment#hotFragment} 热门 {@link
 * HomePageHouseBaseFragment#attentionFragment} 关注 {@link HomePageHouseBaseFragment#nightShowFragment} 夜秀
 */
public abstract class HomePageHouseBaseFragment extends BaseFragment {

    protected TabArrowIndicatorView tabIndicator;
    protected FragmentManager fragmentManager;
    /**
     * Created or recovered by createFragments, then passed by switchTab to the inherited hide and
     * show helpers.
     */
    private BaseFragment newHouseFragment, hotFragment, attentionFragment, nightShowFragment;
    // 当前选中的标签
    public int currentTab = -1;
    protected boolean autoSelect = true;

    // 初始化箭头指示器
    private void initIndicator(View v) {
        // Registering here lets onEventMainThread receive SwitchNightShowEvent.
        registerEventBus();
        // The child manager keeps the tab fragments nested inside this fragment.
        fragmentManager = getChildFragmentManager();
        tabIndicator = (TabArrowIndicatorView) v.findViewById(R.id.tabArrowIndicatorView);
        tabIndicator.setOnTabClickListener(new TabClickListener());
    }

    // 初始化包房内容
    public abstract void setupContent();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page_house_base, container, false);
        initIndicator(view);
        // Runs after initIndicator, because switchTab uses the fragmentManager set there.
        setupContent();
        initSearchButton(view);
        return view;
    }

    /**
     * 初始化查找按钮
     */
    private void initSearchButton(View v) {
        v.findViewById(R.id.ib_home_search_friend).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Request code 1000 is the one matched in onActivityResult.
                startActivityForResult(new Intent(getActivity(), SearchAddFriendActivity.class),
                        1000);
            }
        });
    }

    /**
     * 包房切换标记栏（热门，新款，关注，夜秀）
     */
    public class TabClickListener implements TabArrowIndicatorView.OnTabClickListener {

        @Override
        public void onTabClick(int id) {
            // Maps indicator position to switchTab index: position 0 (hot) becomes 2, 1 becomes 1,
            // 2 (attention) becomes 3 and 3 becomes 4. Any other id does nothing.
            switch (id) {
                case 0: // 热门
                    switchTab(2);
                    break;
                case 1: // 新款
                    switchTab(1);
                    break;
                case 2: // 关注
                    switchTab(3);
                    break;
                case 3:// 夜秀
                    switchTab(4);
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the search screen returns result code 1002, this simulates a click on the
        // indicator's left text view.
        if (requestCode == 1000 && resultCode == 1002) {
            tabIndicator.getLeftTextView().performClick();
        }
    }

    /**
     * For each tab it first tries findRestored and creates a new fragment only if that returns
     * null. Fields that are already set are kept, so repeated calls change nothing.
     */
    protected void createFragments() {
        if (hotFragment == null) hotFragment = findRestored(HotHouseFragment.class);
        if (hotFragment == null) hotFragment = new HotHouseFragment();
        if (newHouseFragment == null) newHouseFragment = findRestored(NewHouseFragment.class);
        if (newHouseFragment == null) newHouseFragment = new NewHouseFragment();
        if (attentionFragment == null) attentionFragment = findRestored(AttentionHouseFragment.class);
        if (attentionFragment == null) attentionFragment = new AttentionHouseFragment();
        if (nightShowFragment == null) nightShowFragment = findRestored(NightShowFragment.class);
        if (nightShowFragment == null) nightShowFragment = new NightShowFragment();
    }

    /**
     * 切换fragment
     */
    protected void switchTab(int index) {
        // Choosing the current tab again returns without starting a transaction.
        if (index == currentTab)
            return;
        currentTab = index;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Each case hides the other three tabs and shows one. An index outside 1 to 4 still
        // updates currentTab and commits an empty transaction.
        switch (currentTab) {
            case 3:
                hideFragmentIn(hotFragment, ft);
                hideFragmentIn(newHouseFragment, ft);
                hideFragmentIn(nightShowFragment, ft);
                showFragmentIn(attentionFragment, ft);
                break;
            case 2:
                hideFragmentIn(attentionFragment, ft);
                hideFragmentIn(newHouseFragment, ft);
                hideFragmentIn(nightShowFragment, ft);
                showFragmentIn(hotFragment, ft);
                break;
            case 1:
                hideFragmentIn(attentionFragment, ft);
                hideFragmentIn(hotFragment, ft);
                hideFragmentIn(nightShowFragment, ft);
                showFragmentIn(newHouseFragment, ft);
                break;
            case 4:
                hideFragmentIn(attentionFragment, ft);
                hideFragmentIn(hotFragment, ft);
                hideFragmentIn(newHouseFragment, ft);
                showFragmentIn(nightShowFragment, ft);
                break;
        }
        // commit schedules the transaction to run later on the main thread rather than applying it
        // at once.
        ft.commit();
    }

    public void onEventMainThread(SwitchNightShowEvent event) {
        if (event == null)
            return;
        // Position 3 is the night-show tab in the indicator, and isOpen decides whether it is
        // visible.
        tabIndicator.setTabVisible(event.isOpen(), 3);
    }

}
