/*
 * Shows three tappable text tabs side by side and keeps exactly one looking selected. The
 * constructor inflates the three TextViews, applies the optional text, size and color attributes,
 * then marks the first tab selected. A click restyles all three tabs through selectTab before it
 * calls the matching OnTabClickListener method, so the listener runs with the new selection
 * already drawn. The first and last tabs show selection by filling their GradientDrawable
 * background, and the middle tab shows it by being disabled.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.util.StringUtils;

/**
 * 三个并排的Tab气泡
 * 
 */
public class TabThreeTextView extends RelativeLayout implements View.OnClickListener {

    /**
     * Filled by initViews from the inflated layout; every later method assumes all three are
     * non-null.
     */
    private TextView firstView, middleView, lastView;

    public TabThreeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before the attribute loop, which writes into the three TextViews.
        initViews();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabThreeTextView);
        // Only attributes actually set in XML are visited, so an absent attribute leaves the
        // layout's own value.
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; ++i) {
            int attr = typedArray.getIndex(i);
            // The case values are positions within the R.styleable.TabThreeTextView array, in its
            // declared order.
            switch (attr) {
            // 第一个气泡文字
                case 0:
                    CharSequence firstText = typedArray.getText(attr);
                    // A blank text attribute is ignored and the layout's default text stays.
                    if (!StringUtils.isBlank(firstText)) {
                        firstView.setText(firstText);
                    }
                    break;
                // 第二个气泡文字
                case 1:
                    CharSequence secondText = typedArray.getText(attr);
                    if (!StringUtils.isBlank(secondText)) {
                        middleView.setText(secondText);
                    }
                    break;
                // 第三个气泡文字
                case 2:
                    CharSequence thirdText = typedArray.getText(attr);
                    if (!StringUtils.isBlank(thirdText)) {
                        lastView.setText(thirdText);
                    }
                    break;
                // 字体大小
                case 3:
                    // getDimensionPixelSize already converts to pixels, so the size is applied
                    // with COMPLEX_UNIT_PX to avoid scaling it a second time.
                    int textSize = typedArray.getDimensionPixelSize(attr, 14);
                    firstView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    middleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    lastView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    break;
                // 字体颜色
                case 4:
                    int textColor = typedArray.getColor(attr,
                            getResources().getColor(R.color.home_page_tab_view_text_color_unselected));
                    firstView.setTextColor(textColor);
                    middleView.setTextColor(textColor);
                    lastView.setTextColor(textColor);
                    break;

            }
        }
        // The TypedArray must be recycled once read, and no attribute may be read from it
        // afterwards.
        typedArray.recycle();
        // Runs after the loop, so the first tab's white text overrides any textColor attribute.
        initSelectedState();
    }

    /**
     * Attaches the layout to this view and registers this view as the click listener of all three
     * tabs.
     */
    private void initViews() {
        View view = View.inflate(getContext(), R.layout.view_home_page_tab_view, this);
        firstView = (TextView) view.findViewById(R.id.tv_first_view);
        middleView = (TextView) view.findViewById(R.id.tv_middle_view);
        lastView = (TextView) view.findViewById(R.id.tv_last_view);
        firstView.setOnClickListener(this);
        middleView.setOnClickListener(this);
        lastView.setOnClickListener(this);
    }

    /**
     * 初始化选中状态
     */
    private void initSelectedState() {
        ((GradientDrawable) firstView.getBackground()).setColor(getResources().getColor(
                R.color.home_page_tab_view_storke_color));
        // Gives the first tab the same look that selectTab gives it, while the other two keep
        // their inflated or attribute styling.
        firstView.setTextColor(Color.WHITE);
    }

    @Override
    public void onClick(View view) {
        // Re-tapping the selected middle tab does nothing, because a disabled view does not
        // deliver clicks; re-tapping the first or last tab restyles it and repeats the callback.
        switch (view.getId()) {
            case R.id.tv_first_view:
                // Styling comes first, then the optional listener is notified.
                selectTab(firstView, false);
                if (onTabClickListener != null) {
                    onTabClickListener.onFirstTabClick();
                }
                break;
            case R.id.tv_middle_view:
                selectTab(middleView, true);
                if (onTabClickListener != null) {
                    onTabClickListener.onMiddleTabClick();
                }
                break;
            case R.id.tv_last_view:
                selectTab(lastView, false);
                if (onTabClickListener != null) {
                    onTabClickListener.onLastTabClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选中某个tab
     * 
     * @param selectedTabView
     *            选中的tab
     * @param isMiddle
     *            是否为中间的tab（中间tab通过禁用状态显示选中）
     */
    private void selectTab(TextView selectedTabView, boolean isMiddle) {
        ((GradientDrawable) firstView.getBackground())
                .setColor(getResources().getColor(R.color.home_page_bg_color));
        // First resets every tab to the unselected look: first and last backgrounds to the page
        // background color, middle re-enabled, and all text to the unselected color.
        middleView.setEnabled(true);
        ((GradientDrawable) lastView.getBackground())
                .setColor(getResources().getColor(R.color.home_page_bg_color));
        firstView.setTextColor(getResources().getColor(R.color.home_page_tab_view_text_color_unselected));
        middleView.setTextColor(getResources().getColor(R.color.home_page_tab_view_text_color_unselected));
        lastView.setTextColor(getResources().getColor(R.color.home_page_tab_view_text_color_unselected));
        // The middle tab is marked by disabling it rather than by recoloring its background. For
        // example, tapping middle after last leaves last filled with the page background and
        // middle disabled with white text.
        if (isMiddle) {
            selectedTabView.setEnabled(false);
        }
        else {
            ((GradientDrawable) selectedTabView.getBackground()).setColor(getResources().getColor(
                    R.color.home_page_tab_view_storke_color));
        }
        // White text marks the selected tab in both branches.
        selectedTabView.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * 设置Tab点击监听回调事件
     * 
     * @param onTabClickLinstener
     */
    public void setOnTabClickListener(OnTabClickListener onTabClickLinstener) {
        // Null is accepted and simply suppresses the callbacks.
        this.onTabClickListener = onTabClickLinstener;

    }

    /**
     * Tab点击监听回调事件
     * 
     * 
     */
    public static interface OnTabClickListener {
        /**
         * 点击第一个Tab
         */
        public void onFirstTabClick();

        /**
         * 点击第二个Tab
         */
        public void onMiddleTabClick();

        /**
         * 点击第三个Tab
         */
        public void onLastTabClick();
    }

    /**
     * Optional; onClick checks it for null before each call.
     */
    private OnTabClickListener onTabClickListener;
}
