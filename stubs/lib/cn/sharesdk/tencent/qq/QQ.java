// Stand-in for ShareSDK's QQ platform (a sharing / sign-in service, not served): answers as if
// its app were not installed (see Platform). ShareParams is Platform.ShareParams.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }
}
