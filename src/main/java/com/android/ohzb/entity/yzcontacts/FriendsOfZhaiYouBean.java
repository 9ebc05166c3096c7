/*
 * Holds one entry of contact relations: the person's face, nickname, uid, sex, rid, state, a
 * middleman string, a time and a flag named isFromLocal.
 */
package com.android.ohzb.entity.yzcontacts;

/**
 * 宅友之间的人脉关系
 *
 */
public class FriendsOfZhaiYouBean {

    public String face;
    public String middleman;

    public String nickname;
    public int rid;
    public int sex;
    public int state;
    public String uid;
    /**
     * Set when the object is created, so it holds construction time until overwritten.
     */
    public long time = System.currentTimeMillis();

    /**
     * Leaves out state and isFromLocal.
     */
    @Override
    public String toString() {
        return "FriendsOfZhaiYouBean{" +
                "face='" + face + '\'' +
                ", middleman='" + middleman + '\'' +
                ", nickname='" + nickname + '\'' +
                ", rid=" + rid +
                ", sex=" + sex +
                ", uid='" + uid + '\'' +
                ", time=" + time +
                '}';
    }

    public boolean isFromLocal;

}
