/*
 * One row of a member popup: a text label and an optional divider line inflated from
 * member_popup_window_item_layout. When the row is built from XML, custom attributes set the
 * label's size, text and color and whether the line shows. The public setters change color and
 * text later.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;

public class MemberPopupWindowItemView extends LinearLayout {

    private TextView itemName;

    private View lineView;

    public MemberPopupWindowItemView(Context context) {
        // This constructor does not inflate the layout, so itemName and lineView stay null; the
        // setters below check itemName for that.
        super(context);
    }

    public MemberPopupWindowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come first because applyAttributes writes into itemName and lineView.
        initView(context);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MemberPopupWindowItemView);
        // getIndexCount covers only the attributes actually set, so unset ones leave the layout's
        // defaults in place.
        int count = attributes.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = attributes.getIndex(i);
            // Indices are matched by number, so cases 0 to 3 line up only while the
            // MemberPopupWindowItemView styleable keeps its entries in this order.
            switch (attr) {
                case 0:
                    float size = attributes.getDimension(attr, 0);
                    // A zero size, null text or zero color counts as not given and is skipped, so
                    // a color value of 0 cannot be applied this way.
                    if (0 != size) {
                        itemName.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                    }
                    break;
                case 1:
                    String text = attributes.getString(attr);
                    if (null != text) {
                        itemName.setText(text);
                    }
                    break;
                case 2:
                    int txtColor = attributes.getColor(attr, 0);
                    if (txtColor != 0) {
                        itemName.setTextColor(txtColor);
                    }
                    break;
                case 3:
                    boolean isShow = attributes.getBoolean(attr, false);
                    // Unlike the other attributes, a present divider flag always decides
                    // visibility, hiding the line when false.
                    if (isShow) {
                        lineView.setVisibility(View.VISIBLE);
                    } else {
                        lineView.setVisibility(View.GONE);
                    }
                    break;
            }
        }


    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.member_popup_window_item_layout, this, true);
        itemName = (TextView) view.findViewById(R.id.item_name);
        lineView = (View) view.findViewById(R.id.line);
    }


    public void setItemTextColor(int color) {
        if (itemName != null) {
            itemName.setTextColor(color);
        }
    }

    public void setItemTextContent(String content) {
        if (itemName != null) {
            itemName.setText(content);
        }
    }


}
