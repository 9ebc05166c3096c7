/*
 * Material record holding a name, an id and a resource string, all set together by the constructor
 * and changeable through setters.
 */
package com.android.ohzb.entity.zone;

public class MtrsEntity {
    /**
     * mname	材料名
     */
    private String mname;
    /**
     * material_id	        材料id
     */
    private int mid;
    /**
     * resource	        材料资源
     */
    private String resouce;

    public MtrsEntity(String mname, int mid, String resouce) {
        this.mname = mname;
        this.mid = mid;
        this.resouce = resouce;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setResouce(String resouce) {
        this.resouce = resouce;
    }

    public String getMname() {
        return mname;
    }

    public int getMid() {
        return mid;
    }

    /**
     * The resource field and its accessors are spelled resouce, so code reading it must use that
     * name.
     */
    public String getResouce() {
        return resouce;
    }
}
