/*
 * Shows one line made of three text views side by side, using the horizontal default of
 * LinearLayout. The center text is styled apart from the text on either side. The constructor
 * reads each part's initial text, pixel size and color from XML attributes. The side defaults are
 * 12sp and gray5_color, and the center default is 20sp and orange_text_color. setTexts,
 * setTextAroundKeyword and the size and color setters change these values later.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.util.DensityUtils;

public class HongBaoTipsView extends LinearLayout {

    private TextView leftText;
    private TextView centerText;
    private TextView rightText;

    public HongBaoTipsView(Context context) {
        this(context, null);
    }

    public HongBaoTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The text views are created before the attributes are read, because every read below
        // writes into them.
        initViews(context);

        // Attributes are read by index into the HongBaoTipsView styleable. Indices 0, 1 and 2 are
        // the left text, color and size. Indices 5, 6 and 7 are the center text, color and size.
        // Indices 3, 4 and 8 are the right text, size and color.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HongBaoTipsView);

        // An absent or empty string leaves the text view's current text unchanged.
        String leftText = ta.getString(0);
        if (!TextUtils.isEmpty(leftText)) {
            this.leftText.setText(leftText);
        }
        // The size is read in pixels and applied with COMPLEX_UNIT_PX, so it is not scaled by the
        // display density a second time.
        int leftTextSize = ta.getDimensionPixelSize(2, DensityUtils.sp2px(context, 12));
        this.leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        int leftColor = ta.getColor(1, context.getResources().getColor(R.color.gray5_color));
        this.leftText.setTextColor(leftColor);

        String centerText = ta.getString(5);
        if (!TextUtils.isEmpty(centerText)) {
            this.centerText.setText(centerText);
        }
        int centerTextSize = ta.getDimensionPixelSize(7, DensityUtils.sp2px(context, 20));
        this.centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, centerTextSize);
        int centerColor = ta.getColor(6, getResources().getColor(R.color.orange_text_color));
        this.centerText.setTextColor(centerColor);

        String rightText = ta.getString(3);
        if (!TextUtils.isEmpty(rightText)) {
            this.rightText.setText(rightText);
        }
        int rightTextSize = ta.getDimensionPixelSize(4, DensityUtils.sp2px(context, 12));
        this.rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        int rightColor = ta.getColor(8, context.getResources().getColor(R.color.gray5_color));
        this.rightText.setTextColor(rightColor);

        // The TypedArray is not read after this point, so it can be returned here.
        ta.recycle();
    }

    private void initViews(Context context) {
        leftText = new TextView(context);
        addView(leftText);
        centerText = new TextView(context);
        addView(centerText);
        rightText = new TextView(context);
        addView(rightText);
    }

    public void setTexts(String left, String center, String right) {
        leftText.setText(left);
        centerText.setText(center);
        rightText.setText(right);
    }

    /**
     * Splits text at the first occurrence of keyword. For text "abcKEYdef" and keyword "KEY",
     * indexOf gives 3, so left is "abc", center is "KEY", and right starts at 3 + 3 = 6, giving
     * "def". The keyword must occur in text, otherwise indexOf returns -1 and substring(0, -1)
     * throws StringIndexOutOfBoundsException.
     */
    public void setTextAroundKeyword(String text, String keyword) {
        int keywordLoc = text.indexOf(keyword);
        String left = text.substring(0, keywordLoc);
        String center = keyword;
        String right = text.substring(keywordLoc + keyword.length());
        setTexts(left, center, right);
    }

    /**
     * Sizes are taken as pixels, as in the constructor.
     */
    public void setLeftTextSize(float pixel) {
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixel);
    }

    public void setRightTextSize(float pixel) {
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixel);
    }

    /**
     * Sets the same pixel size on both side texts and leaves the center text alone.
     */
    public void setLeftRightTextSize(float pixel) {
        setLeftTextSize(pixel);
        setRightTextSize(pixel);
    }

    public void setLeftRightTextColor(int color) {
        leftText.setTextColor(color);
        rightText.setTextColor(color);
    }

    public void setCenterTextSize(float pixel) {
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixel);
    }

    public void setCenterTextColor(int color) {
        centerText.setTextColor(color);
    }
}
