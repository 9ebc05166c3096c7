/*
 * Extends the reply envelope with a msgid string, exposed both as a public field and through a
 * getter.
 */
package com.android.ohzb.base.BaseEntity;

/**
 * A pushed notice: the reply envelope plus the message id that the client acknowledges.
 */
public class BaseNotice extends BaseResponse {
    public String msgid;

    public String getMsgid() {
        return msgid;
    }
}
