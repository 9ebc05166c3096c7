/*
 * Compound item made of an icon and a label, both filled from the custom ZhaiYouTopItemView XML
 * attributes. The layout is inflated first so that applyAttributes has views to write to.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;

public class ZhaiYouTopItemView extends LinearLayout{

    private ImageView iconView;
    private TextView itemNameView;

    public ZhaiYouTopItemView(Context context) {
        // The one-argument constructor passes a null AttributeSet, so no attributes are applied
        // and the layout's defaults remain.
        this(context, null);
    }

    public ZhaiYouTopItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        applyAttributes(context, attrs);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The third argument true attaches the inflated layout to this LinearLayout, which is also
        // what inflate returns here.
        View rootView = inflater.inflate(R.layout.zhaiyou_top_item_view_layout, this, true);

        iconView = (ImageView) rootView.findViewById(R.id.icon_iv);
        itemNameView = (TextView) rootView.findViewById(R.id.item_name);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZhaiYouTopItemView);
        // Only attributes actually set in XML are counted, so unset ones leave the layout's
        // defaults untouched.
        int attrCount = a.getIndexCount();
        for (int i = 0; i < attrCount; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                // getIndex returns the position inside the styleable array, where 0 is the icon
                // and 1 is the name.
                case 0: // icon resource
                    int iconRes = a.getResourceId(attr, 0);
                    // Resource id 0 means no icon was given, so the layout's image is kept.
                    if (0 != iconRes) {
                        iconView.setImageResource(iconRes);
                    }
                    break;
                case 1: // item name
                    String itemName = a.getString(attr);
                    itemNameView.setText(itemName);
                    break;
            }
        }
    }

    /**
     * Gives callers the icon view.
     */
    public View getIconImage(){
        return iconView;
    }
}
