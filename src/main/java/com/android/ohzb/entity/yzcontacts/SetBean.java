/*
 * Holds a friend group's name and id; toString prints both.
 */
package com.android.ohzb.entity.yzcontacts;

public class SetBean {
    public String setName;

    public String setId;

    @Override
    public String toString() {
        return "SetBean{" +
                "setName='" + setName + '\'' +
                ", setId='" + setId + '\'' +
                '}';
    }
}
