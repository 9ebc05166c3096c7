/*
 * Shows a rounded background tinted by user level, with two image views pinned to its bottom-right
 * corner: a level face and a replaceable icon. applyLevel recolours the background and sets the
 * face image, and setIconRes clears the face and shows the given icon. Each onLayout brings the
 * face view to the front.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.android.ohzb.R;
import com.android.ohzb.helper.LevelResources;

public class RichBgWithIconView extends RelativeLayout {

	private YzImageView levelIconView;
	private YzImageView								faceView;
	private RelativeLayout.LayoutParams				faceParams;
	private RelativeLayout.LayoutParams				levelParams;

	private int										iconSize;

	public RichBgWithIconView(Context context) {
		super(context);

		init(context, null);
	}

	public RichBgWithIconView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setBackgroundResource(R.drawable.shape_rich_bg_with_icon);

		faceView = new YzImageView(getContext());
		levelIconView =new YzImageView(getContext());

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RichBgWithIconView);
			// Attribute 0 gives iconSize, defaulting to 40 px; the face is 35% and the icon 28% of
			// it, so 40 gives 14 and 11.
			iconSize = (int) a.getDimension(0, 40);

			int faceWidth = (int) (iconSize * 0.35);
			int levelWidth = (int) (iconSize * 0.28);

			faceParams = new RelativeLayout.LayoutParams(faceWidth, faceWidth);
			levelParams = new RelativeLayout.LayoutParams(levelWidth, levelWidth);

		} else {
			// Without attributes, both images get fixed 40 px and 20 px squares.
			faceParams = new RelativeLayout.LayoutParams(40, 40);
			levelParams = new RelativeLayout.LayoutParams(20, 20);
		}

		faceParams.addRule(ALIGN_PARENT_BOTTOM);
		faceParams.addRule(ALIGN_PARENT_RIGHT);
		addView(faceView, faceParams);

		levelParams.addRule(ALIGN_PARENT_BOTTOM);
		levelParams.addRule(ALIGN_PARENT_RIGHT);
		addView(levelIconView, levelParams);
	}

	public void setFaceBgAndLevelIconByLevel(int level) {
		applyLevel(level, false);
	}

	@Deprecated
	public void applyLevel(int level, boolean dark) {

		if (levelIconView == null || faceView == null) {
			return;
		}

		levelIconView.setImageResource(0);

		// The cast needs the background to be a GradientDrawable. mutate keeps the colour change
		// from affecting other views that share the drawable's state.
		GradientDrawable bg = (GradientDrawable) getBackground();
		if (bg != null) {
			bg.mutate();
			bg.setColor(getResources().getColor(LevelResources.getLevelColor(level, false)));
		}

		// Level 0 clears the face image; other levels take their icon from LevelResources.
		if (level == 0) {
			faceView.setImageResource(0);
		} else {
			faceView.setImageResource(LevelResources.getLevelIcon(level));
		}
	}

	public void setIconRes(int iconRes) {

		if (levelIconView == null || faceView == null) {
			return;
		}

		faceView.setImageResource(0);
		levelIconView.setImageResource(iconRes);
		// The face was just cleared, so the icon shows even though the next onLayout brings the
		// face in front again.
		levelIconView.bringToFront();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (faceView != null) {
			faceView.bringToFront();
		}
	}
}
