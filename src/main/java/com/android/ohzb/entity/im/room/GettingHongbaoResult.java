/*
 * Reply to grabbing a red packet. It holds the packet's HongbaoInfo, a msgdata block of ids and a
 * name, the grabber's face, nickname and sex, a gold value, a bonus id, a coin value in cv and a
 * type.
 */
package com.android.ohzb.entity.im.room;

import com.android.ohzb.base.BaseEntity.RoomResponse;

public class GettingHongbaoResult extends RoomResponse {
    public static int TYPE_RANDOM = 0;
    public static int TYPE_COMMAND = 1;

    public HongbaoDetail.HongbaoInfo info;

    public MsgdataEntity msgdata;
    public String face;
    public String bonusId;
    public int sex;
    public int gold;

    public CvEntity cv;
    public String nickname;
    /**
     * Starts at -1, which matches neither TYPE_RANDOM (0) nor TYPE_COMMAND (1), so an unset type
     * can be told apart from both.
     */
    public int type = -1;


    public static class MsgdataEntity {

        public int uid;
        public int id;
        public String gNickName;
        public int guid;
        public int type;
    }

    public static class CvEntity {

        public int coin;
    }
}
