/*
 * Emoji chat message built on TargetUserInfo, holding the emoji id and path; the constructor fixes
 * type to 2.
 */
package com.android.ohzb.entity.im.room.msg;

import com.android.ohzb.base.BaseEntity.TargetUserInfo;

/**
 * 表情消息
 */

public class EmojiRoomMessage extends TargetUserInfo {

    public String path;
    public int emojiId;

    public EmojiRoomMessage() {
        this.type = 2;
    }
}
