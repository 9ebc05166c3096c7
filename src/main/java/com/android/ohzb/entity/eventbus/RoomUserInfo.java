/*
 * Plain holder for one room member: uid, nickname, and the onMic and isGaged flags, all public and
 * mutable.
 */
package com.android.ohzb.entity.eventbus;

public class RoomUserInfo {
    public RoomUserInfo(String uid, String nickname, boolean onMic, boolean isGaged) {
        this.uid = uid;
        this.nickname = nickname;
        this.onMic = onMic;
        this.isGaged = isGaged;
    }

    /**
     * Leaves both strings null and both flags false, for callers that fill in the fields
     * afterward.
     */
    public RoomUserInfo() {

    }

    public String uid;
    public String nickname;
    public boolean onMic;
    public boolean isGaged;
}
