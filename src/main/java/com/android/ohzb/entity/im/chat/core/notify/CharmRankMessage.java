/*
 * Charm leaderboard notification that reuses RankMessage's item parsing and tags itself
 * CHARM_RANK, which is set after the super call so this type is the one kept.
 */
package com.android.ohzb.entity.im.chat.core.notify;

import com.android.ohzb.entity.im.msgpush.YzNotifyMsg;

/**
 * 魅力排行榜
 */
public class CharmRankMessage extends RankMessage {

    public CharmRankMessage(){
        super();
        setType(NotifyMessage.CHARM_RANK);
    }

    public CharmRankMessage(YzNotifyMsg.PushInfoEntity entity) {
        super(entity);
        setType(NotifyMessage.CHARM_RANK);
    }
}
