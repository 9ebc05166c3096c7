/*
 * Holds string constants, each equal to a lowercase field name such as to_uid or gift_id, so that
 * code reading or writing message data shares one spelling. The class has only public static final
 * String members and no state or behavior.
 */
package com.android.ohzb.entity.im.chat.core.base;

@SuppressWarnings("all")
public class MessageConstants {
    public static final String STATE = "state";
    public static final String TO_UID = "to_uid";
    public static final String MSG = "msg";
    public static final String KEY = "key";
    public static final String IS_FRIEND = "is_friend";
    public static final String PATH = "path";
    public static final String THUMBNAIL_PATH = "thumbnail_path";
    public static final String OBJECT_PATH = "object_path";
    public static final String MD5 = "md5";
    public static final String SEX = "sex";


    public static final String EMOJI = "emoji";
    public static final String TYPE = "type";
    public static final String SET_ID = "set_id";
    public static final String CONTENT = "content";
    public static final String COMMAND = "command";
    public static final String FACE = "face";
    public static final String NICKNAME = "nickname";
    public static final String TITLE = "title";
    public static final String ICON = "icon";
    public static final String POST = "post";
    public static final String AGE = "age";
    public static final String CHATDAY = "chatday";    
    /**
     * The constant is named COIN but its value is diamond; match data against the value, not the
     * name.
     */
    public static final String COIN = "diamond";
    public static final String NEWER = "newer";   //新手
    public static final String MOOD = "mood";
    public static final String CHARM = "charm";
    public static final String NATURE = "nature";   //气质
    public static final String CONSTELLATION = "constellation";  //星座
    public static final String DURATION = "duration";  //时长
    public static final String NUM = "num";  //数目
    public static final String NAME = "name";
    public static final String PHONE = "phone";
    
    public static final String GIFT_ID = "gift_id";    
    public static final String GIFT_NAME = "gift_name";
    public static final String B_ID = "b_id" ;
    public static final String ANIMATED = "animated" ;
    
    /**
     * OBJKEY and KEY are separate constants with different values, objkey and key, and are not
     * interchangeable.
     */
    public static final String OBJKEY = "objkey";
	public static final String ROTATION = "rotation";
	public static final String ACTION_ID = "action_id";
	

    public static final String ZHAI_ID = "zhai_id";
    public static final String G_UID = "g_uid";
    public static final String G_NICKNAME = "g_nickname";
    public static final String BAR_ID = "bar_id";
    
    /**
     * ROOM_ID and ROOM_KEY share a prefix but name two different fields.
     */
    public static final String ROOM_ID = "room_id";
    public static final String ROOM_KEY = "room_key";
    
}
