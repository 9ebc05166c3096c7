/*
 * Converts 8dp to pixels once in the constructor and gives every item except the first a top
 * offset of that size, so gaps fall only between rows.
 */
package com.android.ohzb.ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.ohzb.util.DensityUtils;

/**
 * 直播间家族成员竖向列表的间距：除第一项外每项上方留8dp
 */
public class FamilyItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public FamilyItemDecoration(Context context) {
        space = DensityUtils.dpToPx(context, 8.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition returns NO_POSITION (-1) for a view whose position is unknown.
        // Since -1 is not 0, such a view still gets the gap.
        outRect.set(0, parent.getChildAdapterPosition(view) == 0 ? 0 : space, 0, 0);
    }
}
