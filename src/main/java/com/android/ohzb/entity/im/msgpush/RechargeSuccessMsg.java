/*
 * Holds diamond twice: a double at the top level and an int inside cv; the two are separate
 * fields.
 */
package com.android.ohzb.entity.im.msgpush;

public class RechargeSuccessMsg {

    public CvEntity cv;
    public double diamond;

    public static class CvEntity {

        public int diamond;
    }
}
