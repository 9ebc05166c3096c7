/*
 * Response bean with one DataEntity of profile fields, including ints for sex, age, level and
 * charm and a list of strings in rides.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

public class ZoneBaseUserBean extends BaseResponse {

    public DataEntity data;

    public static class DataEntity {
        public int uid;
        public String nickname;
        public int sex;
        public int age;
        public String cons;
        public String showUrl;//空间背景图
        public List<String> rides;//坐骑
        public String dynamic;
        public int level;
        public int charm;
    }
}
