/*
 * Extends BaseMessage for one-to-one chat records, adding uid and name fields. Each constructor
 * chains to the matching BaseMessage constructor for text, animation, or picture/voice, then sets
 * uid, to_uid and timestate.
 */
package com.android.ohzb.entity.yzcontacts;

public class MessageRecordeSingle extends BaseMessage {

    private String name;
    private String uid;

    public MessageRecordeSingle(String uid,String from_uid,String to_uid,String msgid,
                                int read_status,int send_status, String content,int msg_type,int timestate,long msgTime,String md5){
        super(from_uid, msgid, read_status, send_status,content, msg_type,msgTime,md5);
        this.uid=uid;
        this.to_uid=to_uid;
        this.timestate = timestate;
    }

    /**
     * 动图类型
     */
    public MessageRecordeSingle(String uid,String from_uid, String to_uid, String msgid,int read_status, int send_status, String content,int msg_type,int role_id, int action, String role_png
            , String role_plist, String action_res, int animation_type,int timestate,String md5){
        // msg_time comes from BaseMessage's animation constructor, which uses the current time.
        super(from_uid, msgid, read_status, send_status, content,msg_type,role_id,action,role_png,role_plist,action_res,animation_type,md5);
        this.uid=uid;
        this.to_uid=to_uid;
        this.timestate = timestate;
    }

    /**
     * 图片和声音
     */
    public MessageRecordeSingle(String uid,String fromUid,String to_uid, String msgid, int read_status, int send_status, int msg_type,
                                String role_png, String role_plist, int rotation, int timestate,long msgTime,String md5){
        super(fromUid, msgid, read_status, send_status, msg_type,role_png,role_plist,rotation,msgTime,md5);
        this.uid=uid;
        this.to_uid=to_uid;
        this.timestate = timestate;
        // Replaces content with the fixed text "[图片]" whatever msg_type is passed.
        this.content = "[图片]";
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public MessageRecordeSingle(){
        super();
    }

    /**
     * Here READ_STATE_READ is 0 and READ_STATE_SEND is 1; FriendApplication uses 1 for read, so
     * values must not be mixed across classes.
     */
    public static final int READ_STATE_READ=0;

    /**
     * 消息发送成功
     */
    public static final int READ_STATE_SEND=1;
}
