/*
 * A plain holder with getters and setters only. It runs no checks, so any field may be null or
 * zero until set. orderId stays null until the server's order number is set, and the card fields
 * can stay null for channels that don't use them.
 */
package com.android.ohzb.mvp.model.pay;

import com.android.ohzb.mvp.recharge.PayChannel;

/**
 * One payment being made: what is bought, for how much, through which channel, and the card
 * fields that the card channels need. PayObject sends it to the server to create the order.
 */
public class PayEntity {
    /**
     * 金额（元）
     */
    private int amount;
    /**
     * 商品名称
     */
    private String product;
    /**
     * 商品描述
     */
    private String desc;
    private String callbackUrl;
    private PayChannel payChannel;
    /**
     * 服务器生成的订单号
     */
    private String orderId;
    /**
     * The card fields are strings, so leading zeros in card numbers, codes and phone numbers are
     * kept.
     */
    private String cardNo;
    private String cardPwd;
    private String cvv2;
    private String phone;
    private String validThru;
    private String lastNo;
    private String valCode;

    public int getAmount() {
        return amount;
    }

    /**
     * Whole yuan in an int: 30 means a 30 yuan purchase, and a fraction such as 0.5 yuan cannot be
     * expressed.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public PayChannel getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(PayChannel payChannel) {
        this.payChannel = payChannel;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardPwd() {
        return cardPwd;
    }

    public void setCardPwd(String cardPwd) {
        this.cardPwd = cardPwd;
    }

    public String getCvv2() {
        return cvv2;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getValidThru() {
        return validThru;
    }

    public void setValidThru(String validThru) {
        this.validThru = validThru;
    }

    public String getLastNo() {
        return lastNo;
    }

    public void setLastNo(String lastNo) {
        this.lastNo = lastNo;
    }

    public String getValCode() {
        return valCode;
    }

    public void setValCode(String valCode) {
        this.valCode = valCode;
    }
}
