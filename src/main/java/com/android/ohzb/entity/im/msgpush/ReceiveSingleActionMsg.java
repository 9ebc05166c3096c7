/*
 * Private message carrying an int action code, an int nature, content and an md5 string.
 */
package com.android.ohzb.entity.im.msgpush;

public class ReceiveSingleActionMsg extends BaseSingleMsg {
    public String content;
    public int action;
    public String md5;
    public int nature;
}
