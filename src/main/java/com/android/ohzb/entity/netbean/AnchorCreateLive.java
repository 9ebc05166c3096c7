/*
 * Plain public-field reply for starting a live broadcast: a set of numeric settings, a url, a
 * vdoid, a debug int, and an ip and port pair.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so the fields declared here pass through Java
 * serialization as they are.
 */
public class AnchorCreateLive extends BaseResponse implements Serializable {
    public int encode;
    public int resolution;
    public int fr;
    public int vbr;
    public int minvbr;
    public int maxvbr;
    public int dynavbr;
    public int abr;
    public int livingtype;
    public String url;
    public String vdoid;
    public int debug;
    public String ip;
    public int port;
}
