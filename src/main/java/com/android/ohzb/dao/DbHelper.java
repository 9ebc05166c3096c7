/*
 * Opens one SQLite connection per signed-in user and defines the schema that the DAOs read and
 * write. getDatabase lazily opens a file named after UserSession's uid, or test.db when there is
 * none, at schema version 7, which makes SQLiteOpenHelper run onCreate or onUpgrade. The
 * connection and helper sit in static fields shared by every thread and caller. closeDatabase
 * tears them down only when the file is not the current user's and no transaction is open, so a
 * later getDatabase reopens the file under the new uid. The other static helpers create, check or
 * empty tables through that same connection.
 */
package com.android.ohzb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.ohzb.YzApplication;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.UserSession;

public class DbHelper extends SQLiteOpenHelper {
	 /**
	  * Set by getDatabase and cleared only by closeDatabase; while it is null, the next
	  * getDatabase call opens a file.
	  */
	 private static SQLiteDatabase database=null;
	 /**
	  * Owns the connection. closeDatabase reads its file name to tell whether the file belongs to
	  * the current user.
	  */
	 private static DbHelper instance;
	private DbHelper(String dbName) {

		// Version 7 is compared with the version stored in the file: a new file gets onCreate, and
		// an older one gets onUpgrade with its old version.
		super(YzApplication.appContext, dbName, null, 7);
	}

	/**
	 * 清空一个表
	 * @param tableName
	 */
	public synchronized static void clearTable(String tableName) {
		// A null where clause deletes every row, while the table and its columns stay.
		getDatabase().delete(tableName, null, null);
	}

	/**
	 * Counts sqlite_master entries of type table with the trimmed name. A null name, or any
	 * exception from the query, gives false, and the cursor is closed in every case.
	 */
	public synchronized static boolean tableExists(String tabName) {
		boolean result = false;
		if(tabName == null) {
			return false;
		}
		Cursor cursor = null;
		try {
			String sql = "select count(*) as c from sqlite_master where type ='table' and name =?";
			LogUtils.logInfo("tabIsExist start: thread -->>"+Thread.currentThread().getName());
			cursor = DbHelper.getDatabase().rawQuery(sql, new String[]{tabName.trim()});
			LogUtils.logInfo("tabIsExist over");
			if(cursor.moveToNext()){
				int count = cursor.getInt(0);
				if(count > 0){
					result = true;
				}
			}
		} catch(Exception e) {
			LogUtils.logInfo("tabIsExist exception..");
			e.printStackTrace();
		} finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return result;
	}
	/**
	 * Builds one table per user; for example, userid 42 gives yz_single_message_table_42.
	 * createTables does not build it, and "if not exists" lets this run again without error. msgid
	 * is UNIQUE, so each message id maps to at most one row.
	 */
	public synchronized static void createSingleMessageTable(int userid){
		LogUtils.logInfo("getConnection start");
		SQLiteDatabase database=DbHelper.getDatabase();
		LogUtils.logInfo("getConnection over");
		String sql = "create table if not exists yz_single_message_table_"+userid+"" +
				" (_id integer primary key autoincrement,"
				+"msgid varchar2(32) UNIQUE,"
				+"from_uid varchar(10),"
				+"msg_type int(2),"
				+"msg_time text(15),"
				+"time_state int(2), "
					+"read_status int(2),"
					+"send_status int(2),"
				+"json varchar(256))";
		LogUtils.logInfo(sql);
		database.execSQL(sql);
		LogUtils.logInfo(sql+"over");
		placeholder();
	}
	public static  void placeholder(){

	}
	/**
	 * Synchronized on the class, as getDatabase is while it opens the file. Clearing both fields
	 * lets the next getDatabase call reopen the file, possibly under a different user's name.
	 * While a transaction is open the connection stays open, so the DAO calls inside it keep
	 * writing into that transaction. inTransaction sees only this thread's; a transaction on
	 * another thread holds the class lock (FriendsManager), so this waits for it to end. Every
	 * thread shares the connection, so it also stays open while it is the current user's file:
	 * closing it would break another thread's query or transaction in progress.
	 */
	public synchronized static void closeDatabase() {
		// Example: with uid 1001 an open 1001.db stays open, while test.db or another user's file
		// is closed when no transaction runs on this thread. The getDatabaseName call relies on
		// instance and database being set and cleared together.
		if (database != null && (database.inTransaction()
				|| (UserSession.getUid() + ".db").equals(instance.getDatabaseName()))) {
			return;
		}
		if(instance!=null) {
			if (getDatabase() != null) {
				getDatabase().close();
			}
			instance.close();
			database = null;
			instance = null;
		}
	}

