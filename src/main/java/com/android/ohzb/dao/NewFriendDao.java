/*
 * Stores new-friend notification entries in new_friend_table, one per uid, and maps each row onto
 * GroupDbBean by reusing its fields: groupId holds the uid, name the face, avatar the nickname,
 * type the sex, memberCount the age, notice the constellation, remark the content, updateTime the
 * time and state the unread count. saveOrUpdateFriend looks the uid up with getFriend and then
 * inserts or updates. saveFriendEntry and toFriendEntry apply the same field mapping in opposite
 * directions. The single instance is created through a holder class.
 */
package com.android.ohzb.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.ohzb.base.ListDao;
import com.android.ohzb.dao.DatabaseBeans.GroupDbBean;
import com.android.ohzb.util.StringUtils;

import java.util.List;

public class NewFriendDao extends ListDao {

	/**
	 * Row reader for the ListDao base, using the same mapping as getFriend.
	 */
	@Override
	protected Object readRow(Cursor cursor) {
		return toFriendEntry(cursor);
	}

	/**
	 * A blank uid is rejected before any database access; the insert does not check for an
	 * existing row, so one row per uid holds only when callers go through saveOrUpdateFriend.
	 */
	public boolean saveFriend(String uid, String face, String nickName, Integer sex, Integer age, String constellation, String content, Long time, Integer unread) {
		if (StringUtils.isBlank(uid)) {
			return false;
		}
		ContentValues cv = new ContentValues();
		putString(cv, UID, uid);
		putString(cv, FACE, face);
		putString(cv, NICK_NAME, nickName);
		putInt(cv, SEX, sex);
		putInt(cv, AGE, age);
		putString(cv, CONSTELLATION, constellation);
		putString(cv, CONTENT, content);
		putLong(cv, UPDATE_TIME, time);
		putInt(cv, UNREAD, unread);

		long result = insertValues(cv);
		closeDatabase();
		return result > 0;
	}

	public boolean updateFriend(String uid, String face, String nickName, Integer sex, Integer age, String constellation, String content, Long time, Integer unread) {
		if (StringUtils.isBlank(uid)) {
			return false;
		}
		ContentValues cv = new ContentValues();
		putString(cv, UID, uid);
		putString(cv, FACE, face);
		putString(cv, NICK_NAME, nickName);
		putInt(cv, SEX, sex);
		putInt(cv, AGE, age);
		putString(cv, CONSTELLATION, constellation);
		putString(cv, CONTENT, content);
		putLong(cv, UPDATE_TIME, time);
		putInt(cv, UNREAD, unread);
		int result = -1;

		result = updateValues(cv, UID + "=?", new String[] { uid });

		return result > 0;
	}

	/**
	 * A blank uid makes getFriend return null and saveFriend return false, so nothing is written.
	 */
	public boolean saveOrUpdateFriend(String uid, String face, String nickName, Integer sex, Integer age, String constellation, String content, Long time, Integer unread) {
		boolean result = false;
		DatabaseBeans.GroupDbBean group = getFriend(uid);
		if (null == group) {
			result = saveFriend(uid, face, nickName, sex, age, constellation, content, time, unread);
		} else {
			result = updateFriend(uid, face, nickName, sex, age, constellation, content, time, unread);
		}
		return result;
	}

	public boolean saveFriendEntry(GroupDbBean entry) {
		return saveOrUpdateFriend(entry.groupId, entry.name, entry.avatar, entry.type, entry.memberCount, entry.notice, entry.remark, entry.updateTime, entry.state);
	}

	public GroupDbBean getFriend(String uid) {
		GroupDbBean entry = null;
		if (StringUtils.isBlank(uid)) {
			return entry;
		}
		Cursor cursor = queryValues(UID + "=?", new String[] { uid }, null);
		if (null == cursor) {
			return entry;
		}
		// With several rows for one uid, the last one read is returned.
		while (cursor.moveToNext()) {
			entry = toFriendEntry(cursor);
		}
		closeCursor(cursor);
		closeDatabase();
		return entry;
	}

	public List<GroupDbBean> getAllFriends() {
		// Newest entries first, ordered by the stored time descending.
		return (List<GroupDbBean>) queryList(UPDATE_TIME + " DESC");
	}

	protected GroupDbBean toFriendEntry(Cursor cursor) {
		GroupDbBean entry = new GroupDbBean();
		entry.groupId = getString(cursor, UID);
		entry.name = getString(cursor, FACE);
		entry.avatar = getString(cursor, NICK_NAME);
		entry.type = getInt(cursor, SEX);
		entry.memberCount = getInt(cursor, AGE);
		entry.notice = getString(cursor, CONSTELLATION);
		entry.remark = getString(cursor, CONTENT);
		entry.updateTime = getLong(cursor, UPDATE_TIME);
		entry.state = getInt(cursor, UNREAD);
		return entry;
	}

	public boolean deleteFriend(String uid) {
		// String concatenation binds a null uid as the text "null".
		int result = deleteValues(UID + "=?", new String[] { "" + uid });
		closeDatabase();
		return result > 0;
	}

	public boolean deleteFriendEntry(GroupDbBean entry) {
		return deleteFriend(entry.groupId);
	}

	public boolean deleteAllFriends() {
		// A null selection deletes every row; returns false when the table was already empty.
		int result = deleteValues(null, null);
		return result > 0;
	}

	@Override
	protected String getTableName() {
		return "new_friend_table";
	}

	public static NewFriendDao getInstance() {
		return InstanceHolder.instance;
	}

	private NewFriendDao() {
	}

	/**
	 * The nested class is initialised on the first getInstance call, and the JVM runs that
	 * initialisation once, so all callers share one instance.
	 */
	private static class InstanceHolder {
		private static final NewFriendDao instance = new NewFriendDao();
	}

	private static final String UID = "new_friend_uid";
	private static final String FACE = "new_friend_face";
	private static final String NICK_NAME = "new_friend_nick_name";
	private static final String SEX = "new_friend_sex";
	private static final String AGE = "new_friend_age";
	private static final String CONSTELLATION = "new_friend_constellation";
	private static final String CONTENT = "new_friend_content";
	private static final String UPDATE_TIME = "new_friend_time";
	private static final String UNREAD = "new_friend_unread";

}
