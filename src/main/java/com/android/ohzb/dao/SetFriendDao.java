/*
 * Keeps links between a uid and a set_id in set_friends_table, and each insert, delete and query
 * closes the database once done. Delete and query filter on exactly one column: uid when it is
 * given, otherwise set_id. When both are null, delete returns false and query returns an empty
 * list, and neither touches the database.
 */
package com.android.ohzb.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.ohzb.base.BaseDao;
import com.android.ohzb.dao.DatabaseBeans.TagDbBean;

import java.util.ArrayList;
import java.util.List;

public class SetFriendDao extends BaseDao<TagDbBean> {
	
	private static SetFriendDao instance;
	
	public static SetFriendDao getInstance(){
		if(instance==null)instance = new SetFriendDao();
		return instance;
	}
	
	
	public boolean insertFriend(String uid, String sid){
		ContentValues cv = new ContentValues();
		cv.put("set_id", sid);
		cv.put("uid", uid);
		// Inserts through getDatabase directly; SQLiteDatabase.insert returns -1 on failure, which
		// flag>0 turns into false.
		long flag = getDatabase().insert(getTableName(), null, cv);
		closeDatabase();
		return flag>0;
	}
	
	public boolean deleteFriend(String uid, String sid){
		String selection = null;
    	String[] selectionArgs = null;
    	// uid takes precedence: deleteFriend("u1", "s1") removes every row for u1 in any set, not
    	// just the row for s1.
    	if(uid!=null){
    		selection = "uid=?";
    		selectionArgs = new String[]{uid};
    	}else if(sid!=null){
    		selection = "set_id=?";
    		selectionArgs = new String[]{sid};
    	}else {
    		return false;
    	}
    	int flag = deleteValues(selection, selectionArgs);
    	closeDatabase();
    	return flag>0;
	}
	
	
	public List<TagDbBean> queryFriends(String uid, String sid){
		List<TagDbBean> beans = new ArrayList<TagDbBean>();
		String selection = null;
    	String[] selectionArgs = null;
    	if(uid != null){
    		selection = "uid=?";
    		selectionArgs = new String[]{uid};
    	}else if(sid!=null){
    		selection = "set_id=?";
    		selectionArgs = new String[]{sid};
    	}else {
    		return beans;
    	}
    	Cursor cursor = queryValues(selection, selectionArgs, null);
    	// A null cursor leaves the list empty, though the selection was valid.
    	while(cursor!=null && cursor.moveToNext()){
    		TagDbBean bean = new TagDbBean();
    		bean.key = getString(cursor, "uid");
    		bean.value = getString(cursor, "set_id");
    		beans.add(bean);
    	}
    	closeCursor(cursor);
    	closeDatabase();
        return beans;
	}

	@Override
	protected String getTableName() {
		return "set_friends_table";
	}

}
