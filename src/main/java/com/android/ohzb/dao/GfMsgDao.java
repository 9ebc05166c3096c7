/*
 * Persists pushed GF messages as raw JSON rows in yz_gf_msg_table and loads them back as push-info
 * entities. saveMessage parses the JSON for its msgid and inserts only when no row already holds
 * that id. loadMessages creates the table if it is absent, reads a page of rows through
 * queryLatest and stamps each entity with its stored row time.
 */
package com.android.ohzb.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.ohzb.base.BaseDao;
import com.android.ohzb.entity.im.msgpush.YzGfMsg;
import com.android.ohzb.util.JsonUtils;
import com.android.ohzb.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GfMsgDao extends BaseDao<YzGfMsg.PushInfoEntity> {

    private static GfMsgDao instance;

    public static GfMsgDao getInstance() {
        if (instance == null) {
            instance = new GfMsgDao();
        }
        return instance;
    }

    @Override
    protected String getTableName() {
        return "yz_gf_msg_table";
    }
    /**
     * JSON that fails to parse returns false before any database work, so the closeDatabase call
     * below is skipped.
     */
    public boolean saveMessage(String json,long timestamp) {
        YzGfMsg msg=JsonUtils.fromJson2(YzGfMsg.class,json);
        if(msg==null)
            return false;
        ContentValues values = new ContentValues();
        putLong(values, "yz_msg_time", timestamp);
        putString(values, "yz_msg_json",json);
        putString(values, "yz_msg_id",msg.msgid);
        long id=0;
        // A msgid that is already present leaves id at 0, so a duplicate returns false instead of
        // reaching the UNIQUE column.
        if(!existsMsg(msg.msgid))
         id = insertValues(values);
        closeDatabase();
        return id > 0;
    }

    private boolean existsMsg(String msgId)
    {
        String sql="select * from "+getTableName()+" where yz_msg_id = ?";
        LogUtils.logInfo("-----sql------ = " + sql);
        // String.valueOf turns a null id into the text "null", which is then matched as an
        // ordinary value.
        Cursor cursor= getDatabase().rawQuery(sql,new String[]{String.valueOf(msgId)});
        boolean exists = cursor.getCount()>0;
        cursor.close();
        return exists;
    }

    //加载高富消息：
    public List<YzGfMsg.PushInfoEntity> loadMessages(long timestamp,int offset){
        List<YzGfMsg.PushInfoEntity> messages = new ArrayList<>();
        if(!DbHelper.tableExists("yz_gf_msg_table")){
            DbHelper.createGfMsgTable();
        }
        Cursor cursor = queryLatest(offset, timestamp, "yz_msg_time");
            while (cursor != null && cursor.moveToNext()) {
                //将每一行数据转化成一个消息实体，并加入到集合中
                String content = getString(cursor, "yz_msg_json");
                YzGfMsg msg=JsonUtils.fromJson2(YzGfMsg.class,content);
                if(msg!=null){
                  YzGfMsg.PushInfoEntity pushInfo = msg.pushInfo;
                    if(pushInfo!=null) {
                       // MsgTime comes from the column, not the JSON, so it is the timestamp
                       // passed to saveMessage. Rows without parsable JSON or a pushInfo are
                       // skipped, so the list can be shorter than the rows read.
                       pushInfo.MsgTime = getLong(cursor, "yz_msg_time");
                        messages.add(pushInfo);
                     
                    }
                }
            }
            closeCursor(cursor);
            closeDatabase();
        return  messages;
    }
}
