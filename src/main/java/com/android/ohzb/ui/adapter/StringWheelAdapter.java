/*
 * Supplies a string array to a wheel widget. The item count and each item's text come from the
 * array passed to setValues, and every item text view is styled as single-line, centered, black,
 * size 18 text that ends in an ellipsis.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * describe:滚轮字符串适配器.
 */

public class StringWheelAdapter extends AbstractWheelTextAdapter {

    private String[] values;

    public StringWheelAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    public void setValues(String[] values) {
        this.values = values;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // With no array, every index reads as empty text; with an array, the index must be below
        // its length.
        return values == null ? "" : values[index];
    }

    @Override
    protected void configureTextView(TextView view) {
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(18);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setLines(1);
    }

    private Context mContext;

    @Override
    public void notifyDataChangedEvent() {
        super.notifyDataChangedEvent();
    }


    @Override
    public int getItemsCount() {
        return values == null ? 0 : values.length;
    }

}
