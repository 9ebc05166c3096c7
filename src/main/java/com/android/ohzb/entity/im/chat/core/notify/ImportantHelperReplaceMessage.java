/*
 * Notification that the helper changed important information. Each push item becomes a title
 * paired with a colour and a highlight range, and getColorfulString joins them into one styled
 * block with one line per item.
 */
package com.android.ohzb.entity.im.chat.core.notify;

import android.text.Spannable;

import com.android.ohzb.entity.im.msgpush.YzNotifyMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * 小助手更换了重要信息
 */
public class ImportantHelperReplaceMessage extends NotifyMessage{

    private List<Item<ColorfulSplitItem>> colorfulContent;

    public ImportantHelperReplaceMessage(){
        super();
        setType(NotifyMessage.IMPORTANT_HELPER_REPLACE);
        // Starts empty so the getters return a list even for an object built without a push.
        colorfulContent = new ArrayList<>();
    }

    public ImportantHelperReplaceMessage(YzNotifyMsg.PushInfoEntity entity){
        super(entity);
        setType(NotifyMessage.IMPORTANT_HELPER_REPLACE);
        colorfulContent = new ArrayList<>();
        int size = entity.items.size();
        for (int i = 0 ; i < size ; i ++){
            // getColorfulSplitItem throws if an item's colour string is not a valid hex colour.
            colorfulContent.add(new Item<ColorfulSplitItem>(getName(entity, i), getColorfulSplitItem(entity, i)));
        }
    }

    public List<Item<ColorfulSplitItem>> getcolorfulContent(){
        return colorfulContent;
    }

    public Spannable getColorfulString(){
        return getColorfulString(colorfulContent);
    }
}
