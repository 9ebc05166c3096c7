/*
 * Turns friend-related push payloads, each a JSON string plus a receive time, into local records.
 * Each static method parses the JSON into a bean and builds Friend, FriendApplication or message
 * objects from it. It then writes them through the DAO singletons and the friend and recent-chat
 * managers. The class keeps no state of its own. The two friend-request handlers first look up the
 * set name by the sender's setId through SetDao, before the Friend is built.
 */
package com.android.ohzb.helper;

import com.android.ohzb.dao.DatabaseBeans;
import com.android.ohzb.dao.FriendApplicationDao;
import com.android.ohzb.dao.SetDao;
import com.android.ohzb.dao.SingleMessageDao;
import com.android.ohzb.entity.PushGiftNewsBean;
import com.android.ohzb.entity.eventbus.SingleMsgEvent;
import com.android.ohzb.entity.im.chat.SingleMessageBuildHelper;
import com.android.ohzb.entity.im.chat.core.chat.SingleTextMessage;
import com.android.ohzb.entity.im.friendnotice.ContactAddFriendNotice;
import com.android.ohzb.entity.im.friendnotice.NoticeUpgradeSet;
import com.android.ohzb.entity.im.msgpush.AddFriendOrAcceptRequestBean;
import com.android.ohzb.entity.im.msgpush.ReceiveSingleTextMsg;
import com.android.ohzb.entity.yzcontacts.Friend;
import com.android.ohzb.entity.yzcontacts.FriendApplication;
import com.android.ohzb.util.FriendDataManager;
import com.android.ohzb.util.JsonUtils;
import com.android.ohzb.util.ListUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.RecentChatManager;

import java.util.List;

import de.greenrobot.event.EventBus;

public class FriendNoticeHelper {

	/**
	 * 收到好友申请：保存申请并加入最近会话
	 */
	public static void addFriendFromRequest(String json, long time) {
		// Nothing is saved unless SetDao returns at least one row for the sender's setId; with no
		// row the request is only logged, and neither the application table nor the recent chats
		// change.
		AddFriendOrAcceptRequestBean bean = JsonUtils.fromJson2(AddFriendOrAcceptRequestBean.class, json);
		List<DatabaseBeans.PairDbBean> setList = SetDao.getInstance().querySets(bean.userinfo.setId);
		String setName;
		if (ListUtils.isEmpty(setList)) {
			LogUtils.logDebug("没有找到好友分组:" + bean.userinfo.setId);
		} else {
			// The first row's key becomes the set name; any further rows are ignored.
			setName = setList.get(0).key;
			Friend fromFriend = new Friend.Builder().setFaceImg(bean.userinfo.face).setSex(bean.userinfo.sex)
							.setNickName(bean.userinfo.nickname).setSetId(bean.userinfo.setId).setSetName(setName)
							.setUid(bean.userinfo.uid).setAge(bean.userinfo.age)
							.setConstellation(bean.userinfo.constellation)
							.setLevel(bean.userinfo.level).setLev(bean.userinfo.lev).build();
			FriendApplication application = new FriendApplication.Builder().setTime(time).setReason(bean.content)
							.setFriend(fromFriend).build();
			// The same application object is written to the database first and then added to the
			// recent-chat list, so both carry the push time and reason.
			FriendApplicationDao.getInstance().updateApplication(application);
			RecentChatManager.getInstance().addFriendApplication(application);
		}
	}

	/**
	 * 收到礼物动态的推送
	 */
	public static void pushGiftNews(String json, long time) {
		// No local check is made here; the parsed bean and the push time go straight to
		// RecentChatManager.
		PushGiftNewsBean bean = JsonUtils.fromJson2(PushGiftNewsBean.class, json);
		RecentChatManager.getInstance().addGiftNewsPush(bean, time);
	}

