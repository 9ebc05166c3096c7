/*
 * Fills the contribution-ranking row for second or third place from an
 * OnLineRankListBean.RanklistEntity: "Top" label, nickname, score, face, and age and sex badge.
 * rankType is fixed at construction and chooses between the entity's two name colours. A tap opens
 * the signed-in user's own zone page or another user's page, then finishes the hosting activity.
 */
package com.android.ohzb.ui.view.rank_list;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.OnLineRankListBean;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.ui.activity.zone.MyZoneHomePageFragmeActivity_;
import com.android.ohzb.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.android.ohzb.ui.view.BaseCommonItemView;
import com.android.ohzb.ui.view.SexStarAgeView;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.YzTextView;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.util.UserSession;

/**
 * 贡献榜第二、三名
 */
public class Contribution2to3View extends BaseCommonItemView {

    private YzTextView topNumView;

    private YzTextView nameView;

    private YzTextView contributionView;

    private YzImageView faceView;

    private SexStarAgeView ageSexView;

    private OnLineRankListBean.RanklistEntity rankEntity;

    // 0: 财富榜样式, 1: 贵人榜样式
    private int rankType;

    /**
     * rankType picks the name colour: 0 the rich style on a white page, 1 the noble style on the
     * dark dialog.
     */
    public Contribution2to3View(Context context, int rankType) {
        super(context);
        this.rankType = rankType;
    }

    public Contribution2to3View(Context con, AttributeSet at) {
        // When the view is inflated from XML, rankType stays 0, the rich style with the
        // white-background name colour.
        super(con, at);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_rank_contribution_2to3;
    }

    @Override
    public void initChildViews() {
        topNumView = (YzTextView) findViewById(R.id.ytv_rank_top_num);
        nameView = (YzTextView) findViewById(R.id.ytv_rank_name);
        contributionView = (YzTextView) findViewById(R.id.ytv_contribution_num);
        faceView = (YzImageView) findViewById(R.id.yiv_rank_face);
        ageSexView = (SexStarAgeView) findViewById(R.id.sex_and_age_item);
        bindClick();
    }

    public void bindData(Object data, int position) {
        if (data != null) {
            rankEntity = (OnLineRankListBean.RanklistEntity) data;
            // Example: rankId 2 shows "Top2".
            topNumView.setText("Top" + rankEntity.rankId);
            nameView.setText(rankEntity.nickname);
            // rankType 1 uses getNameColor; any other value, including 0, uses
            // getWhiteBgNameColor.
            nameView.setTextColor(getColorRes(rankType == 1 ? rankEntity.getNameColor()
                    : rankEntity.getWhiteBgNameColor()));
            contributionView.setText(rankEntity.score + "");
            // The face is requested at 60 dp on each side, converted to pixels for this screen.
            LegacyImageLoader.loadImageWithError(UiUtils.addHostToUrl(rankEntity.face), faceView,
                    DensityUtils.dip2px(getContext(), 60.0f),
                    DensityUtils.dip2px(getContext(), 60.0f),
                    R.mipmap.icon_placeholder_face);
            ageSexView.setAge(rankEntity.age);
            ageSexView.setSexDrawable(rankEntity.sex);
        }
    }

    @Override
    public void onClick(View v) {
        // Runs only after data is bound; the view's context must be a BaseActivity, which is
        // finished once the target page is started.
        if (rankEntity != null) {
            // The uid is turned into a String to compare with the session's uid, so a match sends
            // the signed-in user to their own zone page.
            if (("" + rankEntity.uid).equals(UserSession.getUid())) {
                MyZoneHomePageFragmeActivity_.intent(getContext()).start();
            } else {
                Intent intent = new Intent(getContext(), OtherZonePageFragmentActivity_.class);
                // The other user's uid goes into the "uid" extra as a String.
                intent.putExtra("uid", rankEntity.uid + "");
                getContext().startActivity(intent);
            }
            ((BaseActivity) getContext()).finish();
        }
    }
}
