/*
 * Response naming a member, by uid and nickname, who asks for the mic slot at idx.
 */
package com.android.ohzb.entity.im.room;

import com.android.ohzb.base.BaseEntity.BaseResponse;

public class PushSomeoneWantGetMic extends BaseResponse {
    public int idx;        //麦位索引
    public String nickname; //会员昵称
    public long uid;        //会员ID
}
