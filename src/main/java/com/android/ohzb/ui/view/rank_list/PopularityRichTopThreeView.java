/*
 * Shows the top three entries of a rank list, each with a crown avatar, name, score, level icon
 * and grade, above a row of four tabs. The constructor that takes rankType picks the crown artwork
 * and hides the tab rows for some types. setData clears all three slots, then fills each one whose
 * entry has rankId 1, 2 or 3, and keeps those entries so a crown click can open that user's zone
 * page. A tab click is passed to TabClickListener unless that tab is already current. currentTab
 * changes only through the select methods, which also recolour the tabs.
 */
package com.android.ohzb.ui.view.rank_list;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.util.ListUtils;
import com.android.ohzb.util.UserSession;
import com.android.ohzb.entity.OnLineRankListBean;
import com.android.ohzb.ui.activity.zone.MyZoneHomePageFragmeActivity_;
import com.android.ohzb.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.android.ohzb.ui.view.BaseCommonItemView;
import com.android.ohzb.ui.view.CircleTextView;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.YzTextView;

import java.util.List;

public class PopularityRichTopThreeView extends BaseCommonItemView {

    /**
     * Chooses the crown artwork and tab visibility in initCrownSources; it is set only by the
     * two-argument constructor and stays 0 when the view is built from XML.
     */
    private int rankType;

    /**
     * Set only by the rankType constructor and left null by the AttributeSet one; highlightTab
     * does nothing while it is null.
     */
    private Context context;

    private CrownView crownTop1;
    private CrownView crownTop2;
    private CrownView crownTop3;

    private YzTextView nameTop1;
    private YzTextView nameTop2;
    private YzTextView nameTop3;

    private YzTextView scoreTop1;
    private YzTextView scoreTop2;
    private YzTextView scoreTop3;

    private YzTextView firstTab;
    private YzTextView secondTab;
    private YzTextView thirdTab;
    private YzTextView fourthTab;

    private YzImageView levelIconTop1;
    private YzImageView levelIconTop2;
    private YzImageView levelIconTop3;

    private CircleTextView gradeTop1;
    private CircleTextView gradeTop2;
    private CircleTextView gradeTop3;

    private LinearLayout changeTabLayout;
    private LinearLayout changeTabLayout2;

    private View dividerLine;

    /**
     * When this is null, tab clicks are ignored, but crown clicks still open zone pages.
     */
    private TabClickListener tabClickListener;    // tab点击监听器

    public int currentTab = -1;        // 保存当前选中项，初始值为-1代表都未选择

    /**
     * Entries last bound to each slot, read by onClick to open that user's zone; clearData resets
     * them to null.
     */
    private OnLineRankListBean.RanklistEntity top1Entity;
    private OnLineRankListBean.RanklistEntity top2Entity;
    private OnLineRankListBean.RanklistEntity top3Entity;

    public PopularityRichTopThreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Calls initCrownSources after super(context) returns. That method dereferences the crown
     * views and both tab layouts, so those fields must already be assigned by then.
     */
    public PopularityRichTopThreeView(int rankType, Context context) {
        super(context);
        this.rankType = rankType;
        this.context = context;

        initCrownSources();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_popularity_rich_top_three;
    }

