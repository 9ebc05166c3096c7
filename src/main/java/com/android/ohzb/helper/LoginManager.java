/*
 * Logs in by password or by open id, then syncs the user to the server before reporting
 * completion. Both entry points store the caller's callback and a login type and send the request.
 * A response carrying data saves the uid and token and starts `UserSync.syncSelfToServer`. A
 * response without data, or a request failure, is reported through `onLoginResult`. The sync
 * result clears the callback, so each login reports its completion once.
 */
package com.android.ohzb.helper;

import android.support.annotation.NonNull;

import com.android.ohzb.YzApplication;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.api.RequestCallback;
import com.android.ohzb.entity.netbean.LoginRequest;
import com.android.ohzb.entity.netbean.SyncMeResp;
import com.android.ohzb.util.UserSession;

public class LoginManager {

    private static LoginManager instance;
    private LoginCallback callback;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Drops the callback so that later responses notify no one.
     */
    public void reset() {
        callback = null;
    }

    /**
     * Returns whether a saved account and cached friend data both exist.
     */
    public boolean checkLoginState() {
        // Resets the application's initialized flag on every call, whatever the result.
        YzApplication.isInitialized = false;
        return UserSession.getCurrentAccount() != null && FriendsManager.hasFriendsData();
    }

    public void loginWithPassword(@NonNull LoginCallback callback,
                                  String userName, String password) {
        this.callback = callback;
        // Password login always uses type 4, which is passed on to the server sync as the login
        // type.
        this.loginType = 4;
        // The user name is saved before the login outcome is known.
        UserNameStore.saveUserName(userName);
        ApiRequests.loginByPlatform(userName, password, UserSession.getToken(), requestListener);
    }

    public void loginByType(@NonNull LoginCallback callback, String openId, int type) {
        this.callback = callback;
        this.loginType = type;
        ApiRequests.loginWithOpenId(openId, type, requestListener);
    }

    public interface LoginCallback {

        void onLoginResult(LoginRequest result);

        void onUserSynced();
    }

    private String uid;
    private String token;
    private int loginType;

    private RequestCallback<LoginRequest> requestListener
            = new MainThreadCallback<LoginRequest>() {

        @Override
        public void onSuccessMain(LoginRequest respObj) {
            // A response without data goes to the caller unchanged so it can be inspected. A
            // response with data reaches the caller only through the sync result.
            if (respObj.httpRequestHasData()) {
                token = respObj.token;
                uid = respObj.uid;
                UserSync.syncSelfToServer(uid, token, loginType, syncListener);
            } else if (callback != null) {
                callback.onLoginResult(respObj);
            }
        }

        @Override
        public void onFailureMain() {
            if (callback != null) {
                callback.onLoginResult(null);
            }
        }
    };

    UserSync.SelfUserCallback syncListener = new UserSync.SelfUserCallback() {

        // A successful sync is reported through onUserSynced, not onLoginResult. The callback
        // is then cleared so it fires only once.
        @Override
        public void onSuccess(SyncMeResp.UserEntity user) {
            if (callback != null) {
                callback.onUserSynced();
            }
            callback = null;

        }

        // A sync failure is reported like a network failure, as a null result, so the caller
        // cannot tell the two apart.
        @Override
        public void onFailed(int errorCode, String errorMsg) {
            if (callback != null) {
                callback.onLoginResult(null);
            }
            callback = null;

        }

    };

}
