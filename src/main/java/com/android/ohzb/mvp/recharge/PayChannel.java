package com.android.ohzb.mvp.recharge;

/**
 * Constants carry no data of their own. The prefixes group them: CARD_ for prepaid cards, MMS_ for
 * SMS billing, COOP_ for partner payment services. Reordering changes ordinal() and renaming
 * changes name(), so keep the order and names stable.
 */
public enum PayChannel {
    /**
     * 神州行
     */
    CARD_SZX,

    /**
     * 联通卡
     */
    CARD_UNICOM,

    /**
     * 翼支付充值卡
     */
    CARD_BESTPAY,

    /**
     * 骏网一卡通
     */
    CARD_JUNNET,

    /**
     * 盛大卡
     */
    CARD_SNDACARD,

    /**
     * 征途卡
     */
    CARD_ZHENGTU,

    /**
     * Q币卡
     */
    CARD_QQ,

    /**
     * 久游卡
     */
    CARD_JIUYOU,

    /**
     * YP卡
     */
    CARD_YPCARD,

    /**
     * 网易卡
     */
    CARD_NETEASE,

    /**
     * 完美卡
     */
    CARD_WANMEI,

    /**
     * 搜狐卡
     */
    CARD_SOHU,

    /**
     * 纵游一卡通
     */
    CARD_ZONGYOU,

    /**
     * 天下一卡通
     */
    CARD_TIANXIA,

    /**
     * 天宏一卡通
     */
    CARD_TIANHONG,

    /**
     * 乐动移商
     */
    MMS_LDYS,

    /**
     * 联动优势移动短信
     */
    MMS_UPAY_MOBILE,

    /**
     * 联动优势联通短信
     */
    MMS_UPAY_UNICOM,

    /**
     * 联动优势电信短信
     */
    MMS_UPAY_CHINANET,

    /**
     * 微码移动短信
     */
    MMS_WM_MOBILE,

    /**
     * 微码联通短信
     */
    MMS_WM_UNICOM,

    /**
     * 微码电信短信
     */
    MMS_WM_CHINANET,

    /**
     * 天翼短信
     */
    MMS_SKY,

    /**
     * 微修短信
     */
    MMS_WX,

    /**
     * 亿动极点
     */
    MMS_YDJD,

    /**
     * 应用宝
     */
    COOP_APPSTORE,

    /**
     * 银联卡
     */
    COOP_UNIONPAY,

    /**
     * 微派也一键支付
     */
    COOP_ONEKEY,

    /**
     * 微派也嗨付
     */
    COOP_BIND,

    /**
     * 易宝充值卡
     */
    COOP_YEEPAY_CARD,

    /**
     * 微信扫码
     */
    COOP_WEIXIN,

    /**
     * 财付通
     */
    COOP_TENPAY,

    /**
     * 支付宝快捷支付
     */
    COOP_ALIPAY_EASY,

    /**
     * 支付宝支付
     */
    COOP_ALIPAY,
}
