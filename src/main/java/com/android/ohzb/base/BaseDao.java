/*
 * Shared SQLite helpers for table-specific DAOs. Each subclass names its table through
 * getTableName, and the helpers build queries and writes against that table. Every call fetches
 * the database again from DbHelper. The write and query helpers return 0 or null, instead of
 * touching the database, when none is available. The put helpers fill ContentValues while skipping
 * null keys and values.
 */
package com.android.ohzb.base;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.ohzb.dao.DbHelper;

public abstract class BaseDao<T> {
    protected SQLiteDatabase getDatabase() {
        return DbHelper.getDatabase();
    }

    protected void closeDatabase() {
        DbHelper.closeDatabase();
    }

    protected abstract String getTableName();

    /**
     * getColumnIndex gives -1 for a column that is not in the result, so the column must be part
     * of the query.
     */
    protected String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }

    protected int getInt(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndex(column));
    }

    protected long getLong(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndex(column));
    }

    protected void closeCursor(Cursor c) {
        if (c != null) {
            c.close();
        }
    }

    /**
     * Keyset paging: returns up to limit rows whose field is below offset, largest first. For
     * example, limit 20 and offset 1000 gives the 20 highest values under 1000. Passing the
     * smallest value of one page as the next offset continues the list.
     */
    protected Cursor queryLatest(int limit, long offset, String field) {
        StringBuilder sql = new StringBuilder();
        sql.append("select * from ")
                .append(getTableName())
                .append(" where ")
                .append(field)
                .append("<")
                .append(offset)
                .append(" order by ")
                .append(field)
                .append(" desc")
                .append(" limit ")
                .append(limit);
        if (getDatabase() != null) {
            return getDatabase().rawQuery(sql.toString(), null);
        } else {
            return null;
        }
    }

    /**
     * offset is a page index, not a row count: limit 20 with offset 2 skips 40 rows. A null
     * orderBy leaves rows unordered; otherwise they are sorted by that column, descending.
     */
    protected Cursor queryPage(int limit, int offset, String orderBy) {
        if (getDatabase() == null) {
            return null;
        }

        StringBuilder sql = new StringBuilder();
        sql.append("select * from ")
                .append(getTableName())
                .append(orderBy == null ? "" : (" order by " + orderBy + " desc"))
                .append(" limit ")
                .append(limit)
                .append(" offset ")
                .append(limit * offset);
        return getDatabase().rawQuery(sql.toString(), null);
    }

    protected void putString(ContentValues values, String key, String value) {
        // A null value leaves the column out of values entirely rather than writing NULL.
        if (key != null && value != null) {
            values.put(key, value);
        }
    }

    protected void putLong(ContentValues values, String key, Long value) {
        if (key != null && value != null) {
            values.put(key, value);
        }
    }

    protected void putInt(ContentValues values, String key, Integer value) {
        if (key != null && value != null) {
            values.put(key, value.intValue());
        }
    }

    /**
     * Only String, Long and Integer are written; any other type, and null, is left out without
     * error.
     */
    protected void putValue(ContentValues values, String key, Object value) {
        if (value instanceof String) {
            putString(values, key, (String) value);
        } else if (value instanceof Long) {
            putLong(values, key, (Long) value);
        } else if (value instanceof Integer) {
            putInt(values, key, (Integer) value);
        }
    }

    protected ContentValues newValues() {
        return new ContentValues();
    }

    protected long insertValues(ContentValues values) {
        // Returns 0 when no database is available; otherwise it returns the insert's own result,
        // which is the new row id or -1 on failure.
        return (getDatabase() == null) ? 0 : getDatabase().insert(getTableName(), null, values);
    }

    protected int updateValues(ContentValues values, String whereClause, String[] whereArgs) {
        return (getDatabase() == null) ? 0 : getDatabase().update(getTableName(), values, whereClause, whereArgs);
    }

    protected int deleteValues(String whereClause, String[] whereArgs) {
        return (getDatabase() == null) ? 0 : getDatabase().delete(getTableName(),
                whereClause, whereArgs);
    }

    protected Cursor queryValues(String whereClause, String[] whereArgs, String orderBy) {
        return (getDatabase() == null) ? null : getDatabase().query(getTableName(),
                null, whereClause, whereArgs, null, null, null, orderBy);
    }

}
