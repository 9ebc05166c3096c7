/*
 * Chat-side user details, with a helper that picks the name to show.
 */
package com.android.ohzb.entity;

import android.text.TextUtils;

public class ChatUserInfoEntity {
	/**用户ID*/
	public long mid;
	/**用户UID*/
	public String uid;
	/**用户昵称*/
	public String nickname;
	/**用户备注姓名*/
	public String remarkName;
	/**用户星座*/
	public String constellation;
	/**用户性别*/
	public int sex;
	/**用户头像*/
	public String face;
	/**用户级别*/
	public int level;
	/**用户年龄*/
	public int age;
	/**好友关系*/
	public boolean isFriend;
	/**黑名单关系*/
	public boolean inBlackList;
	
	public ChatUserInfoEntity() {
		super();
	}
	
	/**
	 * TextUtils.isEmpty treats both null and "" as empty, so a missing or blank-length remark
	 * falls back to nickname. The result can still be null if nickname is unset.
	 */
	public String getDisplayName() {
		if (!TextUtils.isEmpty(remarkName)) {
			return remarkName;
		}else {
			return nickname;
		}
	}

	/**
	 * Fills only five fields. mid, level, age and the other numbers stay 0, and the strings stay
	 * null.
	 */
	public ChatUserInfoEntity(String uid, String nickname, int sex, boolean isFriend, boolean inBlackList) {
		super();
		this.uid = uid;
		this.nickname = nickname;
		this.sex = sex;
		this.isFriend = isFriend;
		this.inBlackList = inBlackList;
	}
}
