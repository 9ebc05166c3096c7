/*
 * Copies the order the server returned into a WeChat PayReq and sends it through the shared API
 * object that PayObject holds. This method reports only two failures: a missing order and a send
 * that returns false. The final payment result comes back elsewhere.
 */
package com.android.ohzb.mvp.presenter.pay.wechat;

import android.app.Activity;

import com.android.ohzb.entity.pay.PayOrderBean;
import com.android.ohzb.entity.pay.WxOrderBean;
import com.android.ohzb.mvp.presenter.pay.IPay;
import com.android.ohzb.mvp.presenter.pay.PayObject;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * 微信支付：用服务器下单返回的参数调起微信客户端，支付结果回到 WXPayEntryActivity
 */
public class WeChatPayImpl {

	/**
	 * Sends the pay request through the API object PayObject registered; when WeChat cannot take
	 * it the payment fails at once.
	 */
	public void pay(Activity activity, IPay payCallback, WeChatConfig config, PayOrderBean orderBean) {
		WxOrderBean order = orderBean.getWx();
		if (order == null) {
			payCallback.onPayFail("微信支付订单错误，请稍候再试！");
			return;
		}
		PayReq req = new PayReq();
		// Only the appId comes from config. Every other field, the sign included, is copied
		// unchanged from the server's order, and the sign only matches when the fields are sent as
		// the server produced them.
		req.appId = config.getAppid();
		req.partnerId = order.getPartnerid();
		req.prepayId = order.getPrepayid();
		req.packageValue = order.getPackageValue();
		req.nonceStr = order.getNoncestr();
		req.timeStamp = order.getTimestamp();
		req.sign = order.getSign();
		if (!PayObject.getObject().getWxapi().sendReq(req)) {
			payCallback.onPayFail("无法调起微信支付，请确认已安装微信客户端！");
		}
	}
}
