/*
 * TextView that shows or hides itself based on its own text: every setText call, including those
 * from setBadgeCount, sets visibility before the text is stored. init fixes the look (white bold
 * 11sp text, a rounded red background, centred) and installs FrameLayout layout params, which
 * setBadgeGravity and setBadgeMargin later edit. setTargetView moves the badge over another view.
 * If that view's parent is a different kind of ViewGroup, it first wraps the view in a new
 * FrameLayout.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.LogUtils;

/**
 * 未读数红点：挂在目标控件上的圆角数字；数字为0时隐藏
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // By default the badge is placed in the top-right corner of a FrameLayout parent at
        // wrap-content size.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
        }
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setPadding(dip(5), dip(1), dip(5), dip(1));
        setBadgeBackground(9, Color.parseColor("#d3321b"));
        setGravity(Gravity.CENTER);
        // Starts at count 0, which hides the badge until a count is set.
        setBadgeCount(0);
    }

    /**
     * 圆角背景，半径以dp计
     */
    private void setBadgeBackground(int dipRadius, int badgeColor) {
        int radius = dip(dipRadius);
        // Eight values give an x and a y radius for each of the four corners, all of them equal
        // here.
        float[] radii = new float[] {radius, radius, radius, radius, radius, radius, radius, radius};
        ShapeDrawable background = new ShapeDrawable(new RoundRectShape(radii, null, null));
        background.getPaint().setColor(badgeColor);
        // setBackgroundDrawable is the older name of setBackground and works on all API levels.
        setBackgroundDrawable(background);
    }

    /**
     * "0" or an empty text hides the badge; any other text shows it.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // Example: setBadgeCount(0) passes "0" and hides the badge, setBadgeCount(12) shows "12",
        // and a text of " 0" with a space stays visible.
        if (text == null || text.length() == 0 || "0".equals(text.toString())) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
        // The text is stored even when the badge is hidden, so getText still returns it.
        super.setText(text, type);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
    }

    public void setBadgeGravity(int gravity) {
        // The cast relies on the FrameLayout params from init. addView in setTargetView keeps
        // them, so the gravity applies inside the target's container.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /**
     * 外边距，单位dp
     */
    public void setBadgeMargin(int leftDip, int topDip, int rightDip, int bottomDip) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.leftMargin = dip(leftDip);
        params.topMargin = dip(topDip);
        params.rightMargin = dip(rightDip);
        params.bottomMargin = dip(bottomDip);
        setLayoutParams(params);
    }

    /**
     * 把红点挂到目标控件上：目标的父布局是FrameLayout时直接加入；否则用一个FrameLayout替换目标所在的位置，
     * 目标和红点都放进去
     */
    public void setTargetView(View target) {
        // Detaches from any earlier target first, so calling this again moves the badge. A null
        // target just leaves it detached.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        // A FrameLayout parent can stack the badge over the target directly, and because the badge
        // is added last it draws on top.
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            // The index and params are saved before removal, so the wrapper takes exactly the
            // target's slot and size.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);

            FrameLayout container = new FrameLayout(getContext());
            container.setLayoutParams(targetParams);
            // The target fills the wrapper, which now carries the target's old size.
            target.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Example: a target at index 2 of a LinearLayout with weighted params ends up inside a
            // FrameLayout at index 2 with those same params.
            parent.addView(container, index, targetParams);
            container.addView(target);
            container.addView(this);
        } else {
            LogUtils.logError("BadgeView: 目标控件没有父布局");
        }
    }

    private int dip(float dip) {
        // Every size in this class goes through here, so padding, radius and margins given in dp
        // scale with screen density.
        return DensityUtils.dip2px(getContext(), dip);
    }
}
