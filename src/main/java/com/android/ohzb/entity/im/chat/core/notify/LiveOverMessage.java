/*
 * Live-ended summary notification that reads up to five push items in fixed positions into
 * duration, receivedZhaiquan, onlookers, added follows and closing tips, each as a name/text pair.
 */
package com.android.ohzb.entity.im.chat.core.notify;

import com.android.ohzb.entity.im.msgpush.YzNotifyMsg;

/**
 * 直播结束
 */
public class LiveOverMessage extends NotifyMessage{

    private String content;
    private Item<String> liveDuration;
    private Item<String> receivedZhaiquan;
    private Item<String> onlookers;
    private Item<String> increasedFollow;
    private Item<String> liveOverTips;

    /**
     * Only the type is set; every item stays null.
     */
    public LiveOverMessage(){
        setType(NotifyMessage.LIVE_OVER);
    }

    public LiveOverMessage(YzNotifyMsg.PushInfoEntity entity){
        super(entity);
        setType(NotifyMessage.LIVE_OVER);
        // Position decides meaning: with three items only liveDuration, receivedZhaiquan and
        // onlookers are set, while increasedFollow and liveOverTips stay null.
        int index = 0;
        int size = entity.items.size();
        if (index < size){
            liveDuration = new Item<>(getName(entity, index), getContent(entity, index));
            index ++;
        }
        if (index < size) {
            receivedZhaiquan = new Item<>(getName(entity, index), getContent(entity, index));
            index ++;
        }
        if (index < size){
            onlookers = new Item<>(getName(entity, index), getContent(entity, index));
            index ++;
        }
        if (index < size){
            increasedFollow = new Item<>(getName(entity, index), getContent(entity, index));
            index++;
        }
        // Fifth and last slot, so there is no increment; any items beyond the fifth are ignored.
        if (index < size){
            liveOverTips = new Item<>(getName(entity, index), getContent(entity, index));
        }
    }

    public Item<String> getLiveDuration() {
        return liveDuration;
    }

    public void setLiveDuration(Item<String> liveDuration) {
        this.liveDuration = liveDuration;
    }

    public Item<String> getReceivedZhaiquan() {
        return receivedZhaiquan;
    }

    public void setReceivedZhaiquan(Item<String> receivedZhaiquan) {
        this.receivedZhaiquan = receivedZhaiquan;
    }

    public Item<String> getOnlookers() {
        return onlookers;
    }

    public void setOnlookers(Item<String> onlookers) {
        this.onlookers = onlookers;
    }

    public Item<String> getIncreasedFollow() {
        return increasedFollow;
    }

    public void setIncreasedFollow(Item<String> increasedFollow) {
        this.increasedFollow = increasedFollow;
    }

    public Item<String> getLiveOverTips() {
        return liveOverTips;
    }

    public void setLiveOverTips(Item<String> liveOverTips) {
        this.liveOverTips = liveOverTips;
    }
}