	/*获取数据库连接*/

	public static SQLiteDatabase getDatabase() {
		// The unlocked test skips the class lock once a connection is open. The second test inside
		// the lock stops two threads that both saw null from opening the file twice.
		if(database == null) {
			synchronized (DbHelper.class) {
				if (database == null) {
					String name = "test.db";
					if (database != null)
						return database;
					// The uid is read at open time; for example, uid 1001 gives 1001.db. A blank
					// uid keeps test.db, so anything written then goes to that file.
					if (StringUtils.isNotBlank(UserSession.getUid())) {
						name = UserSession.getUid() + ".db";
					}
					if (StringUtils.isNotBlank(name)) {
						instance = new DbHelper(name);
						// getWritableDatabase runs onCreate or onUpgrade as the stored version
						// requires before it returns.
						database = instance.getWritableDatabase();
					}
					LogUtils.logError("当前对应数据库的名字：" + name);
				}
			}
		}
		return database;
	}
	/**
	 * Every statement uses "create table if not exists", so onUpgrade can rerun this after its
	 * steps: only missing tables are added, and existing tables keep their columns. Table and
	 * column names here must match the DAOs' getTableName values and the column keys they put and
	 * read.
	 */
	private synchronized void createTables(SQLiteDatabase database){
		String recentTable="create table if not exists recent_table (_id integer primary key autoincrement,recent_time long(10),recent_content varchar(200),recent_chatType integer(2),recent_top_primary integer(2),recent_img_type integer(2),recent_uid varchar(50),recent_json varchar(5000),recent_unread_count int(5),recent_level int(5))";
		database.execSQL(recentTable);
		//好友动态背景表：
		String friendConfigTable = "create table if not exists friend_config_table (_id integer primary key autoincrement,friend_config_background varchar2(500),friend_config_draft varchar2(500),uid varchar2(500),friend_config_start_time long(500),friend_config_background_color integer(2),friend_config_theme varchar2(500))";
		database.execSQL(friendConfigTable);


		//所有好友的表：
		String friendsTable = "create table if not exists friends_table (_id integer primary key autoincrement,friend_remark_name varchar(50),friend_nickname varchar(50),friend_face varchar(256),friend_lev integer(3),friend_sex integer(2),friend_level integer(2),friend_constellation varchar(50),friend_age integer(3),uid varchar2(50))";
		database.execSQL(friendsTable);


		//好友申请表：
		String friendsApplicationTable = "create table if not exists friend_application_table (_id integer primary key autoincrement,friend_application_apply_way integer(2),friend_application_face_img varchar2(200),friend_application_name varchar2(50),friend_application_sex integer(2),friend_application_access_state integer(2),friend_application_read_state integer(2),friend_application_type integer(2),friend_application_deadline integer(2),friend_application_reason varchar2(200),friend_application_time long(10),friend_application_set_id varchar(10),friend_application_age integer(3),friend_application_lev integer(3),friend_application_constellation varchar(20),friend_application_uid varchar(50))";
		database.execSQL(friendsApplicationTable);


		//json缓存表：
		String httpCacheTable = "create table if not exists http_cache (_id integer primary key autoincrement,http_json_data varchar2(5000),http_url_key varchar2(500),http_time long(32))";
		database.execSQL(httpCacheTable);


		//记录被删除的好友的uid
		String defriendTable = "create table if not exists defriend_table (_id integer primary key autoincrement,defriend_uid varchar2(64))";
		database.execSQL(defriendTable);


		//创建保存手机联系人的表：
		String phoneContact = "create table if not exists phone_contact (_id integer primary key autoincrement,yz_column_phone_id varchar2(50),yz_column_phone_name varchar2(200),yz_column_phone long2(16))";
		database.execSQL(phoneContact);


		//创建分组表：
		String setTable = "create table if not exists set_table (_id integer primary key autoincrement,set_name varchar2(50),set_id varchar2(50))";
		database.execSQL(setTable);





		//直播间表
		String roomTableSql = "create table if not exists room_table (_id integer primary key autoincrement,room_id varchar2(50),room_name varchar2(50),room_faceimg varchar2(50),room_hot integer(8),room_content varchar2(50),room_have_mc integer(2),room_type integer(2))";
		LogUtils.logError("roomTableSql: " + roomTableSql);
		database.execSQL(roomTableSql);



		String friendsOfZhaiyou = "create table if not exists friends_of_zhaiyou_table (_id integer primary key autoincrement,friends_of_zhaiyou_face varchar2(200),friends_of_zhaiyou_from varchar2(200),friends_of_zhaiyou_nickName varchar2(50),friends_of_zhaiyou_sex integer(2),friends_of_zhaiyou_time long(20),friends_of_zhaiyou_uid varchar2(50))";
		LogUtils.logError("friendsOfZhaiyou：" + friendsOfZhaiyou);
		database.execSQL(friendsOfZhaiyou);



		//高富消息表：
		String acqUserTable = "create table if not exists yz_gf_msg_table (_id integer primary key autoincrement,yz_msg_time long(16),yz_msg_json varchar2(5000), yz_msg_id varchar2(250) UNIQUE)";
		LogUtils.logError("acqUserTable：" + acqUserTable);
		database.execSQL(acqUserTable);

		//通知消息表：
		String notifyMsgTable = "create table if not exists yz_notify_table (_id integer primary key autoincrement,yz_notify_time long(16),yz_notify_json varchar2(5000), yz_notify_msgid varchar2(250) UNIQUE)";
		LogUtils.logError("acqUserTable：" + notifyMsgTable);
		database.execSQL(notifyMsgTable);


		//推荐主播表：
		String acqRecomTable = "create table if not exists yz_reconmmend_anchor_table (_id integer primary key autoincrement,yz_msg_time long(16),yz_msg_json varchar2(5000), yz_msg_id varchar2(250) UNIQUE)";
		LogUtils.logError("acqUserTable：" + acqRecomTable);
		database.execSQL(acqRecomTable);


		//分组好友桌信息表：
		String setFriendsTable = "create table if not exists set_friends_table (_id integer primary key autoincrement,set_id varchar2(50),uid varchar2(50))";
		LogUtils.logError("setFriendsTable：" + setFriendsTable);
		database.execSQL(setFriendsTable);

		//新的处理反馈的数据表：
		String feedbackTable = "create table if not exists feedback_chat_recorder_table (_id integer primary key autoincrement,feedback_content varchar2(500),feedback_msg_type integer(2),feedback_receive_or_send integer(2),feedback_time long(20),feedback_source varchar2(200))";
		LogUtils.logError("feedbackTable：" + feedbackTable);
		database.execSQL(feedbackTable);

		//动画表：
		String animationRoleTable = "create table if not exists set_friends_table (_id integer primary key autoincrement,set_id varchar2(50),uid varchar2(50))";
		LogUtils.logError("animation_role_table：" + animationRoleTable);
		database.execSQL("create table if not exists animation_role_info_table (_id integer primary key autoincrement,role_rid integer(10),role_png varchar2(100),role_plist varchar2(100),md5 varchar2(64),action_res varchar2(100))");

		//可能认识的人表：
		String MAY_KNOWN_PERSON_TABLE = "create table if not exists may_known_person_table (_id integer primary key autoincrement,may_known_person_face varchar2(500),may_known_person_is_apply integer(2),may_known_person_nick_name varchar2(50),may_known_person_uid varchar2(50),may_known_person_sex integer(2),may_known_person_from integer(2),may_known_person_rid varchar2(50))";
		LogUtils.logError("mayKnownPerson_table：" + MAY_KNOWN_PERSON_TABLE);
		database.execSQL(MAY_KNOWN_PERSON_TABLE);

		//新的朋友表：
		String NEW_FRIEND_TABLE = "create table if not exists new_friend_table (_id integer primary key autoincrement,new_friend_face varchar2(50),new_friend_nick_name varchar2(50),new_friend_uid varchar2(50),new_friend_sex integer(2),new_friend_age integer(2),new_friend_time long(10),new_friend_unread integer(5),new_friend_constellation varchar2(50),new_friend_content varchar2(50))";
		LogUtils.logError("new_friend_table：" + NEW_FRIEND_TABLE);
		database.execSQL(NEW_FRIEND_TABLE);

		//临时消息表
		database.execSQL("create table if not exists messages_queue_table (_id integer primary key autoincrement,chat_packet varchar2(65532),chat_msgid varchar2(64),chat_time long(10),chat_to_uid long(10),chat_status integer(2))");


		String NEW_SOURCE_TABLE = "create table if not exists role_source_pack_table (_id integer primary key autoincrement,md5 varchar2(64),rid integer(5),rname varchar2(50),urlKey varchar2(100),version integer(2))";
		LogUtils.logError("animation_role_table：" + animationRoleTable);
		database.execSQL(NEW_SOURCE_TABLE);

		//临时消息表
		database.execSQL("create table if not exists msg_queue_table (_id integer primary key autoincrement,msg_queue_packet varchar2(500),uid varchar2(20),msg_queue_status integer(2),msg_queue_msgid varchar2(50),msg_queue_cid integer(8),msg_queue_time long(50))");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only for a new file, so every table starts out in its current shape from
		// createTables.
		createTables(db);
	}
	/**
	 * Lets a DAO recreate the table on the open connection when tableExists reports it missing,
	 * with no version change.
	 */
	public static void createGfMsgTable(){

		String acqUserTable = "create table if not exists yz_gf_msg_table (_id integer primary key autoincrement,yz_msg_time long(16),yz_msg_json varchar2(5000), yz_msg_id varchar2(250) UNIQUE)";
		getDatabase().execSQL(acqUserTable);
	}

