/*
 * Holds the in-memory list of recent conversations, keyed by chat type plus peer uid. It turns
 * incoming messages, pushes, friend applications and drafts into updated RecentChat entries. Each
 * add method builds a fresh entry through newRecentChat, which starts from the pending entry in
 * RecentChatHandler.recentChats or else the in-memory one, fills the fields for that type and
 * hands the entry to postRecentChat. postRecentChat sets the unread count, queues the entry with
 * RecentChatHandler, rings the chat notifier and restarts a delayed message on the chatManager
 * handler so that a batch is written later. Removal and unread clearing work directly on memory,
 * the pending map and RecentChatDao, then call postViewControl.
 */
package com.android.ohzb.util;

import android.os.Handler;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.base.ContactCache;
import com.android.ohzb.dao.ChatListQuery;
import com.android.ohzb.dao.FriendConfigDao;
import com.android.ohzb.dao.NewFriendDao;
import com.android.ohzb.dao.RecentChatDao;
import com.android.ohzb.dao.DatabaseBeans.GroupDbBean;
import com.android.ohzb.entity.PushGiftNewsBean;
import com.android.ohzb.entity.im.chat.core.base.SingleBaseMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleContentMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleExpressionMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleGiftMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleHongBaoMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleInviteJoinZhaiMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleInviteToRoomMessage;
import com.android.ohzb.entity.im.chat.core.chat.SinglePictureMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleSecureTipsMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleVoiceMessage;
import com.android.ohzb.entity.im.msgpush.YzGfMsg;
import com.android.ohzb.entity.im.msgpush.YzNotifyMsg;
import com.android.ohzb.entity.im.msgpush.YzReconmmendAnchorMsg;
import com.android.ohzb.entity.yzcontacts.Friend;
import com.android.ohzb.entity.yzcontacts.FriendApplication;
import com.android.ohzb.entity.yzcontacts.RecentChat;
import com.android.ohzb.helper.RecentChatHandler;
import com.android.ohzb.helper.notification.ChatNotifierInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 最近会话管理：内存中的最近会话列表（按会话类型 + 对方uid区分），经 RecentChatHandler 批量写库并刷新界面
 */
public class RecentChatManager extends ContactCache {

	/** 客服uid，会话类型21 */
	private static final String CUSTOMER_SERVICE_UID = "1000";

	/** RecentChatHandler 中“更新最近会话”的消息 */
	private static final int WHAT_UPDATE_RECENT = 0x01000001;

	private static RecentChatManager instance2;

	/**
	 * Lazily created singleton. No static field here has an initializer: ContactCache's static
	 * block calls back into this class while it is still being initialised.
	 */
	public synchronized static RecentChatManager getInstance() {
		if (instance2 == null) {
			instance2 = new RecentChatManager();
		}
		return instance2;
	}

	/**
	 * 从数据库读出最近会话（ChatListQuery），去掉重复的会话后排序；没有数据库时返回空列表
	 */
	public List<RecentChat> loadRecentChats() {
		// The result is a new ArrayList, empty when the query fails or returns null, and it is
		// sorted before being returned.
		List<RecentChat> result = new ArrayList<RecentChat>();
		try {
			List<RecentChat> stored = ChatListQuery.getRecentChats();
			if (stored != null) {
				// A friend listed in several sets comes back once per set; the first row is kept.
				Set<String> keys = new HashSet<String>();
				for (RecentChat chat : stored) {
					// HashSet.add returns false for a key already seen, so only the first row of
					// each type-and-uid pair is kept.
					if (keys.add(keyOf(chat.chatType, chat.targetId))) {
						result.add(chat);
					}
				}
			}
		} catch (RuntimeException e) {
			LogUtils.logException("读取最近会话失败", e);
		}
		sortRecentChats(result);
		return result;
	}

	/**
	 * 替换内存中的最近会话列表；null 视为空列表
	 */
	public void setRecentChats(List<RecentChat> chats) {
		// Copied into a fresh copy-on-write list, so the caller's list is not shared and the
		// screen can iterate while messages arrive.
		recentChats = chats == null ? new CopyOnWriteArrayList<RecentChat>()
				: new CopyOnWriteArrayList<RecentChat>(chats);
	}

