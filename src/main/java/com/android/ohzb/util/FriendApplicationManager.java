/*
 * Wraps two DAOs behind one lazily created shared instance. Friend applications are paged,
 * inserted, updated and deleted through FriendApplicationDao, while new-friend entries are read,
 * deleted and reset through NewFriendDao. After inserting or deleting an application, or resetting
 * an entry, it calls the inherited postViewControl with code 3 or 4.
 */
package com.android.ohzb.util;

import com.android.ohzb.base.ContactCache;
import com.android.ohzb.dao.DatabaseBeans.GroupDbBean;
import com.android.ohzb.dao.FriendApplicationDao;
import com.android.ohzb.dao.NewFriendDao;
import com.android.ohzb.entity.yzcontacts.FriendApplication;

import java.util.List;

public class FriendApplicationManager extends ContactCache {

	private static FriendApplicationManager instance3;

	/**
	 * Synchronized on the class, so concurrent first calls still create only one instance.
	 */
	public synchronized static FriendApplicationManager getInstance() {
		if (instance3 == null) {
			instance3 = new FriendApplicationManager();
		}
		return instance3;
	}

	public List<FriendApplication> getApplications(int start, int limit) {
		return FriendApplicationDao.getInstance().getApplications(start, limit);
	}

	public void acceptApplication(FriendApplication application) {
		FriendApplicationDao.getInstance().insertApplication(application);
		postViewControl(3);
	}

	public void deleteApplication(FriendApplication application) {
		LogUtils.logInfo("delte----friend---application!");
		FriendApplicationDao.getInstance().deleteApplication(application);
		postViewControl(3);
	}
	public List<GroupDbBean> getBubbles() {
		return NewFriendDao.getInstance().getAllFriends();
	}

	/**
	 * 保存一条申请的处理状态（已读、接受或过期）
	 */
	public void saveBubble(FriendApplication application) {
		// Unlike the insert and delete paths, this update posts no view-control code.
		FriendApplicationDao.getInstance().updateApplication(application);
	}

	public void deleteFriendEntry(GroupDbBean bean) {
		NewFriendDao.getInstance().deleteFriendEntry(bean);
	}

	public void clearBubbles(String uid) {
		GroupDbBean bean = NewFriendDao.getInstance().getFriend(uid);
		// Nothing happens for an unknown uid. Otherwise the entry is updated with seven nulls and
		// a 0, and code 4 is posted whatever the result is.
		if (null != bean) {
			boolean res = NewFriendDao.getInstance().updateFriend(uid, null,
					null, null, null, null, null, null, 0);
			LogUtils.logError("新朋友清除气泡结果：" + res);
			postViewControl(4);
		}
	}
}
