/*
 * Shows a level with a live duration and a fan count with a follow count, in four tappable
 * sections. The constructor inflates first and reads XML attributes second, because the divider
 * attribute sets visibility on a view that exists only after inflation. One listener, supplied
 * later, is attached to all four sections.
 */
package com.android.ohzb.ui.view.zone;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.util.TimeConverter;

public class ZoneTimeZhaiYouCareLayoutView extends LinearLayout {

    private TextView levelText;
    private TextView liveTimeText;
    private TextView fansCountText;
    private TextView careAboutText;
    private View divider;

    private LinearLayout zhaiyouLayout;
    private LinearLayout careAboutLayout;
    private LinearLayout levelLayout;
    private LinearLayout liveLayout;
    private OnClickListener clickListener;


    public ZoneTimeZhaiYouCareLayoutView(Context context) {
        this(context, null);
    }

    public ZoneTimeZhaiYouCareLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // Must follow initView: initAttrs writes to divider, which stays null until inflation.
        initAttrs(context, attrs);
    }

    /**
     * Call after construction; the one listener serves all four sections, so it must tell them
     * apart by view id.
     */
    public void setmOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        zhaiyouLayout.setOnClickListener(clickListener);
        careAboutLayout.setOnClickListener(clickListener);
        levelLayout.setOnClickListener(clickListener);
        liveLayout.setOnClickListener(clickListener);

    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.zone_time_layout_view, this, true);
        levelText = (TextView) view.findViewById(R.id.on_level_tv);
        liveTimeText = (TextView) view.findViewById(R.id.live_time_tv);
        fansCountText = (TextView) view.findViewById(R.id.fensi_count);
        careAboutText = (TextView) view.findViewById(R.id.care_about);
        divider = view.findViewById(R.id.top_line);

        zhaiyouLayout = (LinearLayout) view.findViewById(R.id.zhaiyou_layout);
        careAboutLayout = (LinearLayout) view.findViewById(R.id.care_about_layout);
        levelLayout = (LinearLayout) view.findViewById(R.id.level_layout);
        liveLayout = (LinearLayout) view.findViewById(R.id.live_layout);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZoneTimeView);
        // getIndexCount counts only attributes that actually have a value, so an unset divider
        // attribute leaves the layout's own default visibility untouched.
        int count = typedArray.getIndexCount();

        for (int i = 0; i < count; i++) {
            int index = typedArray.getIndex(i);

            switch (index) {
                // first attribute of ZoneTimeView: whether the top divider is shown
                case 0:
                    // The false default applies only when no value can be read; an attribute set
                    // in XML supplies its own value.
                    boolean isShowDivider = typedArray.getBoolean(index, false);
                    if (isShowDivider) {
                        divider.setVisibility(VISIBLE);
                    } else {
                        divider.setVisibility(GONE);
                    }
                    break;

                default:
                    break;
            }
        }
        // Returns the TypedArray for reuse; it must not be read after this point.
        typedArray.recycle();
    }


    public void setLevelAndLiveTime(int level, float liveSeconds) {
        // Whatever TimeConverter.secondsToHours returns is turned into text by string
        // concatenation, using that type's default string form.
        String livTime = TimeConverter.secondsToHours(liveSeconds) + "";
        // Prefixes the level with "Lv.", so level 5 displays as "Lv.5".
        levelText.setText("Lv." + level);
        liveTimeText.setText(livTime);


    }

    public void setFansAndCare(int fansCount, int careCount) {
        // Both counts are shown as plain decimal text with no grouping; for example, 1200 displays
        // as "1200".
        fansCountText.setText(fansCount + "");
        careAboutText.setText(careCount + "");
    }
}
