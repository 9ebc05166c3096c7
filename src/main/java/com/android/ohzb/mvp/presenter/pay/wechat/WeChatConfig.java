/*
 * Holds the app id that goes into every WeChat pay request; the constructor sets it and it never
 * changes.
 */
package com.android.ohzb.mvp.presenter.pay.wechat;

/**
 * 微信支付配置：向微信注册的应用 appid
 */
public class WeChatConfig {

    private String appid;

    public WeChatConfig(String appid) {
        this.appid = appid;
    }

    public String getAppid() {
        return appid;
    }
}
