/*
 * Models an incoming friend request notice and turns it into a FriendApplication record. The
 * user's source, id, group, face and nickname are copied onto a new Friend inside that
 * application.
 */
package com.android.ohzb.entity.im.friendnotice;

import com.android.ohzb.base.BaseEntity.BaseFriendNotice;
import com.android.ohzb.entity.yzcontacts.Friend;
import com.android.ohzb.entity.yzcontacts.FriendApplication;

/**
 * 好友请求
 * 描述 请求添加好友的请求
 */
public class NoticeAddFriend extends BaseFriendNotice {
    public int rid;
    public UserEntity user;
    public int raid;
    public int rapid;
    public int ratid;
    public String imgkey;
    public String content;

    /**
     * Builds a new application with fixed defaults: accessState 0, readState 0, isDeadline false
     * and type 1. The time comes from the caller, the apply way from user.from, and the friend's
     * fields from user. The notice's user must be non-null, because it is dereferenced straight
     * away.
     */
    public static FriendApplication addFriendNotice2Application(NoticeAddFriend friendRequest, long time){
        FriendApplication application = new FriendApplication();
        application.accessState = 0;
        // The request's source code is carried over as the application's apply way.
        application.applyWay = friendRequest.user.from;
        application.isDeadline = false;
        application.readState = 0;
        application.time = time;
        application.type = 1;

        application.friend = new Friend();
        application.friend.uid = friendRequest.user.uid;
        application.friend.setId = friendRequest.user.setid;
        application.friend.faceImg = friendRequest.user.face;
        application.friend.nickName = friendRequest.user.nickname;
        return application;
    }



    public static class UserEntity{
        public String uid;
        public String setid;
        public String reason;   // 自我介绍
        public String roleface; // 角色头像
        public int from;        // 好友来源
        public String nickname; // 昵称/备注
        public String rid;
        public String face;     // 头像
        public int sex;         // 性别
    }
}
