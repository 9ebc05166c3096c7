/*
 * Private expression message: content text, object key and md5 string.
 */
package com.android.ohzb.entity.im.msgpush;

public class ReceiveSingleExpressionMsg extends BaseSingleMsg {
    public String content;
    public String objkey;
    public String md5;
}
