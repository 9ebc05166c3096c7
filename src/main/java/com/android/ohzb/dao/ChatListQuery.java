/*
 * Builds the recent-conversation list and the friend list from the local SQLite tables.
 * getRecentChats runs two raw queries. The first joins type-0 rows of recent_table with the
 * friend, set and config tables to form one-to-one chats. The second reads rows of a fixed set of
 * other chat types and titles them from string resources. Type-1 rows are then filled in from
 * RoomDao rooms and the first type-10 row from NewFriendDao entries, giving the order: friend
 * chats, other types, type 1, type 10. getFriends joins friends with their set and config rows and
 * keeps only those passing a set filter.
 */
package com.android.ohzb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.dao.DatabaseBeans.ChatDbBean;
import com.android.ohzb.dao.DatabaseBeans.GroupDbBean;
import com.android.ohzb.entity.yzcontacts.Friend;
import com.android.ohzb.entity.yzcontacts.RecentChat;
import com.android.ohzb.util.ListUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.UserSession;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 最近联系人查询类
 * 
 * 使用联表查询
 */
public class ChatListQuery {

	/**
	 * 获取最近聊天信息
	 */
	public static List<RecentChat> getRecentChats() {
		// Stays null when no database is available, so callers get null rather than an empty list
		// in that case; otherwise an ArrayList is returned even when nothing matches.
		List<RecentChat> contacts = null;

		long time = System.currentTimeMillis();
		// 查询最近聊天
		SQLiteDatabase db = DbHelper.getDatabase();

		if (null == db) {
			return contacts;
		}

		// Type 0 is not in this list, so friend chats read by the join below are not read twice;
		// types 10 and 1 from this query are set aside and handled after the loop.
		String sqlOther = "SELECT * FROM recent_table WHERE recent_chatType IN (10 , 13 , 14 , 20 , 21 , 12 , 9 , 16 , 17, 1 , 11,22)";
		LogUtils.logError("sqlOther:" + sqlOther);

		// Only type-0 rows are joined, and the f.uid NOT NULL test drops recent rows whose uid has
		// no entry in friends_table, so such a chat is not listed.
		String sql = "SELECT recent.* ,f.*, s.set_id,fconfig.friend_config_draft "
				+ "FROM recent_table recent "
				+ "LEFT JOIN friend_config_table fconfig ON fconfig.[uid] = recent.[recent_uid] "
				+ "LEFT JOIN set_friends_table setf ON setf.[uid]=recent.[recent_uid] "
				+ "LEFT JOIN set_table s ON s.[set_id] = setf.[set_id] "
				+ "LEFT JOIN friends_table f ON f.[uid] = recent.[recent_uid] "
				+ "WHERE recent.[recent_chatType] = 0 AND f.uid NOT NULL";

		Cursor cursor = db.rawQuery(sql, null);

		contacts = new ArrayList<RecentChat>();
		while (cursor.moveToNext()) {
			RecentChat chat = new RecentChat();

			chat.topPrimary = cursor.getInt(cursor.getColumnIndex("recent_top_primary"));
			chat.time = cursor.getLong(cursor.getColumnIndex("recent_time"));
			// Fixed at 0 because the WHERE clause selects only that type.
			chat.chatType = 0;
			chat.content = cursor.getString(cursor.getColumnIndex("recent_content"));
			chat.draft = cursor.getString(cursor.getColumnIndex("friend_config_draft"));
			chat.face = cursor.getString(cursor.getColumnIndex("friend_face"));
			chat.json = cursor.getString(cursor.getColumnIndex("recent_json"));
			chat.targetId = cursor.getString(cursor.getColumnIndex("recent_uid"));
			chat.unreadCount = cursor.getInt(cursor.getColumnIndex("recent_unread_count"));
			chat.imgType = cursor.getInt(cursor.getColumnIndex("recent_img_type"));
			chat.sex = cursor.getInt(cursor.getColumnIndex("friend_sex"));
			String name = cursor.getString(cursor.getColumnIndex("friend_nickname"));
			String rname = cursor.getString(cursor.getColumnIndex("friend_remark_name"));
			chat.age = cursor.getInt(cursor.getColumnIndex("friend_age"));
			chat.consellation = cursor.getString(cursor.getColumnIndex("friend_constellation"));

			chat.level = cursor.getInt(cursor.getColumnIndex("friend_level"));
			chat.lev = cursor.getInt(cursor.getColumnIndex("friend_lev"));

			// The remark name wins when not blank; e.g. nickname "Ann" with remark "" gives title
			// "Ann", and with remark "Sis" gives "Sis".
			if (StringUtils.isBlank(rname)) {
				chat.title = name;
			} else {
				chat.title = rname;
			}

			contacts.add(chat);
		}
		cursor.close();

		List<RecentChat> notifyChats = new ArrayList<RecentChat>();
		List<RecentChat> typeOneChats = new ArrayList<RecentChat>();

		Cursor cursorOtherChat = db.rawQuery(sqlOther, null);
		while (cursorOtherChat.moveToNext()) {
			RecentChat chat = new RecentChat();

			chat.targetId = cursorOtherChat.getString(cursorOtherChat.getColumnIndex("recent_uid"));
			chat.topPrimary = cursorOtherChat.getInt(cursorOtherChat.getColumnIndex("recent_top_primary"));
			chat.time = cursorOtherChat.getLong(cursorOtherChat.getColumnIndex("recent_time"));
			chat.content = cursorOtherChat.getString(cursorOtherChat.getColumnIndex("recent_content"));
			chat.json = cursorOtherChat.getString(cursorOtherChat.getColumnIndex("recent_json"));
			chat.unreadCount = cursorOtherChat.getInt(cursorOtherChat.getColumnIndex("recent_unread_count"));
			// Unlike the friend pass, chatType and level come from the recent row itself
			// (recent_chatType, recent_level), since these rows have no friend join.
			chat.chatType = cursorOtherChat.getInt(cursorOtherChat.getColumnIndex("recent_chatType"));
			chat.imgType = cursorOtherChat.getInt(cursorOtherChat.getColumnIndex("recent_img_type"));
			chat.level = cursorOtherChat.getInt(cursorOtherChat.getColumnIndex("recent_level"));
			chat.face = cursorOtherChat.getString(cursorOtherChat.getColumnIndex("recent_json"));

			// Each listed type gets a localized title, and type 10 prefers the stored json text
			// when it is not blank; type 1 and unlisted types keep a null title here, and type-1
			// titles are set from room data below.
			switch (chat.chatType) {
			case 9:
				chat.title = YzApplication.appContext.getString(R.string.friend_application);
				break;
			case 10:

				if (!StringUtils.isBlank(chat.json)) {
					chat.title = chat.json;
				} else {
					chat.title = YzApplication.appContext.getString(R.string.new_friends_notify);
				}
				break;
			case 11:

				chat.title = YzApplication.appContext.getString(R.string.visitors);
				break;
			case 22:

				chat.title = YzApplication.appContext.getString(R.string.anchor_reconmmend);
				break;
			case 12:

				chat.title = YzApplication.appContext.getString(R.string.possible_known_person);
				break;
			case 13:

				chat.title = YzApplication.appContext.getString(R.string.friends_of_friends);
				break;
			case 14:

				chat.title = YzApplication.appContext.getString(R.string.yazhai_gf_msg);
				break;
			case 16:

				chat.title = YzApplication.appContext.getString(R.string.my_grow_up);
				break;
			case 17:

				chat.title = YzApplication.appContext.getString(R.string.thank_friend);
				break;
			case 20:

				chat.title = YzApplication.appContext.getString(R.string.yazhai_gf_notify);
				break;
			case 21:

				chat.title = YzApplication.appContext.getString(R.string.yazhai_gf_my_custom_service);
				break;
			default:
				break;
			}

			// This routing fixes the final position: type 10 goes to notifyChats, type 1 to
			// typeOneChats, and every other type follows straight after the friend chats.
			if (chat.chatType == 10) {

				notifyChats.add(chat);

			} else if (chat.chatType == 1) {

				typeOneChats.add(chat);

			} else {
				contacts.add(chat);
			}

		}
		cursorOtherChat.close();

		// Every type-1 chat is compared with every room by id, so the work grows with chats times
		// rooms; a chat with no matching room keeps the values read from recent_table.
		List<ChatDbBean> rooms = RoomDao.getInstance().queryRooms(null);
		for (RecentChat cht : typeOneChats) {

			for (ChatDbBean bean : rooms) {
				if (cht.targetId != null && cht.targetId.equals(bean.id)) {

					cht.face = bean.remark;
					cht.hot = bean.type;
					cht.title = bean.name;
					// A room with count 1 is labelled as the user's own; otherwise bean.id is
					// parsed as an int to compare with the session room id, so a non-numeric id
					// throws NumberFormatException here.
					if (bean.count == 1) {

						cht.acqTitle = YzApplication.appContext.getString(R.string.my_zhaiba);
					} else {

						if (UserSession.getRoomId() == Integer.parseInt(bean.id)) {

							cht.acqTitle = YzApplication.appContext.getString(R.string.my_zhaiba);
						} else {

							cht.acqTitle = YzApplication.appContext.getString(R.string.my_subscribed_room);
						}
					}
				}
			}
		}

		List<GroupDbBean> newFriends = NewFriendDao.getInstance().getAllFriends();

		if (ListUtils.isNotEmpty(notifyChats)) {

			// Only the first type-10 row is enriched, by matching its recent_time exactly to an
			// entry's updateTime; the break makes the first match win.
			RecentChat recentChat = notifyChats.get(0);
			for (GroupDbBean groupDb : newFriends) {
				if (recentChat.time == groupDb.updateTime) {

					// In NewFriendDao entries name holds the face, groupId the uid, avatar the
					// nickname and remark the content, so the user's own entry shows the bare
					// content and another's shows e.g. "Li:hello" for nickname "Li" and content
					// "hello".
					recentChat.face = groupDb.name;
					if (groupDb.groupId.equals(UserSession.getUid())) {

						recentChat.content = groupDb.remark;
					} else {

						recentChat.content = groupDb.avatar + ":" + groupDb.remark;
					}
					break;
				}
			}
		}

		// Appending here puts room chats and then the notification row after all other entries;
		// this method applies no sort by time or topPrimary.
		contacts.addAll(typeOneChats);
		contacts.addAll(notifyChats);

		LogUtils.logInfo("LinkedTableQueryDao--time = " + (System.currentTimeMillis() - time));

		return contacts;
	}

