/*
 * Keeps ContactCache's in-memory friend list and friend groups in step with friends_table,
 * set_friends_table and defriend_table. Each changing method writes the tables first. It then
 * moves the Friend object in memory through placeFriend, which takes it out of every group and
 * adds it to the target group, and finally calls postViewControl. Groups must be in memory
 * (setSetFriends) before friends are placed, because a friend whose group is not found is dropped
 * from the friend list. Both lists are copy-on-write, so screens can iterate them while these
 * methods change them.
 */
package com.android.ohzb.util;

import com.android.ohzb.base.ContactCache;
import com.android.ohzb.dao.ChatListQuery;
import com.android.ohzb.dao.DatabaseBeans.FriendDbBean;
import com.android.ohzb.dao.DatabaseBeans.PairDbBean;
import com.android.ohzb.dao.DatabaseBeans.TagDbBean;
import com.android.ohzb.dao.DefriendDao;
import com.android.ohzb.dao.FriendDao;
import com.android.ohzb.dao.SetDao;
import com.android.ohzb.dao.SetFriendDao;
import com.android.ohzb.entity.yzcontacts.Friend;
import com.android.ohzb.entity.yzcontacts.RecentChat;
import com.android.ohzb.entity.yzcontacts.SetBean;
import com.android.ohzb.entity.yzcontacts.SetFriend;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 好友数据管理：内存中的好友列表和好友分组，改动同时写入数据库（friends_table、set_friends_table、defriend_table）
 */
public class FriendDataManager extends ContactCache {

	/**
	 * Assigned only inside the synchronized getInstance, so at most one instance is ever created.
	 */
	private static FriendDataManager instance6;

	/**
	 * Lazily created singleton. No static field here has an initializer: ContactCache's static
	 * block calls back into this class while it is still being initialised.
	 */
	public synchronized static FriendDataManager getInstance() {
		if (instance6 == null) {
			instance6 = new FriendDataManager();
		}
		return instance6;
	}

	/**
	 * 从数据库读出好友（ChatListQuery，已去掉自己和不在有效分组的人）；没有数据库时返回空列表
	 */
	public List<Friend> getCachedFriends() {
		// A null result from ChatListQuery and a RuntimeException both end as a new empty list, so
		// callers never get null.
		List<Friend> result = null;
		try {
			result = ChatListQuery.getFriends();
		} catch (RuntimeException e) {
			LogUtils.logException("读取好友失败", e);
		}
		return result == null ? new ArrayList<Friend>() : result;
	}

	/**
	 * 替换内存中的好友列表；null 视为空列表
	 */
	public void setFriends(List<Friend> list) {
		// The caller's list is copied into a fresh copy-on-write list, so later changes to it do
		// not reach the cache, and iterating during updates does not throw
		// ConcurrentModificationException.
		friends = list == null ? new CopyOnWriteArrayList<Friend>() : new CopyOnWriteArrayList<Friend>(list);
	}

	/**
	 * The live friend list, never null; callers iterate it and clear it on logout.
	 */
	public List<Friend> getFriends() {
		if (friends == null) {
			friends = new CopyOnWriteArrayList<Friend>();
		}
		return friends;
	}

	/**
	 * 按 set_table 的分组组装好友分组，组内为内存好友列表中 setId 相同的好友
	 */
	public List<SetFriend> buildSetFriends() {
		// Groups keep the order querySets returns. Each group scans the whole friend list, so a
		// friend lands in the one group whose id equals its setId, and a friend with an unknown
		// setId lands in none. A failed query is logged and gives an empty result.
		List<SetFriend> result = new ArrayList<SetFriend>();
		List<PairDbBean> sets;
		try {
			sets = SetDao.getInstance().querySets(null);
		} catch (RuntimeException e) {
			LogUtils.logException("读取好友分组失败", e);
			return result;
		}
		for (PairDbBean bean : sets) {
			SetFriend setFriend = new SetFriend();
			setFriend.setBean = new SetBean();
			setFriend.setBean.setName = bean.key;
			setFriend.setBean.setId = bean.value;
			setFriend.friends = new CopyOnWriteArrayList<Friend>();
			for (Friend friend : getFriends()) {
				// A group row with a null id gets no members.
				if (bean.value != null && bean.value.equals(friend.setId)) {
					setFriend.friends.add(friend);
				}
			}
			result.add(setFriend);
		}
		return result;
	}

	/**
	 * 替换内存中的好友分组；null 视为空列表
	 */
	public void setSetFriends(List<SetFriend> list) {
		setFriends = list == null ? new CopyOnWriteArrayList<SetFriend>() : new CopyOnWriteArrayList<SetFriend>(list);
	}

