/*
 * Lists family rankings starting from the second entry of the given list; this adapter never shows
 * the first entry. Every position is shifted by one when the list is read, so row 0 shows the
 * entry at index 1.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.ohzb.entity.FamilyRankListBean;
import com.android.ohzb.ui.view.rank_list.CharmRichFamily2AfterView;

import java.util.List;

public class FamilyRankAdapter extends BaseAdapter {
    private Context context;
    private List<FamilyRankListBean.RanklistEntity> ranks;

    public FamilyRankAdapter(Context context, List<FamilyRankListBean.RanklistEntity> ranks) {
        this.context = context;
        this.ranks = ranks;
    }

    @Override
    public int getCount() {
        // For example, five entries give four rows. The list must not be null, since isEmpty is
        // called on it directly.
        return ranks.isEmpty() ? 0 : ranks.size() - 1;
    }

    @Override
    public Object getItem(int position) {
        return ranks.isEmpty() ? null : ranks.get(position + 1);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FamilyRankListBean.RanklistEntity entity = ranks.get(position + 1);
        CharmRichFamily2AfterView rankListItem;
        if (convertView == null) {
            rankListItem = new CharmRichFamily2AfterView(context);
            convertView = rankListItem;
        } else {
            rankListItem = (CharmRichFamily2AfterView) convertView;
        }
        // The number passed is the entry's index in the full list, so row 0 shows entry 1 with the
        // number 1.
        rankListItem.bindData(entity, position + 1);
        return convertView;
    }
}
