/*
 * Adapter that offsets every position by 3 into the shared items list, so row 0 binds the fourth
 * entry. Rows are GuirenRank4AfterView instances, reused through convertView and each given the
 * dialog.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.ohzb.ui.view.rank_list.GuirenRank4AfterView;

import java.util.List;

/**
 * 贵人榜排名4以后的列表；前三名显示在GuirenRankTop3View里，所以数量是总数减3
 */
public class RankListAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> items;
    /**
     * Passed to every row, which dismisses it after opening a profile.
     */
    private DialogFragment dialog;

    public RankListAdapter(Context context, List<T> items, DialogFragment dialog) {
        this.context = context;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        // Example: 10 items give 7 rows, while 3 or fewer items, or a null list, give none. This
        // means getItem and getView never read below the fourth entry.
        return items != null && items.size() > 3 ? items.size() - 3 : 0;
    }

    @Override
    public Object getItem(int position) {
        // Uses the same +3 offset as getView. The list is read live, so changes appear after
        // notifyDataSetChanged.
        return items.get(position + 3);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuirenRank4AfterView view;
        if (convertView == null) {
            // The dialog is fixed when the row is created, so a reused row keeps the dialog it was
            // built with.
            view = new GuirenRank4AfterView(context, dialog);
        } else {
            view = (GuirenRank4AfterView) convertView;
        }
        // Adapter position 0 shows the fourth item.
        view.bindData(items.get(position + 3), position + 3);
        return view;
    }
}
