/*
 * Keeps chat messages for each peer in its own table, named yz_single_message_table_ followed by
 * the uid, and rebuilds rows into message objects through SingleMessageBuildHelper. Each method
 * first sets the shared static tableName, so getTableName and the inherited BaseDao helpers point
 * at that peer's table until another call changes it. The picture, voice and HongBao updates read
 * the stored message, change the object, call setDirty and then write its getJson result back by
 * msgid. Some methods close the database when they finish, while insertMessage,
 * queryLatestMessage, queryMessagePage and dropTable leave it open.
 */
package com.android.ohzb.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.android.ohzb.base.BaseDao;
import com.android.ohzb.entity.im.chat.SingleMessageBuildHelper;
import com.android.ohzb.entity.im.chat.core.base.BaseMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleHongBaoMessage;
import com.android.ohzb.entity.im.chat.core.chat.SinglePictureMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleVoiceMessage;

import java.util.ArrayList;
import java.util.List;

public class SingleMessageDao extends BaseDao<BaseMessage> {

	/**
	 * Synchronized, so concurrent first calls share a single instance.
	 */
	public static synchronized SingleMessageDao getInstance() {
		if (instance != null) {
			return instance;
		}
		instance = new SingleMessageDao();
		return instance;
	}
	/**
	 * One value shared by every call and every thread; it holds the table of whichever uid was
	 * used last.
	 */
	private static String tableName;
	private static SingleMessageDao instance = null;

	private SingleMessageDao() {

	}

