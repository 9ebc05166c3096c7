/*
 * Fills a grid page of gifts, each cell showing the icon, an optional sub-image, the formatted
 * price and a currency badge. The cell at checkedPosition, a field from GridPagerAdapterBase, gets
 * an opaque background and a running GIF icon; other cells get a transparent background and a
 * stopped GIF. setSelectedPosition restyles only the affected visible cells in place.
 * GiftImageLoadListener finishes each asynchronous icon load, and it checks the cell's tag before
 * setting the image.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.entity.netbean.GiftHotData.DataEntity;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.gridviewpager.GridPagerAdapterBase;
import com.android.ohzb.util.TimeFormatter;
import com.android.ohzb.util.UiUtils;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class GiftGridAdapter extends GridPagerAdapterBase {
    private Context context;
    private List<DataEntity> gifts;
    private GridView gridView;
    private static class GiftViewHolder {
        private YzImageView iconView;
        private YzImageView subImageView;
        private TextView priceView;
        private ImageView currencyView;
    }

    public GiftGridAdapter(Context context,GridView gridView){
        this.context = context;
        this.gridView = gridView;
    }
    @Override
    public int getCount() {
        // Gifts stay null until setGifts is called, and until then the grid reports no cells.
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts == null ? null : gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setGifts(List<DataEntity> gifts) {
        this.gifts = gifts;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftViewHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_gift_recharge, null);
            holder = new GiftViewHolder();
            convertView.setTag(holder);
            holder.iconView = (YzImageView) convertView.findViewById(R.id.iv_icon);
            holder.subImageView = (YzImageView) convertView.findViewById(R.id.iv_subimg);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            holder.currencyView = (ImageView) convertView.findViewById(R.id.iv_currency);
        }else{
            holder = (GiftViewHolder) convertView.getTag();
        }
        DataEntity gift = gifts.get(position);
        // The URL tag marks which gift this cell now shows, so a load that finishes after the cell
        // was recycled can be discarded.
        holder.iconView.setTag(gift.resource);
        LegacyImageLoader.loadImageSource(holder.iconView, UiUtils.addHostToUrl(gift.resource), R.mipmap.icon_gift_placehold, new GiftImageLoadListener(gift.resource, holder.iconView, position));
        if(!TextUtils.isEmpty(gift.subimg)) {
            holder.subImageView.setVisibility(View.VISIBLE);
            LegacyImageLoader.loadImage(holder.subImageView, UiUtils.addHostToUrl(gift.subimg));
        }else{
            // Hidden explicitly because a recycled cell may still show another gift's sub-image.
            holder.subImageView.setVisibility(View.GONE);
        }

        holder.priceView.setText(TimeFormatter.formatNumber(gift.price));
        holder.currencyView.setBackgroundResource(gift.currencyDrawable());
        // Styles the cell for the current selection on every bind, since recycled cells carry the
        // state of their previous position.
        updateItemState(convertView,holder,position == checkedPosition);
        return convertView;
    }

    private void updateItemState(View view,GiftViewHolder holder,boolean isSelected){
        if(isSelected){
            if(view.getBackground() != null){
                // mutate gives this view its own drawable state, so changing the alpha does not
                // alter other views that share the same background resource.
                view.getBackground().mutate().setAlpha(0xFF);
            }
            // Only a droidsonroids GifDrawable is started or stopped; static images and Glide
            // drawables are left as they are.
            if(holder.iconView.getDrawable() instanceof GifDrawable){
                GifDrawable g = (GifDrawable) holder.iconView.getDrawable();
                if(g != null && !g.isRunning()) {
                    g.start();
                }
            }
        }else{
            if(view.getBackground() != null){
                view.getBackground().mutate().setAlpha(0x0);
            }
            if(holder.iconView.getDrawable() instanceof GifDrawable){
                GifDrawable g = (GifDrawable) holder.iconView.getDrawable();
                if(g != null && g.isRunning()) {
                    g.stop();
                }
            }
        }
    }

    @Override
    public void setSelectedPosition(int selectedPosition) {
        // When no cells are laid out yet, only the position is stored, and getView applies it as
        // cells are created.
        if(gridView.getChildCount() == 0){
            checkedPosition = selectedPosition;
        }else {
            if (checkedPosition != selectedPosition) {
                if (checkedPosition != -1) {
                    // The child index is the adapter position minus the first visible position;
                    // e.g. a first visible position of 8 and a checked position of 10 give child
                    // 2.
                    View unSelectItem = gridView.getChildAt(checkedPosition - gridView.getFirstVisiblePosition());
                    // A previously selected cell that has scrolled off screen yields null and
                    // needs no restyling.
                    if (unSelectItem != null) {
                        GiftViewHolder unSelectHolder = (GiftViewHolder) unSelectItem.getTag();
                        updateItemState(unSelectItem, unSelectHolder, false);
                    }
                }
                if (selectedPosition != -1) {
                    View selectItem = gridView.getChildAt(selectedPosition - gridView.getFirstVisiblePosition());
                    GiftViewHolder selectHolder = (GiftViewHolder) selectItem.getTag();
                    updateItemState(selectItem, selectHolder, true);
                }
            }
            checkedPosition = selectedPosition;
        }
    }

    private class GiftImageLoadListener implements RequestListener<String, GlideDrawable> {
        private String url;
        private ImageView imageView;
        private int position;
        public GiftImageLoadListener(String url,ImageView imageView,int position){
            this.url = url;
            this.imageView = imageView;
            this.position = position;
        }
        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            // Returning false leaves the failure to Glide's normal handling.
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            // A mismatched tag means the cell was rebound to another gift while loading, so this
            // result is dropped.
            if(imageView.getTag().equals(url)){
                if(resource instanceof com.bumptech.glide.load.resource.gif.GifDrawable){
                    try {
                        // The Glide GIF is rebuilt from its raw bytes as a droidsonroids
                        // GifDrawable so that updateItemState can recognise it and start or stop
                        // it.
                        byte[] bytes = ((com.bumptech.glide.load.resource.gif.GifDrawable) resource).getData();
                        GifDrawable g = new GifDrawable(bytes);
                        g.setLoopCount(65535);
                        imageView.setImageDrawable(g);
                        // The GIF runs only if this cell's position is still the selection when
                        // the load finishes.
                        if(checkedPosition == position) {
                            g.start();
                        }else{
                            g.stop();
                        }
                    } catch (IOException e) {
                        // On a decode failure nothing is set on the view.
                        e.printStackTrace();
                    }
                }else{
                    imageView.setImageDrawable(resource);
                }
            }
            // Returning true tells Glide the drawable was handled here, so Glide does not set it
            // on the target itself.
            return true;
        }
    }
}
