// Part of the stand-in API server: the personal zone. A user's zone page (own and as another user
// sees it), the album (upload, set as avatar, delete), profile edits (avatar, nickname, sex,
// birthday with the age and constellation it gives, region, school from schools.json beside it,
// mood), fans, reports, the gifts received (from Store's gift log) and the gift warehouse: a
// received gift is kept KEEP_MILLIS from when it was given, then it is overdue; either kind sells
// for its charm in diamonds, which the seller is credited. Image paths are relative to the hosts
// the app puts before them.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.RoomServer.map;

public class ZoneApi {

    /** How long a received gift stays in the warehouse before it is overdue. */
    public static final long KEEP_MILLIS = 7 * 24 * 3600 * 1000L;
    static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /** The first day of each month's second sign (the one the month ends in). */
    static final int[] CONSTELLATION_DAY = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private final Store store;
    private final RoomStore rooms;
    /** Each user's album, newest first: paths as /zone/upload/img.html answered them. */
    private final Map<Integer, List<String>> albums = new HashMap<>();
    private final Map<Integer, String> moods = new HashMap<>();
    private final Map<Integer, JsonObject> schools = new HashMap<>();
    /** Reports: reporter, reported uid, reason, content. */
    public final List<String[]> reports = new ArrayList<>();
    private final Set<Store.GiftRecord> sold = Collections.newSetFromMap(new IdentityHashMap<>());
    private static List<JsonObject> schoolList;

    public ZoneApi(Store store, RoomStore rooms) {
        this.store = store;
        this.rooms = rooms;
    }

    void register(ApiServer api) {
        api.route("/zone/own_v2.html", r -> r.user() == null ? ApiServer.notLoggedIn() : zone(r.user(), r.user()));
        api.route("/zone/other_v2.html", r -> {
            Store.User other = store.user(r.get("touid"));
            return r.user() == null ? ApiServer.notLoggedIn() : other == null ? ApiServer.reply(-1, "用户不存在") : zone(r.user(), other);
        });
        api.route("/zone/upload/img.html", r -> upload(r, false));
        api.route("/zone/setting/img/face.html", this::setFace);
        api.route("/zone/delete/img.html", this::deleteImage);
        api.route("/zone/upload/face.html", r -> upload(r, true));
        api.route("/user/upnickname.html", r -> edit(r, "nickname"));
        api.route("/user/upsex.html", r -> edit(r, "sex"));
        api.route("/user/upuserinfo.html", r -> edit(r, "info"));
        api.route("/user/updateschool.html", r -> edit(r, "school"));
        api.route("/zone/setmood.html", r -> edit(r, "mood"));
        api.route("/school/search.html", this::searchSchool);
        api.route("/room/likeme.html", this::fans);
        api.route("/user/userexpose.html", this::report);
        api.route("/zone/showGifts.html", this::receivedGifts);
        api.route("/gift/usergift.html", this::warehouse);
        api.route("/gift/sell.html", this::sell);
    }

    private synchronized List<String> album(int uid) {
        return albums.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    /** A user's zone as the viewer sees it (the viewer may be the user). */
    private Map<String, Object> zone(Store.User viewer, Store.User u) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("roomId", u.roomId);
        d.put("uid", u.uid);
        d.put("rich", RankApi.scores(store, true, 0, Long.MAX_VALUE).getOrDefault(u.uid, 0));
        d.put("charm", RankApi.scores(store, false, 0, Long.MAX_VALUE).getOrDefault(u.uid, 0));
        d.put("lev", u.lev);
        d.put("level", u.level);
        synchronized (rooms) {
            RoomStore.Room room = rooms.room(u.uid);
            d.put("showTime", (room.liveMillis + (room.live ? System.currentTimeMillis() - room.liveStart : 0)) / 1000);
            d.put("isLive", room.publicLive() ? 1 : 0);
            d.put("streamUrl", room.publicLive() ? room.url : "");
        }
        d.put("follow", store.followers(u.roomId).size());
        d.put("like", store.follows(u.uid).size());
        d.put("gifts", gifts(u.uid, null));
        // The guard is the user who has given this user the most diamonds.
        List<Map.Entry<Integer, Integer>> givers = RoomExtrasApi.givers(store, u.uid);
        Store.User guard = givers.isEmpty() ? null : store.user(givers.get(0).getKey());
        d.put("guard", guard == null ? null : map("face", guard.face, "level", guard.level));
        d.put("richGuard", guard == null ? null : map("face", guard.face, "level", guard.level));
        d.put("diamond", u.diamond);
        d.put("gold", u.gold);
        d.put("bonds", u.bonds);
        synchronized (this) {
            d.put("imgs", new ArrayList<>(album(u.uid)));
        }
        d.put("face", u.face);
        d.put("nickname", u.nickname);
        d.put("markName", store.markname(viewer.uid, u.uid));
        d.put("sex", u.sex);
        d.put("age", u.age);
        d.put("addr", u.addr);
        d.put("constellation", u.constellation);
        int setId = store.friendSet(viewer.uid, u.uid);
        d.put("isfriend", setId > 0 && setId != 666 ? 1 : 0);
        d.put("black", setId == 666 ? 1 : 0);
        d.put("isLike", store.isFollowing(viewer.uid, u.roomId) ? 1 : 0);
        Map<String, Object> m = ApiServer.ok();
        m.put("data", d);
        return m;
    }

