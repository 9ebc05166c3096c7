package com.android.ohzb.entity;

import com.android.ohzb.base.BaseEntity.BaseResponse;

/**
 * 实名认证实体类
 */
public class RealNameApproveEntity extends BaseResponse{
}
