/*
 * Reply carrying a barId plus an ip and port pair.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

//这个是 抢新手红包，抢钻石红包的返回实体
public class NewerOrDiamondPacketResp extends BaseResponse {
    public int barId;
    public String ip;
    public int port;
}
