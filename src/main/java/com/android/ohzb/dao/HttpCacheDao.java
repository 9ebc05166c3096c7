/*
 * Keeps JSON responses in the http_cache table keyed by URL, one row per URL, with a timestamp
 * used for expiry; saveCache first purges old rows, then uses getCache to choose between insert
 * and update.
 */
package com.android.ohzb.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.ohzb.base.BaseDao;
import com.android.ohzb.dao.DatabaseBeans.KeyTimeDbBean;

public class HttpCacheDao extends BaseDao<KeyTimeDbBean> {

	private static HttpCacheDao instance;

	public static HttpCacheDao getInstance() {
		if (null == instance) {
			instance = new HttpCacheDao();
		}
		return instance;
	}

	/**
	 * 保存缓存
	 */
	public boolean saveCache(String url, String json, long time) {

		// 7*24*60*60*1000 = 604,800,000 ms, so each save deletes rows whose stored time is more
		// than seven days before now; time should therefore be in the same milliseconds as
		// currentTimeMillis.
		long cacheTime = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000l; // 7天
		deleteExpired(cacheTime);// 删除的原则是，七天内不修改

		ContentValues values = newValues();
		putString(values, C_URL, url);
		putLong(values, C_TIME, time);
		putString(values, C_JSON, json);

		long result = -1;
		KeyTimeDbBean cache = getCache(url);
		if (null == cache) {
			result = insertValues(values);
		} else {
			result = updateValues(values, C_URL + "=?", new String[] { url });
		}

		return result > 0;
	}

	/**
	 * Returns null when no row matches; the key field carries the cached JSON, not the URL.
	 */
	public KeyTimeDbBean getCache(String url) {
		KeyTimeDbBean cache = null;
		Cursor cursor = queryValues(C_URL + "=?", new String[] { url }, null);
		while (cursor.moveToNext()) {
			cache = new KeyTimeDbBean();
			long time = getLong(cursor, C_TIME);
			String json = getString(cursor, C_JSON);

			cache.key = json;
			cache.time = time;
		}
		closeCursor(cursor);
		closeDatabase();
		return cache;
	}

	public boolean deleteExpired(long cacheTime) {
		int result = deleteValues(C_TIME + "<?", new String[] { "" + cacheTime });
		return result > 0;
	}

	private static final String C_URL = "http_url_key";
	private static final String C_TIME = "http_time";
	private static final String C_JSON = "http_json_data";

	@Override
	protected String getTableName() {
		return "http_cache";
	}

}
