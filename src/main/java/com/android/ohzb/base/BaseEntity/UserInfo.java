/*
 * Extends RoomMessage, so these profile fields travel together with id, uid and type.
 */
package com.android.ohzb.base.BaseEntity;

public class UserInfo extends RoomMessage {
    public int sex;
    public int lev;
    public int level;
    public String nickname;
    public String face;
}