	/**
	 * The live list the chat screen shows, never null; callers index into it and clear it on
	 * logout.
	 */
	public List<RecentChat> getRecentChatList() {
		if (recentChats == null) {
			recentChats = new CopyOnWriteArrayList<RecentChat>();
		}
		return recentChats;
	}

	/**
	 * 返回列表的副本；singleOnly 为 true 时只保留单聊（类型0）会话
	 */
	public List<RecentChat> getRecentChats(boolean singleOnly) {
		List<RecentChat> result = new ArrayList<RecentChat>();
		for (RecentChat chat : getRecentChatList()) {
			// With singleOnly, type 0 entries that have a null targetId are left out as well.
			if (!singleOnly || (chat.chatType == RecentChat.SINGLE_CHAT && chat.targetId != null)) {
				result.add(chat);
			}
		}
		return result;
	}

	/**
	 * A null uid matches the first entry of the type, as RecentChatDao does for system rows.
	 */
	public RecentChat getRecentChat(int chatType, String uid) {
		for (RecentChat chat : getRecentChatList()) {
			// The first match in list order wins; the list has no index, so every lookup scans it.
			if (chat.chatType == chatType && (uid == null || uid.equals(chat.targetId))) {
				return chat;
			}
		}
		return null;
	}

	/**
	 * 加入一条会话；调用方（RecentChatHandler）已确认同类型同uid的会话不在列表中
	 */
	public void addRecentChat(RecentChat chat) {
		if (chat == null) {
			return;
		}
		getRecentChatList().add(chat);
	}

	/**
	 * 把 from 的内容复制到 to；from 中为空的标题、头像、星座不覆盖原值
	 */
	public void copyRecentChat(RecentChat to, RecentChat from) {
		// A null side is ignored, and copying an entry onto itself would change nothing.
		if (to == null || from == null || to == from) {
			return;
		}
		if (from.title != null) {
			to.title = from.title;
		}
		if (from.face != null) {
			to.face = from.face;
		}
		if (from.acqTitle != null) {
			to.acqTitle = from.acqTitle;
		}
		if (from.consellation != null) {
			to.consellation = from.consellation;
		}
		// A sex of -1 in from is treated as unset and does not overwrite to.sex.
		if (from.sex != -1) {
			to.sex = from.sex;
		}
		// All remaining fields are copied as they are, including unreadCount, draft and a zero
		// time, so from alone decides them.
		to.chatType = from.chatType;
		to.targetId = from.targetId;
		to.time = from.time;
		to.content = from.content;
		to.imgType = from.imgType;
		to.unreadCount = from.unreadCount;
		to.hot = from.hot;
		to.haveMc = from.haveMc;
		to.showType = from.showType;
		to.level = from.level;
		to.lev = from.lev;
		to.age = from.age;
		to.json = from.json;
		to.draft = from.draft;
		to.topPrimary = from.topPrimary;
	}

	/**
	 * 置顶的在前，其余按时间倒序
	 */
	public void sortRecentChats(List<RecentChat> chats) {
		if (chats == null || chats.size() < 2) {
			return;
		}
		Collections.sort(chats, new Comparator<RecentChat>() {
			@Override
			public int compare(RecentChat lhs, RecentChat rhs) {
				// Higher topPrimary comes first, then the later time. An entry with topPrimary 1
				// and time 100 sorts before one with topPrimary 0 and time 500; with equal
				// topPrimary, time 500 sorts before time 100.
				if (lhs.topPrimary != rhs.topPrimary) {
					return lhs.topPrimary > rhs.topPrimary ? -1 : 1;
				}
				if (lhs.time != rhs.time) {
					return lhs.time > rhs.time ? -1 : 1;
				}
				return 0;
			}
		});
	}

