/*
 * Shows a ranking list with three row layouts: one for the first entry, one for the second and
 * third, and one for the fourth onward. getItemViewType maps each position to one of these, and
 * getViewTypeCount declares three. That lets ListView hand back only a recycled view of the same
 * layout, which is why getView can cast convertView directly. The rank type goes to the first two
 * layouts and the display type to the last.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.ohzb.ui.view.rank_list.Contribution2to3View;
import com.android.ohzb.ui.view.rank_list.Contribution4AfterView;
import com.android.ohzb.ui.view.rank_list.ContributionNo1View;

import java.util.List;

/**
 * 只有三种不同的item_view
 */
public class ContributionAdapter<T> extends BaseAdapter {
    /**
     * Held by reference; the list is read directly on every bind.
     */
    private List<T> items;
    private Context context;

    private int displayType;
    private int rankType;

    public ContributionAdapter(Context context, List<T> items, int rankType, int displayType) {
        this.context = context;
        this.items = items;
        this.rankType = rankType;
        this.displayType = displayType;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is worked out before binding because it decides which view class convertView is
        // cast to.
        int itemViewType = getItemViewType(position);
        T contribution = items.get(position);
        switch (itemViewType) {
            case 0:
                ContributionNo1View contributionNo1View;

                if (convertView == null) {
                    contributionNo1View = new ContributionNo1View(context, rankType);
                    convertView = contributionNo1View;
                } else {
                    contributionNo1View = (ContributionNo1View) convertView;
                }
                contributionNo1View.bindData(contribution, position);

                break;
            case 1:
                Contribution2to3View contribution2To3View;

                if (convertView == null) {
                    contribution2To3View = new Contribution2to3View(context, rankType);
                    convertView = contribution2To3View;
                } else {
                    contribution2To3View = (Contribution2to3View) convertView;
                }

                contribution2To3View.bindData(contribution, position);
                break;
            case 2:
                Contribution4AfterView contribution4View;
                if (convertView == null) {
                    contribution4View = new Contribution4AfterView(context);
                    convertView = contribution4View;
                } else {
                    contribution4View = (Contribution4AfterView) convertView;
                }
                contribution4View.bindData(contribution, position, displayType);
                break;
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewType;
        // Position 0 gives type 0, positions 1 and 2 give type 1, and position 3 or later gives
        // type 2.
        if (position == 0) {// 第一列
            itemViewType = 0;
        } else if (position > 0 && position <= 2) {// 第二、三列
            itemViewType = 1;
        } else {
            itemViewType = 2;// 第四列及以后
        }
        return itemViewType;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of types getItemViewType can return.
        return 3;
    }


}
