// Part of the stand-in API server: coin tasks and the task room, invite awards, real-name approval
// and the anchors recommended to a new user. One table of tasks serves both task screens: share
// tasks (tid < 6, pid = the channel: 1 QQ空间, 2 朋友圈, 3 微博, 4 微信, 100 通讯录; the earn-coins
// screen names them sid and stype), a daily sign-in and achievements (tid > 1000) that the user's
// kept state completes. Share and daily tasks pay once a day, achievements once; an award raises
// the balance in Store. A friend who registers with a phone the user invited by SMS
// (/friend/upsms.html, kept by Store.invite) earns the user an invite award. /user/rna.html accepts complete papers at
// once. A user who signed up through the app gets the live anchors as an IM 5000 push at the first
// login.
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import static standin.RoomServer.map;

class TaskApi {

    static final int COIN = 2;
    static final int DIAMOND = 3;
    static final int INVITE_AWARD = 200;

    /** One task; done tells whether the user has done a daily task or an achievement. */
    static class Task {
        final int tid;
        final int pid;
        final String group;
        final String name;
        final int award;
        final int currency;
        final Predicate<Store.User> done;

        Task(int tid, int pid, String group, String name, int award, int currency, Predicate<Store.User> done) {
            this.tid = tid;
            this.pid = pid;
            this.group = group;
            this.name = name;
            this.award = award;
            this.currency = currency;
            this.done = done;
        }

        boolean isShare() {
            return tid < 6;
        }
    }

    private final Store store;
    private final RoomStore rooms;
    private final ImServer im;
    private final List<Task> tasks;
    /** uid -> keys of the tasks paid (an achievement's tid, or tid@day for the others). */
    private final Map<Integer, Set<String>> claimed = new HashMap<>();
    /** uid -> tid@day of the share tasks reported shared. */
    private final Map<Integer, Set<String>> shares = new HashMap<>();
    /** Invited friend's uid -> the inviter's uid, and the friends whose award has been paid. */
    private final Map<Integer, Integer> invitedBy = new LinkedHashMap<>();
    private final Set<Integer> invitePaid = new HashSet<>();

    TaskApi(Store store, RoomStore rooms, ImServer im) {
        this.store = store;
        this.rooms = rooms;
        this.im = im;
        tasks = Arrays.asList(
                new Task(1, 1, "分享任务", "分享到QQ空间", 30, COIN, null),
                new Task(2, 2, "分享任务", "分享到朋友圈", 30, COIN, null),
                new Task(3, 3, "分享任务", "分享到微博", 30, COIN, null),
                new Task(4, 4, "分享任务", "分享给微信好友", 30, COIN, null),
                new Task(5, 100, "分享任务", "邀请通讯录好友", 50, COIN, null),
                new Task(11, 11, "每日任务", "每日签到", 20, COIN, u -> true),
                new Task(1001, 1001, "成就任务", "上传头像", 100, COIN, u -> u.face != null && !u.face.isEmpty()),
                new Task(1002, 1002, "成就任务", "关注一个主播", 50, COIN, u -> !store.follows(u.uid).isEmpty()),
                new Task(1003, 1003, "成就任务", "送出一份礼物", 10, DIAMOND,
                        u -> store.gifts().stream().anyMatch(g -> g.from == u.uid)));
    }

    static void register(ApiServer api, Store store, RoomStore rooms, ImServer im) {
        TaskApi t = new TaskApi(store, rooms, im);
        im.onLogin = t::greet;
        api.route("/user/award/getlist.html", t::awardList);
        api.route("/user/award/getaward.html", t::award);
        api.route("/task/info.html", t::shareTasks);
        api.route("/task/prize.html", t::prize);
        api.route("/task/list.html", t::taskList);
        api.route("/task/share.html", t::shareContent);
        api.route("/task/doneshare.html", t::doneShare);
        api.route("/user/invcheck.html", t::inviteCheck);
        api.route("/user/award/getdata.html", t::inviteAwards);
        api.route("/user/award/getprize.html", t::inviteAward);
        api.route("/user/rna.html", t::realName);
    }

    private Task task(int tid) {
        for (Task t : tasks) {
            if (t.tid == tid) {
                return t;
            }
        }
        return null;
    }

    private String key(Task t) {
        return t.tid > 1000 ? String.valueOf(t.tid) : t.tid + "@" + LocalDate.now();
    }

    private Set<String> of(Map<Integer, Set<String>> keys, Store.User u) {
        return keys.computeIfAbsent(u.uid, k -> new HashSet<>());
    }

    /** 0 not done, 1 done and not paid, 2 paid. */
    private int state(Store.User u, Task t) {
        synchronized (store) {
            if (of(claimed, u).contains(key(t))) {
                return 2;
            }
            return (t.isShare() ? of(shares, u).contains(key(t)) : t.done.test(u)) ? 1 : 0;
        }
    }

