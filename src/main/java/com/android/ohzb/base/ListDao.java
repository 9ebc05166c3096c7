/*
 * Adds whole-table reads to BaseDao: queryList turns every row into an object through the
 * subclass's readRow, in orderBy order, then closes both the cursor and the database.
 */
package com.android.ohzb.base;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public abstract class ListDao<T> extends BaseDao<T> {

    @Override
    protected abstract String getTableName();

    protected List<T> queryList(String orderBy) {
        List<T> list = new ArrayList<>();
        Cursor cursor = getDatabase().query(getTableName(), null, null, null, null, null, orderBy);
        while (cursor.moveToNext()) {
            list.add(readRow(cursor));
        }
        closeCursor(cursor);
        closeDatabase();
        return list;
    }

    protected abstract T readRow(Cursor cursor);
}