	/**
	 * 删除一条会话：内存、待写队列和数据库中的记录
	 */
	public void removeRecentChat(RecentChat chat) {
		if (chat == null) {
			return;
		}
		// Any pending write for the same key is dropped first, so the next batch does not carry
		// this entry.
		RecentChatHandler.recentChats.remove(keyOf(chat.chatType, chat.targetId));
		List<RecentChat> list = getRecentChatList();
		// remove uses equals. When the caller holds a different object, the entry with the same
		// type and uid is removed instead.
		if (!list.remove(chat)) {
			RecentChat temp = getRecentChat(chat.chatType, chat.targetId);
			if (temp != null) {
				list.remove(temp);
			}
		}
		// A uid deletes every row of that uid; system rows have none and go by chat type.
		RecentChatDao.getInstance().deleteRecent(chat.chatType, null, chat.targetId);
		postViewControl(1);
	}

	/**
	 * 重新从数据库读出最近会话，替换内存中的列表
	 */
	public void reset() {
		setRecentChats(loadRecentChats());
	}

	/**
	 * 清除一个会话的未读数（内存、待写队列和数据库）；uid 为 null 时按类型匹配
	 */
	public void clearUnread(int chatType, String uid) {
		// The pending entry is zeroed even when nothing is in memory, so a batch written later
		// does not bring the old count back.
		RecentChat pending = RecentChatHandler.recentChats.get(keyOf(chatType, uid));
		if (pending != null) {
			pending.unreadCount = 0;
		}
		RecentChat chat = getRecentChat(chatType, uid);
		// An entry already at zero needs no database write and no refresh.
		if (chat == null || chat.unreadCount == 0) {
			return;
		}
		chat.unreadCount = 0;
		// The chat type is passed only when there is no uid: the DAO matches a uid across types
		// and would rewrite their type otherwise.
		boolean noUid = StringUtils.isBlank(chat.targetId);
		RecentChatDao.getInstance().updateRecent(null, null, noUid ? chatType : null,
				noUid ? null : chat.targetId, 0, null, null, null, null);
		postViewControl(1);
	}

	/**
	 * 所有会话未读数之和
	 */
	public int getTotalUnreadCount() {
		int count = 0;
		for (RecentChat chat : getRecentChatList()) {
			// System entries count too, not only single chats.
			count += chat.unreadCount;
		}
		return count;
	}

	/**
	 * 新朋友通知（类型10）的未读数
	 */
	public int getType10UnreadCount() {
		int count = 0;
		for (RecentChat chat : getRecentChatList()) {
			if (chat.chatType == RecentChat.SYSTEM_NEW_FRIEND) {
				count += chat.unreadCount;
			}
		}
		return count;
	}

	/**
	 * 单聊消息更新会话（类型0）。对方是消息的另一方；keepUnread 为 false 且消息不是自己发的时未读数加一
	 */
	public void addSingleMessage(SingleBaseMessage msg, boolean keepUnread) {
		if (msg == null) {
			return;
		}
		boolean fromMe = isFromMe(msg);
		// For an own message the peer is the receiver. getToUid returns null for message kinds it
		// does not handle, and such messages are logged and dropped.
		String targetId = fromMe ? getToUid(msg) : msg.getFrom_uid();
		if (StringUtils.isBlank(targetId)) {
			LogUtils.logError("addSingleMessage: 没有会话对象 " + msg);
			return;
		}
		RecentChat chat = newRecentChat(RecentChat.SINGLE_CHAT, targetId);
		if (!fromMe) {
			// Only received messages are used to fill gaps in the peer's profile.
			fillFromMessage(chat, msg);
		}
		fillContent(chat, msg);
		// Own messages never raise the unread count.
		postRecentChat(chat, keepUnread || fromMe);
	}

	/**
	 * 客服消息更新客服会话（类型21，uid 1000），未读规则同 addSingleMessage
	 */
	public void addAssistantMessage(SingleBaseMessage msg, boolean keepUnread) {
		if (msg == null) {
			return;
		}
		// Every customer service message goes to the single entry with CUSTOMER_SERVICE_UID,
		// whichever side sent it.
		RecentChat chat = newRecentChat(RecentChat.SYSTEM_YZ_CUSTOMER_SERVICE, CUSTOMER_SERVICE_UID);
		fillContent(chat, msg);
		postRecentChat(chat, keepUnread || isFromMe(msg));
	}

