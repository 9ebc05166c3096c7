// Stand-in for ShareSDK's QQ platform (a sharing / sign-in service, not served): takes
// text, images and web pages (see Platform). ShareParams is Platform.ShareParams.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super(SHARE_TEXT, SHARE_IMAGE, SHARE_WEBPAGE);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