	/**
	 * The live group list, never null. Group "666" holds blocked users; the friend screen hides it.
	 */
	public List<SetFriend> getSetFriends() {
		if (setFriends == null) {
			setFriends = new CopyOnWriteArrayList<SetFriend>();
		}
		return setFriends;
	}

	/**
	 * 在内存好友列表中按uid查找，没有时返回 null
	 */
	public Friend findFriendByUid(String uid) {
		if (uid == null) {
			return null;
		}
		for (Friend friend : getFriends()) {
			if (uid.equals(friend.uid)) {
				return friend;
			}
		}
		return null;
	}

	/**
	 * 先查内存，没有时读 friends_table 中的记录（也可能是被拉黑的非好友）；都没有时返回 null
	 */
	public Friend loadFriend(String uid) {
		// A null uid never reaches the table: findFriendByUid returns null for it, and the check
		// below then returns at once.
		Friend friend = findFriendByUid(uid);
		if (friend != null || uid == null) {
			return friend;
		}
		List<FriendDbBean> beans = FriendDao.getInstance().getFriends(uid);
		if (ListUtils.isEmpty(beans)) {
			return null;
		}
		// Only the first matching row is used, and the Friend built here is not added to the
		// cached list.
		FriendDbBean bean = beans.get(0);
		friend = new Friend.Builder().setUid(bean.uid).setNickName(bean.nickName).setRemarkName(bean.remarkName)
				.setFaceImg(bean.face).setSex(bean.sex).setLevel(bean.level).setLev(bean.rank)
				.setConstellation(bean.constellation).build();
		// The first membership row gives setId. setName is filled only when that group is in
		// memory; otherwise it stays as built.
		List<TagDbBean> tags = SetFriendDao.getInstance().queryFriends(uid, null);
		if (ListUtils.isNotEmpty(tags)) {
			friend.setId = tags.get(0).value;
			SetFriend set = findSet(friend.setId);
			if (set != null) {
				friend.setName = set.setBean.setName;
			}
		}
		return friend;
	}

	/**
	 * 是否在本地黑名单中（defriend_table）
	 */
	public boolean hasLocalRecord(String uid) {
		if (uid == null) {
			return false;
		}
		return DefriendDao.getInstance().isDefriend(uid);
	}

	/**
	 * 拉黑：保存对方资料，记入黑名单，并移入黑名单分组（666）
	 */
	public void saveFriendRecord(Integer lev, String uid, String nickName, String face, int sex, int age,
								 String constellation, int level) {
		if (StringUtils.isBlank(uid)) {
			return;
		}
		// The profile is stored with a null remark name. isDefriend is checked first so that a
		// repeated call does not add the uid to the defriend table again.
		FriendDao.getInstance().saveFriend(lev, uid, null, age, nickName, constellation, face, sex, level);
		if (!DefriendDao.getInstance().isDefriend(uid)) {
			DefriendDao.getInstance().addDefriend(uid);
		}
		// saveSetMembership deletes any older group row, so in the table the user ends up only in
		// the defriend group.
		saveSetMembership(uid, Friend.SET_ID_DEFRIEND);

		// When the uid is not in memory, a bare Friend with only the uid is built and then filled
		// from the arguments.
		Friend friend = findFriendByUid(uid);
		if (friend == null) {
			friend = new Friend.Builder().setUid(uid).build();
		}
		// Only the given profile fields replace the cached ones.
		if (nickName != null) {
			friend.nickName = nickName;
		}
		if (face != null) {
			friend.faceImg = face;
		}
		if (constellation != null) {
			friend.constellation = constellation;
		}
		// sex, age and level are primitives and always overwrite the cached values, unlike the
		// null-checked strings and lev.
		friend.sex = sex;
		friend.age = age;
		friend.level = level;
		if (lev != null) {
			friend.lev = lev;
		}
		// If the defriend group is not in memory, placeFriend takes the friend out of the friend
		// list instead of adding it.
		placeFriend(friend, Friend.SET_ID_DEFRIEND);
		postViewControl(2);
	}

	/**
	 * 取消拉黑：移出黑名单，放入服务器给的分组（分组不在本地时不再算作好友）
	 */
	public void moveFriend(String uid, String setId) {
		if (StringUtils.isBlank(uid)) {
			return;
		}
		// The defriend row is removed and the membership rewritten before loadFriend, so a friend
		// read from the table picks up the new setId.
		DefriendDao.getInstance().removeDefriend(uid);
		saveSetMembership(uid, setId);
		Friend friend = loadFriend(uid);
		// With no memory entry and no friends_table row, only the tables change.
		if (friend != null) {
			placeFriend(friend, setId);
		}
		postViewControl(2);
	}

