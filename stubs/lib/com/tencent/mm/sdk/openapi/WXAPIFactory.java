// Stand-in for the old WeChat SDK's factory (a sign-in / billing service, not served). The API
// object answers as a device without WeChat installed: registerApp answers false, handleIntent
// finds no WeChat response in any intent (false, the handler is not called), and sendReq finds
// no WeChat to send a request to (false, nothing is sent), so a payment stays unpaid. Only a
// test's own call to setNextPayResult(int) changes that, for the next pay request only: WeChat
// takes it and answers that errCode the way WeChat does, by opening the app's
// .wxapi.WXPayEntryActivity with the response, which handleIntent hands to the handler.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    private static final String PAY_RESULT = "_wxapi_payresp_errcode";
    private static Integer nextPayResult;

    public static IWXAPI createWXAPI(Context context, String appId) {
        // appId is not kept here, unlike the WeChat SDK, whose API object stores the appId it is
        // created with.
        return new WeChat(context);
    }

    /** Test hook: the next pay request is taken and answered with this errCode (0 paid, -1 failed, -2 cancelled). */
    public static synchronized void setNextPayResult(int errCode) {
        nextPayResult = errCode;
    }

    private static synchronized Integer takePayResult() {
        Integer result = nextPayResult;
        nextPayResult = null;
        return result;
    }

    private static class WeChat implements IWXAPI {
        private final Context context;

        WeChat(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(PAY_RESULT)) {
                return false;
            }
            BaseResp resp = new BaseResp() {
                @Override
                public int getType() {
                    return 5;
                }
            };
            resp.errCode = intent.getIntExtra(PAY_RESULT, -1);
            handler.onResp(resp);
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // The request's fields are not checked here; the WeChat SDK first calls the request's
            // checkArgs and returns false for a request that fails it.
            Integer result = req instanceof PayReq ? takePayResult() : null;
            if (result == null) {
                return false;
            }
            Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                    .putExtra(PAY_RESULT, result.intValue()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
    }
}
