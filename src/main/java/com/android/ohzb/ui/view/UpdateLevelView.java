/*
 * Shows a current level, a text for the time left to the next level, and a progress bar built at
 * run time. setLevelProgress sizes a bar image as the fraction of progress within the current
 * level times a fixed 190dp width, then adds it to levelBarLayout.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.ohzb.R;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.StringUtils;

public class UpdateLevelView extends LinearLayout {
    private YzTextView nextLevelHourView;// 距离下一级的小时数
    private YzTextView currentLevelView;// 当前等级
    private RelativeLayout levelBarLayout;
    private ImageView greenBar;// 升级进度条
    /**
     * Field initializers run after the superclass constructor, so getContext() is already set
     * here; the stored value is in pixels.
     */
    private final double barMaxWidth = DensityUtils.dp2px(getContext(), 190.0F);// 190dp

    public UpdateLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public UpdateLevelView(Context context) {
        this(context, null);
    }

    private void initViews() {
        // Attaches the inflated layout to this view; greenBar is not part of it and is created
        // later.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.update_level_view_layout, this, true);
        nextLevelHourView = (YzTextView) layout.findViewById(R.id.next_level_hour);
        currentLevelView = (YzTextView) layout.findViewById(R.id.current_level);
        levelBarLayout = (RelativeLayout) layout.findViewById(R.id.level_bar_layout);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * 设置当前等级
     * 
     * @param level
     */
    public void setCurrentLevel(int level) {
        if (currentLevelView != null) {
            // Displays, for example, "Lv.7" for level 7.
            currentLevelView.setText("Lv." + level);
        }
    }

    /**
     * 设置距离下一级的小时数
     * 
     * @param hour
     */
    public void setNextHour(String hour) {
        // Blank or null text is ignored and the previous text stays.
        if (nextLevelHourView != null && !StringUtils.isBlank(hour)) {
            nextLevelHourView.setText(hour);
        }
    }

    /**
     * 设置等级进度
     * 
     * @param currentPoint
     *            当前等级最小经验值
     * @param totalPoint
     *            当前经验值
     * @param needPoint
     *            下一等级所需的经验值
     */
    public void setLevelProgress(double currentPoint, double totalPoint, double needPoint) {
        // Each call creates a new bar view and adds it to levelBarLayout.
        greenBar = new YzImageView(getContext());
        greenBar.setBackgroundResource(R.drawable.shape_level_rank_green_bar);
        // Example: currentPoint 100, totalPoint 150 and needPoint 200 give 50/100 = 0.5, so on a
        // density of 2 the bar is 0.5 × 380 = 190 px. If needPoint equals currentPoint, the double
        // division yields infinity or NaN, which the int cast turns into Integer.MAX_VALUE,
        // Integer.MIN_VALUE or 0.
        double width = (totalPoint - currentPoint) / (needPoint - currentPoint) * barMaxWidth;
        // Width is truncated to whole pixels, and the bar fills the layout's height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) width, ViewGroup.LayoutParams.MATCH_PARENT);
        levelBarLayout.addView(greenBar, params);
    }
}
