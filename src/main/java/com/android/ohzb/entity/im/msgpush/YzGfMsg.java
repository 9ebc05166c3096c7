/*
 * Push message holding a msgid and a pushInfo block with type, title, content, image, time values,
 * a url and a list of items. Each item is a name and content pair with a color string. getItems is
 * the only method, and it exposes that list.
 */
package com.android.ohzb.entity.im.msgpush;

import java.util.List;

public class YzGfMsg {

    public PushInfoEntity pushInfo;
    public String msgid;

    public static class PushInfoEntity {

        public int type;
        public String title;
        public String content;
        public String img;
        public long MsgTime;
        public int id;
        public String pushid;
        public String time;
        public String url;
        public List<ItemsEntity> items;

        public static class ItemsEntity {

            public String cont;
            public String name;
            public String color;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it alter this
         * entity; it is null when items was never set.
         */
        public List<ItemsEntity> getItems() {
            return items;
        }
    }
}
