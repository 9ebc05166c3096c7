/*
 * Reply with three counts: likes, maximum users and current users.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

/**
 * description: 收藏宅邸信息实体 <br/><br/>
 */
public class LikeBarInfo extends BaseResponse {

    public int likeCount;
    public int maxUser;
    public int userCount;
}
