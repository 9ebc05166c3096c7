/*
 * Holds Alipay settings read from a JSON object: a callback URL, which is URL-decoded, and the
 * rsaprivate, partner and seller strings, which are kept as given.
 */
package com.android.ohzb.mvp.presenter.pay.alipay;

import android.text.TextUtils;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayConfig extends BaseResponse {

	/**
	 * 支付宝回调地址
	 */
	private String callbackurl;
	/**
	 * 支付宝私钥
	 */
	private String rsaprivate;
	/**
	 * 商户号
	 */
	private String partner;
	/**
	 * 商家帐号
	 */
	private String seller;

	public String getCallbackurl() {
		return callbackurl;
	}

	public void setCallbackurl(String callbackurl) {
		this.callbackurl = callbackurl;
	}

	public String getRsaprivate() {
		return rsaprivate;
	}

	public void setRsaprivate(String rsaprivate) {
		this.rsaprivate = rsaprivate;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getSeller() {
		return seller;
	}

	public void setSeller(String seller) {
		this.seller = seller;
	}

	/**
	 * Reads all four keys with getString, so a missing key throws JSONException after any earlier
	 * fields have already been assigned; returns this so calls can be chained.
	 */
	public AlipayConfig initWithJsonMap(JSONObject jsonObj) throws JSONException {
		callbackurl = URLDecoder.decode(jsonObj.getString("callbackurl"));
		rsaprivate = jsonObj.getString("rsaprivate");
		partner = jsonObj.getString("partner");
		seller = jsonObj.getString("seller");
		return this;
	}

	/**
	 * True only when all four fields are non-null and non-empty; for example, an empty seller
	 * makes the config invalid.
	 */
	public boolean isModelValid() {
		return !TextUtils.isEmpty(callbackurl) && !TextUtils.isEmpty(rsaprivate) && !TextUtils.isEmpty(partner)
				&& !TextUtils.isEmpty(seller);
	}

	public boolean stuffPartnerConfig(String callbackurl) {
		return isModelValid();
	}
}
