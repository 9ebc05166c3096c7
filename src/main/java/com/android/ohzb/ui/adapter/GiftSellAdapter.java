/*
 * A list adapter for gift items that shows an icon, a name and an "x" count per row, recycling
 * rows through a holder kept in the tag. Though generic, getView casts each item to
 * GiftSellListBean.DataEntity, so the list must hold only that type.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.entity.zone.GiftSellListBean;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.util.UiUtils;

import java.util.List;

public class GiftSellAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> items;

    /**
     * @param items 物品集合
     */
    public GiftSellAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows; otherwise the count is the list size.
        return items == null || items.size() == 0 ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list instead of throwing. Otherwise the position must
        // be in range.
        return items == null || items.size() == 0 ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftViewHolder holder = null;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_zone_gift_sell_warehouse, null);
            holder = new GiftViewHolder();
            holder.iconView = (YzImageView) convertView.findViewById(R.id.yiv_gift_sell_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_gift_sell_warehouse_name);
            holder.restNumView = (TextView) convertView.findViewById(R.id.tv_gift_sell_warehouse_rest_num);
            convertView.setTag(holder);
        } else {
            holder = (GiftViewHolder) convertView.getTag();
        }

        GiftSellListBean.DataEntity entity = (GiftSellListBean.DataEntity) items.get(position);
        // The icon and name are set on every bind so a recycled row never keeps an earlier gift's
        // values.
        LegacyImageLoader.loadImage(holder.iconView, UiUtils.addHostToUrl(entity.getResource()));
        holder.nameView.setText(entity.getGiftName());

        // A total of 5, for example, shows as "x5".
        holder.restNumView.setText("x" + entity.getTotal());

        return convertView;
    }

    class GiftViewHolder {
        YzImageView iconView;
        TextView nameView;
        TextView restNumView;
    }
}
