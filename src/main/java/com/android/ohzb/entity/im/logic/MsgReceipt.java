/*
 * Notice holding a receipt's target uid (touid) and status, both kept as plain strings.
 */
package com.android.ohzb.entity.im.logic;

import com.android.ohzb.base.BaseEntity.BaseNotice;

public class MsgReceipt extends BaseNotice {
    public String touid;
    public String status;
}
