/*
 * Supplies one AlbumItemView per album row, creating a view only when the list offers none to
 * recycle and otherwise rebinding the recycled view to the entity at the requested position.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.ohzb.base.ListAdapter2;
import com.android.ohzb.entity.AlbumEntity;
import com.android.ohzb.ui.view.AlbumItemView;

import java.util.ArrayList;

public class AlbumListAdapter extends ListAdapter2<AlbumEntity> {
	public AlbumListAdapter(Context context, ArrayList<AlbumEntity> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumItemView itemView;
		if (convertView == null) {
			itemView = new AlbumItemView(context);
			convertView = itemView;
		} else {
			// A recycled view can be cast directly because this adapter creates no other kind of
			// row view.
			itemView = (AlbumItemView) convertView;
		}
		AlbumEntity entity = items.get(position);
		itemView.bindEntity(entity);
		return convertView;
	}
}
