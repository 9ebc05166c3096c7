// Part of the stand-in API server: what the live room shows beside the live itself. The room
// events banner (/sync/active.html), the Guiren rank and the guard list of a user (/rank/guard.html,
// /zone/showGuards.html, from the diamonds given to them in Store's gift log), the family of the
// room's anchor (/family/list.html), room invites (/room/inv.html, pushed to each invited user as
// IM cid 2012) and a room's members for the member picker (/bar/getBarUserList.html).
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static standin.RoomServer.map;

public class RoomExtrasApi {

    static final int PAGE_SIZE = 20;

    /** An event the room banner shows: its icon, its web page and when the app asks again (s; -1 never). */
    public static class Event {
        public int aid;
        public String icon;
        public String url;
        public int countdown = -1;
    }

    /** The event running now, or null. */
    public volatile Event event;

    private final Store store;
    private final RoomStore rooms;
    private final ImServer im;

    public RoomExtrasApi(Store store, RoomStore rooms, ImServer im) {
        this.store = store;
        this.rooms = rooms;
        this.im = im;
    }

    void register(ApiServer api) {
        api.route("/sync/active.html", this::active);
        api.route("/rank/guard.html", this::guiren);
        api.route("/zone/showGuards.html", this::guards);
        api.route("/family/list.html", this::family);
        api.route("/room/inv.html", this::invite);
        api.route("/bar/getBarUserList.html", this::members);
    }

    private Map<String, Object> active(ApiServer.Request r) {
        if (r.user() == null) {
            return ApiServer.notLoggedIn();
        }
        Event e = event;
        if (e == null) {
            return ApiServer.reply(-2, "暂无活动");
        }
        Map<String, Object> m = ApiServer.ok();
        m.put("aid", e.aid);
        m.put("icon", e.icon);
        m.put("url", e.url);
        m.put("enable", 1);
        m.put("countdown", e.countdown);
        return m;
    }

    /** Who has given the user diamonds, most first: (uid, diamonds). */
    static List<Map.Entry<Integer, Integer>> givers(Store store, int uid) {
        Map<Integer, Integer> totals = new LinkedHashMap<>();
        for (Store.GiftRecord g : store.gifts()) {
            if (g.to == uid && g.currency == 3) {
                totals.merge(g.from, g.value, Integer::sum);
            }
        }
        List<Map.Entry<Integer, Integer>> list = new ArrayList<>(totals.entrySet());
        list.sort(Comparator.comparing((Map.Entry<Integer, Integer> e) -> -e.getValue()));
        return list;
    }

    /** The Guiren rank of a user (touid): the givers, one page (from 1) at a time. */
    private Map<String, Object> guiren(ApiServer.Request r) {
        Store.User me = r.user();
        if (me == null) {
            return ApiServer.notLoggedIn();
        }
        Store.User t = store.user(r.get("touid"));
        if (t == null) {
            return ApiServer.reply(-1, "用户不存在");
        }
        List<Map.Entry<Integer, Integer>> givers = givers(store, t.uid);
        if (givers.isEmpty()) {
            return ApiServer.reply(-7002, "还没有人送礼");
        }
        int page = Math.max(1, r.getInt("page", 1));
        List<Map<String, Object>> list = new ArrayList<>();
        int myrank = 0;
        for (int i = 0; i < givers.size(); i++) {
            Store.User g = store.user(givers.get(i).getKey());
            if (g.uid == me.uid) {
                myrank = i + 1;
            }
            if (i >= (page - 1) * PAGE_SIZE && i < page * PAGE_SIZE) {
                list.add(map("rankId", i + 1, "score", givers.get(i).getValue(), "uid", g.uid, "face", g.face,
                        "nickname", g.nickname, "level", g.level, "lev", g.lev, "age", g.age,
                        "constellation", g.constellation, "sex", g.sex));
            }
        }
        Map<String, Object> m = ApiServer.ok();
        m.put("page", page);
        m.put("myrank", myrank);
        m.put("ranklist", list);
        // The same givers in the same order keep the key; a changed rank gets a new one.
        m.put("datakey", "guard-" + t.uid + "-" + Integer.toHexString(givers.hashCode()));
        return m;
    }

