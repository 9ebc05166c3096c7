/*
 * Common fields for group chat messages: sender, level, time and target group, with msgType
 * holding one of the four MSG_TYPE constants.
 */
package com.android.ohzb.entity.group;

import com.android.ohzb.base.BaseEntity.BaseResponse;

/**
 * 群聊消息信息
 */

public class BaseGroupMsg extends BaseResponse {
	public static final int MSG_TYPE_PIC = 0;
    public static final int MSG_TYPE_TEXT = 1;
    public static final int MSG_TYPE_TIPS = 2;
	public static final int MSG_TYPE_LIVE_NOTICE = 3;

	public int fromUid;
	public String nickName;
	public int level;
    /**
     * 0.图片 1.文字 2.tips提示 3.直播通知
     */
    public int msgType;
	public long time;
	public int groupId;
	public String groupName;
	public String groupFace;
}
