// Stand-in for ShareSDK's WechatMoments platform (a sharing / sign-in service, not served): takes
// text, images, web pages and music (see Platform). ShareParams is Platform.ShareParams.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(SHARE_TEXT, SHARE_IMAGE, SHARE_WEBPAGE, SHARE_MUSIC);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
