/*
 * Fills one family-ranking row from a FamilyRankListBean.RanklistEntity: rank, logo, family name,
 * founder name coloured by level, level badge, score, and rank change with an arrow. The bound
 * entity is kept in rankEntity so that a tap can open that family's detail page with its fid and
 * the session message. bindData relies on the child views looked up in initChildViews.
 */
package com.android.ohzb.ui.view.rank_list;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;

import com.android.ohzb.R;
import com.android.ohzb.entity.FamilyRankListBean;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.helper.LevelResources;
import com.android.ohzb.helper.SessionInfo;
import com.android.ohzb.ui.activity.rank_list.FamilyDetailActivity_;
import com.android.ohzb.ui.view.BaseCommonItemView;
import com.android.ohzb.ui.view.CircleTextView;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.YzTextView;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.util.ViewHelper;

/**
 * 家族榜 第2名及之后的item，点击打开家族详情
 */
public class CharmRichFamily2AfterView extends BaseCommonItemView {

    private YzTextView rankNumView;

    private YzImageView logoView;

    private YzTextView familyNameView;

    private YzTextView bossNameView;

    private CircleTextView levelView;

    private YzTextView scoreView;

    private YzTextView rankChangeView;

    /**
     * Last entity bound; it stays null until bindData first receives data, and while null onClick
     * does nothing.
     */
    private FamilyRankListBean.RanklistEntity rankEntity;

    public CharmRichFamily2AfterView(Context context) {
        super(context);
    }

    public CharmRichFamily2AfterView(Context con, AttributeSet at) {
        super(con, at);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_charm_rich_family_2_after;
    }

    @Override
    public void initChildViews() {
        // Each id must name a view of the cast type in the layout returned by getLayoutId.
        rankNumView = (YzTextView) findViewById(R.id.ytv_rank_top_num);
        logoView = (YzImageView) findViewById(R.id.yiv_family_logo);
        familyNameView = (YzTextView) findViewById(R.id.ytv_family_name);
        bossNameView = (YzTextView) findViewById(R.id.ytv_family_boss_name);
        levelView = (CircleTextView) findViewById(R.id.ctv_lev);
        scoreView = (YzTextView) findViewById(R.id.ytv_rank_score);
        rankChangeView = (YzTextView) findViewById(R.id.ytv_rank_change);
        bindClick();
    }

    /**
     * position is the entry's index in the ranking; the number shown is the rank the server gives.
     */
    public void bindData(Object data, int position) {
        if (data != null) {
            // data must be a FamilyRankListBean.RanklistEntity; null data leaves the row showing
            // the previous entity.
            rankEntity = (FamilyRankListBean.RanklistEntity) data;
            rankNumView.setText(rankEntity.rank + "");
            familyNameView.setText(rankEntity.fname);
            // Only the founder's name inside "族长:" is coloured, as in the top-1 view.
            String bossName = "族长:" + rankEntity.mname;
            // The colour comes from level, while the badge below shows lev.
            SpannableString ss = StringUtils.highlightKeywords(bossName,
                    getColorRes(LevelResources.getLevelColor(rankEntity.level, true)),
                    new String[]{rankEntity.mname});
            bossNameView.setText(ss);
            levelView.setTextContent(rankEntity.lev + "");
            scoreView.setText(rankEntity.num + "");
            // comrank 0 shows "--"; otherwise its magnitude with an up or down arrow.
            if (rankEntity.comrank == 0) {
                rankChangeView.setText("--");
                ViewHelper.clearDrawables(rankChangeView);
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
            // The logo URL gets the host prepended by UiUtils.addHostToUrl, and the default family
            // icon is passed as the placeholder.
            LegacyImageLoader.loadImage(logoView, UiUtils.addHostToUrl(rankEntity.logo),
                    R.mipmap.icon_family_circle_default);
        }
    }

    @Override
    public void onClick(View v) {
        if (rankEntity != null) {
            // fid is passed as a String, together with the message held by SessionInfo.
            FamilyDetailActivity_.intent(getContext())
                    .familyId(rankEntity.fid + "")
                    .message(SessionInfo.getInstance().getMessage())
                    .start();
        }
    }
}
