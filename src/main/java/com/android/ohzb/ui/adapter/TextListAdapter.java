/*
 * Builds a new styled TextView for each string row and ignores convertView, so no row is recycled.
 * The last two rows are styled apart from the rest: the next-to-last row gets a last-item
 * background, and the last row gets a cancel background with larger top and bottom margins.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.util.DensityUtils;

import java.util.List;

public class TextListAdapter extends BaseAdapter {
	private Context context;
	private List<String> items;

	public TextListAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView itemView = new TextView(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// Default spacing is 0.5 dp above the row and 11 dp on each side, converted to pixels.
		layoutParams.topMargin = DensityUtils.dip2px(context,0.5f);
		layoutParams.leftMargin = DensityUtils.dip2px(context,11);
		layoutParams.rightMargin = DensityUtils.dip2px(context,11);
		itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
		// The dimension is already in pixels, so the size unit is COMPLEX_UNIT_PX.
		itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.size_big_17sp));
		itemView.setText(items.get(position));
		itemView.setGravity(Gravity.CENTER_HORIZONTAL);
		itemView.setPadding(0, DensityUtils.dip2px(context, 12), 0, DensityUtils.dip2px(context, 12));
		// With 3 items, position 1 gets this background and position 2 the cancel one; with 1 item
		// only the cancel branch can match, since size - 2 is -1.
		if(position == items.size() - 2) {
			itemView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_change_sex_last_item));
		}
		// The last row replaces both the white background and the default top margin set above.
		if(position == items.size() - 1) {
			layoutParams.topMargin = DensityUtils.dip2px(context,4);
			layoutParams.bottomMargin = DensityUtils.dip2px(context,9);
			itemView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_change_sex_cancel));
		}
		itemView.setLayoutParams(layoutParams);
		return itemView;
	}
}
