// Part of the stand-in API server: red packets in a chat. A packet takes the sender's coins and
// holds them for its receiver, who grabs it once (/gift/getbonus.html, or for a command packet by
// typing its password as a chat line, which ImServer hands to onChatLine). Pushes go out over the
// IM socket: the packet to the receiver (2020), the result to the grabber (2021) and the grabbed
// notice to the sender (2023).
package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static standin.RoomServer.map;

class BonusApi {

    /** One packet: type 1 random, 2 command (opened by its password). */
    static class Packet {
        String bid;
        int from;
        int to;
        int type;
        int coin;
        String content;
        String password;
        int grabber;
    }

    private final Store store;
    private final ImServer im;
    private final Map<String, Packet> packets = new LinkedHashMap<>();
    private int nextBid = 1;

    BonusApi(Store store, ImServer im) {
        this.store = store;
        this.im = im;
    }

    static void register(ApiServer api, Store store, ImServer im) {
        BonusApi bonus = new BonusApi(store, im);
        im.bonus = bonus;
        api.route("/gift/sendbonus.html", bonus::send);
        api.route("/gift/getbonus.html", bonus::grab);
        api.route("/gift/getbonusinfo.html", bonus::info);
    }

    private Map<String, Object> send(ApiServer.Request r) {
        Store.User from = r.user();
        if (from == null) {
            return ApiServer.notLoggedIn();
        }
        Store.User to = store.user(r.get("touid"));
        int type = r.getInt("type", 0);
        int coin = r.getInt("coin", 0);
        String password = r.get("password") == null ? "" : r.get("password").trim();
        if (to == null || to.uid == from.uid) {
            return ApiServer.reply(-1, "用户不存在");
        }
        if ((type != 1 && type != 2) || coin < 1) {
            return ApiServer.reply(-1, "红包金额不正确");
        }
        if (type == 2 && password.isEmpty()) {
            return ApiServer.reply(-1, "请输入口令");
        }
        Packet p = new Packet();
        Map<String, Object> changed;
        synchronized (store) {
            if (from.gold < coin) {
                return ApiServer.reply(-101, "宅币不足");
            }
            from.gold -= coin;
            p.bid = "b" + (nextBid++);
            p.from = from.uid;
            p.to = to.uid;
            p.type = type;
            p.coin = coin;
            p.content = r.get("content") == null ? "" : r.get("content");
            p.password = type == 2 ? password : "";
            packets.put(p.bid, p);
            changed = map("coin", from.gold, "diamond", from.diamond);
        }
        im.push(to.uid, 2020, 0, from.uid, map("msgid", UUID.randomUUID().toString(), "userinfo", ImServer.userinfo(from),
                "bid", p.bid, "content", p.content, "pwd", p.password, "num", p.coin, "type", p.type));
        Map<String, Object> m = ApiServer.ok();
        m.put("bonusid", p.bid);
        m.put("cv", map("changed", changed));
        return m;
    }

    private Map<String, Object> grab(ApiServer.Request r) {
        Store.User me = r.user();
        if (me == null) {
            return ApiServer.notLoggedIn();
        }
        Packet p;
        synchronized (store) {
            p = packets.get(r.get("bid"));
        }
        if (p == null) {
            return ApiServer.reply(-1, "红包不存在");
        }
        return grab(p, me, r.get("password"));
    }

    /** The receiver takes the packet's coins once; a command packet needs its password. */
    private Map<String, Object> grab(Packet p, Store.User me, String password) {
        int curcoin;
        synchronized (store) {
            if (p.to != me.uid) {
                return ApiServer.reply(-1, "这个红包不是发给你的");
            }
            if (p.grabber != 0) {
                return ApiServer.reply(-2, "你已经领过这个红包了");
            }
            if (p.type == 2 && !p.password.equals(password == null ? "" : password.trim())) {
                return ApiServer.reply(-3, "口令不对");
            }
            p.grabber = me.uid;
            me.gold += p.coin;
            curcoin = me.gold;
        }
        // The grabber's and the sender's chats show these contents as notice lines.
        Store.User sender = store.user(p.from);
        im.push(me.uid, 2021, 0, sender.uid, map("msgid", UUID.randomUUID().toString(), "userinfo", ImServer.userinfo(sender),
                "bid", p.bid, "content", "你领取了" + sender.nickname + "的红包", "pwd", p.password, "num", p.coin, "type", p.type,
                "curcoin", curcoin));
        im.push(sender.uid, 2023, 0, me.uid, map("msgid", UUID.randomUUID().toString(), "userinfo", ImServer.userinfo(me),
                "bid", p.bid, "content", me.nickname + "领取了你的红包", "pwd", p.password, "num", p.coin, "type", p.type,
                "faceimg", me.face));
        Map<String, Object> m = ApiServer.ok();
        m.put("num", p.coin);
        m.put("cv", map("changed", map("gold", curcoin)));
        return m;
    }

    private Map<String, Object> info(ApiServer.Request r) {
        Store.User me = r.user();
        if (me == null) {
            return ApiServer.notLoggedIn();
        }
        Map<String, Object> m = ApiServer.ok();
        synchronized (store) {
            Packet p = packets.get(r.get("bid"));
            if (p == null || (me.uid != p.from && me.uid != p.to)) {
                return ApiServer.reply(-1, "红包不存在");
            }
            // state 1 open, 2 grabbed; fid is who grabbed it, num what they got.
            m.put("bouns", map("bid", p.bid, "fid", p.grabber, "num", p.coin, "password", p.password,
                    "state", p.grabber != 0 ? 2 : 1, "type", p.type, "content", p.content, "uid", p.from));
        }
        return m;
    }

    /** A chat line from uid to toUid that is the password of an open command packet from toUid grabs it. */
    void onChatLine(int uid, int toUid, String content) {
        Packet match = null;
        synchronized (store) {
            for (Packet p : packets.values()) {
                if (match == null && p.type == 2 && p.grabber == 0 && p.from == toUid && p.to == uid
                        && content != null && p.password.equals(content.trim())) {
                    match = p;
                }
            }
        }
        if (match != null) {
            grab(match, store.user(uid), content);
        }
    }
}
