/*
 * Extends BaseMessage with group fields: group id, target uid, sender and receiver seat positions
 * and the sender's location. Each constructor except the first text one chains to the matching
 * BaseMessage constructor and then sets the group fields. The first text constructor instead
 * writes the inherited protected fields directly and stamps msg_time with the current time.
 */
package com.android.ohzb.entity.yzcontacts;

public class MessageRecordeGroup extends BaseMessage {

    private String groupid;

    private int touid;

    /**
     * 消息发送者在麦上的位置
     */
    private int forseat;

    /**
     * 消息接受者在麦上的位置
     */
    private int toseat;

    /**
     * 消息发送者的位置
     */
    private int location;

    public MessageRecordeGroup() {
        super();
    }

    /**
     * Prints only the group fields; none of the inherited message fields appear.
     */
    @Override
    public String toString() {
        return "MessageRecordeGroup{" +
                "groupid='" + groupid + '\'' +
                ", touid=" + touid +
                ", forseat=" + forseat +
                ", toseat=" + toseat +
                ", location=" + location +
                '}';
    }

    /**
     * 文本类型的消息
     */
    public MessageRecordeGroup(String content,String groupid,String messageid,int msg_type,int timestate){
        // No BaseMessage constructor with arguments runs here, so from_uid, read and send status
        // and md5 stay at defaults, and isFromMe throws until setFrom_uid is called.
        this.content =content;
        this.msg_type=msg_type;
        this.msgid=messageid;
        this.timestate=timestate;
        this.groupid =groupid;
        this.msg_time=System.currentTimeMillis();
    }
    /**
     * 文本信息
     */
    public MessageRecordeGroup(int position,String groupid,String fromUid, String msgid, int read_status, int send_status,String content, int msg_type, int timestate,
                            long msgTime,String md5){
        // msg_time comes from msgTime; position is stored only as location, and forseat stays 0.
        super(fromUid, msgid, read_status, send_status, content,msg_type,msgTime,md5);
        this.location=position;
        this.groupid = groupid;
        this.timestate = timestate;
    }

    /**
     * 动图类型
     */
    public MessageRecordeGroup(int position,String groupid,String fromUid, String msgid, int read_status, int send_status,String content, int msg_type, int role_id
            , int action, String role_png, String role_plist, String action_res, int animation_type,int touid,int toseat,int forseat,int timestate,String md5){
        // BaseMessage's animation constructor stamps msg_time with the current time, since this
        // constructor takes no time argument.
        super(fromUid, msgid, read_status, send_status, content,msg_type,role_id,action,role_png,role_plist,action_res,animation_type,md5);
        this.touid=touid;
        this.toseat=toseat;
        this.forseat=forseat;
        this.groupid = groupid;
        this.location=position;
        this.timestate = timestate;
    }

    /**
     * 图片类型
     */
    public MessageRecordeGroup(int position,String groupid,String fromUid, String msgid, int read_status, int send_status,
                               int msg_type, String role_png, String role_plist,int rotation,int timestate,
                               long msgTime,String md5){
        // msg_time comes from msgTime; afterwards content is replaced with the fixed text "[图片]"
        // whatever msg_type is passed.
        super(fromUid, msgid, read_status, send_status, msg_type,role_png,role_plist,rotation,msgTime,md5);
        this.groupid = groupid;
        this.content = "[图片]";
        this.timestate = timestate;
        this.location=position;
        // position fills both location and forseat.
        this.forseat = position;
    }

    public int getTouid() {
        return touid;
    }

    public void setTouid(int touid) {
        this.touid = touid;
    }

    public int getForseat() {
        return forseat;
    }

    public void setForseat(int forseat) {
        this.forseat = forseat;
    }

    public int getToseat() {
        return toseat;
    }

    public void setToseat(int toseat) {
        this.toseat = toseat;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }
}
