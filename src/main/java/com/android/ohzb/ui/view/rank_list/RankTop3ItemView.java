/*
 * Shows one rank-list row for a top-three entry: a medal icon chosen by position, rank number,
 * avatar, name, optional time text, score, grade and level background. The score is shown raw
 * under LiveWatchingRankActvitiy and in hours from secondsToHours everywhere else. The first row
 * also shows a caption above the number, with text chosen by the host activity. A click opens the
 * user's zone page and finishes the hosting activity.
 */
package com.android.ohzb.ui.view.rank_list;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.util.UserSession;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.TimeConverter;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.entity.OnLineRankListBean;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.ui.activity.rank_list.LiveWatchingRankActvitiy;
import com.android.ohzb.ui.activity.rank_list.OnLineRankActivity;
import com.android.ohzb.ui.activity.zone.MyZoneHomePageFragmeActivity_;
import com.android.ohzb.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.android.ohzb.ui.view.BaseCommonItemView;
import com.android.ohzb.ui.view.CircleTextView;
import com.android.ohzb.ui.view.RichBgWithIconView;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.YzTextView;

/**
 * 排行榜中1-3名的视图
 */
public class RankTop3ItemView extends BaseCommonItemView{

    private YzTextView rankNumView;
    private YzTextView nameView;
    private YzTextView timeView;

    private YzTextView tipTextView;
    private YzTextView numTextView;

    private YzImageView faceView;
    private YzImageView leftIcon;

    private RichBgWithIconView richBgView;
    private CircleTextView gradeView;

    /**
     * The last entry bound, used by onClick; it stays null until bindData gets a non-null object.
     */
    private OnLineRankListBean.RanklistEntity rankEntity;

    public RankTop3ItemView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public RankTop3ItemView(Context context){
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_rank_top_3;
    }

    @Override
    public void initChildViews() {
        rankNumView = (YzTextView) findViewById(R.id.ytv_rank_top_num);
        nameView = (YzTextView) findViewById(R.id.ytv_rank_name);
        timeView = (YzTextView) findViewById(R.id.ytv_rank_time);

        tipTextView = (YzTextView) findViewById(R.id.ytv_right_tip_text);
        numTextView = (YzTextView) findViewById(R.id.ytv_right_num_text);

        faceView = (YzImageView) findViewById(R.id.yiv_rank_face);
        leftIcon = (YzImageView) findViewById(R.id.yiv_rank_left_icon);

        richBgView = (RichBgWithIconView) findViewById(R.id.rich_bg_with_icon);
        gradeView = (CircleTextView) findViewById(R.id.circle_tv_user_grade);

        bindClick();
    }

    /**
     * The object is cast to RanklistEntity without a check. A null object leaves the row and
     * rankEntity unchanged.
     */
    public void bindData(Object object, int position) {
        if(object != null){
            rankEntity = (OnLineRankListBean.RanklistEntity) object;
            // Positions 0, 1 and 2 get the deep, middle and light orange icons. Any other position
            // leaves the icon that was there before.
            switch (position){
                case 0:
                    leftIcon.setImageResource(R.mipmap.icon_rank_orange_deep);
                    break;
                case 1:
                    leftIcon.setImageResource(R.mipmap.icon_rank_orange_middle);
                    break;
                case 2:
                    leftIcon.setImageResource(R.mipmap.icon_rank_orange_light);
                    break;
                default:
                    break;
            }
            rankNumView.setText(rankEntity.rankId+"");

            nameView.setText(rankEntity.nickname);
            nameView.setTextColor(getResources().getColor(rankEntity.getWhiteBgNameColor()));

            gradeView.setTextContent(rankEntity.lev + "");

            if(getContext() instanceof LiveWatchingRankActvitiy){
                numTextView.setText(rankEntity.score + "");
            }else {
                numTextView.setText(TimeConverter.secondsToHours(rankEntity.score) + "");
            }

            if(StringUtils.isBlank(rankEntity.times)){
                timeView.setVisibility(View.GONE);
            }else {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(rankEntity.times);
            }

            // The avatar is loaded at 55dp square, larger than the 42dp used for lower rows, with
            // the round placeholder on error.
            LegacyImageLoader.loadImageWithError(
                    UiUtils.addHostToUrl(rankEntity.face),
                    faceView,
                    DensityUtils.dip2px(getContext(), 55.0F),
                    DensityUtils.dip2px(getContext(), 55.0F),
                    R.mipmap.default_place_holder_circel);

            // Only the row at position 0 shows the caption. Hosts other than OnLineRankActivity
            // and LiveWatchingRankActvitiy keep whatever text the caption already holds.
            if(position == 0){
                tipTextView.setVisibility(View.VISIBLE);
                if(getContext() instanceof OnLineRankActivity){
                    tipTextView.setText("在线时长(时)");
                }else if(getContext() instanceof LiveWatchingRankActvitiy){
                    tipTextView.setText("真人围观");
                }
            }else {
                tipTextView.setVisibility(View.GONE);
            }

            richBgView.applyLevel(rankEntity.level, true);
        }
    }

    /**
     * Accepts the same arguments as Rank4AfterView's method but ignores rank, so top-three rows
     * never get a highlighted number.
     */
    public void bindDataWithHighlight(Object object, int position, int rank) {
        bindData(object, position);
    }

    @Override
    public void onClick(View v) {
        // Opens the own or other-user zone page by comparing uids as strings, then finishes the
        // host, which must be a BaseActivity for the cast to work.
        if(rankEntity != null){
            if(("" + rankEntity.uid).equals(UserSession.getUid())){
                MyZoneHomePageFragmeActivity_
                        .intent(getContext())
                        .start();
            }else {
                Intent intent = new Intent(getContext(), OtherZonePageFragmentActivity_.class);
                intent.putExtra("uid", rankEntity.uid + "");
                getContext().startActivity(intent);
            }
            ((BaseActivity)getContext()).finish();
        }
    }
}