	public static void createNotifyTable(){
		String notifyMsgTable = "create table if not exists yz_notify_table (_id integer primary key autoincrement,yz_notify_time long(16),yz_notify_json varchar2(5000), yz_notify_msgid varchar2(250) UNIQUE)";
		getDatabase().execSQL(notifyMsgTable);
	}
	/**
	 * Runs after each step to create any table a step dropped or never had. Starting from version
	 * 1 the friends table is dropped and recreated without the level columns, which the later
	 * steps then add.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtils.logInfo("数据库更新到版本-->>"+7);
		// each case falls through so that all later upgrade steps run too
		switch (oldVersion) {
			// Example: oldVersion 3 runs upgradeToV4, rebuildGfMsgTable and upgradeToV6;
			// oldVersion 6 runs only upgradeToV6; 7 or above hits default and runs no step.
			case 1:
				dropFriendsTable(db);
			case 2:
				addRoomMcColumn(db);
			case 3:
			// Version 3 has no step of its own and shares upgradeToV4.
			case 4:
				upgradeToV4(db);
			case 5:
				rebuildGfMsgTable(db);
			case 6:
				upgradeToV6(db);
			default:
				break;
		}

		createTables(db);
	}

	/**
	 * SQLite's ALTER TABLE ADD fails if the column already exists, so each step depends on the
	 * switch running it once per upgrade.
	 */
	private void upgradeToV6(SQLiteDatabase db) {
		String sql = "ALTER TABLE friends_table ADD friend_lev integer DEFAULT 0";
		db.execSQL(sql);

		sql = "ALTER TABLE friend_application_table ADD friend_application_lev integer DEFAULT 0";
		db.execSQL(sql);
	}

