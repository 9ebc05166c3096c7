/*
 * Lists arbitrary items, each shown in a SearchAddFriendInfoItemView built in code and filled by
 * its setData with the item at that position.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.ohzb.ui.view.SearchAddFriendInfoItemView;

import java.util.List;

public class SearchInfoAdapter<T> extends BaseAdapter {

	private List<T> list;
	private Context context;

	public SearchInfoAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null for every position; only getItemId (the position) and getView
		// expose items.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new item view is built only when the list offers no recycled one; otherwise the
			// old view is refilled.
			convertView = new SearchAddFriendInfoItemView(context); 
		}
		((SearchAddFriendInfoItemView) convertView).setData(list.get(position));
		return convertView;
	}
}
