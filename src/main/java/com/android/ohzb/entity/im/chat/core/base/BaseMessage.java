/*
 * Base for chat messages: it holds the common header fields (id, type, sender, time, display, read
 * and send state) plus a JSON body, and keeps the body in sync with subclass fields through three
 * hooks. A BaseBuilder, filled by hand or from a database row via fromCursor, is passed to the
 * constructor. If the builder carries JSON text, the constructor parses it and lets
 * updateValueFromJson pull values out; otherwise it calls initFromBuilder. getJson serialises
 * lazily and calls buildJson only while the dirty flag is set, so callers that change body fields
 * must call setDirty first.
 */
package com.android.ohzb.entity.im.chat.core.base;

import android.database.Cursor;

import com.android.ohzb.util.UserSession;
import com.android.ohzb.entity.room.RoomPacket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有消息必须继承该基类
 */
public abstract class BaseMessage extends RoomPacket {

    /** 群通告 */
    public static final int MSG_TYPR_GROUP_NOTIFY = 3;

    //消息发送状态
    public static final int SEND_STATUS_FAILED = 0;
    /**
     * Values for send_status; read_status uses the READ_STATE_* codes below.
     */
    public static final int SEND_STATUS_SUCCESSED = 1;

    //消息读取状态
    public static final int READ_STATE_UNREAD = 0; 
    public static final int READ_STATE_READ = 1; 
    
    
    /**
     * Cached body object; after a successful parse or build it mirrors the field values until
     * setDirty is called.
     */
    protected JSONObject json;
    /**
     * Starts true so that a message made without JSON builds its body on the first getJson call;
     * it is cleared only after a parse or build succeeds.
     */
    private boolean dirty = true;
    /** 消息ID */
    protected String msgid;
    /** 消息类型 */
    private int msg_type; 

    /** 发送者id */
    protected String from_uid;
    /** 发送消息时间 */
    protected long msg_time;
    /** 时间显示状态 */
    protected int timestate;
    /** 阅读状态 */
    protected int read_status;
    /** 发送状态 0发送失败,1发送成功 */
    protected int send_status;
    
    /**
     * Leaves every field at its default and dirty set, so a later getJson goes through buildJson.
     */
    public BaseMessage() {
    }
    