	/**
	 * The table comes back without the level columns, which the later steps add.
	 */
	private void dropFriendsTable(SQLiteDatabase db) {
		String sql = "DROP TABLE friends_table";
		db.execSQL(sql);
		db.execSQL("create table friends_table (_id integer primary key autoincrement,friend_remark_name varchar(50),friend_nickname varchar(50),friend_face varchar(256),friend_sex integer(2),friend_constellation varchar(50),friend_age integer(3),uid varchar2(50))");
	}

	/**
	 * DEFAULT 0 makes existing rows read 0 for the new column.
	 */
	private void addRoomMcColumn(SQLiteDatabase db){
		String sql = "ALTER TABLE room_table ADD room_have_mc integer DEFAULT 0";
		db.execSQL(sql);
	}

	/**
	 * Adds both level columns with default 0, and also creates yz_notify_table if it is missing.
	 */
	private void upgradeToV4(SQLiteDatabase db) {
		String sql = "ALTER TABLE recent_table ADD recent_level integer DEFAULT 0";
		db.execSQL(sql);
		String sql2 = "ALTER TABLE friends_table ADD friend_level integer DEFAULT 0";
		db.execSQL(sql2);

		//通知消息表：
		String notifyMsgTable = "create table if not exists yz_notify_table (_id integer primary key autoincrement,yz_notify_time long(16),yz_notify_json varchar2(5000), yz_notify_msgid varchar2(250) UNIQUE)";
		LogUtils.logError("acqUserTable：" + notifyMsgTable);
		db.execSQL(notifyMsgTable);

	}



