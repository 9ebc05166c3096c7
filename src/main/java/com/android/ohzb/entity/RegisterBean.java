/*
 * Serializable holder for the sign-up data collected before the next registration step, passed
 * under the key EXTRA_REGISTER_BEAN.
 */
package com.android.ohzb.entity;

import java.io.Serializable;

/**
 * 点击下一步注册页的信息
 */
public class RegisterBean implements Serializable {

    public static String EXTRA_REGISTER_BEAN = "register_bean";

    public String account;    /* 手机号 */
    public String nickName;    /* 昵称 */
    public int sex;    /* 性别 */
    public String pwd;  /* 注册密码 */
    public String uuid;    /* mac地址 */
    public String ssid;    /* wifi名字字段 */


}
