/*
 * Adapts room entities to RoomItemView rows, using the context and items provided by ListAdapter2.
 * A new view is built only when there is none to recycle, and every call binds the item at the
 * given position.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.ohzb.base.ListAdapter2;
import com.android.ohzb.entity.RoomEntity;
import com.android.ohzb.ui.view.RoomItemView;

import java.util.List;

/**
 * describe:房间适配器.
 */
public class RoomAdapter extends ListAdapter2<RoomEntity> {

    public RoomAdapter(Context context, List<RoomEntity> roomEntities) {
        super(context, roomEntities);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RoomItemView roomItemView;
        if (convertView == null) {
            roomItemView = new RoomItemView(true, context);
        } else {
            roomItemView = (RoomItemView) convertView;
        }
        // 复用的视图也要刷新为当前位置的数据
        roomItemView.setData(items.get(position));
        return roomItemView;
    }
}