	public synchronized boolean insertMessage(String uid, BaseMessage entity) {
		boolean isSuccess = false;
		// The uid is parsed as an int here, so a non-numeric uid throws NumberFormatException
		// before anything is written.
		DbHelper.createSingleMessageTable(Integer.parseInt(uid));
		tableName = "yz_single_message_table_" + uid;
		ContentValues cv = new ContentValues();
		putValue(cv, "msgid", entity.getMsgid());
		putValue(cv, "from_uid", entity.getFrom_uid());
		putValue(cv, "msg_type", entity.getMsg_type());
		putValue(cv, "msg_time", entity.getMsg_time());
		putValue(cv, "time_state", entity.getTimestate());
		putValue(cv, "read_status", entity.getRead_status());
		putValue(cv, "send_status", entity.getSend_status());
		putValue(cv, "json", entity.getJson());
		SQLiteDatabase database = getDatabase();
		if (null != database) {
			// 判断成功加了条数
			long insert = database.insert("yz_single_message_table_" + uid, null, cv);
			if (insert > 0)
				isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * 查询最新的一条消息
	 */
  	public BaseMessage queryLatestMessage(String uid) {
		BaseMessage baseMessage = null;
		tableName = "yz_single_message_table_" + uid;
		// Selects the rows whose msg_time equals the table's maximum; when several rows share that
		// time, only the first one the cursor returns is built.
		String sql = "SELECT * FROM " + tableName + " a WHERE a.msg_time = " + "( SELECT MAX(" + tableName + ".msg_time) FROM " + tableName + ")";
		SQLiteDatabase database = getDatabase();
		if (null != database) {
			Cursor cursor = null;
			try {
				cursor = database.rawQuery(sql, null);
				if (cursor.moveToNext()) {
					baseMessage = SingleMessageBuildHelper.build(BaseMessage.BaseBuilder.fromCursor(cursor));
				}
			} catch (SQLiteException e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				// 其他异常也直接返回当前结果
				return baseMessage;
			}

		}
		return baseMessage;
    }

  	/**
  	 * 分页获取历史消息
  	 * @param uid
  	 * @param offset
  	 * @param limit
  	 * @return 数据库不可用时返回null
  	 */
	public List<BaseMessage> queryMessagePage(String uid, int offset, int limit){
		List<BaseMessage> msgList = null;
		tableName = "yz_single_message_table_" + uid;
		msgList = new ArrayList<BaseMessage>();
		// The inner query sorts newest first and skips offset rows, then the outer query puts the
		// page back in ascending order; for example, offset 20 and limit 10 give the 21st to 30th
		// newest messages, oldest first.
		String sql = "SELECT * FROM (SELECT * FROM " + tableName + " a ORDER BY a.msg_time DESC LIMIT " + offset + "," + limit + ") ORDER BY msg_time ASC";
		SQLiteDatabase database = getDatabase();
		if (null != database) {
			Cursor cursor = null;
			try {
				cursor = database.rawQuery(sql, null);
					while (cursor.moveToNext()) {
						BaseMessage baseMessage = SingleMessageBuildHelper.build(BaseMessage.BaseBuilder.fromCursor(cursor));
						msgList.add(baseMessage);
					}
			} catch (SQLiteException e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				// 其他异常也直接返回当前结果
				return msgList;
			}
		}
		// Reached only when getDatabase returned null, so null means no database, while an empty
		// list means no rows.
		return null;
	}

	/**
	 * 根据消息类型查询消息
	 */
	public List<BaseMessage> queryMessagesByType(String uid, int msgType) {
		Cursor cursor = null;
		tableName = "yz_single_message_table_" + uid;
		List<BaseMessage> dbMsgList = new ArrayList<BaseMessage>();
		// msgType is an int and goes straight into the SQL; results come back oldest first by
		// msg_time.
		String sql = "select * from " + tableName + " a where a.msg_type=" + msgType +"  ORDER BY a.msg_time";
		try {
			cursor = getDatabase().rawQuery(sql, null);
			if (null == getDatabase()) {
				return dbMsgList;
			}
			while (cursor.moveToNext()) {
				BaseMessage baseMessage = SingleMessageBuildHelper.build(BaseMessage.BaseBuilder.fromCursor(cursor));
				dbMsgList.add(baseMessage);
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
			closeDatabase();
			// 其他异常也直接返回当前结果
			return dbMsgList;
		}
	}

	/**
	 * 根据MSgId  To UId查询指定的消息
	 */
	public synchronized BaseMessage queryMessage(String messageId, String toUId) {
		// An empty or null id returns null without opening the database.
		if (TextUtils.isEmpty(toUId) || TextUtils.isEmpty(messageId)) {
			return null;
		}
		tableName = "yz_single_message_table_" + toUId;
		Cursor cursor = null;
		BaseMessage baseMessage = null;

		SQLiteDatabase database = getDatabase();
		if (null==database) {
			return null;
		}
		try {
			// The message id is bound as an argument; only the first matching row is built, and
			// any exception is logged, leaving null.
			cursor = database.query("yz_single_message_table_" + toUId, null, "msgid=?", new String[] { messageId }, null, null, null);
			baseMessage = cursor.moveToNext()
					? SingleMessageBuildHelper.build(BaseMessage.BaseBuilder.fromCursor(cursor))
					: null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
			closeDatabase();
		}
		return baseMessage;
	}

	/**
	 * 是否保存该消息
	 */
  	public synchronized boolean hasMessage(String toUid, String messageId) {
		boolean isSuccess = false;
		SingleMessageDao singleMessageDao = SingleMessageDao.getInstance();
		// The lookup also closes the database before this returns.
		BaseMessage entity = singleMessageDao.queryMessage(messageId, toUid);
		if (null != entity) {
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * 根据json对象key查询需要的消息
	 */
  	public synchronized List<BaseMessage> queryMessagesByJson(String uid, String key, String ojbValue) {
		tableName = "yz_single_message_table_" + uid;
		List<BaseMessage> dbMsgList = null;
		SQLiteDatabase database = getDatabase();
		if (null==database) {
			return null;
		}
		dbMsgList = new ArrayList<BaseMessage>();
		Cursor cursor = null;
		String sql = "select * from " + tableName + " where json like ?";
		// For example, key b_id and value 7 give %"b_id":"7"%, so a row matches only when its json
		// text holds that exact quoted substring with no spaces around the colon.
		String pattern = "%\"" + key + "\":\"" + ojbValue + "\"%";
		try {
			cursor = database.rawQuery(sql, new String[] { pattern });
			while (cursor.moveToNext()) {
				BaseMessage baseMessage = SingleMessageBuildHelper.build(BaseMessage.BaseBuilder.fromCursor(cursor));
				dbMsgList.add(baseMessage);
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
			// A query error returns null, which differs from an empty list meaning no match.
			dbMsgList = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase();
		}
		return dbMsgList;
	}

	/**
	 * 更改梦寐缩略图的本地路径
	 */
  	public boolean updateThumbnailPath(String msgID, String uid, String path) {
		boolean isSuccess = false;
		try {
			BaseMessage queryMessage = queryMessage(msgID, uid);
			if (null != queryMessage) {
				tableName = "yz_single_message_table_" + uid;
				// Only type 2 rows are cast to SinglePictureMessage and changed; other types leave
				// the result false.
				if (queryMessage.getMsg_type() == 2) {
					ContentValues cv = new ContentValues();
					SinglePictureMessage pictureMessage = (SinglePictureMessage) queryMessage;
					pictureMessage.setThumbnailPath(path);;
					pictureMessage.setDirty();

					cv.put("json", pictureMessage.getJson());
					// queryMessage closed the database above, so it is fetched again before the
					// update.
					SQLiteDatabase database = getDatabase();
					if (null!=database) {
						int update = database.update("yz_single_message_table_" + uid, cv, "msgid=?", new String[] {msgID});
						closeDatabase();
						if (update > 0)
							{isSuccess = true;}
					}
				}
			}
		} catch (SQLiteException e) {
			isSuccess = false;
		}

		return isSuccess;
	}

	/**
	 * 删除整张消息表
	 */
  	synchronized public void dropTable(String uid) {
		try {
			tableName = "yz_single_message_table_" + uid;
			// Has no IF EXISTS, so dropping a missing table throws SQLiteException, which is only
			// logged.
			String SQL = "DROP TABLE " + "yz_single_message_table_" + uid;
			SQLiteDatabase database = getDatabase();
			if (null==database) {
				return;
			}
			if (null != database) {
				database.execSQL(SQL);
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更改消息状态
	 */
	synchronized public boolean updatePictureState(String msgid, int state, String uid) {
		boolean result = false;
		try {
			BaseMessage queryMessage = queryMessage(msgid, uid);
			if (null != queryMessage) {
				tableName = "yz_single_message_table_" + uid;
				if (queryMessage.getMsg_type() == 2) {
					SinglePictureMessage pictureMessage = (SinglePictureMessage) queryMessage;
					pictureMessage.setState(state);
					pictureMessage.setDirty();
					ContentValues cv = new ContentValues();
					cv.put("json", pictureMessage.getJson());
					SQLiteDatabase database = getDatabase();
					if (null!=database) {
						int update = database.update("yz_single_message_table_" + uid, cv, "msgid=?", new String[] { msgid });
						if (update > 0) {
							result = true;
						}
					}
				}
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			closeDatabase();
		}
		return result;
	}

  	/**
  	 * Same read-modify-write steps as updatePictureState, but it sets the object key instead of
  	 * the state.
  	 */
  	synchronized public boolean updatePictureObjKey(String msgid, String objKey, String uid) {
		boolean result = false;
		try {
			BaseMessage queryMessage = queryMessage(msgid, uid);
			if (null != queryMessage) {
				tableName = "yz_single_message_table_" + uid;
				if (queryMessage.getMsg_type() == 2) {
					SinglePictureMessage pictureMessage = (SinglePictureMessage) queryMessage;
					pictureMessage.setObjKey(objKey);
					pictureMessage.setDirty();
					ContentValues cv = new ContentValues();
					cv.put("json", pictureMessage.getJson());
					SQLiteDatabase database = getDatabase();
					if (null!=database) {
						int update = database.update("yz_single_message_table_" + uid, cv, "msgid=?", new String[] { msgid });
						if (update > 0) {
							result = true;
						}
					}
				}
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			closeDatabase();
		}
		return result;
	}

	public boolean updateVoiceState(String uid, String messageId, int state) {
		boolean result = false;
		try {
			BaseMessage queryMessage = queryMessage(messageId, uid);
			if (null != queryMessage) {
				String table = "yz_single_message_table_" + uid;
				// Only type 3 rows are cast to SinglePictureMessage's voice counterpart,
				// SingleVoiceMessage, and updated.
				if (queryMessage.getMsg_type() == 3) {
					SingleVoiceMessage voiceMessage = (SingleVoiceMessage) queryMessage;
					voiceMessage.setState(state);
					voiceMessage.setDirty();
					ContentValues cv = new ContentValues();
					cv.put("json", voiceMessage.getJson());
					int update = getDatabase().update(table, cv, "msgid=?", new String[] { messageId });
					if (update > 0) {
						result = true;
					}
				}
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			closeDatabase();
		}
		return result;
	}

	public boolean updateHongBaoState(String uid, String b_id, int state) {
		boolean result = false;
		try {
			 // queryMessagesByJson closes the database itself, and a null result returns false
			 // here, though finally still calls closeDatabase.
			 List<BaseMessage> messages = queryMessagesByJson(uid, "b_id", b_id);
			 if (null==messages) {
				 return result;
			 }
			 SingleHongBaoMessage hongBaoMessage = null;
			 for (BaseMessage baseMessage : messages) {
				 // Rows that are not SingleHongBaoMessage instances are skipped before either cast.
				 if (baseMessage instanceof SingleHongBaoMessage
						 && ((baseMessage.getMsg_type() == 9 && ((SingleHongBaoMessage)baseMessage).getType() == 1)
						 || ((SingleHongBaoMessage)baseMessage).getType() == 2)) {
					 hongBaoMessage = (SingleHongBaoMessage) baseMessage;
					 break;
				 }
			 }
			 if (null != hongBaoMessage) {
				 String table = "yz_single_message_table_" + uid;
				 if (hongBaoMessage.getMsg_type() == 9) {
					 hongBaoMessage.setState(state);
					 hongBaoMessage.setDirty();
					 ContentValues cv = new ContentValues();
					 cv.put("json", hongBaoMessage.getJson());
					 int update = getDatabase().update(table, cv, "msgid=?", new String[] { hongBaoMessage.getMsgid() });
					 if (update > 0) {
						 result = true;
					 }
				 }
			 }
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			closeDatabase();
		}
		return result;
	}
	
	/**
	 * Returns the table of the last uid set by any method, or null before any method has set one.
	 */
	@Override
	protected String getTableName() {
		return tableName;
	}
}
