/*
 * Carries what one user's space home page shows: profile fields, wealth and charm values with
 * their levels, fan and follow counts, gifts, the two guards, balances, photos, live state and the
 * user's relation to the viewer. Every field is read through a getter, and isLike is the only
 * field with a setter. That makes it the only value that can change once the object is filled.
 */
package com.android.ohzb.entity.zone;

import java.util.List;

/**
 * 空间首页的数据：资料、财富魅力、守护、相册和关系
 */
public class ZoneDataEntity {

    /**
     * roomId and uid are separate values: the room the user broadcasts in and the user account
     * itself.
     */
    private int roomId;
    private int uid;
    /**
     * 财富值
     */
    private long rich;
    /**
     * 魅力值
     */
    private long charm;
    /**
     * 在线等级
     */
    private int lev;
    /**
     * 财富等级
     */
    private int level;
    /**
     * 直播时长，单位秒
     */
    private long showTime;
    /**
     * 粉丝数
     */
    private int follow;
    /**
     * 关注的房间数
     */
    private int like;
    private List<GiftsCountEntity> gifts;
    /**
     * 魅力守护（贵人）
     */
    private GuardEntity guard;
    /**
     * 财富守护
     */
    private GuardEntity richGuard;
    /**
     * diamond is a long while gold and bonds are int, so only diamond can hold counts above
     * Integer.MAX_VALUE.
     */
    private long diamond;
    private int gold;
    private int bonds;
    /**
     * One string per photo; the list is returned as is, so callers see the same list object.
     */
    private List<String> imgs;
    private String face;
    private String nickname;
    private String markName;
    /**
     * 0 女 1 男
     */
    private int sex;
    private int age;
    private String addr;
    private String constellation;
    /**
     * 1 正在直播
     */
    private int isLive;
    private String streamUrl;
    private int isfriend;
    /**
     * 1 已拉黑
     */
    private int black;
    /**
     * 0 未关注 1 已关注
     */
    private int isLike;

    public int getRoomId() {
        return roomId;
    }

    public int getUid() {
        return uid;
    }

    public long getRich() {
        return rich;
    }

    public long getCharm() {
        return charm;
    }

    public int getLev() {
        return lev;
    }

    public int getLevel() {
        return level;
    }

    /**
     * The value is in seconds, so 5400 means an hour and a half of live time.
     */
    public long getShowTime() {
        return showTime;
    }

    public int getFollow() {
        return follow;
    }

    public int getLike() {
        return like;
    }

    /**
     * Returns the list itself, which may be null when nothing filled it.
     */
    public List<GiftsCountEntity> getGifts() {
        return gifts;
    }

    public GuardEntity getGuard() {
        return guard;
    }

    public GuardEntity getRichGuard() {
        return richGuard;
    }

    public long getDiamond() {
        return diamond;
    }

    public int getGold() {
        return gold;
    }

    public int getBonds() {
        return bonds;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getFace() {
        return face;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMarkName() {
        return markName;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getAddr() {
        return addr;
    }

    public String getConstellation() {
        return constellation;
    }

    public int getIsLive() {
        return isLive;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public int getIsfriend() {
        return isfriend;
    }

    public int getBlack() {
        return black;
    }

    public int getIsLike() {
        return isLike;
    }

    /**
     * Lets the follow flag change on an entity that is already loaded, for example from 0 to 1
     * after a follow and back to 0 after an unfollow.
     */
    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    /**
     * 收到的礼物数量
     */
    public static class GiftsCountEntity {
    }

    /**
     * 守护者：头像和等级
     */
    public static class GuardEntity {
        private String face;
        private int level;

        public String getFace() {
            return face;
        }

        public int getLevel() {
            return level;
        }
    }
}
