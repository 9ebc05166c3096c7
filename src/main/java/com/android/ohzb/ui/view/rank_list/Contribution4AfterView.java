/*
 * Fills a contribution-ranking row for fourth place onward from an
 * OnLineRankListBean.RanklistEntity: rank number, nickname, score, lev badge, a level frame behind
 * the face, and the face itself. displayType chooses white or dark background styling for the name
 * colour and the frame. A tap opens the signed-in user's own zone page or the other user's page,
 * then finishes the hosting activity.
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
import com.android.ohzb.ui.view.CircleTextView;
import com.android.ohzb.ui.view.RichBgWithIconView;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.YzTextView;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.util.UserSession;

/**
 * 贡献榜第四名及之后
 */
public class Contribution4AfterView extends BaseCommonItemView {

    private YzTextView rankNumView;

    private YzTextView nameView;

    private YzTextView scoreView;

    private YzImageView faceView;

    private CircleTextView gradeView;

    private RichBgWithIconView richBgView;

    /**
     * Last bound entity; onClick does nothing until it is set.
     */
    private OnLineRankListBean.RanklistEntity rankEntity;

    public Contribution4AfterView(Context context) {
        super(context);
    }

    public Contribution4AfterView(Context con, AttributeSet at) {
        super(con, at);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_rank_contribution_4_after;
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

    /**
     * displayType 1 draws the row for a dark background (name colour and face frame of the dark
     * variant); any other value for a white one.
     */
    public void bindData(Object data, int position, int displayType) {
        if (data != null) {
            rankEntity = (OnLineRankListBean.RanklistEntity) data;
            // Example: displayType 0 or 2 gives whiteBg true; only 1 gives the dark styling.
            boolean whiteBg = displayType != 1;
            rankNumView.setText(rankEntity.rankId + "");
            nameView.setText(rankEntity.nickname);
            nameView.setTextColor(getColorRes(whiteBg ? rankEntity.getWhiteBgNameColor()
                    : rankEntity.getNameColor()));
            scoreView.setText(rankEntity.score + "");
            // lev is the badge text, while level drives the frame in applyLevel.
            gradeView.setTextContent(rankEntity.lev + "");
            richBgView.applyLevel(rankEntity.level, whiteBg);
            // The face URL gets the host prepended before loading.
            LegacyImageLoader.loadDefaultAvatar(faceView, UiUtils.addHostToUrl(rankEntity.face));
        }
    }

    @Override
    public void onClick(View v) {
        // The view's context must be a BaseActivity, because it is finished after the new page
        // starts.
        if (rankEntity != null) {
            // Both uids are compared as Strings; a match means the tapped row is the signed-in
            // user.
            if (("" + rankEntity.uid).equals(UserSession.getUid())) {
                MyZoneHomePageFragmeActivity_.intent(getContext()).start();
            } else {
                Intent intent = new Intent(getContext(), OtherZonePageFragmentActivity_.class);
                // The tapped user's uid is passed as a String in the "uid" extra.
                intent.putExtra("uid", rankEntity.uid + "");
                getContext().startActivity(intent);
            }
            ((BaseActivity) getContext()).finish();
        }
    }
}
