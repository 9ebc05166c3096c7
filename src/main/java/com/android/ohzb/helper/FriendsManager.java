/*
 * Syncs contact data from the server into the local database. `startSync` clears the previous
 * results and fires three requests: sets, friends and the defriend list. Each success stores its
 * response and calls `tryCommit`, which starts `FriendsSyncTask` once all three are present. That
 * task rewrites the tables in one transaction, reloads `ContactCache`, then reports to the
 * listener and posts two events. At most one of `syncListener` and `initCallback` is held at a
 * time. When cached sets exist and an init callback is set, the cache is loaded first and reported
 * as initialized before the network results arrive.
 */
package com.android.ohzb.helper;

import android.os.AsyncTask;

import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.api.RequestCallback;
import com.android.ohzb.base.ContactCache;
import com.android.ohzb.dao.DbHelper;
import com.android.ohzb.dao.DefriendDao;
import com.android.ohzb.dao.FriendDao;
import com.android.ohzb.dao.SetDao;
import com.android.ohzb.dao.SetFriendDao;
import com.android.ohzb.entity.eventbus.ViewControlEventBus;
import com.android.ohzb.entity.netbean.DefriendResp;
import com.android.ohzb.entity.netbean.FriendsRequest;
import com.android.ohzb.entity.netbean.SetRequest;
import com.android.ohzb.util.LogUtils;

public class FriendsManager {

    private static FriendsManager instance;

    private SetRequest setData;
    private FriendsRequest friendsData;
    private DefriendResp defriendData;

    private InitCallback initCallback;
    private SyncListener syncListener;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static FriendsManager getInstance() {
        if (instance == null) {
            instance = new FriendsManager();
        }
        return instance;
    }

    /**
     * Setting either receiver clears the other, so the last call decides whether this round
     * reports sync results or early initialization.
     */
    public void setSyncListener(SyncListener syncListener) {
        this.syncListener = syncListener;
        this.initCallback = null;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
        this.syncListener = null;
    }

    public void startSync() {
        // Clears the previous round's results so `tryCommit` waits for all three fresh responses.
        setData = null;
        friendsData = null;
        defriendData = null;
        // The early cache path runs only in init-callback mode and only when the set table already
        // has rows.
        if (hasFriendsData() && hasInitCallback()) {
            new AsyncTask<Object, Object, Object>() {
                @Override
                protected Object doInBackground(Object... params) {
                    //有缓存数据的时候，返回之间直接初始化数据
                    LogUtils.logError("hasFriendsData  初始化数据");
                    ContactCache.loadAll();
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    // Runs on the main thread after `ContactCache.loadAll` has finished in the
                    // background, followed by a request for IM server details.
                    initCallback.onInitialized();
                    ImServerManager.getInstance().requestImServer();
                }
            }.execute();
        }
        // All three requests are sent whether or not the cache path ran, and their responses may
        // arrive in any order.
        ApiRequests.getSettings(setListener);
        ApiRequests.getFriendList(friendsListener);
        ApiRequests.getDefriendList(defriendListener);
        UserSync.syncSelf(null);
    }

    /**
     * True when the set table holds at least one row. The query runs on the calling thread.
     */
    public static boolean hasFriendsData() {
        return SetDao.getInstance().querySets(null).size() > 0;
    }

    public interface SyncListener {
        void onSyncSuccess();

        void onSyncFailure();
    }

    public interface InitCallback {
        void onInitialized();
    }

    /**
     * The three listeners follow the same pattern: a successful response is stored and `tryCommit`
     * is tried, while any error reports failure.
     */
    private RequestCallback<SetRequest> setListener = new MainThreadCallback<SetRequest>() {
        @Override
        public void onSuccessMain(SetRequest respObj) {
            if (respObj.httpRequestSuccess()) {
                setData = respObj;
                tryCommit();
            } else {
                notifySyncFailed();
            }
        }

        @Override
        public void onFailureMain() {
            notifySyncFailed();
        }
    };

    private RequestCallback<FriendsRequest> friendsListener = new MainThreadCallback<FriendsRequest>() {
        @Override
        public void onSuccessMain(FriendsRequest respObj) {
            if (respObj.httpRequestSuccess()) {
                friendsData = respObj;
                tryCommit();
            } else {
                notifySyncFailed();
            }
        }

        @Override
        public void onFailureMain() {
            notifySyncFailed();
        }
    };

    private MainThreadCallback<DefriendResp> defriendListener = new MainThreadCallback<DefriendResp>() {
        @Override
        public void onSuccessMain(DefriendResp respObj) {
            if (respObj.httpRequestSuccess()) {
                defriendData = respObj;
                tryCommit();
            } else {
                notifySyncFailed();
            }
        }

        @Override
        public void onFailureMain() {
            notifySyncFailed();
        }
    };

