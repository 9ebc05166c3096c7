/*
 * Response payload with a group's name, face and numeric id.
 */
package com.android.ohzb.entity.group;

import com.android.ohzb.base.BaseEntity.BaseResponse;

/**
 * 群详情实体
 */
public class GroupDetail extends BaseResponse {
	public String groupName;
	public String groupFace;
	public int groupId;
}
