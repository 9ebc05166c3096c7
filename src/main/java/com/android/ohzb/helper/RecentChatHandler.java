/*
 * Batches recent-conversation updates and plays new-message alerts on a Handler's thread.
 * Producers call the static putRecentChat to stage a RecentChat in a shared concurrent map keyed
 * by conversation; unread counts are merged with any entry still waiting. A message with what
 * 0x01000001 drains the map, persisting each entry, merging it into RecentChatManager, re-sorting
 * the list and posting ViewControlEventBus refresh events. A message with what 0x01000002 vibrates
 * and plays a sound, as AppSettings allows.
 */
package com.android.ohzb.helper;

import android.content.Context;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.ohzb.YzApplication;
import com.android.ohzb.dao.FriendConfigDao;
import com.android.ohzb.dao.RecentChatDao;
import com.android.ohzb.entity.eventbus.ViewControlEventBus;
import com.android.ohzb.entity.yzcontacts.RecentChat;
import com.android.ohzb.util.DeviceUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.RecentChatManager;

import de.greenrobot.event.EventBus;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RecentChatHandler extends Handler {

    /**
     * Staging area shared by every caller and every instance; it is written from any thread and
     * drained in handleMessage.
     */
    public static Map<String, RecentChat> recentChats = new ConcurrentHashMap<String, RecentChat>();

    public static ExecutorService threadPool = Executors.newFixedThreadPool(5);
    // 延迟时间-100毫秒
    public static long updateDelayMillis = 100;

    private Context context;

    public RecentChatHandler(Context context) {
        this.context = context;
    }

    public static void putRecentChat(String key, RecentChat object, boolean shouldSaveUnread) {
        try {

            RecentChat temp = recentChats.get(key);

            // Counts merge only when an entry is still pending and the caller did not ask to keep
            // its own count. With 2 pending unread and a new message of type 0, the result is 3.
            // Types 1 and 19 reset the count to 0, and type 17 pins it at 1. Otherwise the
            // object's unreadCount is stored as given.
            if (temp != null && !shouldSaveUnread) {
                if (object.chatType == 1
                        || object.chatType == 19) {
                    object.unreadCount = 0;
                } else if (object.chatType == 17) {
                    object.unreadCount = 1;
                } else {
                    object.unreadCount = temp.unreadCount + 1;
                }
            }
            recentChats.put(key, object);
            
            LogUtils.logError("=======key" + key);
            LogUtils.logError("=======unreadCount:" + object.unreadCount);
        } catch (Exception e) {
            LogUtils.logError("putToRecentQueue==》e:" + e.toString());
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0x01000002:	//播放声音
                if (AppSettings.getInstance().isShakeNotify()) {
                    DeviceUtils.vibrateDevice(context);
                }

                if (AppSettings.getInstance().isSoundNotify()) {
                    SoundPool soundPool = YzApplication.getSoundPool();
                    if (soundPool != null && YzApplication.soundIdMap != null) {
                        // msg.arg1 selects the sound through YzApplication.soundIdMap; both
                        // volumes are 1, with priority 0, no loop and normal rate.
                        soundPool.play(YzApplication.soundIdMap.get(msg.arg1), 1, 1, 0, 0, 1);
                    }
                }
                break;
            case 0x01000001: {	// 更新最近会话
                LogUtils.logError("WHAT_UPDATE_RECENT");
                Collection<Map.Entry<String, RecentChat>> listsAll = recentChats.entrySet();

                // Collects the ids of chatType 0 entries; the HashSet gives one refresh event per
                // id after sorting, even if several entries share an id.
                Set<String> ids = new HashSet<String>();
                int chatType;
                // The ConcurrentHashMap entry set is weakly consistent, so removing during
                // iteration does not throw, and entries staged while the loop runs may be left for
                // the next message.
                for (Map.Entry<String, RecentChat> entry : listsAll) {
                    RecentChat object = entry.getValue();
                    chatType = object.chatType;
                    if (chatType == 0) {
                        ids.add(object.targetId);
                    }
                    RecentChatDao.getInstance().saveRecent(object.topPrimary, object.time,
                            object.chatType, object.targetId, object.unreadCount, object.content,
                            object.json,object.imgType,object.level);

                    if(!TextUtils.isEmpty(object.draft)){
	                    FriendConfigDao.getInstance().saveConfig(object.targetId,null, null, object.draft,null,null);
                    }

                    // Entries already known to RecentChatManager are updated in place through
                    // copyRecentChat; new ones are added.
                    RecentChat temp = RecentChatManager.getInstance().getRecentChat(
                            object.chatType, object.targetId);
                    if (temp == null) {
                        RecentChatManager.getInstance().addRecentChat(object);
                    } else {
                        RecentChatManager.getInstance().copyRecentChat(temp, object);
                    }
                    if (object.chatType != 0) {
                        EventBus.getDefault().post(new ViewControlEventBus(1));
                    }

                    // Each entry is removed only if it was not replaced by another thread while
                    // the batch was running.
                    listsAll.remove(entry);
                }

				// Sorting happens once after all merges and before the per-id events, so listeners
				// see the final order.
				RecentChatManager.getInstance().sortRecentChats(
						RecentChatManager.getInstance().getRecentChatList());

                for (String id : ids) {
                    ViewControlEventBus eventBus2 = new ViewControlEventBus(
                            1, id);
                    EventBus.getDefault().post(eventBus2);
                }
            }
            break;
        }
    }
}
