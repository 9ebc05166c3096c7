/*
 * Uploads device info at most once a day and reports share events to the server. The daily upload
 * is guarded by an in-flight flag and a last-upload time that is persisted under one preference
 * key. `recordShare` maps the channel to a method name and sends it together with the raw location
 * code.
 */
package com.android.ohzb.helper;

import android.content.Context;

import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.RequestCallback;
import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.PrefUtils;
import com.android.ohzb.util.TimeUtil;

import java.text.SimpleDateFormat;

public class ShareLogManager {

    /**
     * A value of 0 means not loaded yet, so it is read from preferences. If the stored value is
     * also 0, it is read again on every call.
     */
    private long lastUploadTime = 0; // 上次上传时间
    private static ShareLogManager instance;
    private boolean uploading = false;   // 正在上传

    public static int TYPE_NORMAL = 1;
    public static int TYPE_SHARE = 2;

    public static ShareLogManager getInstance() {
        if (instance == null) {
            instance = new ShareLogManager();
        }
        return instance;
    }

    public interface UploadCallback {
        public void onUploadSuccess();

        public void onUploadFailure();
    }

    public void uploadDailyLog(Context context, final UploadCallback callback) {
        // A call made while an upload is in flight reports success immediately, without waiting
        // for that upload to finish.
        if (uploading) {
            if (callback != null) {
                callback.onUploadSuccess();
            }
            return;
        }
        if (lastUploadTime == 0) {
            loadLastUploadTime();
        }

        // Skips the upload when the last one happened today, and still reports success to the
        // caller.
        if (TimeUtil.isToday(lastUploadTime)) {
            if (callback != null) {
                callback.onUploadSuccess();
            }
            return;
        }

        uploading = true;
        LogUtils.logError("开始上传日常日志上次上传是：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(lastUploadTime));
        ApiRequests.reportDeviceInfo(context, new RequestCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                handleResponse(response);
            }

            @Override
            public void onFailure(Exception e) {
                // Clears the flag and leaves the time unchanged, so the next call retries.
                uploading = false;
                if (callback != null) {
                    callback.onUploadFailure();
                }
            }

            public void handleResponse(BaseResponse response) {
                AppSettings.getInstance().setFirstRunDone();
                if (callback != null) {
                    callback.onUploadSuccess();
                }
                LogUtils.logError("记录日常日志成功");
                // The time is recorded and persisted after the callback runs. The flag is cleared
                // last.
                lastUploadTime = System.currentTimeMillis();
                saveLastUploadTime();
                uploading = false;
            }


        });
    }

    public void recordShare(ShareChannel channel, int isSucc, String roomId, int shareLocation) {
        String method = null;
        // Each of the five channels maps to a lowercase method name sent to the server.
        switch (channel) {
            case MODE_QQ_ZONE:
                method = "qq_zone";
                break;
            case MODE_WEIBO:
                method = "weibo";
                break;
            case MODE_WEIXIN:
                method = "weixin";
                break;
            case MODE_QQ:
                method = "qq";
                break;
            case MODE_PENGYOUQUAN:
                method = "pengyouquan";
                break;
        }

        String strShareLocation = "";
        // The location label is used only in the log line, and unknown codes give an empty label.
        // The raw integer is what gets sent.
        switch (shareLocation) {
            case 0:
                strShareLocation = "一般网页分享";
                break;
            case 1:
                strShareLocation = "任务";
                break;
            case 2:
                strShareLocation = "在包房里";
                break;
            case 3:
                strShareLocation = "开播";
                break;
            case 4:
                strShareLocation = "结束直播";
                break;
            case 5:
                strShareLocation = "官方通知";
                break;
            case 6:
                strShareLocation = "加好友";
                break;
            case 7:
                strShareLocation = "包房首页banner";
                break;
            case 8:
                strShareLocation = "包房活动入口";
                break;

            case 101:
                strShareLocation = "炫耀礼物";
                break;
        }
        // `isSucc` equal to 1 picks the first label, and any other value picks the second.
        LogUtils.logError("记录" + (isSucc == 1 ? "调用分享" : "分享成功 ") + strShareLocation + "分享途径：" + method + " 包房ID:" + roomId);

        // `isSucc` is sent as text, so 1 becomes "1". Failures are ignored.
        ApiRequests.reportLiveMode(isSucc + "", method, roomId, shareLocation, new RequestCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                handleResponse(response);
            }

            @Override
            public void onFailure(Exception e) {

            }


            public void handleResponse(BaseResponse response) {
                LogUtils.logError("分享记录 成功哟！");
            }
        });

    }


    /**
     * Reads from the same preference key that `saveLastUploadTime` writes.
     */
    private void loadLastUploadTime() {
        lastUploadTime = PrefUtils.getLong2("lastTimeSubmitNormal");
    }

    private void saveLastUploadTime() {
        PrefUtils.putLong("lastTimeSubmitNormal", lastUploadTime);
    }

    public static enum ShareChannel {
        MODE_QQ, MODE_WEIBO, MODE_PENGYOUQUAN, MODE_WEIXIN, MODE_QQ_ZONE
    }


}