	/**
	 * 好友申请验证-->>同意好友申请
	 */
	public static void acceptFriendRequest(String json, long time) {
		AddFriendOrAcceptRequestBean bean = JsonUtils.fromJson2(AddFriendOrAcceptRequestBean.class, json);
		List<DatabaseBeans.PairDbBean> setList = SetDao.getInstance().querySets(bean.userinfo.setId);
		// If querySets returns no row, the friend is still saved, without a set name.
		String setName = ListUtils.isEmpty(setList) ? null : setList.get(0).key;
		// Unlike addFriendFromRequest, this Friend is built without level or lev values.
		Friend fromFriend = new Friend.Builder().setSetId(bean.userinfo.setId).setFaceImg(bean.userinfo.face)
						.setUid(bean.userinfo.uid).setNickName(bean.userinfo.nickname)
						.setSex(bean.userinfo.sex).setAge(bean.userinfo.age)
						.setConstellation(bean.userinfo.constellation).setSetName(setName).build();
		// Stored with access state 1 and type 0. The friend is then added to FriendDataManager,
		// but unlike the other handlers no recent-chat call is made.
		FriendApplication application = new FriendApplication.Builder().setTime(time).setReason(bean.content)
						.setFriend(fromFriend)
						.setAccessState(1)
						.setType(0).build();
		FriendApplicationDao.getInstance().updateApplication(application);
		FriendDataManager.getInstance().addFriend(fromFriend);
	}

	/**
	 * 好友等级升级通知
	 */
	public static void friendLevelUp(String json, long time) {
		NoticeUpgradeSet set = JsonUtils.fromJson2(NoticeUpgradeSet.class, json);
		// The upgrade notice is repackaged as a received single text message, so
		// SingleMessageBuildHelper can build a level-up chat message for that uid.
		ReceiveSingleTextMsg msg = new ReceiveSingleTextMsg();
		msg.userinfo.uid = set.uid;
		msg.msgid = set.getMsgid();
		msg.content = set.content;
		// The stored message is stamped with the local clock, while the recent-chat entry below
		// uses the push time passed in.
		SingleTextMessage bean = SingleMessageBuildHelper.buildFriendRelashipLevelUpMessage(msg, System.currentTimeMillis());
		SingleMessageDao.getInstance().insertMessage(set.uid, bean);
		RecentChatManager.getInstance().addOrUpdateRecentSimple(0,
						set.uid, set.content,
						false, time, null);
		// Posted last, after the message is inserted and the recent entry updated, and it carries
		// the same message object that was stored.
		EventBus.getDefault().post(new SingleMsgEvent(bean));
	}

	/**
	 * 通讯录添加好友通知
	 */
	public static void addContactFriend(String json, long time) {
		ContactAddFriendNotice bean = JsonUtils.fromJson2(ContactAddFriendNotice.class, json);
		// No set lookup is made here: the set id comes straight from the notice and the set name
		// stays unset; the nickname is read from the notice itself, not from its user object.
		Friend fromFriend = new Friend.Builder().setFaceImg(bean.user.face)
						.setNickName(bean.nickname).setSetId(bean.user.setid)
						.setSex(bean.user.sex).setUid(bean.user.uid).setRemarkName(bean.user.markname)
						.setAge(bean.user.age).setConstellation(bean.user.constellation).build();
		// Stored as type 0 with read state 0, recording the apply way (user.from) and reason. The
		// friend is also added to the friend list, and a recent-chat entry is written with the
		// notice content.
		FriendApplication application = new FriendApplication.Builder().setFriend(fromFriend)
						.setType(0)
						.setApplyWay(bean.user.from)
						.setReason(bean.user.reason)
						.setTime(time).setReadState(0).build();
		FriendApplicationDao.getInstance().updateApplication(application);
		FriendDataManager.getInstance().addFriend(fromFriend);
		RecentChatManager.getInstance().addOrUpdateRecentSimple(0,
						bean.user.uid, bean.content,
						false, time, null);
	}

	public static void clearNotices() {
		// Only delegates to RecentChatManager.addFriendHint; nothing is held or cleared in this
		// class.
		RecentChatManager.getInstance().addFriendHint();
	}

}
