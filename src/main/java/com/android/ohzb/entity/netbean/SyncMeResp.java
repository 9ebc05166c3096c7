/*
 * Response bean splitting its data into a UserEntity profile and a ConfigEntity with compress and
 * level ints.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

public class SyncMeResp extends BaseResponse {

    public UserEntity user;
    public ConfigEntity config;

    /**
     * Holds both lev and level, and money as a float beside integer diamond and gold counts; birth
     * is a String while age is an int.
     */
    public static class UserEntity {
        public float money;
        public int uid;
        public String face;
        public int sex;
        public int diamond;
        public String phone;
        public String addr;
        public int lev;
        public int gold;
        public int showTime;
        public int isnew;
        public int onlineTime;
        public int age;
        public String birth;
        public int roomId;
        public String nickname;
        public int level;
        public String constellation;
        public int bonds;
        public int activebonds;
    }

    public static class ConfigEntity {
        public int compress;
        public int level;
    }
}
