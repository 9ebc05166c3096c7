/*
 * Shows the first three places of a ranking inside a DialogFragment, each with a crown header,
 * name, score, grade and optional level icon. setData walks the entity list and routes each entity
 * by its rankId to the matching slot through bindRank. bindRank stores the entity and fills that
 * slot's views via bindEntity. Clicking a crown opens the stored entity's zone page in openProfile
 * and then dismisses the dialog given to the first constructor.
 */
package com.android.ohzb.ui.view.rank_list;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.util.AttributeSet;
import android.view.View;

import com.android.ohzb.R;
import com.android.ohzb.util.UserSession;
import com.android.ohzb.util.ListUtils;
import com.android.ohzb.entity.OnLineRankListBean;
import com.android.ohzb.ui.activity.zone.MyZoneHomePageFragmeActivity_;
import com.android.ohzb.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.android.ohzb.ui.view.BaseCommonItemView;
import com.android.ohzb.ui.view.CircleTextView;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.YzTextView;

import java.util.List;

/**
 * Guiren 榜 top3
 */
public class GuirenRankTop3View extends BaseCommonItemView {

    private CrownView top1Crown;

    private CrownView top2Crown;

    private CrownView top3Crown;

    private YzTextView top1NameView;

    private YzTextView top2NameView;

    private YzTextView top3NameView;

    private YzTextView top1ScoreView;

    private YzTextView top2ScoreView;

    private YzTextView top3ScoreView;

    private CircleTextView top1GradeView;

    private CircleTextView top2GradeView;

    private CircleTextView top3GradeView;

    private YzImageView top1LevelIcon, top2LevelIcon, top3LevelIcon;

    private DialogFragment dialog;

    /**
     * Each slot's entity stays null until setData binds that rank, and a click on an unbound crown
     * does nothing.
     */
    private OnLineRankListBean.RanklistEntity top1Entity;

    private OnLineRankListBean.RanklistEntity top2Entity;

    private OnLineRankListBean.RanklistEntity top3Entity;

    public GuirenRankTop3View(Context context, DialogFragment context_dialog) {
        super(context);
        this.dialog = context_dialog;
    }

    public GuirenRankTop3View(Context con, AttributeSet at) {
        super(con, at);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_guiren_dialog_top3_view;
    }

    @Override
    public void initChildViews() {
        top1Crown = (CrownView) findViewById(R.id.cv_Top1);
        top2Crown = (CrownView) findViewById(R.id.cv_Top2);
        top3Crown = (CrownView) findViewById(R.id.cv_Top3);

        top1NameView = (YzTextView) findViewById(R.id.ytv_top1_name);
        top2NameView = (YzTextView) findViewById(R.id.ytv_top2_name);
        top3NameView = (YzTextView) findViewById(R.id.ytv_top3_name);

        top1ScoreView = (YzTextView) findViewById(R.id.ytv_top1_score);
        top2ScoreView = (YzTextView) findViewById(R.id.ytv_top2_score);
        top3ScoreView = (YzTextView) findViewById(R.id.ytv_top3_score);

        top1LevelIcon = (YzImageView) findViewById(R.id.yiv_level_icon_no1);
        top2LevelIcon = (YzImageView) findViewById(R.id.yiv_level_icon_no2);
        top3LevelIcon = (YzImageView) findViewById(R.id.yiv_level_icon_no3);

        top3GradeView = (CircleTextView) findViewById(R.id.circle_tv_user_grade_top3);
        top2GradeView = (CircleTextView) findViewById(R.id.circle_tv_user_grade_top2);
        top1GradeView = (CircleTextView) findViewById(R.id.circle_tv_user_grade_top1);

        top1Crown.setOnClickListener(this);
        top2Crown.setOnClickListener(this);
        top3Crown.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_Top1:
                openProfile(top1Entity);
                break;
            case R.id.cv_Top2:
                openProfile(top2Entity);
                break;

            case R.id.cv_Top3:
                openProfile(top3Entity);
                break;
        }
    }

    /**
     * Slots are chosen by rankId, not list position, and the loop stops after the first entity
     * with rankId 3 or more. Ranks [1, 2, 3, 4] bind 1, 2 and 3, then stop. Ranks [2, 3] bind
     * slots 2 and 3 and leave slot 1 as it was. A first entry with rank 5 binds nothing and stops.
     * A list that ListUtils reports as empty changes nothing.
     */
    public void setData(List<OnLineRankListBean.RanklistEntity> entities) {
        if (!ListUtils.isEmpty(entities)) {
            for (OnLineRankListBean.RanklistEntity entity : entities) {
                bindRank(entity.rankId, entity);
                if (entity.rankId >= 3)
                    break;
            }
        }
    }

    private void bindRank(int rank, OnLineRankListBean.RanklistEntity entity) {
        // Ranks other than 1 to 3 are ignored, and a slot with no matching entity keeps whatever
        // an earlier call bound.
        switch (rank) {
            case 1:
                top1Entity = entity;
                bindEntity(entity, top1Crown, top1NameView, top1ScoreView, top1LevelIcon, top1GradeView);
                break;
            case 2:
                top2Entity = entity;
                bindEntity(entity, top2Crown, top2NameView, top2ScoreView, top2LevelIcon, top2GradeView);
                break;
            case 3:
                top3Entity = entity;
                bindEntity(entity, top3Crown, top3NameView, top3ScoreView, top3LevelIcon, top3GradeView);
                break;
        }
    }

    private void bindEntity(OnLineRankListBean.RanklistEntity entity, CrownView crownView,
                            YzTextView nameView, YzTextView scoreView,
                            YzImageView levelView, CircleTextView gradeView) {
        // Uses CrownView's default circular placeholder, and a blank face leaves the crown's
        // previous header.
        crownView.loadHeader(entity.face);

        // Name, score and grade are made visible here, once a rank is bound to the slot.
        nameView.setVisibility(View.VISIBLE);
        scoreView.setVisibility(View.VISIBLE);
        nameView.setText(entity.nickname);
        nameView.setTextColor(getResources().getColor(entity.getNameColor()));
        gradeView.setVisibility(VISIBLE);
        gradeView.setTextContent(entity.lev + "");
        scoreView.setText(entity.score + "");
        // A level resource of 0 means no icon, so the view is set to GONE and takes no space;
        // otherwise it shows that resource.
        if (entity.getLevelRes() == 0)
            levelView.setVisibility(GONE);
        else {
            levelView.setVisibility(VISIBLE);
            levelView.setImageResource(entity.getLevelRes());
        }
    }

    private void openProfile(OnLineRankListBean.RanklistEntity entity) {
        if (entity != null) {
            // A session uid match opens the user's own zone; otherwise another user's zone opens
            // with the uid as a string extra, and then the dialog, if any, is dismissed.
            if (("" + entity.uid).equals(UserSession.getUid())) {
                MyZoneHomePageFragmeActivity_.intent(getContext()).start();
            } else {
                Intent intent = new Intent(getContext(),
                        OtherZonePageFragmentActivity_.class);
                intent.putExtra("uid", entity.uid + "");
                getContext().startActivity(intent);
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
