/*
 * Builds a row of text tabs from one dash-separated title attribute and slides an arrow image
 * under the tapped tab. Clicking a tab resets tab colors, moves the arrow with a translate
 * animation from the last recorded x to the tab's left edge, and plays a scale bounce on the tab.
 * When the move finishes, the animation listener colors the selected tab and reports its index to
 * the registered OnTabClickListener, so the callback lags the tap by the animation duration. A tab
 * whose title equals hiddenLabel starts hidden and can be shown later through setTabVisible.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.util.DensityUtils;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

import java.util.ArrayList;
import java.util.List;

public class TabArrowIndicatorView extends RelativeLayout implements
        View.OnClickListener
{

    public interface OnTabClickListener
    {
        void onTabClick(int index);
    }

    private ImageView arrowView;
    private LinearLayout container;
    private CharSequence text;
    private int normalTextColor;
    private int selectedTextColor;
    /**
     * Left offset, in container coordinates, where the arrow currently rests; the start point of
     * the next translation.
     */
    private int indicatorX;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;
    private int animationDuration;
    private int arrowResId;
    private int textSize;

    private TextView selectedView;
    private TextView leftTextView;
    /**
     * Tab built from the hiddenLabel title; stays null when no title matches.
     */
    private TextView hiddenView;
    private List<TextView> tabViews = new ArrayList<TextView>();
    private OnTabClickListener tabClickListener;
    private TranslateAnimation moveAnimation;

    /**
     * A title equal to this string produces a tab that starts GONE.
     */
    private String hiddenLabel = "福利";

    public TabArrowIndicatorView(Context context)
    {
        this(context, null);
    }

    public TabArrowIndicatorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        loadAttributes(context, attrs);
        buildTabs(context);
    }

    /**
     * The dimension defaults are raw pixel values, not dp: 2, 25, 10 and 10 for padding and 45 for
     * text size.
     */
    private void loadAttributes(Context context, AttributeSet attrs)
    {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.TabArrowIndicatorView);

        text = typedArray
                .getText(R.styleable.TabArrowIndicatorView_title_text);

        paddingLeft = (int) typedArray
                .getDimension(
                        R.styleable.TabArrowIndicatorView_title_padding_left,
                        2);
        paddingRight = (int) typedArray
                .getDimension(
                        R.styleable.TabArrowIndicatorView_title_padding_right,
                        25);
        paddingTop = (int) typedArray.getDimension(
                R.styleable.TabArrowIndicatorView_title_padding_top, 10);
        paddingBottom = (int) typedArray.getDimension(
                R.styleable.TabArrowIndicatorView_title_padding_bottom, 10);
        textSize = (int) typedArray
                .getDimension(
                        R.styleable.TabArrowIndicatorView_title_text_size, 45);

        normalTextColor = typedArray.getColor(
                R.styleable.TabArrowIndicatorView_title_text_color_normal,
                0xff000000);

        selectedTextColor = typedArray
                .getColor(
                        R.styleable.TabArrowIndicatorView_title_text_color_selected,
                        getResources()
                                .getColor(R.color.orange_text_color));

        animationDuration = typedArray
                .getInt(R.styleable.TabArrowIndicatorView_animation_duration,
                        100);

        arrowResId = typedArray
                .getResourceId(
                        R.styleable.TabArrowIndicatorView_indicator_arrow_image,
                        R.mipmap.icon_indicator_arrow);

        typedArray.recycle();
    }

    private void buildTabs(Context context)
    {

        // For example "A-B-C" gives three tabs; a title with no dash gives one part, so nothing is
        // built and arrowView stays null.
        final String[] titles = text.toString().split("-");
        if (titles == null || titles.length <= 1)
        {
            return;
        }

        LinearLayout.LayoutParams layoutParams;

        container = new LinearLayout(context);
        container.setId(R.id.tabArrowIndicatorView_llcontainer);
        layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        for (int i = 0; i < titles.length; i++)
        {
            TextView tv = new TextView(getContext());

            if (titles[i].equals(hiddenLabel))
            {
                tv.setVisibility(View.GONE);
                hiddenView = tv;
            }
            else
            {
                tv.setVisibility(View.VISIBLE);
            }
            tv.setText(titles[i]);
            // Unit 0 is pixels, matching the pixel value read from the attribute.
            tv.setTextSize(0, textSize);
            // The first tab starts selected, so the arrow's initial position 0 lines up with it.
            if (i == 0)
            {
                selectedView = tv;
                leftTextView = tv;
                tv.setTextColor(selectedTextColor);
            }
            else
            {
                tv.setTextColor(normalTextColor);
            }

            tv.setOnClickListener(this);
            // The tag holds the tab's index and is what the listener later receives.
            tv.setTag(i);
            if (i == titles.length - 1)
            {
                // The last tab gets a small 4 dp right padding instead of paddingRight, so no wide
                // gap trails the row.
                tv.setPadding(paddingLeft, paddingTop,DensityUtils.dpToPx(4.0F) , paddingBottom);
            }
            else
            {
                tv.setPadding(paddingLeft, paddingTop, paddingRight,
                        paddingBottom);
            }

            container.addView(tv, layoutParams);

            tabViews.add(tv);
        }

        LayoutParams containerParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        containerParams.addRule(CENTER_IN_PARENT);
        addView(container, containerParams);

        arrowView = new ImageView(getContext());
        arrowView.setImageResource(arrowResId);
        LayoutParams indicatorParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        // Aligning the arrow's left edge to the container makes a tab's getLeft inside the
        // container a valid x offset for the arrow.
        indicatorParams.addRule(ALIGN_LEFT, container.getId());
        addView(arrowView, indicatorParams);
    }

    /**
     * For example, moving from the first tab to one whose left is 120 px translates 0 to 120;
     * setFillAfter keeps the arrow at 120 after the animation ends.
     */
    private void animateIndicator(int x)
    {
        moveAnimation = new TranslateAnimation(indicatorX, x, 0, 0);
        moveAnimation.setDuration(animationDuration);
        moveAnimation.setFillAfter(true);
        moveAnimation.setAnimationListener(animationListener);
        arrowView.startAnimation(moveAnimation);
    }

    private Animation.AnimationListener animationListener = new Animation.AnimationListener()
    {
        @Override
        public void onAnimationStart(Animation animation)
        {
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {
        }

        @Override
        public void onAnimationEnd(Animation animation)
        {

            // Coloring is deferred to here, so during the move every visible tab shows the normal
            // color.
            selectedView.setTextColor(selectedTextColor);

            if (tabClickListener != null)
                tabClickListener.onTabClick((Integer) selectedView.getTag());
        }
    };

    /**
     * Scales the tab to 90%, then 120%, then back to full size over 100 ms.
     */
    private void playBounce(View target)
    {
        ObjectAnimator scaleDown = ObjectAnimator
                .ofPropertyValuesHolder(
                        target,
                        PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.9f,
                                1.2f, 1.0f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.9f,
                                1.2f, 1.0f));
        scaleDown.setDuration(100);

        scaleDown.start();

    }

    public View getLeftTextView()
    {
        return leftTextView;
    }

    @Override
    public void onClick(View v)
    {
        // Tapping the already selected tab does nothing, so the listener is not called again for
        // it.
        if (v != selectedView)
        {
            selectedView = (TextView) v;
            for (TextView textView : tabViews)
            {
                // Only the hidden tab is skipped, and only while it is GONE; once setTabVisible
                // shows it, it is reset like the rest.
                if (textView == hiddenView && View.GONE == hiddenView.getVisibility())
                {
                    continue;
                }else {
                    textView.setTextColor(normalTextColor);
                }
            }

            final int toX = v.getLeft();
            animateIndicator(toX);
            // 缩放动画
            playBounce(selectedView);
            // Recorded after starting the animation, because animateIndicator needs the previous
            // value as its start.
            indicatorX = toX;
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener)
    {
        this.tabClickListener = listener;
    }

    /**
     * An index equal to or larger than the tab count is ignored; selection and arrow position are
     * not changed.
     */
    public void setTabVisible(boolean visible, int index)
    {
        if (null != tabViews && index < tabViews.size())
        {
            if (visible)
            {
                tabViews.get(index).setVisibility(View.VISIBLE);
            }
            else
            {
                tabViews.get(index).setVisibility(View.GONE);
            }
        }
    }

}
