// Stand-in for ShareSDK's QZone platform (a sharing / sign-in service, not served): takes
// text and web pages (see Platform). ShareParams is Platform.ShareParams.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone() {
        super(SHARE_TEXT, SHARE_WEBPAGE);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
