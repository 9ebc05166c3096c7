/*
 * Keeps a log on disk for each stream address and uploads it. writeLog appends lines to the file
 * that getLogFile names by hashing the address, so the same address always lands in the same file.
 * Later, uploadWithRetry sends that file from a new thread and deletes it only once the server
 * accepts it. writeLog is synchronized on the class so lines from different threads don't
 * interleave, but the upload path takes no lock.
 */
package com.android.ohzb.helper;

import com.android.ohzb.YzApplication;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.RequestCallback;
import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.util.HashUtil;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 推流日志：每个推流地址一个日志文件（缓存目录 live_log 下），直播结束时上传到日志接口，上传成功后删除
 */
public class LogUploader {

    /**
     * With 3 tries spaced 5000 ms apart, a file that never uploads is given up after about 15
     * seconds plus upload time. The wait follows every failed try, including the last one.
     */
    private static final int MAX_RETRY = 3;
    private static final long RETRY_DELAY_MS = 5000;

    public static LogUploader create() {
        return new LogUploader();
    }

    /**
     * 追加一行日志；空行（日志队列为空时）不写
     */
    public static synchronized void writeLog(String url, String log) {
        // A null address gives no file name, so nothing is written.
        if (url == null || StringUtils.isBlank(log)) {
            return;
        }
        FileWriter writer = null;
        try {
            // true opens the file in append mode, so earlier lines stay.
            writer = new FileWriter(getLogFile(url), true);
            writer.write(log);
            writer.write('\n');
        } catch (IOException e) {
            // A failed write drops the line and only logs it; the caller never sees the error.
            LogUtils.logDebug("写推流日志失败：" + e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 在后台线程上传该地址的日志，失败后每5秒重试，最多3次
     */
    public void uploadWithRetry(final String url) {
        if (url == null) {
            return;
        }
        final File file = getLogFile(url);
        // When the file is missing or empty there is nothing to send, so no thread is started.
        if (!file.exists() || file.length() == 0) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < MAX_RETRY; i++) {
                    // The file is deleted only after a successful upload. A run that fails leaves
                    // it in place for a later call.
                    if (upload(url, file)) {
                        file.delete();
                        LogUtils.logError("推流日志上传成功");
                        return;
                    }
                    try {
                        sleep(RETRY_DELAY_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                LogUtils.logDebug("推流日志上传失败");
            }
        }.start();
    }

    private boolean upload(String url, File file) {
        // A one-element array lets the anonymous callback set a value that the method then reads.
        final boolean[] succeeded = new boolean[1];
        // The synchronous upload returns after the callback ran, so the flag is set by then.
        ApiRequests.uploadLiveLog(url, file.getAbsolutePath(),
                new RequestCallback<BaseResponse>() {
                    // A failed request leaves the flag false, which counts as a failed try.
                    @Override
                    public void onFailure(Exception e) {
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        succeeded[0] = response.httpRequestSuccess();
                    }
                });
        return succeeded[0];
    }

    private static File getLogFile(String url) {
        // The directory is created when it is missing, so the first write on a fresh cache still
        // has a place to go.
        File dir = new File(YzApplication.appContext.getCacheDir(), "live_log");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, HashUtil.hash(url) + ".log");
    }
}
