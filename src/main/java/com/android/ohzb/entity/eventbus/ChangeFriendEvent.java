/*
 * Event object for a friend change, tagged with one of two type codes: 500 to delete, 501 to edit
 * the remark name.
 */
package com.android.ohzb.entity.eventbus;

/**
 * 更改好友信息的Event
 *
 */
public class ChangeFriendEvent {
    public static final int EVENT_DELETE_FRIEND = 500;        //删除好友
    public static final int EVENT_EDITREMARK_FRIEND = 501;        //编辑好友备注名

    public ChangeFriendEvent(int eventType) {
        this.eventType = eventType;
    }

    /**
     * Only this constructor sets the remark name; after the one-argument form, getRemarkName
     * returns null.
     */
    public ChangeFriendEvent(int eventType, String remarkName) {
        this.eventType = eventType;
        this.remarkName = remarkName;
    }

    public int eventType;

    private String remarkName;

    public String getRemarkName() {
        return remarkName;
    }
}
