/*
 * Stores pushed anchor-recommendation messages as raw JSON rows in yz_reconmmend_anchor_table and
 * reads back the newest one. saveMessage parses the JSON only to get its msgid for the UNIQUE
 * yz_msg_id column and keeps the caller's timestamp as yz_msg_time. loadLatest queries by that
 * column, so the time given at save decides which message counts as latest.
 */
package com.android.ohzb.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.ohzb.base.BaseDao;
import com.android.ohzb.entity.im.msgpush.YzReconmmendAnchorMsg;
import com.android.ohzb.util.JsonUtils;

public class AnchorRecommendDao extends BaseDao<YzReconmmendAnchorMsg.PushInfoEntity> {
    private static AnchorRecommendDao instance;

    private AnchorRecommendDao() {
    }

    /**
     * The null check and creation both run under the class lock, so concurrent first calls still
     * end up sharing one instance.
     */
    public static AnchorRecommendDao getInstance() {
        synchronized (AnchorRecommendDao.class) {
            if (instance == null) {
                instance = new AnchorRecommendDao();
            }
        }
        return instance;
    }

    @Override
    protected String getTableName() {
        return "yz_reconmmend_anchor_table";
    }

    public boolean saveMessage(String json,long timestamp) {
        YzReconmmendAnchorMsg msg=JsonUtils.fromJson2(YzReconmmendAnchorMsg.class,json);
        ContentValues values = new ContentValues();
        putLong(values, "yz_msg_time", timestamp);
        putString(values, "yz_msg_json",json);
        // yz_msg_id is UNIQUE in the schema, so saving the same msgid twice cannot add a second
        // row.
        putString(values, "yz_msg_id",msg.getMsgid());
        long id = insertValues(values);
        closeDatabase();
        return id > 0;
    }

    /**
     * 最新的一条主播推荐（按推送时间）；没有时返回 null
     */
    public YzReconmmendAnchorMsg.PushInfoEntity loadLatest() {
        YzReconmmendAnchorMsg.PushInfoEntity pushInfo = null;
        Cursor cursor = queryLatest(1, Long.MAX_VALUE, "yz_msg_time");
        // Only the first cursor row is read. JSON that fails to parse also yields null, and the
        // cursor is closed in every case.
        if (cursor != null && cursor.moveToNext()) {
            YzReconmmendAnchorMsg msg = JsonUtils.fromJson2(YzReconmmendAnchorMsg.class,
                    getString(cursor, "yz_msg_json"));
            if (msg != null) {
                pushInfo = msg.getPushInfo();
            }
        }
        closeCursor(cursor);
        closeDatabase();
        return pushInfo;
    }
}
