/*
 * Reads and deletes rows of room_table through the shared BaseDao helpers, using one instance
 * created lazily. Each public method closes its cursor and the database before it returns, so
 * callers make no separate close call.
 */
package com.android.ohzb.dao;

import android.database.Cursor;

import com.android.ohzb.base.BaseDao;
import com.android.ohzb.dao.DatabaseBeans.ChatDbBean;

import java.util.ArrayList;
import java.util.List;

public class RoomDao extends BaseDao<ChatDbBean> {

	/**
	 * Holder idiom: the JVM builds the instance once, when getInstance first touches this class,
	 * and class initialization makes that creation thread-safe.
	 */
	private static class InstanceHolder{
		private static final RoomDao instance = new RoomDao();
	}
	
	private RoomDao(){
		
	}
	
	public static RoomDao getInstance(){
		return InstanceHolder.instance;
	}
	
    /**
     * Removes every row whose room_id matches; for example, two matching rows give affectRow 2 and
     * true, and no match gives false.
     */
    public boolean deleteRoom(String roomId){
		int affectRow = deleteValues("room_id=?", new String[]{roomId});
		closeDatabase();
		return affectRow>0;
    }
    
    
    public List<ChatDbBean> queryRooms(String roomId){
    	String selection = null;
    	String[] selectionArgs = null;
    	// A null roomId leaves both selection and args null, so every row in the table is read.
    	if(roomId!=null){
    		selection = "room_id=?";
    		selectionArgs = new String[]{roomId};
    	}
    	List<ChatDbBean> rooms = new ArrayList<ChatDbBean>();
    	Cursor cursor = queryValues(selection, selectionArgs, null);
		// A null cursor skips the loop and yields an empty list.
		while (cursor!=null && cursor.moveToNext()) {
			ChatDbBean chat = new ChatDbBean();
			chat.id = getString(cursor, "room_id");
			chat.name = getString(cursor, "room_name");
			chat.avatar = getString(cursor, "room_content");
			chat.remark = getString(cursor, "room_faceimg");
			chat.type = getInt(cursor, "room_hot");
			chat.state = getInt(cursor, "room_have_mc");
			chat.count = getInt(cursor, "room_type");
			rooms.add(chat);
		} 
		closeCursor(cursor);
		closeDatabase();
		return rooms;
    }


	@Override
	protected String getTableName() {
		return "room_table";
	}
}
