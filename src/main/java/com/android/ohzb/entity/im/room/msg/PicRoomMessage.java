/*
 * Image chat message holding an image key and a read flag; the constructor fixes type to 11.
 */
package com.android.ohzb.entity.im.room.msg;

import com.android.ohzb.base.BaseEntity.TargetUserInfo;

/**
 * 图片信息
 */

public class PicRoomMessage extends TargetUserInfo {

    public String key;//图片的key
    public int read;//是否阅读

    public PicRoomMessage() {
        this.type = 11;
    }
}
