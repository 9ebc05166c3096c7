/*
 * On setup it creates or restores the four tab fragments and opens the hot tab (switchTab index
 * 2).
 */
package com.android.ohzb.ui.fragment;

public class HomePageWorldHouseFragment extends HomePageHouseBaseFragment {

    private boolean firstLoad = true;

    /**
     * 初始化包房内容
     */
    @Override
    public void setupContent() {
        createFragments();
        currentTab = -1;
        switchTab(2);
    }
}
