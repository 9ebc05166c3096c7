/*
 * Classifies a room id by prefix: "100" gives 1, "101" gives 2, anything else gives 3.
 */
package com.android.ohzb.util;

public class RoomTypeResolver {

    public static int resolveRoomType(String roomId) {
        if (roomId.startsWith("100")) return 1;
        if (roomId.startsWith("101")) return 2;
        return 3;
    }
}
