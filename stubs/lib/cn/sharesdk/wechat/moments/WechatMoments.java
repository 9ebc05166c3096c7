// Stand-in for ShareSDK's WechatMoments platform (a sharing / sign-in service, not served): answers as if
// its app were not installed (see Platform). ShareParams is Platform.ShareParams.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }
}
