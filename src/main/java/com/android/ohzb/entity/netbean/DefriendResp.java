/*
 * Reply listing user ids as strings; the list stays null if never set.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

public class DefriendResp extends BaseResponse {
    // 被删除的好友的用户id的列表。
    public List<String> users;
}
