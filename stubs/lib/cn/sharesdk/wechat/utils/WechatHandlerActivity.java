// Stand-in for ShareSDK's WeChat callback activity (a sharing service, not served). WeChat is not
// installed here, so there is never a WeChat request to hand on: the screen closes at once.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike ShareSDK's activity, this one never reads the intent WeChat sends.
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
