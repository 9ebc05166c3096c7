/*
 * Base list adapter over a List of items; counting and lookup go by index, and each row's id is
 * its position.
 */
package com.android.ohzb.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter2<T> extends BaseAdapter {
    protected List<T> items;
    protected Context context;

    public ListAdapter2(Context context, List<T> items) {
        this.context = context;
        // A null list becomes an empty ArrayList, so items starts non-null. A non-null list is
        // kept by reference, so replaceItems also changes the caller's list.
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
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
        return null;
    }

    /**
     * 用传入的数据替换当前列表内容并刷新
     */
    public void replaceItems(List<T> objects) {
        if (null != objects) {
            items.clear();
            items.addAll(objects);
            notifyDataSetChanged();
        }
    }
}
