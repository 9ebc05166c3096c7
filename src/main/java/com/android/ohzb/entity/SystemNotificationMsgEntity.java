/*
 * Push notice whose actionType decides which other fields matter: roomId and streamUrl for a room,
 * roomId as a user id for a zone, and url for a web page.
 */
package com.android.ohzb.entity;

import com.android.ohzb.base.BaseEntity.BaseNotice;

/**
 * 消息推送（cid 2033）：actionType 1 进直播间，2 看个人空间，3 打开网页
 */
public class SystemNotificationMsgEntity extends BaseNotice {

    /**
     * Values other than 1, 2 and 3 have no action documented here.
     */
    private int actionType;
    private String title;
    private String content;
    private int roomId;
    private String streamUrl;
    private String url;
    /**
     * Nested holder of the related user's nickname; it stays null when not set.
     */
    private UserinfoEntity userinfo;

    public int getActionType() {
        return actionType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * The room to enter for action 1; for action 2 the notice carries the user's id here.
     */
    public int getRoomId() {
        return roomId;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getUrl() {
        return url;
    }

    public UserinfoEntity getUserinfo() {
        return userinfo;
    }

    public static class UserinfoEntity {
        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }
}
