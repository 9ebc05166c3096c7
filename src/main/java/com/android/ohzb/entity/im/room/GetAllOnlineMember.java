/*
 * Room reply listing the users online in a room. Each UsersEntity is Parcelable, so a member can
 * be passed between Android components. Two entries compare equal when their uid matches.
 * getPrimary gives a sort key in which the room owner outranks everyone.
 */
package com.android.ohzb.entity.im.room;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.ohzb.base.BaseEntity.RoomResponse;

import java.util.List;

public class GetAllOnlineMember extends RoomResponse {

    public List<UsersEntity> users;

    public static class UsersEntity implements Parcelable {
        public int vt = -1;
        public int age;
        public String face;
        public long gagEndTime;
        public int micidx;
        public String nickname;
        public int sex;
        public int level;
        public long uid;
        public String xingzuo;
        public long enterTime = 0;
        public int gag;
        public int postid;
        public int isnew;

        /**
         * The owner gets Integer.MAX_VALUE, which no int level can exceed, so the owner tops a
         * descending sort; everyone else ranks by level. The int owner is widened to long for the
         * comparison: with owner 1001, uid 1001 gives MAX_VALUE, and uid 1002 with level 12 gives
         * 12.
         */
        public int getPrimary(int owner) {
            return uid == owner ? Integer.MAX_VALUE : level;
        }

        /**
         * Identity is the uid alone, so two entries for the same user with a different nickname,
         * level or mic index count as equal in list lookups and sets.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof UsersEntity) {
                UsersEntity entity = (UsersEntity) o;
                return uid == entity.uid;
            }else
                return false;
        }

        @Override
        public int hashCode() {
            return (int) uid;
        }

        /**
         * level, enterTime and gag are parcelled with the other fields, so they survive
         * unparcelling and both the owner check and the level ranking in getPrimary still work.
         */
        protected UsersEntity(Parcel in) {
            // Each read matches the type and position of its write: reading an int where a long
            // was written shifts every later field.
            vt = in.readInt();
            age = in.readInt();
            face = in.readString();
            gagEndTime = in.readLong();
            micidx = in.readInt();
            nickname = in.readString();
            sex = in.readInt();
            uid = in.readLong();
            xingzuo = in.readString();
            postid  = in.readInt();
            isnew  = in.readInt();
            level = in.readInt();
            enterTime = in.readLong();
            gag = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes vt first and gag last; a new field has to go at the same position here and in
            // the Parcel constructor.
            dest.writeInt(vt);
            dest.writeInt(age);
            dest.writeString(face);
            dest.writeLong(gagEndTime);
            dest.writeInt(micidx);
            dest.writeString(nickname);
            dest.writeInt(sex);
            dest.writeLong(uid);
            dest.writeString(xingzuo);
            dest.writeInt(postid);
            dest.writeInt(isnew);
            dest.writeInt(level);
            dest.writeLong(enterTime);
            dest.writeInt(gag);
        }

        /**
         * Android finds this public static field by its name to rebuild members, including inside
         * typed lists.
         */
        public static final Creator<UsersEntity> CREATOR = new Creator<UsersEntity>() {
            @Override
            public UsersEntity createFromParcel(Parcel in) {
                return new UsersEntity(in);
            }

            @Override
            public UsersEntity[] newArray(int size) {
                return new UsersEntity[size];
            }
        };

    }

}
