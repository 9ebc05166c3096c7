/*
 * Hosts the popularity, rich and family rank fragments as children and shows one at a time under a
 * tab indicator. Once the views are bound, setupViews creates or recovers the three children and
 * shows the popularity one, and tab clicks switch between them. The my-rank row is fed by a child
 * that registers itself as rankListener and pushes its rank text; a click on the row is forwarded
 * to that listener's scrollToMyRank.
 */
package com.android.ohzb.ui.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseFragment;
import com.android.ohzb.ui.activity.rank_list.OnMyRankClickListener;
import com.android.ohzb.ui.view.TabArrowIndicatorView;
import com.android.ohzb.ui.view.YzTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/*
    人气榜互动
 */
@EFragment(R.layout.fragment_rich_and_popularity_main)
public class PopularityAndRichMainFragement extends BaseFragment implements TabArrowIndicatorView.OnTabClickListener{

    @ViewById
    TabArrowIndicatorView tabIndicator;

    @ViewById
    YzTextView myRankNumView;

    @ViewById
    LinearLayout myRankLayout;

    protected FragmentManager fragmentManager;
    protected PopularityRankFragment popularityFragment;
    protected RichRankFragment richFragment;
    protected FamilyRankFragment familyFragment;
    private OnMyRankClickListener rankListener;

    /**
     * -1 means no tab shown yet; tabs are numbered 1 to 3 rather than by indicator position.
     */
    public int currentTab = -1;

    @AfterViews
    void setupViews(){
        fragmentManager = getChildFragmentManager();
        tabIndicator.setOnTabClickListener(this);
        createFragments();
        // Reset so that the switchTab call below is not skipped, even when the views are set up
        // again.
        currentTab = -1;
        switchTab(1);
    }

    protected void createFragments(){
        // Each child is filled in order from the existing field, then findRestored, then a new
        // instance; the family child uses the FamilyRankFragment_ subclass.
        if(popularityFragment == null) popularityFragment = findRestored(PopularityRankFragment.class);
        if(popularityFragment == null) popularityFragment = new PopularityRankFragment();
        if(richFragment == null) richFragment = findRestored(RichRankFragment.class);
        if(richFragment == null) richFragment = new RichRankFragment();
        if(familyFragment == null) familyFragment = findRestored(FamilyRankFragment_.class);
        if(familyFragment == null) familyFragment = new FamilyRankFragment_();
    }
    @Click({R.id.ll_my_rank})
    void onClick(View view){
        switch (view.getId()) {
            case R.id.ll_my_rank:
                notifyMyRankClick();
                break;
            default:
        }
    }

    @Override
    public void onTabClick(int tab) {
        // Indicator positions 0, 1 and 2 map to tabs 1, 2 and 3; any other value is ignored.
        switch(tab){
            case 0:
                switchTab(1);
                break;
            case 1:
                switchTab(2);
                break;
            case 2:
                switchTab(3);
                break;
        }
    }

    protected void switchTab(int tab){
        // Choosing the current tab does nothing, so no transaction is committed.
        if(tab != currentTab) {
            currentTab = tab;
            // One transaction shows the chosen child and hides the other two, and all three
            // changes are committed together.
            FragmentTransaction tx = fragmentManager.beginTransaction();
            switch (currentTab) {
                case 1:
                    showFragmentIn(popularityFragment, tx);
                    hideFragmentIn(richFragment, tx);
                    hideFragmentIn(familyFragment, tx);
                    break;
                case 2:
                    showFragmentIn(richFragment, tx);
                    hideFragmentIn(popularityFragment, tx);
                    hideFragmentIn(familyFragment, tx);
                    break;
                case 3:
                    showFragmentIn(familyFragment, tx);
                    hideFragmentIn(popularityFragment, tx);
                    hideFragmentIn(richFragment, tx);
                    break;
            }
            tx.commit();
        }
    }

    public void setMyRankText(String text,int color){
        myRankNumView.setText(text);
        myRankNumView.setTextColor(color);
    }

    public void  setMyRankVisible(boolean visible){
        myRankLayout.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
    }

    /**
     * Overwritten by whichever child last registered; only that one receives my-rank clicks.
     */
    public void setRankListener(OnMyRankClickListener rankListener){
        this.rankListener = rankListener;
    }
    private void notifyMyRankClick(){
        if(rankListener != null){
            rankListener.scrollToMyRank();
        }
    }
}
