/*
 * Callbacks through which payment code reports order creation, payment start, success, failure,
 * pending results and channel config loading to its caller.
 */
package com.android.ohzb.mvp.presenter.pay;

public interface IPay {
	public void onStartPay();

	public void onPaySuccess();

	public void onPayFail(String result);

	public void onPayOrderSuccess(String orderid, String payInfo);

	public void onPayOrderFail(String message);

	public void loadAlipayConfigSuccess();

	public void loadAlipayConfigFail();

	public void onPayProcessing();

	public void loadWeChatConfigSuccess();

	public void loadWeChatConfigFail();
}
