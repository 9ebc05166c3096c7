/*
 * Tracks one payment in a process-wide instance, from the order request to the channel
 * implementation. startPay gives a fresh PayEntity that callers fill; payOrder sends it encoded by
 * convertToString, keeps the returned PayOrderBean and reports through IPay. pay then dispatches
 * on the entity's channel, and the UnionPay and WeChat branches read that stored bean. The Alipay
 * and WeChat configs are static, so they survive startPay.
 */
package com.android.ohzb.mvp.presenter.pay;

import android.app.Activity;

import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.RequestCallback;
import com.android.ohzb.entity.pay.PayOrderBean;
import com.android.ohzb.mvp.model.pay.PayEntity;
import com.android.ohzb.mvp.presenter.pay.alipay.AlipayConfig;
import com.android.ohzb.mvp.presenter.pay.alipay.AlipayPayImpl;
import com.android.ohzb.mvp.presenter.pay.unionpay.UnionPayImpl;
import com.android.ohzb.mvp.presenter.pay.wechat.WeChatConfig;
import com.android.ohzb.mvp.presenter.pay.wechat.WeChatPayImpl;
import com.android.ohzb.mvp.recharge.PayChannel;
import com.android.ohzb.util.Base64Codec;
import com.android.ohzb.util.UserSession;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URLEncoder;

import org.json.JSONObject;

public class PayObject {
	private static PayObject _inst = null;
	private PayEntity payEntity = null;
	private PayOrderBean payOrderBean;

	private static AlipayConfig alipayConfig;

	private static WeChatConfig weChatConfig;

	private IWXAPI wxapi;

	private PayObject() {
	}

	/**
	 * Creates the instance lazily but without a PayEntity; only startPay calls init, so
	 * getPayEntity returns null until startPay has run.
	 */
	public static PayObject getObject() {
		if (_inst == null) {
			_inst = new PayObject();
		}
		return _inst;
	}

	/**
	 * Discards any previous instance together with its stored order bean and WeChat API object, so
	 * each payment starts from an empty PayEntity.
	 */
	public static void startPay() {
		_inst = new PayObject();
		_inst.init();
	}

	public void endPay() {
		payEntity = null;
	}

	public void payOrder(final IPay payActivity) {
		ApiRequests.createPayOrder(new RequestCallback<PayOrderBean>() {
			@Override
			public void onSuccess(PayOrderBean bean) {
				// Code 1 marks a created order; any other code is reported with its message, e.g.
				// code 3 with msg "x" gives "3:x".
				if (bean.getCode() == 1) {
					payOrderBean = bean;
					// A WeChat block in the response replaces the shared WeChat config with its
					// app id, which pay reads later.
					if (bean.getWx() != null) {
						setWeChatConfig(new WeChatConfig(bean.getWx().getAppid()));
					}
					getPayEntity().setOrderId(bean.getOrderid());
					payActivity.onPayOrderSuccess(bean.getOrderid(), bean.getPayInfo());
				} else {
					payActivity.onPayOrderFail(bean.getCode() + ":" + bean.getMsg());
				}
			}

			@Override
			public void onFailure(Exception e) {
				payActivity.onPayOrderFail("请求支付订单失败，请稍候再试!");
			}
		}, convertToString(), getPayEntity().getPayChannel());

	}

	public void pay(Activity activity, IPay payCallback, String payData) {
		// A channel other than these three matches no branch, and no callback is made.
		if (payEntity.getPayChannel() == PayChannel.COOP_ALIPAY_EASY) {
			AlipayPayImpl payImpl = new AlipayPayImpl();
			payImpl.pay(activity, payCallback, payData);
		} else if (payEntity.getPayChannel() == PayChannel.COOP_UNIONPAY) {
			UnionPayImpl unionPayPay = new UnionPayImpl();
			unionPayPay.pay(activity, payCallback, payOrderBean.getTn());
		} else if (payEntity.getPayChannel() == PayChannel.COOP_WEIXIN) {
			// The WeChat API object is created and registered with the app id from the last order
			// response before the payment call.
			wxapi = WXAPIFactory.createWXAPI(activity, getWeChatConfig().getAppid());
			wxapi.registerApp(getWeChatConfig().getAppid());

			WeChatPayImpl payImpl = new WeChatPayImpl();
			payImpl.pay(activity, payCallback, getWeChatConfig(), payOrderBean);
		}
	}

	private void init() {
		payEntity = new PayEntity();
	}

	public static AlipayConfig getAlipayConfig() {
		return alipayConfig;
	}

	public static void setAlipayConfig(AlipayConfig alipayConfig) {
		PayObject.alipayConfig = alipayConfig;
	}

	public static WeChatConfig getWeChatConfig() {
		return weChatConfig;
	}

	public static void setWeChatConfig(WeChatConfig weChatConfig) {
		PayObject.weChatConfig = weChatConfig;
	}

	public PayEntity getPayEntity() {
		return payEntity;
	}

	public IWXAPI getWxapi() {
		return wxapi;
	}

	public void setWxapi(IWXAPI wxapi) {
		this.wxapi = wxapi;
	}

	/**
	 * Builds the order request as JSON from the entity's fields, with product and desc URL-encoded
	 * as UTF-8 and the amount sent as both amount and cardAmt, then Base64-encodes it. If building
	 * throws, the trace is printed and the partly filled object is still encoded.
	 */
	public String convertToString() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("product", URLEncoder.encode(payEntity.getProduct(), "UTF-8"));
			obj.put("desc", URLEncoder.encode(payEntity.getDesc(), "UTF-8"));
			obj.put("callbackUrl", payEntity.getCallbackUrl());
			obj.put("partnerid", 12);
			obj.put("userid", UserSession.getUid());
			obj.put("amount", String.valueOf(payEntity.getAmount()));
			obj.put("paytype", payEntity.getPayChannel().toString());
			obj.put("cardAmt", String.valueOf(payEntity.getAmount()));
			obj.put("cardNo", payEntity.getCardNo());
			obj.put("cardPwd", payEntity.getCardPwd());
			obj.put("cvv2", payEntity.getCvv2());
			obj.put("phone", payEntity.getPhone());
			obj.put("validthru", payEntity.getValidThru());
			obj.put("lastno", payEntity.getLastNo());
			obj.put("valcode", payEntity.getValCode());
			obj.put("wxweb", ".androidohzb-MJPAY");
			obj.put("coopOrderid", "1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new String(Base64Codec.encode(obj.toString().getBytes()));
	}
}
