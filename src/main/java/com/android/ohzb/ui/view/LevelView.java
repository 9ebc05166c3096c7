/*
 * Shows a level as a horizontal row: an "LV.n" badge followed by 18dp image views whose count
 * depends on the level. Each setLevel call starts by removing every child, so repeated calls
 * replace the row instead of adding to it.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.util.DensityUtils;

public class LevelView extends LinearLayout {

    public LevelView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public LevelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setLevel(int level) {
        removeAllViews();

        LinearLayout.LayoutParams bigLevel = new LinearLayout.LayoutParams(
                DensityUtils.dpToPx(getContext(), 18), DensityUtils.dpToPx(getContext(), 18));
        bigLevel.gravity = Gravity.CENTER_VERTICAL;
        // This left margin is 2 raw pixels, not dp.
        bigLevel.setMargins(2, 0, 0, 0);

        LinearLayout.LayoutParams levelText = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        levelText.gravity = Gravity.CENTER_VERTICAL;
        levelText.setMargins(0, 0, 10, 0);
        // Passing levelText here replaces the layout params that createLevelText set, so the badge
        // ends up with a 10px right margin rather than 5dp.
        addView(createLevelText(level), levelText);

        // The level is split by 16 and then by 4; for level 37 that is 37/16 = 2, (37%16)/4 = 1
        // and 37%16%4 = 1, so four image views follow the badge.
        int bigLevelCount = level / 16;
        int smallLeverlCount = (level % 16) / 4;
        int starCount = (level % 16) % 4;

        for (int i = 0; i < bigLevelCount; i++) {
            addView(new ImageView(getContext()), bigLevel);
        }
        for (int i = 0; i < smallLeverlCount; i++) {
            addView(new ImageView(getContext()), bigLevel);
        }
        for (int i = 0; i < starCount; i++) {
            addView(new ImageView(getContext()), bigLevel);
        }
    }

    private View createLevelText(int level) {
        TextView view = new TextView(getContext());
        view.setText("LV." + level);
        view.setTextColor(Color.WHITE);
        // The horizontal padding is converted from dp, and the text size of 10 is in sp, so the
        // badge scales with screen density.
        view.setPadding(DensityUtils.dpToPx(getContext(), 5), 0, DensityUtils.dpToPx(getContext(), 5), 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DensityUtils.dpToPx(getContext(), 5);
        view.setLayoutParams(layoutParams);
        view.setTextSize(10);
        view.setBackgroundResource(R.drawable.shape_level_bg);
        return view;
    }
}
