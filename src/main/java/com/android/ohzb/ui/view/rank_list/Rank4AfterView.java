/*
 * Shows one rank-list row for a rank below the top three: rank number, avatar, name, optional time
 * text, score, grade and level background. bindData fills the row from a RanklistEntity and keeps
 * it. The score is shown in hours or as a raw number depending on the hosting activity.
 * bindDataWithHighlight also colours the rank number when it equals a given rank. A click opens
 * the user's zone page and then finishes the hosting activity.
 */
package com.android.ohzb.ui.view.rank_list;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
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
import com.android.ohzb.ui.activity.rank_list.MyRankActivitiy;
import com.android.ohzb.ui.activity.rank_list.MyRankActivitiy_;
import com.android.ohzb.ui.activity.rank_list.OnLineRankActivity;
import com.android.ohzb.ui.activity.zone.MyZoneHomePageFragmeActivity_;
import com.android.ohzb.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.android.ohzb.ui.view.BaseCommonItemView;
import com.android.ohzb.ui.view.CircleTextView;
import com.android.ohzb.ui.view.RichBgWithIconView;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.YzTextView;

/**
 * 排行榜中第4名及之后的视图
 */
public class Rank4AfterView extends BaseCommonItemView{

    private YzTextView rankNumView;
    private YzImageView faceView;
    private YzImageView leftIcon;
    private YzTextView nameView;
    private YzTextView timeView;
    private YzTextView realPeopleNumView;
    private RichBgWithIconView richBgView;
    private CircleTextView gradeView;

    /**
     * The last entry bound, read by onClick; it stays null until bindData gets a non-null object.
     */
    private OnLineRankListBean.RanklistEntity rankEntity;

    public Rank4AfterView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public Rank4AfterView(Context context){
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_rank_4_after;
    }

    @Override
    public void initChildViews() {
        rankNumView = (YzTextView) findViewById(R.id.ytv_rank_top_num);
        faceView = (YzImageView) findViewById(R.id.yiv_rank_face);
        leftIcon = (YzImageView) findViewById(R.id.yiv_rank_left_icon);
        nameView = (YzTextView) findViewById(R.id.ytv_rank_name);
        timeView = (YzTextView) findViewById(R.id.ytv_rank_time);
        realPeopleNumView = (YzTextView) findViewById(R.id.ytv_real_people_num);

        richBgView = (RichBgWithIconView) findViewById(R.id.rich_bg_with_icon);
        gradeView = (CircleTextView) findViewById(R.id.circle_tv_user_grade);

        bindClick();
    }

    /**
     * The object must be a RanklistEntity, since it is cast without a check. A null object leaves
     * every child view and rankEntity as they were.
     */
    public void bindData(Object object, int position) {
        if(object != null){
            rankEntity = (OnLineRankListBean.RanklistEntity) object;

            // 第10位及之后隐藏左侧图标
            if(position >= 10){
                leftIcon.setVisibility(View.INVISIBLE);
            }else {
                leftIcon.setVisibility(View.VISIBLE);
            }

            // Ranks of four digits or more, for example 1000, use the smaller dimension; 999 and
            // below use the normal one. Both branches set the size so it is correct on each bind.
            if(rankEntity.rankId > 999){
                // 4位数及以上，需要更小一点的字体
                rankNumView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.Rank_list_num_font_big_over_4_digit));
            }else {
                rankNumView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.Rank_list_num_font_big));
            }
            rankNumView.setText(rankEntity.rankId+"");

            nameView.setText(rankEntity.nickname);
            nameView.setTextColor(getResources().getColor(rankEntity.getWhiteBgNameColor()));

            gradeView.setTextContent(rankEntity.lev + "");

            if(StringUtils.isBlank(rankEntity.times)){
                timeView.setVisibility(View.GONE);
            }else {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(rankEntity.times);
            }

            // The avatar URL gets the host added, is loaded at 42dp square, and falls back to the
            // round placeholder on error.
            LegacyImageLoader.loadImageWithError(
                    UiUtils.addHostToUrl(rankEntity.face),
                    faceView,
                    DensityUtils.dip2px(getContext(), 42.0F),
                    DensityUtils.dip2px(getContext(), 42.0F),
                    R.mipmap.default_place_holder_circel);

            // The score is shown as hours from secondsToHours when the host is MyRankActivitiy
            // with origin page 1, or is OnLineRankActivity. In every other case it is shown as the
            // raw number.
            if(getContext() instanceof MyRankActivitiy){
                if(((MyRankActivitiy)getContext()).getOriginPage() == 1){
                    realPeopleNumView.setText(TimeConverter.secondsToHours(rankEntity.score)+"");
                }else {
                    realPeopleNumView.setText(rankEntity.score+"");
                }
            }else if(getContext() instanceof OnLineRankActivity){
                realPeopleNumView.setText(TimeConverter.secondsToHours(rankEntity.score)+"");
            }else {
                realPeopleNumView.setText(rankEntity.score+"");
            }

            richBgView.applyLevel(rankEntity.level, true);
        }
    }

    /**
     * 绑定数据，并高亮名次等于rank的序号
     */
    public void bindDataWithHighlight(Object object, int position, int rank) {
        // Reads rankEntity from this call or an earlier bindData, since bindData leaves it
        // unchanged for a null object.
        bindData(object, position);
        // In MyRankActivitiy_ the left icon is hidden whatever the position, overriding bindData's
        // choice.
        if(getContext() instanceof MyRankActivitiy_){
            leftIcon.setVisibility(View.INVISIBLE);
        }
        // The rank number turns orange only when the entry's rank equals rank. Any other rank is
        // set back to gray, so an orange colour from an earlier bind does not stay.
        if(rankEntity.rankId == rank){
            rankNumView.setTextColor(getResources().getColor(R.color.orange_text_color));
        }else {
            rankNumView.setTextColor(getResources().getColor(R.color.gray16_color));
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the user's own zone page when the uid matches the session, and the other-user page
        // with a uid extra otherwise. It then casts the context to BaseActivity and finishes it,
        // so the host must be a BaseActivity.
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
