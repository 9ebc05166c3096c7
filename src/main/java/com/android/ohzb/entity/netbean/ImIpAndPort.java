/*
 * Reply giving an ip string and an int port.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

// 获取IP 端口
public class ImIpAndPort extends BaseResponse {
    public String ip;
    public int port;
}
