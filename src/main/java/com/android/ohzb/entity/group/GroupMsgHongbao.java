/*
 * Group message that adds integer hongbao type and id fields.
 */
package com.android.ohzb.entity.group;

/**
 * 群聊红包实体类
 */

public class GroupMsgHongbao extends BaseGroupMsg {
    public int hongbaoType;
    public int hongbaoId;
}
