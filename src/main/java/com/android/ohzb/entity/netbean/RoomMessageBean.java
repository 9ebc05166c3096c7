/*
 * Response bean holding a single RoomEntity in myRoom and a list of them in likeRoom.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

public class RoomMessageBean extends BaseResponse {


    public RoomEntity myRoom;
    public List<RoomEntity> likeRoom;

    /**
     * Separate from com.android.ohzb.entity.RoomEntity; holds the time both as a long in time and
     * as the String times.
     */
    public static class RoomEntity {
        public String uid;
        public String atNickname;
        public String faceimg;
        public String touid;
        public String nickname;
        public String roomName;
        public String msg;
        public long time;
        public int type;
        public String times;
        public int hot;

        public String roomId;
        public int showType;
        public int haveMC;
    }


}
