/*
 * Base for messages shown on a room screen. A static SparseArray, filled once at class load, maps
 * each room type code from 1 to 17 to its concrete subclass, and getClassByType looks codes up in
 * it. These messages carry no JSON body: the constructor drops any parsed object, buildJson and
 * getJson return null, and RoomBaseMessageBuilder ignores json(), so BaseMessage's constructor
 * takes the initFromBuilder path.
 */
package com.android.ohzb.entity.im.chat.core.base;

import android.util.SparseArray;

import com.android.ohzb.entity.im.chat.core.room.RoomActionMessage;
import com.android.ohzb.entity.im.chat.core.room.RoomBeBanMessage;
import com.android.ohzb.entity.im.chat.core.room.RoomBeKickOutMessage;
import com.android.ohzb.entity.im.chat.core.room.RoomGrabbedHongBaoMessage;
import com.android.ohzb.entity.im.chat.core.room.RoomGrabbedNewerHongBaoMessage;
import com.android.ohzb.entity.im.chat.core.room.RoomHongBaoGrabbedMessage;
import com.android.ohzb.entity.im.chat.core.room.RoomHongbaoGrabbedEmptyMessage;
import com.android.ohzb.entity.im.chat.core.room.RoomNewerHongBaoGrabbedMessage;
import com.android.ohzb.entity.im.chat.core.room.RoomNewerHongBaoMessage;
import com.android.ohzb.entity.im.chat.core.room.RoomTopicChangedMessage;
import com.android.ohzb.entity.im.chat.core.room.RoomUiCommandHongBaoMessage;
import com.android.ohzb.entity.im.chat.core.room.RoomUiExpressionMessage;
import com.android.ohzb.entity.im.chat.core.room.RoomUiHongBaoMessage;
import com.android.ohzb.entity.im.chat.core.room.RoomUiPictureMessage;
import com.android.ohzb.entity.im.chat.core.room.RoomUiSecureTipsMessage;
import com.android.ohzb.entity.im.chat.core.room.RoomUiTextMessage;
import com.android.ohzb.entity.im.chat.core.room.RoomUiTipsMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间界面消息基类，按消息类型查找对应子类
 *
 */
public abstract class RoomUIBaseMessage extends BaseMessage {
    
    /**
     * This is only an initial capacity. Seventeen types are registered below, and SparseArray
     * grows past this size if needed.
     */
    private static final int MSG_TYPE_COUNT = 18;
    private static SparseArray<Class<? extends RoomUIBaseMessage>> childClassMap = new SparseArray<Class<? extends RoomUIBaseMessage>>(MSG_TYPE_COUNT);

    //添加子类要更改MSG_TYPE_COUNT
    public static final int MSG_TYPE_TEXT = 1;
    public static final int MSG_TYPE_EXPRESSION = 2;
    public static final int MSG_TYPE_ACTION = 3;
    public static final int MSG_TYPE_SEND_HONG_BAO = 4;
    public static final int MSG_TYPE_GRABBED_HONG_BAO = 5;
    public static final int MSG_TYPE_HONG_BAO_GRABBED  = 6;
    public static final int MSG_TYPE_SEND_NEWER_HONG_BAO = 7;
    public static final int MSG_TYPE_GRABBED_NEWER_HONG_BAO = 8;
    public static final int MSG_TYPE_NEWER_HONG_BAO_GRABBED = 9;
    public static final int MSG_TYPE_SEND_COMMAND_HONG_BAO = 10;
    