    /** Pays a done task once (a day, for share and daily tasks). */
    private Map<String, Object> claim(Store.User u, Task t) {
        synchronized (store) {
            int state = state(u, t);
            if (state != 1) {
                return state == 2 ? ApiServer.reply(-60004, "奖励已领取") : ApiServer.reply(-60003, "任务未完成");
            }
            of(claimed, u).add(key(t));
            return pay(u, t.award, t.currency);
        }
    }

    /** Raises the balance; the reply's cv holds the new balances. */
    private Map<String, Object> pay(Store.User u, int award, int currency) {
        synchronized (store) {
            if (currency == DIAMOND) {
                u.diamond += award;
            } else {
                u.gold += award;
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("cv", map("coin", u.gold, "diamond", u.diamond));
            return m;
        }
    }

    /** The earn-coins tasks: the daily sign-in and the achievements. */
    private Map<String, Object> awardList(ApiServer.Request r) {
        Store.User u = r.user();
        if (u == null) {
            return ApiServer.notLoggedIn();
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Task t : tasks) {
            if (!t.isShare()) {
                data.add(map("tid", t.tid, "ttype", 0, "parent", 0, "name", t.name, "resource", "",
                        "award", t.award, "currency", t.currency, "status", state(u, t)));
            }
        }
        Map<String, Object> m = ApiServer.ok();
        m.put("data", data);
        return m;
    }

    private Map<String, Object> award(ApiServer.Request r) {
        Store.User u = r.user();
        if (u == null) {
            return ApiServer.notLoggedIn();
        }
        Task t = task(r.getInt("tid", 0));
        return t == null || t.isShare() ? ApiServer.reply(-60001, "任务不存在") : claim(u, t);
    }

    /** The share tasks the earn-coins screen can share (QQ空间, 朋友圈, 微博); status 1 once paid today. */
    private Map<String, Object> shareTasks(ApiServer.Request r) {
        Store.User u = r.user();
        if (u == null) {
            return ApiServer.notLoggedIn();
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Task t : tasks) {
            if (t.isShare() && t.pid <= 3) {
                Map<String, String> content = content(u, t);
                data.add(map("sid", t.tid, "stype", t.pid, "title", content.get("title"), "content", content.get("content"),
                        "url", content.get("url"), "resource", "", "name", t.name, "award", t.award,
                        "currency", t.currency, "status", state(u, t) == 2 ? 1 : 0, "interval", 0));
            }
        }
        Map<String, Object> m = ApiServer.ok();
        m.put("data", data);
        return m;
    }

    /**
     * Pays a task: with sid a share from the earn-coins screen, which reports nothing before; with
     * tid a task of the task room, whose share tasks must have been reported shared.
     */
    private Map<String, Object> prize(ApiServer.Request r) {
        Store.User u = r.user();
        if (u == null) {
            return ApiServer.notLoggedIn();
        }
        if (r.get("sid") != null) {
            Task t = task(r.getInt("sid", 0));
            if (t == null || !t.isShare()) {
                return ApiServer.reply(-60001, "分享任务不存在");
            }
            synchronized (store) {
                if (state(u, t) == 2) {
                    return ApiServer.reply(-60002, "分享任务已完成");
                }
                of(shares, u).add(key(t));
                return claim(u, t);
            }
        }
        if (r.get("tid") == null) {
            return ApiServer.reply(-3, "参数错误");
        }
        Task t = task(r.getInt("tid", 0));
        return t == null ? ApiServer.reply(-60001, "任务不存在") : claim(u, t);
    }

    /** The task room's groups, the share tasks first. */
    private Map<String, Object> taskList(ApiServer.Request r) {
        Store.User u = r.user();
        if (u == null) {
            return ApiServer.notLoggedIn();
        }
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Task t : tasks) {
            groups.computeIfAbsent(t.group, k -> new ArrayList<>()).add(map("pid", t.pid, "tid", t.tid,
                    "taskName", t.name, "award", t.award, "icon", "", "currency", t.currency, "state", state(u, t)));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : groups.entrySet()) {
            list.add(map("taskType", e.getKey(), "tasklist", e.getValue()));
        }
        Map<String, Object> m = ApiServer.ok();
        m.put("list", list);
        return m;
    }

    /** What a share task shares: an invitation to the app with the user's id. */
    private Map<String, String> content(Store.User u, Task t) {
        Map<String, String> c = new LinkedHashMap<>();
        c.put("title", "欧皇直播");
        c.put("content", u.nickname + "邀请你来欧皇直播，寨号" + u.uid + "，一起嗨！");
        c.put("url", "http://www.showapp.example/?inviter=" + u.uid + "&task=" + t.tid);
        return c;
    }

