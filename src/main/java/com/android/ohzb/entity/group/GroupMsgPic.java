/*
 * Group picture message that tracks an upload through the four STATE_ constants and a percent
 * value. buildMineGroupPicMsg fills a message from the session user's level and nickname and a
 * PhotoEntity's original path, starting in STATE_START.
 */
package com.android.ohzb.entity.group;

import com.android.ohzb.entity.photo.PhotoEntity;
import com.android.ohzb.util.UserSession;

/**
 * 群聊图片消息实体
 */

public class GroupMsgPic extends BaseGroupMsg {
	public static final int STATE_START = 0;
	public static final int STATE_UPLOADING = 1;
	public static final int STATE_FAIL = 2;
	public static final int STATE_SUCCESS = 3;
	public String uploadPath;
	public String orgPath;
	public String thumbnail;
	public int state;//START(0), UPLOADING(1), FAIL(2), SUCCESS(3);
	public int percent;
	
	public static GroupMsgPic buildMineGroupPicMsg(PhotoEntity entity){
		GroupMsgPic photo = new GroupMsgPic();
        photo.level = UserSession.getUserEntity().level;
		photo.nickName = UserSession.getUserEntity().nickname;
		photo.state = STATE_START;
		photo.orgPath = entity.getOriginalPath();
		// Thumbnail and orgPath both take the entity's original path, so no separate thumbnail
		// file is made here.
		photo.thumbnail = entity.getOriginalPath();
        photo.msgType = MSG_TYPE_PIC;
		return photo;
	}
}
