/*
 * Supplies text for a wheel picker from a list of integers, adding a year, month or day suffix
 * chosen by the unit type given at construction. Until setValues is called the wheel has no items.
 * configureTextView styles every item the same way.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.android.ohzb.R;

import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelAdapter extends AbstractWheelTextAdapter {
	
	/**
	 * 0 adds the year suffix, 1 the month suffix, and any other value the day suffix.
	 */
	private int unitType;
	private List<Integer> values;

	public WheelAdapter(Context context, int unitType){
        super(context);
        this.unitType=unitType;
	}
	
	@Override
	protected CharSequence getItemText(int index) {
		String unit;
		// For example, with unit type 1 the value 12 is shown as "12月".
		switch (unitType) {

            case 0:
                unit=String.valueOf(values.get(index))+"年";
                break;

            case 1:
                unit=String.valueOf(values.get(index))+"月";
                break;

            default:
                unit=String.valueOf(values.get(index))+"日";
                break;
        }
		return unit;
	}

	@Override
	public int getItemsCount() {
		return values==null?0:values.size();
	}

    @Override
    protected void configureTextView(TextView view) {
        // Opaque black, centred, a single line ending in an ellipsis when too long; the text size
        // is read in pixels from a dimension resource.
        view.setTextColor(0xFF000000);
        view.setGravity(android.view.Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.size_bigger_20sp));
	    view.setEllipsize(TextUtils.TruncateAt.END);
        view.setLines(1);
    }

	/**
	 * Stored by reference without notifying the wheel.
	 */
	public void setValues(List<Integer> values) {
		this.values = values;
	}
}
