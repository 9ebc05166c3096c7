/*
 * Shows the top family of a family ranking together with this-week and last-week tabs.
 * initChildViews finds the views, wires clicks on both tabs and the crown, and starts with the
 * this-week tab highlighted. bindData fills name, leader, rank change, level and logo from a
 * FamilyRankListBean.RanklistEntity, and resetView clears them. Tab clicks only notify the
 * TabSwitchListener; the highlight and currentTab change only when selectLastWeek or
 * selectThisWeek is called.
 */
package com.android.ohzb.ui.view.rank_list;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.ViewHelper;
import com.android.ohzb.entity.FamilyRankListBean;
import com.android.ohzb.helper.LevelResources;
import com.android.ohzb.helper.SessionInfo;
import com.android.ohzb.ui.activity.rank_list.FamilyDetailActivity_;
import com.android.ohzb.ui.view.BaseCommonItemView;
import com.android.ohzb.ui.view.CircleTextView;
import com.android.ohzb.ui.view.YzTextView;

/**
 * 家族榜 top1
 */
public class FamilyListTop1View extends BaseCommonItemView {

    private YzTextView familyNameView;

    private YzTextView bossNameView;

    private YzTextView rankChangeView;

    private CrownView crownView;

    private CircleTextView levelView;

    private YzTextView thisWeekView;

    private YzTextView lastWeekView;

    private FamilyRankListBean.RanklistEntity rankEntity;

    private TabSwitchListener tabListener;

    /**
     * Holds -1 until initChildViews sets TAB_THIS; onClick compares against it so the listener is
     * not notified for the tab already selected.
     */
    public int currentTab = -1;

    private static final int TAB_LAST = 1;
    private static final int TAB_THIS = 2;

    public FamilyListTop1View(Context context) {
        super(context);
    }

    public FamilyListTop1View(Context con, AttributeSet at) {
        super(con, at);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_familylist_top_1_view;
    }

    @Override
    public void initChildViews() {
        thisWeekView = (YzTextView) findViewById(R.id.ytv_this_week);
        lastWeekView = (YzTextView) findViewById(R.id.ytv_last_week);
        familyNameView = (YzTextView) findViewById(R.id.ytv_family_name);
        bossNameView = (YzTextView) findViewById(R.id.ytv_family_boss_name);
        rankChangeView = (YzTextView) findViewById(R.id.ytv_rank_change);
        crownView = (CrownView) findViewById(R.id.cv_face);
        levelView = (CircleTextView) findViewById(R.id.ctv_lev);
        thisWeekView.setOnClickListener(this);
        lastWeekView.setOnClickListener(this);
        crownView.setOnClickListener(this);

        currentTab = TAB_THIS;
        thisWeekView.setTextColor(getColorRes(R.color.orange_text_color));
    }

    /**
     * Highlights last week and sets currentTab to TAB_LAST.
     */
    public void selectLastWeek() {
        highlightTab(lastWeekView, thisWeekView);
        currentTab = TAB_LAST;
    }

    public void selectThisWeek() {
        highlightTab(thisWeekView, lastWeekView);
        currentTab = TAB_THIS;
    }

    /**
     * Exactly one tab ends up orange and the other black; the select methods pass the chosen tab
     * first.
     */
    private void highlightTab(TextView one, TextView other) {
        one.setTextColor(getColorRes(R.color.orange_text_color));
        other.setTextColor(getColorRes(R.color.black));
    }

    /**
     * Clearing rankEntity makes crown clicks do nothing until bindData runs again; the crown shows
     * the default family circle and the level badge is hidden.
     */
    public void resetView() {
        familyNameView.setText("");
        bossNameView.setText("");
        rankChangeView.setText("");
        ViewHelper.setRightDrawable(rankChangeView, null);
        crownView.setHeaderResource(R.mipmap.icon_family_circle_default);
        levelView.setVisibility(View.INVISIBLE);
        rankEntity = null;
    }

    public void bindData(Object data, int position) {
        if (data != null) {
            rankEntity = (FamilyRankListBean.RanklistEntity) data;
            familyNameView.setText(rankEntity.fname);
            // comrank 0 shows "--". A negative value shows its magnitude in gray with the down
            // icon, so -3 shows "3". A positive value such as 5 shows "5" in deep orange with the
            // up icon.
            if (rankEntity.comrank == 0) {
                rankChangeView.setText("--");
                ViewHelper.setRightDrawable(rankChangeView, null);
                rankChangeView.setTextColor(getColorRes(R.color.orange_text_color_deep));
            } else if (rankEntity.comrank < 0) {
                rankChangeView.setText(Math.abs(rankEntity.comrank) + "");
                rankChangeView.setTextColor(getColorRes(R.color.gray));
                ViewHelper.setLeftDrawable(rankChangeView, R.mipmap.icon_rank_change_down);
            } else {
                rankChangeView.setText(rankEntity.comrank + "");
                rankChangeView.setTextColor(getColorRes(R.color.orange_text_color_deep));
                ViewHelper.setLeftDrawable(rankChangeView, R.mipmap.icon_rank_change_up);
            }
            familyNameView.setText(rankEntity.fname);
            int color = LevelResources.getLevelColor(rankEntity.level, true);
            // Builds "族长:" followed by the leader name, then colors the name with the color
            // resource chosen for the family's level.
            String cacheBossName = "族长:" + rankEntity.mname;
            SpannableString ss = StringUtils.highlightKeywords(cacheBossName, getColorRes(color), new String[]{rankEntity.mname});
            bossNameView.setText(ss);
            levelView.setVisibility(View.VISIBLE);
            levelView.setTextContent(rankEntity.lev + "");
            // The default family circle is set as the holder before loading, and a blank logo
            // makes loadHeader return without changing the header.
            if (crownView.getmHeaderIv() != null) {
                crownView.getmHeaderIv().setOtherCircleHolder(R.mipmap.icon_family_circle_default);
            }
            crownView.loadHeader(rankEntity.logo, R.mipmap.icon_family_circle_default);
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch, including the crown click that opens family details, runs only when a
        // listener has been set.
        if (tabListener != null) {
            switch (v.getId()) {
                case R.id.ytv_last_week:
                    // Clicking the tab that is already selected does not notify the listener.
                    if (currentTab != TAB_LAST)
                        tabListener.onLastWeekSelected();
                    break;
                case R.id.ytv_this_week:
                    if (currentTab != TAB_THIS)
                        tabListener.onThisWeekSelected();
                    break;
                case R.id.cv_face:
                    if (rankEntity != null) {
                        // Opens family details with fid as a string and the message held by
                        // SessionInfo.
                        FamilyDetailActivity_.intent(getContext())
                                .familyId(rankEntity.fid + "")
                                .message(SessionInfo.getInstance().getMessage())
                                .start();
                    }
                    break;
            }
        }
    }

    public void setOnTabClickListener(TabSwitchListener listener) {
        this.tabListener = listener;
    }


    public static interface TabSwitchListener {

        public void onLastWeekSelected();

        public void onThisWeekSelected();
    }
}
