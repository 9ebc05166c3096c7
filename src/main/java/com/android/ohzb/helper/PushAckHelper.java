/*
 * Reports receipt of a push id to the server and remembers reported ids in preferences under the
 * key "pushId" plus the id, so a marked id is not sent again.
 */
package com.android.ohzb.helper;

import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.util.PrefUtils;

/**
 * 推送回执类
 */
public class PushAckHelper {

    private static PushAckHelper instance;

    public static PushAckHelper getInstance() {
        if (instance == null) {

            instance = new PushAckHelper();
        }
        return instance;
    }

    /**
     * Null ids and ids already marked return at once; otherwise the request always goes out, and
     * its failure callback does nothing.
     */
    public void reportPush(final String pushId, final int type) {
        if (pushId == null || isPushReported(pushId)) {
            return;
        }
        ApiRequests.reportPush(pushId, type,
                new MainThreadCallback<BaseResponse>() {

                    @Override
                    public void onSuccessMain(BaseResponse t) {
                        // The id is marked only when the server code is 1 and type is 2, so
                        // reports of other types can be repeated later.
                        if (t.getCode() == 1 && type == 2) {
                            markPushReported(pushId);
                        }
                    }

                    @Override
                    public void onFailureMain() {
                    }
                });
    }

    public boolean isPushReported(String pushId) {
        return PrefUtils.getBoolean2("pushId" + pushId);
    }

    public void markPushReported(String pushId) {
        PrefUtils.putBoolean("pushId" + pushId, true);
    }
}
