/*
 * Private red-packet message with an id, password, int count, type code and a curcoin value.
 */
package com.android.ohzb.entity.im.msgpush;

public class ReceiveCommandHongbao extends BaseSingleMsg {
    public String bid;
    public String content;
    public int num;
    public String pwd;
    public int type;
    public int curcoin;
}
