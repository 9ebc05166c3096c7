/*
 * Shows a user's avatar over a circle tinted by level, with a crown image and a level or
 * new-person badge. initViews inflates the layout into this frame and caches the three children,
 * so setFaceData and setGuiren can be called in any order after construction, and each changes
 * only its own children.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.ohzb.R;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.helper.LevelResources;
import com.android.ohzb.util.UiUtils;

@SuppressWarnings("ResourceType")
public class FaceView extends FrameLayout {

	private YzImageView faceImage;
	private ImageView crownImage;
	private ImageView levelIcon;

	public FaceView(Context context) {
		super(context);
		initViews();
	}

	public FaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_faceview, this);
		faceImage = (YzImageView) findViewById(R.id.iv_face);
		crownImage = (ImageView) findViewById(R.id.iv_crown);
		levelIcon = (ImageView) findViewById(R.id.iv_level_icon);
	}

	/**
	 * A positive level shows the level icon; otherwise newPersonFlag 1 shows the new-person tag
	 * and any other flag hides the badge, so level 3 with flag 1 still shows the level-3 icon.
	 */
	public void setFaceData(int level, String face, int newPersonFlag) {
		int levelColor = LevelResources.getLevelColor(level, false);
		faceImage.setBackgroundDrawable(createCircleDrawable(levelColor));
		LegacyImageLoader.loadDefaultAvatar(faceImage, UiUtils.addHostToUrl(face));
		if (level > 0) {
			levelIcon.setImageResource(LevelResources.getLevelIcon(level));
			levelIcon.setVisibility(VISIBLE);
		} else {
			if (newPersonFlag == 1) {
				levelIcon.setImageResource(R.mipmap.icon_new_person_tag);
				levelIcon.setVisibility(VISIBLE);
			} else {
				levelIcon.setVisibility(GONE);
			}

		}
	}

	public void setGuiren(boolean isGuiren) {
		if (isGuiren) {
			crownImage.setVisibility(VISIBLE);
		} else {
			crownImage.setVisibility(GONE);
		}
	}

	/**
	 * colorRes is a color resource id, as getLevelColor returns it, and is resolved to an actual
	 * color before the oval is painted.
	 */
	private ShapeDrawable createCircleDrawable(int colorRes) {
		int color = getContext().getResources().getColor(colorRes);
		ShapeDrawable drawable = new ShapeDrawable();
		drawable.setShape(new OvalShape());
		drawable.getPaint().setColor(color);
		return drawable;
	}
}
