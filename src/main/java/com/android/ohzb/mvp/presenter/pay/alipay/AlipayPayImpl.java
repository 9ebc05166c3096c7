/*
 * Runs one Alipay payment. The Base64 pay data is decoded and handed to b_2 on a new thread. The
 * result string is then posted to a main-looper Handler, which maps its status onto IPay
 * callbacks.
 */
package com.android.ohzb.mvp.presenter.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.b_2;
import com.android.ohzb.mvp.presenter.pay.IPay;
import com.android.ohzb.mvp.presenter.pay.PayObject;

import org.apache.commons.codec.binary.Base64;

public class AlipayPayImpl {
	public AlipayPayImpl() {
	}

	public void loadConfig(final IPay activity) {
		PayObject.getObject().payOrder(activity);
	}
	
	public void pay(final Activity context, final IPay payActivity, String payData) {
		try {
			// Decodes payData as Base64 and then as UTF-8; if this throws, the trace is printed
			// and no IPay callback is made.
			String payInfos = new String(Base64.decodeBase64((payData).getBytes()), "utf-8");
			final String payInfo = payInfos;
			Runnable payRunnable = new Runnable() {
				@Override
				public void run() {
					b_2 alipay = new b_2(context);
					String result = alipay.a(payInfo);
					Message msg = new Message();
					// 1 equals AlixId.RQF_PAY, the only case the handler acts on.
					msg.what = 1;
					msg.obj = result;
					generateAlipayCallbackHandler(context, payActivity).sendMessage(msg);
				}
			};
			// 在后台线程中调用支付
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Handler generateAlipayCallbackHandler(final Activity context, final IPay payActivity) {
		// Bound to the main looper, so the IPay callbacks run on the main thread even though the
		// message comes from the pay thread.
		return new Handler(context.getApplicationContext().getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String ret = (String) msg.obj;

				switch (msg.what) {
				case AlixId.RQF_PAY: {
					PayResult result = new PayResult((String) msg.obj);
					result.getResult();
					String status = result.getResultStatus();

					// resultStatus 为“9000”则代表支付成功
					if (TextUtils.equals(status, "9000")) {
						payActivity.onPaySuccess();
					} else if (TextUtils.equals(status, "8000")) {
						payActivity.onPayProcessing();
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						payActivity.onPayFail("支付宝支付失败，请稍候再试！-" + result.getMemo());
					}
				}
					break;
				default:
					break;
				}
			}
		};
	}
}
