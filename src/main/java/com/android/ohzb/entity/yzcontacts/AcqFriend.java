/*
 * Pairs the friend list inherited from FriendsData with one AcqBean describing that group.
 */
package com.android.ohzb.entity.yzcontacts;

public class AcqFriend extends FriendsData {

    public AcqBean acqBean;
}
