/*
 * Text message subclass with no fields of its own. Its builder's constructor runs after
 * SingleTextMessageBuilder's constructor, so 12 is the last value passed to msgType.
 */
package com.android.ohzb.entity.im.chat.core.chat;

/**
 * Description:好友关系等级发生变化
 */
public class SingleRelaShipLevelUpMessage extends SingleTextMessage{



    public SingleRelaShipLevelUpMessage() {
    }

    public SingleRelaShipLevelUpMessage(BaseBuilder builder){
        super(builder);
    }

    public static class SingleRelaShipLevelUpMessageBuilder extends SingleTextMessageBuilder{
        public SingleRelaShipLevelUpMessageBuilder(){
            msgType(12);
        }
    }
}
