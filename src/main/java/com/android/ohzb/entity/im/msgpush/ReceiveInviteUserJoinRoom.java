/*
 * Private message inviting the user into a room, with a title, content and the nested RoomEntity.
 */
package com.android.ohzb.entity.im.msgpush;

public class ReceiveInviteUserJoinRoom extends BaseSingleMsg {

    public RoomEntity room;
    public String title;
    public String content;

    /**
     * Room being offered: its name, int id, image, and city given both as a code and as a name.
     */
    public static class RoomEntity {

        public String roomName;
        public int roomId;
        public String faceimg;
        public int cityCode;
        public String city;
    }
}
