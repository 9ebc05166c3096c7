/*
 * Response bean with private payInfo, orderid and tn strings and a WxOrderBean in wx, each reached
 * through a getter and setter that pass the value through unchanged.
 */
package com.android.ohzb.entity.pay;

import com.android.ohzb.base.BaseEntity.BaseResponse;

public class PayOrderBean extends BaseResponse {

    private String payInfo;
    private String orderid;
    private String tn;
    /**
     * setWx stores the passed reference itself, so later changes to that object show through
     * getWx.
     */
    private WxOrderBean wx;

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public WxOrderBean getWx() {
        return wx;
    }

    public void setWx(WxOrderBean wx) {
        this.wx = wx;
    }
}
