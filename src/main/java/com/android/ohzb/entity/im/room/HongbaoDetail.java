/*
 * Detail of one red packet, built on a room reply and made Parcelable in three nested levels.
 * HongbaoDetail parcels only its info, HongbaoInfo parcels the packet's own fields followed by its
 * grab list, and each MemberEntity parcels one grab record. At each level, the Parcel constructor
 * must read fields in the order that level's writeToParcel writes them. HongbaoInfo is also the
 * type GettingHongbaoResult uses for its info.
 */
package com.android.ohzb.entity.im.room;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.ohzb.base.BaseEntity.RoomResponse;

import java.util.List;

public class HongbaoDetail extends RoomResponse implements Parcelable{

    public HongbaoInfo info;

    public static class HongbaoInfo implements Parcelable{
        /**
         * Values for the from field, named for a packet sent in a room and one sent in a single
         * chat.
         */
        public static final int FROM_ROOM = 0;
        public static final int FROM_SINGLE = 1;


        public List<MemberEntity> list;
        public String face;
        public int sex;
        public int grabnum;
        public int num;
        public String id;
        public int from, type, uid;
        public String msg, nickname;
        public long useTime;

        /**
         * Reads list last, to match writeTypedList at the end of writeToParcel; num is read after
         * nickname because that is where it is written, not where it is declared.
         */
        protected HongbaoInfo(Parcel in) {
            face = in.readString();
            sex = in.readInt();
            grabnum = in.readInt();
            id = in.readString();
            msg = in.readString();
            nickname = in.readString();
            num = in.readInt();
            from = in.readInt();
            type = in.readInt();
            uid = in.readInt();
            useTime = in.readLong();
            // createTypedArrayList rebuilds each element through MemberEntity.CREATOR; a list
            // written as null comes back as null.
            list = in.createTypedArrayList(MemberEntity.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(face);
            dest.writeInt(sex);
            dest.writeInt(grabnum);
            dest.writeString(id);
            dest.writeString(msg);
            dest.writeString(nickname);
            dest.writeInt(num);
            dest.writeInt(from);
            dest.writeInt(type);
            dest.writeInt(uid);
            dest.writeLong(useTime);
            dest.writeTypedList(list);
        }
        /**
         * Public no-arg constructor for building an info object directly, since the other
         * constructor needs a Parcel.
         */
        public HongbaoInfo(){}

        public static final Creator<HongbaoInfo> CREATOR = new Creator<HongbaoInfo>() {
            @Override
            public HongbaoInfo createFromParcel(Parcel in) {
                return new HongbaoInfo(in);
            }

            @Override
            public HongbaoInfo[] newArray(int size) {
                return new HongbaoInfo[size];
            }
        };

        /**
         * One grab record: who grabbed, when (a string), how much (a float num), an id, and
         * whether it was the lucky grab.
         */
        public static class MemberEntity implements Parcelable {
            public boolean isLucky;
            public String guid;
            public String grabtime;
            public String nickname;
            public String face;
            public int sex ;
            public float num;
            public int id;

            public MemberEntity(){}

            /**
             * Reads in the write order face, sex, grabtime, guid, id, nickname, num, isLucky,
             * which differs from the declaration order.
             */
            protected MemberEntity(Parcel in) {
                face = in.readString();
                sex = in.readInt();
                grabtime = in.readString();
                guid = in.readString();
                id = in.readInt();
                nickname = in.readString();
                num = in.readFloat();
                // isLucky is stored as a byte, 1 for true and 0 for false.
                isLucky = in.readByte()!=0;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(face);
                dest.writeInt(sex);
                dest.writeString(grabtime);
                dest.writeString(guid);
                dest.writeInt(id);
                dest.writeString(nickname);
                dest.writeFloat(num);
                dest.writeByte((byte) (isLucky?1:0));
            }

            /**
             * Used by createTypedArrayList in HongbaoInfo to rebuild each grab record.
             */
            public static final Creator<MemberEntity> CREATOR = new Creator<MemberEntity>() {
                @Override
                public MemberEntity createFromParcel(Parcel in) {
                    return new MemberEntity(in);
                }

                @Override
                public MemberEntity[] newArray(int size) {
                    return new MemberEntity[size];
                }
            };
        }
    }

    /**
     * Restores only info, reading it with HongbaoInfo's class loader so the nested type can be
     * found; an info written as null stays null.
     */
    protected HongbaoDetail(Parcel in) {
        info = in.readParcelable(HongbaoInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only info goes into the parcel, written through HongbaoInfo.writeToParcel.
        dest.writeParcelable(info, flags);
    }

    public static final Creator<HongbaoDetail> CREATOR = new Creator<HongbaoDetail>() {
        @Override
        public HongbaoDetail createFromParcel(Parcel in) {
            return new HongbaoDetail(in);
        }

        @Override
        public HongbaoDetail[] newArray(int size) {
            return new HongbaoDetail[size];
        }
    };
}
