/*
 * List adapter that shows one city name per row from a list of CityEntity. It uses a tagged view
 * holder so recycled rows skip the view lookup. Item ids are the row positions.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.entity.CityEntity;

import java.util.List;

public class CityListAdapter extends BaseAdapter {
    private List<CityEntity> cities;
    private Context context;
    private LayoutInflater inflater;

    public CityListAdapter(Context context, List<CityEntity> cities) {
        this.cities = cities;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // A null list shows as empty. getItem and getView index the list directly, so the list
        // view calls them only when this count is above zero.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder holder = null;
        if (convertView == null) {
            holder = new CityViewHolder();
            // Inflating with a null parent means the layout's root is not attached here. The list
            // adds the returned row itself.
            convertView = inflater.inflate(R.layout.item_city, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_city_name);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }
        holder.nameView.setText(cities.get(position).getName());
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    private static class CityViewHolder {
        TextView nameView;
    }
}
