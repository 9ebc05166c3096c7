/*
 * Shows a grid of received gifts, each cell holding the gift image, its name and its count with an
 * "x" in front. A cell is inflated once and reused through a GiftViewHolder kept in its tag, and
 * the holder fills the views from the ZoneReceiveGiftEntity getters.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.entity.zone.ZoneReceiveGiftEntity;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.ui.view.YzImageView;

import java.util.List;

public class ZoneGiftAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is held directly; a null list makes the grid empty.
     */
    private List<ZoneReceiveGiftEntity> gifts;
    
    public ZoneGiftAdapter(Context context,List<ZoneReceiveGiftEntity> list)
    {
        this.context = context;
        this.gifts = list;
    }
    
    @Override
    public int getCount() {
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts == null ? null : gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftViewHolder holder;
        if (convertView == null) {
            holder = new GiftViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.zone_receive_gift_grid_adapter, null, false);
            holder.giftImage = (YzImageView) convertView.findViewById(R.id.zone_gift_image_view);
            holder.giftName = (TextView) convertView.findViewById(R.id.zone_gift_name);
            holder.giftCount = (TextView) convertView.findViewById(R.id.zone_gift_count);
            convertView.setTag(holder);
        } else {
            holder = (GiftViewHolder) convertView.getTag();
        }
        // The grid asks only for positions below getCount, so a null list never reaches this line.
        holder.bindGift(gifts.get(position));
        return convertView;
    }

    public class GiftViewHolder {
        public YzImageView giftImage;
        public TextView giftName;
        public TextView giftCount;

        public void bindGift(ZoneReceiveGiftEntity giftEntity) {
            // A null entry leaves the recycled cell showing whatever it last displayed.
            if (giftEntity != null) {
                LegacyImageLoader.loadImage(giftImage,giftEntity.getmGifturl());
                giftName.setText(giftEntity.getmGiftName());
                // For example, a count of 3 shows as "x3".
                giftCount.setText("x" + giftEntity.getmGiftCount());
            }
        }
    }
}
