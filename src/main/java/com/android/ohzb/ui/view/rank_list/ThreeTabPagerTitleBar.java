/*
 * Title bar with back and help buttons, three tabs and a circle page indicator, built from one
 * inflated layout. Each click goes to TitleBarClickListener, and a tab click first highlights that
 * tab. With no listener set, clicks do nothing, and tabs are not highlighted either.
 * setViewPagerForIndicator connects the indicator so its dots follow the pager's pages.
 */
package com.android.ohzb.ui.view.rank_list;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.ui.view.YzImageView;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * 带返回、帮助和三个TAB的标题栏
 */
public class ThreeTabPagerTitleBar extends RelativeLayout implements View.OnClickListener{

    private TitleBarClickListener titleBarListener;

    private YzImageView backView, helpView;

    private TextView charmTab, richTab, familyTab;

    /**
     * Both constructors inflate the layout and wire clicks, so the view works the same whether
     * built from XML or in code.
     */
    public ThreeTabPagerTitleBar(Context context, AttributeSet attrs){
        super(context, attrs);
        initViews(context);
    }

    public ThreeTabPagerTitleBar(Context context){
        super(context);
        initViews(context);
    }

    private void initViews(Context context){

        inflate(context, R.layout.view_tab_three_pager_title_bar, this);

        backView = (YzImageView)findViewById(R.id.yiv_back);
        helpView = (YzImageView)findViewById(R.id.yiv_help);

        charmTab = (TextView)findViewById(R.id.ytv_tab_charm);
        richTab = (TextView)findViewById(R.id.ytv_tab_rich);
        familyTab = (TextView)findViewById(R.id.ytv_tab_family);

        backView.setOnClickListener(this);
        helpView.setOnClickListener(this);
        charmTab.setOnClickListener(this);
        richTab.setOnClickListener(this);
        familyTab.setOnClickListener(this);
    }

    /**
     * 使小圆点随滑动变化
     */
    public void setViewPagerForIndicator(ViewPager viewPager){
        // Expects the inflated layout to contain the indicator id; the indicator then follows the
        // given pager.
        CirclePageIndicator indicator = (CirclePageIndicator)findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        // The listener null check wraps the whole switch, so tab highlighting also depends on a
        // listener being set.
        if(titleBarListener != null) {
            switch (v.getId()) {
                case R.id.ytv_tab_charm:
                    highlightTab(charmTab);
                    titleBarListener.onCharmTabClick();
                    break;
                case R.id.ytv_tab_rich:
                    highlightTab(richTab);
                    titleBarListener.onRichTabClick();
                    break;
                case R.id.ytv_tab_family:
                    highlightTab(familyTab);
                    titleBarListener.onFamilyTabClick();
                    break;
                case R.id.yiv_back:
                    titleBarListener.onBackClick();
                    break;
                case R.id.yiv_help:
                    titleBarListener.onHelpClick();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * All three tabs are first dimmed to white80 and only then is the selected one set to white.
     * Running these steps in the other order would dim the selected tab as well.
     */
    private void highlightTab(TextView selectedTab){
        charmTab.setTextColor(getResources().getColor(R.color.white80));
        richTab.setTextColor(getResources().getColor(R.color.white80));
        familyTab.setTextColor(getResources().getColor(R.color.white80));
        selectedTab.setTextColor(getResources().getColor(R.color.white));
    }

    public interface TitleBarClickListener{
        public void onBackClick();
        public void onHelpClick();
        public void onCharmTabClick();
        public void onRichTabClick();
        public void onFamilyTabClick();
    }

    public void setOnTitleBarClickListener(TitleBarClickListener listener){
        this.titleBarListener = listener;
    }
}
