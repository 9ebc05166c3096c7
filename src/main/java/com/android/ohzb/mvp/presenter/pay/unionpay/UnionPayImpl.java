/*
 * Starts the UnionPay payment control with a trade number from the server, then turns the
 * control's answer into IPay callbacks. pay reports only a missing or outdated plugin. Success,
 * failure and cancel arrive later through handleResult, which the calling activity must invoke
 * from its own onActivityResult.
 */
package com.android.ohzb.mvp.presenter.pay.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.android.ohzb.mvp.presenter.pay.IPay;
import com.unionpay.UPPayAssistEx;

/**
 * 银联支付：用服务器返回的交易流水号 tn 调起银联支付控件，结果回到调起页面的 onActivityResult
 */
public class UnionPayImpl {
	/**
	 * 控件返回值：未安装 / 需升级
	 */
	private static final int PLUGIN_NOT_INSTALLED = -1;
	private static final int PLUGIN_NEED_UPGRADE = 2;

	/**
	 * "00" 正式环境
	 */
	private static final String MODE = "00";

	public void pay(Activity activity, IPay payCallback, String tn) {
		// Only the two return codes named above end the payment here; any other return value
		// leaves the outcome to handleResult.
		int ret = UPPayAssistEx.startPay(activity, null, null, tn, MODE);
		if (ret == PLUGIN_NOT_INSTALLED || ret == PLUGIN_NEED_UPGRADE) {
			payCallback.onPayFail("未安装银联支付控件或版本过低，请安装后再试！");
		}
	}

	/**
	 * 处理银联控件在 onActivityResult 中返回的 "pay_result"：success / fail / cancel
	 */
	public static void handleResult(Intent data, IPay payCallback) {
		if (data == null || data.getExtras() == null) {
			return;
		}
		String result = data.getExtras().getString("pay_result");
		// Case is ignored. A pay_result that is missing or matches none of the three values
		// triggers no callback at all.
		if ("success".equalsIgnoreCase(result)) {
			payCallback.onPaySuccess();
		} else if ("fail".equalsIgnoreCase(result)) {
			payCallback.onPayFail("银联支付失败，请稍候再试！");
		} else if ("cancel".equalsIgnoreCase(result)) {
			payCallback.onPayFail("您已取消了支付。");
		}
	}
}
