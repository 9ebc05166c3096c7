/*
 * A started service that runs one-off jobs chosen by intent action. After registration it reports
 * the phone number so that inviters are added as friends. It opens a room, a zone page or a web
 * page when a notification is tapped, syncs the phone contacts, and opens a downloaded file.
 * Contact loading runs on one background thread. A content observer registered in onCreate and
 * removed in onDestroy watches the contacts provider. Every job is triggered from onStartCommand,
 * so callers must build their intents with the constants declared here.
 */
package com.android.ohzb.service;

import android.content.Intent;
import android.provider.ContactsContract;

import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.base.BaseService;
import com.android.ohzb.helper.FriendsManager;
import com.android.ohzb.ui.activity.WebViewActivity_;
import com.android.ohzb.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.android.ohzb.util.FileUtil;
import com.android.ohzb.util.LiveNavigator;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.UserSession;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台服务：注册后自动加好友、通知栏点击跳转、同步通讯录、打开下载的文件
 */
public class YzService extends BaseService {

    /**
     * onStartCommand switches on these exact strings; an intent whose action differs from all of
     * them is ignored.
     */
    public static final String ACTION_AUTO_ADD_FRIEND = "com.yazhai.show.service.AUTO_ADD_FRIEND";
    public static final String ACTION_NOTICE_GO_ROOM = "com.yazhai.show.service.NOTICE_GO_ROOM";
    public static final String ACTION_NOTICE_GO_ZONE = "com.yazhai.show.service.NOTICE_GO_ZONE";
    public static final String ACTION_NOTICE_GO_WEB = "com.yazhai.show.service.NOTICE_GO_WEB";
    public static final String ACTION_SYNC_CONTACT = "com.yazhai.show.service.SYNC_CONTACT";
    public static final String ACTION_OPEN_FILE = "com.yazhai.show.service.OPEN_FILE";

    /**
     * Extras read per action: EXTRA_PHONE for auto-add; EXTRA_ROOM_ID with nickname and stream URL
     * for a room; EXTRA_ROOM_ID alone, used as a uid, for a zone page; EXTRA_WEB_URL for a web
     * page; EXTRA_FILE_PATH for a file.
     */
    public static final String EXTRA_PHONE = "extra_phone";
    public static final String EXTRA_ROOM_ID = "extra_roomId";
    public static final String EXTRA_NICKNAME = "extra_nickname";
    public static final String EXTRA_STREAM_URL = "extra_stream_url";
    public static final String EXTRA_WEB_URL = "extra_web_url";
    public static final String EXTRA_FILE_PATH = "extra_file_path";

    /**
     * 通讯录的读取和匹配按顺序在一个线程里执行
     */
    private ExecutorService contactExecutor = Executors.newSingleThreadExecutor();
    /**
     * Kept so that onDestroy can unregister the very instance registered in onCreate.
     */
    private ContactsObserver contactsObserver;

    @Override
    public void onCreate() {
        super.onCreate();
        // 通讯录变化后由ContactsObserver延时启动同步
        contactsObserver = new ContactsObserver();
        // The true flag also reports changes under descendant URIs, so an edit to a single contact
        // is seen, not only changes to the whole table.
        getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactsObserver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restarted service can be handed a null intent, and an intent without an action carries
        // no job, so both skip the switch.
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case ACTION_AUTO_ADD_FRIEND:
                    autoAddFriend(intent.getStringExtra(EXTRA_PHONE));
                    break;
                case ACTION_NOTICE_GO_ROOM:
                    // A missing room id falls back to 0; the nickname and stream URL may be null.
                    LiveNavigator.enterRoom(intent.getIntExtra(EXTRA_ROOM_ID, 0), intent.getStringExtra(EXTRA_NICKNAME),
                            null, null, this, intent.getStringExtra(EXTRA_STREAM_URL));
                    break;
                case ACTION_NOTICE_GO_ZONE:
                    // The zone page takes the uid as text, so the int extra is turned into a
                    // string by appending "". A service has no task of its own, hence
                    // FLAG_ACTIVITY_NEW_TASK.
                    OtherZonePageFragmentActivity_.intent(this).uid(intent.getIntExtra(EXTRA_ROOM_ID, 0) + "")
                            .flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
                    break;
                case ACTION_NOTICE_GO_WEB:
                    WebViewActivity_.intent(this).url(intent.getStringExtra(EXTRA_WEB_URL))
                            .flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
                    break;
                case ACTION_SYNC_CONTACT:
                    syncContacts();
                    break;
                case ACTION_OPEN_FILE:
                    FileUtil.openFile(new File(intent.getStringExtra(EXTRA_FILE_PATH)), this);
                    break;
                default:
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 新注册用户上报手机号，服务器把用短信邀请过这个号码的人加为好友，成功后同步好友列表
     */
    private void autoAddFriend(String phone) {
        // The callback runs on the main thread. A failure is only logged and never retried.
        ApiRequests.updateUserState(UserSession.getUid(), phone, 1, new MainThreadCallback<BaseResponse>() {
            @Override
            public void onSuccessMain(BaseResponse response) {
                LogUtils.logInfo("自动加好友：" + response.getCode());
                // The friend list sync starts only when the response carries data, not on every
                // answer.
                if (response.httpRequestHasData()) {
                    FriendsManager.getInstance().startSync();
                }
            }

            @Override
            public void onFailureMain() {
                LogUtils.logInfo("自动加好友失败");
            }
        });
    }

    /**
     * 先读取本地通讯录，读完后提交服务器匹配
     */
    private void syncContacts() {
        // A new loader is made for each request. ContactMatchTask is run directly rather than
        // submitted to the executor, so it runs on whatever thread calls onLoaded.
        final LocalContactsLoader loader = new LocalContactsLoader(this);
        loader.setLoadedListener(new LocalContactsLoader.LoadedListener() {
            @Override
            public void onLoaded() {
                new ContactMatchTask(YzService.this).run();
            }
        });
        // The executor has a single thread, so a sync requested while another is loading waits
        // behind it instead of overlapping.
        contactExecutor.execute(loader);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(contactsObserver);
        // shutdown lets a load that is running or queued finish, but the executor takes no new
        // work after this.
        contactExecutor.shutdown();
    }
}
