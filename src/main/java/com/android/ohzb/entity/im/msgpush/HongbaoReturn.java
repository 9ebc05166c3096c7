/*
 * Private-message payload for a red packet: id, text, int amount, password, sender image and type
 * code.
 */
package com.android.ohzb.entity.im.msgpush;

public class HongbaoReturn extends BaseSingleMsg {
    public String bid;
    public String content;
    public int num;
    public String pwd;
    public String faceimg;
    public int type;
}
