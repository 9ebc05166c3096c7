/*
 * Ends the user's session. It clears the in-memory friend and recent-chat lists, stops the IM
 * helper and two background services, closes the database and resets the IM server manager. It
 * then finishes every activity in the app's stack and relaunches LaunchActivity_. logoutAndRestart
 * first fetches the base config and removes the current account.
 */
package com.android.ohzb.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.ohzb.YzApplication;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.dao.DbHelper;
import com.android.ohzb.helper.IMChatHelper;
import com.android.ohzb.helper.ImServerManager;
import com.android.ohzb.service.YzService;
import com.android.ohzb.socket.MyRoomService;
import com.android.ohzb.ui.activity.LaunchActivity_;

public class AppLogoutHelper {

    public static void logoutAndRestart(Context context) {
        ApiRequests.fetchBaseConfig();
        // The current account is removed before the restart begins.
        UserSession.removeAccount(UserSession.getCurrentAccount());
        restartApp(context);
    }

    public static void clearUserData() {
        FriendDataManager.getInstance().getFriends().clear();
        FriendDataManager.getInstance().getSetFriends().clear();
        RecentChatManager.getInstance().getRecentChatList().clear();
        stopAllServices(YzApplication.appContext);
    }

    public static void restartApp(Context context) {
        YzApplication.isInForeground = false;
        clearUserData();
        YzApplication.loginState = 2;
        // Activities are finished before the launch screen is started, so the new activity is not
        // in the list being finished.
        finishAllActivities();

        Intent intent = new Intent(context, LaunchActivity_.class);
        context.startActivity(intent);
    }

    private static void stopAllServices(Context context) {
        LogUtils.logWarn("stopAllService");
        YzApplication.isInForeground = false;
        IMChatHelper.getInstance(YzApplication.appContext).stopService();
        // clearUserData calls this with the application context, so both stopService calls go
        // through the application context.
        appContext().stopService(new Intent(context, YzService.class));
        context.stopService(new Intent(context, MyRoomService.class));
        DbHelper.closeDatabase();
        ImServerManager.getInstance().reset();
    }

    private static Context appContext() {
        return YzApplication.appContext;
    }

    public static void finishAllActivities() {
        for (Activity activity : YzApplication.activityStack) {
            activity.finish();
        }
    }
}