    /** A user's guards: the givers, the top one the guard (flag 2), the others Guiren (1); pages from 0. */
    private Map<String, Object> guards(ApiServer.Request r) {
        if (r.user() == null) {
            return ApiServer.notLoggedIn();
        }
        Store.User t = store.user(r.get("touid"));
        if (t == null) {
            return ApiServer.reply(-1, "用户不存在");
        }
        List<Map.Entry<Integer, Integer>> givers = givers(store, t.uid);
        if (givers.isEmpty()) {
            return ApiServer.reply(-7001, "还没有守护");
        }
        int page = Math.max(0, r.getInt("page", 0));
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = page * PAGE_SIZE; i < Math.min(givers.size(), (page + 1) * PAGE_SIZE); i++) {
            Store.User g = store.user(givers.get(i).getKey());
            data.add(map("uid", String.valueOf(g.uid), "flag", i == 0 ? "2" : "1", "nickname", g.nickname,
                    "level", g.level, "num", givers.get(i).getValue(), "face", g.face));
        }
        Map<String, Object> m = ApiServer.ok();
        m.put("totalpage", (givers.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        m.put("data", data);
        return m;
    }

    /** The members of the family of the room's anchor, the founder first. */
    private Map<String, Object> family(ApiServer.Request r) {
        if (r.user() == null) {
            return ApiServer.notLoggedIn();
        }
        Store.Family f = store.familyOf(r.getInt("roomId", -1));
        if (f == null) {
            return ApiServer.reply(-2, "主播没有家族");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (rooms) {
            for (int uid : new ArrayList<>(f.members)) {
                Store.User a = store.user(uid);
                RoomStore.Room room = rooms.room(uid);
                list.add(map("uid", a.uid, "face", a.face, "lev", a.lev, "level", a.level, "nickname", a.nickname,
                        "boss", uid == f.founder ? 1 : 0, "live", room.publicLive() ? 1 : 0, "sex", a.sex,
                        "streamUrl", room.publicLive() ? room.url : ""));
            }
        }
        Map<String, Object> m = ApiServer.ok();
        m.put("list", list);
        return m;
    }

    /** Invites users (comma-separated uids) into a room; each hears of it as a chat push (2012). */
    private Map<String, Object> invite(ApiServer.Request r) {
        Store.User from = r.user();
        if (from == null) {
            return ApiServer.notLoggedIn();
        }
        RoomStore.Room room = rooms.room(r.getInt("roomId", -1));
        if (room == null) {
            return ApiServer.reply(-1, "房间不存在");
        }
        Store.User anchor = store.user(room.roomId);
        Map<String, Object> info = map("roomName", room.title.isEmpty() ? anchor.nickname : room.title,
                "roomId", room.roomId, "faceimg", anchor.face, "cityCode", room.cityCode, "city", room.city);
        int invited = 0;
        for (String uid : (r.get("uids") == null ? "" : r.get("uids")).split(",")) {
            Store.User to = store.user(uid.trim());
            if (to != null && to.uid != from.uid && store.friendSet(to.uid, from.uid) != 666) {
                im.push(to.uid, 2012, 0, from.uid, map("msgid", UUID.randomUUID().toString(),
                        "userinfo", ImServer.userinfo(from), "room", info, "title", "直播间邀请",
                        "content", from.nickname + "邀请你进入直播间"));
                invited++;
            }
        }
        return invited > 0 ? ApiServer.ok() : ApiServer.reply(-1, "没有可邀请的用户");
    }

    /** A room's members for the picker: its anchor (post 1), then its followers; pages from 1. */
    private Map<String, Object> members(ApiServer.Request r) {
        if (r.user() == null) {
            return ApiServer.notLoggedIn();
        }
        int roomId = r.getInt("barId", -1);
        if (rooms.room(roomId) == null) {
            return ApiServer.reply(-1, "房间不存在");
        }
        List<Integer> uids = new ArrayList<>();
        uids.add(roomId);
        uids.addAll(store.followers(roomId));
        int page = Math.max(1, r.getInt("page", 1));
        List<Map<String, Object>> result = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(uids.size(), page * PAGE_SIZE); i++) {
            Store.User u = store.user(uids.get(i));
            result.add(map("uid", u.uid, "nickName", u.nickname, "faceimg", u.face, "sex", u.sex, "age", u.age,
                    "constellation", u.constellation, "level", u.level, "campId", roomId,
                    "campPost", u.uid == roomId ? 1 : 0, "barPost", 0));
        }
        Map<String, Object> m = ApiServer.ok();
        m.put("pi", page);
        m.put("totalcount", uids.size());
        m.put("totalpage", (uids.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        m.put("result", result);
        return m;
    }
}
