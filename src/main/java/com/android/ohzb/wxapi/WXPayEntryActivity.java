/*
 * Receives WeChat payment results. The API object held by PayObject passes the launching intent,
 * or a later intent sent to the running activity, back to this handler. onResp reacts only to
 * payment responses: a cancel or a failure shows a toast, and a success closes the screen. If
 * PayObject holds no API object, nothing is passed on and the result layout stays on screen.
 */
package com.android.ohzb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.ohzb.R;
import com.android.ohzb.mvp.presenter.pay.PayObject;
import com.android.ohzb.util.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付回调类
 *
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.layout_winxin_pay_result);
		
        if(PayObject.getObject().getWxapi() != null){
            PayObject.getObject().getWxapi().handleIntent(getIntent(), this);
        }
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent first makes getIntent() below return the new intent instead
		// of the one that started the activity.
		setIntent(intent);
        if(PayObject.getObject().getWxapi() != null){
            PayObject.getObject().getWxapi().handleIntent(getIntent(), this);
        }
	}

	/**
	 * Requests coming from WeChat are ignored, so only onResp acts.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: 微信支付回调
		if (resp.getType() == 5) {

			// -2 and -1 show a message and 0 (paid) closes the screen; any other code leaves the
			// result layout open.
			if (resp.errCode == -2) {
				ToastUtil.showToast("您已取消了支付。");
			} else if (resp.errCode == -1) {
				ToastUtil.showToast("支付失败，请稍候再试！");
			} else if (resp.errCode == 0) {
				finish();
			}

		}
	}
}
