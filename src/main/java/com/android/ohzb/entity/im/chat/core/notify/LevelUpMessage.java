/*
 * Level-up notification: the first push item becomes the level reached and the second the next
 * level target, both as name/text pairs, plus the push's time string.
 */
package com.android.ohzb.entity.im.chat.core.notify;

import com.android.ohzb.entity.im.msgpush.YzNotifyMsg;

/**
 * 等级升级
 */
public class LevelUpMessage extends NotifyMessage{

    private String msgTime;
    private Item<String> level;
    private Item<String> nextLevelTarget;

    /**
     * Only the type is set; level, nextLevelTarget and msgTime stay null.
     */
    public LevelUpMessage(){
        setType(NotifyMessage.LEVEL_UP);
    }

    public LevelUpMessage(YzNotifyMsg.PushInfoEntity entity){
        super(entity);
        setType(NotifyMessage.LEVEL_UP);
        // Items are read in a fixed order, and each slot is filled only if the push has that many
        // items, so absent slots stay null instead of throwing.
        int index = 0;
        int size = entity.items.size();
        if (index < size){
            level = new Item<>(getName(entity, index), getContent(entity, index));
            index ++;
        }
        if (index < size){
            nextLevelTarget = new Item<>(getName(entity, index), getContent(entity, index));
            index ++;
        }
        msgTime = entity.time;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public Item<String> getLevel() {
        return level;
    }

    public void setLevel(Item<String> level) {
        this.level = level;
    }

    public Item<String> getNextLevelTarget() {
        return nextLevelTarget;
    }

    public void setNextLevelTarget(Item<String> nextLevelTarget) {
        this.nextLevelTarget = nextLevelTarget;
    }
}
