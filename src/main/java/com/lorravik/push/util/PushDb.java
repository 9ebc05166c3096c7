/*
 * Keeps string key-value records in the single SQLite table mpush_kv inside mpush.db. init must
 * run before any other call, because every method uses the static helper it creates; later init
 * calls keep the first helper. All methods are synchronized on the class, so reads and writes from
 * different threads run one at a time.
 */
package com.lorravik.push.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK的键值数据库（SQLite），保存标签状态、已读消息等记录
 *
 */
public class PushDb {
	private static DbHelper helper;

	public static synchronized void init(Context context) {
		if (helper == null) {
			// Holding the application context means the long-lived helper keeps no shorter-lived
			// context alive.
			helper = new DbHelper(context.getApplicationContext());
		}
	}

	/**
	 * @return 键对应的值，没有记录时为null
	 */
	public static synchronized String get(String key) {
		Cursor c = helper.getReadableDatabase().rawQuery("SELECT v FROM mpush_kv WHERE k = ?", new String[] { key });
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	public static synchronized void put(String key, String value) {
		// INSERT OR REPLACE on the primary key overwrites an existing row, so each key holds at
		// most one value.
		helper.getWritableDatabase().execSQL("INSERT OR REPLACE INTO mpush_kv (k, v) VALUES (?, ?)",
				new Object[] { key, value });
	}

	public static synchronized void delete(String key) {
		helper.getWritableDatabase().execSQL("DELETE FROM mpush_kv WHERE k = ?", new Object[] { key });
	}

	/**
	 * @return 值等于value的所有键
	 */
	public static synchronized List<String> findKeysByValue(String value) {
		List<String> keys = new ArrayList<String>();
		// Several keys can share a value; all of them are returned, in SQLite's row order.
		Cursor c = helper.getReadableDatabase().rawQuery("SELECT k FROM mpush_kv WHERE v = ?", new String[] { value });
		try {
			while (c.moveToNext()) {
				keys.add(c.getString(0));
			}
		} finally {
			c.close();
		}
		return keys;
	}

	private static final class DbHelper extends SQLiteOpenHelper {
		DbHelper(Context context) {
			super(context, "mpush.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE mpush_kv (k TEXT PRIMARY KEY, v TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

}
