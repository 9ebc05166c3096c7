/*
 * Carries one gift event for the popup: sender and receiver ids and names, the gift id, name and
 * image, the sender's avatar, a count, two levels and a newer flag. Instances are made through the
 * nested Builder, and code in the same package reads the fields directly. Equality and hashing use
 * only the sender id, receiver id and gift id, so two events for the same gift between the same
 * pair are equal whatever their count.
 */
package com.android.ohzb.ui.view.giftanimation.giftpopup;

public class GiftBean {
    /**
     * The fields are package-visible so the presenter and view in this package can read them
     * without getters. fromUid, toName and giftUrl have no getter at all.
     */
    int giftId;
    String fromUid;
    String toUid;
    String fromName;
    String toName;
    String giftName;
    String giftUrl;
    String headUrl;
    int rarity;
    int animLevel;
    int count;
    boolean newer;

    public int getGiftId() {
        return giftId;
    }

    public String getToUid() {
        return toUid;
    }

    public String getFromName() {
        return fromName;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getRarity() {
        return rarity;
    }

    public int getAnimLevel() {
        return animLevel;
    }

    public int getCount() {
        return count;
    }

    public boolean isNewer() {
        return newer;
    }

    @Override
    public boolean equals(Object o) {
        boolean res = false;

        if (o instanceof GiftBean) {
            GiftBean b = (GiftBean) o;

            // Ids are compared by position, so a gift from A to B does not equal the same gift
            // from B to A. Count, names, urls, levels and the newer flag play no part.
            res = fromUid.equals(b.fromUid) && toUid.equals(b.toUid) && giftId == b.giftId;
        }

        return res;
    }

    @Override
    public int hashCode() {
        // The hash uses fromUid, toUid and giftId, the same fields as equals.
        return fromUid.hashCode() + toUid.hashCode() + giftId;
    }

    @Override
    public String toString() {
        return "GiftBean{" +
                "id=" + giftId +
                ", fromUid='" + fromUid + '\'' +
                ", toUid='" + toUid + '\'' +
                ", num=" + count +
                '}';
    }

    /**
     * Fields left unset keep the Java defaults (0, null, false) in the built bean. Each setter
     * returns this, so calls can be chained in any order.
     */
    public static class Builder{
        private int giftId;
        private String fromUid;
        private String toUid;
        private String fromName;
        private String toName;
        private String giftName;
        private String giftUrl;
        private String headUrl;
        private int rarity;
        private int animLevel;
        private int count;
        private boolean newer;

        public Builder setGiftId(int giftId) {
            this.giftId = giftId;
            return this;
        }

        public Builder setFromUid(String fromUid) {
            this.fromUid = fromUid;
            return this;
        }

        public Builder setToUid(String toUid) {
            this.toUid = toUid;
            return this;
        }

        public Builder setFromName(String fromName) {
            this.fromName = fromName;
            return this;
        }

        public Builder setToName(String toName) {
            this.toName = toName;
            return this;
        }

        public Builder setGiftName(String giftName) {
            this.giftName = giftName;
            return this;
        }

        public Builder setGiftUrl(String giftUrl) {
            this.giftUrl = giftUrl;
            return this;
        }

        public Builder setRarity(int rarity) {
            this.rarity = rarity;
            return this;
        }

        public Builder setAnimLevel(int animLevel) {
            this.animLevel = animLevel;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
            return this;
        }

        public Builder setNewer(boolean newer) {
            this.newer = newer;
            return this;
        }

        /**
         * Each call returns a new GiftBean, so one Builder can produce several beans from the
         * values set so far.
         */
        public GiftBean build(){
            GiftBean giftBean = new GiftBean();

            giftBean.giftId = giftId;
            giftBean.fromUid = fromUid;
            giftBean.toUid = toUid;

            giftBean.fromName = fromName;
            giftBean.toName = toName;
            giftBean.giftName = giftName;
            giftBean.giftUrl = giftUrl;
            // The sender's level (setAnimLevel) is shown as rarity, and the gift's level
            // (setRarity) sets the animation level.
            giftBean.count = count;
            giftBean.rarity = animLevel;
            giftBean.animLevel = rarity;
            giftBean.headUrl = headUrl;
            giftBean.newer = newer;

            return giftBean;
        }
    }
}
