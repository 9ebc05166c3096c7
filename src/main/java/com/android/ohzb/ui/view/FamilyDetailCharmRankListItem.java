/*
 * Inflates one row of a family's charm ranking and fills it from a member entity. Both
 * constructors reach initViews, which attaches the layout to this view and caches its text, image
 * and badge children; setData then writes rank, avatar, name, level and charm into them.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.ohzb.R;
import com.android.ohzb.entity.family.FamilyDetailEntity;
import com.android.ohzb.helper.ImageLoaderHelper;
import com.android.ohzb.helper.LevelResources;

public class FamilyDetailCharmRankListItem extends RelativeLayout {

	private RichBgWithIconView richBgView;
	private YzImageView faceImage;
	private CircleTextView levelView;
	private YzTextView scoreText;
	private YzTextView nameText;
	private YzTextView rankNumText;

	public FamilyDetailCharmRankListItem(Context context) {
		this(context, null);
	}

	public FamilyDetailCharmRankListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		View rootView = LayoutInflater.from(getContext()).inflate(
				R.layout.view_popularity_rich_4_after_view, this, true);
		rankNumText = (YzTextView) rootView.findViewById(R.id.ytv_rank_top_num);
		richBgView = (RichBgWithIconView) rootView
				.findViewById(R.id.rich_bg_with_icon);
		faceImage = (YzImageView) rootView.findViewById(R.id.yiv_rank_face);
		levelView = (CircleTextView) rootView
				.findViewById(R.id.circle_tv_user_grade);
		scoreText = (YzTextView) rootView.findViewById(R.id.ytv_rank_score);
		nameText = (YzTextView) rootView.findViewById(R.id.ytv_rank_name);
	}

	/**
	 * 显示一个成员的魅力排行数据
	 */
	public void setData(FamilyDetailEntity.MembersEntity member, int index) {
		// index is printed as given, so the caller decides whether ranks start at 0 or 1.
		rankNumText.setText(index + "");
		// getLevel drives the face background, icon and name color, while the circle badge below
		// shows the separate getLev value.
		richBgView.setFaceBgAndLevelIconByLevel(member.getLevel());
		richBgView
				.setIconRes(LevelResources.getLevelIcon(member.getLevel()));
		// The avatar URL is a fixed prefix joined to the member's face path, with the circle
		// placeholder shown until the image loads.
		ImageLoaderHelper.loadImage("http://img.example/comm"
						+ member.getFace(), faceImage,
				R.mipmap.default_place_holder_circel);
		nameText.setText(member.getNickname());
		nameText.setTextColor(getResources().getColor(LevelResources
				.getLevelColor(member.getLevel(), true)));
		levelView.setTextContent(member.getLev() + "");
		scoreText.setText(member.getCharm() + "");
	}
}
