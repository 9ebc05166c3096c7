/*
 * Response wrapping one CvEntity. CvEntity is a plain holder of a level, a coin count and the
 * current, previous-level and next-level experience ints, each read and written through its own
 * getter and setter.
 */
package com.android.ohzb.entity.zone;

import com.android.ohzb.base.BaseEntity.BaseResponse;

/**
 * 王者的女神值  level	    rs    int	等级
 curexp	rs   int	当前经验
 preexp	rs	int	上级经验
 nextexp	rs    int	下级经验
 coin	    rs    int	金币 rs
 */
public class ZoneMoodEntity extends BaseResponse {
    private CvEntity cv;

    public void setCv(CvEntity cv) {
        this.cv = cv;
    }

    public CvEntity getCv() {
        return cv;
    }

    /**
     * Values are stored exactly as received; nothing checks that preexp, curexp and nextexp are in
     * order or that level matches them.
     */
    public static class CvEntity {
        private int level;
        private int nextexp;
        private int preexp;
        private int coin;
        private int curexp;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getNextexp() {
            return nextexp;
        }

        public void setNextexp(int nextexp) {
            this.nextexp = nextexp;
        }

        public int getPreexp() {
            return preexp;
        }

        public void setPreexp(int preexp) {
            this.preexp = preexp;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setCurexp(int curexp) {
            this.curexp = curexp;
        }

        public int getCoin() {
            return coin;
        }

        public int getCurexp() {
            return curexp;
        }
    }
}
