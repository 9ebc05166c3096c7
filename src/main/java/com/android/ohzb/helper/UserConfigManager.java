/*
 * Caches the user configuration in a static field loaded with ApiRequests.getUserConfig. The cache
 * is filled only by a successful response in loadConfig. getUserConfig returns the cached value,
 * or null while it starts a background load. fetchConfig answers from the cache or loads it.
 * getCue falls back to a locally built CueEntity when no config or cue is available.
 */
package com.android.ohzb.helper;

import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.entity.netbean.UserConfig;
import com.android.ohzb.entity.netbean.UserConfig.CueEntity;

public class UserConfigManager {

    public interface UserConfigCallback {
        public void onSuccess(UserConfig config);

        public void onError();
    }

    private static UserConfigManager instance;

    private static UserConfig cachedConfig;

    public static UserConfigManager getInstance() {
        if (null == instance) {
            instance = new UserConfigManager();
        }
        return instance;
    }

    private UserConfigManager() {

    }

    public UserConfig getUserConfig() {
        if (null == cachedConfig)
            loadConfig(null);
        return cachedConfig;
    }

    /**获取config
     * @param callback 结果回调
     */
    public void fetchConfig(UserConfigCallback callback) {
        if (null == cachedConfig) {
            loadConfig(callback);
        } else {
            // With a cached config the callback is invoked directly, so it must be non-null here
            // even though loadConfig accepts null.
            callback.onSuccess(cachedConfig);
        }
    }

    public CueEntity getCue(String content) {
        UserConfig userConfig = getUserConfig();
        CueEntity cue;
        if (userConfig != null && userConfig.cue != null) {
            cue = userConfig.cue;
        } else {
            //用于兜底
            cue = new CueEntity();
            cue.content = content;
            cue.tips = new CueEntity.TipsEntity();
        }
        return cue;
    }

    /**获取config
     * @param callback 结果回调，可为null
     */
    public void loadConfig(final UserConfigCallback callback) {
        //包含cue信息
        ApiRequests.getUserConfig(new MainThreadCallback<UserConfig>() {
            @Override
            public void onSuccessMain(UserConfig result) {
                // Only a successful response replaces the cache. A failure leaves any earlier
                // config in place.
                if (result.httpRequestSuccess()) {
                    cachedConfig = result;
                    if (callback != null) {
                        callback.onSuccess(cachedConfig);
                    }
                } else {
                    if (callback != null)
                        callback.onError();
                }

            }

            @Override
            public void onFailureMain() {
                if (callback != null)
                    callback.onError();
            }
        });
    }

}
