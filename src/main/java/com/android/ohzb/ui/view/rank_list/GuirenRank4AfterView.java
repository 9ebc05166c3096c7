/*
 * Shows one row from rank 4 down in a ranking shown inside a DialogFragment. initChildViews looks
 * up the views and calls bindClick. bindData fills rank number, colored name, grade, score, rich
 * background and avatar from an OnLineRankListBean.RanklistEntity and keeps it. onClick uses it to
 * open that user's zone page. Afterwards it dismisses the dialog given to the first constructor;
 * the XML constructor leaves the dialog null, so nothing is dismissed.
 */
package com.android.ohzb.ui.view.rank_list;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.util.AttributeSet;
import android.view.View;

import com.android.ohzb.R;
import com.android.ohzb.util.UserSession;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.entity.OnLineRankListBean;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.ui.activity.zone.MyZoneHomePageFragmeActivity_;
import com.android.ohzb.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.android.ohzb.ui.view.BaseCommonItemView;
import com.android.ohzb.ui.view.CircleTextView;
import com.android.ohzb.ui.view.RichBgWithIconView;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.YzTextView;

/**
 * Guiren 榜 排名4以后的item
 */
public class GuirenRank4AfterView extends BaseCommonItemView {

    private YzTextView topNumView;

    private YzTextView nameView;

    private YzTextView scoreView;

    private YzImageView faceView;

    private CircleTextView gradeView;

    private RichBgWithIconView richBgView;

    private OnLineRankListBean.RanklistEntity rankEntity;

    /**
     * Dialog closed after a profile page opens; null when the view is built from XML.
     */
    private DialogFragment dialog;

    public GuirenRank4AfterView(Context context, DialogFragment context_dialog) {
        super(context);
        this.dialog = context_dialog;
    }

    public GuirenRank4AfterView(Context con, AttributeSet at) {
        super(con, at);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_guiren_protect_rank_4_after;
    }

    @Override
    public void initChildViews() {
        topNumView = (YzTextView) findViewById(R.id.ytv_rank_top_num);
        nameView = (YzTextView) findViewById(R.id.ytv_rank_name);
        scoreView = (YzTextView) findViewById(R.id.ytv_rank_score);
        faceView = (YzImageView) findViewById(R.id.yiv_rank_face);
        richBgView = (RichBgWithIconView) findViewById(R.id.rich_bg_with_icon);
        gradeView = (CircleTextView) findViewById(R.id.circle_tv_user_grade);
        bindClick();
    }

    /**
     * Null data leaves the previous entity and views in place; other objects must be
     * RanklistEntity instances or the cast throws.
     */
    public void bindData(Object data, int position) {
        if (data != null) {
            rankEntity = (OnLineRankListBean.RanklistEntity) data;
            topNumView.setText(rankEntity.rankId + "");

            nameView.setText(rankEntity.nickname);
            // getNameColor returns a color resource id, resolved here to a color value.
            nameView.setTextColor(getResources().getColor(rankEntity.getNameColor()));

            gradeView.setTextContent(rankEntity.lev + "");
            scoreView.setText(rankEntity.score + "");
            // The entity's level drives the background badge; false is passed as the second
            // argument for this row.
            richBgView.applyLevel(rankEntity.level, false);
            LegacyImageLoader.loadDefaultAvatar(faceView,
                    UiUtils.addHostToUrl(rankEntity.face));
        }
    }

    @Override
    public void onClick(View v) {
        if (rankEntity != null) {
            // The uid is compared as a string with the session uid; a match opens the user's own
            // zone, otherwise another user's zone with the uid as a string extra.
            if (("" + rankEntity.uid).equals(UserSession.getUid())) {
                MyZoneHomePageFragmeActivity_.intent(getContext()).start();
            } else {
                Intent intent = new Intent(getContext(),
                        OtherZonePageFragmentActivity_.class);
                intent.putExtra("uid", rankEntity.uid + "");
                getContext().startActivity(intent);
            }
            // Dismissal comes after startActivity, so the zone page is already requested when the
            // dialog closes.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
