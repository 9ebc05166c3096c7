/*
 * Read-only model of recommended anchors; the outer class only groups AnchorEntity. AnchorEntity's
 * fields are private and have no setters or constructor, so only reflection, as a JSON parser
 * uses, can set them.
 */
package com.android.ohzb.entity;

/**
 * Recommended anchors, shown as swipe cards.
 */
public class GetReconmmendAnchorList {

    /**
     * One recommended anchor. face is a path under the media host; sex 0 is female.
     */
    public static class AnchorEntity {
        private int uid;
        private String nickname;
        private String face;
        private int level;
        /**
         * Only 0 is documented, as female; other values are passed on as received.
         */
        private int sex;
        private int age;
        private String addr;

        public int getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFace() {
            return face;
        }

        public int getLevel() {
            return level;
        }

        public int getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public String getAddr() {
            return addr;
        }
    }
}
