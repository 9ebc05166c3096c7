/*
 * Assembles ShareFullContent objects either from fixed texts or from templates in the user config.
 * The template builders run the link, title, content and image through replaceTags. That method
 * fills the #i...# tags with the logged-in user's data and the #uid#, #face# and #nickname# tags
 * with the passed user's data.
 */
package com.android.ohzb.helper;

import com.android.ohzb.entity.netbean.UserConfig;
import com.android.ohzb.share.ShareFullContent;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.util.UserSession;

public class ShareContentBuilder {

	public static ShareFullContent buildLiveShare(String nickname, String roomId) {
		String title = nickname + "-" + "欧皇直播";
		String content = "你在干嘛？我在欧皇直播包房凑热闹，快点过来一起嗨！";
		// The room id is appended straight to the base link, with no separator.
		String targetUrl = "http://down.showapp.example/comm" + roomId;
		return new ShareFullContent(title, content, "http://www.showapp.example/", null, targetUrl);
	}
	
	/**
	 * An invitation into a room, shown with the room's name and picture.
	 */
	public static ShareFullContent buildRoomInvite(String barName, String faceUrl) {
		String content = "我在欧皇直播的包房「" + barName + "」，快来一起嗨！";
		return new ShareFullContent(barName, content, "http://www.showapp.example/", null, faceUrl);
	}

	public static ShareFullContent buildSimpleShare(String title, String content, String url) {
		return new ShareFullContent(title, content, url, null, null);
	}

	public static ShareFullContent buildEntityShare(UserConfig.LiveshareEntity entity, String face, String uid, String nickname) {
		String targetUrl = replaceTags(entity.href, face, uid, nickname);
		String title = replaceTags(entity.title, face, uid, nickname);
		String content = replaceTags(entity.content, face, uid, nickname);
		String picUrl = replaceTags(entity.img, face, uid, nickname);
		return new ShareFullContent(title, content, targetUrl, null, picUrl);
	}

	/**
	 * Works like buildEntityShare with the logged-in user as the subject, using the thumbnail form
	 * of their face URL.
	 */
	public static ShareFullContent buildUserShare(UserConfig.LiveshareEntity entity) {
		String face = UiUtils.getThumbnailUrl(UserSession.getUserEntity().face);
		String nickname = UserSession.getUserEntity().nickname;
		String uid = UserSession.getUid();
		String targetUrl = replaceTags(entity.href, face, uid, nickname);
		String title = replaceTags(entity.title, face, uid, nickname);
		String content = replaceTags(entity.content, face, uid, nickname);
		String picUrl = replaceTags(entity.img, face, uid, nickname);
		return new ShareFullContent(title, content, targetUrl, null, picUrl);
	}

	/** 替换分享内容中的占位符,出错时返回已替换的部分 */
	private static String replaceTags(String content, String face, String uid, String nickname) {
		try {
			content = content.replace("#inickname#", UserSession.getUserEntity().nickname);
			content = content.replace("#iface#", UserSession.getUserEntity().face);
			content = content.replace("#iuid#", UserSession.getUid());
			// A null uid stops after the logged-in user's tags, which leaves #uid#, #face# and
			// #nickname# in place.
			if (uid == null)
				return content;
			content = content.replace("#uid#", uid);
			content = content.replace("#face#", face);
			content = content.replace("#nickname#", nickname);
		} catch (Exception e) {
			LogUtils.logDebug("替换分享内容出错");
		}
		return content;
	}
	
}
