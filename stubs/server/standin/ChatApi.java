// Part of the stand-in API server: what the chat screens fetch besides the IM socket: chat picture
// uploads (kept as files that /msg/img/down/ serves), the received-gift log (from the gifts Store
// keeps), the last line of the user's own and followed rooms, and push receipts (to the Operator).
package standin;

import com.google.gson.JsonElement;

import org.apache.commons.codec.digest.DigestUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

class ChatApi {

    static void register(ApiServer api, Store store, RoomStore rooms, Operator operator) {
        api.route("/upload/img.html", r -> {
            byte[] data = r.files.isEmpty() ? null : r.files.values().iterator().next();
            if (r.user() == null) {
                return ApiServer.notLoggedIn();
            }
            if (data == null || data.length == 0) {
                return ApiServer.reply(-1, "上传失败");
            }
            String key = store.putFile(data);
            Map<String, Object> m = ApiServer.ok();
            m.put("imgkey", key);
            m.put("format", data.length > 3 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G' ? "png" : "jpg");
            m.put("imgdownurl", store.url(key));
            m.put("md5", DigestUtils.md5Hex(data));
            return m;
        });
        api.route("/gift/giftrecord.html", r -> {
            Store.User me = r.user();
            if (me == null) {
                return ApiServer.notLoggedIn();
            }
            List<Store.GiftRecord> mine = new ArrayList<>();
            for (Store.GiftRecord g : store.gifts()) {
                if (g.to == me.uid) {
                    mine.add(g);
                }
            }
            Collections.reverse(mine);
            int size = Math.max(1, r.getInt("pageSize", 20));
            int page = Math.max(1, r.getInt("page", 1));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                Store.GiftRecord g = mine.get(i);
                Store.User from = store.user(g.from);
                RoomStore.Room room = g.roomId == 0 ? null : rooms.room(g.roomId);
                // sendType 1: given in a room, 3: given in a private chat.
                list.add(RoomServer.map("logid", mine.size() - i, "uid", from.uid, "nickname", from.nickname,
                        "face", from.face, "sex", from.sex, "age", from.age, "constellation", from.constellation,
                        "level", from.level, "lev", from.lev, "gid", g.gid, "giftName", giftName(g.gid), "num", g.num,
                        "sendType", g.isPrivate ? 3 : 1, "sendTime", time("MM-dd HH:mm", g.time),
                        "roomName", room == null ? "" : roomName(store, room)));
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("list", list);
            m.put("page", page);
            m.put("pageSize", size);
            m.put("totalPage", (mine.size() + size - 1) / size);
            return m;
        });
        api.route("/sync/roommsg.html", r -> {
            Store.User me = r.user();
            if (me == null) {
                return ApiServer.notLoggedIn();
            }
            Map<String, Object> m = ApiServer.ok();
            synchronized (rooms) {
                m.put("myRoom", roomMessage(store, rooms.room(me.uid)));
                List<Map<String, Object>> liked = new ArrayList<>();
                for (int roomId : store.follows(me.uid)) {
                    RoomStore.Room room = rooms.room(roomId);
                    if (room != null) {
                        liked.add(roomMessage(store, room));
                    }
                }
                m.put("likeRoom", liked);
            }
            return m;
        });
        api.route("/data/push.html", r -> {
            if (r.user() == null) {
                return ApiServer.notLoggedIn();
            }
            operator.receipt(r.get("pushId"), r.getInt("type", 0));
            return ApiServer.ok();
        });
    }

    /** A room with its last chat line ("nickname:text", type 1), or none (type 3). */
    private static Map<String, Object> roomMessage(Store store, RoomStore.Room room) {
        Store.User anchor = store.user(room.roomId);
        Map<String, Object> line = room.lastLine;
        long time = line == null ? room.lastLiveTime : room.lastLineTime;
        Object toUid = line == null ? null : line.get("toUid");
        return RoomServer.map("uid", String.valueOf(anchor.uid), "nickname", anchor.nickname, "faceimg", anchor.face,
                "roomId", String.valueOf(room.roomId), "roomName", roomName(store, room),
                "type", line == null ? 3 : 1, "msg", line == null ? "" : line.get("nickname") + ":" + line.get("msg"),
                "touid", toUid == null ? "0" : String.valueOf(toUid),
                "atNickname", toUid == null ? "" : line.get("toNickName"),
                "time", time, "times", time == 0 ? "" : time("MM-dd HH:mm", time), "hot", room.viewerCount(),
                "showType", 2, "haveMC", room.live ? 1 : 0);
    }

    private static String roomName(Store store, RoomStore.Room room) {
        return room.title == null || room.title.isEmpty() ? store.user(room.roomId).nickname : room.title;
    }

    private static String giftName(int gid) {
        for (JsonElement e : HotDataApi.data().getAsJsonArray("gift")) {
            if (e.getAsJsonObject().get("gid").getAsInt() == gid) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    private static String time(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }
}
