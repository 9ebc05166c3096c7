// Part of the stand-in API server: the room endpoints (open a room for broadcasting, the room
// socket's address, the home lists, follows, a user's card in a room, the recommendation), the
// broadcast marquee, the city of a location, sending gifts, and the watch / push statistics.
// Room state is in RoomStore; pushes go out through RoomServer (room) and ImServer (chat).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static standin.RoomServer.map;

public class RoomApi {

    private final Store store;
    private final RoomStore rooms;
    private final RoomServer roomServer;
    private final ImServer im;
    private static List<JsonObject> cities;

    public RoomApi(Store store, RoomStore rooms, RoomServer roomServer, ImServer im) {
        this.store = store;
        this.rooms = rooms;
        this.roomServer = roomServer;
        this.im = im;
    }

    void register(ApiServer api) {
        api.route("/room/create.html", this::create);
        api.route("/room/enter.html", this::enter);
        api.route("/room/privatelive.html", this::privateLive);
        api.route("/room/home.html", this::home);
        api.route("/room/likelist.html", this::likeList);
        api.route("/room/like.html", r -> follow(r, true));
        api.route("/room/unlike.html", r -> follow(r, false));
        api.route("/room/likes.html", this::followMany);
        api.route("/room/recommend.html", this::recommend);
        api.route("/room/user.html", this::roomUser);
        api.route("/sync/radio.html", r -> {
            Map<String, Object> m = ApiServer.ok();
            m.put("radio", rooms.radio());
            return m;
        });
        api.route("/room/getcitycode.html", this::cityCode);
        api.route("/gift/send.html", this::sendGift);
        api.route("/stat/watchstate.html", this::stat);
        api.route("/stat/pushrate.html", this::stat);
    }

    /** Opens the caller's room for broadcasting (a private one for bossId, if given). */
    private Map<String, Object> create(ApiServer.Request r) {
        Store.User u = r.user();
        if (u == null) {
            return ApiServer.notLoggedIn();
        }
        int bossId = r.getInt("bossId", 0);
        Store.User boss = bossId == 0 ? null : store.user(bossId);
        if (bossId != 0 && (boss == null || bossId == u.uid)) {
            return ApiServer.reply(-1, "对方不存在");
        }
        // Going live needs an accepted real-name approval, a bound phone and an avatar.
        if (u.rnaState != Store.RNA_ACCEPTED) {
            return ApiServer.reply(-61, u.rnaState == Store.RNA_WAITING ? "实名认证审核中" : "请先完成实名认证");
        }
        if (u.phone == null || u.phone.isEmpty()) {
            return ApiServer.reply(-60, "请先绑定手机号");
        }
        if (u.face == null || u.face.isEmpty()) {
            return ApiServer.reply(-11013, "请先上传头像");
        }
        Map<String, Object> m = ApiServer.ok();
        synchronized (rooms) {
            RoomStore.Room room = rooms.room(u.uid);
            if (room.live) {
                roomServer.endLive(room, 0);
            }
            String title = r.get("title") == null ? "" : r.get("title").trim();
            room.title = title.isEmpty() ? u.nickname + "的直播间" : title;
            room.cityCode = r.getInt("city", 0);
            JsonObject city = city(room.cityCode);
            room.city = city == null ? "" : city.get("name").getAsString();
            rooms.prepare(room, u.uid + "_" + System.currentTimeMillis());
            room.livingType = boss == null ? 0 : 1;
            room.bossId = bossId;
            room.roomKey = boss == null ? null : UUID.randomUUID().toString().replace("-", "");
            m.put("url", room.url);
            m.put("vdoid", room.vdoid);
            m.put("livingtype", room.livingType);
            if (boss != null) {
                // The invited user hears of the private live as a chat message (2036).
                im.push(boss.uid, 2036, 0, u.uid, privateLiveInfo(room, u, "roomkey"));
            }
        }
        m.put("ip", "127.0.0.1");
        m.put("port", roomServer.port);
        // Encoder settings: 1 software encoding, resolution index, frame rate, kbps video (initial,
        // min, max, adjusted by the network) and audio.
        m.put("encode", 1);
        m.put("resolution", 1);
        m.put("fr", 15);
        m.put("vbr", 600);
        m.put("minvbr", 300);
        m.put("maxvbr", 800);
        m.put("dynavbr", 1);
        m.put("abr", 48);
        m.put("debug", 0);
        return m;
    }

