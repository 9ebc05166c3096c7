/*
 * Describes one contact: avatar, nickname, remark name, sex, uid, two level fields, the group
 * (set) the contact belongs to, a draft, age and constellation. Instances come from the no-arg
 * constructor with public fields assigned directly, from Builder, or from a Parcel through
 * CREATOR. writeToParcel and the Parcel constructor must list the same fields in the same order,
 * because Parcel reads are positional. getDisplayName chooses the remark name over the nickname,
 * and clone makes a field-by-field copy through Object.clone.
 */
package com.android.ohzb.entity.yzcontacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.ohzb.util.StringUtils;

public class Friend implements Parcelable,Cloneable {

    /**
     * Values for setId, kept as strings so they must be compared with equals against the ids held
     * in setId.
     */
    public static final String SET_ID_UNKNOWN = "-1";//不知道
    public static final String SET_ID_CLOSE = "1";//亲密好友
    public static final String SET_ID_FRIEND = "2";//朋友
    public static final String SET_ID_FAMILIAR = "3";//熟人
    public static final String SET_ID_NEW_FRIEND = "4";//新认识
    public static final String SET_ID_NO_NAME = "5";
    public static final String SET_ID_DEFRIEND = "666";//取消关注
    public static final String SET_ID_DELETE = "999";//删除好友

    public String faceImg;// 头像
    public String nickName;// 昵称
    public int sex;//性别
    public String uid;
    public int level;//用户等级

    public String remarkName;// 备注名
    public String setId;//所在分组的uid
    public String setName;//所在分组的名字
    public String draft;//草稿
    public long themeStartTime;//主题开始时间
    public int age;// 年龄
    public String constellation;// 星座
    /**
     * Separate from level; Builder sets the two independently through setLev and setLevel.
     */
    public int lev; //原来的用户等级
    /**
     * Reads in exactly the order writeToParcel writes: faceImg, nickName, remarkName, sex, setId,
     * setName, uid, draft, themeStartTime, age, constellation, level; adding or moving a field
     * means changing both methods together, or every later read gets the wrong value.
     */
    protected Friend(Parcel in) {
        faceImg = in.readString();
        nickName = in.readString();
        remarkName = in.readString();
        sex = in.readInt();
        setId = in.readString();
        setName = in.readString();
        uid = in.readString();
        draft = in.readString();
        themeStartTime = in.readLong();
        age = in.readInt();
        constellation = in.readString();
        level = in.readInt();
    }

    /**
     * Leaves every field at its default, null or 0, for callers that assign the public fields
     * directly.
     */
    public Friend() {

    }

    /**
     * 获取用户的展示名称
     *
     * @return 优先返回备注，没有备注的时候返回昵称
     */
    public String getDisplayName() {
        // Falls back to nickName, which may itself be null.
        String result = nickName;
        // Example: remarkName "Bob" with nickName "b01" returns "Bob"; when StringUtils.isNotBlank
        // returns false for remarkName, "b01" is returned.
        if (StringUtils.isNotBlank(remarkName)) {
            result = remarkName;
        }
        return result;
    }

    @Override
    public String toString() {
        // Leaves out draft, themeStartTime, age, constellation and lev.
        return "Friend{" +
                "faceImg='" + faceImg + '\'' +
                ", nickName='" + nickName + '\'' +
                ", remarkName='" + remarkName + '\'' +
                ", sex=" + sex +
                ", setId='" + setId + '\'' +
                ", setName='" + setName + '\'' +
                ", uid='" + uid + '\'' +
                ", level='" + level + '\'' +
                '}';
    }

    /**
     * Collects values through setters that each return this, so calls chain, then passes itself to
     * the private Friend(Builder) constructor; fields never set keep their defaults.
     */
    public static class Builder {

        private String faceImg;// 头像
        private String nickName;// 昵称
        private String remarkName;// 备注名
        private int sex;// 性别
        private String setId;
        private String setName;
        private String draft;//草稿
        private String uid;
        private long themeStartTime;//主题开始时间
        private int age;// 年龄
        private String constellation;// 星座
        private int level;
        private int lev;

        public Builder setFaceImg(String faceImg) {
            this.faceImg = faceImg;
            return this;
        }

        public Builder setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public Builder setRemarkName(String remarkName) {
            this.remarkName = remarkName;
            return this;
        }

        public Builder setSex(int sex) {
            this.sex = sex;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setLev(int lev) {
            this.lev = lev;
            return this;
        }


        public Builder setSetId(String setId) {
            this.setId = setId;
            return this;
        }

        public Builder setSetName(String setName) {
            this.setName = setName;
            return this;
        }

        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder setThemeStartTime(long themeStartTime) {
            this.themeStartTime = themeStartTime;
            return this;
        }

        public Builder setAge(int age) {
            this.age = age;
            return this;
        }

        public Builder setConstellation(String constellation) {
            this.constellation = constellation;
            return this;
        }

        /**
         * Each call makes a new Friend from the builder's current values, so one Builder can
         * produce several instances.
         */
        public Friend build() {
            return new Friend(this);
        }
    }

    /**
     * Copies every builder field as is, including lev and draft, with no validation; a null uid or
     * name passes straight through.
     */
    private Friend(Builder builder) {
        faceImg = builder.faceImg;
        nickName = builder.nickName;
        remarkName = builder.remarkName;
        sex = builder.sex;
        setId = builder.setId;
        setName = builder.setName;
        draft = builder.draft;
        uid = builder.uid;
        themeStartTime = builder.themeStartTime;
        age = builder.age;
        lev = builder.lev;
        level = builder.level;
        constellation = builder.constellation;

    }

    /**
     * Required by Parcelable: the platform calls createFromParcel to rebuild a Friend through the
     * Parcel constructor, and newArray to allocate typed arrays.
     */
    public static final Creator<Friend> CREATOR = new Creator<Friend>() {
        @Override
        public Friend createFromParcel(Parcel in) {
            return new Friend(in);
        }

        @Override
        public Friend[] newArray(int size) {
            return new Friend[size];
        }
    };

    /**
     * Object.clone copies each field, so the copy holds the same String instances as the original
     * and its own copies of the primitive fields.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the Parcel constructor's read order, field for field.
        dest.writeString(faceImg);
        dest.writeString(nickName);
        dest.writeString(remarkName);
        dest.writeInt(sex);
        dest.writeString(setId);
        dest.writeString(setName);
        dest.writeString(uid);
        dest.writeString(draft);
        dest.writeLong(themeStartTime);
        dest.writeInt(age);
        dest.writeString(constellation);
        dest.writeInt(level);
    }
}
