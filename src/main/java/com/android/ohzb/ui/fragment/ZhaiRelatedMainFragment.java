/*
 * Keeps the pager and the title bar tabs in step in both directions. Tab clicks call onNewsTab or
 * onZhaiyouTab, which move the pager, and page swipes call selectNewsTab or selectZhaiyouTab on
 * the title bar. The page fragments are created on each view setup and held in a final array that
 * the pager adapter returns by position. The group callbacks do nothing, matching the hidden group
 * tab.
 */
package com.android.ohzb.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseFragment;
import com.android.ohzb.ui.activity.AddFriendActivity_;
import com.android.ohzb.ui.view.ZhaiRelatedTitleBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * The chats tab of the main screen: the recent chats and the friend list as two pages under
 * ZhaiRelatedTitleBar, whose add icon leads to adding friends.
 */
@EFragment(R.layout.fragment_zhai_related_main)
public class ZhaiRelatedMainFragment extends BaseFragment implements ZhaiRelatedTitleBar.TitleBarClickListener {

    private static final int PAGE_NEWS = 0;
    private static final int PAGE_ZHAIYOU = 1;

    @ViewById(R.id.zhai_related_title_bar)
    ZhaiRelatedTitleBar titleBar;

    @ViewById(R.id.vp_zhai_related)
    ViewPager viewPager;

    @AfterViews
    void initViews() {
        // FragmentPagerAdapter first looks for fragments it has already added under its own tags
        // and calls getItem only for pages that are missing, so these instances are used only when
        // a page is first created.
        final Fragment[] pages = {new MainZhaiXinFragment_(), new MainZhaiYouFragment_()};
        // Uses the child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        titleBar.setOnTitleBarClickListener(this);
        titleBar.setViewPagerForIndicator(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Any page other than 0 selects the second tab, which with two pages is
                // PAGE_ZHAIYOU.
                if (position == PAGE_NEWS) {
                    titleBar.selectNewsTab();
                } else {
                    titleBar.selectZhaiyouTab();
                }
            }
        });
        // There is no group page.
        titleBar.findViewById(R.id.ytv_tab_zhaigroup).setVisibility(View.GONE);
        // The pager starts on page 0, so the news tab is selected to match.
        titleBar.selectNewsTab();
    }

    @Override
    public void onNewsTab() {
        viewPager.setCurrentItem(PAGE_NEWS);
    }

    @Override
    public void onZhaiyouTab() {
        viewPager.setCurrentItem(PAGE_ZHAIYOU);
    }

    @Override
    public void onGroupTab() {
    }

    @Override
    public void onGroupChat() {
    }

    @Override
    public void onAddFriend() {
        AddFriendActivity_.intent(getContext()).start();
    }
}
