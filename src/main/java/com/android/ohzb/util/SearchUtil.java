/*
 * Searches in memory with case-sensitive substring matching. It searches friends from
 * FriendDataManager, rooms from RoomListManager, and text chat history from SingleMessageDao,
 * grouped by friend. Each method returns a new list, in source order, and skips null entries. An
 * empty word matches every candidate, because String.contains("") is true.
 */
package com.android.ohzb.util;

import com.android.ohzb.dao.SingleMessageDao;
import com.android.ohzb.entity.SearchChatRecordBean;
import com.android.ohzb.entity.im.chat.core.base.BaseMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleContentMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleTextMessage;
import com.android.ohzb.entity.yzcontacts.Friend;
import com.android.ohzb.entity.yzcontacts.RoomBean;

import java.util.ArrayList;
import java.util.List;

public class SearchUtil {

	/**
	 * Joins nickname, remark and uid into one string and matches against it. For nickName "Tom",
	 * remarkName "Boss" and uid "1001", the string is "Tom Boss 1001". So "m B" matches even
	 * though it spans two fields.
	 */
	public static List<Friend> searchFriends(String word) {
		List<Friend> retFriendValue = new ArrayList<Friend>();
		Friend tmpFriend = null;
		for (Friend f : FriendDataManager.getInstance().getFriends()) {
			tmpFriend = f;
			if (tmpFriend != null) {
				StringBuffer remarkBuffer = new StringBuffer();
				appendNonBlank(remarkBuffer, tmpFriend.nickName + " ");
				appendNonBlank(remarkBuffer, tmpFriend.remarkName + " ");
				appendNonBlank(remarkBuffer, tmpFriend.uid);

				if (remarkBuffer.toString().contains(word)) {
					retFriendValue.add(tmpFriend);
				}
			}
		}
		return retFriendValue;
	}

	/**
	 * Skips blank strings, using StringUtils.isNotBlank, so they add nothing to the search text.
	 */
	private static void appendNonBlank(StringBuffer sb, String str) {
		if (StringUtils.isNotBlank(str)) {
			sb.append(str);
		}
	}

	/**
	 * A room matches when the word appears in its barName or in its content.
	 */
	public static List<RoomBean> searchRooms(String word) {
		List<RoomBean> retRoomValue = new ArrayList<RoomBean>();
		RoomBean tmpRoomBean = null;
		for (RoomBean roomBean : RoomListManager.getInstance().getRoomList()) {
			tmpRoomBean = roomBean;
			if (tmpRoomBean != null) {
				if (tmpRoomBean.barName.contains(word)
						|| tmpRoomBean.content.contains(word)) {
					retRoomValue.add(tmpRoomBean);
				}
			}
		}
		return retRoomValue;
	}

	/**
	 * For each friend, loads messages of type 1 and counts those whose content contains the word.
	 * It returns one bean per friend with at least one hit. If a friend has 5 such messages and 2
	 * contain "hi", the bean gets searchMsgNum 2. The title is the remark name if it is not blank,
	 * otherwise the nickname, and type is always 0.
	 */
	public static List<SearchChatRecordBean> searchChatRecords(String word) {
		List<SearchChatRecordBean> retbeans = new ArrayList<SearchChatRecordBean>();
		List<Friend> friends = FriendDataManager.getInstance().getFriends();
		for (Friend f : friends) {
			if (f != null) {
				List<BaseMessage> messages = SingleMessageDao.getInstance()
						.queryMessagesByType(f.uid, 1);
				if (!ListUtils.isEmpty(messages)) {
					int totalMatched = 0;
					for (BaseMessage baseMessage : messages) {
						if (baseMessage != null
								&& baseMessage instanceof SingleContentMessage) {
							SingleTextMessage singleTextMessage = (SingleTextMessage) baseMessage;
							if (singleTextMessage.getContent().contains(word)) {
								totalMatched += 1;
							}
						}
					}
					if (totalMatched > 0) {
						SearchChatRecordBean searchBean = new SearchChatRecordBean();
						searchBean.uid = f.uid;
						if (StringUtils.isNotBlank(f.remarkName)) {
							searchBean.title = f.remarkName;
						} else {
							searchBean.title = f.nickName;
						}
						searchBean.face = f.faceImg;
						searchBean.searchMsgNum = totalMatched;
						searchBean.type = 0;

						retbeans.add(searchBean);
					}

				}
			}
		}
		return retbeans;
	}
}
