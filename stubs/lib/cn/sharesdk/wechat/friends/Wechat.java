// Stand-in for ShareSDK's Wechat platform (a sharing / sign-in service, not served): answers as if
// its app were not installed (see Platform). ShareParams is Platform.ShareParams.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
