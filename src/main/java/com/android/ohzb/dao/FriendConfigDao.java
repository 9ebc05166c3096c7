/*
 * Keeps a chat-appearance config per uid in friend_config_table: theme, background, background
 * colour, draft and a start time. saveConfig checks for an existing row through getConfigByUid,
 * then either inserts or delegates to updateConfig, which matches on the uid column. The read and
 * both write methods end by closing the database.
 */
package com.android.ohzb.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.ohzb.base.BaseDao;

public class FriendConfigDao extends BaseDao<DatabaseBeans.FriendConfigDbBean> {
	private static FriendConfigDao instance;

	public static FriendConfigDao getInstance() {
		if (instance == null) {
			instance = new FriendConfigDao();
		}
		return instance;
	}

	@Override
    protected String getTableName() {
		return "friend_config_table";
	}


	public boolean saveConfig(String uid, String theme, String background,
							  String draft, Long startTime, Integer backgroundColor) {
		boolean result;
		ContentValues values = new ContentValues();
		putString(values, "friend_config_theme", theme);
		putString(values, "friend_config_background",
				background);
		putString(values, "friend_config_draft", draft);
		putLong(values, "friend_config_start_time", startTime);
		putInt(values, "friend_config_background_color", backgroundColor);
		putString(values, "uid", uid);
		// The values built above are used only on the insert path; the update path builds its own
		// set from the same arguments.
		DatabaseBeans.FriendConfigDbBean config = getConfigByUid(uid);
		if (config == null) {
			long id = insertValues(values);
			result = id > 0;
		} else {
			result = updateConfig(uid, theme, background, draft, startTime, backgroundColor);
		}
		closeDatabase();
		return result;
	}

	public boolean updateConfig(String uid, String theme, String background,
								String draft, Long startTime, Integer backgroundColor) {
		ContentValues values = new ContentValues();
		putString(values, "friend_config_theme", theme);
		putString(values, "friend_config_background",
				background);
		putString(values, "friend_config_draft", draft);
		putInt(values, "friend_config_background_color", backgroundColor);
		putString(values, "uid", uid);
		putLong(values, "friend_config_start_time", startTime);
		// Rows are matched on uid, and the result is the number of changed rows, so true means at
		// least one row changed.
		long row = updateValues(values, "uid=?",
				new String[] { uid });
		closeDatabase();
		return row > 0;
	}

	public DatabaseBeans.FriendConfigDbBean getConfigByUid(String uid) {
		DatabaseBeans.FriendConfigDbBean config = null;
		Cursor cursor = queryValues("uid=?",
				new String[] { uid }, null);
		// When several rows share the uid, the loop keeps overwriting config, so the last row read
		// wins; with no match, config stays null.
		while (cursor != null && cursor.moveToNext()) {
			String theme = getString(cursor, "friend_config_theme");
			String background = getString(cursor,
					"friend_config_background");
			String draft = getString(cursor, "friend_config_draft");
			long time = getLong(cursor, "friend_config_start_time");
			int backgroundColor = getInt(cursor, "friend_config_background_color");
			int id = getInt(cursor, "_id");

			config = new DatabaseBeans.FriendConfigDbBean();
			config.background = background;
			config.draft = draft;
			config.backgroundColor = backgroundColor;
			config.startTime = time;
			config.theme = theme;
			config.id = id;
			// uid comes from the argument, not the cursor.
			config.uid = uid;
		}
		closeCursor(cursor);
		closeDatabase();
		return config;
	}

}
