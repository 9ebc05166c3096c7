/*
 * Response holder with one user, reusing RoomFamilyMemberEntity.UserEntity for that user's fields.
 */
package com.android.ohzb.entity.room;

import com.android.ohzb.base.BaseEntity.BaseResponse;

public class RoomRecommendAnchorEntity extends BaseResponse {
    public RoomFamilyMemberEntity.UserEntity user;
}
