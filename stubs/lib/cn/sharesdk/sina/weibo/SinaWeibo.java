// Stand-in for ShareSDK's SinaWeibo platform (a sharing / sign-in service, not served): answers as if
// its app were not installed (see Platform). ShareParams is Platform.ShareParams.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }
}
