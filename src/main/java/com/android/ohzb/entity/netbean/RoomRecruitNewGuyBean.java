/*
 * Extends BaseRoomHomeBean with an int state and a barlist of com.android.ohzb.entity.RoomEntity
 * records.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.entity.RoomEntity;

import java.util.List;

public class RoomRecruitNewGuyBean extends BaseRoomHomeBean {
    public int state;
    public List<RoomEntity> barlist;

}
