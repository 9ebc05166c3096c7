/*
 * Builds share-target cells entirely in code: each is a RelativeLayout with a square icon centred
 * at the top and a white glowing label centred below it. Every getView call builds a new cell and
 * ignores convertView. The cell carries LinearLayout params with zero width, weight 1 and 20 dp
 * top and bottom margins.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.entity.share.ShareBean;
import com.android.ohzb.util.DensityUtils;

import java.util.List;

public class ShareAdapter extends BaseAdapter {
    /**
     * A fixed id lets the label's BELOW rule refer to the image.
     */
    private static final int IMAGE_ID = R.id.image_view;
    private Context context;
    private List<ShareBean> shares;
    private int iconSize;

    @Override
    public Object getItem(int position) {
        return getShare(position);
    }

    public ShareAdapter(Context context, List<ShareBean> shares) {
        this.context = context;
        this.shares = shares;

        // The icon edge length is read once, in pixels, and used for both width and height.
        iconSize = context.getResources().getDimensionPixelSize(R.dimen.room_member_head_width);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is only asked for positions when a list exists.
        return shares == null ? 0 : shares.size();
    }

    public ShareBean getShare(int position) {
        // Null for a null list; a non-null list with an out-of-range position throws
        // IndexOutOfBoundsException.
        return shares == null ? null : shares.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout layout = new RelativeLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.topMargin = DensityUtils.dpToPx(context, 20);
        layoutParams.bottomMargin = DensityUtils.dpToPx(context, 20);

        ImageView image = new ImageView(context);
        image.setId(IMAGE_ID);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(shares.get(position).resId);
        RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(iconSize,iconSize);
        imageParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(image, imageParam);

        TextView textView = new TextView(context);
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.size_small_12sp);
        // The dimension is already converted to pixels, so the size is applied in PX units to
        // avoid scaling it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(Color.WHITE);
        // Radius 8 with zero offset in white gives an even glow around the text.
        textView.setShadowLayer(8f, 0f, 0f, Color.WHITE);
        textView.setText(shares.get(position).name);
        RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textParam.addRule(RelativeLayout.BELOW, image.getId());
        textParam.topMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_smallest);
        layout.addView(textView, textParam);

        layout.setLayoutParams(layoutParams);
        return layout;
    }
}