    private Map<String, Object> shareContent(ApiServer.Request r) {
        Store.User u = r.user();
        if (u == null) {
            return ApiServer.notLoggedIn();
        }
        Task t = task(r.getInt("tid", 0));
        if (t == null || !t.isShare()) {
            return ApiServer.reply(-60001, "任务不存在");
        }
        Map<String, Object> m = ApiServer.ok();
        m.put("task", content(u, t));
        return m;
    }

    /** A share of the task room is reported done; the task may then be paid. */
    private Map<String, Object> doneShare(ApiServer.Request r) {
        Store.User u = r.user();
        if (u == null) {
            return ApiServer.notLoggedIn();
        }
        Task t = task(r.getInt("tid", 0));
        if (t == null || !t.isShare()) {
            return ApiServer.reply(-60001, "任务不存在");
        }
        synchronized (store) {
            if (state(u, t) == 2) {
                return ApiServer.reply(-60005, "任务已经做过了");
            }
            of(shares, u).add(key(t));
        }
        return ApiServer.ok();
    }

    /** After a registration: the new user (by phone) keeps the one who invited that phone by SMS. */
    private Map<String, Object> inviteCheck(ApiServer.Request r) {
        String phone = r.get("phone");
        synchronized (store) {
            List<Integer> inviters = phone == null ? new ArrayList<>() : store.inviters(phone);
            Integer inviter = inviters.isEmpty() ? null : inviters.get(inviters.size() - 1);
            for (Store.User u : store.users()) {
                if (inviter != null && inviter != u.uid && phone.equals(u.phone) && !invitedBy.containsKey(u.uid)) {
                    invitedBy.put(u.uid, inviter);
                }
            }
        }
        return ApiServer.ok();
    }

    /** The caller's unpaid invite awards, one per friend (aid = the friend's uid); -2 when none. */
    private Map<String, Object> inviteAwards(ApiServer.Request r) {
        Store.User u = r.user();
        if (u == null) {
            return ApiServer.notLoggedIn();
        }
        List<Map<String, Object>> data = new ArrayList<>();
        synchronized (store) {
            for (Map.Entry<Integer, Integer> e : invitedBy.entrySet()) {
                if (e.getValue() == u.uid && !invitePaid.contains(e.getKey())) {
                    data.add(map("aid", e.getKey(), "uid", e.getKey(), "award", INVITE_AWARD, "currency", COIN));
                }
            }
        }
        if (data.isEmpty()) {
            return ApiServer.reply(-2, "暂无邀请奖励");
        }
        Map<String, Object> m = ApiServer.ok();
        m.put("data", data);
        return m;
    }

    private Map<String, Object> inviteAward(ApiServer.Request r) {
        Store.User u = r.user();
        if (u == null) {
            return ApiServer.notLoggedIn();
        }
        int aid = r.getInt("aid", 0);
        synchronized (store) {
            Integer inviter = invitedBy.get(aid);
            if (inviter == null || inviter != u.uid || !invitePaid.add(aid)) {
                return ApiServer.reply(-1, "奖励不存在或已领取");
            }
            return pay(u, INVITE_AWARD, COIN);
        }
    }

    /** Real-name papers: both ID photos, the name and a well-formed ID number are accepted at once. */
    private Map<String, Object> realName(ApiServer.Request r) {
        Store.User u = r.user();
        if (u == null) {
            return ApiServer.notLoggedIn();
        }
        String name = r.get("name");
        String idNumber = r.get("idNumber");
        if (r.files.get("front") == null || r.files.get("back") == null || name == null || name.trim().isEmpty()
                || idNumber == null) {
            return ApiServer.reply(-58, "认证资料不完整");
        }
        if (!idNumber.trim().matches("\\d{17}[\\dXx]|\\d{15}")) {
            return ApiServer.reply(-59, "身份证号码有误");
        }
        store.acceptRealName(u);
        return ApiServer.ok();
    }

    /** At the first login of a user who signed up through the app: the live anchors to follow (5000). */
    private void greet(Store.User u) {
        if (!u.newlyRegistered) {
            return;
        }
        u.newlyRegistered = false;
        // Off the IM server's monitor: the room store is locked before it elsewhere.
        new Thread(() -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (RoomStore.Room room : rooms.list(2, 0)) {
                Store.User a = store.user(room.roomId);
                if (a.uid != u.uid && list.size() < RoomStore.RECOMMEND_MAX) {
                    list.add(map("uid", a.uid, "nickname", a.nickname, "face", a.face, "level", a.level));
                }
            }
            if (!list.isEmpty()) {
                im.push(u.uid, 5000, 0, 0, map("msgid", UUID.randomUUID().toString(), "list", list));
            }
        }, "recommend-anchors").start();
    }
}