    /** A private live as the invited user sees it (keys as the chat push or the HTTP reply name them). */
    private Map<String, Object> privateLiveInfo(RoomStore.Room room, Store.User anchor, String keyKey) {
        return map("msgid", room.roomKey, "userinfo", ImServer.userinfo(anchor), "roomId", String.valueOf(room.roomId),
                "title", room.title, "content", anchor.nickname + "邀请你观看私密直播", keyKey, room.roomKey);
    }

    /** The private live the user (touid) holds for the caller, if any. */
    private Map<String, Object> privateLive(ApiServer.Request r) {
        Store.User u = r.user();
        if (u == null) {
            return ApiServer.notLoggedIn();
        }
        Store.User anchor = store.user(r.get("touid"));
        synchronized (rooms) {
            RoomStore.Room room = anchor == null ? null : rooms.room(anchor.uid);
            if (room == null || !room.isPrivate() || room.bossId != u.uid) {
                return ApiServer.reply(-1, "对方没有为你开启私密直播");
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("info", privateLiveInfo(room, anchor, "roomKey"));
            return m;
        }
    }

    /** The room socket's address and the stream to play (empty while the room is not live). */
    private Map<String, Object> enter(ApiServer.Request r) {
        Store.User u = r.user();
        if (u == null) {
            return ApiServer.notLoggedIn();
        }
        synchronized (rooms) {
            RoomStore.Room room = rooms.room(r.getInt("roomId", -1));
            if (room == null) {
                return ApiServer.reply(-1, "房间不存在");
            }
            if (!room.mayEnter(u.uid, r.get("roomKey"))) {
                return ApiServer.reply(-1, "这是私密直播，需要主播邀请才能进入");
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("ip", "127.0.0.1");
            m.put("port", roomServer.port);
            m.put("url", room.live ? room.url : "");
            return m;
        }
    }

    private Map<String, Object> home(ApiServer.Request r) {
        Store.User u = r.user();
        if (u == null) {
            return ApiServer.notLoggedIn();
        }
        int type = r.getInt("type", 2);
        int page = Math.max(1, r.getInt("page", 1));
        int size = Math.max(1, Math.min(100, r.getInt("size", 50)));
        synchronized (rooms) {
            List<Integer> ids = ids(rooms.list(type, u.uid));
            String prefix = type == 3 ? "3-" + u.uid : String.valueOf(type);
            String given = r.get("dataKey");
            List<Integer> kept = rooms.snapshot(given);
            String key;
            List<Integer> order;
            if (page > 1 && kept != null && given.startsWith(prefix + "-")) {
                // Later pages come from the list the first page was cut from.
                key = given;
                order = kept;
            } else {
                key = rooms.snapshot(prefix, ids);
                order = ids;
                if (!key.equals(given)) {
                    // A new list: the client starts again from what it gets.
                    page = 1;
                }
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("dataKey", key);
            m.put("rooms", page(order, page, size));
            m.put("isopen", rooms.list(4, u.uid).isEmpty() ? 0 : 1);
            if (type == 3 && order.isEmpty()) {
                List<Map<String, Object>> recommend = new ArrayList<>();
                for (RoomStore.Room room : rooms.recommend(u.uid)) {
                    Store.User a = store.user(room.roomId);
                    recommend.add(map("uid", a.uid, "nickname", a.nickname, "face", a.face, "level", a.level));
                }
                m.put("recommend", recommend);
            }
            return m;
        }
    }

    /** The rooms a user (touid, or the caller) follows. */
    private Map<String, Object> likeList(ApiServer.Request r) {
        Store.User u = r.user();
        if (u == null) {
            return ApiServer.notLoggedIn();
        }
        Store.User who = r.get("touid") == null ? u : store.user(r.get("touid"));
        if (who == null) {
            return ApiServer.reply(-1, "用户不存在");
        }
        synchronized (rooms) {
            Map<String, Object> m = ApiServer.ok();
            m.put("rooms", page(ids(rooms.list(3, who.uid)), Math.max(1, r.getInt("page", 1)),
                    Math.max(1, Math.min(100, r.getInt("size", 50)))));
            m.put("isopen", rooms.list(4, u.uid).isEmpty() ? 0 : 1);
            return m;
        }
    }

    private Map<String, Object> follow(ApiServer.Request r, boolean follow) {
        Store.User u = r.user();
        if (u == null) {
            return ApiServer.notLoggedIn();
        }
        int roomId = r.getInt("roomId", -1);
        if (rooms.room(roomId) == null) {
            return ApiServer.reply(-1, "房间不存在");
        }
        if (follow && roomId == u.uid) {
            return ApiServer.reply(-1, "不能关注自己");
        }
        if (follow) {
            store.follow(u.uid, roomId);
        } else {
            store.unfollow(u.uid, roomId);
        }
        return ApiServer.ok();
    }

    /** Follows the rooms of several anchors (comma-separated uids). */
    private Map<String, Object> followMany(ApiServer.Request r) {
        Store.User u = r.user();
        if (u == null) {
            return ApiServer.notLoggedIn();
        }
        int followed = 0;
        for (String uid : (r.get("uids") == null ? "" : r.get("uids")).split(",")) {
            Store.User a = store.user(uid.trim());
            if (a != null && a.uid != u.uid && rooms.room(a.uid) != null) {
                store.follow(u.uid, a.uid);
                followed++;
            }
        }
        return followed > 0 ? ApiServer.ok() : ApiServer.reply(-1, "没有可关注的主播");
    }

    /** Another anchor live now, the hottest, to suggest in the room. */
    private Map<String, Object> recommend(ApiServer.Request r) {
        if (r.user() == null) {
            return ApiServer.notLoggedIn();
        }
        int roomId = r.getInt("roomId", -1);
        Store.Family family = store.familyOf(roomId);
        synchronized (rooms) {
            for (RoomStore.Room room : rooms.list(2, 0)) {
                // A room whose anchor has a family suggests another anchor of that family.
                if (room.roomId != roomId && (family == null || family.members.contains(room.roomId))) {
                    Store.User a = store.user(room.roomId);
                    Map<String, Object> m = ApiServer.ok();
                    m.put("user", map("uid", a.uid, "face", a.face, "lev", a.lev, "level", a.level,
                            "nickname", a.nickname, "boss", family != null && family.founder == a.uid ? 1 : 0, "live", 1, "sex", a.sex, "streamUrl", room.url));
                    return m;
                }
            }
        }
        return ApiServer.reply(-2, "暂无推荐");
    }

    /** A user's card as seen by the caller in a room. */
    private Map<String, Object> roomUser(ApiServer.Request r) {
        Store.User me = r.user();
        if (me == null) {
            return ApiServer.notLoggedIn();
        }
        Store.User t = store.user(r.get("touid"));
        if (t == null) {
            return ApiServer.reply(-1, "用户不存在");
        }
        int rich = RankApi.scores(store, true, 0, Long.MAX_VALUE).getOrDefault(t.uid, 0);
        int charm = RankApi.scores(store, false, 0, Long.MAX_VALUE).getOrDefault(t.uid, 0);
        int setId = store.friendSet(me.uid, t.uid);
        Map<String, Object> m = ApiServer.ok();
        synchronized (rooms) {
            RoomStore.Room room = rooms.room(r.getInt("roomId", -1));
            RoomStore.Room own = rooms.room(t.uid);
            m.put("like", store.isFollowing(me.uid, t.uid) ? 1 : 0);
            m.put("likeme", store.followers(t.uid).size());
            m.put("ilike", store.follows(t.uid).size());
            m.put("rich", rich);
            m.put("liveControl", room != null && room.managers.contains(t.uid));
            m.put("gag", room != null && room.muted(t.uid));
            long liveMillis = own.liveMillis + (own.live ? System.currentTimeMillis() - own.liveStart : 0);
            m.put("user", map("uid", t.uid, "face", t.face, "constellation", t.constellation, "sex", t.sex,
                    "nickname", t.nickname, "lev", t.lev, "level", t.level, "roomId", t.uid, "age", t.age,
                    "showTime", hours(liveMillis), "onlineTime", hours(im.onlineMillis(t.uid)),
                    "isfriend", setId > 0 && setId != 666 ? 1 : 0, "charm", charm, "setId", setId));
        }
        return m;
    }

    /** The city nearest to "lat,lng". */
    private Map<String, Object> cityCode(ApiServer.Request r) {
        double lat;
        double lng;
        try {
            String[] parts = r.get("coordinates").split(",");
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (RuntimeException e) {
            return ApiServer.reply(-1, "位置无效");
        }
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonObject c : cities()) {
            double dLat = c.get("lat").getAsDouble() - lat;
            double dLng = (c.get("lng").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
            double d = dLat * dLat + dLng * dLng;
            if (d < bestDistance) {
                bestDistance = d;
                best = c;
            }
        }
        Map<String, Object> m = ApiServer.ok();
        m.put("city", best.get("name").getAsString());
        m.put("cityCode", best.get("cityCode").getAsInt());
        return m;
    }

    private Map<String, Object> sendGift(ApiServer.Request r) {
        Store.User from = r.user();
        if (from == null) {
            return ApiServer.notLoggedIn();
        }
        Store.User to = store.user(r.get("touid"));
        JsonObject gift = gift(r.getInt("gid", 0));
        int num = r.getInt("num", 1);
        boolean isPrivate = r.getInt("isPrivate", 0) == 1;
        int roomId = r.getInt("roomId", 0);
        if (to == null) {
            return ApiServer.reply(-1, "用户不存在");
        }
        if (to.uid == from.uid) {
            return ApiServer.reply(-1, "礼物请赠送给他人");
        }
        if (gift == null || gift.get("status").getAsInt() != 1 || num < 1) {
            return ApiServer.reply(-1, "礼物不存在");
        }
        int currency = gift.get("currency").getAsInt();
        int value = gift.get("price").getAsInt() * num;
        int charm = Integer.parseInt(gift.get("charm").getAsString()) * num;
        Map<String, Object> changed = new LinkedHashMap<>();
        synchronized (store) {
            if (currency == 3) {
                if (from.diamond < value) {
                    return ApiServer.reply(-100, "钻石不足");
                }
                from.diamond -= value;
                changed.put("diamond", from.diamond);
            } else {
                if (from.gold < value) {
                    return ApiServer.reply(-101, "宅币不足");
                }
                from.gold -= value;
                changed.put("coin", from.gold);
            }
            to.bonds += charm;
        }
        Store.GiftRecord record = new Store.GiftRecord();
        record.from = from.uid;
        record.to = to.uid;
        record.gid = gift.get("gid").getAsInt();
        record.num = num;
        record.currency = currency;
        record.value = value;
        record.charm = charm;
        record.roomId = isPrivate ? 0 : roomId;
        record.isPrivate = isPrivate;
        record.time = System.currentTimeMillis();
        store.addGift(record);
        String name = gift.get("name").getAsString();
        // The receiver's chat list hears of every gift as gift news (2032), which opens the gift log.
        im.push(to.uid, 2032, 0, from.uid, map("msgid", UUID.randomUUID().toString(), "userinfo", ImServer.userinfo(from),
                "isFriend", store.friendSet(to.uid, from.uid) > 0 ? 1 : 0, "title", "", "content", "送您" + num + "个" + name));
        if (isPrivate) {
            im.push(to.uid, 2017, 0, from.uid, map("msgid", UUID.randomUUID().toString(), "userinfo", ImServer.userinfo(from),
                    "content", "送给你" + num + "个" + name, "giftid", record.gid, "giftname", name,
                    "icon", gift.get("resource").getAsString(), "num", num, "charm", charm));
        } else {
            synchronized (rooms) {
                RoomStore.Room room = rooms.room(roomId);
                if (room != null) {
                    if (currency == 3) {
                        room.givers.merge(from.uid, value, Integer::sum);
                    }
                    roomServer.toRoom(room, 10043, map("code", 1, "gid", record.gid, "num", num,
                            "fromuser", giftUser(room, from), "touser", giftUser(room, to)), 0);
                    roomServer.toRoom(room, 10040, map("gift", record.gid, "bonds", store.user(room.roomId).bonds,
                            "gold", currency == 2 ? value : 0, "guard", room.guard()), 0);
                }
            }
        }
        if (currency == 3 && value >= RoomStore.RADIO_MIN_VALUE) {
            broadcast(from, to, record, name);
        }
        Map<String, Object> m = ApiServer.ok();
        m.put("cv", map("changed", changed));
        m.put("gifts", receivedGifts(to.uid));
        return m;
    }

    /** A big gift goes on the marquee (/sync/radio.html) and, as 4000, to everyone online. */
    private void broadcast(Store.User from, Store.User to, Store.GiftRecord g, String name) {
        String text = from.nickname + " 送给 " + to.nickname + " " + g.num + "个" + name;
        int toStart = from.nickname.length() + 4;
        List<String> color = new ArrayList<>(List.of("ffcc00", "ffcc00"));
        List<String> mark = new ArrayList<>(List.of("0-" + (from.nickname.length() - 1),
                toStart + "-" + (toStart + to.nickname.length() - 1)));
        Map<String, Object> tips = map("mark", mark, "color", color);
        rooms.addRadio(map("fortype", 1, "radio", "", "content", text, "isactive", 1, "priority", 1,
                "switched", 0, "inter", 5, "tips", tips));
        im.pushToAll(4000, map("msgid", UUID.randomUUID().toString(), "priority", 1, "content", text, "tips", tips,
                "user", map("uid", from.uid, "nickname", from.nickname, "face", from.face, "markname", "",
                        "level", from.level, "age", from.age, "constellation", from.constellation, "sex", from.sex),
                "info", map("content", text, "tips", tips, "gid", g.gid, "roomId", g.roomId)));
    }

    /** The gifts a user has received, one entry per gift with the total. */
    private List<Map<String, Object>> receivedGifts(int uid) {
        Map<Integer, Integer> totals = new LinkedHashMap<>();
        for (Store.GiftRecord g : store.gifts()) {
            if (g.to == uid) {
                totals.merge(g.gid, g.num, Integer::sum);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : totals.entrySet()) {
            JsonObject gift = gift(e.getKey());
            list.add(map("gid", e.getKey(), "total", e.getValue(), "giftName", gift.get("name").getAsString(),
                    "resource", gift.get("resource").getAsString(), "status", gift.get("status").getAsInt(),
                    "price", gift.get("price").getAsFloat()));
        }
        return list;
    }

    private Map<String, Object> giftUser(RoomStore.Room room, Store.User u) {
        return map("uid", String.valueOf(u.uid), "lev", u.lev, "face", u.face, "nickname", u.nickname, "sex", u.sex,
                "age", u.age, "xingzuo", u.constellation, "level", u.level, "isnew", u.isnew, "gag", room.muted(u.uid) ? 1 : 0);
    }

    /** Play and push statistics are accepted from logged-in users; nothing reads them here. */
    private Map<String, Object> stat(ApiServer.Request r) {
        return r.user() == null ? ApiServer.notLoggedIn() : ApiServer.ok();
    }

    private List<Map<String, Object>> page(List<Integer> ids, int page, int size) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(ids.size(), page * size); i++) {
            RoomStore.Room room = rooms.room(ids.get(i));
            if (room != null) {
                list.add(roomEntity(room));
            }
        }
        return list;
    }

    /** A room as the room lists show it. */
    private Map<String, Object> roomEntity(RoomStore.Room room) {
        Store.User a = store.user(room.roomId);
        return map("roomId", room.roomId, "uid", a.uid, "haveMC", room.publicLive() ? 1 : 0, "face", a.face,
                "faceimg", a.face, "nickname", a.nickname, "city", room.city, "introduce", room.title,
                "streamUrl", room.publicLive() ? room.url : "", "age", a.age, "sex", a.sex, "hot", room.viewerCount(),
                "like", room.likes, "level", a.level, "lev", a.lev, "lastLiveTime", room.lastLiveTime);
    }

    private static List<Integer> ids(List<RoomStore.Room> list) {
        List<Integer> ids = new ArrayList<>();
        for (RoomStore.Room room : list) {
            ids.add(room.roomId);
        }
        return ids;
    }

    private static double hours(long millis) {
        return Math.round(millis / 360000.0) / 10.0;
    }

    static JsonObject gift(int gid) {
        for (JsonElement e : HotDataApi.data().getAsJsonArray("gift")) {
            if (e.getAsJsonObject().get("gid").getAsInt() == gid) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject city(int code) {
        for (JsonObject c : cities()) {
            if (c.get("cityCode").getAsInt() == code) {
                return c;
            }
        }
        return null;
    }

    private static synchronized List<JsonObject> cities() {
        if (cities == null) {
            cities = new ArrayList<>();
            JsonObject data = JsonParser.parseReader(new InputStreamReader(
                    RoomApi.class.getResourceAsStream("cities.json"), StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement e : data.getAsJsonArray("cities")) {
                cities.add(e.getAsJsonObject());
            }
        }
        return cities;
    }
}
