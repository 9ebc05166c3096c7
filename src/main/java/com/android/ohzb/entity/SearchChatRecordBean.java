package com.android.ohzb.entity;

/**
 * 查找聊过天的用户或群
 */
public class SearchChatRecordBean {

    //推送过来的type
    public final static int MSG_TYPE_SINGLE_CHAT = 0;/*单聊*/
    public final static int MSG_TYPE_GROUP_CHAT = 1;/*群聊*/

    /**
     * Values match MSG_TYPE_SINGLE_CHAT (0) and MSG_TYPE_GROUP_CHAT (1).
     */
    public int type;    /*用户的类型  0：用户  1：群聊    */
    public String face;    /* 头像 */
    public String uid;    /* uid */
    public String title;    /* 群聊为群的名字   用户为备注或昵称名字  */
    public int searchMsgNum;    /* 查找到的信息条数  */
    /**
     * Holds the group id for group chats and the user id for single chats.
     */
    public String barId;    /* 连天窗口的Id   存群的id  存用户的userid  */


}