    /**
     * Header fields are copied first so the hooks can read them. On the JSON path initFromBuilder
     * is never called. If parsing throws, the trace is printed, json stays null and dirty stays
     * true, so the next getJson rebuilds from the fields.
     */
    public BaseMessage(BaseBuilder builder) {
        this.msgid = builder.msgid;
        this.msg_type = builder.msgType;
        this.from_uid = builder.fromUid;
        this.msg_time = builder.msgTime;
        this.timestate = builder.timeState;
        this.read_status = builder.readStatus;
        this.send_status = builder.sendStatus;
        if (builder.json != null) {
            try {
                this.json = new JSONObject(builder.json);
                updateValueFromJson();
                dirty = false;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            initFromBuilder(builder);
        }
    }
    
    
    /**
     * from_uid must be non-null here because equals is called on it; the message counts as ours
     * when its sender equals the session user id.
     */
    public boolean isFromMe() {
        return from_uid.equals(UserSession.getUid());
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public void setFrom_uid(String from_uid) {
        this.from_uid = from_uid;
    }

    public long getMsg_time() {
        return msg_time;
    }

    public void setMsg_time(long msg_time) {
        this.msg_time = msg_time;
    }

    public int getTimestate() {
        return timestate;
    }

    public void setTimestate(int timestate) {
        this.timestate = timestate;
    }

    public int getRead_status() {
        return read_status;
    }

    public void setRead_status(int read_status) {
        this.read_status = read_status;
    }

    public int getSend_status() {
        return send_status;
    }

    public void setSend_status(int send_status) {
        this.send_status = send_status;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }
    
    /**
     * Call after changing any value that buildJson reads; otherwise getJson keeps returning the
     * old cached text.
     */
    public void setDirty() {
        dirty = true;
    }
    
    /**
     * When dirty, it rebuilds through buildJson, caches the object and clears the flag; if
     * buildJson throws, the trace is printed, null is returned and dirty stays set so the next
     * call retries. When clean, it returns the cached object's text, or null if nothing is cached.
     */
    public String getJson() {
        String jsonString = null;
        if (dirty) {
            try {
                json = buildJson();
                dirty = false;
                jsonString = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (json != null){
            jsonString = json.toString();
        }
        return jsonString;
    } 
    
    
    /**
     * Depends on msgid alone, so msgid must be set before the message goes into a hash-based
     * collection and must not change while it is there.
     */
    @Override
    public int hashCode() {
        return msgid.hashCode();
    }

    /**
     * Calls getJson, so printing a dirty message also rebuilds and caches its body.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("msg_type:").append(msg_type).append(",")
               .append("msgid:").append(msgid).append(",")
               .append("msg_time:").append(msg_time).append(",")
               .append("timestate:").append(timestate).append(",")
               .append("read_status:").append(read_status).append(",")
               .append("send_status:").append(send_status).append(",")
               .append("from_uid:").append(from_uid).append(",")
               .append("json:").append(getJson());
        
        return builder.toString();
    }

    /**
     * Fills subclass body fields when the builder has no JSON text.
     */
    protected abstract void initFromBuilder(BaseBuilder builder);
    
    /**
     * Reads subclass body fields out of json right after the constructor parses it.
     */
    protected abstract void updateValueFromJson();
    
    /**
     * Produces the body from current fields for getJson; it may throw while putting values.
     */
    protected abstract JSONObject buildJson() throws JSONException;
    
    
    
    /**
     * Each setter returns this, cast to whatever builder type T the caller expects, so subclass
     * builders can chain their own setters after inherited ones. The unchecked cast is not
     * verified, so a wrong target type fails only where the result is used.
     */
    @SuppressWarnings("unchecked")
    public static class BaseBuilder {

        private String msgid; //消息ID
        private int msgType; //消息类型
        private String fromUid; //发送者id

        private long msgTime; //发送消息时间
        private int timeState; //时间显示状态
        private int readStatus; //阅读状态
        private int sendStatus; //发送状态 0发送失败,1发送成功
        private String json;

        /**
         * Reads one row by column name, so the cursor must already be on a row that has all eight
         * columns; the table calls the column time_state where the builder uses timeState.
         */
        public static BaseBuilder fromCursor(Cursor cursor) {
            return new BaseBuilder()
                     .msgid(cursor.getString(cursor.getColumnIndex("msgid")))
                     .fromUid(cursor.getString(cursor.getColumnIndex("from_uid")))
                     .msgType(cursor.getInt(cursor.getColumnIndex("msg_type")))
                     .msgTime(cursor.getLong(cursor.getColumnIndex("msg_time")))
                     .timeState(cursor.getInt(cursor.getColumnIndex("time_state")))
                     .readStatus(cursor.getInt(cursor.getColumnIndex("read_status")))
                     .sendStatus(cursor.getInt(cursor.getColumnIndex("send_status")))
                     .json(cursor.getString(cursor.getColumnIndex("json")));
        }
        
        
        public <T extends BaseBuilder> T msgid(String msgid) {
            this.msgid = msgid;
            return (T) this;
        }

        public <T extends BaseBuilder> T fromUid(String fromUid) {
            this.fromUid = fromUid;
            return (T) this;
        }
        
        public <T extends BaseBuilder> T msgTime(long msgTime) {
            this.msgTime = msgTime;
            return (T) this;
        }

        public <T extends BaseBuilder> T timeState(int timeState) {
            this.timeState = timeState;
            return (T) this;
        }

        public <T extends BaseBuilder> T readStatus(int readStatus) {
            this.readStatus = readStatus;
            return (T) this;
        }

        public <T extends BaseBuilder> T sendStatus(int sendStatus) {
            this.sendStatus = sendStatus;
            return (T) this;
        }        

        public <T extends BaseBuilder> T json(String json) {
            this.json = json;
            return (T) this;
        }
        
        /**
         * Protected, so the type code can be set only from this package or from builder
         * subclasses.
         */
        protected <T extends BaseBuilder> T msgType(int msgType) {
            this.msgType = msgType;
            return (T) this;
        }
        
        public int getMsgType(){
        	return msgType;
        }
        
    }
    
}
