/*
 * Read-only room list item whose identity rests on roomId alone. Collections therefore treat
 * copies of one room from different pages or refreshes as a single entry.
 */
package com.android.ohzb.entity;

/**
 * A room as the room lists show it: the anchor's profile, whether they are live now (haveMC 1)
 * and the stream to play.
 */
public class RoomEntity {
    private int roomId;
    private int uid;
    /**
     * An int flag, not a boolean: only 1 is documented as live, so test haveMC == 1 rather than !=
     * 0.
     */
    private int haveMC;
    private String face;
    private String faceimg;
    private String nickname;
    private String city;
    private String introduce;
    private String streamUrl;
    private int age;
    private int sex;
    private int hot;
    private int like;
    private int level;
    private int lev;
    private long lastLiveTime;

    public int getRoomId() {
        return roomId;
    }

    public int getUid() {
        return uid;
    }

    public int getHaveMC() {
        return haveMC;
    }

    public String getFace() {
        return face;
    }

    public String getFaceimg() {
        return faceimg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCity() {
        return city;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public int getHot() {
        return hot;
    }

    public int getLike() {
        return like;
    }

    public int getLevel() {
        return level;
    }

    public int getLev() {
        return lev;
    }

    public long getLastLiveTime() {
        return lastLiveTime;
    }

    /**
     * A room is the same room whatever page it came in on.
     */
    @Override
    public boolean equals(Object o) {
        // Compares only roomId. Two entries with roomId 12 but a different hot or streamUrl are
        // equal, and a HashSet keeps whichever was added first.
        return o instanceof RoomEntity && ((RoomEntity) o).roomId == roomId;
    }

    @Override
    public int hashCode() {
        // Returns roomId itself, so equal rooms hash alike and equals and hashCode stay consistent
        // for HashSet and HashMap.
        return roomId;
    }
}
