// Part of the stand-in API server: the rank lists, computed from Store's gift log (rich: the
// diamonds each user gave; charm: the charm each user received) over all time, a week (from
// Monday) or a day, the families of anchors ranked by their members' charm of a week, the online
// time (ImServer), the real viewers of each anchor's last live (RoomStore) and the online level.
// A day or week without gifts answers -7001 or -7002, which the app shows as its empty tip. Each
// answer carries the caller's own place (myrank) and a key of the list (datakey), under which
// later pages and the caller's neighbours (the "near" lists) come from the same order.
package standin;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static standin.RoomServer.map;

/**
 * Each list is {uid, score} pairs from sorted(), which drops zeros. Rich adds the value of gifts
 * in currency 3 to the giver, charm adds every gift's charm to the receiver, online is ImServer's
 * millis over 1000, and see is each room's looknum. Windows are half-open, so finished 1 runs from
 * last Monday 0:00 to this Monday 0:00. paged reuses a same-prefix key only from page 2, rescoring
 * the kept order; page 2 shows places 21 to 40. near returns up to five places each side, so place
 * 3 sees places 1 to 8. comrank is last week's place minus this one, or 0 if unranked.
 */
public class RankApi {

    static final int PAGE_SIZE = 20;
    /** The day and week lists come whole, up to this many. */
    static final int LIST_MAX = 50;
    /** A near list shows this many places above and below the caller. */
    static final int NEAR = 5;
    static final int EMPTY_DAY = -7001;
    static final int EMPTY_WEEK = -7002;

    private final Store store;
    private final RoomStore rooms;
    private final ImServer im;

    public RankApi(Store store, RoomStore rooms, ImServer im) {
        this.store = store;
        this.rooms = rooms;
        this.im = im;
    }

    void register(ApiServer api) {
        api.route("/rank/charm.html", r -> paged(r, "charm", ranking(false, 0, Long.MAX_VALUE)));
        api.route("/rank/rich.html", r -> paged(r, "rich", ranking(true, 0, Long.MAX_VALUE)));
        api.route("/rank/charmweek.html", r -> week(r, false));
        api.route("/rank/richweek.html", r -> week(r, true));
        api.route("/rank/daycharm.html", r -> day(r, false));
        api.route("/rank/dayrich.html", r -> day(r, true));
        api.route("/rank/charmnear.html", r -> near(r, "charm"));
        api.route("/rank/richnear.html", r -> near(r, "rich"));
        api.route("/rank/online.html", r -> paged(r, "online", online()));
        api.route("/rank/onlinenear.html", r -> near(r, "online"));
        api.route("/rank/see.html", r -> paged(r, "see", viewers()));
        api.route("/rank/expnear.html", this::levelNear);
        api.route("/family/familyrank.html", this::familyRank);
        api.route("/family/familydetail.html", this::familyDetail);
    }

