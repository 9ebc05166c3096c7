/*
 * Reply holding an isJoin int and a manager list of ManagerEntity records. ManagerEntity
 * implements Parcelable. writeToParcel flattens its fields in a fixed order. The protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.android.ohzb.entity.netbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ApplyJoinBarBean extends BaseResponse {
    public int isJoin;
    public ArrayList<ManagerEntity> manager;

    public static class ManagerEntity implements Parcelable {
        public String addr;
        public int age;
        public int barId;
        public int barPost;
        public String birth;
        /**
         * The element type is unknown (List<?>), and neither this list nor mtrs is written to the
         * parcel, so a copy rebuilt from a parcel has both null.
         */
        public List<?> imgs;
        public int campId;
        public int campPost;
        public int charm;
        public String constellation;
        public int diamond;
        public String downurl;
        public int exp;
        public String face;
        public int fatigue;
        public int gold;
        public int isfriend;
        public int level;
        public int lollipop;
        public int maxfatigue;
        public int mid;
        public String mood;
        public String nickname;
        public List<?> mtrs;
        public String phone;
        public String schoolId;
        public String schoolName;
        public int setid;
        public int sex;
        public int showCharm;
        public int uid;

        /**
         * Returns 0 because none of the parcelled fields holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 29 values. Strings go through writeString, which also accepts null, and ints
         * through writeInt. The sequence must match the constructor read for read. Inserting or
         * moving a field in one and not the other shifts every later value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.addr);
            dest.writeInt(this.age);
            dest.writeInt(this.barId);
            dest.writeInt(this.barPost);
            dest.writeString(this.birth);
            dest.writeInt(this.campId);
            dest.writeInt(this.campPost);
            dest.writeInt(this.charm);
            dest.writeString(this.constellation);
            dest.writeInt(this.diamond);
            dest.writeString(this.downurl);
            dest.writeInt(this.exp);
            dest.writeString(this.face);
            dest.writeInt(this.fatigue);
            dest.writeInt(this.gold);
            dest.writeInt(this.isfriend);
            dest.writeInt(this.level);
            dest.writeInt(this.lollipop);
            dest.writeInt(this.maxfatigue);
            dest.writeInt(this.mid);
            dest.writeString(this.mood);
            dest.writeString(this.nickname);
            dest.writeString(this.phone);
            dest.writeString(this.schoolId);
            dest.writeString(this.schoolName);
            dest.writeInt(this.setid);
            dest.writeInt(this.sex);
            dest.writeInt(this.showCharm);
            dest.writeInt(this.uid);
        }

        /**
         * This is the only constructor declared, so there is no implicit no-arg one. It reads each
         * value in the exact order writeToParcel wrote it, and a string written as null reads back
         * as null.
         */
        protected ManagerEntity(Parcel in) {
            this.addr = in.readString();
            this.age = in.readInt();
            this.barId = in.readInt();
            this.barPost = in.readInt();
            this.birth = in.readString();
            this.campId = in.readInt();
            this.campPost = in.readInt();
            this.charm = in.readInt();
            this.constellation = in.readString();
            this.diamond = in.readInt();
            this.downurl = in.readString();
            this.exp = in.readInt();
            this.face = in.readString();
            this.fatigue = in.readInt();
            this.gold = in.readInt();
            this.isfriend = in.readInt();
            this.level = in.readInt();
            this.lollipop = in.readInt();
            this.maxfatigue = in.readInt();
            this.mid = in.readInt();
            this.mood = in.readString();
            this.nickname = in.readString();
            this.phone = in.readString();
            this.schoolId = in.readString();
            this.schoolName = in.readString();
            this.setid = in.readInt();
            this.sex = in.readInt();
            this.showCharm = in.readInt();
            this.uid = in.readInt();
        }

        /**
         * The Parcelable framework looks this field up under the exact name CREATOR.
         * createFromParcel delegates to the protected constructor.
         */
        public static final Parcelable.Creator<ManagerEntity> CREATOR = new Parcelable.Creator<ManagerEntity>() {
            @Override
            public ManagerEntity createFromParcel(Parcel source) {
                return new ManagerEntity(source);
            }

            @Override
            public ManagerEntity[] newArray(int size) {
                return new ManagerEntity[size];
            }
        };
    }
}
