/*
 * Notice about upgrading a friend group, carrying the content text and the affected uid.
 */
package com.android.ohzb.entity.im.friendnotice;

import com.android.ohzb.base.BaseEntity.BaseFriendNotice;

/**
 * 升级分组
 */
public class NoticeUpgradeSet extends BaseFriendNotice {
    public String content;
    public String uid;
}
