/*
 * Adds only the nested Extra2 type, which is the type of RoomResponse's cv field.
 */
package com.android.ohzb.base.BaseEntity;

public class RoomResponseExt extends RoomResponse {


    public static class Extra2 {
        public Integer a;
    }
}
