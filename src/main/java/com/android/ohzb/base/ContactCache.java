/*
 * Keeps the in-memory friends, SetFriend lists and recent chats in step with the database and the
 * UI. Class initialization runs loadAll once, so the first use of the class reads everything from
 * the database on the calling thread before getInstance returns. Each data change is followed by a
 * ViewControlEventBus post on EventBus: 2 after friend data changes and 1 after recent chats
 * change. loadAll and updateUser both notify views this way.
 */
package com.android.ohzb.base;

import com.android.ohzb.YzApplication;
import com.android.ohzb.dao.RecentChatDao;
import com.android.ohzb.dao.FriendDao;
import com.android.ohzb.entity.eventbus.ViewControlEventBus;
import com.android.ohzb.entity.netbean.SyncOthersResp;
import com.android.ohzb.entity.yzcontacts.Friend;
import com.android.ohzb.entity.yzcontacts.RecentChat;
import com.android.ohzb.entity.yzcontacts.SetFriend;
import com.android.ohzb.util.FriendDataManager;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.RecentChatManager;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.ConcurrentMap;

/**
 * 联系人缓存类
 */
public class ContactCache {
    private static ContactCache instance;

    // 类加载时从数据库读出全部数据
    static {
        loadAll();
    }

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public synchronized static ContactCache getInstance() {
        if (instance == null) {
            instance = new ContactCache();
        }
        return instance;
    }

    protected static List<Friend> friends;
    protected static List<SetFriend> setFriends;
    protected static List<RecentChat> recentChats;
    protected static ConcurrentMap<String, RecentChat> recentChatMap;

    /**
     * Writes the user to the friend table first, then patches the cached Friend and the type-0
     * RecentChat for targetId in place. The chat title uses the friend's display name when a
     * cached friend exists, otherwise the raw nickname. The recent chat is saved back to the
     * database, and then both views are refreshed.
     */
    public void updateUser(String targetId, SyncOthersResp.OtherUser user) {
        FriendDao.getInstance().saveFriend(user.lev, targetId, null, user.age, user.nickname, user.constellation,
                user.face, user.sex, user.level);
        Friend friendByUid = FriendDataManager.getInstance().findFriendByUid(targetId);
        if (friendByUid != null) {
            friendByUid.faceImg = user.face;
            friendByUid.sex = user.sex;
            friendByUid.nickName = user.nickname;
            friendByUid.age = user.age;
            friendByUid.constellation = user.constellation;
            friendByUid.level = user.level;
            friendByUid.lev = user.lev;
        }
        RecentChat recentChat = RecentChatManager.getInstance().getRecentChat(0, targetId);
        if (recentChat != null) {
            recentChat.title = friendByUid != null ? friendByUid.getDisplayName() : user.nickname;
            recentChat.face = user.face;
            recentChat.sex = user.sex;
            recentChat.age = user.age;
            recentChat.consellation = user.constellation;
            recentChat.level = user.level;
            RecentChatDao.getInstance().saveRecent(recentChat.topPrimary, recentChat.time, recentChat.chatType,
                    recentChat.targetId, recentChat.unreadCount, recentChat.content, recentChat.json, recentChat
                            .imgType, recentChat.level);
        }
        postViewControl(2);
        postViewControl(1);
    }

    protected static void postViewControl(int which) {
        ViewControlEventBus eventBus = new ViewControlEventBus(which);
        EventBus.getDefault().post(eventBus);
    }

    protected String getString(int resId) {
        return YzApplication.appContext.getString(resId);
    }

    public static void loadAll() {
        // Each stage posts its refresh as soon as its data is set, so views update in steps; the
        // total milliseconds taken are logged at the end.
        long startTime = System.currentTimeMillis();
        List<Friend> cachedFriends = FriendDataManager.getInstance().getCachedFriends();
        FriendDataManager.getInstance().setFriends(cachedFriends);
        postViewControl(2);
        List<SetFriend> setFriends1 = FriendDataManager.getInstance().buildSetFriends();
        FriendDataManager.getInstance().setSetFriends(setFriends1);
        postViewControl(2);
        List<RecentChat> recentChats1 = RecentChatManager.getInstance().loadRecentChats();
        RecentChatManager.getInstance().setRecentChats(recentChats1);
        postViewControl(1);
        LogUtils.logError("在数据库中读出所有的数据耗时：" + (System.currentTimeMillis() - startTime));
    }
}
