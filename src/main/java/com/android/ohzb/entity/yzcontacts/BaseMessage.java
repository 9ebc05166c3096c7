/*
 * Carries one chat message for single and group chat records: sender and receiver uids, message
 * id, time, read and send status, content, animation resource fields, an md5, and transfer
 * progress in current and total. Three constructors fill the fields of one message kind each
 * (picture/voice, text, animation), and any field a constructor skips keeps its Java default, null
 * or 0, until a setter assigns it. The subclasses for single and group chat write the protected
 * fields directly. isFromMe compares the sender with the uid held by UserSession, so from_uid must
 * be set before it is called.
 */
package com.android.ohzb.entity.yzcontacts;

import com.android.ohzb.util.UserSession;

public class BaseMessage {
    /**
     * Values of msg_type; MSG_TYPR_GROUP_NOTIFY, declared further down, adds 3 for group
     * notifications.
     */
    public static final int MSG_TYPE_TEXT = 0;

    public static final int MSG_TYPE_ANIM = 1;

    /**
     * 图片，mic消息
     */
    public static final int MSG_TYPE_PIC = 2;

    /**
     * Transfer status values are plain strings, so callers must compare them with equals rather
     * than ==.
     */
    public static final String UP_LOAD_FAIL = "up_loaded_fail";


    public static final String DOWN_LOADED_FAIL = "down_load_fail";

    public static final String UP_LOAD_SUC = "up_load_suc";


    public static final String DOWN_LOADED_SUC = "down_load_suc";

    public static final String UP_LOADED = "up_loaded";


    public static final String DOWN_LOADED = "down_loaded";

    protected String from_uid;//发送者

    protected String to_uid;// 接受者
    /**
     * Stored as given by subclass constructors and setTimestate; this class reads it only in
     * getTimestate.
     */
    protected int timestate;
    /**
     * 0 单聊消息   1 群聊 动图消息 2 单聊/群聊  图片机语音信息  3 群聊通知信息
     */
    protected int msg_type;

    /**
     * 角色的id
     */
    protected int role_id;
    /**
     * 动作的id
     */
    protected int action;
    /**
     * 信息的内容
     */
    protected String content;

    /**
     * 信息的id
     */
    protected String msgid;

    /**
     * 信息的时间
     */
    protected long msg_time;

    /**
     * 信息的读取状态
     */
    protected int read_status;

    /**
     * 信息的发送状态
     */
    protected int send_status;

    /**
     * 动图类型
     */
    protected int animation_type;


    protected String role_png;
    protected String role_plist;
    protected String action_res;
    /**
     * Set by all three constructors and by setMd5; it is private, so subclasses reach it only
     * through getMd5 and setMd5.
     */
    private String md5;
    private int rapid;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getRapid() {
        return rapid;
    }

    public void setRapid(int rapid) {
        this.rapid = rapid;
    }

    /**
     * Starts at 0; only the picture/voice constructor and setRotation change it.
     */
    protected int rotation = 0;


    public int getTimestate() {
        return timestate;
    }

    public void setTimestate(int timestate) {
        this.timestate = timestate;
    }

    /**
     * Leaves every field at its default, with rotation 0; the subclasses' no-arg constructors call
     * it and then fill fields through setters or direct writes.
     */
    public BaseMessage(){

    }
    //图片和声音类型
    public BaseMessage(String from_uid,String msgid,int read_status,int send_status,int msg_type,String role_png,String role_plist,int rotation,long msgTime,String md5){
    // Picture/voice kind: msg_time comes from the caller, while content, to_uid, role_id, action,
    // action_res and animation_type stay at their defaults.
    this.from_uid=from_uid;
    this.msg_time=msgTime;
    this.msgid=msgid;
    this.read_status=read_status;
    this.send_status=send_status;
    this.msg_type=msg_type;
    this.role_png=role_png;
    this.role_plist=role_plist;
    this.rotation=rotation;
        this.md5= md5;
}

    //文字类型
    public BaseMessage(String from_uid,String msgid,int read_status,int send_status,String content,int msg_type,long msgTime,String md5){
        // Text kind: content and time come from the caller; role, animation and resource fields
        // stay null or 0, and rotation stays 0.
        this.from_uid=from_uid;
        this.msgid=msgid;
        this.msg_time=msgTime;
        this.read_status=read_status;
        this.send_status=send_status;
        this.content=content;
        this.msg_type=msg_type;
        this.md5= md5;
    }
    //动图类型
    public BaseMessage(String from_uid,String msgid,int read_status,int send_status,String content,int msg_type,int role_id,int action,String role_png,
                       String role_plist,String action_res,int animation_type,String md5){
        // Animation kind: unlike the other two constructors it takes no time argument, so msg_time
        // below is stamped with the current wall-clock millis, and a message rebuilt from stored
        // values gets a new time unless setMsg_time is called afterwards.
        this.from_uid=from_uid;
        this.msgid=msgid;
        this.msg_time=System.currentTimeMillis();
        this.read_status=read_status;
        this.send_status=send_status;
        this.content=content;
        this.msg_type=msg_type;
        this.role_id=role_id;
        this.action=action;
        this.role_png=role_png;
        this.role_plist=role_plist;
        this.action_res=action_res;
        this.animation_type=animation_type;
        this.md5= md5;
    }


    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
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

    public int getRole_id() {
        return role_id;
    }

    public void setRole_id(int role_id) {
        this.role_id = role_id;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public int getAnimation_type() {
        return animation_type;
    }

    public void setAnimation_type(int animation_type) {
        this.animation_type = animation_type;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRole_png() {
        return role_png;
    }

    public void setRole_png(String role_png) {
        this.role_png = role_png;
    }

    public String getRole_plist() {
        return role_plist;
    }

    public void setRole_plist(String role_plist) {
        this.role_plist = role_plist;
    }

    /**
     * 判断消息是否为自己发送的
     */
    public boolean isFromMe() {
        // equals is called on the sender, so a null from_uid throws NullPointerException;
        // otherwise the result is true only when the two uid strings match exactly.
        return getFrom_uid().equals(UserSession.getUid());
    }

    public String getAction_res() {
        return action_res;
    }

    public void setAction_res(String action_res) {
        this.action_res = action_res;
    }

    /**
     * Group notification value of msg_type, alongside MSG_TYPE_TEXT (0), MSG_TYPE_ANIM (1) and
     * MSG_TYPE_PIC (2).
     */
    public static final int MSG_TYPR_GROUP_NOTIFY = 3;

    /**
     * 已下载
     */
    public long current;
    /**
     * 总大小
     */
    public long total;
}
