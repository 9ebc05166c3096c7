/*
 * Stores and lists name/id pairs in set_table through BaseDao, and closes the database after each
 * call. insertSet writes set_name from the name after UrlUtils.decodeIfSafe, and querySets maps
 * set_name to key and set_id to value of each PairDbBean.
 */
package com.android.ohzb.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.ohzb.base.BaseDao;
import com.android.ohzb.dao.DatabaseBeans.PairDbBean;
import com.android.ohzb.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class SetDao extends BaseDao<PairDbBean>{
	
	private static SetDao instance;
	
	public static SetDao getInstance(){
		// Created on the first call and reused on later calls.
		if(instance==null)instance = new SetDao();
		return instance;
	}
	
	public boolean insertSet(String name, String id){
		String decodeName = UrlUtils.decodeIfSafe(name);
		
		ContentValues cv = new ContentValues();
		cv.put("set_name", decodeName);
		cv.put("set_id", id);
		// Only a result above zero counts as success.
		long flag = insertValues(cv);
		closeDatabase();
		return flag>0;
	}
	
	public List<PairDbBean> querySets(String id){
		List<PairDbBean> beans = new ArrayList<PairDbBean>();
		String selection = null;
    	String[] selectionArgs = null;
    	// A null id reads every row; otherwise only rows with that set_id are read.
    	if(id!=null){
    		selection = "set_id=?";
    		selectionArgs = new String[]{id};
    	}
    	Cursor cursor = queryValues(selection, selectionArgs, null);
    	while(cursor!=null && cursor.moveToNext()){
    		PairDbBean bean = new PairDbBean();
    		bean.key = cursor.getString(cursor.getColumnIndex("set_name"));
    		bean.value = cursor.getString(cursor.getColumnIndex("set_id"));
    		beans.add(bean);
    	}
    	closeCursor(cursor);
    	closeDatabase();
        return beans;
    }

	@Override
	protected String getTableName() {
		return "set_table";
	}
}
