/*
 * Stores pushed notifications as raw JSON rows in yz_notify_table and pages them back as push-info
 * entities. Unlike the GF DAO, saveNotify takes the message id from the caller and never parses
 * the JSON. loadNotifies creates the table if it is absent, reads rows through queryLatest and
 * sets each entity's topTime from its stored row time.
 */
package com.android.ohzb.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.ohzb.base.BaseDao;
import com.android.ohzb.entity.im.msgpush.YzNotifyMsg;
import com.android.ohzb.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class NotifyDao extends BaseDao<YzNotifyMsg.PushInfoEntity>
{
    private static NotifyDao instance;

    public static NotifyDao getInstance()
    {
        if (instance == null)
        {
            instance = new NotifyDao();
        }
        return instance;
    }

    @Override
    protected String getTableName()
    {
        return "yz_notify_table";
    }

    public boolean saveNotify(String json,long timestamp,String msgId)
    {
        ContentValues values = new ContentValues();
        putLong(values, "yz_notify_time", timestamp);
        putString(values, "yz_notify_json",json);
        // yz_notify_msgid is UNIQUE, so a repeated id cannot add a second row, though SQLite does
        // not hold a null id to that rule.
        putString(values, "yz_notify_msgid",msgId);
        long id = insertValues(values);
        closeDatabase();
        return id > 0;
    }

    public List<YzNotifyMsg.PushInfoEntity> loadNotifies(long timestamp, int offset)
    {
        List<YzNotifyMsg.PushInfoEntity> messages = new ArrayList<>();
        if (!DbHelper.tableExists("yz_notify_table"))
        {
            DbHelper.createNotifyTable();
        }
        Cursor cursor = queryLatest(offset, timestamp, "yz_notify_time");
        while (cursor != null && cursor.moveToNext())
        {
            //将每一行数据转化成一个消息实体，并加入到集合中
            String content = getString(cursor, "yz_notify_json");
            String msgId = getString(cursor, "yz_notify_msgid");
            YzNotifyMsg msg = JsonUtils.fromJson2(YzNotifyMsg.class, content);
            if (msg != null)
            {
                YzNotifyMsg.PushInfoEntity pushInfo = msg.pushInfo;
                if (pushInfo != null)
                {
                    // topTime is taken from yz_notify_time, the timestamp given to saveNotify.
                    // Rows with unparsable JSON or no pushInfo are left out of the list.
                    pushInfo.topTime = getLong(cursor, "yz_notify_time");
                    messages.add(pushInfo);

                }
            }
        }
        closeCursor(cursor);
        closeDatabase();
        return messages;
    }
}
