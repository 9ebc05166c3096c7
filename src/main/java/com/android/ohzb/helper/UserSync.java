/*
 * Both profile fetches call ApiRequests and report on the main thread through MainThreadCallback.
 * syncSelf reads the current account from UserSession and passes its uid, token and login type to
 * syncSelfToServer. That method saves the account through UserSession.addAccount only when the
 * reply has data and a user. syncOtherUser only reports the result and stores nothing.
 */
package com.android.ohzb.helper;

import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.entity.Account;
import com.android.ohzb.entity.netbean.SyncMeResp;
import com.android.ohzb.entity.netbean.SyncOthersResp;
import com.android.ohzb.util.UserSession;

/**
 * Fetches user profiles from the server: the logged-in user's own (/sync/me.html), which also
 * saves the account, and another user's (/sync/userinfo.html).
 */
public class UserSync {

    public interface SelfUserCallback {
        void onSuccess(SyncMeResp.UserEntity userEntity);

        void onFailed(int code, String msg);
    }

    public interface OtherUserCallback {
        void onSuccess(SyncOthersResp.OtherUser user);

        void onFailed(int code, String msg);
    }

    /**
     * Fetches the profile for a uid and token that the server just handed out at login, and makes
     * that account the current one.
     */
    public static void syncSelfToServer(final String uid, final String token, final int loginType,
                                        final SelfUserCallback callback) {
        ApiRequests.syncMe(uid, token, new MainThreadCallback<SyncMeResp>() {
            @Override
            public void onSuccessMain(SyncMeResp resp) {
                // A reply without data or without a user counts as a failure with the server's
                // code and detail, and the account is then not added.
                if (resp.httpRequestHasData() && resp.user != null) {
                    UserSession.addAccount(uid, token, resp, loginType);
                    if (callback != null) {
                        callback.onSuccess(resp.user);
                    }
                } else if (callback != null) {
                    callback.onFailed(resp.code, resp.getDetail());
                }
            }

            @Override
            public void onFailureMain() {
                if (callback != null) {
                    // -1 with a null message marks a network failure, as opposed to a code from
                    // the server.
                    callback.onFailed(-1, null);
                }
            }
        });
    }

    /**
     * Refreshes the current account's profile; the callback may be null.
     */
    public static void syncSelf(SelfUserCallback callback) {
        Account account = UserSession.getCurrentAccount();
        // With no logged-in account, no request is made and the callback gets the same -1 as a
        // network failure.
        if (account == null) {
            if (callback != null) {
                callback.onFailed(-1, null);
            }
            return;
        }
        syncSelfToServer(account.getUid(), account.getToken(), account.getCurrentLoginType(), callback);
    }

    /**
     * Unlike the self-profile calls, callback must not be null, because every path calls it
     * without a check.
     */
    public static void syncOtherUser(String otherUid, final OtherUserCallback callback) {
        ApiRequests.syncUserInfo(otherUid, new MainThreadCallback<SyncOthersResp>() {
            @Override
            public void onSuccessMain(SyncOthersResp resp) {
                if (resp.httpRequestHasData() && resp.user != null) {
                    callback.onSuccess(resp.user);
                } else {
                    callback.onFailed(resp.code, resp.getDetail());
                }
            }

            @Override
            public void onFailureMain() {
                callback.onFailed(-1, null);
            }
        });
    }
}
