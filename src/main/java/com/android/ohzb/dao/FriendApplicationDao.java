/*
 * Persists friend applications in friend_application_table and rebuilds them as FriendApplication
 * objects that wrap a Friend. Writes enter through insertApplication or updateApplication, which
 * both unpack the entity into saveApplication. saveApplication looks up the applicant uid and then
 * calls updateRow or insertRow. Reads go through getApplications for a page or getApplicationByUid
 * for one row, and each maps the columns back through the two builders. Deletion is by the _id
 * column, which both readers copy into the entity's id. Most methods end with closeDatabase;
 * getApplicationByUid only closes its cursor.
 */
package com.android.ohzb.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.android.ohzb.base.BaseDao;
import com.android.ohzb.entity.yzcontacts.Friend;
import com.android.ohzb.entity.yzcontacts.FriendApplication;
import com.android.ohzb.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendApplicationDao extends BaseDao<FriendApplication> {

    private static FriendApplicationDao instance;

    public static FriendApplicationDao getInstance() {
        if (instance == null) {
            instance = new FriendApplicationDao();
        }
        return instance;
    }

    /**
     * Upsert keyed on uid: if any row already has this uid it is rewritten through updateRow,
     * otherwise a new row is added through insertRow. The boolean is the result of whichever write
     * ran.
     */
    public boolean saveApplication(Integer lev, String faceImg, String name, String uid, int sex,
                                   int applyWay, int readState, int accessState, long time, int type, boolean isDeadline, String reason, String setId, int age, String constellation) {
        boolean result;
        // Queries the database object directly and fetches whole rows only to test whether any
        // exist.
        Cursor cursor = getDatabase().query(getTableName(), null,
                "friend_application_uid=?",
                new String[] { uid }, null, null, null);
        // Each branch closes the lookup cursor before starting its write.
        if (cursor.moveToNext()) {
            cursor.close();
            result = updateRow(lev, faceImg, name, uid, sex, applyWay, readState, accessState, time, type, isDeadline, reason, setId, age, constellation);
        } else {
            cursor.close();
            result = insertRow(lev, faceImg, name, uid, sex, applyWay, readState, accessState, time, type, isDeadline, reason, setId, age, constellation);
        }
        return result;
    }


    public boolean insertRow(Integer lev, String faceImg, String name, String uid, int sex,
                             int applyWay, int readState, int accessState, long time, int type, boolean isDeadline, String reason, String setId, int age, String constellation) {
        // The name is passed through UrlUtils.decodeIfSafe before storage, so rows hold the
        // decoded text; updateRow does the same.
        name = UrlUtils.decodeIfSafe(name);
        // lev is boxed, so a null level is stored as NULL rather than 0.
        ContentValues values = new ContentValues();
        values.put("friend_application_apply_way", applyWay);
        values.put("friend_application_face_img", faceImg);
        values.put("friend_application_name", name);
        values.put("friend_application_lev", lev);
        values.put("friend_application_sex", sex);
        values.put("friend_application_access_state", accessState);
        values.put("friend_application_uid", uid);
        // The deadline flag is stored as 1 or 0, and both readers turn it back into a boolean by
        // comparing with 1.
        values.put("friend_application_deadline", isDeadline ? 1 : 0);
        values.put("friend_application_read_state", readState);
        values.put("friend_application_access_state", accessState);
        values.put("friend_application_time", time);
        values.put("friend_application_type", type);
        values.put("friend_application_reason", reason);
        values.put("friend_application_set_id", setId);
        values.put("friend_application_age", age);
        values.put("friend_application_constellation", constellation);
        // insertValues yields the new row id, so a positive id means success; the database is
        // closed right after.
        long id = insertValues(values);
        closeDatabase();
        return id > 0;
    }

    public boolean deleteById(int applicationId) {
        // The int id is turned into a string because selection arguments are strings; for example,
        // id 7 deletes the row where _id=? is bound to "7".
        int row = deleteValues("_id=?", new String[]{applicationId + ""});
        closeDatabase();
        return row > 0;
    }

    /**
     * Rewrites every column of the rows for this uid, including uid itself with the same value.
     * Null arguments overwrite stored values with NULL, because ContentValues keeps null entries.
     */
    public boolean updateRow(Integer lev, String faceImg, String name, String uid, int sex,
                             int applyWay, int readState, int accessState, long time, int type, boolean isDeadline, String reason, String setId, int age, String constellation) {
        name = UrlUtils.decodeIfSafe(name);
        ContentValues values = new ContentValues();
        values.put("friend_application_apply_way", applyWay);
        values.put("friend_application_face_img", faceImg);
        values.put("friend_application_name", name);
        values.put("friend_application_sex", sex);
        values.put("friend_application_reason", reason);
        values.put("friend_application_uid", uid);
        values.put("friend_application_deadline", isDeadline ? 1 : 0);
        values.put("friend_application_read_state", readState);
        values.put("friend_application_access_state", accessState);
        values.put("friend_application_time", time);
        values.put("friend_application_type", type);
        values.put("friend_application_set_id", setId);
        values.put("friend_application_age", age);
        values.put("friend_application_lev", lev);
        values.put("friend_application_constellation", constellation);
        // Matches on uid, not _id, so every row with this uid gets the same values; true means the
        // changed-row count was above zero.
        int count = updateValues(values, "friend_application_uid=?",
                new String[]{uid + ""});
        closeDatabase();
        return count > 0;
    }

    @Override
    protected String getTableName() {
        return "friend_application_table";
    }

    /**
     * Reads one page through BaseDao.queryPage, passing the time column. queryPage takes limit
     * before offset, the reverse of this method's parameter order.
     */
    public List<FriendApplication> getApplications(int offset, int limit) {
        List<FriendApplication> list = new ArrayList<>();
        Cursor cursor = queryPage(limit, offset, "friend_application_time");
        // A null cursor gives an empty list.
        while (cursor != null && cursor.moveToNext()) {
            Friend.Builder builder = new Friend.Builder();
            // Applicant details go into a Friend, and the application fields plus the row _id go
            // into a FriendApplication that wraps it. getApplicationByUid repeats this mapping, so
            // a new column must be added in both places.
            Friend friend = builder.setFaceImg(getString(cursor, "friend_application_face_img"))
                    .setNickName(getString(cursor, "friend_application_name"))
                    .setSex(getInt(cursor, "friend_application_sex"))
                    .setSetId(getString(cursor, "friend_application_set_id"))
                    .setAge(getInt(cursor, "friend_application_age"))
                    .setLev(getInt(cursor, "friend_application_lev"))
                    .setConstellation(getString(cursor, "friend_application_constellation"))
                    .setUid(getString(cursor, "friend_application_uid"))
                    .build();
            FriendApplication.Builder friendAppliationBuilder = new FriendApplication.Builder();
            FriendApplication application = friendAppliationBuilder
                    .setFriend(friend)
                    .setApplyWay(getInt(cursor, "friend_application_apply_way"))
                    .setIsDeadline(getInt(cursor, "friend_application_deadline") == 1)
                    .setAccessState(getInt(cursor, "friend_application_access_state"))
                    .setReadState(getInt(cursor, "friend_application_read_state"))
                    .setReason(getString(cursor, "friend_application_reason"))
                    .setTime(getLong(cursor, "friend_application_time"))
                    .setType(getInt(cursor, "friend_application_type"))
                    .setId(getInt(cursor, BaseColumns._ID))
                    .build();
            list.add(application);
        }
        closeCursor(cursor);
        closeDatabase();
        return list;
    }

    /**
     * A null uid returns null at once; otherwise the first matching row is returned, or null when
     * none matches. The cursor is closed before returning.
     */
    public FriendApplication getApplicationByUid(String uid) {
        FriendApplication application = null;
        if (uid == null) {
            return null;
        }
        Cursor cursor = getDatabase().rawQuery("select * from " + getTableName()
                + " where friend_application_uid=?", new String[]{uid});
        if (cursor.moveToNext()) {
            Friend.Builder builder = new Friend.Builder();
            Friend friend = builder.setFaceImg(getString(cursor, "friend_application_face_img"))
                    .setNickName(getString(cursor, "friend_application_name"))
                    .setSex(getInt(cursor, "friend_application_sex"))
                    .setSetId(getString(cursor, "friend_application_set_id"))
                    .setAge(getInt(cursor, "friend_application_age"))
                    .setLev(getInt(cursor, "friend_application_lev"))
                    .setConstellation(getString(cursor, "friend_application_constellation"))
                    .setUid(getString(cursor, "friend_application_uid"))
                    .build();
            FriendApplication.Builder applicationBuilder = new FriendApplication.Builder();
            application = applicationBuilder
                    .setFriend(friend)
                    .setApplyWay(getInt(cursor, "friend_application_apply_way"))
                    .setIsDeadline(getInt(cursor, "friend_application_deadline") == 1)
                    .setAccessState(getInt(cursor, "friend_application_access_state"))
                    .setReadState(getInt(cursor, "friend_application_read_state"))
                    .setReason(getString(cursor, "friend_application_reason"))
                    .setTime(getLong(cursor, "friend_application_time"))
                    .setType(getInt(cursor, "friend_application_type"))
                    .setId(getInt(cursor, BaseColumns._ID))
                    .build();
        }
        closeCursor(cursor);
        return application;
    }

    /**
     * Needs application.id from a stored row, as set by the two readers; an id that matches no _id
     * returns false.
     */
    public boolean deleteApplication(FriendApplication application) {
        return deleteById(application.id);
    }

    /**
     * Goes through saveApplication, so an application known only from the server gets its row
     * and a stored one is updated.
     */
    public boolean insertApplication(FriendApplication application) {
        return saveApplication(application.friend.lev, application.friend.faceImg,
                application.friend.nickName, application.friend.uid,
                application.friend.sex, application.applyWay, application.readState,
                application.accessState, application.time, application.type, application.isDeadline, application.reason, application.friend.setId,
                application.friend.age, application.friend.constellation);
    }

    /**
     * Takes the same path as insertApplication, so a uid with no stored row is inserted rather
     * than failing. application.friend must be non-null, since its fields are read directly.
     */
    public boolean updateApplication(FriendApplication application) {
        return saveApplication(application.friend.lev, application.friend.faceImg, application.friend.nickName, application.friend.uid,
                application.friend.sex, application.applyWay, application.readState,
                application.accessState, application.time, application.type, application.isDeadline, application.reason, application.friend.setId,
                application.friend.age, application.friend.constellation);
    }
}