	/**
	 * 加好友：写入 friends_table 和所在分组（friend.setId），并加入内存列表
	 */
	public void addFriend(Friend friend) {
		if (friend == null || StringUtils.isBlank(friend.uid)) {
			return;
		}
		// The remark name and the other profile fields go to friends_table. A blank setId leaves
		// the user with no membership row.
		FriendDao.getInstance().saveFriend(friend.lev, friend.uid, friend.remarkName, friend.age, friend.nickName,
				friend.constellation, friend.faceImg, friend.sex, friend.level);
		saveSetMembership(friend.uid, friend.setId);
		// The given object itself is placed, and any other cached object with the same uid is
		// replaced by it.
		placeFriend(friend, friend.setId);
		postViewControl(2);
	}

	/**
	 * 把好友移到另一个分组（服务器已确认）
	 */
	public void changeFriendSet(Friend friend, String setId) {
		if (friend == null || StringUtils.isBlank(friend.uid)) {
			return;
		}
		saveSetMembership(friend.uid, setId);
		// The cached object is moved when there is one, so every holder of it sees the new setId
		// and setName.
		Friend cached = findFriendByUid(friend.uid);
		placeFriend(cached != null ? cached : friend, setId);
		postViewControl(2);
	}

	/**
	 * 修改备注名（服务器已确认），同时更新单聊会话的标题
	 */
	public void updateRemarkName(String uid, String remarkName) {
		if (StringUtils.isBlank(uid)) {
			return;
		}
		// A null remark is stored as an empty string, both in the table and in memory.
		String remark = remarkName == null ? "" : remarkName;
		FriendDao.getInstance().updateFriend(null, uid, remark, null, null, null, null, null, null);
		// Without a cached friend only the table is updated, and the recent chat title is left as
		// it was.
		Friend friend = findFriendByUid(uid);
		if (friend != null) {
			friend.remarkName = remark;
			RecentChat chat = RecentChatManager.getInstance().getRecentChat(RecentChat.SINGLE_CHAT, uid);
			if (chat != null) {
				// The title is recomputed with getDisplayName after the remark is set, so it shows
				// the new remark.
				chat.title = friend.getDisplayName();
			}
		}
		postViewControl(2);
		postViewControl(1);
	}

	/**
	 * set_friends_table 中每个用户只留一个分组；setId 为空时只删除
	 */
	private void saveSetMembership(String uid, String setId) {
		// All rows for the uid are removed first: a user in groups A and B who is saved into C
		// ends with the single row C.
		SetFriendDao.getInstance().deleteFriend(uid, null);
		if (StringUtils.isNotBlank(setId)) {
			SetFriendDao.getInstance().insertFriend(uid, setId);
		}
	}

	/**
	 * 在内存中把好友放进 setId 分组：从其他分组移出；分组不在本地时也移出好友列表，与 ChatListQuery.getFriends 一致
	 */
	private void placeFriend(Friend friend, String setId) {
		// Indexed from the end, so group lists that are not copy-on-write can be changed too.
		for (SetFriend set : getSetFriends()) {
			for (int i = set.friends == null ? -1 : set.friends.size() - 1; i >= 0; i--) {
				if (friend.uid.equals(set.friends.get(i).uid)) {
					set.friends.remove(i);
				}
			}
		}
		// This pass keeps the object being placed (an identity check) and drops other objects with
		// the same uid, so the list holds one object per uid.
		List<Friend> list = getFriends();
		for (int i = list.size() - 1; i >= 0; i--) {
			Friend f = list.get(i);
			if (f != friend && friend.uid.equals(f.uid)) {
				list.remove(i);
			}
		}

		// setId is assigned even when the group is unknown, so the object still records the
		// requested group.
		friend.setId = setId;
		SetFriend target = findSet(setId);
		if (target == null) {
			list.remove(friend);
			return;
		}
		friend.setName = target.setBean.setName;
		if (target.friends == null) {
			target.friends = new CopyOnWriteArrayList<Friend>();
		}
		target.friends.add(friend);
		// contains uses equals, so a friend already in the list is not added twice.
		if (!list.contains(friend)) {
			list.add(friend);
		}
	}

	private SetFriend findSet(String setId) {
		// Returns the first group whose setBean id equals setId; groups without a setBean are
		// skipped.
		if (setId == null) {
			return null;
		}
		for (SetFriend set : getSetFriends()) {
			if (set.setBean != null && setId.equals(set.setBean.setId)) {
				return set;
			}
		}
		return null;
	}
}