    /** Keeps an uploaded photo ("file") in the album, or (face) as the avatar; answers its path. */
    private Map<String, Object> upload(ApiServer.Request r, boolean face) {
        Store.User u = r.user();
        if (u == null) {
            return ApiServer.notLoggedIn();
        }
        byte[] file = r.files.get("file");
        if (file == null || file.length == 0) {
            return ApiServer.reply(-1, "请选择图片");
        }
        String path = "/msg/img/down/" + store.putFile(file);
        if (face) {
            u.face = path;
        } else {
            synchronized (this) {
                album(u.uid).add(0, path);
            }
        }
        Map<String, Object> m = ApiServer.ok();
        m.put("path", path);
        return m;
    }

    /** Makes a photo of the album (path, or its thumbnail path_mini) the avatar. */
    private Map<String, Object> setFace(ApiServer.Request r) {
        Store.User u = r.user();
        if (u == null) {
            return ApiServer.notLoggedIn();
        }
        String path = r.get("path") == null ? "" : r.get("path");
        synchronized (this) {
            if (!album(u.uid).contains(path.replaceFirst("_mini$", ""))) {
                return ApiServer.reply(-1, "相册里没有这张照片");
            }
        }
        u.face = path;
        return ApiServer.ok();
    }

    private Map<String, Object> deleteImage(ApiServer.Request r) {
        Store.User u = r.user();
        if (u == null) {
            return ApiServer.notLoggedIn();
        }
        synchronized (this) {
            return album(u.uid).remove(r.get("path")) ? ApiServer.ok() : ApiServer.reply(-1, "相册里没有这张照片");
        }
    }

    /** One profile edit; the answer carries the profile as it is now. */
    private Map<String, Object> edit(ApiServer.Request r, String what) {
        Store.User u = r.user();
        if (u == null) {
            return ApiServer.notLoggedIn();
        }
        synchronized (this) {
            switch (what) {
                case "nickname":
                    String nickname = r.get("nickname") == null ? "" : r.get("nickname").trim();
                    if (nickname.isEmpty()) {
                        return ApiServer.reply(-1, "昵称不能为空");
                    }
                    u.nickname = nickname;
                    break;
                case "sex":
                    int sex = r.getInt("sex", -1);
                    if (sex != 0 && sex != 1) {
                        return ApiServer.reply(-3, "参数错误");
                    }
                    u.sex = sex;
                    break;
                case "info":
                    if (r.get("birth") != null) {
                        LocalDate birth;
                        try {
                            int[] ymd = Arrays.stream(r.get("birth").split("-")).mapToInt(Integer::parseInt).toArray();
                            birth = LocalDate.of(ymd[0], ymd[1], ymd[2]);
                        } catch (RuntimeException e) {
                            return ApiServer.reply(-3, "生日格式不正确");
                        }
                        u.birth = r.get("birth");
                        u.age = Period.between(birth, LocalDate.now()).getYears();
                        int month = birth.getMonthValue();
                        u.constellation = CONSTELLATIONS[birth.getDayOfMonth() >= CONSTELLATION_DAY[month - 1] ? month : month - 1];
                    }
                    if (r.get("addr") != null) {
                        u.addr = r.get("addr");
                    }
                    break;
                case "school":
                    JsonObject school = null;
                    for (JsonObject s : schools()) {
                        if (s.get("id").getAsString().equals(r.get("schoolId"))) {
                            school = s;
                        }
                    }
                    if (school == null) {
                        return ApiServer.reply(-1, "学校不存在");
                    }
                    schools.put(u.uid, school);
                    break;
                default:
                    moods.put(u.uid, r.get("mood") == null ? "" : r.get("mood"));
            }
            JsonObject school = schools.get(u.uid);
            Map<String, Object> m = ApiServer.ok();
            m.put("user", map("uid", u.uid, "nickname", u.nickname, "face", u.face, "sex", u.sex, "birth", u.birth,
                    "age", u.age, "constellation", u.constellation, "addr", u.addr, "level", u.level,
                    "diamond", u.diamond, "gold", u.gold, "mood", moods.getOrDefault(u.uid, ""),
                    "schoolId", school == null ? "" : school.get("id").getAsString(),
                    "schoolName", school == null ? "" : school.get("name").getAsString()));
            return m;
        }
    }

    private static synchronized List<JsonObject> schools() {
        if (schoolList == null) {
            schoolList = new ArrayList<>();
            JsonObject data = JsonParser.parseReader(new InputStreamReader(
                    ZoneApi.class.getResourceAsStream("schools.json"), StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement e : data.getAsJsonArray("schools")) {
                schoolList.add(e.getAsJsonObject());
            }
        }
        return schoolList;
    }

    /** The schools whose name or address holds the keyword. */
    private Map<String, Object> searchSchool(ApiServer.Request r) {
        if (r.user() == null) {
            return ApiServer.notLoggedIn();
        }
        String keyword = r.get("keyword") == null ? "" : r.get("keyword").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : schools()) {
            if (!keyword.isEmpty() && (s.get("name").getAsString().contains(keyword)
                    || s.get("address").getAsString().contains(keyword))) {
                found.add(s);
            }
        }
        Map<String, Object> m = ApiServer.ok();
        m.put("data", found);
        return m;
    }

