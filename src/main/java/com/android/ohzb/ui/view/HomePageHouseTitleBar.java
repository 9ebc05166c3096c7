/*
 * Inflates a title bar with a user avatar, a live tab, a rank-list tab and an open-house button,
 * and sends their clicks to one OnTitleBarClickListener. The two tabs show which one is selected
 * by text color. A tab click recolors the tabs first and then notifies the listener, while the
 * avatar and the open-house button only notify. Callers can also select a tab directly with
 * selectLiveTab or selectRankListTab, which does not call the listener. setViewPagerForIndicator
 * binds a CirclePageIndicator from the layout to a ViewPager.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.viewpagerindicator.CirclePageIndicator;

public class HomePageHouseTitleBar extends LinearLayout implements View.OnClickListener {

    private TextView liveTab;
    private TextView rankListTab;
    private TextView openHouseTab;
    private YzImageView userFaceView;

    /**
     * Stays null until setOnTitleBarClickListener is called, and clicks are ignored while it is
     * null.
     */
    private OnTitleBarClickListener listener;

    public HomePageHouseTitleBar(Context context) {
        super(context);

        initViews(context);
    }

    public HomePageHouseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    /**
     * Both constructors end here. The findViewById lookups must come after inflate, because the
     * ids only exist once the layout is attached to this view.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.layout_homepage_house_titlebar, this);

        userFaceView = (YzImageView)findViewById(R.id.yiv_userface);
        liveTab = (TextView)findViewById(R.id.tv_tab_live);
        rankListTab = (TextView)findViewById(R.id.tv_tab_rank_list);
        openHouseTab = (TextView)findViewById(R.id.tv_open_house);

        userFaceView.setOnClickListener(this);
        liveTab.setOnClickListener(this);
        rankListTab.setOnClickListener(this);
        openHouseTab.setOnClickListener(this);
    }

    public void  setViewPagerForIndicator(ViewPager viewPager){
        // The indicator is looked up again from the inflated layout on each call, and it follows
        // the given pager from then on.
        CirclePageIndicator indicator = (CirclePageIndicator)findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);

    }

    private void setScrollDuration(ViewPager viewPager){
        // Builds a ViewPagerScroller with a duration of 800 and attaches it to the given pager.
        ViewPagerScroller scroller = new ViewPagerScroller(getContext());
        scroller.setDuration(800);
        scroller.attachTo(viewPager);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks do nothing, not even the tab highlight.
        if(listener != null){
            switch (v.getId()){
                case R.id.tv_tab_live:
                    highlightTab(liveTab);
                    listener.onLiveTabClick();
                    break;
                case R.id.tv_tab_rank_list:
                    highlightTab(rankListTab);
                    listener.onRankListTabClick();
                    break;
                case R.id.tv_open_house:
                    // The open-house and avatar clicks leave the tab colors unchanged.
                    listener.onOpenHouseClick();
                    break;
                case R.id.yiv_userface:
                    listener.onUserFaceClick();
                    break;
            }
        }
    }

    /**
     * Sets both tabs to the dimmer white80 and then brightens the given view. With one of the two
     * tabs passed in, exactly that tab ends up highlighted.
     */
    private void highlightTab(TextView textView){

        liveTab.setTextColor(getResources().getColor(R.color.white80));
        rankListTab.setTextColor(getResources().getColor(R.color.white80));

        textView.setTextColor(getResources().getColor(R.color.white));
    }

    public void selectLiveTab(){
        highlightTab(liveTab);
    }

    public void selectRankListTab(){
        highlightTab(rankListTab);
    }

    public void setOnTitleBarClickListener(OnTitleBarClickListener listener){
        this.listener = listener;
    }

    public YzImageView getUserFaceView() {
        return userFaceView;
    }

    public void setLiveText(String text) {
        liveTab.setText(text);
    }

    public void setOpenHouseLabel(boolean hasHost) {
        openHouseTab.setText("开播");
    }

    /**
     * The tab callbacks run after the highlight has already moved to the clicked tab.
     */
    public interface OnTitleBarClickListener{
        void onLiveTabClick();
        void onRankListTabClick();
        void onOpenHouseClick();
        void onUserFaceClick();
    }

}
