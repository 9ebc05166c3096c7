/*
 * Paged member list reply: pi, totalcount and totalpage describe the page, and result holds
 * ZhaiMember records. ZhaiMember is Parcelable, and its writer and reader must stay in step field
 * for field.
 */
package com.android.ohzb.entity.netbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

public class GetZhaiMembers extends BaseResponse {
    public int pi;
    public int totalcount;
    public int totalpage;
    public List<ZhaiMember> result;
    /**
     * Its only constructor takes a Parcel, so there is no implicit no-arg constructor.
     */
    public static class ZhaiMember implements Parcelable{
        public int age;
        public int barPost;
        public int campId;
        public int campPost;
        public String constellation;
        public String faceimg;
        public int level;
        public String nickName;
        public int sex;
        public int uid;
        public String comment;// 申请加入宅邸的申请陈述
        /**
         * isCheck travels in the parcel as a single byte.
         */
        public boolean isCheck;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here is not the declaration order. The constructor below reads in
            // this same order. Adding or moving a field in one place without the other misreads
            // everything after it.
            dest.writeInt(this.uid);
            dest.writeInt(this.campId);
            dest.writeString(this.constellation);
            dest.writeInt(this.sex);
            dest.writeInt(this.level);
            dest.writeInt(this.campPost);
            dest.writeString(this.nickName);
            dest.writeInt(this.age);
            dest.writeString(this.faceimg);
            dest.writeInt(this.barPost);
            dest.writeString(this.comment);
            dest.writeByte(isCheck ? (byte) 1 : (byte) 0);
        }

        protected ZhaiMember(Parcel in) {
            this.uid = in.readInt();
            this.campId = in.readInt();
            this.constellation = in.readString();
            this.sex = in.readInt();
            this.level = in.readInt();
            this.campPost = in.readInt();
            this.nickName = in.readString();
            this.age = in.readInt();
            this.faceimg = in.readString();
            this.barPost = in.readInt();
            this.comment = in.readString();
            // Any nonzero byte reads as true; the writer only writes 1 or 0.
            this.isCheck = in.readByte() != 0;
        }

        /**
         * The Parcelable framework finds this field by the exact name CREATOR.
         */
        public static final Creator<ZhaiMember> CREATOR = new Creator<ZhaiMember>() {
            @Override
            public ZhaiMember createFromParcel(Parcel source) {
                return new ZhaiMember(source);
            }

            @Override
            public ZhaiMember[] newArray(int size) {
                return new ZhaiMember[size];
            }
        };
    }
}
