/*
 * Push notification with a msgid and a pushInfo block holding a type code, time, title, content, a
 * topTime and a list of items. Each item has an icon, name, color, content and level. The outer
 * class also defines named int codes that code elsewhere can use when it checks a type.
 */
package com.android.ohzb.entity.im.msgpush;

import java.util.List;

public class YzNotifyMsg {
    /**
     * Distinct int codes from 4 to 14, named for recharge, guard, live end, rank, level-up, cash
     * and normal messages.
     */
    public static final int YZ_MSG_RECHARGE_FAIL = 4;
    public static final int YZ_MSG_RECHARGE_SUC = 5;
    public static final int YZ_MSG_GUARD_CHANGE = 6;
    public static final int YZ_MSG_LIVE_END = 7;
    public static final int YZ_MSG_CHARM_RANK = 8;
    public static final int YZ_MSG_RICH_LEVEL_UP = 9;
    public static final int YZ_MSG_NORMAL = 10;
    public static final int YZ_MSG_GET_CASH = 11;
    public static final int YZ_MSG_RICH_RANK = 12;
    public static final int YZ_MSG_LEVEL_UP = 14;

    public PushInfoEntity pushInfo;
    public String msgid;

    public static class PushInfoEntity {

        public int type;
        public String time;
        public String title;
        public String content;
        public long topTime;
        public List<ItemsEntity> items;

        public static class ItemsEntity {
            public String icon;
            public String name;
            public String color;
            public String cont;
            public int level;
        }
    }
}
