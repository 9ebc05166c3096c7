/*
 * Generic notification that keeps the push's time string and turns every push item, in push order,
 * into a titled entry carrying that item's colour string and text.
 */
package com.android.ohzb.entity.im.chat.core.notify;

import com.android.ohzb.entity.im.msgpush.YzNotifyMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用格式：（时间联动）
 */
public class GeneralMessage extends NotifyMessage {

    private String msgTime;
    private List<Item<GeneralContent>> items;

    public GeneralMessage() {
        super();
        // Type 8 matches NotifyMessage.GENERAL_MESSAGE; subclasses such as GetCashMessage
        // overwrite it after this constructor returns.
        setType(8);
    }

    public GeneralMessage(YzNotifyMsg.PushInfoEntity entity){
        super(entity);
        setType(8);
        msgTime = entity.time;
        items = new ArrayList<>();
        for (int i = 0; i < entity.items.size(); i++) {
           // The colour is kept as the raw push string here, unlike getColorfulSplitItem, which
           // parses it.
           items.add(new Item<GeneralContent>(getName(entity, i), new GeneralContent(entity.items.get(i).color ,getContent(entity, i))));
        }
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public List<Item<GeneralContent>> getItems() {
        return items;
    }
}
