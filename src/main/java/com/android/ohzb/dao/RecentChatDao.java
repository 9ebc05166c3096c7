/*
 * Reads and writes recent_table, the table ChatListQuery builds its conversation list from,
 * keeping one logical row per chat type and uid. saveRecent looks the pair up with
 * getByChatTypeAndUid and then updates or inserts. Both write paths pass content through
 * UrlUtils.decodeIfSafe first. Updates and deletes select rows by uid when it is not blank and
 * otherwise by chat type. Every read goes through queryRecent.
 */
package com.android.ohzb.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.ohzb.base.BaseDao;
import com.android.ohzb.dao.DatabaseBeans.RecentDbBean;
import com.android.ohzb.util.ListUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.UrlUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 操作最近联系人的数据库
 */
public class RecentChatDao extends BaseDao<RecentDbBean> {

	private static RecentChatDao instance;

	public static RecentChatDao getInstance() {
		if (null == instance) {
			instance = new RecentChatDao();
		}
		return instance;
	}

	public boolean insertRecent(Integer topPrimary, Long time, Integer chatType, String uid, Integer unreadCount, String content, String json, Integer imgType, Integer level) {
		content = UrlUtils.decodeIfSafe(content);

		ContentValues values = new ContentValues();
		// ContentValues stores null for a null Integer or Long, so absent arguments become NULL
		// columns.
		values.put(TOP_PRIMARY, topPrimary);
		values.put(TIME, time);
		values.put(CHAT_TYPE, chatType);
		values.put(UID, uid);
		values.put(UNREAD_COUNT, unreadCount);
		values.put(CONTENT, content);
		values.put(JSON, json);
		values.put(IMG_TYPE, imgType);
		values.put(LEVEL, level);
		long result = insertValues(values);
		closeDatabase();
		return result > 0;
	}

	public boolean saveRecent(Integer topPrimary, Long time, Integer chatType, String uid, Integer unreadCount, String content, String json, Integer imgType, Integer level) {
		boolean result = false;

		// With a null uid only the chat type is matched, so any existing row of that type counts
		// as a hit and gets updated.
		RecentDbBean bean = getByChatTypeAndUid(chatType, uid);
		if (null != bean) {
			// update
			LogUtils.logError("更新一条最近聊天的数据：topPrimary=》" + topPrimary + " chatType=》" + chatType + " uid==>" + uid + " unreadCount" + unreadCount + " content : ==>" + content
					+ " json:" + json + " imageType " + imgType);
			// updateRecent narrows by uid alone when uid is not blank, so it rewrites every row
			// with that uid whatever its type, including the chat type column.
			result = updateRecent(topPrimary, time, chatType, uid, unreadCount, content, json, imgType, level);
		} else {
			// insert
			LogUtils.logError("更新一条最近聊天的数据：topPrimary=》" + topPrimary + " chatType=》" + chatType + " uid==>" + uid + " unreadCount" + unreadCount + " content : ==>" + content
					+ " json:" + json + " imageType " + imgType);
			result = insertRecent(topPrimary, time, chatType, uid, unreadCount, content, json, imgType, level);
		}
		return result;
	}

	/**
	 * A non-blank uid deletes all of that uid's rows of any type; otherwise a non-null chatType
	 * deletes every row of that type; with neither, false is returned without touching the
	 * database.
	 */
	public boolean deleteRecent(Integer chatType, String name, String uid) {
		int result = -1;
		if (StringUtils.isNotBlank(uid)) {
			result = deleteValues(UID + "=?", new String[] { uid });
		} else if (null != chatType) {
			result = deleteValues(CHAT_TYPE + "=?", new String[] { "" + chatType });
		} else {
			return false;
		}
		closeDatabase();
		return result > 0;
	}

