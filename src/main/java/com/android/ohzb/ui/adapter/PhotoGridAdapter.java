/*
 * Shows photos in a three-column grid of square cells sized from the screen width. Each cell is a
 * PhotoItemView that gets the select listener and the same selected-photo list object when it is
 * created. On every bind it is given the photo, the adapter's type and title, a state refresh and
 * its position.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.ohzb.R;
import com.android.ohzb.base.ListAdapter2;
import com.android.ohzb.entity.photo.PhotoEntity;
import com.android.ohzb.ui.view.PhotoItemView;
import com.android.ohzb.util.ScreenUtils;

import java.util.ArrayList;

public class PhotoGridAdapter extends ListAdapter2<PhotoEntity> {
	private int columnCount = 3;
	private int columnWidth;
	private AbsListView.LayoutParams itemLayoutParams;
	private ArrayList<PhotoEntity> selectedList;


	private int type;
	private String title;
	private OnPhotoSelectListener listener;

	public PhotoGridAdapter(Context context, ArrayList<PhotoEntity> items,ArrayList<PhotoEntity> selectedList,int type,String title,OnPhotoSelectListener listener) {
		super(context, items);
		this.selectedList = selectedList;
		int width = ScreenUtils.getScreenWidth(context);
		updateLayout(width);
		this.type = type;
		this.title = title;
		this.listener = listener;
	}

	public void updateLayout(int screenWidth) {
		// The width splits the screen width left after the gaps between columns; e.g. 1080 px with
		// 10 px spacing gives (1080 - 20) / 3 = 353 px, rounded down by integer division.
		columnWidth = (screenWidth - context.getResources().getDimensionPixelSize(R.dimen.sticky_item_horizontalSpacing)
				* (columnCount - 1)) / columnCount;
		// Only cells created after this call get the new params; existing cells keep the ones set
		// when they were created.
		itemLayoutParams = new AbsListView.LayoutParams(columnWidth, columnWidth);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoItemView itemView;
		if(convertView == null) {
			itemView = new PhotoItemView(context,listener,selectedList);
			itemView.setLayoutParams(itemLayoutParams);
			convertView = itemView;
		}else{
			itemView = (PhotoItemView) convertView;
		}
		itemView.setImageDrawable(items.get(position));
		itemView.setTypeAndTitle(this.type,this.title);
		itemView.refreshState();
		itemView.setCurrentIndex(position);
		return convertView;
	}
	public interface OnPhotoSelectListener {
		void onSelectResult(PhotoEntity itemEntity);
		void onItemClick(PhotoEntity itemEntity, int position);
	}
}
