/*
 * Rich-level-up notification that reads up to five push items by position. The reached and next
 * levels come from the items' numeric level field, the next target from an icon and an integer
 * amount, and the two privilege entries from text. The push's time string is stored as well.
 */
package com.android.ohzb.entity.im.chat.core.notify;

import com.android.ohzb.entity.im.msgpush.YzNotifyMsg;

/**
 * 富豪等级升级
 */
public class RichLevelUpMessage extends NotifyMessage{

    private Item<Integer> reached;
    private Item<String> privilege;
    private Item<IconEntity> nextTarget;
    private Item<Integer> richNextLevel;
    private Item<String> privilegeRichNextLevel;
    private String msgTime;

    /**
     * Only the type is set; every item and msgTime stay null.
     */
    public RichLevelUpMessage(){
        setType(NotifyMessage.RICH_LEVEL_UP);
    }

    public RichLevelUpMessage(YzNotifyMsg.PushInfoEntity entity){
        super(entity);
        setType(NotifyMessage.RICH_LEVEL_UP);

        int index = 0;
        int size = entity.items.size();
        if (index < size){
            // The value is the item's level field, not its cont, so the text is unused for this
            // slot.
            reached = new Item<>(entity.items.get(index).name, entity.items.get(index).level);
            index ++;
        }
        if (index < size){
            privilege = new Item<>(entity.items.get(index).name, entity.items.get(index).cont);
            index ++;
        }
        // Same parse as getIconEntity: "diamond" picks the diamond icon and anything else the coin
        // icon, and cont must be an integer or NumberFormatException aborts construction.
        if (index < size){
            IconEntity nextTarget = new IconEntity(getIcon(entity.items.get(index).icon),
                    Integer.parseInt(entity.items.get(index).cont));
            this.nextTarget = new Item<>(entity.items.get(index).name,nextTarget);
            index ++;
        }
        if (index < size){
            // Like reached, the next level comes from the level field.
            this.richNextLevel = new Item<>(entity.items.get(index).name, entity.items.get(index).level);
            index++;
        }

        if (index < size){
            this.privilegeRichNextLevel = new Item<>(entity.items.get(index).name, entity.items.get(index).cont);
        }

        // Set even when items is empty, since it sits outside the position checks.
        msgTime = entity.time;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public Item<Integer> getReached() {
        return reached;
    }

    public void setReached(Item<Integer> reached) {
        this.reached = reached;
    }

    public Item<String> getPrivilege() {
        return privilege;
    }

    public void setPrivilege(Item<String> privilege) {
        this.privilege = privilege;
    }

    public Item<IconEntity> getNextTarget() {
        return nextTarget;
    }

    public void setNextTarget(Item<IconEntity> nextTarget) {
        this.nextTarget = nextTarget;
    }

    public Item<Integer> getRichNextLevel() {
        return richNextLevel;
    }

    public void setRichNextLevel(Item<Integer> richNextLevel) {
        this.richNextLevel = richNextLevel;
    }

    public Item<String> getPrivilegeRichNextLevel() {
        return privilegeRichNextLevel;
    }

    public void setPrivilegeRichNextLevel(Item<String> privilegeRichNextLevel) {
        this.privilegeRichNextLevel = privilegeRichNextLevel;
    }
}