    public static final int MSG_TYPE_PICTURE_MESSAGE = 11; 
    public static final int MSG_TYPE_BE_BAN_MESSAGE = 12; 
    public static final int MSG_TYPE_BE_KICK_OUT_MESSAGE = 13; 
    public static final int MSG_TYPE_TOPIC_CHANGED_MESSAGE = 14;
    public static final int MSG_TYPE_SECURE_TIPS_MESSAGE = 15;
    public static final int MSG_TYPE_HONG_BAO_GRABBED_EMPTY_MESSAGE = 16;
    public static final int MSG_TYPE_TIPS_MESSAGE = 17;
    
    
    static {
        // SparseArray.put replaces an existing key, so a repeated code here would silently
        // overwrite the earlier class.
        childClassMap.put(MSG_TYPE_TEXT, RoomUiTextMessage.class);
        childClassMap.put(MSG_TYPE_EXPRESSION, RoomUiExpressionMessage.class);
        childClassMap.put(MSG_TYPE_ACTION, RoomActionMessage.class);
        childClassMap.put(MSG_TYPE_SEND_HONG_BAO, RoomUiHongBaoMessage.class);
        childClassMap.put(MSG_TYPE_GRABBED_HONG_BAO, RoomGrabbedHongBaoMessage.class);
        childClassMap.put(MSG_TYPE_HONG_BAO_GRABBED, RoomHongBaoGrabbedMessage.class);
        childClassMap.put(MSG_TYPE_SEND_NEWER_HONG_BAO, RoomNewerHongBaoMessage.class);
        childClassMap.put(MSG_TYPE_GRABBED_NEWER_HONG_BAO, RoomGrabbedNewerHongBaoMessage.class);
        childClassMap.put(MSG_TYPE_NEWER_HONG_BAO_GRABBED, RoomNewerHongBaoGrabbedMessage.class);
        childClassMap.put(MSG_TYPE_SEND_COMMAND_HONG_BAO, RoomUiCommandHongBaoMessage.class);
        childClassMap.put(MSG_TYPE_PICTURE_MESSAGE, RoomUiPictureMessage.class);
        childClassMap.put(MSG_TYPE_BE_BAN_MESSAGE, RoomBeBanMessage.class);
        childClassMap.put(MSG_TYPE_BE_KICK_OUT_MESSAGE, RoomBeKickOutMessage.class);
        childClassMap.put(MSG_TYPE_TOPIC_CHANGED_MESSAGE, RoomTopicChangedMessage.class);
        childClassMap.put(MSG_TYPE_SECURE_TIPS_MESSAGE, RoomUiSecureTipsMessage.class);
        childClassMap.put(MSG_TYPE_HONG_BAO_GRABBED_EMPTY_MESSAGE, RoomHongbaoGrabbedEmptyMessage.class);
        childClassMap.put(MSG_TYPE_TIPS_MESSAGE, RoomUiTipsMessage.class);
        
    }
    
    /**
     * Returns null for a code with no entry, such as 0 or 18, so callers must check the result
     * before instantiating.
     */
    public static Class<? extends RoomUIBaseMessage> getClassByType(int type) {
        return childClassMap.get(type);
    }
    
    public RoomUIBaseMessage() {
    }
    
    /**
     * If a plain BaseBuilder holds JSON, the base constructor still parses it and calls
     * updateValueFromJson, and the object is discarded on the next line. With
     * RoomBaseMessageBuilder the text is never stored, so initFromBuilder runs instead.
     */
    public RoomUIBaseMessage(BaseBuilder builder) {
        super(builder);
        json = null;
    }

    /**
     * Not reached through getJson, which is overridden below; a subclass calling it directly gets
     * null.
     */
    @Override
    protected JSONObject buildJson() throws JSONException {
        return null;
    }
    
    /**
     * Always null and skips the dirty check, so toString prints json:null for every room message.
     */
    @Override
    public String getJson() {
        return null;
    }
    
    
    /**
     * BaseBuilder.fromCursor creates a plain BaseBuilder, not this one, so rows read that way keep
     * their json text.
     */
    public static class RoomBaseMessageBuilder extends BaseMessage.BaseBuilder {
        @SuppressWarnings("unchecked")
        @Override
        public <T extends BaseMessage.BaseBuilder> T json(String json) {
            // Returns the builder unchanged without storing the text.
            return (T) this;
        }
    } 
    
}
