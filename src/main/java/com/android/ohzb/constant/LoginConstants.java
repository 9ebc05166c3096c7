/*
 * Login type codes 1–4; UserSession maps 1–3 to stored third-party profiles.
 */
package com.android.ohzb.constant;

public final class LoginConstants {
  public final static int LOGIN_TYPE_QQ = 1;
  public final static int LOGIN_TYPE_WECHAT = 2;
  public final static int LOGIN_TYPE_SINA_WEIBO = 3;
  public final static int LOGIN_TYPE_YAZHAI = 4;
}
