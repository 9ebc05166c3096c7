/*
 * Keeps the set of blocked user ids in defriend_table through the BaseDao helpers, using one
 * shared instance created on first use.
 */
package com.android.ohzb.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.ohzb.base.BaseDao;

import java.util.ArrayList;
import java.util.List;

public class DefriendDao extends BaseDao<DatabaseBeans.DefriendDbBean> {

    private static DefriendDao instance;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized DefriendDao getInstance(){
        if(instance == null){
            instance = new DefriendDao();
        }
        return instance;
    }

    @Override
    protected String getTableName() {
        return "defriend_table";
    }

    public boolean isDefriend(String uid){
        // True only when at least one row has this uid; a null cursor counts as no match.
        Cursor cursor = queryValues("defriend_uid=?", new String[]{uid}, null);
        boolean ret = (cursor != null && cursor.moveToNext());
        closeCursor(cursor);
        return ret;
    }

    public List<DatabaseBeans.DefriendDbBean> getAll(){
        List<DatabaseBeans.DefriendDbBean> res = new ArrayList<>();
        Cursor cursor = queryValues(null, null, null);
        while (cursor != null && cursor.moveToNext()){
            DatabaseBeans.DefriendDbBean bean = new DatabaseBeans.DefriendDbBean();
            bean.uid = getString(cursor, "defriend_uid");
            res.add(bean);
        }
        closeCursor(cursor);
        return res;
    }

    public boolean addDefriend(String uid){
        ContentValues values = newValues();
        values.put("defriend_uid", uid);
        // insertValues yields a row id, so any positive value means a row was written; no
        // existing-row check is made first.
        return insertValues(values) > 0;
    }

    public boolean removeDefriend(String uid){
        // Removes every row with this uid and reports true if at least one was removed.
        return deleteValues("defriend_uid=?", new String[]{uid}) > 0;
    }
}
