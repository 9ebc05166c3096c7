/*
 * Recharge-failed notification that reads push items by position into amount, deal order, cause,
 * recharge time and reminder, each as a name/text pair.
 */
package com.android.ohzb.entity.im.chat.core.notify;

import com.android.ohzb.entity.im.msgpush.YzNotifyMsg;

/**
 * 充值失败
 */
public class RechargeFailMessage extends NotifyMessage {
    private Item<String> rechargeMoney;
    private Item<String> dealOrder;
    private Item<String> cause;
    private Item<String> rechargeTime;
    private Item<String> kindlyReminder;

    /**
     * Only the type is set; every item stays null.
     */
    public RechargeFailMessage(){
        setType(NotifyMessage.RECHARGE_FAIL);
    }

    public RechargeFailMessage(YzNotifyMsg.PushInfoEntity entity){
        super(entity);
        // The local type RECHARGE_FAIL (3) is not the push type 4 that selects this class in
        // fromPushInfoEntity.
        setType(NotifyMessage.RECHARGE_FAIL);
        // A push with fewer items fills the leading slots and leaves the rest null; for example,
        // three items set only rechargeMoney, dealOrder and cause.
        int index = 0;
        int size = entity.items.size();
        if (index < size){
            rechargeMoney = new Item<>(getName(entity, index), getContent(entity, index));
            index ++;
        }
        if (index < size){
            dealOrder = new Item<>(getName(entity, index), getContent(entity, index));
            index ++;
        }
        if (index < size) {
            cause = new Item<>(getName(entity, index), getContent(entity, index));
            index ++;
        }
        if (index < size) {
            rechargeTime = new Item<>(getName(entity, index), getContent(entity, index));
            index ++;
        }
        if (index < size){
            kindlyReminder = new Item<>(getName(entity, index), getContent(entity, index));
            index++;
        }
        if (index < size){
            rechargeMoney = new Item<>(getName(entity, index), getContent(entity, index));
        }
    }

    public Item<String> getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(Item<String> rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public Item<String> getDealOrder() {
        return dealOrder;
    }

    public void setDealOrder(Item<String> dealOrder) {
        this.dealOrder = dealOrder;
    }

    public Item<String> getCause() {
        return cause;
    }

    public void setCause(Item<String> cause) {
        this.cause = cause;
    }

    public Item<String> getRechargeTime() {
        return rechargeTime;
    }

    public void setRechargeTime(Item<String> rechargeTime) {
        this.rechargeTime = rechargeTime;
    }

    public Item<String> getKindlyReminder() {
        return kindlyReminder;
    }

    public void setKindlyReminder(Item<String> kindlyReminder) {
        this.kindlyReminder = kindlyReminder;
    }
}
