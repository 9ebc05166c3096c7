/*
 * Red packet detail reply. Its toRoomRedPacketDetailInfo turns the bouns data into a HongbaoInfo
 * that shows exactly one grab. It fills the sender and the grabber from the current session user
 * and the given friend, choosing which is which by showNickname. It reads bouns for the amount, id
 * and message.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.entity.im.room.HongbaoDetail.HongbaoInfo;
import com.android.ohzb.util.FriendDataManager;
import com.android.ohzb.util.UserSession;
import com.android.ohzb.entity.yzcontacts.Friend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class GetHongbaoDetailResult extends BaseResponse {

    public BounsEntity bouns;

    public static class BounsEntity {
        public String bid;
        public int fid;
        public float num;
        public long overtime;
        public String password;
        public int state;
        public int type;
        public String content;
        public long uid;
    }

    public HongbaoInfo toRoomRedPacketDetailInfo(boolean showNickname, String nickname, String friendGuid, String faceImg, int type, int sex, long grabtime) {
        // A friend found by friendGuid overrides the passed nickname with its display name; with
        // no match, the argument is kept.
        Friend friend = FriendDataManager.getInstance().findFriendByUid(friendGuid);
        if (friend != null)
            nickname = friend.getDisplayName();
        HongbaoInfo info = new HongbaoInfo();
        HongbaoInfo.MemberEntity memberEntity = new HongbaoInfo.MemberEntity();

        // true makes the current user the sender and the friend the single grabber; false swaps
        // the two. UserSession.getUserEntity() is dereferenced on each path, so it must not be
        // null.
        if (showNickname) {
            info.face = UserSession.getUserEntity().face;
            info.nickname = UserSession.getUserEntity().nickname;
            memberEntity.face = faceImg;
            memberEntity.nickname = nickname;
            memberEntity.guid = friendGuid;
            memberEntity.sex = sex;
        } else {
            info.face = faceImg;
            info.nickname = nickname;

            memberEntity.face = UserSession.getUserEntity().face;
            memberEntity.nickname = UserSession.getUserEntity().nickname;
            memberEntity.guid = UserSession.getUid();
            memberEntity.sex = UserSession.getUserEntity().sex;
        }
        // grabtime is taken as epoch milliseconds and formatted in the default time zone as
        // yy-MM-dd HH:mm:ss.
        memberEntity.grabtime = new SimpleDateFormat("yy-MM-dd HH:mm:ss").format(grabtime);
        memberEntity.num = bouns.num;

        // The result always shows one grab of one packet, with the list holding just this member.
        // bouns must be set, since num, bid and content are read from it.
        info.grabnum = 1;
        info.num = 1;
        info.id = bouns.bid;
        info.list = new ArrayList<>();
        info.list.add(memberEntity);
        // Only type 2 maps to 1; every other value, for example 0 or 3, gives 0.
        if (type == 2) {
            info.type = 1;//1 钻石红包
        } else {
            info.type = 0;//0 新手红包
        }
        info.msg = bouns.content;
        info.from = 1;
        return info;
    }
}
