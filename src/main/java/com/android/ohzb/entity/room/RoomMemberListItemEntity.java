/*
 * Response holder with three independent lists of RoomMemberEntity: boss, memberList and
 * managerList. The outer class is not Parcelable, but each RoomMemberEntity is. Its writeToParcel
 * writes ten fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order.
 */
package com.android.ohzb.entity.room;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

public class RoomMemberListItemEntity extends BaseResponse {
    /**
     * boss is a List like the other two, so it can hold any number of entries, including none, and
     * it is null until set.
     */
    private List<RoomMemberEntity> boss;

    public List<RoomMemberEntity> getBoss() {
        return boss;
    }

    public void setBoss(List<RoomMemberEntity> boss) {
        this.boss = boss;
    }

    public List<RoomMemberEntity> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<RoomMemberEntity> memberList) {
        this.memberList = memberList;
    }

    public List<RoomMemberEntity> getManagerList() {
        return managerList;
    }

    public void setManagerList(List<RoomMemberEntity> managerList) {
        this.managerList = managerList;
    }

    private List<RoomMemberEntity> memberList;

    private List<RoomMemberEntity> managerList;

    /**
     * Parcelable member record whose only declared constructor takes a Parcel and is protected, so
     * code outside the package and its subclasses gets instances through CREATOR.
     */
    public static class RoomMemberEntity implements Parcelable {
        private int uid;

        /**
         * Reads uid, sex, post, level, nickName, faceimg, barName, activity, age and constellation
         * in the order writeToParcel writes them. Each read must line up with its write, or later
         * fields get the wrong data, for example an int read where a string was written.
         */
        protected RoomMemberEntity(Parcel in) {
            uid = in.readInt();
            sex = in.readInt();
            post = in.readInt();
            level = in.readInt();
            nickName = in.readString();
            faceimg = in.readString();
            barName = in.readString();
            activity = in.readInt();
            age = in.readInt();
            constellation = in.readString();
        }

        /**
         * createFromParcel hands off to the Parcel constructor, and newArray returns an array of
         * nulls of the given size.
         */
        public static final Creator<RoomMemberEntity> CREATOR = new Creator<RoomMemberEntity>() {
            @Override
            public RoomMemberEntity createFromParcel(Parcel in) {
                return new RoomMemberEntity(in);
            }

            @Override
            public RoomMemberEntity[] newArray(int size) {
                return new RoomMemberEntity[size];
            }
        };

        public String getConstellation() {
            return constellation;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        /**
         * constellation is the last value written to and read from the parcel.
         */
        private String constellation;
        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        private int age;
        private int sex;
        private int post;
        private int level;
        private String nickName;
        private String faceimg;
        private String barName;
        private int activity;



        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setPost(int post) {
            this.post = post;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getFaceimg() {
            return faceimg;
        }

        public void setFaceimg(String faceimg) {
            this.faceimg = faceimg;
        }

        public void setBarName(String barName) {
            this.barName = barName;
        }

        public void setActivity(int activity) {
            this.activity = activity;
        }

        public int getUid() {
            return uid;
        }

        public int getSex() {
            return sex;
        }

        public int getPost() {
            return post;
        }

        public int getLevel() {
            return level;
        }

        public String getNickName() {
            return nickName;
        }

        public String getBarName() {
            return barName;
        }

        public int getActivity() {
            return activity;
        }

        @Override
        public int describeContents() {
            // Returns 0, so no file descriptors are reported among the written fields.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order here is the contract with the Parcel constructor. Adding a field means
            // adding both a write and a read at the same position, for example appending each one
            // after constellation.
            dest.writeInt(uid);
            dest.writeInt(sex);
            dest.writeInt(post);
            dest.writeInt(level);
            // writeString and readString round-trip a null, so null strings survive the parcel.
            dest.writeString(nickName);
            dest.writeString(faceimg);
            dest.writeString(barName);
            dest.writeInt(activity);
            dest.writeInt(age);
            dest.writeString(constellation);
        }
    }
}
