/*
 * A room card that is the home page's big live card under another name. It passes alwaysLive on to
 * the base class with the arguments in the other order, and setData binds a room with a fixed
 * second argument of 0.
 */
package com.android.ohzb.ui.view;

import android.content.Context;

import com.android.ohzb.entity.RoomEntity;
import com.android.ohzb.ui.view.home_page.HomePageBigLiveItemView;

/**
 * Room card of the room lists: the hot list's big card. With alwaysLive set, a tap always enters
 * the room (as in the hot and new lists); otherwise only a live room is entered and the others
 * open the anchor's zone.
 */
public class RoomItemView extends HomePageBigLiveItemView {

    public RoomItemView(boolean alwaysLive, Context context) {
        super(context, alwaysLive);
    }

    public void setData(RoomEntity roomEntity) {
        bindRoom(roomEntity, 0);
    }
}
