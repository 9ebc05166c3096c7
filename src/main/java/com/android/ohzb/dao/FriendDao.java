/*
 * Stores the friend list in friends_table and reads rows back as FriendDbBean. saveFriend is the
 * upsert entry point: it asks getFriends for rows with the uid, then calls insertFriend or
 * updateFriend. Every write and read method ends by closing the database, and saveFriend, being
 * made of two such calls, closes it twice.
 */
package com.android.ohzb.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.ohzb.base.BaseDao;
import com.android.ohzb.util.ListUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendDao extends BaseDao<DatabaseBeans.FriendDbBean> {

    private static FriendDao instance;

    public static FriendDao getInstance() {
        if (instance == null) {
            instance = new FriendDao();
        }

        return instance;
    }

    @Override
    protected String getTableName() {
        return "friends_table";
    }

    public boolean insertFriend(Integer lev, String uid, String remarkName, Integer age, String nickName,
                                String constellation, String face, Integer sex, Integer level) {
        // The remark name is decoded by UrlUtils.decodeIfSafe before storage, both here and in
        // updateFriend.
        remarkName = UrlUtils.decodeIfSafe(remarkName);
        // Plain ContentValues.put keeps null arguments, so a null sex, age, level or lev is
        // written as NULL.
        ContentValues values = new ContentValues();
        values.put("friend_remark_name", remarkName);
        values.put("uid", uid);
        values.put("friend_constellation", constellation);
        values.put("friend_nickname", nickName);
        values.put("friend_sex", sex);
        values.put("friend_age", age);
        values.put("friend_level", level);
        values.put("friend_lev", lev);
        values.put("friend_face", face);
        long id = insertValues(values);
        closeDatabase();
        return id > 0;
    }

    public boolean saveFriend(Integer lev, String uid, String remarkName, Integer age, String nickName,
                              String constellation, String face, Integer sex, int level) {
        boolean result;
        // A null uid makes getFriends return the whole table, so with any friend stored the update
        // branch is chosen.
        List<DatabaseBeans.FriendDbBean> friends = getFriends(uid);
        if (ListUtils.isEmpty(friends)) {
            // insert
            result = insertFriend(lev, uid, remarkName, age, nickName, constellation, face, sex, level);
        } else {
            // update
            result = updateFriend(lev, uid, remarkName, age, nickName, constellation, face, sex, level);
        }
        return result;
    }

    public boolean deleteByUid(String uid) {
        // Removes every row for the uid and returns true if at least one was removed.
        int row = deleteValues("uid=?", new String[]{uid});

        closeDatabase();
        return row > 0;
    }

    public boolean updateFriend(Integer lev, String uid, String remarkName, Integer age, String nickName,
                                String constellation, String face, Integer sex, Integer level) {
        boolean result;
        remarkName = UrlUtils.decodeIfSafe(remarkName);
        // Unlike insertFriend, this path builds its values with newValues and the put helpers from
        // BaseDao.
        ContentValues values = newValues();
        putString(values, "friend_remark_name", remarkName);
        putString(values, "uid", uid);
        putString(values, "friend_constellation", constellation);
        putString(values, "friend_nickname", nickName);
        putInt(values, "friend_sex", sex);
        putInt(values, "friend_age", age);
        putString(values, "friend_face", face);
        putInt(values, "friend_level", level);
        putInt(values, "friend_lev", lev);

        // updateValues returns the number of changed rows, kept in a long here; a value above zero
        // means the uid had a row.
        long id = updateValues(values, "uid=?", new String[]{uid});
        result = id > 0;
        closeDatabase();
        return result;
    }


    /**
     * With a uid, returns that uid's rows; with null, it logs an error and returns every friend.
     * An empty list means no match or no cursor.
     */
    public List<DatabaseBeans.FriendDbBean> getFriends(String uid) {
        List<DatabaseBeans.FriendDbBean> list = new ArrayList<>();
        String selection = null;
        String[] selectionArgs = null;
        if (uid != null) {
            // 查询指定UID 好友信息
            selection = "uid=?";
            selectionArgs = new String[]{uid};
        } else {
            // 无指定条件，查询所有好友信息
            LogUtils.logError("uid为空，返回所有好友");
        }
        Cursor cursor = queryValues(selection, selectionArgs, null);
        while (cursor != null && cursor.moveToNext()) {
            DatabaseBeans.FriendDbBean blackFriend = new DatabaseBeans.FriendDbBean();
            // Most columns are read through the cursor's own column-index lookup. rank is filled
            // from friend_lev through BaseDao.getInt, and level from friend_level.
            blackFriend.remarkName = cursor.getString(cursor.getColumnIndex("friend_remark_name"));
            blackFriend.uid = cursor.getString(cursor.getColumnIndex("uid"));
            blackFriend.sex = cursor.getInt(cursor.getColumnIndex("friend_sex"));
            blackFriend.level = cursor.getInt(cursor.getColumnIndex("friend_level"));
            blackFriend.face = cursor.getString(cursor.getColumnIndex("friend_face"));
            blackFriend.rank = getInt(cursor, "friend_lev");
            blackFriend.constellation = cursor.getString(cursor.getColumnIndex("friend_constellation"));
            blackFriend.nickName = cursor.getString(cursor.getColumnIndex("friend_nickname"));
            list.add(blackFriend);
        }
        closeCursor(cursor);
        closeDatabase();
        return list;
    }
}
