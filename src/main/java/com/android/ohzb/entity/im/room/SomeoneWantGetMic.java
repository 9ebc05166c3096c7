/*
 * Carries the slot index, nickname and long uid of a member asking for a mic slot.
 */
package com.android.ohzb.entity.im.room;

import com.android.ohzb.base.BaseEntity.BaseResponse;

/**
 * 某人需要上麦
 */

public class SomeoneWantGetMic extends BaseResponse {
    public int micIdx;//麦位号
    public String nickname;//昵称
    public long uid;
}
