/*
 * Finds the chat server address for the logged-in user and connects IMChatHelper to it.
 * requestImServer reuses a cached ip and port when both are set, and otherwise asks the server;
 * the requesting flag keeps one request in flight and retryCount caps attempts. A good reply
 * caches and saves the address and connects. A -25 reply shows the server's message in a dialog
 * when a MainActivity2 is open. Other failures retry five seconds later on the chatManager
 * handler. reset drops the shared instance and the cached address and clears active, so replies
 * still in flight are ignored.
 */
package com.android.ohzb.helper;

import android.content.Intent;

import com.android.ohzb.YzApplication;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.netbean.ImIpAndPort;
import com.android.ohzb.ui.activity.MainActivity2;
import com.android.ohzb.ui.activity.ServiceDialogActivity_;
import com.android.ohzb.util.DeviceUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.PrefUtils;
import com.android.ohzb.util.UserSession;

public class ImServerManager {
    private ImIpAndPort serverInfo;
    private String serverIp;
    private int serverPort;
    private static ImServerManager instance;
    /**
     * Cleared by reset and by a -25 reply, so late responses are dropped; set again when a new
     * request starts.
     */
    private boolean active;
    private boolean requesting;
    /**
     * Raised in onFinish after each request. reset replaces the instance, and the new one starts
     * again at zero.
     */
    private int retryCount = 0;

    private void clearServerInfo() {
        serverIp = null;
        serverPort = 0;
    }

    public synchronized static ImServerManager getInstance() {
        if (instance == null) {
            instance = new ImServerManager();
        }
        return instance;
    }

    public void requestImServer() {
        // With the check at <= 100, requests run while retryCount is 0 through 100, so the 101st
        // finished request ends fetching for this instance. A logged-out user gets no request and
        // no retry.
        if (!requesting && retryCount <= 100) {
            if (!UserSession.isLoggedIn()) {
                LogUtils.logDebug("当前没有登录用户,不获取聊天服务器的IP");
                return;
            }
            // A null ip or port 0 means no address yet; with both cached, the server is not asked
            // and the stored address is reconnected directly.
            if (serverIp == null || serverPort == 0) {
                active = true;
                requesting = true;
                ApiRequests.getImServer(new MainThreadCallback<ImIpAndPort>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        retryCount++;
                        requesting = false;
                    }

                    @Override
                    public void onSuccessMain(final ImIpAndPort ipPort) {
                        // A reply arriving after reset or after a -25 stop is dropped.
                        if (active) {
                            serverInfo = ipPort;
                            if (serverInfo.httpRequestSuccess()) {
                                serverIp = serverInfo.ip;
                                serverPort = serverInfo.port;
                                saveServerAddress(serverIp, serverPort);
                                IMChatHelper
                                        .getInstance(YzApplication.appContext)
                                        .connect(ipPort.ip, ipPort.port, UserSession.getUidLong(),
                                                UserSession.getToken());
                            } else {
                                // Code -25 makes the manager inactive and starts a dialog with the
                                // server's message from the first MainActivity2 on the activity
                                // stack. With no such activity, it marks the app as in the
                                // foreground and retries, and the retry's request sets active
                                // again.
                                if (serverInfo.code == -25) {
                                    active = false;
                                    for (BaseActivity activity : YzApplication.activityStack) {
                                        if (!(activity instanceof MainActivity2)) {
                                            continue;
                                        }
                                        // notify user via dialog.
                                        Intent service_manage_intent = ServiceDialogActivity_
                                                .intent(activity).setTitle(null).setContent(serverInfo.msg).get();
                                        service_manage_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        YzApplication.appContext.startActivity(service_manage_intent);
                                        return;
                                    }
                                    YzApplication.isInForeground = true;
                                    retryLater();
                                    return;
                                } else {
                                    retryLater();
                                }

                            }
                        }
                    }

                    @Override
                    public void onFailureMain() {
                        if (active) {
                            retryLater();
                        }
                    }
                });
            } else {
                IMChatHelper.getInstance(YzApplication.appContext)
                        .connect(serverIp, serverPort, UserSession.getUidLong(),
                                UserSession.getToken());
            }
        } else {
            LogUtils.logError("不获取端口号和IP" + requesting + "  cishu:" + retryCount);
        }
    }


    private void saveServerAddress(String serverIp, int serverPort) {
        PrefUtils.putString("im_server_ip", serverIp);
        PrefUtils.putInt("im_server_port", serverPort);
    }

    /**
     * Schedules a new request in 5000 ms. requesting is cleared first so the retry is not blocked;
     * with no network, the chain stops until requestImServer is called again.
     */
    private void retryLater() {
        LogUtils.logDebug("五秒钟后重新获取");
        YzApplication.chatManager.postDelayed(new Runnable() {
            @Override
            public void run() {
                requesting = false;
                if (DeviceUtils.isNetworkAvailable(YzApplication.appContext)) {
                    requestImServer();
                }
            }
        }, 5000);
    }

    /**
     * After this, getInstance builds a fresh manager with no cached address and zero retries.
     */
    public void reset() {
        active = false;
        instance = null;
        clearServerInfo();
    }
}
