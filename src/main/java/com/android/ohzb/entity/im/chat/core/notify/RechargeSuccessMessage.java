/*
 * Recharge-succeeded notification that reads up to seven push items by position. The fourth and
 * fifth items carry a currency icon name and an integer amount, parsed into IconEntity; the rest
 * stay name/text pairs. Content is held in this class's own field.
 */
package com.android.ohzb.entity.im.chat.core.notify;

import com.android.ohzb.entity.im.msgpush.YzNotifyMsg;

/**
 * 充值成功
 */
public class RechargeSuccessMessage extends NotifyMessage{

    /**
     * Hides the inherited content field. The overridden getContent and setContent use this copy,
     * so setContent leaves the base field unchanged.
     */
    private String content;
    private Item<String> rechargeMoney;
    private Item<String> rechargeType;
    private Item<String> dealOrder;
    private Item<IconEntity> rechargeDiamond;
    private Item<IconEntity> freeOfCharge;
    private Item<String> chargeTime;
    private Item<String> kindlyReminder;

    /**
     * Only the type is set; content and every item stay null.
     */
    public RechargeSuccessMessage(){
        setType(NotifyMessage.RECHARGE_SUCCESS);
    }

    public RechargeSuccessMessage(YzNotifyMsg.PushInfoEntity entity){
        super(entity);
        setType(NotifyMessage.RECHARGE_SUCCESS);
        // Same value the base constructor stored, so both copies start equal.
        this.content = entity.content;
        int index = 0;
        int size = entity.items.size();
        if (index < size){
            rechargeMoney = new Item<>(getName(entity, index), getContent(entity, index));
            index ++;
        }
        if (index < size){
            rechargeType = new Item<>(getName(entity, index), getContent(entity, index));
            index ++;
        }
        if (index < size){
            dealOrder = new Item<>(getName(entity, index), getContent(entity, index));
            index ++;
        }
        // Fourth item: cont must be an integer and icon non-null, or getIconEntity throws and
        // construction fails.
        if (index < size){
            IconEntity rechargeDiamond = getIconEntity(entity, index);
            this.rechargeDiamond = new Item<>(entity.items.get(index).name,
                    rechargeDiamond);
            index ++;
        }
        // Fifth item, parsed the same way as the fourth.
        if (index < size){
            IconEntity freeOfCharge = getIconEntity(entity, index);
            this.freeOfCharge = new Item<>(entity.items.get(index).name, freeOfCharge);
            index ++;
        }
        // Read directly from the item, with the same result as getName and getContent.
        if (index < size){
            this.chargeTime = new Item<>(entity.items.get(index).name, entity.items.get(index).cont);
            index ++;
        }
        // Seventh and last slot; items past the seventh are ignored.
        if (index < size){
            kindlyReminder = new Item<>(getName(entity, index), getContent(entity, index));
        }
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    public Item<String> getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(Item<String> rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public Item<String> getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(Item<String> rechargeType) {
        this.rechargeType = rechargeType;
    }

    public Item<String> getDealOrder() {
        return dealOrder;
    }

    public void setDealOrder(Item<String> dealOrder) {
        this.dealOrder = dealOrder;
    }

    public Item<IconEntity> getRechargeDiamond() {
        return rechargeDiamond;
    }

    public void setRechargeDiamond(Item<IconEntity> rechargeDiamond) {
        this.rechargeDiamond = rechargeDiamond;
    }

    public Item<String> getKindlyReminder() {
        return kindlyReminder;
    }

    public void setKindlyReminder(Item<String> kindlyReminder) {
        this.kindlyReminder = kindlyReminder;
    }

    public void setFreeOfCharge(Item<IconEntity> freeOfCharge) {
        this.freeOfCharge = freeOfCharge;
    }

    public Item<IconEntity> getFreeOfCharge() {
        return freeOfCharge;
    }

    public Item<String> getChargeTime() {
        return chargeTime;
    }

    public void setChargeTime(Item<String> chargeTime) {
        this.chargeTime = chargeTime;
    }
}
