/*
 * Builds the room list used for search from RoomDao rows on every call, mapping each ChatDbBean
 * into a RoomBean through its builder and turning blank names and contents into empty strings.
 */
package com.android.ohzb.util;

import com.android.ohzb.dao.DatabaseBeans.ChatDbBean;
import com.android.ohzb.dao.RoomDao;
import com.android.ohzb.entity.yzcontacts.RoomBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地记录的直播间列表（room_table），供搜索使用
 */
public class RoomListManager {

	private static RoomListManager instance;

	/**
	 * Synchronized so that two threads calling at once cannot each create their own instance.
	 */
	public synchronized static RoomListManager getInstance() {
		if (instance == null) {
			instance = new RoomListManager();
		}
		return instance;
	}

	/**
	 * 每次从数据库读出；名称和简介为空时当作空字符串，搜索时可直接比较
	 */
	public List<RoomBean> getRoomList() {
		List<RoomBean> rooms = new ArrayList<RoomBean>();
		for (ChatDbBean bean : RoomDao.getInstance().queryRooms(null)) {
			// RoomDao hands the room_faceimg column back as remark, room_content as avatar,
			// room_hot as type and room_type as count.
			rooms.add(new RoomBean.RoomBuilder()
					.setBarId(bean.id)
					.setBarName(StringUtils.blankToEmpty(bean.name))
					.setFaceimg(bean.remark)
					.setContent(StringUtils.blankToEmpty(bean.avatar))
					.setHot(bean.type)
					.setType(bean.count)
					.build());
		}
		// A new list is built on each call, so callers may change it without affecting later
		// searches.
		return rooms;
	}
}
