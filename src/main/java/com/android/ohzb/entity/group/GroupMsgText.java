/*
 * Group text message whose body sits in a nested TextMsg holding the content plus color and mark
 * string lists. buildMineTextMsg fills sender fields from UserSession, and isFromMe compares
 * fromUid with the session uid.
 */
package com.android.ohzb.entity.group;

import com.android.ohzb.util.UserSession;

import java.util.List;

/**
 * 群聊文本消息实体
 */

public class GroupMsgText extends BaseGroupMsg {
	public TextMsg textMsg;

	public boolean isFromMe(){
		return fromUid == UserSession.getUidInt();
	}


	public static GroupMsgText buildMineTextMsg(String content,int groupID,String groupName,String groupFace){
		GroupMsgText msg = new GroupMsgText();
		// Taking fromUid from the session makes isFromMe return true for every message built by
		// this method.
		msg.fromUid = UserSession.getUidInt();
		msg.textMsg = new TextMsg();
		msg.textMsg.content = content;
		msg.nickName = UserSession.getUserEntity().nickname;
        msg.level = UserSession.getUserEntity().level;
		msg.groupId = groupID;
		msg.groupName = groupName;
		msg.groupFace = groupFace;
        msg.msgType = MSG_TYPE_TEXT;
		return msg;
	}
	
	public static class TextMsg{
		public String content;
		public List<String> color;
		public List<String> mark;
	}
}
