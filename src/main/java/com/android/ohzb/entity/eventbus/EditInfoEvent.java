/*
 * Event object naming which profile field changed, by one of seven codes from 200 to 206, with an
 * optional payload in obj.
 */
package com.android.ohzb.entity.eventbus;

/**
 * 编辑用户信息页面的Event
 */
public class EditInfoEvent {
    public static final int EIDT_USER_FACE_EVENT = 200;
    public static final int EIDT_USER_NICKNAME_EVENT = 201;
    public static final int EIDT_USER_BIRTHDAY_EVENT = 202;
    public static final int EIDT_USER_REGION_EVENT = 203;
    public static final int EIDT_USER_SCHOOL_EVENT = 204;
    public static final int EIDT_USER_REMARK_EVENT = 205;   //签名
    public static final int EIDT_USER_SEX_EVENT = 206;      //性别

    public EditInfoEvent(int eventType) {
        this.eventType = eventType;
    }

    public int eventType;
    /**
     * No constructor sets this, so it stays null until a caller assigns it directly.
     */
    public Object obj;
}
