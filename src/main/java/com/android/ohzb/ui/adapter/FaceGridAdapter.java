/*
 * Fills a grid with expression images whose paths point into the app's assets. setExpressions
 * stores the list. getView inflates or reuses a cell holding a GifImageView and asks the image
 * loader to load the asset into it through a GifImageTarget.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.ohzb.R;
import com.android.ohzb.entity.ExpressionEntity;
import com.android.ohzb.helper.LegacyImageLoader;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class FaceGridAdapter extends BaseAdapter {
    private List<ExpressionEntity> faces;
    private Context context;

    public FaceGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return (faces == null) ? 0 : faces.size();
    }

    @Override
    public Object getItem(int position) {
        return (faces == null) ? null : faces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_expression, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.iconView = (GifImageView) convertView.findViewById(R.id.iv_icon);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String image = faces.get(position).path;
        LegacyImageLoader.loadImage(context, "file:///android_asset/" + image, new GifImageTarget(holder.iconView, image, false));
        return convertView;
    }

    /**
     * Stores the reference without notifying observers, so the grid shows the new list only after
     * a refresh.
     */
    public void setExpressions(List<ExpressionEntity> expressions) {
        this.faces = expressions;
    }

    private static class ViewHolder {
        private GifImageView iconView;
    }
}
