/*
 * Binds an online level ranking. Each row shows the face inside a level frame, the name in a level
 * color, the level text and the rank, and opens a zone page when tapped. Ranks 1 to 3 use a
 * separate top-three layout. Higher ranks show a plain number, colored to mark the position set by
 * setSelectedPosition, with a font that shrinks as the rank gains digits. Rows reuse a
 * RankItemHolder stored as the view tag.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.android.ohzb.R;
import com.android.ohzb.entity.GetOnLineLevelRankEntity;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.helper.LevelResources;
import com.android.ohzb.ui.activity.zone.MyZoneEditInfoActivity_;
import com.android.ohzb.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.android.ohzb.ui.view.RichBgWithIconView;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.YzTextView;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.UserSession;

import java.util.List;

/**
 * 排行榜的适配器
 */
public class RankListAdapter2 extends BaseAdapter {

    private List<GetOnLineLevelRankEntity.RanklistEntity> ranks;
    private Context context;
    /**
     * -1 highlights nothing. setSelectedPosition only stores the value and does not refresh the
     * list itself.
     */
    private int selectedPosition = -1;

    public RankListAdapter2(Context context, List<GetOnLineLevelRankEntity.RanklistEntity> ranks) {
        this.context = context;
        this.ranks = ranks;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return ranks == null ? 0 : ranks.size();
    }

    @Override
    public Object getItem(int position) {
        return ranks == null ? null : ranks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankItemHolder holder;
        if (convertView == null) {
            // Inflating into a fresh LinearLayout with attachToRoot true returns that
            // LinearLayout, so the row view is a wrapper around the inflated layout.
            LinearLayout layout = new LinearLayout(context);
            convertView = LayoutInflater.from(context).inflate(R.layout.my_rank_item_view, layout, true);
            holder = new RankItemHolder(convertView);
        } else {
            holder = (RankItemHolder) convertView.getTag();
        }
        // Runs on both paths; for a recycled row it stores the same holder again.
        convertView.setTag(holder);
        final GetOnLineLevelRankEntity.RanklistEntity entity = ranks.get(position);
        holder.setLevelAndFace(entity.getLevel(), entity.getFace());
        holder.setNameAndColor(entity.getLevel(), entity.getNickname());
        holder.setLevelText(entity.getLev());

        // A rank id of 3 or less uses the top-three layout and leaves the number view hidden and
        // uncolored.
        if (entity.getRankId() <= 3) {
            holder.showTopThreeRank(entity.getRankId() + "");
        } else {
            holder.showNumberRank(entity.getRankId() + "");
            // The highlight compares the list position, not the rank id.
            if (selectedPosition != -1 && selectedPosition == position) {
                holder.levelView.setTextColor(context.getResources().getColor(R.color.orange_text_color));
            } else {
                holder.levelView.setTextColor(context.getResources().getColor(R.color.gray));
            }
        }

        // The font size follows the number of digits. Below 100 (e.g. 42), both rank views get the
        // big size. From 100 to 999 (e.g. 512), and at 1000 or more (e.g. 1200), only the number
        // view gets a smaller size, and it is the only rank view shown for those ranks.
        if (entity.getRankId() < 100) {
            holder.topThreeLevelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.Rank_list_num_font_big));
            holder.levelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.Rank_list_num_font_big));
        } else if (entity.getRankId() >= 100 && entity.getRankId() < 1000) {
            holder.levelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.Rank_list_num_font_big_over_4_digit));
        } else {
            holder.levelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.Rank_list_num_font_big_over_5_digit));
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uids are compared as strings. The signed-in user's own row opens
                // MyZoneEditInfoActivity_, and any other row opens that user's zone page.
                if (("" + entity.getUid()).equals("" + UserSession.getUserEntity().uid)) {
                    MyZoneEditInfoActivity_.intent(context).start();
                } else {
                    OtherZonePageFragmentActivity_.intent(context).uid("" + entity.getUid()).start();
                }
            }
        });
        return convertView;
    }

    public class RankItemHolder {
        public YzTextView topThreeLevelView;
        public YzTextView levelView;
        public RichBgWithIconView richBgView;
        public YzImageView faceView;
        public YzTextView nameView;
        public YzTextView currentLevelView;
        public LinearLayout topThreeLayout;

        public RankItemHolder(View views) {
            topThreeLevelView = (YzTextView) views.findViewById(R.id.top_three_item_level_tv);
            levelView = (YzTextView) views.findViewById(R.id.level_tv);
            richBgView = (RichBgWithIconView) views.findViewById(R.id.rank_richbg_with_iconview);
            faceView = (YzImageView) views.findViewById(R.id.user_header_iv);
            nameView = (YzTextView) views.findViewById(R.id.user_name);
            currentLevelView = (YzTextView) views.findViewById(R.id.current_level_tv);
            topThreeLayout = (LinearLayout) views.findViewById(R.id.top_three_layout);
        }

        public void showTopThreeRank(String level_text) {
            levelView.setVisibility(View.GONE);
            topThreeLayout.setVisibility(View.VISIBLE);
            topThreeLevelView.setText(level_text + "");
        }

        public void showNumberRank(String level_text) {
            levelView.setVisibility(View.VISIBLE);
            topThreeLayout.setVisibility(View.GONE);
            levelView.setText(level_text + "");
        }

        public void setLevelAndFace(int level, String url) {
            // The frame and level icon are set from the level even without a face URL; the face is
            // loaded at 200 by 200 only when the URL is not blank.
            richBgView.setFaceBgAndLevelIconByLevel(level);
            if (!StringUtils.isBlank(url)) {
                LegacyImageLoader.loadImage("http://img.example/comm" + url, faceView, 200, 200);
            }
        }

        public void setNameAndColor(int level, String name) {
            // LevelResources maps the level to a color resource id, which is resolved to a color
            // here.
            nameView.setTextColor(context.getResources().getColor(LevelResources.getLevelColor(level, true)));
            nameView.setText(name);
        }

        public void setLevelText(int level) {
            currentLevelView.setText("Lv." + level);
        }
    }

}
