/*
 * Holds recharge settings in one process-wide object: discount, coupon switch, amount limits and
 * the chosen channel index. Values stay zero or false until set.
 */
package com.android.ohzb.mvp.recharge;

/**
 * 充值信息，配置信息缓存
 */
public class RechargeConfig {
    private static RechargeConfig instance;

    private float discount;
    private boolean couponEnabled;
    private int minAmount;
    private int maxAmount;
    private int channelIndex;

    public int getChannelIndex() {
        return channelIndex;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    /**
     * Created on the first call and returned on every later call.
     */
    public static RechargeConfig getInstance() {
        if (instance == null) {
            instance = new RechargeConfig();
        }
        return instance;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public boolean isCouponEnabled() {
        return couponEnabled;
    }

    public void setCouponEnabled(boolean couponEnabled) {
        this.couponEnabled = couponEnabled;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }
}
