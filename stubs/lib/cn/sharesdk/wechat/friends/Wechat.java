// Stand-in for ShareSDK's Wechat platform (a sharing / sign-in service, not served): takes
// text, images, web pages and music (see Platform). ShareParams is Platform.ShareParams.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(SHARE_TEXT, SHARE_IMAGE, SHARE_WEBPAGE, SHARE_MUSIC);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
