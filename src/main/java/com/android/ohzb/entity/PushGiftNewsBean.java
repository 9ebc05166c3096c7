/*
 * Parses a pushed gift-message notice: sender info, friend flag, title and content, with
 * getGiftNewsContent building the line shown for it.
 */
package com.android.ohzb.entity;

import com.android.ohzb.base.BaseEntity.BaseNotice;
import com.android.ohzb.util.StringUtils;

/**
 * 推送接收礼物消息的解析
 */
public class PushGiftNewsBean extends BaseNotice {

    public UserinfoEntity userinfo;
    public int isFriend;
    public String title;
    public String content;

    /**
     * 返回接收到的礼物消息：markname为空时以昵称开头，否则以备注名开头，后接":"和消息内容
     */
    public String getGiftNewsContent(){
        // Requires userinfo to be non-null. Example: nickname "A", blank markname and content "hi"
        // give "A:hi"; with markname "B" the result is "B:hi".
        if(StringUtils.isBlank(userinfo.markname)){
            return userinfo.nickname + ":" + content;
        }else {
            return userinfo.markname + ":" + content;
        }

    }


    public static class UserinfoEntity {

        public int uid;
        public String nickname;
        public int lev;
        public int sex;
        public int age;
        public String face;
        public String markname;
        public String constellation;
        public int level;
    }
}
