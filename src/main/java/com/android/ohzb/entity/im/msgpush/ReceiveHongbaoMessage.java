/*
 * Red-packet message shaped like HongbaoReturn, but with num kept as a float instead of an int.
 */
package com.android.ohzb.entity.im.msgpush;

public class ReceiveHongbaoMessage extends BaseSingleMsg {
    public String bid, content, pwd;
    public float num;
    public int type;
}
