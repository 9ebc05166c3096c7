// Stand-in for ShareSDK's QZone platform (a sharing / sign-in service, not served): answers as if
// its app were not installed (see Platform). ShareParams is Platform.ShareParams.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    @Override
    public String getName() {
        return NAME;
    }
}