	/**
	 * Rebuilds yz_gf_msg_table through the temporary table my_tmp. Only yz_msg_time and
	 * yz_msg_json are copied out; then the table is dropped and recreated with the UNIQUE
	 * yz_msg_id column, and SELECT * copies the rows back, relying on my_tmp having the same
	 * column order.
	 */
	private void rebuildGfMsgTable(SQLiteDatabase db) {
		String tmpTableName="my_tmp";
		String acqUserTable = "create table if not exists "+tmpTableName+" (_id integer primary key autoincrement,"
				+ "yz_msg_time long(16),"
				+ "yz_msg_json varchar2(5000), "
				+ "yz_msg_id varchar2(250) UNIQUE)";
		LogUtils.logError("acqUserTable：" + acqUserTable);
		db.execSQL(acqUserTable);
		// yz_msg_id stays NULL for copied rows. SQLite lets a UNIQUE column hold many NULLs, so
		// copying them back cannot conflict.
		String sql2 = "INSERT INTO " + tmpTableName + "(yz_msg_time, yz_msg_json) "
				+ "SELECT yz_msg_time, yz_msg_json FROM yz_gf_msg_table";
		db.execSQL(sql2);
		db.execSQL("DROP TABLE IF EXISTS yz_gf_msg_table");
		acqUserTable = "create table if not exists yz_gf_msg_table (_id integer primary key autoincrement,yz_msg_time long(16),yz_msg_json varchar2(5000), yz_msg_id varchar2(250) UNIQUE)";
		LogUtils.logError("acqUserTable：" + acqUserTable);
		db.execSQL(acqUserTable);
		String sql3 = "INSERT INTO yz_gf_msg_table SELECT * FROM " + tmpTableName;
		db.execSQL(sql3);
		db.execSQL("DROP TABLE " + tmpTableName);
	}
}
