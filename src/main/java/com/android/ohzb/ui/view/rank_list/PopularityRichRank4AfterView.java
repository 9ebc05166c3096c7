/*
 * Shows one row from rank 4 down in a ranking list. initChildViews looks up the views and calls
 * bindClick. bindData sizes and colors the rank number, then fills name, score, avatar, rich
 * background and grade from an OnLineRankListBean.RanklistEntity, keeping it for onClick. A click
 * opens the user's own zone page when the uid matches the session, otherwise another user's zone
 * with the uid as an extra; nothing is dismissed or finished afterwards.
 */
package com.android.ohzb.ui.view.rank_list;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.android.ohzb.R;
import com.android.ohzb.util.UserSession;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.entity.OnLineRankListBean;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.helper.SessionInfo;
import com.android.ohzb.ui.activity.zone.MyZoneHomePageFragmeActivity_;
import com.android.ohzb.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.android.ohzb.ui.view.BaseCommonItemView;
import com.android.ohzb.ui.view.CircleTextView;
import com.android.ohzb.ui.view.RichBgWithIconView;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.YzTextView;

/**
 * 排行榜 排名4以后的item
 */
public class PopularityRichRank4AfterView extends BaseCommonItemView {

    private YzTextView rankNumView;

    private YzTextView nameView;

    private YzTextView scoreView;

    private YzImageView faceView;

    private CircleTextView gradeView;

    private RichBgWithIconView richBgView;

    /**
     * Set by bindData and read by onClick; clicks before the first non-null bind do nothing.
     */
    private OnLineRankListBean.RanklistEntity rankEntity;

    public PopularityRichRank4AfterView(Context context) {
        super(context);
    }

    public PopularityRichRank4AfterView(Context con, AttributeSet at) {
        super(con, at);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_popularity_rich_4_after_view;
    }

    @Override
    public void initChildViews() {
        rankNumView = (YzTextView) findViewById(R.id.ytv_rank_top_num);
        nameView = (YzTextView) findViewById(R.id.ytv_rank_name);
        scoreView = (YzTextView) findViewById(R.id.ytv_rank_score);
        faceView = (YzImageView) findViewById(R.id.yiv_rank_face);
        richBgView = (RichBgWithIconView) findViewById(R.id.rich_bg_with_icon);
        gradeView = (CircleTextView) findViewById(R.id.circle_tv_user_grade);
        bindClick();
    }

    public void bindData(Object data, int position) {
        if (data != null) {
            rankEntity = (OnLineRankListBean.RanklistEntity) data;
            // Three sizes by rank: below 100 (such as 57) uses Rank_list_num_font_big, 100 to 999
            // (such as 250) the over_4_digit dimension, and 1000 or more (such as 1200) the
            // over_5_digit one. getDimension returns pixels, which is why the unit is
            // COMPLEX_UNIT_PX.
            if (rankEntity.rankId < 100) {
                rankNumView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources()
                                .getDimension(R.dimen.Rank_list_num_font_big));
            } else if (rankEntity.rankId >= 100 && rankEntity.rankId < 1000) {
                rankNumView
                        .setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                getResources()
                                        .getDimension(
                                                R.dimen.Rank_list_num_font_big_over_4_digit));
            } else {
                rankNumView
                        .setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                getResources()
                                        .getDimension(
                                                R.dimen.Rank_list_num_font_big_over_5_digit));
            }
            rankNumView.setText(rankEntity.rankId + "");

            // The number turns orange only when it equals the value returned by SessionInfo's
            // getCode; otherwise it is set to gray, so a row bound again does not keep an earlier
            // orange.
            if (rankEntity.rankId == SessionInfo.getInstance().getCode()) {
                rankNumView.setTextColor(getResources().getColor(R.color.orange_text_color));
            }else {
                rankNumView.setTextColor(getResources().getColor(R.color.gray16_color));
            }
            nameView.setText(rankEntity.nickname);
            // Uses the entity's white-background name color resource, resolved to a color value.
            nameView.setTextColor(getResources().getColor(rankEntity.getWhiteBgNameColor()));
            scoreView.setText(rankEntity.score + "");
            // The host is prepended to the avatar URL, which loads with the circular default
            // placeholder.
            LegacyImageLoader.loadImageWithPlaceholder(faceView,
                    UiUtils.addHostToUrl(rankEntity.face),
                    R.mipmap.default_place_holder_circel);
            // The entity's level drives the background badge; true is passed as the second
            // argument for this row.
            richBgView.applyLevel(rankEntity.level, true);
            gradeView.setTextContent(rankEntity.lev + "");
        }
    }

    @Override
    public void onClick(View v) {
        if (rankEntity != null) {
            if (("" + rankEntity.uid).equals(UserSession.getUid())) {
                MyZoneHomePageFragmeActivity_.intent(getContext()).start();
            } else {
                Intent intent = new Intent(getContext(),
                        OtherZonePageFragmentActivity_.class);
                intent.putExtra("uid", rankEntity.uid + "");
                getContext().startActivity(intent);
            }
        }
    }
}
