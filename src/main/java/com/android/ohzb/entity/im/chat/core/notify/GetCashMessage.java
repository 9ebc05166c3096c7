/*
 * Cash-withdrawal notification, parsed exactly like GeneralMessage and then retyped to
 * GET_CASH_MESSAGE, overwriting the 8 that the super call set.
 */
package com.android.ohzb.entity.im.chat.core.notify;

import com.android.ohzb.entity.im.msgpush.YzNotifyMsg;

/**
 * 提现申请
 */
public class GetCashMessage extends GeneralMessage {

    public GetCashMessage(){
        super();
        setType(NotifyMessage.GET_CASH_MESSAGE);
    }

    public GetCashMessage(YzNotifyMsg.PushInfoEntity entity) {
        super(entity);
        setType(NotifyMessage.GET_CASH_MESSAGE);
    }
}
