/*
 * Runs a third-party login. authorize maps the login type to a ShareSDK platform, installs a
 * listener and asks the platform for the user; the answer comes back through handleComplete,
 * handleError or handleCancel. On success the platform user is copied into a ThirdUserInfoBean,
 * saved in UserSession and passed to the AuthListener, while failures pass a code instead. The
 * listener lives in a field of the shared instance, so a newer authorize call replaces it, and
 * clearListener stops any later callbacks from reaching it.
 */
package com.android.ohzb.helper;

import com.android.ohzb.YzApplication;
import com.android.ohzb.api.ShareActionListener;
import com.android.ohzb.constant.LoginConstants;
import com.android.ohzb.entity.ThirdUserInfoBean;
import com.android.ohzb.util.UserSession;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Signs the user in on QQ, WeChat or Weibo through ShareSDK and reports the platform user.
 */
public class ThirdPartyAuthManager {

    public interface AuthListener {
        /**
         * The boolean results are never read by this class.
         */
        boolean onSuccess(int openType, ThirdUserInfoBean userInfo);

        /**
         * @param errorCode 0 when the user cancelled
         */
        boolean onFailed(int errorCode);
    }

    private static ThirdPartyAuthManager instance;
    private AuthListener listener;

    public static ThirdPartyAuthManager getInstance() {
        if (instance == null) {
            instance = new ThirdPartyAuthManager();
        }
        return instance;
    }

    public void clearListener() {
        listener = null;
    }

    /**
     * @param openType one of the LoginConstants third-party types
     */
    public void authorize(final int openType, AuthListener authListener) {
        // Stored first, so even the early -1 failure below reaches the new listener.
        this.listener = authListener;
        ShareSDK.initSDK(YzApplication.appContext);
        Platform platform = ShareSDK.getPlatform(platformName(openType));
        // An unknown openType makes platformName return null. When no platform comes back, the
        // listener gets -1 and no authorization starts.
        if (platform == null) {
            if (listener != null) {
                listener.onFailed(-1);
            }
            return;
        }
        platform.setPlatformActionListener(new ShareActionListener() {
            @Override
            public void handleComplete(Platform platform, int action, HashMap<String, Object> data) {
                // Profile fields are read from the platform's stored database, not from the data
                // map passed in.
                PlatformDb db = platform.getDb();
                ThirdUserInfoBean userInfo = new ThirdUserInfoBean();
                userInfo.openType = openType;
                userInfo.openId = db.getUserId();
                userInfo.nickName = db.getUserName();
                userInfo.netUrlFace = db.getUserIcon();
                // Only "m" counts as male (1); any other or missing gender becomes 2.
                userInfo.userSex = "m".equals(db.getUserGender()) ? 1 : 2;
                UserSession.saveThirdUserInfo(userInfo);
                if (listener != null) {
                    listener.onSuccess(openType, userInfo);
                }
            }

            @Override
            public void handleError(Platform platform, int action, Throwable throwable) {
                // 1 means the platform reported an error, while 0 below means the user cancelled.
                if (listener != null) {
                    listener.onFailed(1);
                }
            }

            @Override
            public void handleCancel(Platform platform, int action) {
                if (listener != null) {
                    listener.onFailed(0);
                }
            }
        });
        // The result arrives later through the listener set above, so authorize returns before any
        // callback runs.
        platform.showUser(null);
    }

    private static String platformName(int openType) {
        switch (openType) {
            case LoginConstants.LOGIN_TYPE_QQ:
                return QQ.NAME;
            case LoginConstants.LOGIN_TYPE_WECHAT:
                return Wechat.NAME;
            case LoginConstants.LOGIN_TYPE_SINA_WEIBO:
                return SinaWeibo.NAME;
            default:
                return null;
        }
    }
}
