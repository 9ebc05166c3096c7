/*
 * Serializable holder of a third-party login result. All its fields are public; only userSex has a
 * setter.
 */
package com.android.ohzb.entity;

import java.io.Serializable;

/**
 * A user as a third-party platform (QQ, WeChat, Weibo) reports them after authorization, plus the
 * app uid and phone once the server knows them.
 */
public class ThirdUserInfoBean implements Serializable {
    public String openId;
    public int openType;
    public String uid;
    public String phoneNumber;
    public String netUrlFace;
    public String nickName;
    public int userSex;

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    @Override
    public String toString() {
        // Prints only openType, uid and nickName; openId, phoneNumber, netUrlFace and userSex are
        // left out.
        return "ThirdUserInfoBean{openType=" + openType + ", uid='" + uid + "', nickName='" + nickName + "'}";
    }
}
