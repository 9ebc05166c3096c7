/*
 * Event object for refresh requests, tagged with one of five codes from 110 to 114, with an
 * optional payload.
 */
package com.android.ohzb.entity.eventbus;

public class ZhaiPageEvent {
    public static final int Notify_Update_Zhai_Home_Page_Event = 111;   //更新宅页面
    public static final int Notify_Update_Zhai_Recommend_Page_Event = 112;       //更新推荐页面
    public static final int Notify_Update_Room_Home_Page_Event = 113;       //更新房间主页面
    public static final int Notify_Update_Zhai_Gold_Event = 114;       //更新金币

    public static final int Notify_Update_Personal_Info_Event = 110;       //更新个人信息

    public ZhaiPageEvent(int eventType) {
        this.eventType = eventType;
    }

    /**
     * obj is stored without a check, so its expected type has to follow from the code.
     */
    public ZhaiPageEvent(int eventType, Object obj) {
        this.eventType = eventType;
        this.obj = obj;
    }

    /**
     * Public and mutable, like obj below; the one-argument constructor leaves obj null.
     */
    public int eventType;
    public Object obj;
}
