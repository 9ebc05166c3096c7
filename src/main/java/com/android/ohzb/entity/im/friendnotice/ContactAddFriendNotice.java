/*
 * Notice data for a contact's add-friend event, with public fields named after the keys of the
 * sample payload in the class comment. The top level holds id numbers, a nature code, an image
 * key, content text and a res value. The nested UserEntity holds the sender's profile.
 */
package com.android.ohzb.entity.im.friendnotice;

import com.android.ohzb.base.BaseEntity.BaseFriendNotice;

/**
 * {"rid":0,
 * "user":{
 * "uid":"142",
 * "setid":"235",
 * "reason":"",
 * "roleface":"comincon/head_ic_1.jpg",
 * "from":14,
 * "nickname":"",
 * "rid":0,"face":"comincon/head_ic_1.jpg",
 * "markname":"",
 * "phone":"",
 * "age":18,
 * "sex":2,
 * "constellation":0},
 * "raid":0,
 * "rapid":0,
 * "ratid":0,
 * "nature":1,
 * "imgkey":"",
 * "content":'',
 * "res":[]}
 *
 */
public class ContactAddFriendNotice extends BaseFriendNotice {
    public int rid;
    public UserEntity user;
    public int raid;
    public int rapid;
    public int ratid;
    public int nature;
    public String imgkey;
    public String content;
    public String nickname;
    /**
     * Declared as Object, so res can hold whatever value shape the payload carries, such as the
     * empty array in the sample.
     */
    public Object res;

    public static class UserEntity {
        public String uid;
        public String setid;
        public String reason;
        public String roleface;
        public int from;
        public String nickname;
        /**
         * The user's rid is a String here, while the top-level rid is an int.
         */
        public String rid;
        public String face;
        public String markname;
        public String phone;
        public int age;
        /**
         * Held as a String, although the sample payload shows the number 0 for this key.
         */
        public String constellation;
        public int sex;
    }
}
