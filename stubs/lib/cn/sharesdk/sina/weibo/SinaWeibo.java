// Stand-in for ShareSDK's SinaWeibo platform (a sharing / sign-in service, not served): takes
// text, images, web pages and music (see Platform). ShareParams is Platform.ShareParams.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(SHARE_TEXT, SHARE_IMAGE, SHARE_WEBPAGE, SHARE_MUSIC);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
