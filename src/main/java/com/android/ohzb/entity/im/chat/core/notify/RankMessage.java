/*
 * Shared parsing for leaderboard notifications. Up to four push items, read in order, give the
 * rank, the change (with its raw colour string), the value and a coloured tips line. The fourth
 * item's level field also becomes topLevel. CharmRankMessage only adds its type on top of this.
 */
package com.android.ohzb.entity.im.chat.core.notify;

import android.text.Spannable;

import com.android.ohzb.entity.im.msgpush.YzNotifyMsg;

/**
 * 排行榜
 */
public abstract class RankMessage extends NotifyMessage{

    private Item<String> rank;
    private Item<GeneralContent> change;
    private Item<String> value;
    private Item<ColorfulSplitItem> tips;
    private int topLevel;

    public RankMessage(){
    }

    public RankMessage(YzNotifyMsg.PushInfoEntity entity) {
        super(entity);

        int index = 0;
        int size = entity.items.size();
        if (index < size){
            rank = new Item<>(getName(entity, index), getContent(entity, index));
            index ++;
        }
        if (index < size){
            change = new Item<>(getName(entity, index), new GeneralContent(entity.items.get(index).color ,getContent(entity, index)));
            index ++;
        }
        if (index < size){
            value = new Item<>(getName(entity, index), getContent(entity, index));
            index ++;
        }
        // The fourth slot also supplies topLevel; with fewer than four items, topLevel stays 0 and
        // tips stays null.
        if (index < size){
            tips = new Item<>(getName(entity, index), getColorfulSplitItem(entity, index));
            topLevel = entity.items.get(index).level;
        }
    }

    public Item<String> getRank() {
        return rank;
    }

    public void setRank(Item<String> rank) {
        this.rank = rank;
    }

    public Item<GeneralContent> getChange() {
        return change;
    }

    public void setChange(Item<GeneralContent> change) {
        this.change = change;
    }

    public Item<String> getValue() {
        return value;
    }

    public void setValue(Item<String> value) {
        this.value = value;
    }

    /**
     * Needs tips, which exists only when the push had at least four items.
     */
    public Spannable getColorfulString(){
        return getColorfulString(tips);
    }

    public int getTopLevel() {
        return topLevel;
    }
}
