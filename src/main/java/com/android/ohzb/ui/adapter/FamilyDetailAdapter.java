/*
 * Lists family members as charm rank rows, one FamilyDetailCharmRankListItem per member, numbered
 * from 1 in list order.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.ohzb.entity.family.FamilyDetailEntity;
import com.android.ohzb.ui.view.FamilyDetailCharmRankListItem;

import java.util.ArrayList;
import java.util.List;

public class FamilyDetailAdapter extends BaseAdapter {
    /**
     * The constructor argument replaces this empty list and may be null; getCount treats null as
     * zero rows.
     */
    private List<FamilyDetailEntity.MembersEntity> members = new ArrayList<>();
    private Context context;

    public FamilyDetailAdapter(List<FamilyDetailEntity.MembersEntity> members, Context context) {
        this.members = members;
        this.context = context;
    }

    @Override
    public int getCount() {
        return (members == null) ? 0 : members.size();
    }

    @Override
    public Object getItem(int position) {
        return (members == null) ? null : members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rank numbers are 1-based, so position 0 shows as rank 1.
        FamilyDetailEntity.MembersEntity entity = members.get(position);
        View rankListItem;
        if (convertView == null) {
            rankListItem = new FamilyDetailCharmRankListItem(context);
        } else {
            rankListItem = convertView;
        }
        ((FamilyDetailCharmRankListItem) rankListItem).setData(entity, position + 1);
        return rankListItem;
    }

}
