/*
 * Base for in-app notification messages built from a pushed YzNotifyMsg.PushInfoEntity.
 * fromPushInfoEntity picks a subclass from the push type. Each subclass constructor calls the base
 * constructor for time, title and content, sets its own local type code, then reads the push's
 * items list by position through the protected helpers here. The nested Item, IconEntity,
 * ColorfulSplitItem and GeneralContent hold the parsed values, and getColorfulString turns
 * ColorfulSplitItem entries into coloured Spannable text.
 */
package com.android.ohzb.entity.im.chat.core.notify;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.android.ohzb.R;
import com.android.ohzb.entity.im.msgpush.YzNotifyMsg;

import java.util.List;

/**
 * 通知消息的基类
 */
public class NotifyMessage{

    /**
     * Local type codes, separate from the push type numbers switched on in fromPushInfoEntity; for
     * example push type 4 yields RECHARGE_FAIL (3).
     */
    public static final int RICH_LEVEL_UP = 0;      //富豪升级
    public static final int LEVEL_UP = 1;           //等级升级

    public static final int RECHARGE_SUCCESS = 2;  //充值成功和送的钻石
    public static final int RECHARGE_FAIL = 3;      //充值失败
    public static final int IMPORTANT_HELPER_REPLACE = 4;   //小助手更换了重要信息
    public static final int LIVE_OVER = 5;          //直播结束
    public static final int RICH_RANK = 6;          //富豪排行
    public static final int CHARM_RANK = 7;         //魅力排行
    public static final int GENERAL_MESSAGE = 8;    //通用格式

    public static final int GET_CASH_MESSAGE = 9;   //提现申请
    /**
     * One more than the highest code (9), so valid codes run from 0 to MSG_TYPE_COUNT - 1.
     */
    public static final int MSG_TYPE_COUNT = 10;

    private int type;
    protected long time;
    protected String title;
    protected String content;
    protected String msgid;

    public NotifyMessage(){
    }

    /**
     * time comes from topTime; the items list is left for subclasses to parse.
     */
    public NotifyMessage(YzNotifyMsg.PushInfoEntity pushInfoEntity){
        this.time = pushInfoEntity.topTime;
        this.title = pushInfoEntity.title;
        this.content = pushInfoEntity.content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Any value other than "diamond" maps to the coin icon; a null icon throws
     * NullPointerException.
     */
    protected int getIcon(String icon){
        return icon.equals("diamond") ? R.mipmap.icon_currency_diamond : R.mipmap.icon_currency_coin;
    }

    protected String getName(YzNotifyMsg.PushInfoEntity pushInfoEntity, int index){
        return pushInfoEntity.items.get(index).name;
    }

    protected String getContent(YzNotifyMsg.PushInfoEntity pushInfoEntity, int index){
        return pushInfoEntity.items.get(index).cont;
    }

    /**
     * The item's cont must be a decimal integer, otherwise Integer.parseInt throws
     * NumberFormatException.
     */
    protected IconEntity getIconEntity(YzNotifyMsg.PushInfoEntity pushInfoEntity, int index){
        return new IconEntity(
                getIcon(pushInfoEntity.items.get(index).icon),
                Integer.parseInt(pushInfoEntity.items.get(index).cont));
    }

    /**
     * The item's color is hex without a leading '#', for example "FF0000" becomes "#FF0000", and
     * Color.parseColor throws IllegalArgumentException on anything it cannot parse. The item's
     * cont becomes the highlight mark.
     */
    protected ColorfulSplitItem getColorfulSplitItem(YzNotifyMsg.PushInfoEntity pushInfoEntity, int index){
        return new ColorfulSplitItem(Color.parseColor("#" + pushInfoEntity.items.get(index).color),getContent(pushInfoEntity, index));
    }

    /**
     * Puts '\n' between entries but none after the last; an empty list gives an empty builder.
     */
    protected Spannable getColorfulString(List<Item<ColorfulSplitItem>> itemList){
        SpannableStringBuilder string = new SpannableStringBuilder();
        for (int i = 0 ; i < itemList.size() ; i ++){
                string.append(getColorfulString(itemList.get(i)));
                if (i != itemList.size() - 1){
                    string.append('\n');
                }
        }
        return string;
    }

    /**
     * The whole title is shown, and only the mark range gets the colour.
     */
    protected Spannable getColorfulString(Item<ColorfulSplitItem> colorfulSplitItem) {
        SpannableString string = new SpannableString(colorfulSplitItem.title);
        // mark 形如 "start-end"，end 为包含的末位下标
        String[] marks = colorfulSplitItem.content.mark.split("-");
        // A mark not of the form a-b, such as "3" or "1-2-3", leaves the title uncoloured.
        if (marks.length == 2){
            int start = Integer.parseInt(marks[0]);
            // Example: title "Level 12 reached" with mark "6-7" gives start 6 and end 8, so "12"
            // is coloured.
            int end = Integer.parseInt(marks[1]) + 1;
            // A range running past the title, or with start at or after end, is dropped rather
            // than passed to setSpan.
            if (end <= string.length() && start < end)
            string.setSpan(new ForegroundColorSpan(colorfulSplitItem.content.color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return string;
    }

    /**
     * Pairs a display title with its typed value.
     */
    public static class Item<T>{
        public Item(String title, T content){
            this.title = title;
            this.content = content;
        }
        public String title;
        public T content;
    }

    public static class IconEntity{
        public IconEntity(int icon, int num){
            this.icon = icon;
            this.num = num;
        }
        public int icon;
        public int num;
    }

    public static class ColorfulSplitItem{
        public ColorfulSplitItem(int color, String mark){
            this.color = color;
            this.mark = mark;
        }
        public int color;
        public String mark;
    }

    public static class GeneralContent{
        public GeneralContent(String color, String content){
            this.color = color;
            this.content = content;
        }
        public String color;
        public String content;
    }


    /**
     * Push types 4 to 12 and 14 map to subclasses; 13 and every other value return null, so
     * callers must check the result.
     */
    public static NotifyMessage fromPushInfoEntity(YzNotifyMsg.PushInfoEntity pushInfoEntity){
        switch (pushInfoEntity.type){
            case 4:
                return new RechargeFailMessage(pushInfoEntity);
            case 5:
                return new RechargeSuccessMessage(pushInfoEntity);
            case 6:
                return new ImportantHelperReplaceMessage(pushInfoEntity);
            case 7:
                return new LiveOverMessage(pushInfoEntity);
            case 8:
                return new CharmRankMessage(pushInfoEntity);
            case 9:
                return new RichLevelUpMessage(pushInfoEntity);
            case 10:
                return new GeneralMessage(pushInfoEntity);
            case 11:
                return new GetCashMessage(pushInfoEntity);
            case 12:
                return new RichRankMessage(pushInfoEntity);
            case 14:
                return new LevelUpMessage(pushInfoEntity);
        }
        return null;
    }
}
