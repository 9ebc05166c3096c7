/*
 * Describes one row of the recent-chat list: title, preview content, time, avatar, target id,
 * unread count, draft and profile fields, with chatType choosing what the row stands for. chatType
 * holds SINGLE_CHAT (0), ROOM_CHAT (1), or one of the system values from 9 to 22. imgType holds
 * IMG_TYPE_HONGBAO (1) or IMG_TYPE_GIFT (2) and starts at -1 before any type is set. clone gives a
 * field-by-field copy.
 */
package com.android.ohzb.entity.yzcontacts;

public class RecentChat implements Cloneable {
	public String title;
	public long time;
	public String content;
	public String acqTitle;
	//新增头像和动图标识
	public int imgType = -1;
	/**
	 * 0单聊（用户）   1群聊
	* @link SINGLE_CHAT  ROOM_CHAT
	 */
	public int chatType;
	public String face;
	public String targetId;
	public int unreadCount;
	public int hot;
	public int haveMc;
	public int showType;
	public int level;

	public String json;//草稿json格式
	public int id;
	public String draft;

	/**
	 * Starts at -1, so an object with no sex assigned can be told apart from one assigned 0.
	 */
	public int sex = -1;
	public int topPrimary;
	public String consellation;
    public int age;
	public int lev;

	// 消息盒子条目
	public static final int SINGLE_CHAT = 0;
	public static final int ROOM_CHAT = 1;
	public static final int SYSTEM_FRIEND_APPLICATION = 9;
	public static final int SYSTEM_NEW_FRIEND = 10;
	public static final int SYSTEM_VISITOER = 11;
	public static final int SYSTEM_SINGLE_PEOPLE_YOU_MAY_KNOW = 12;
	public static final int SYSTEM_SINGLE_FRIENDS_OF_FRIENDS = 13;

	public static final int SYSTEM_YZ_AD = 14;
	public static final int SYSTEM_MY_GROW_UP = 16;
	public static final int SYSTEM_THANK_FRIEND = 17;// 谢谢好友

	/**
	 * 礼物动图
	 */
	public static final int GIFT_NEWS = 18;

	/**
	 * 麦上成员关注的房间
	 */
	public static final int ROOM_MY_ATTENTION = 19;
	/**
	 * 宅有通知
	 */
	public static final int SYSTEM_YZ_NOTIFY = 20;
	/**
	 * 宅有客服
	 */
	public static final int SYSTEM_YZ_CUSTOMER_SERVICE = 21;

	/**
	 * 主播推荐消息系统
	 */
	public static final int SYSTEM_RECONMMEND_ANCHOR = 22;

	/**
	 * 1为红包，2为礼物
	 */
	public static final int IMG_TYPE_HONGBAO = 1;
	public static final int IMG_TYPE_GIFT = 2;

	/**
	 * Leaves out imgType, id, draft, sex, topPrimary, consellation, age and lev.
	 */
	@Override
	public String toString() {
		return "RecentChat{" +
				"title='" + title + '\'' +
				", time=" + time +
				", content='" + content + '\'' +
				", acqTitle='" + acqTitle + '\'' +
				", chatType=" + chatType +
				", face='" + face + '\'' +
				", targert='" + targetId + '\'' +
				", unreadCount=" + unreadCount +
				", hot=" + hot +
				", haveMc=" + haveMc +
				", showType=" + showType +
				", level=" + level +
				", json=" + json +
				'}';
	}

    /**
     * Object.clone copies each field, so changing a primitive on the copy leaves the original as
     * it was, while String fields refer to the same instances.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
