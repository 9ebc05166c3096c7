/*
 * Single-field reply holding the setid string returned by the server.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

/**
 * Description：删除好友成功后收到的返回，要记下setid，提交认识申请的时候要用
 * <br/><br/>
 */
public class CancelDefriendResp extends BaseResponse {
    public String setid;
}
