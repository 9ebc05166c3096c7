/*
 * Stores feedback chat messages, one row each, and reads them back in pages of up to 15 ordered by
 * time. addRecord maps a FeedbackRecorder to columns. getRecentRecords runs a nested raw query
 * that picks the newest rows before a cut-off and returns them oldest first.
 */
package com.android.ohzb.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.ohzb.base.BaseDao;
import com.android.ohzb.entity.yzcontacts.FeedbackRecorder;
import com.android.ohzb.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedbackRecorderDao extends BaseDao<FeedbackRecorder> {
	private static FeedbackRecorderDao instance;

	public synchronized static FeedbackRecorderDao getInstance() {
		if (instance == null) {
			instance = new FeedbackRecorderDao();
		}
		return instance;
	}

	@Override
    protected String getTableName() {
		return "feedback_chat_recorder_table";
	}

	public boolean addRecord(FeedbackRecorder recorder) {
		ContentValues values = new ContentValues();
		putString(values, "feedback_content", recorder.content);
		putInt(values, "feedback_msg_type", recorder.msgType);
		putInt(values, "feedback_receive_or_send", recorder.receiveOrSend);
		putString(values, "feedback_source", recorder.source);
		putLong(values, "feedback_time", recorder.time);

		// The row id from insertValues is positive on success, and that is what the boolean
		// reports.
		long result = insertValues(values);
		return result > 0;
	}

	public List<FeedbackRecorder> getRecentRecords(long time) {
		// get the latest 15 records before the given time, oldest first
		String sql = "select T.* from (select * from " + getTableName()
				+ " where feedback_time<" + time
				+ " order by feedback_time"
				+ " desc limit 15) T ORDER BY feedback_time"
				+ " asc";
		// Example: with rows at times 1 to 20 and time 18, the inner query keeps 17 down to 3 and
		// the outer query returns 3 to 17. The cut-off is strict, so passing the oldest shown time
		// pages back without repeating that row. time is concatenated into the SQL as a number,
		// not bound as an argument.
		LogUtils.logError("sql:" + sql);
		List<FeedbackRecorder> records = new ArrayList<>();
		// With no database the result is an empty list; a cursor that is opened is closed in
		// this method once all rows are read.
		if (getDatabase() != null) {
			Cursor cursor = getDatabase().rawQuery(sql, null);
            while (cursor.moveToNext()) {
				FeedbackRecorder recorder = new FeedbackRecorder();
				recorder.time = getLong(cursor, "feedback_time");
				recorder.content = getString(cursor, "feedback_content");
				recorder.msgType = getInt(cursor, "feedback_msg_type");
				recorder.source = getString(cursor, "feedback_source");
				recorder.receiveOrSend = getInt(cursor, "feedback_receive_or_send");
				records.add(recorder);
			}
			cursor.close();
		}
		return records;
	}

}
