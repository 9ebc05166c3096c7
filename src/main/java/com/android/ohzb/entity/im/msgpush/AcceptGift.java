/*
 * Private-message payload for a gift: text, gift id and name, icon, count and a charm value, plus
 * the sender fields from BaseSingleMsg.
 */
package com.android.ohzb.entity.im.msgpush;

public class AcceptGift extends BaseSingleMsg {

    public String content;
    public int giftid;
    public String giftname;
    public String icon;
    public int num;
    public int charm;
}
