/*
 * Renders a short text label whose text color and 1 px rounded stroke share one of five palette
 * colors. The two-argument constructor reads the XML attributes by index (text, text size, four
 * paddings, color ordinal) and applies each through the same public setters that callers use.
 * setAcqLabelColor maps an AcqLabelColor to one of the applyColorN methods, and randomizeColor
 * picks one of the five uniformly. initView must run before any setter, because every setter
 * writes to labelText or to its background.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.StringUtils;

import java.util.Random;

/**
 * Description: 带彩色描边的标签   <br>
 */
public class AcqLabelView extends LinearLayout {
    private TextView labelText;

    /**
     * Palette shared by all instances; each applyColorN uses one value for both the text color and
     * the stroke.
     */
    static int colorPink = Color.parseColor("#fd97c1");
    static int colorOrange = Color.parseColor("#fb7f54");
    static int colorYellow = Color.parseColor("#f8b953");
    static int colorGreen = Color.parseColor("#8cd981");
    static int colorPurple = Color.parseColor("#c395e5");


    public AcqLabelView(Context context) {
        super(context);
        initView(context);
    }

    public AcqLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // Styleable values are read by position: 0 is the text, 1 the text size, 2 to 5 the left,
        // top, right and bottom padding, and 6 the color ordinal, so the indexes must follow the
        // order in which the attributes are declared.
        TypedArray a = context.obtainStyledAttributes(attrs, com.android.ohzb.R.styleable.AcqLabelView);
        String text = a.getString(0);
        // The fallback of 12 is returned as raw pixels, and setAcqLabelTextSize applies it with
        // COMPLEX_UNIT_PX, so the default size is 12 px, not 12 sp.
        int textSize = a.getDimensionPixelSize(1, 12);
        setAcqLabelTextSize(textSize);
        if (!TextUtils.isEmpty(text)) {
            setAcqLabelText(text);
        }

        // -1 marks a missing color attribute, and then no color is applied. Any other value goes
        // to fromOrdinal, which throws unless it is 0 to 4.
        int colorEnumVal = a.getInt(6, -1);
        if (colorEnumVal != -1) {
            AcqLabelColor colorEnum = AcqLabelColor.fromOrdinal(colorEnumVal);
            setAcqLabelColor(colorEnum);
        }
        //init padding
        int padLeft = a.getDimensionPixelSize(2, DensityUtils.dpToPx(context, 5f));
        int padTop = a.getDimensionPixelSize(3, DensityUtils.dpToPx(context, 2f));
        int padRight = a.getDimensionPixelSize(4, DensityUtils.dpToPx(context, 5f));
        int padBottom = a.getDimensionPixelSize(5, DensityUtils.dpToPx(context, 2f));
        setLabelPadding(padLeft, padTop, padRight, padBottom);

        // Recycled only after the last attribute read; any read after this point would be invalid.
        a.recycle();

    }

    private void initView(Context context) {
        View.inflate(context, R.layout.common_acq_lable_bg, this);
        labelText = (TextView) findViewById(R.id.acq_tv_center);
    }

    public void setAcqLabelTextSize(float sizeInPx) {
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeInPx);
    }

    public void setAcqLabelText(String text) {
        // Longer text is cut down: when StringUtils.byteLength reports more than 12, the text
        // becomes truncateByBytes(text, 12) followed by "...". Null or empty text skips the check
        // and is set as it is.
        if (!TextUtils.isEmpty(text) && StringUtils.byteLength(text) > 12) {
            text = StringUtils.truncateByBytes(text, 12) + "...";
        }

        labelText.setText(text);
    }

    public void setLabelPadding(int left, int top, int right, int bottom) {
        labelText.setPadding(left, top, right, bottom);
    }

    public void randomizeColor() {
        AcqLabelColor color = getRandomAcqLabelEnum();
        setAcqLabelColor(color);
    }

    private AcqLabelColor getRandomAcqLabelEnum() {
        // nextInt(values().length) yields 0 to 4, so the fromOrdinal call below can never throw.
        Random random = new Random();
        return AcqLabelColor.fromOrdinal(random.nextInt(AcqLabelColor.values().length));
    }

    private void setAcqLabelBackgroundColor(int color) {
        // The cast requires the background from the inflated layout to be a GradientDrawable. The
        // stroke is always 1 px, and the 20 dp corner radius is set again on every color change.
        GradientDrawable drawable = (GradientDrawable) labelText.getBackground();
        drawable.setStroke(1, color);
        drawable.setCornerRadius(DensityUtils.dpToPx(getContext(), 20f));
    }


    public void setAcqLabelColor(AcqLabelColor acqLabelColor) {
        // A null argument makes the enum switch throw a NullPointerException. Each of the five
        // constants has its own case.
        switch (acqLabelColor) {
            case COLOR_1:
                applyColor1();
                break;
            case COLOR_2:
                applyColor2();
                break;
            case COLOR_3:
                applyColor3();
                break;
            case COLOR_4:
                applyColor4();
                break;
            case COLOR_5:
                applyColor5();
                break;
        }
    }

    public void applyColor1() {
        labelText.setTextColor(colorPink);
        setAcqLabelBackgroundColor(colorPink);
    }

    public void applyColor2() {
        labelText.setTextColor(colorOrange);
        setAcqLabelBackgroundColor(colorOrange);
    }

    public void applyColor3() {
        labelText.setTextColor(colorYellow);
        setAcqLabelBackgroundColor(colorYellow);
    }

    public void applyColor4() {

        labelText.setTextColor(colorGreen);
        setAcqLabelBackgroundColor(colorGreen);
    }

    public void applyColor5() {
        labelText.setTextColor(colorPurple);
        setAcqLabelBackgroundColor(colorPurple);
    }

    public enum AcqLabelColor {
        COLOR_1, COLOR_2, COLOR_3, COLOR_4, COLOR_5;

        /**
         * Example: fromOrdinal(2) returns COLOR_3, while 5 or -1 throws IndexOutOfBoundsException.
         */
        public static AcqLabelColor fromOrdinal(int ordinal) {
            if (ordinal < 0 || ordinal >= values().length) {
                throw new IndexOutOfBoundsException("Invalid ordinal!");
            }
            return values()[ordinal];
        }
    }
}
