package com.android.ohzb.dao;

import android.content.ContentValues;

import com.android.ohzb.base.BaseDao;
import com.android.ohzb.entity.im.msgpush.YzReconmmendAnchorMsg;
import com.android.ohzb.util.JsonUtils;

/**
 * DAO for recommended-anchor pushes, stored one row per push with a UNIQUE message id.
 */
public class AnchorRecommendDao extends BaseDao<YzReconmmendAnchorMsg.PushInfoEntity> {
    private static AnchorRecommendDao instance;

    private AnchorRecommendDao() {
    }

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

    /**
     * The id comes from the parsed JSON. A repeated id makes the insert fail, and the method then
     * returns false. The shared database is closed after every call.
     */
    public boolean saveMessage(String json,long timestamp) {
        YzReconmmendAnchorMsg msg=JsonUtils.fromJson2(YzReconmmendAnchorMsg.class,json);
        ContentValues values = new ContentValues();
        putLong(values, "yz_msg_time", timestamp);
        putString(values, "yz_msg_json",json);
        putString(values, "yz_msg_id",msg.getMsgid());
        long id = insertValues(values);
        closeDatabase();
        return id > 0;
    }

}
