/*
 * Holds one room's data: id, owner name, hotness, avatar, name, user count, description, type and
 * content. Instances come from RoomBuilder: set fields through its chained setters, then build
 * passes the builder to the public RoomBean constructor, which copies each field. Fields left
 * unset stay null or 0, and nothing is validated.
 */
package com.android.ohzb.entity.yzcontacts;

public class RoomBean  {
    public String barId;
    public String barBossName;
    public int hot;
    public String faceimg;
    public String barName;
    public int barUserCount;
    public String barDesc;
    public int type;
    public String content;

    /**
     * Public, so a RoomBuilder can also be passed in directly; a null builder throws
     * NullPointerException on the first field read.
     */
    public RoomBean(RoomBuilder builder){
        this.barId = builder.barId;
        this.barBossName = builder.barBossName;
        this.hot = builder.hot;
        this.faceimg = builder.faceimg;
        this.barName = builder.barName;
        this.barUserCount = builder.barUserCount;
        this.barDesc = builder.barDesc;
        this.type = builder.type;
        this.content = builder.content;
    }

    /**
     * Every setter returns this so calls chain; the builder stays usable after build, because the
     * RoomBean holds its own copies of the field values.
     */
    public static class RoomBuilder{
        private String barId;
        private String barBossName;
        private int hot;
        private String faceimg;
        private String barName;
        private int barUserCount;
        private String barDesc;
        private int type;
        private String content;

        public RoomBuilder(){

        }

        public RoomBuilder setBarId(String barId){
            this.barId = barId;
            return this;
        }
        public RoomBuilder setBarBossName(String barBossName){
            this.barBossName = barBossName;
            return this;
        }

        public RoomBuilder setHot(int hot){
            this.hot = hot;
            return this;
        }
        public RoomBuilder setFaceimg(String faceimg){
            this.faceimg = faceimg;
            return this;
        }
        public RoomBuilder setBarName(String barName){
            this.barName = barName;
            return this;
        }

        public RoomBuilder setBarUserCount(int barUserCount){
            this.barUserCount = barUserCount;
            return this;
        }

        public RoomBuilder setBarDesc(String barDesc){
            this.barDesc = barDesc;
            return this;
        }

        public RoomBuilder setType(int type){
            this.type = type;
            return this;
        }

        public RoomBuilder setContent(String content){
            this.content = content;
            return this;
        }
        /**
         * Each call makes a new RoomBean from the builder's current values.
         */
        public RoomBean build(){
            return  new RoomBean(this);
        }

    }

}
