/*
 * Shows a list of bitmaps as grid cells, each a square image a quarter of the screen wide, reusing
 * inflated cells through a ViewHolder kept in the view tag. Only the cell at the final position is
 * enabled and forwards taps to the listener given to setClickListener.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.ohzb.R;
import com.android.ohzb.util.ScreenUtils;

import java.util.List;

public class BitmapGridAdapter extends BaseAdapter {

    /**
     * Held by reference; setBitmaps only swaps the list, so the grid redraws only after the caller
     * invokes notifyDataSetChanged.
     */
    private List<Bitmap> bitmaps;
    private Context context;
    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public BitmapGridAdapter(List<Bitmap> bitmaps, Context context) {
        this.bitmaps = bitmaps;
        this.context = context;
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

    @Override
    public int getCount() {
    	return bitmaps.size();
    }

    @Override
    public Object getItem(int position) {
    	return bitmaps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so item ids cannot tell cells apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater
					.from(context)
					.inflate(R.layout.report_pic_gridview_item, null, false);
			viewHolder = new ViewHolder();
			// For example, a 1080 px wide screen gives 270 x 270 px images; the size is applied
			// only when a cell is first inflated, so reused cells keep it.
			int screenWidth = ScreenUtils.getScreenWidth(context);
        	LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					screenWidth / 4,
					screenWidth / 4);
			viewHolder.image=(ImageView)convertView.findViewById(R.id.pic_show_iv);
			viewHolder.image.setLayoutParams(param);
			convertView.setTag(viewHolder);
		} else {
			viewHolder=(ViewHolder)convertView.getTag();
		}
		// Enabled state and listener are set on every bind, because a reused cell may have sat at
		// the final position before and must be disabled again.
		viewHolder.image.setImageBitmap(bitmaps.get(position));
		// 列表的最后一个位置有点击事件
		if(position == bitmaps.size() -1) {
			convertView.setEnabled(true);
			convertView.setOnClickListener(clickListener);
		} else
			convertView.setEnabled(false);
        return convertView;
    }

    public class ViewHolder {
		public ImageView image;
	}
}
