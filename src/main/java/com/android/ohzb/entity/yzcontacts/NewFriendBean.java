/*
 * Holds one new-friend entry: uid, face, nickname, sex, age, constellation, an intro text, time
 * and an unread count.
 */
package com.android.ohzb.entity.yzcontacts;

public class NewFriendBean {

    public String uid;
    public String face;

    public String nickName;
    public int sex;
    public int age;
    public String constellation;

    public String content;// 简介
    public long time;
    public int unread;

    /**
     * Leaves out unread; time is printed inside quotes.
     */
    @Override
    public String toString() {
        return "NewFriendBean{" +
                "uid='" + uid + '\'' +
                ", face='" + face + '\'' +
                ", nickname='" + nickName + '\'' +
                ", sex=" + sex +
                ", age=" + age +
                ", constellation='" + constellation + '\'' +
                ", content='" + content + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
