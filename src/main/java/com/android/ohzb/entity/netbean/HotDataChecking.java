/*
 * Reply of ten booleans, one per hot-data kind (gift, gift count, recharge, expression and so on);
 * an unset flag stays false.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

/**
 * emoticon and expression are separate flags, even though both carry the label 表情.
 */
public class HotDataChecking extends BaseResponse {

    /**
     * 动作
     */
    public boolean action;

    /**
     * 表情
     */
    public boolean emoticon;

    /**
     * 礼物
     */
    public boolean gift;

    /**
     * 礼物数量
     */
    public boolean giftcount;

    /**
     * 心情
     */
    public boolean mood;

    /**
     * 充值项包
     */
    public boolean recharge;

    /**
     * banner
     */
    public boolean banner;

    /**
     * 等级
     */
    public boolean level;

    /**
     * 表情
     */
    public boolean expression;


    /**
     * 座驾
     */
    public boolean motoring;
}