	public boolean updateRecent(Integer topPrimary, Long time, Integer chatType, String uid, Integer unreadCount, String content, String json, Integer imgType, Integer level) {
		content = UrlUtils.decodeIfSafe(content);

		ContentValues values = new ContentValues();
		putString(values, JSON, json);
		putInt(values, TOP_PRIMARY, topPrimary);
		putLong(values, TIME, time);
		putInt(values, CHAT_TYPE, chatType);
		putString(values, UID, uid);
		putInt(values, UNREAD_COUNT, unreadCount);
		putString(values, CONTENT, content);
		putInt(values, IMG_TYPE, imgType);
		putInt(values, LEVEL, level);

		// Same selection rule as deleteRecent; e.g. uid "" with chatType 10 gives
		// recent_chatType=? bound to "10", while uid "u1" ignores chatType.
		String whereClause = null;
		String[] selectionArgs = null;
		if (StringUtils.isNotBlank(uid)) {
			whereClause = UID + "=?";
			selectionArgs = new String[] { uid };
		} else if (null != chatType) {
			whereClause = CHAT_TYPE + "=?";
			selectionArgs = new String[] { "" + chatType };
		} else {
			return false;
		}

		// Joins the bound arguments with spaces for the log line only.
		StringBuffer sb = new StringBuffer();
		for (String sel : selectionArgs) {
			sb.append(sel + " ");
		}

		LogUtils.logError("修改最近：selection:" + whereClause + "seletionArgs[]=" + sb.toString());
		int result = updateValues(values, whereClause, selectionArgs);
		closeDatabase();
		return result > 0;
	}

	private LinkedList<RecentDbBean> queryRecent(String whereClause, String[] args_where) {
		LogUtils.logError("selection：" + whereClause);
		if (args_where != null) {
			for (String args : args_where) {
				LogUtils.logError("selectionArgs:" + args);
			}
		}

		LinkedList<RecentDbBean> recents = new LinkedList<RecentDbBean>();
		Cursor cursor = queryValues(whereClause, args_where, null);
		// A null cursor yields an empty list rather than an exception.
		while (null != cursor && cursor.moveToNext()) {
			RecentDbBean bean = new RecentDbBean();
			bean.topPrimary = getInt(cursor, TOP_PRIMARY);
			bean.chatType = getInt(cursor, CHAT_TYPE);
			bean.time = getLong(cursor, TIME);
			bean.uid = getString(cursor, UID);
			bean.id = getInt(cursor, _ID);
			bean.content = getString(cursor, CONTENT);
			bean.unreadCount = getInt(cursor, UNREAD_COUNT);
			bean.json = getString(cursor, JSON);
			bean.imgType = getInt(cursor, IMG_TYPE);
			bean.level = getInt(cursor, LEVEL);

			recents.add(bean);
		}
		closeCursor(cursor);
		closeDatabase();
		return recents;
	}

	/**
	 * No order is given, so with several rows of one type the first returned by the query wins;
	 * null when none match.
	 */
	public RecentDbBean getByChatType(int chatType) {
		List<RecentDbBean> recents = queryRecent(CHAT_TYPE + "=?", new String[] { "" + chatType });
		return ListUtils.isEmpty(recents) ? null : recents.get(0);
	}

	public RecentDbBean getByChatTypeAndUid(Integer chatType, String uid) {
		String whereClause = null;
		String[] args_where = null;
		// Only a null uid drops the uid condition; an empty uid is matched literally, while
		// updateRecent and deleteRecent treat a blank uid as absent.
		if (null == uid) {
			whereClause = CHAT_TYPE + "=?";
			args_where = new String[] { "" + chatType };
		} else {
			whereClause = CHAT_TYPE + "=? and " + UID + "=?";
			args_where = new String[] { "" + chatType, uid };
		}
		List<RecentDbBean> recents = queryRecent(whereClause, args_where);
		return ListUtils.isEmpty(recents) ? null : recents.get(0);
	}

	/**
	 * Auto id column, read into RecentDbBean.id; no method here writes it.
	 */
	private static final String _ID = "_id";
	private static final String TOP_PRIMARY = "recent_top_primary";
	private static final String TIME = "recent_time";
	private static final String CHAT_TYPE = "recent_chatType";
	private static final String UID = "recent_uid";
	private static final String UNREAD_COUNT = "recent_unread_count";
	private static final String CONTENT = "recent_content";
	private static final String JSON = "recent_json";
	private static final String IMG_TYPE = "recent_img_type";
	private static final String LEVEL = "recent_level";

	@Override
	protected String getTableName() {
		return "recent_table";
	}
}