	/**
	 * 官方消息推送（类型14）
	 */
	public void addAnchorPush(YzGfMsg.PushInfoEntity pushInfo, long time) {
		if (pushInfo == null) {
			return;
		}
		RecentChat chat = newRecentChat(RecentChat.SYSTEM_YZ_AD, null);
		// The content falls back to the title when it is blank, and push entries always count as
		// unread.
		chat.content = firstNotBlank(pushInfo.content, pushInfo.title);
		chat.time = time;
		postRecentChat(chat, false);
	}

	/**
	 * 官方通知推送（类型20）；时间取 topTime，没有时取 time
	 */
	public void addAnchorPush(YzNotifyMsg.PushInfoEntity pushInfo, long time) {
		if (pushInfo == null) {
			return;
		}
		RecentChat chat = newRecentChat(RecentChat.SYSTEM_YZ_NOTIFY, null);
		chat.content = firstNotBlank(pushInfo.content, pushInfo.title);
		// topTime wins when it is positive: topTime 0 with time 5000 gives 5000, while topTime
		// 7000 gives 7000.
		chat.time = pushInfo.topTime > 0 ? pushInfo.topTime : time;
		postRecentChat(chat, false);
	}

	/**
	 * 主播推荐推送（类型22）：content or title for the text; the picture img, which the recent row
	 * stores in json as ChatListQuery reads it back.
	 */
	public void addAnchorPush(YzReconmmendAnchorMsg.PushInfoEntity pushInfo, long time) {
		if (pushInfo == null) {
			return;
		}
		RecentChat chat = newRecentChat(RecentChat.SYSTEM_RECONMMEND_ANCHOR, null);
		chat.content = firstNotBlank(pushInfo.content, pushInfo.title);
		// A blank img leaves face and json as they were copied from the earlier entry.
		if (StringUtils.isNotBlank(pushInfo.img)) {
			chat.face = pushInfo.img;
			chat.json = pushInfo.img;
		}
		chat.time = time;
		postRecentChat(chat, false);
	}

	/**
	 * 好友申请：记入新朋友气泡（NewFriendDao），并更新新朋友通知会话（类型10）
	 */
	public void addFriendApplication(FriendApplication application) {
		if (application == null || application.friend == null) {
			return;
		}
		Friend friend = application.friend;
		GroupDbBean bubble = NewFriendDao.getInstance().getFriend(friend.uid);
		// The bubble's state is used as the previous count: no bubble gives 1, and a bubble at
		// state 2 gives 3.
		int unread = bubble == null ? 1 : bubble.state + 1;
		// ChatListQuery matches the type 10 row to this bubble by time, so both use the same one.
		NewFriendDao.getInstance().saveOrUpdateFriend(friend.uid, friend.faceImg, friend.nickName, friend.sex,
				friend.age, friend.constellation, application.reason, application.time, unread);

		RecentChat chat = newRecentChat(RecentChat.SYSTEM_NEW_FRIEND, null);
		chat.face = friend.faceImg;
		// blankToEmpty keeps the separator even without a nickname or reason: nickname "abc" with
		// a blank reason gives "abc:".
		chat.content = StringUtils.blankToEmpty(friend.nickName) + ":" + StringUtils.blankToEmpty(application.reason);
		chat.time = application.time;
		postRecentChat(chat, false);
		postViewControl(3);
	}

	/**
	 * 礼物动态推送（类型18）
	 */
	public void addGiftNewsPush(PushGiftNewsBean bean, long time) {
		if (bean == null) {
			return;
		}
		RecentChat chat = newRecentChat(RecentChat.GIFT_NEWS, null);
		if (bean.userinfo != null) {
			// With user info, the text comes from getGiftNewsContent and the title prefers
			// bean.title over the nickname. Without user info, a null title keeps the earlier one.
			chat.content = bean.getGiftNewsContent();
			chat.face = bean.userinfo.face;
			chat.sex = bean.userinfo.sex;
			chat.age = bean.userinfo.age;
			chat.level = bean.userinfo.level;
			chat.lev = bean.userinfo.lev;
			chat.title = firstNotBlank(bean.title, bean.userinfo.nickname);
		} else {
			chat.content = bean.content;
			if (bean.title != null) {
				chat.title = bean.title;
			}
		}
		chat.time = time;
		postRecentChat(chat, false);
	}

