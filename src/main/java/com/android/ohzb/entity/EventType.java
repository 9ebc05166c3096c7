/*
 * Event codes for the app, numbered in the order they are declared.
 */
package com.android.ohzb.entity;

/**
 * Each constant takes nextCode++ in textual order, so GUIDE_ANIM_END is 0 and CLEAR_NEW_CONTACT is
 * 19. Inserting a constant mid-list shifts every code after it. nextCode must stay declared above
 * the constants. These values are not compile-time constants, so they cannot be used as switch
 * case labels.
 */
public class EventType {
	/*
 * 定义各种事件请列此依次添加，并保证code唯一
 */
	private static int nextCode = 0;
	/**
	 * 引导界面动画结束
	 */
	public static final int GUIDE_ANIM_END = nextCode++;
	/**
	 * 请求设置未读气泡数量
	 */
	public static final int UPDATE_UNREAD_BUBBLE_REQUEST = nextCode++;
	/**更新个人空间页面**/
	public static final int UPDATE_ZONE_PAGE = nextCode++;
	/**更新基本信息**/
	public static final int BASE_INFO_UPDATED = nextCode++;
	/**个人空间页面返回酒吧房间**/
	public static final int GO_TO_ZONE_DESK = nextCode++;
	/**有新的未处理的好友请求 更新未读消息，比如好评，好友申请这种。**/
	public static final int UPDATE_UNREAD_FRIENDS_NOTIFY = nextCode++;
	/**成功的加入或者退出了群组**/
	public static final int JOIN_GROUP_UPDATE = nextCode++;
	/**加入群组时显示申请发送中**/
	public static final int JOIN_GROUP_SHOW_APPLY = nextCode++;
	/**更新群名**/
	public static final int UPDATE_GROUP_NAME_TEXT = nextCode++;
	/**更新群个人昵称**/
	public static final int UPDATE_GROUP_NICKNAME_TEXT = nextCode++;
	/**添加酒吧熟人为好友**/
	public static final int ADD_FRIENDS_OF_ZHAI_YOU = nextCode++;
	/**发送添加好友请求，等待验证**/
	public static final int WAITING_VALIDATION = nextCode++;
	/**获取手机联系人成功**/
	public static final int GET_LOCAL_CONTACTS_OK = nextCode++;
	/**同步手机联系人成功**/
	public static final int SYNC_CONTACTS_OK = nextCode++;
	/**弹出/收起软件盘**/
	public static final int SOFT_KEYBORD = nextCode++;
	/**选择场景场景**/
	public static final int CHANGE_SCENE_SCENERY = nextCode++;
	/**添加好友成功**/
	public static final int AUTO_ADD_FRIEND_OK = nextCode++;
	/**成功设置备注**/
	public static final int UPDATE_REMARK = nextCode++;
	/**网络状态可用**/
	public static final int NETWORK_SATTE_AVAILABLE = nextCode++;
	/**清理保存的最近申请的朋友先关内容**/
	public static final int CLEAR_NEW_CONTACT = nextCode++;
}
