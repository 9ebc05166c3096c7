// Stand-in for ShareSDK's entry point (a sharing / sign-in service, not served): hands out one
// platform object per name (Wechat, WechatMoments, QQ, QZone, SinaWeibo; null for others).
// Each platform shares what it can take and signs no one in (see Platform).
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<>();

    public static synchronized void initSDK(Context context) {
        if (platforms.isEmpty()) {
            for (Platform p : new Platform[]{new Wechat(), new WechatMoments(), new QQ(), new QZone(), new SinaWeibo()}) {
                platforms.put(p.getName(), p);
            }
        }
    }

    /**
     * An empty body here; ShareSDK's closeDebug turns off its debug logging.
     */
    public static void closeDebug() {
    }

    public static synchronized Platform getPlatform(String name) {
        initSDK(null);
        return platforms.get(name);
    }
}