	/**
	 * 按类型和uid写一条只带文字的会话；json 为 null 时保留原值
	 */
	public void addOrUpdateRecentSimple(int chatType, String uid, String content, boolean keepUnread, long time,
										String json) {
		RecentChat chat = newRecentChat(chatType, uid);
		chat.content = content;
		// A time of zero or less is replaced by the current time.
		chat.time = time > 0 ? time : System.currentTimeMillis();
		if (json != null) {
			chat.json = json;
		}
		postRecentChat(chat, keepUnread);
	}

	/**
	 * 批量好友通知：新朋友通知会话（类型10）未读数加一并移到最前
	 */
	public void addFriendHint() {
		// Only the time and the unread count change; content and face stay as copied from the
		// existing type 10 entry.
		RecentChat chat = newRecentChat(RecentChat.SYSTEM_NEW_FRIEND, null);
		chat.time = System.currentTimeMillis();
		postRecentChat(chat, false);
		postViewControl(3);
	}

	/**
	 * 保存单聊（客服为类型21）的草稿；未读数不变。An empty draft also clears the stored one.
	 */
	public void addRecentWithDraft(String uid, String draft) {
		if (StringUtils.isBlank(uid)) {
			return;
		}
		// The customer service uid sends the draft to its own entry instead of a single chat.
		int chatType = CUSTOMER_SERVICE_UID.equals(uid) ? RecentChat.SYSTEM_YZ_CUSTOMER_SERVICE
				: RecentChat.SINGLE_CHAT;
		boolean known = getRecentChat(chatType, uid) != null
				|| RecentChatHandler.recentChats.containsKey(keyOf(chatType, uid));
		// A blank draft for a conversation that exists nowhere is dropped, so clearing a draft
		// never creates an entry.
		if (!known && StringUtils.isBlank(draft)) {
			return;
		}
		RecentChat chat = newRecentChat(chatType, uid);
		chat.draft = draft == null ? "" : draft;
		// A known conversation keeps its copied time, so saving a draft does not give it a new
		// timestamp.
		if (!known) {
			chat.time = System.currentTimeMillis();
		}
		// RecentChatHandler stores only non-empty drafts, so clearing one is written here.
		if (StringUtils.isBlank(chat.draft)) {
			FriendConfigDao.getInstance().saveConfig(uid, null, null, "", null, null);
		}
		// keepUnread is true, so a draft never changes the unread count or rings the notifier.
		postRecentChat(chat, true);
	}

	/**
	 * 新建一条待写会话：以待写队列或内存中的同一会话为底，没有时按类型填好标题和对方资料
	 */
	private RecentChat newRecentChat(int chatType, String uid) {
		RecentChat chat = new RecentChat();
		// The pending entry is preferred because it is newer than the in-memory one, which is
		// updated only when the batch runs.
		RecentChat base = RecentChatHandler.recentChats.get(keyOf(chatType, uid));
		if (base == null) {
			base = getRecentChat(chatType, uid);
		}
		if (base != null) {
			copyRecentChat(chat, base);
		}
		// Type and uid are set again because copyRecentChat overwrote them with the base's values.
		// These can differ when the base was matched by type alone with a null uid.
		chat.chatType = chatType;
		chat.targetId = uid;
		if (chatType == RecentChat.SINGLE_CHAT) {
			// Cached friend data always overrides the copied profile, so renames and remark
			// changes show on the next update.
			Friend friend = FriendDataManager.getInstance().findFriendByUid(uid);
			if (friend != null) {
				chat.title = friend.getDisplayName();
				chat.face = friend.faceImg;
				chat.sex = friend.sex;
				chat.age = friend.age;
				chat.consellation = friend.constellation;
				chat.level = friend.level;
				chat.lev = friend.lev;
			}
			// Falling back to the uid marks a title that is not yet known; fillFromMessage
			// replaces only a title equal to the uid.
			if (StringUtils.isBlank(chat.title)) {
				chat.title = uid;
			}
		} else if (chat.title == null) {
			chat.title = systemTitle(chatType);
		}
		// A time of 0 means none was copied, so the current time is used until the caller sets its
		// own.
		if (chat.time == 0) {
			chat.time = System.currentTimeMillis();
		}
		return chat;
	}

