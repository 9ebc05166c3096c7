/*
 * Reply wrapping one Info record for a private live room: message text and id, room id and key, a
 * title, and the host's user info.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.entity.im.msgpush.BaseSingleMsg;

public class PrivateLiveBean extends BaseResponse {
     public  Info info;
    public static class Info {
        public String content; //消息内容
        public String msgid;
        public String roomId; //房间id
        public String roomKey; //房间密码
        public String title;
        public BaseSingleMsg.UserinfoEntity userinfo; //主播信息
    }

}
