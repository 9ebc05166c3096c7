// Part of the stand-in servers: the room socket (live rooms). Every frame both ways carries the
// roomId in extend1. Entering (10000, or 8888 after a reconnect) checks the session token and the
// room; the others in the room hear of entries (10033) and leaves (10001). Chat (10002 -> 9999),
// the viewer list (10021 -> 10032), likes (11003 -> 11004), start / pause / end of the live
// (11000, 11004 -> 11005, 11002) and moderation (10016 mute, 10040 / 10042 manager) work on
// RoomStore; heartbeats are answered with 10036.
package standin;

import com.android.ohzb.socket.YzMessage;
import com.google.gson.JsonObject;

import io.netty.channel.Channel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RoomServer extends SocketServer {

    static final long GAG_MILLIS = 5 * 60 * 1000;
    /** An anchor whose connection dropped has this long to come back before the live ends. */
    static final long ANCHOR_AWAY_MILLIS = 30 * 1000;
    static final int PAGE_SIZE = 20;

    private final Store store;
    private final RoomStore rooms;
    /** connection -> {uid, roomId} */
    private final Map<Channel, int[]> conns = new HashMap<>();
    private int nextMessageId = 1;

    public RoomServer(Store store, RoomStore rooms) {
        this.store = store;
        this.rooms = rooms;
    }

    @Override
    void onFrame(Channel ch, YzMessage m) {
        synchronized (rooms) {
            handle(ch, m, body(m));
        }
    }

    @Override
    void onClose(Channel ch) {
        synchronized (rooms) {
            leave(ch, false);
        }
    }

    private void handle(Channel ch, YzMessage m, JsonObject body) {
        switch (m.getCid()) {
            case 10000:
            case 8888:
                enter(ch, m, body);
                return;
            case 0:
                send(ch, frame(10036, m.getSid(), m.getUid(), m.getExtend1(), new HashMap<>()));
                return;
            default:
                break;
        }
        int[] c = conns.get(ch);
        if (c == null || c[1] != m.getExtend1()) {
            return;
        }
        RoomStore.Room r = rooms.room(c[1]);
        Store.User u = store.user(c[0]);
        switch (m.getCid()) {
            case 10001:
                leave(ch, true);
                break;
            case 10002:
                chat(ch, m, body, r, u);
                break;
            case 10021:
                viewers(ch, m, body, r);
                break;
            case 11000:
                startLive(ch, m, body, r, u);
                break;
            case 11003:
                r.likes++;
                toRoom(r, 11004, map("code", 1, "num", 1), 0);
                break;
            case 11004:
                if (u.uid == r.roomId && r.live) {
                    r.paused = num(body, "state", 0) == 1;
                    toRoom(r, 11005, map("code", 1, "state", r.paused ? 1 : 0), r.roomId);
                }
                break;
            case 10016:
                mute(ch, m, body, r, u);
                break;
            case 10040:
            case 10042:
                manager(ch, m, body, r, u, m.getCid() == 10040);
                break;
            default:
                break;
        }
    }

    private void enter(Channel ch, YzMessage m, JsonObject body) {
        int roomId = m.getExtend1();
        Store.User u = store.userByToken(String.valueOf(m.getUid()), str(body, "token"));
        RoomStore.Room r = rooms.room(roomId);
        String error = u == null ? "登录已失效，请重新登录"
                : r == null ? "房间不存在"
                : !r.mayEnter(u.uid, str(body, "roomKey")) ? "这是私密直播，需要主播邀请才能进入"
                : r.viewerCount() >= RoomStore.MAX_USERS && u.uid != roomId && !r.members.containsKey(u.uid) ? "房间人数已满"
                : null;
        if (error != null) {
            send(ch, frame(m.getCid(), m.getSid(), m.getUid(), roomId, ApiServer.reply(-1, error)));
            return;
        }
        int[] c = conns.get(ch);
        if (c == null || c[0] != u.uid || c[1] != roomId || r.members.get(u.uid) != ch) {
            if (c != null) {
                leave(ch, true);
            }
            join(r, u, ch);
        }
        send(ch, frame(m.getCid(), m.getSid(), u.uid, roomId, m.getCid() == 10000 ? enterResult(r, u) : ApiServer.ok()));
        if (u.uid == roomId && r.live) {
            // The anchor is back: the viewers' streams resume.
            toRoom(r, 11005, map("code", 1, "state", r.paused ? 1 : 0), roomId);
        }
    }

    private void join(RoomStore.Room r, Store.User u, Channel ch) {
        Channel old = r.members.put(u.uid, ch);
        if (old != null && old != ch) {
            conns.remove(old);
        }
        conns.put(ch, new int[]{u.uid, r.roomId});
        r.enterTimes.put(u.uid, System.currentTimeMillis());
        if (old == null && u.uid != r.roomId) {
            if (r.live && r.lookers.add(u.uid)) {
                r.looknum++;
            }
            String text = u.nickname + " 进入直播间";
            Map<String, Object> tips = tip(text, u.nickname.length());
            tips.put("clickMark", Collections.singletonList("0-" + (u.nickname.length() - 1)));
            tips.put("clickType", Collections.singletonList(1));
            tips.put("clickParam", Collections.singletonList(map("uid", u.uid)));
            toRoom(r, 10033, map("code", 1, "user", member(r, u), "tips", tips, "num", r.viewerCount()), u.uid);
        }
    }

    /** Takes the connection out of its room; the anchor leaving ends the live (at once if told). */
    private void leave(Channel ch, boolean told) {
        int[] c = conns.remove(ch);
        if (c == null) {
            return;
        }
        RoomStore.Room r = rooms.room(c[1]);
        if (r == null || r.members.get(c[0]) != ch) {
            return;
        }
        r.members.remove(c[0]);
        r.enterTimes.remove(c[0]);
        toRoom(r, 10001, map("code", 1, "uid", c[0], "num", r.viewerCount()), c[0]);
        if (c[0] == r.roomId && r.live) {
            if (told) {
                endLive(r, 0);
            } else {
                toRoom(r, 11005, map("code", 1, "state", 1), r.roomId);
                schedule(() -> {
                    synchronized (rooms) {
                        if (r.live && !r.members.containsKey(r.roomId)) {
                            endLive(r, 0);
                        }
                    }
                }, ANCHOR_AWAY_MILLIS);
            }
        }
    }

    private Map<String, Object> enterResult(RoomStore.Room r, Store.User u) {
        Store.User a = store.user(r.roomId);
        Map<String, Object> m = ApiServer.ok();
        m.put("owner", r.roomId);
        m.put("roomId", r.roomId);
        m.put("name", a.nickname);
        m.put("nickname", a.nickname);
        m.put("face", a.face);
        m.put("faceimg", a.face);
        m.put("level", a.level);
        m.put("bonds", a.bonds);
        m.put("introduce", r.title);
        m.put("mode", String.valueOf(r.livingType));
        m.put("maxUser", RoomStore.MAX_USERS);
        m.put("num", r.viewerCount());
        m.put("looknum", r.looknum);
        m.put("likeCount", r.likes);
        m.put("livestate", r.live ? 1 : 0);
        m.put("guard", r.guard());
        m.put("hasfamily", store.familyOf(r.roomId) == null ? 0 : 1);
        m.put("rtmpIp", RoomStore.STREAM_HOST);
        m.put("rtmpPort", RoomStore.STREAM_PORT);
        m.put("tcpPort", port);
        m.put("isnew", u.isnew);
        m.put("gag", r.muted(u.uid));
        m.put("liveControl", r.managers.contains(u.uid));
        m.put("liked", store.isFollowing(u.uid, r.roomId));
        m.put("cause", 0);
        return m;
    }

    private void chat(Channel ch, YzMessage m, JsonObject body, RoomStore.Room r, Store.User u) {
        String text = str(body, "message");
        int danmu = (int) num(body, "danmu", 0);
        Map<String, Object> result = ApiServer.ok();
        if (r.muted(u.uid)) {
            result = ApiServer.reply(-1, "您已被禁言");
        } else if (text == null || text.trim().isEmpty()) {
            result = ApiServer.reply(-1, "消息不能为空");
        } else if (danmu == 1 && u.level < 3) {
            result = ApiServer.reply(-1, "等级升到3级可发送弹幕");
        } else if (danmu == 1) {
            // A barrage costs one diamond; 11001 tells the sender the new balance.
            int left;
            synchronized (store) {
                left = u.diamond >= 1 ? --u.diamond : -1;
            }
            if (left < 0) {
                result = ApiServer.reply(-100, "钻石不足，无法发送弹幕");
            } else {
                send(ch, frame(11001, 0, u.uid, r.roomId, map("code", 1, "msg", "", "cv", map("a", left))));
            }
        }
        send(ch, frame(10002, m.getSid(), u.uid, r.roomId, result));
        if ((int) result.get("code") != 1) {
            return;
        }
        Store.User to = store.user(str(body, "toUid"));
        Map<String, Object> msg = map("type", 1, "id", nextMessageId++, "uid", u.uid, "nickname", u.nickname,
                "face", u.face, "sex", u.sex, "lev", u.lev, "level", u.level, "msg", text, "isnew", u.isnew, "danmu", danmu);
        if (to != null) {
            msg.put("toUid", to.uid);
            msg.put("toNickName", to.nickname);
        }
        toRoom(r, 9999, map("msg", msg), u.uid);
        r.lastLine = msg;
        r.lastLineTime = System.currentTimeMillis();
    }

    /** One page of the viewer list (the anchor left out), highest level first. */
    private void viewers(Channel ch, YzMessage m, JsonObject body, RoomStore.Room r) {
        List<Store.User> list = new ArrayList<>();
        for (int uid : r.members.keySet()) {
            if (uid != r.roomId) {
                list.add(store.user(uid));
            }
        }
        list.sort(Comparator.comparing((Store.User x) -> -x.level).thenComparing(x -> r.enterTimes.get(x.uid)));
        int from = Math.max(0, Math.min(list.size(), (int) num(body, "count", 0)));
        List<Map<String, Object>> users = new ArrayList<>();
        for (Store.User x : list.subList(from, Math.min(list.size(), from + PAGE_SIZE))) {
            users.add(member(r, x));
        }
        send(ch, frame(10032, m.getSid(), m.getUid(), r.roomId, map("code", 1, "msg", "", "users", users)));
    }

    private void startLive(Channel ch, YzMessage m, JsonObject body, RoomStore.Room r, Store.User u) {
        if (u.uid != r.roomId) {
            send(ch, frame(11000, m.getSid(), u.uid, r.roomId, ApiServer.reply(-1, "只有主播可以开播")));
            return;
        }
        String vdoid = str(body, "vdoid");
        if (vdoid != null && !vdoid.equals(r.vdoid) || r.url == null) {
            rooms.prepare(r, vdoid != null ? vdoid : u.uid + "_" + System.currentTimeMillis());
        }
        long now = System.currentTimeMillis();
        if (!r.live) {
            r.live = true;
            r.liveStart = now;
            r.likes = 0;
            r.givers.clear();
            r.lookers.clear();
            for (int uid : r.members.keySet()) {
                if (uid != r.roomId) {
                    r.lookers.add(uid);
                }
            }
            r.looknum = r.lookers.size();
            r.bondsAtStart = u.bonds;
        }
        r.paused = false;
        r.lastLiveTime = now;
        send(ch, frame(11000, m.getSid(), u.uid, r.roomId, ApiServer.ok()));
        toRoom(r, 11005, map("code", 1, "state", 0), r.roomId);
    }

    /** Ends the room's live: the viewers get the totals (11002). */
    void endLive(RoomStore.Room r, int cause) {
        synchronized (rooms) {
            if (!r.live) {
                return;
            }
            Store.User a = store.user(r.roomId);
            long now = System.currentTimeMillis();
            r.live = false;
            r.paused = false;
            r.lastLiveTime = now;
            r.liveMillis += now - r.liveStart;
            toRoom(r, 11002, map("code", 1, "msg", "直播已结束", "times", (now - r.liveStart) / 1000,
                    "bonds", a.bonds - r.bondsAtStart, "looknum", r.looknum, "likenum", r.likes, "cause", cause), r.roomId);
            r.livingType = 0;
            r.roomKey = null;
            r.bossId = 0;
        }
    }

    private void mute(Channel ch, YzMessage m, JsonObject body, RoomStore.Room r, Store.User u) {
        int target = (int) num(body, "toUid", 0);
        Store.User t = store.user(target);
        String error = u.uid != r.roomId && !r.managers.contains(u.uid) ? "没有禁言权限"
                : t == null ? "用户不存在"
                : target == r.roomId ? "不能禁言主播"
                : target == u.uid ? "不能禁言自己"
                : u.uid != r.roomId && r.managers.contains(target) ? "不能禁言场控"
                : r.muted(target) ? "该用户已被禁言"
                : null;
        if (error != null) {
            send(ch, frame(10016, m.getSid(), u.uid, r.roomId, ApiServer.reply(-1, error)));
            return;
        }
        long end = System.currentTimeMillis() + GAG_MILLIS;
        r.gags.put(target, end);
        send(ch, frame(10021, m.getSid(), u.uid, r.roomId, map("code", 1, "msg", "禁言成功", "uid", target)));
        // 10019 tells the muted user (the app marks itself muted on it, whoever is named).
        send(r.members.get(target), frame(10019, 0, target, r.roomId,
                map("code", 1, "uid", target, "gaguid", u.uid, "gagEndTime", end, "nickname", t.nickname)));
        toRoom(r, 9999, map("msg", tipMessage(t.nickname + " 被禁言" + GAG_MILLIS / 60000 + "分钟", t.nickname.length())), 0);
        schedule(() -> {
            synchronized (rooms) {
                if (Long.valueOf(end).equals(r.gags.get(target))) {
                    r.gags.remove(target);
                    toRoom(r, 10023, map("code", 1, "uid", target, "gaguid", u.uid, "nickname", t.nickname), 0);
                }
            }
        }, GAG_MILLIS);
    }

    private void manager(Channel ch, YzMessage m, JsonObject body, RoomStore.Room r, Store.User u, boolean set) {
        int target = (int) num(body, "toUid", 0);
        Store.User t = store.user(target);
        String error = u.uid != r.roomId ? "只有主播可以设置场控"
                : t == null || target == r.roomId ? "用户不存在"
                : set && r.managers.contains(target) ? "该用户已是场控"
                : set && r.managers.size() >= RoomStore.MAX_MANAGERS ? "场控人数已满"
                : !set && !r.managers.contains(target) ? "该用户不是场控"
                : null;
        if (error != null) {
            send(ch, frame(10017, m.getSid(), u.uid, r.roomId, ApiServer.reply(-1, error)));
            return;
        }
        if (set) {
            r.managers.add(target);
        } else {
            r.managers.remove(target);
        }
        send(ch, frame(10017, m.getSid(), u.uid, r.roomId, ApiServer.reply(1, set ? "设置成功" : "已取消场控")));
        send(r.members.get(target), frame(set ? 10018 : 10030, 0, target, r.roomId, map("code", 1, "msg", "", "uid", target)));
    }

    /** Pushes a frame to everyone in the room but one user (0: nobody left out). */
    void toRoom(RoomStore.Room r, int cid, Object body, int exceptUid) {
        synchronized (rooms) {
            for (Map.Entry<Integer, Channel> e : r.members.entrySet()) {
                if (e.getKey() != exceptUid) {
                    send(e.getValue(), frame(cid, 0, e.getKey(), r.roomId, body));
                }
            }
        }
    }

    /** A viewer as the viewer list and the entry push carry it. */
    Map<String, Object> member(RoomStore.Room r, Store.User u) {
        Long enter = r.enterTimes.get(u.uid);
        Long gagEnd = r.gags.get(u.uid);
        return map("uid", u.uid, "nickname", u.nickname, "face", u.face, "level", u.level, "sex", u.sex, "age", u.age,
                "xingzuo", u.constellation, "gag", r.muted(u.uid) ? 1 : 0, "gagEndTime", r.muted(u.uid) ? gagEnd : 0,
                "enterTime", enter == null ? 0 : enter, "postid", r.managers.contains(u.uid) ? 1 : 0, "isnew", u.isnew);
    }

    /** A tip whose first {@code highlight} characters are coloured. */
    static Map<String, Object> tip(String text, int highlight) {
        return map("msg", text, "color", Collections.singletonList("ffcc00"),
                "mark", Collections.singletonList("0-" + Math.max(0, highlight - 1)));
    }

    /** A tip line in the room chat (9999 type 12). */
    static Map<String, Object> tipMessage(String text, int highlight) {
        Map<String, Object> m = tip(text, highlight);
        m.put("type", 12);
        return m;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
