/*
 * Notice that a friend has removed you, carrying only its content text.
 */
package com.android.ohzb.entity.im.friendnotice;

import com.android.ohzb.base.BaseEntity.BaseFriendNotice;

/**
 * 好友删除你
 */
public class FriendDeleteYou extends BaseFriendNotice {
    public String content;
}
