/*
 * Plain data holder pairing an acqId with an acqName, both strings, with no behavior of its own.
 */
package com.android.ohzb.entity.yzcontacts;

public class AcqBean {

    public String acqId;
    public String acqName;

}
