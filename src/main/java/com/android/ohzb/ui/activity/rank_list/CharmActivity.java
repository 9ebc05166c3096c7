/*
 * Hosts PopularityRankFragment on its own page and shows the user's rank in a bar at the bottom.
 * The fragment registers a listener through setOnMyRankListClickListener and reports the rank
 * through updateMyRankText. A tap on the bar asks that listener to scroll to the user's row.
 */
package com.android.ohzb.ui.activity.rank_list;

import android.view.View;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.ui.fragment.PopularityRankFragment;
import com.android.ohzb.ui.view.YzTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 魅力榜：单独一页显示人气榜（PopularityRankFragment），底部显示我的排名，点击滚动到自己的位置
 */
@EActivity(R.layout.activity_charm_rank)
public class CharmActivity extends BaseActivity {

    @ViewById(R.id.ytv_rank_num)
    YzTextView myRankNumView;

    /**
     * Set by the fragment while its views are built.
     */
    private OnMyRankClickListener rankListener;

    @AfterViews
    void initViews() {
        // Shows "暂无" until the fragment reports a real rank.
        updateMyRankText(0);
        // The fragment goes into the container after the rank text has been set, so the fragment's
        // later update is the one that remains.
        showFragment(new PopularityRankFragment(), R.id.fl_rank_container);
    }

    public void setOnMyRankListClickListener(OnMyRankClickListener listener) {
        this.rankListener = listener;
    }

    /**
     * A rank of 0 means not ranked and shows "暂无" in black.
     */
    public void updateMyRankText(int myRank) {
        if (myRank == 0) {
            myRankNumView.setText("暂无");
            myRankNumView.setTextColor(getResources().getColor(R.color.black));
        } else {
            myRankNumView.setText(myRank + "");
            myRankNumView.setTextColor(getResources().getColor(R.color.orange_text_color));
        }
    }

    @Click(R.id.ll_my_rank)
    void onMyRankClick(View view) {
        // The listener is null until the fragment has set it, so taps before that do nothing.
        if (rankListener != null) {
            rankListener.scrollToMyRank();
        }
    }
}
