/*
 * Rank notification whose type is fixed at 6. The push constructor sets it after super(push), so
 * it replaces any type the RankMessage constructor assigned.
 */
package com.android.ohzb.entity.im.chat.core.notify;

import com.android.ohzb.entity.im.msgpush.YzNotifyMsg;

public class RichRankMessage extends RankMessage {

    public RichRankMessage() {
        this.setType(6);
    }

    public RichRankMessage(YzNotifyMsg.PushInfoEntity push) {
        super(push);
        this.setType(6);
    }

}