	/**
	 * Returns null when no database is open; otherwise the friends that belong to a set other than
	 * "5" or "999", excluding the current user.
	 */
	public static List<Friend> getFriends() {
		List<Friend> fris = null;
		SQLiteDatabase db = DbHelper.getDatabase();
		if (null == db) {
			return fris;
		}
		// Rows are gathered in a HashSet, so the returned order follows hashing rather than the
		// query.
		Set<Friend> friSet = new HashSet<Friend>();

		String sql = "SELECT f.*,s.[set_name],s.[set_id],fconfig.[friend_config_theme],fconfig.[friend_config_start_time],"
				+ "fconfig.[friend_config_draft],fconfig.[friend_config_background],fconfig.[friend_config_background_color] "
				+ "FROM friends_table f LEFT JOIN set_friends_table setf ON f.[uid]=setf.[uid] "
				+ "LEFT JOIN set_table s ON s.[set_id] = setf.[set_id]  "
				+ "LEFT JOIN friend_config_table fconfig ON fconfig.[uid]=f.[uid]";
		Cursor cursor = db.rawQuery(sql, null);

		String myId = UserSession.getUid();
		while (cursor.moveToNext()) {
			Friend entry = new Friend();
			entry.uid = cursor.getString(cursor.getColumnIndex("uid"));
			entry.setId = cursor.getString(cursor.getColumnIndex("set_id"));
			// A row is kept only when uid is present and not the user's own, and setId is
			// non-blank and neither "5" nor "999"; a friend with no set row gets a null set_id
			// from the LEFT JOIN and is dropped. Other columns are read only for kept rows.
			if (!StringUtils.isBlank(entry.uid) && !entry.uid.equals(myId) && !"5".equals(entry.setId)
					&& !StringUtils.isBlank(entry.setId) && !"999".equals(entry.setId)) {
				entry.nickName = cursor.getString(cursor.getColumnIndex("friend_nickname"));
				entry.setName = cursor.getString(cursor.getColumnIndex("set_name"));
				entry.age = cursor.getInt(cursor.getColumnIndex("friend_age"));
				entry.constellation = cursor.getString(cursor.getColumnIndex("friend_constellation"));
				entry.sex = cursor.getInt(cursor.getColumnIndex("friend_sex"));
				entry.draft = cursor.getString(cursor.getColumnIndex("friend_config_draft"));

				entry.level = cursor.getInt(cursor.getColumnIndex("friend_level"));
				entry.lev = cursor.getInt(cursor.getColumnIndex("friend_lev"));

				entry.themeStartTime = cursor.getLong(cursor.getColumnIndex("friend_config_start_time"));

				entry.remarkName = cursor.getString(cursor.getColumnIndex("friend_remark_name"));
				entry.faceImg = cursor.getString(cursor.getColumnIndex("friend_face"));
				friSet.add(entry);
			}
		}
		cursor.close();

		// The list order is the set's iteration order.
		fris = new ArrayList<Friend>();
		for (Friend friend : friSet) {
			fris.add(friend);
		}

		return fris;

	}

}
