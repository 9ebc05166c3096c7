/*
 * Adapter for a vertical option menu whose rows are TextViews built in code and styled by
 * position. The first row, the row before the last and the last row get their own backgrounds, and
 * the last row gets its own margins. Subclasses can adjust a row after styling by overriding
 * onItemStyled.
 */
package com.android.ohzb.ui.adapter;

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

/**
 * 选择列表适配器
 */
public class OptionListAdapter extends BaseAdapter {
    private List<String> items;

    public OptionListAdapter(List<String> items) {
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
        // Each call makes a new TextView and ignores convertView, so styleItemView always starts
        // from a plain view.
        TextView itemView = new TextView(parent.getContext());
        styleItemView(itemView, position, items);
        return itemView;

    }

    /**
     * Empty hook called last in styleItemView, so an override sees the final style and may change
     * it.
     */
    public void onItemStyled(int position, TextView itemView) {
    }

    /**
     * 封装按照钮样式设置代码
     */

    public void styleItemView(TextView itemView, int position, List<String> items) {
        // Base params for middle rows: full width, a half-dp top gap and 11 dp side margins. Later
        // branches change them for the last row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtils.dpToPx(itemView.getContext(), 0.5f);
        layoutParams.leftMargin = DensityUtils.dpToPx(itemView.getContext(), 11);
        layoutParams.rightMargin = DensityUtils.dpToPx(itemView.getContext(), 11);
        itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.white));
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getContext().getResources().getDimensionPixelSize(R.dimen.size_big_17sp));
        itemView.setText(items.get(position));
        itemView.setGravity(Gravity.CENTER_HORIZONTAL);
        itemView.setPadding(0, DensityUtils.dpToPx(itemView.getContext(), 12), 0, DensityUtils.dpToPx(itemView.getContext(), 12));
        if (position == items.size() - 1) {
            // For the last row, the cancel background set at the end of this block is the one that
            // stays. Its 4 dp top and 9 dp bottom margins set it apart from the options above.
            itemView.setBackgroundDrawable(itemView.getContext().getResources().getDrawable(R.drawable.shape_change_sex_last_item));
            layoutParams.topMargin = DensityUtils.dpToPx(itemView.getContext(), 4);
            layoutParams.bottomMargin = DensityUtils.dpToPx(itemView.getContext(), 9);
            itemView.setBackgroundDrawable(itemView.getContext().getResources().getDrawable(R.drawable.shape_change_sex_cancel));
        }
        // With three or more items, the first row gets the hint background and the row before the
        // last gets the last-item background. With exactly two, the first row also gets the cancel
        // background. Fewer than two throws. Example: for 4 items, row 0 is hint, row 1 stays
        // white, row 2 is last-item and row 3 is cancel.
        if (items.size() >= 3) {
            if (position == 0) {
                itemView.setBackgroundDrawable(itemView.getContext().getResources().getDrawable(R.drawable.shape_change_sex_hint));
            } else if (position == items.size() - 2) {
                itemView.setBackgroundDrawable(itemView.getResources().getDrawable(R.drawable.shape_change_sex_last_item));
            }
        } else if (items.size() >= 2) {
            if (position == 0) {
                itemView.setBackgroundDrawable(itemView.getContext().getResources().getDrawable(R.drawable.shape_change_sex_cancel));
            }
        } else {
            // A single-item list fails here, as soon as its only row is styled.
            throw new RuntimeException("按键数不能小于2");
        }

        itemView.setLayoutParams(layoutParams);
        onItemStyled(position, itemView);
    }

}
