/*
 * Shows a list of group rows, inflating zhai_group_item_layout once per recycled view and keeping
 * a ZhaiGroupViewHolder in its tag. Each bind loads the header image from one fixed address, the
 * same for every row.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.ohzb.R;
import com.android.ohzb.helper.ImageLoaderHelper;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.YzTextView;
import com.android.ohzb.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ZhaiGroupAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with its argument, which may be null; getCount then
     * reports 0.
     */
    private List<Object> items = new ArrayList<Object>();
    private Context context;

    public ZhaiGroupAdapter(List<Object> items, Context context) {
        super();
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZhaiGroupViewHolder viewHolder;

        if (convertView == null) {
            // Inflated with no parent and attachToRoot false, because ListView adds the returned
            // view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.zhai_group_item_layout, null, false);
            viewHolder = new ZhaiGroupViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ZhaiGroupViewHolder) convertView.getTag();
        }

        viewHolder.loadHeaderImage("http://img4.duitang.com/uploads/item/201407/17/20140717151328_umzZn.thumb.700_0.jpeg");

        return convertView;
    }

    /**
     * 视图界面
     */
    public static class ZhaiGroupViewHolder {
        public YzImageView headerImage;
        public YzTextView groupNameView;
        public YzTextView messageNameView;
        public YzTextView messageTimeView;

        /**
         * Looks up the four views by id once per inflated row.
         */
        public ZhaiGroupViewHolder(View view) {
            headerImage = (YzImageView) view.findViewById(R.id.zhaiqun_header);
            groupNameView = (YzTextView) view.findViewById(R.id.zhaigroup_name);
            messageNameView = (YzTextView) view.findViewById(R.id.message_name);
            messageTimeView = (YzTextView) view.findViewById(R.id.message_time);
        }

        public void loadHeaderImage(String url) {
            // A blank or null URL is skipped and the image view is left as it was. Otherwise
            // ImageLoaderHelper loads the URL into the view, with a placeholder resource passed
            // along.
            if (!StringUtils.isBlank(url)) {
                ImageLoaderHelper.loadImage(url, headerImage, R.mipmap.default_place_holder_circel);
            }
        }
    }

}
