/*
 * Downloads a game APK, one at a time, and reports progress in a notification with a single id.
 * startDownload sets a busy flag, posts a 0% notification and runs the download on a new thread,
 * whose listener updates the notification text as progress grows. On error or completion, the flag
 * is cleared and a final notification is posted from the main looper. On completion, a tap starts
 * YzService with an open-file action for the saved path, and the file is also opened directly.
 */
package com.android.ohzb.helper;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.service.YzService;
import com.android.ohzb.util.AppDirs;
import com.android.ohzb.util.FileUtil;
import com.android.ohzb.util.HashUtil;
import com.android.ohzb.util.LogUtils;

import java.io.File;

/**
 * 游戏APK下载辅助类
 *  
 */
public enum GameDownloadManager {
    INSTANCE;

    private boolean hasDownGameApk = false;

    private NotificationManager notificationManager;
    private Notification.Builder notifiBuilder;

    /**
     * 开始下载
     */
    public void startDownload(final String url) {
        // While a download is running, further calls are logged and ignored whatever their url.
        if (hasDownGameApk) {
            LogUtils.logError("正在下载了");
            return;
        }

        hasDownGameApk = true;
        final int notifiId = 102;

        showNotification(notifiId, "游戏下载", "萝莉大赢家", "游戏下载 0%", null, 0, R.mipmap.icon_game_large);
        new Thread() {

            @Override
            public void run() {
                // Names the file after HashUtil.hash of the url, inside the public game-APK
                // directory.
                final File file = new File(AppDirs.getPubDir(AppDirs.PubDirType.PUB_DIR_GAME_APK) + "/" + HashUtil.hash(url) + ".apk");
                FileUtil.downloadFile(file, url, new FileUtil.DownloadListener() {
                    int lastProgress = 0;
                    int step = 1;

                    @Override
                    public void onProgress(long total, long current) {
                        double progress = current * 1.0 / total * 100;
                        int intProgress = (int) progress;
                        // lastProgress rises by one per posted update rather than jumping to the
                        // posted value. After updates at 0% and 1% it is 2, so 1.9% is skipped,
                        // but after a jump to 50% every callback posts until it catches up.
                        if (lastProgress == 0 || intProgress >= lastProgress) {
                            String temp = "游戏下载 " + intProgress + "%";
                            lastProgress += step;
                            updateNotificationText(notifiId, temp);
                        }
                    }

                    @Override
                    public void onError() {
                        hasDownGameApk = false;
                        // The final notification is posted through a Handler on the application's
                        // main looper.
                        Handler handler = new Handler(YzApplication.appContext.getMainLooper());
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                showNotification(notifiId, "游戏下载", "下载失败", "下载失败", null, 0, R.mipmap.icon_game_large);
                            }
                        });
                    }

                    @Override
                    public void onFinished() {
                        hasDownGameApk = false;
                        Handler handler = new Handler(YzApplication.appContext.getMainLooper());
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                Intent intent = new Intent(YzApplication.appContext,
                                        YzService.class);
                                intent.putExtra("extra_file_path",
                                        file.getAbsolutePath());
                                intent.setAction("com.yazhai.show.service.OPEN_FILE");
                                showNotification(notifiId, "游戏下载", "萝莉大赢家", "下载完成，点击安装", intent, 1, R.mipmap.icon_game_large);
                                FileUtil.openFile(file, YzApplication.appContext);
                            }
                        });
                    }

                });
            }
        }.start();

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showNotification(int id, String ticker, String title, String text,
                                  Intent clickIntent, int clickIntentType, int iconResource) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) YzApplication.appContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // clickIntentType 0 wraps the intent for an activity and 1 for a service; any other type,
        // or a null intent, gives no click action.
        PendingIntent intent = null;
        if (clickIntent != null && clickIntentType == 0) {
            intent = PendingIntent.getActivity(YzApplication.appContext, 0,
                    clickIntent, 0);
        } else if (clickIntent != null && clickIntentType == 1) {
            intent = PendingIntent.getService(YzApplication.appContext, 0,
                    clickIntent, 0);
        }
        notifiBuilder = new Notification.Builder(
                YzApplication.appContext);
        notifiBuilder.setWhen(System.currentTimeMillis());
        notifiBuilder.setSmallIcon(iconResource);
        notifiBuilder.setTicker(ticker);
        notifiBuilder.setContentTitle(title);
        notifiBuilder.setContentText(text);
        notifiBuilder.setContentIntent(intent);
        Notification notifi = notifiBuilder.getNotification();
        // FLAG_AUTO_CANCEL removes the notification when the user taps it.
        notifi.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(id, notifi);
    }

    /**
     * Must follow a showNotification call, which creates the builder and manager. It keeps that
     * call's title, icon and click intent and replaces only the text.
     */
    public void updateNotificationText(int id, String text) {
        notifiBuilder.setContentText(text);
        notificationManager.notify(id, notifiBuilder.getNotification());
    }
}