    /** Midnight of the day offset days from today (local time), in ms. */
    static long dayStart(int offset) {
        return LocalDate.now().plusDays(offset).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Monday 0:00 of this week (weeksBack 0), the last one (1) and so on, in ms. */
    static long weekStart(int weeksBack) {
        return LocalDate.now().with(DayOfWeek.MONDAY).minusWeeks(weeksBack)
                .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** What each user gave (rich: diamonds) or received (charm) in [from, to): uid -> score. */
    static Map<Integer, Integer> scores(Store store, boolean rich, long from, long to) {
        Map<Integer, Integer> scores = new HashMap<>();
        for (Store.GiftRecord g : store.gifts()) {
            if (g.time >= from && g.time < to) {
                if (rich && g.currency == 3) {
                    scores.merge(g.from, g.value, Integer::sum);
                } else if (!rich) {
                    scores.merge(g.to, g.charm, Integer::sum);
                }
            }
        }
        return scores;
    }

    List<int[]> ranking(boolean rich, long from, long to) {
        return sorted(scores(store, rich, from, to));
    }

    /** Highest score first (ties by uid), users with a score of 0 left out: {uid, score}. */
    static List<int[]> sorted(Map<Integer, Integer> scores) {
        List<int[]> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : scores.entrySet()) {
            if (e.getValue() > 0) {
                list.add(new int[]{e.getKey(), e.getValue()});
            }
        }
        list.sort(Comparator.comparing((int[] e) -> -e[1]).thenComparing(e -> e[0]));
        return list;
    }

    private List<int[]> online() {
        Map<Integer, Integer> seconds = new HashMap<>();
        for (Store.User u : store.users()) {
            seconds.put(u.uid, (int) (im.onlineMillis(u.uid) / 1000));
        }
        return sorted(seconds);
    }

    /** Anchors by the real viewers of their current or last live. */
    private List<int[]> viewers() {
        Map<Integer, Integer> viewers = new HashMap<>();
        synchronized (rooms) {
            for (Store.User u : store.users()) {
                viewers.put(u.uid, rooms.room(u.uid).looknum);
            }
        }
        return sorted(viewers);
    }

    /** The week list (finished 0: this week, 1: the last one), whole. */
    private Map<String, Object> week(ApiServer.Request r, boolean rich) {
        if (r.user() == null) {
            return ApiServer.notLoggedIn();
        }
        int finished = r.getInt("finished", 0);
        List<int[]> ranking = ranking(rich, weekStart(finished), weekStart(finished - 1));
        return ranking.isEmpty() ? ApiServer.reply(EMPTY_WEEK, "周榜暂无数据") : whole(r, rich ? "richweek" : "charmweek", ranking);
    }

    /** The day list (day 0: today, -1: yesterday), whole. */
    private Map<String, Object> day(ApiServer.Request r, boolean rich) {
        if (r.user() == null) {
            return ApiServer.notLoggedIn();
        }
        int day = r.getInt("day", 0);
        List<int[]> ranking = ranking(rich, dayStart(day), dayStart(day + 1));
        return ranking.isEmpty() ? ApiServer.reply(EMPTY_DAY, "日榜暂无数据") : whole(r, rich ? "richday" : "charmday", ranking);
    }

    private Map<String, Object> whole(ApiServer.Request r, String prefix, List<int[]> ranking) {
        Map<String, Object> m = answer(r.user(), ranking, 0, Math.min(ranking.size(), LIST_MAX));
        m.put("datakey", rooms.snapshot(prefix, uids(ranking)));
        return m;
    }

    /**
     * One page (from 1) of a list. A later page with the key of the first comes from the order the
     * first was cut from; a page 1, or an unknown key, takes the list as it is now under a new key.
     */
    private Map<String, Object> paged(ApiServer.Request r, String prefix, List<int[]> ranking) {
        Store.User me = r.user();
        if (me == null) {
            return ApiServer.notLoggedIn();
        }
        int page = Math.max(1, r.getInt("page", 1));
        String given = r.get("dataKey");
        List<Integer> kept = rooms.snapshot(given);
        String key;
        if (page > 1 && kept != null && given.startsWith(prefix + "-")) {
            key = given;
            ranking = inOrder(kept, ranking);
        } else {
            key = rooms.snapshot(prefix, uids(ranking));
            page = 1;
        }
        Map<String, Object> m = answer(me, ranking, (page - 1) * PAGE_SIZE, Math.min(ranking.size(), page * PAGE_SIZE));
        m.put("page", page);
        m.put("datakey", key);
        return m;
    }

    /** The caller's neighbours in the list the key names (or the list as it is now). */
    private Map<String, Object> near(ApiServer.Request r, String prefix) {
        Store.User me = r.user();
        if (me == null) {
            return ApiServer.notLoggedIn();
        }
        List<int[]> ranking = prefix.equals("online") ? online() : ranking(prefix.equals("rich"), 0, Long.MAX_VALUE);
        String given = r.get("dataKey");
        List<Integer> kept = rooms.snapshot(given);
        if (kept != null && given.startsWith(prefix + "-")) {
            ranking = inOrder(kept, ranking);
        }
        int mine = uids(ranking).indexOf(me.uid);
        if (mine < 0) {
            return ApiServer.reply(-2, "你还没有上榜");
        }
        Map<String, Object> m = answer(me, ranking, Math.max(0, mine - NEAR), Math.min(ranking.size(), mine + NEAR + 1));
        m.put("datakey", given);
        return m;
    }

    /** The users of a kept order, with their scores as they are now. */
    private static List<int[]> inOrder(List<Integer> uids, List<int[]> now) {
        Map<Integer, Integer> scores = new HashMap<>();
        for (int[] e : now) {
            scores.put(e[0], e[1]);
        }
        List<int[]> list = new ArrayList<>();
        for (int uid : uids) {
            list.add(new int[]{uid, scores.getOrDefault(uid, 0)});
        }
        return list;
    }

    private static List<Integer> uids(List<int[]> ranking) {
        List<Integer> uids = new ArrayList<>();
        for (int[] e : ranking) {
            uids.add(e[0]);
        }
        return uids;
    }

    /** The places [from, to) of the ranking and the caller's own place (0: not on it). */
    private Map<String, Object> answer(Store.User me, List<int[]> ranking, int from, int to) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = from; i < to; i++) {
            Store.User u = store.user(ranking.get(i)[0]);
            list.add(map("rankId", i + 1, "score", ranking.get(i)[1], "uid", u.uid, "face", u.face,
                    "nickname", u.nickname, "level", u.level, "lev", u.lev, "age", u.age,
                    "constellation", u.constellation, "sex", u.sex));
        }
        Map<String, Object> m = ApiServer.ok();
        m.put("myrank", uids(ranking).indexOf(me.uid) + 1);
        m.put("ranklist", list);
        return m;
    }

    /** The online level list around a user (touid): by level (lev), then wealth level. */
    private Map<String, Object> levelNear(ApiServer.Request r) {
        if (r.user() == null) {
            return ApiServer.notLoggedIn();
        }
        List<Store.User> users = store.users();
        users.sort(Comparator.comparing((Store.User u) -> -u.lev).thenComparing(u -> -u.level).thenComparing(u -> u.uid));
        int at = -1;
        for (int i = 0; i < users.size(); i++) {
            if (String.valueOf(users.get(i).uid).equals(r.get("touid"))) {
                at = i;
            }
        }
        if (at < 0) {
            return ApiServer.reply(-1, "用户不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = Math.max(0, at - NEAR); i < Math.min(users.size(), at + NEAR + 1); i++) {
            Store.User u = users.get(i);
            list.add(map("rankId", i + 1, "uid", u.uid, "face", u.face, "nickname", u.nickname,
                    "level", u.level, "lev", u.lev));
        }
        Map<String, Object> m = ApiServer.ok();
        m.put("ranklist", list);
        return m;
    }

    /** The families by their members' charm in a week (order 0: this week, 1: the last one). */
    List<Map.Entry<Store.Family, Integer>> families(int weeksBack) {
        Map<Integer, Integer> charm = scores(store, false, weekStart(weeksBack), weekStart(weeksBack - 1));
        List<Map.Entry<Store.Family, Integer>> list = new ArrayList<>();
        for (Store.Family f : store.families()) {
            int num = 0;
            for (int uid : new ArrayList<>(f.members)) {
                num += charm.getOrDefault(uid, 0);
            }
            if (num > 0) {
                list.add(Map.entry(f, num));
            }
        }
        list.sort(Comparator.comparing((Map.Entry<Store.Family, Integer> e) -> -e.getValue())
                .thenComparing(e -> e.getKey().fid));
        return list;
    }

    private static int rankOf(List<Map.Entry<Store.Family, Integer>> list, Store.Family f) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getKey() == f) {
                return i + 1;
            }
        }
        return 0;
    }

    private Map<String, Object> familyRank(ApiServer.Request r) {
        if (r.user() == null) {
            return ApiServer.notLoggedIn();
        }
        int weeksBack = r.getInt("order", 0) == 1 ? 1 : 0;
        List<Map.Entry<Store.Family, Integer>> list = families(weeksBack);
        List<Map.Entry<Store.Family, Integer>> before = families(weeksBack + 1);
        String statdate = LocalDate.now().with(DayOfWeek.SUNDAY).minusWeeks(weeksBack).toString();
        List<Map<String, Object>> ranklist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Store.Family f = list.get(i).getKey();
            Store.User boss = store.user(f.founder);
            int was = rankOf(before, f);
            int fans = 0;
            for (int uid : new ArrayList<>(f.members)) {
                fans += store.followers(uid).size();
            }
            ranklist.add(map("rank", i + 1, "comrank", was == 0 ? 0 : was - (i + 1), "uid", f.fid, "fid", f.fid,
                    "num", list.get(i).getValue(), "fname", f.fname, "logo", boss.face, "mname", boss.nickname,
                    "lev", f.members.size(), "level", boss.level, "fans", fans, "statdate", statdate, "ftype", 1));
        }
        Map<String, Object> m = ApiServer.ok();
        m.put("ranklist", ranklist);
        return m;
    }

    /** A family and its members by their charm in the week the family rank was read with. */
    private Map<String, Object> familyDetail(ApiServer.Request r) {
        if (r.user() == null) {
            return ApiServer.notLoggedIn();
        }
        Store.Family family = null;
        for (Store.Family f : store.families()) {
            if (String.valueOf(f.fid).equals(r.get("familyId"))) {
                family = f;
            }
        }
        if (family == null) {
            return ApiServer.reply(-1, "家族不存在");
        }
        int weeksBack = "1".equals(r.get("order")) ? 1 : 0;
        Map<Integer, Integer> charm = scores(store, false, weekStart(weeksBack), weekStart(weeksBack - 1));
        List<Store.User> members = new ArrayList<>();
        int num = 0;
        for (int uid : new ArrayList<>(family.members)) {
            members.add(store.user(uid));
            num += charm.getOrDefault(uid, 0);
        }
        members.sort(Comparator.comparing((Store.User u) -> -charm.getOrDefault(u.uid, 0)).thenComparing(u -> u.uid));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.User u : members) {
            list.add(map("uid", u.uid, "face", u.face, "nickname", u.nickname, "level", u.level, "lev", u.lev,
                    "charm", charm.getOrDefault(u.uid, 0)));
        }
        Store.User boss = store.user(family.founder);
        Map<String, Object> m = ApiServer.ok();
        m.put("family", map("fname", family.fname, "logo", boss.face, "mname", boss.nickname,
                "lev", family.members.size(), "level", boss.level, "num", num, "rank", rankOf(families(weeksBack), family)));
        m.put("members", list);
        return m;
    }
}