	/**
	 * 交给 RecentChatHandler：放入待写队列，稍后批量写库、并入内存列表并刷新界面
	 */
	private void postRecentChat(RecentChat chat, boolean keepUnread) {
		// This is the same key that RecentChatHandler and the in-memory lookups use, e.g. "0_123"
		// for a single chat with uid 123.
		String key = keyOf(chat.chatType, chat.targetId);
		// With keepUnread the count newRecentChat copied from the pending or in-memory entry stays.
		if (!keepUnread) {
			// RecentChatHandler recounts from a pending entry of the same key, if any.
			RecentChat temp = getRecentChat(chat.chatType, chat.targetId);
			// Counted from the in-memory entry: 3 unread there gives 4 here.
			chat.unreadCount = (temp != null ? temp.unreadCount : 0) + 1;
		}
		RecentChatHandler.putRecentChat(key, chat, keepUnread);
		// Only entries that raise the unread count trigger a notification.
		if (!keepUnread) {
			// 新消息提醒：声音、震动，在后台时显示通知
			ChatNotifierInstance.getInstance(YzApplication.appContext).notifyRecentChat(chat);
		}

		Handler handler = YzApplication.chatManager;
		if (handler != null) {
			// A burst of updates is written in one batch after the delay.
			handler.removeMessages(WHAT_UPDATE_RECENT);
			// Removing the queued message first restarts the delay on every post, so the write
			// comes updateDelayMillis after the last update of a burst.
			handler.sendEmptyMessageDelayed(WHAT_UPDATE_RECENT, RecentChatHandler.updateDelayMillis);
		} else {
			LogUtils.logError("RecentChatHandler 尚未创建，最近会话未刷新");
		}
	}

	private static String keyOf(int chatType, String uid) {
		// A null uid becomes the text "null", so system entries use keys such as "10_null".
		return chatType + "_" + uid;
	}

	private static boolean isFromMe(SingleBaseMessage msg) {
		String myUid = UserSession.getUid();
		// A message without a from_uid is treated as received.
		return msg.getFrom_uid() != null && msg.getFrom_uid().equals(myUid);
	}

	/**
	 * 消息的接收方uid；没有接收方的消息类型返回 null
	 */
	public static String getToUid(SingleBaseMessage msg) {
		if (msg instanceof SingleContentMessage) {
			return ((SingleContentMessage) msg).getTouid();
		} else if (msg instanceof SingleGiftMessage) {
			return ((SingleGiftMessage) msg).getToUid();
		} else if (msg instanceof SingleHongBaoMessage) {
			return ((SingleHongBaoMessage) msg).getTouid();
		} else if (msg instanceof SingleInviteToRoomMessage) {
			return ((SingleInviteToRoomMessage) msg).getToUid();
		} else if (msg instanceof SingleInviteJoinZhaiMessage) {
			return ((SingleInviteJoinZhaiMessage) msg).getToUid();
		}
		return null;
	}

	/**
	 * 对方发来的消息带的资料，只补内存中没有的部分
	 */
	private static void fillFromMessage(RecentChat chat, SingleBaseMessage msg) {
		// Each branch only fills gaps. The nickname replaces the title only while the title still
		// equals the uid fallback; face and constellation are filled only while blank, sex only
		// while -1, and age only while 0.
		if (msg instanceof SingleContentMessage) {
			SingleContentMessage content = (SingleContentMessage) msg;
			// A received sticker carries the receiver's own nickname, so it is not used.
			if (!(msg instanceof SingleExpressionMessage) && StringUtils.isNotBlank(content.getNickname())
					&& chat.targetId.equals(chat.title)) {
				chat.title = content.getNickname();
			}
			if (StringUtils.isBlank(chat.face) && StringUtils.isNotBlank(content.getFace())) {
				chat.face = content.getFace();
			}
			if (StringUtils.isBlank(chat.consellation) && StringUtils.isNotBlank(content.getConstellation())) {
				chat.consellation = content.getConstellation();
			}
			if (chat.sex == -1) {
				chat.sex = content.getSex();
			}
			if (chat.age == 0) {
				chat.age = content.getAge();
			}
		} else if (msg instanceof SingleGiftMessage) {
			SingleGiftMessage gift = (SingleGiftMessage) msg;
			if (StringUtils.isNotBlank(gift.getNickname()) && chat.targetId.equals(chat.title)) {
				chat.title = gift.getNickname();
			}
		} else if (msg instanceof SingleHongBaoMessage) {
			SingleHongBaoMessage hongBao = (SingleHongBaoMessage) msg;
			if (StringUtils.isNotBlank(hongBao.getNickname()) && chat.targetId.equals(chat.title)) {
				chat.title = hongBao.getNickname();
			}
		}
	}

