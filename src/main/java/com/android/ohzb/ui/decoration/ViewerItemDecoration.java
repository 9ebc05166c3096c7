/*
 * Converts 5dp to pixels once in the constructor and adds it as a right-side offset to every item,
 * including the last, so the row also ends with a gap.
 */
package com.android.ohzb.ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.ohzb.util.DensityUtils;

/**
 * 直播间在线观众横向列表的间距：每个头像右侧留5dp
 */
public class ViewerItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public ViewerItemDecoration(Context context) {
        space = DensityUtils.dpToPx(context, 5.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, space, 0);
    }
}
