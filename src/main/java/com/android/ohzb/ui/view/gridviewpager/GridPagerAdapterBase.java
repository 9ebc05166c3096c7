/*
 * Subclasses read checkedPosition when drawing their items, and setSelectedPosition stores a new
 * in-page index and calls notifyDataSetChanged so the grid redraws.
 */
package com.android.ohzb.ui.view.gridviewpager;

import android.widget.BaseAdapter;

/**
 * GridViewPager一页的适配器，记录该页中选中的位置（页内位置，-1为未选中）
 */
public abstract class GridPagerAdapterBase extends BaseAdapter {
    protected int checkedPosition = -1;

    public void setSelectedPosition(int selectedPosition) {
        checkedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
