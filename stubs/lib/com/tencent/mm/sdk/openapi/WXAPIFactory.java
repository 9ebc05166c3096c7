// Stand-in for the old WeChat SDK's factory (a sign-in / billing service, not served). The API
// object answers as a device without WeChat installed: registerApp answers false, handleIntent
// finds no WeChat response in any intent (false, the handler is not called), and sendReq finds
// no WeChat to send a request to (false, nothing is sent).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new NoWeChat();
    }

    private static class NoWeChat implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }
    }
}