    /**
     * Clears the listener after reporting. If two of the three requests fail, only the first
     * failure reaches the listener.
     */
    private synchronized void notifySyncFailed() {
        if (hasSyncListener()) {
            syncListener.onSyncFailure();
            syncListener = null; //一次性只需要通知一个listener
        }
    }


    /**
     * Writes the three stored responses to the database off the main thread, then reports the
     * outcome on the main thread.
     */
    private class FriendsSyncTask extends AsyncTask<Boolean, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Boolean... params) {
            return saveFriendsToDb(params);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            onSaveResult(aBoolean);
        }

        protected Boolean saveFriendsToDb(Boolean... params) {
            LogUtils.logDebug("数据插入本地数据库，更新好友关系列表");
            Boolean bSuccess = true;
            long fTimeCurrent = System.currentTimeMillis();
            // The class lock keeps DbHelper.closeDatabase, which cannot see another thread's
            // transaction, from closing the file until this transaction has ended.
            synchronized (DbHelper.class) {
                try {
                    // Everything between here and `setTransactionSuccessful` is one transaction.
                    // An exception skips that call, so `endTransaction` rolls back and the old
                    // table contents remain.
                    DbHelper.getDatabase().beginTransaction();
                    DbHelper.clearTable("friends_table");

                    if (friendsData.friends != null) {
                        for (FriendsRequest.FriendsInfo friendsInfo : friendsData.friends) {
                            FriendDao.getInstance().insertFriend(friendsInfo.lev,
                                    friendsInfo.uid, friendsInfo.markname, friendsInfo.age,
                                    friendsInfo.nickname, friendsInfo.constellation,
                                    friendsInfo.face, friendsInfo.sex, friendsInfo.level);
                        }
                    }
                    DbHelper.clearTable("set_table");
                    DbHelper.clearTable("set_friends_table");
                    if (setData.result != null) {
                        for (SetRequest.SetInfo setInfo : setData.result) {
                            // Sets whose id is "999" or "5" are not stored, and neither are their
                            // members.
                            if(!"999".equals(setInfo.setId) && !"5".equals(setInfo.setId)) {
                                SetDao.getInstance().insertSet(setInfo.setName,setInfo.setId);
                                for (String uid : setInfo.friends) {
                                    SetFriendDao.getInstance().insertFriend(uid,setInfo.setId);
                                }
                            }
                        }
                    }
                    DbHelper.clearTable("defriend_table");
                    if (defriendData.users != null) {
                        for (String uid : defriendData.users) {
                            DefriendDao.getInstance().addDefriend(uid);
                        }
                    }
                    DbHelper.getDatabase().setTransactionSuccessful();
                    bSuccess = true;
                } catch (Exception e) {
                    LogUtils.logDebug("插入数据库发生异常，回滚操作");
                    bSuccess = false;
                } finally {
                    try {
                        // The transaction is ended only when a database is still returned.
                        if (DbHelper.getDatabase() != null) {
                            DbHelper.getDatabase().endTransaction();
                        }
                    } catch (Exception e) {
                        LogUtils.logDebug("插入数据库发生异常，回滚操作");
                    }
                }
            }

            LogUtils.logError("插入数据库耗时：" + (System.currentTimeMillis() - fTimeCurrent));
            // The cache is reloaded only after a successful commit, and still on the background
            // thread.
            if (bSuccess) {
                LogUtils.logError("BaseDataManager初始化数据");
                ContactCache.loadAll();
            }

            return bSuccess;
        }

        /**
         * On success, the listener is told and IM server details are requested only if a listener
         * is present, while both events are posted either way. On failure, the listener is told
         * but is not cleared here.
         */
        protected void onSaveResult(Boolean bResult) {
            if (bResult) {
                if (hasSyncListener()) {
                    syncListener.onSyncSuccess();
                    ImServerManager.getInstance().requestImServer();
                }
                de.greenrobot.event.EventBus.getDefault().post(new ViewControlEventBus(2));
                de.greenrobot.event.EventBus.getDefault().post(new ViewControlEventBus(1));

            } else {
                if (hasSyncListener()) {
                    syncListener.onSyncFailure();
                }
            }
        }
    }

    /**
     * For example, if friends and defriend have arrived but sets is still null, this returns. The
     * third response to arrive starts the task, so each round commits once.
     */
    private void tryCommit() {
        // Commit only once all three requests have returned
        if (setData == null || friendsData == null || defriendData == null) {
            return;
        }
        new FriendsSyncTask().execute();
    }

    private boolean hasInitCallback() {
        return initCallback != null;
    }

    private boolean hasSyncListener() {
        return syncListener != null;
    }
}
