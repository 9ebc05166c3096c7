/*
 * Pairs a SetBean with its friend list.
 */
package com.android.ohzb.entity.yzcontacts;

public class SetFriend extends FriendsData {
    public SetBean setBean;

    @Override
    public String toString() {
        // Throws NullPointerException if setBean is null; a null list counts as 0 friends.
        return setBean.toString() + "好友数据量：" + (friends == null ? 0 : friends.size());
    }
}
