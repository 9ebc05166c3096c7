/*
 * Event object telling a view what to update or show, by an int code with an optional tag payload.
 * Within the class the codes are unique but not in numeric order: 8 follows 9. Unlike most events
 * in this package, both fields are private and reached only through accessors.
 */
package com.android.ohzb.entity.eventbus;

public class ViewControlEventBus {

    public static final int UPDATE_RECENT = 1;
    public static final int UPDATE_FRIENDS = 2;
    public static final int UPDATE_FRIENDS_APPLICATION = 3;/*
                                                          * 朋友申请中
														  */
    public static final int UPDATE_NEW_FRIEND = 4;/*
                                                  * 朋友申请成功
												  */
    public static final int UPDATE_DETAIL = 7;/*
                                              * 更新此标志
											  */
    public static final int UPDATE_ADD_FRIEND_IS_ACCEPT = 9;
    public static final int UPDATE_NOTIFICATION = 8;
    public static final int UPDATE_SET_LEFT_MENU = 16;

    public static final int SHOW_OFF_LINE_DIALOG = 17;

    public static final int SHOW_FIRST_ATTENTION_NOTIC = 18;

    public static final int SHUTDOWN_LIVE = 19;

    private int evenType;

    private Object tag;

    /**
     * Leaves tag null.
     */
    public ViewControlEventBus(int evenType) {
        this.evenType = evenType;
    }

    public ViewControlEventBus(int evenType, Object tag) {
        this.evenType = evenType;
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Returns this so the call can be chained, for example new
     * ViewControlEventBus(UPDATE_RECENT).setTag(list).
     */
    public ViewControlEventBus setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public int getEvenType() {
        return evenType;
    }

    /**
     * Lets one instance be reused for another code; the tag is kept unless it is also replaced.
     */
    public void setEvenType(int evenType) {
        this.evenType = evenType;
    }

}
