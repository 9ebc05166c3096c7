/*
 * Holds the WeChat Pay order parameters the server returns after placing the order, mapped by Gson
 * through the fields. All values are strings, including timestamp.
 */
package com.android.ohzb.entity.pay;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付订单：服务器统一下单后返回的调起微信支付所需参数
 */
public class WxOrderBean {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * "package" is a Java keyword, so the field takes another name.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    /**
     * A string, not a number, so it is passed on exactly as the server formatted it.
     */
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