    @Override
    public void initChildViews() {

        crownTop1 = (CrownView) findViewById(R.id.cv_Top1);
        crownTop2 = (CrownView) findViewById(R.id.cv_Top2);
        crownTop3 = (CrownView) findViewById(R.id.cv_Top3);

        nameTop1 = (YzTextView) findViewById(R.id.ytv_top1_name);
        nameTop2 = (YzTextView) findViewById(R.id.ytv_top2_name);
        nameTop3 = (YzTextView) findViewById(R.id.ytv_top3_name);

        scoreTop1 = (YzTextView) findViewById(R.id.ytv_top1_score);
        scoreTop2 = (YzTextView) findViewById(R.id.ytv_top2_score);
        scoreTop3 = (YzTextView) findViewById(R.id.ytv_top3_score);

        firstTab = (YzTextView) findViewById(R.id.ytv_first_tab);
        secondTab = (YzTextView) findViewById(R.id.ytv_second_tab);
        thirdTab = (YzTextView) findViewById(R.id.ytv_third_tab);
        fourthTab = (YzTextView) findViewById(R.id.ytv_fourth_tab);

        levelIconTop1 = (YzImageView) findViewById(R.id.yiv_level_icon_no1);
        levelIconTop2 = (YzImageView) findViewById(R.id.yiv_level_icon_no2);
        levelIconTop3 = (YzImageView) findViewById(R.id.yiv_level_icon_no3);

        gradeTop1 = (CircleTextView) findViewById(R.id.circle_tv_user_grade_top1);
        gradeTop2 = (CircleTextView) findViewById(R.id.circle_tv_user_grade_top2);
        gradeTop3 = (CircleTextView) findViewById(R.id.circle_tv_user_grade_top3);

        changeTabLayout = (LinearLayout) findViewById(R.id.ll_change_tab);
        changeTabLayout2 = (LinearLayout) findViewById(R.id.ll_change_tab2);
        dividerLine = findViewById(R.id.view_line);

        crownTop1.setOnClickListener(this);
        crownTop2.setOnClickListener(this);
        crownTop3.setOnClickListener(this);
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);
        fourthTab.setOnClickListener(this);
    }

    /**
     * Types 3 and 4 get the star crown set, 5 and 0 get the rich set, and 6 gets its own set. Only
     * types 3 and 0 also hide both tab rows; INVISIBLE keeps their space in the layout. Any other
     * type leaves the crowns with whatever source the layout gives them.
     */
    private void initCrownSources() {

        if (rankType == 4 || rankType == 3) {
            crownTop1.setmCrownSrc(R.mipmap.icon_dec_super_star);
            crownTop2.setmCrownSrc(R.mipmap.icon_dec_star);
            crownTop3.setmCrownSrc(R.mipmap.icon_dec_new_star);

            if (rankType == 3) {
                changeTabLayout.setVisibility(View.INVISIBLE);
                changeTabLayout2.setVisibility(View.INVISIBLE);
            }
        } else if (rankType == 5 || rankType == 0) {
            crownTop1.setmCrownSrc(R.mipmap.icon_dec_fitst_rich);
            crownTop2.setmCrownSrc(R.mipmap.icon_dec_shenhao);
            crownTop3.setmCrownSrc(R.mipmap.icon_dec_huge_rich);

            if (rankType == 0) {
                changeTabLayout.setVisibility(View.INVISIBLE);
                changeTabLayout2.setVisibility(View.INVISIBLE);
            }
        } else if (rankType == 6) {
            crownTop1.setmCrownSrc(R.mipmap.icon_dec_big_shot);
            crownTop2.setmCrownSrc(R.mipmap.icon_dec_popularity);
            crownTop3.setmCrownSrc(R.mipmap.icon_dec_fav_people);
        }

        if (context != null) {
        }
    }

    /**
     * 模拟点击第四个TAB
     */
    public void initView() {
        // Runs onClick through the fourth tab, so the listener gets onFourthTabClick unless
        // currentTab is already 4.
        if (fourthTab != null) {
            fourthTab.performClick();
        }
    }

    /**
     * Entries go into slots by their rankId, not by list position. The loop stops after the first
     * entry whose rankId is 3 or more. For rankIds [1, 2, 3, 4], slots 1 to 3 are filled and 4 is
     * never read. For [2, 5], slot 2 is filled, then 5 stops the loop. Slots with no matching
     * entry keep the empty state that clearData just set. A null or empty list leaves all three
     * slots empty.
     */
    public void setData(List<OnLineRankListBean.RanklistEntity> entityList) {
        clearData();
        if (!ListUtils.isEmpty(entityList)) {
            for (OnLineRankListBean.RanklistEntity entity : entityList) {
                dispatchRankEntity(entity.rankId, entity);
                if (entity.rankId >= 3) {
                    break;
                }
            }
        }
    }

    /**
     * Any rank other than 1, 2 or 3 falls to default and changes nothing.
     */
    private void dispatchRankEntity(int rank, OnLineRankListBean.RanklistEntity entity) {
        switch (rank) {
            case 1:
                top1Entity = entity;
                bindTopItem(entity, crownTop1, nameTop1, scoreTop1, levelIconTop1, gradeTop1);
                break;
            case 2:
                top2Entity = entity;
                bindTopItem(entity, crownTop2, nameTop2, scoreTop2, levelIconTop2, gradeTop2);
                break;
            case 3:
                top3Entity = entity;
                bindTopItem(entity, crownTop3, nameTop3, scoreTop3, levelIconTop3, gradeTop3);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the name, score and grade that resetTopItem hid. A level resource of 0 means no level
     * icon, so the icon is set to GONE instead of being given resource 0.
     */
    private void bindTopItem(OnLineRankListBean.RanklistEntity entity, CrownView crownView, YzTextView name, YzTextView score,
                             YzImageView levelIconTop1, CircleTextView gradeTopView) {
        crownView.loadHeader(entity.face);
        name.setVisibility(View.VISIBLE);
        score.setVisibility(View.VISIBLE);
        name.setText(entity.nickname);
        name.setTextColor(getResources().getColor(entity.getWhiteBgNameColor()));
        score.setText(entity.score + "");

        gradeTopView.setVisibility(View.VISIBLE);
        gradeTopView.setTextContent(entity.lev + "");

        if (entity.getLevelRes() == 0) {
            levelIconTop1.setVisibility(View.GONE);
        } else {
            levelIconTop1.setVisibility(View.VISIBLE);
            levelIconTop1.setImageResource(entity.getLevelRes());
        }
    }

    /**
     * Empties a slot: the name and score become INVISIBLE so they still take up space, while the
     * level icon and grade become GONE.
     */
    private void resetTopItem(CrownView crownView, YzTextView name, YzTextView score,
                              YzImageView levelIconTop1, CircleTextView gradeTopView) {
        crownView.resetHeader();
        name.setVisibility(View.INVISIBLE);
        score.setVisibility(View.INVISIBLE);
        name.setText("");
        score.setText("");
        levelIconTop1.setVisibility(View.GONE);
        gradeTopView.setVisibility(View.GONE);
    }

    /**
     * Clearing the entries together with the views means a crown click on an emptied slot reaches
     * openUserZone with null and does nothing.
     */
    public void clearData() {
        resetTopItem(crownTop1, nameTop1, scoreTop1, levelIconTop1, gradeTop1);
        resetTopItem(crownTop2, nameTop2, scoreTop2, levelIconTop2, gradeTop2);
        resetTopItem(crownTop3, nameTop3, scoreTop3, levelIconTop3, gradeTop3);
        top3Entity = null;
        top2Entity = null;
        top1Entity = null;
    }

    /*
     *******************下面为点击事件***********************
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ytv_first_tab:
                // A click on the tab that is already current is ignored. onClick itself never
                // changes currentTab, so the listener fires again on every click until a select
                // method records the tab.
                if (currentTab == 1) {

                } else {
                    if (tabClickListener != null) {
                        tabClickListener.onFirstTabClick();
                    }
                }
                break;
            case R.id.ytv_second_tab:
                if (currentTab == 2) {

                } else {
                    if (tabClickListener != null) {
                        tabClickListener.onSecondTabClick();
                    }
                }
                break;
            case R.id.ytv_third_tab:
                if (currentTab == 3) {

                } else {
                    if (tabClickListener != null) {
                        tabClickListener.onThirdTabClick();
                    }
                }
                break;
            case R.id.ytv_fourth_tab:
                if (currentTab == 4) {

                } else {
                    if (tabClickListener != null) {
                        tabClickListener.onFourthTabClick();
                    }
                }
                break;
            case R.id.cv_Top2:
                openUserZone(top2Entity);
                break;
            case R.id.cv_Top1:
                openUserZone(top1Entity);
                break;
            case R.id.cv_Top3:
                openUserZone(top3Entity);
                break;
        }
    }

    /**
     * The uid is turned into a string and compared with the session uid. A match opens the user's
     * own zone page; otherwise the other-user zone page opens with the uid passed as a string
     * extra. A null entry does nothing.
     */
    private void openUserZone(OnLineRankListBean.RanklistEntity entity) {
        if (entity != null) {
            if (("" + entity.uid).equals(UserSession.getUid())) {
                MyZoneHomePageFragmeActivity_
                        .intent(getContext())
                        .start();
            } else {
                Intent intent = new Intent(getContext(), OtherZonePageFragmentActivity_.class);
                intent.putExtra("uid", entity.uid + "");
                getContext().startActivity(intent);
            }
        }
    }

    /**
     * 高亮选中的TAB，其余TAB恢复为黑色
     */
    private void highlightTab(TextView selectedTab, TextView otherTab1, TextView otherTab2, TextView otherTab3) {
        // Because context is null when the view is built from XML, tabs keep their colours in that
        // case, but the select methods still update currentTab.
        if (context != null) {
            selectedTab.setTextColor(context.getResources().getColor(R.color.orange_text_color));
            otherTab1.setTextColor(context.getResources().getColor(R.color.black));
            otherTab2.setTextColor(context.getResources().getColor(R.color.black));
            otherTab3.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    /**
     * Highlights a tab and records it as current; the other three select methods do the same for
     * their own tab.
     */
    public void selectFirstTab() {
        highlightTab(firstTab, secondTab, thirdTab, fourthTab);
        currentTab = 1;
    }

    public void selectSecondTab() {
        highlightTab(secondTab, firstTab, thirdTab, fourthTab);
        currentTab = 2;
    }

    public void selectThirdTab() {
        highlightTab(thirdTab, firstTab, secondTab, fourthTab);
        currentTab = 3;
    }

    public void selectFourthTab() {
        highlightTab(fourthTab, firstTab, secondTab, thirdTab);
        currentTab = 4;
    }

    /**
     * 设置四个TAB的文字
     */
    public void setTabTexts(String txt1, String txt2, String txt3, String txt4) {
        // Sets all four texts, or none of them if any tab view has not been found.
        if (firstTab != null && secondTab != null && thirdTab != null && fourthTab != null) {
            firstTab.setText(txt1);
            secondTab.setText(txt2);
            thirdTab.setText(txt3);
            fourthTab.setText(txt4);
        }
    }

    public interface TabClickListener {
        void onFirstTabClick();

        void onSecondTabClick();

        void onThirdTabClick();

        void onFourthTabClick();
    }

    public void setOnTabClickListener(TabClickListener listener) {
        this.tabClickListener = listener;
    }
}
