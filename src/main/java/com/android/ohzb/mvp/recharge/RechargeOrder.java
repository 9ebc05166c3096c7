/*
 * Carries the data of one recharge order: order number, payment channel, amount, return and notify
 * URLs, and further fields read through getters. Defaults are set at construction: a quantity of
 * one, a creation time of now, an empty extra string, and the same fixed text for title and
 * description.
 */
package com.android.ohzb.mvp.recharge;

import java.util.Date;

public class RechargeOrder {

    private String orderNo;
    private PayChannel channel;
    private String remark;
    /**
     * Stored exactly as given, with no rounding or range check here.
     */
    private float amount;
    /**
     * Title and description share one fixed default and have no setters, so every order carries
     * that text.
     */
    private String title = "\u76f4\u64ad\u6a59\u94bb\u5145\u503c";
    private int quantity = 1;
    /**
     * Taken when the order object is constructed, not when it is sent or paid.
     */
    private Date createTime = new Date();
    private String returnUrl;
    private String notifyUrl;
    private String subject;
    private String body;
    private String userId;
    private String token;
    private String description = "\u76f4\u64ad\u6a59\u94bb\u5145\u503c";
    /**
     * Empty rather than null, and with no setter, so getExtra never returns null.
     */
    private String extra = "";
    private String sign;

    public String getDescription() {
        return description;
    }

    public float getAmount() {
        return this.amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public PayChannel getChannel() {
        return channel;
    }

    public void setChannel(PayChannel channel) {
        this.channel = channel;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getExtra() {
        return extra;
    }

    public String getSign() {
        return sign;
    }
}
