/*
 * Base for groupings of friends, holding the one public list that subclasses pair with their own
 * descriptor.
 */
package com.android.ohzb.entity.yzcontacts;

import java.util.List;

public abstract class FriendsData {
    public  List<Friend> friends;        //List<Friend>	当前集合内好友
}