	/**
	 * 会话预览文字、时间和图标类型（1红包，2礼物）
	 */
	private static void fillContent(RecentChat chat, SingleBaseMessage msg) {
		String content;
		int imgType = -1;
		// The first matching instanceof wins, so the picture, voice and sticker placeholders are
		// chosen before the generic SingleContentMessage branch.
		if (msg instanceof SinglePictureMessage) {
			content = "[图片]";
		} else if (msg instanceof SingleVoiceMessage) {
			content = "[语音]";
		} else if (msg instanceof SingleExpressionMessage) {
			content = "[表情]";
		} else if (msg instanceof SingleContentMessage) {
			content = ((SingleContentMessage) msg).getContent();
		} else if (msg instanceof SingleHongBaoMessage) {
			content = "[红包]" + StringUtils.blankToEmpty(((SingleHongBaoMessage) msg).getContent());
			imgType = RecentChat.IMG_TYPE_HONGBAO;
		} else if (msg instanceof SingleGiftMessage) {
			SingleGiftMessage gift = (SingleGiftMessage) msg;
			content = "[礼物]" + StringUtils.blankToEmpty(firstNotBlank(gift.getContent(), gift.getGiftName()));
			imgType = RecentChat.IMG_TYPE_GIFT;
		} else if (msg instanceof SingleInviteToRoomMessage) {
			content = ((SingleInviteToRoomMessage) msg).getContent();
		} else if (msg instanceof SingleInviteJoinZhaiMessage) {
			content = ((SingleInviteJoinZhaiMessage) msg).getContent();
		} else if (msg instanceof SingleSecureTipsMessage) {
			content = ((SingleSecureTipsMessage) msg).getContent();
		} else {
			content = "";
		}
		// A null content from any branch ends as an empty string, and imgType stays -1 except for
		// red packets and gifts.
		chat.content = StringUtils.blankToEmpty(content);
		chat.imgType = imgType;
		// A message without a positive time is stamped with the current time.
		chat.time = msg.getMsg_time() > 0 ? msg.getMsg_time() : System.currentTimeMillis();
	}

	/**
	 * 系统会话的标题，与 ChatListQuery 读库时给的一致
	 */
	private static String systemTitle(int chatType) {
		// Without an application context no title is set. A later update fills it, because
		// newRecentChat tries again whenever the title is null.
		if (YzApplication.appContext == null) {
			return null;
		}
		switch (chatType) {
			case RecentChat.SYSTEM_NEW_FRIEND:
				return YzApplication.appContext.getString(R.string.new_friends_notify);
			case RecentChat.SYSTEM_YZ_AD:
				return YzApplication.appContext.getString(R.string.yazhai_gf_msg);
			case RecentChat.SYSTEM_YZ_NOTIFY:
				return YzApplication.appContext.getString(R.string.yazhai_gf_notify);
			case RecentChat.SYSTEM_YZ_CUSTOMER_SERVICE:
				return YzApplication.appContext.getString(R.string.yazhai_gf_my_custom_service);
			case RecentChat.SYSTEM_RECONMMEND_ANCHOR:
				return YzApplication.appContext.getString(R.string.anchor_reconmmend);
			default:
				// Other types, such as gift news, get no title here and keep whatever the push
				// sets.
				return null;
		}
	}

	private static String firstNotBlank(String first, String second) {
		// Blank includes null, so a blank first value gives the second one even when that is null
		// too.
		return StringUtils.isNotBlank(first) ? first : second;
	}
}