    /** The users who follow a user's room, one page (from 1) at a time. */
    private Map<String, Object> fans(ApiServer.Request r) {
        if (r.user() == null) {
            return ApiServer.notLoggedIn();
        }
        Store.User who = store.user(r.get("touid"));
        if (who == null) {
            return ApiServer.reply(-1, "用户不存在");
        }
        List<Integer> fans = store.followers(who.roomId);
        int page = Math.max(1, r.getInt("page", 1));
        int size = Math.max(1, Math.min(100, r.getInt("size", 50)));
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(fans.size(), page * size); i++) {
            Store.User f = store.user(fans.get(i));
            data.add(map("uid", f.uid, "nickname", f.nickname, "faceimg", f.face, "level", f.level, "lev", f.lev));
        }
        Map<String, Object> m = ApiServer.ok();
        m.put("data", data);
        return m;
    }

    private Map<String, Object> report(ApiServer.Request r) {
        Store.User me = r.user();
        if (me == null) {
            return ApiServer.notLoggedIn();
        }
        Store.User t = store.user(r.get("touid"));
        if (t == null || t.uid == me.uid) {
            return ApiServer.reply(-1, "不能举报该用户");
        }
        synchronized (this) {
            reports.add(new String[]{String.valueOf(me.uid), String.valueOf(t.uid), r.get("reason"), r.get("content")});
        }
        return ApiServer.ok();
    }

    /**
     * The gifts the user has received (overdue null), or the unsold ones of the warehouse that are
     * overdue or not; one entry a gift.
     */
    private List<Map<String, Object>> gifts(int uid, Boolean overdue) {
        Map<Integer, Integer> totals = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        for (Store.GiftRecord g : store.gifts()) {
            if (g.to == uid && (overdue == null || (!isSold(g) && now - g.time >= KEEP_MILLIS == overdue))) {
                totals.merge(g.gid, g.num, Integer::sum);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : totals.entrySet()) {
            JsonObject gift = RoomApi.gift(e.getKey());
            int charm = Integer.parseInt(gift.get("charm").getAsString());
            list.add(map("gid", e.getKey(), "num", e.getValue(), "total", e.getValue(), "giftName", gift.get("name").getAsString(),
                    "resource", gift.get("resource").getAsString(), "subimg", gift.get("subimg").getAsString(),
                    "status", gift.get("status").getAsInt(), "charm", charm, "diamond", charm));
        }
        return list;
    }

    private synchronized boolean isSold(Store.GiftRecord g) {
        return sold.contains(g);
    }

    private Map<String, Object> receivedGifts(ApiServer.Request r) {
        if (r.user() == null) {
            return ApiServer.notLoggedIn();
        }
        Store.User who = store.user(r.get("touid"));
        if (who == null) {
            return ApiServer.reply(-1, "用户不存在");
        }
        Map<String, Object> m = ApiServer.ok();
        m.put("data", gifts(who.uid, null));
        return m;
    }

    /** The caller's unsold gifts, overdue (overdue=1) or not. */
    private Map<String, Object> warehouse(ApiServer.Request r) {
        Store.User u = r.user();
        if (u == null) {
            return ApiServer.notLoggedIn();
        }
        Map<String, Object> m = ApiServer.ok();
        m.put("data", gifts(u.uid, r.getInt("overdue", 0) == 1));
        return m;
    }

    /**
     * Sells the caller's unsold gifts of a kind (overdue=1 or not), all of them or those whose gid
     * the comma-separated "gifts" names; each sells for its charm in diamonds.
     */
    private Map<String, Object> sell(ApiServer.Request r) {
        Store.User u = r.user();
        if (u == null) {
            return ApiServer.notLoggedIn();
        }
        boolean overdue = r.getInt("overdue", 0) == 1;
        List<String> gids = r.get("gifts") == null || r.get("gifts").trim().isEmpty() ? null
                : Arrays.asList(r.get("gifts").replace(" ", "").split(","));
        long now = System.currentTimeMillis();
        int num = 0;
        synchronized (store) {
            synchronized (this) {
                for (Store.GiftRecord g : store.gifts()) {
                    if (g.to == u.uid && !sold.contains(g) && now - g.time >= KEEP_MILLIS == overdue
                            && (gids == null || gids.contains(String.valueOf(g.gid)))) {
                        sold.add(g);
                        num += g.charm;
                    }
                }
            }
            if (num == 0) {
                return ApiServer.reply(-50001, "没有可出售的礼物");
            }
            u.diamond += num;
        }
        Map<String, Object> m = ApiServer.ok();
        m.put("num", num);
        m.put("data", gifts(u.uid, overdue));
        return m;
    }
}
