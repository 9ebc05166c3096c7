/*
 * Displays the first-place entry of a contribution ranking as a list item. initChildViews looks up
 * the child views and calls bindClick. bindData fills the views from an
 * OnLineRankListBean.RanklistEntity and keeps that entity, and onClick uses the kept entity to
 * open a zone page. The rankType passed to the first constructor picks the silk and crown images;
 * the XML constructor leaves it at 0, the 财富榜 style.
 */
package com.android.ohzb.ui.view.rank_list;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.util.UserSession;
import com.android.ohzb.entity.OnLineRankListBean;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.ui.activity.zone.MyZoneHomePageFragmeActivity_;
import com.android.ohzb.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.android.ohzb.ui.view.BaseCommonItemView;
import com.android.ohzb.ui.view.SexStarAgeView;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.YzTextView;

/**
 * 贡献榜第一名
 */
public class ContributionNo1View extends BaseCommonItemView {

    private YzTextView topNumView;

    private YzTextView nameView;

    private YzTextView contributionView;

    private YzImageView faceView;

    private YzImageView silkView;

    private YzImageView crownView;
    private SexStarAgeView ageSexView;

    private OnLineRankListBean.RanklistEntity rankEntity;

    // 0: 财富榜样式, 1: 贵人榜样式
    private int rankType;

    /**
     * rankType 0 selects the 财富榜 images and 1 the 贵人榜 images; bindData reads it on every bind.
     */
    public ContributionNo1View(Context context, int rankType) {
        super(context);
        this.rankType = rankType;
    }

    public ContributionNo1View(Context con, AttributeSet at) {
        super(con, at);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_rank_contribution_no1;
    }

    @Override
    public void initChildViews() {
        topNumView = (YzTextView) findViewById(R.id.ytv_rank_top_num);
        nameView = (YzTextView) findViewById(R.id.ytv_rank_name);
        contributionView = (YzTextView) findViewById(R.id.ytv_contribution_num);
        faceView = (YzImageView) findViewById(R.id.yiv_rank_face);
        silkView = (YzImageView) findViewById(R.id.yiv_rank_silk);
        crownView = (YzImageView) findViewById(R.id.yiv_rank_crown_image);
        ageSexView = (SexStarAgeView) findViewById(R.id.sex_and_age_item);
        bindClick();
    }

    /**
     * Null data leaves the previous content and entity in place; any other object must be a
     * RanklistEntity or the cast throws.
     */
    public void bindData(Object data, int position) {
        if (data != null) {
            rankEntity = (OnLineRankListBean.RanklistEntity) data;
            // Rank 1 is shown as "Top1"; the score is shown as its plain decimal text, so 1500
            // becomes "1500".
            topNumView.setText("Top" + rankEntity.rankId);
            nameView.setText(rankEntity.nickname);

            contributionView.setText(rankEntity.score + "");
            // The host is prepended to the face URL, and the image is loaded at 86dp square,
            // converted to pixels for the screen density, with the placeholder face on error.
            LegacyImageLoader.loadImageWithError(UiUtils.addHostToUrl(rankEntity
                            .face), faceView, DensityUtils.dip2px(
                            getContext(), 86.0f),
                    DensityUtils.dip2px(getContext(), 86.0f),
                    R.mipmap.icon_placeholder_face);

            // Only 0 and 1 set backgrounds; any other rankType leaves the silk and crown showing
            // whatever they had.
            switch (rankType) {
                case 0:
                    silkView.setBackgroundResource(R.mipmap.icon_rich_rank__silk);
                    crownView.setBackgroundResource(R.mipmap.icon_crown_first_rich);
                    break;
                case 1:
                    silkView.setBackgroundResource(R.mipmap.icon_gui_ren_rank_silk);
                    crownView.setBackgroundResource(R.mipmap.icon_crown_gui_ren);
                    break;
            }

            ageSexView.setAge(rankEntity.age);
            ageSexView.setSexDrawable(rankEntity.sex);
        }
    }

    @Override
    public void onClick(View v) {
        // Before the first non-null bind rankEntity is null and clicks do nothing; afterwards the
        // host context must be a BaseActivity, because after starting either zone page the view
        // casts it and finishes it.
        if (rankEntity != null) {
            // uid is turned into a string so it can be compared with the session uid; a match
            // opens the user's own zone, otherwise the uid is passed as a string extra.
            if (("" + rankEntity.uid).equals(UserSession.getUid())) {
                MyZoneHomePageFragmeActivity_.intent(getContext()).start();
            } else {
                Intent intent = new Intent(getContext(),
                        OtherZonePageFragmentActivity_.class);
                intent.putExtra("uid", rankEntity.uid + "");
                getContext().startActivity(intent);
            }
            ((BaseActivity)getContext()).finish();
        }
    }
}
