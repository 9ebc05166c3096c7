// Part of the stand-in servers: the IM socket (chat). Authenticates a connection against the
// session tokens in Store (cid 1000), answers heartbeats, relays chat messages 2001-2004 to the
// receiver as 2005 pushes and keeps every push that carries a msgid until the receiver acks it
// (1003); unacked pushes are delivered again on 1002 and at the next login. A second login of a
// user pushes 1001 (forced logout) to the older connection.
package standin;

import com.android.ohzb.socket.YzMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.netty.channel.Channel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ImServer extends SocketServer {

    private final Store store;
    /** uid -> its authenticated connection, and back. */
    private final Map<Integer, Channel> online = new HashMap<>();
    private final Map<Channel, Integer> users = new HashMap<>();
    /** Receiver uid -> msgid -> push not acked yet. */
    private final Map<Integer, LinkedHashMap<String, YzMessage>> pending = new HashMap<>();
    /** Time online: finished sessions' ms per uid, and the start of the current session. */
    private final Map<Integer, Long> onlineMs = new HashMap<>();
    private final Map<Channel, Long> since = new HashMap<>();

    public ImServer(Store store) {
        this.store = store;
    }

    @Override
    synchronized void onFrame(Channel ch, YzMessage m) {
        JsonObject body = body(m);
        if (m.getCid() == 1000) {
            auth(ch, m, body);
            return;
        }
        Integer uid = users.get(ch);
        if (uid == null) {
            return;
        }
        switch (m.getCid()) {
            case 0:
                send(ch, frame(0, m.getSid(), uid, 0, new HashMap<>()));
                break;
            case 1002:
                send(ch, frame(1002, m.getSid(), uid, 0, ApiServer.ok()));
                deliver(uid);
                break;
            case 1003:
                Map<String, YzMessage> mine = pending.get(uid);
                if (mine != null) {
                    mine.remove(str(body, "msgid"));
                }
                break;
            case 2001:
            case 2002:
            case 2003:
            case 2004:
                relay(ch, uid, m, body);
                break;
            default:
                break;
        }
    }

    @Override
    synchronized void onClose(Channel ch) {
        Integer uid = users.remove(ch);
        Long start = since.remove(ch);
        if (uid != null) {
            onlineMs.merge(uid, System.currentTimeMillis() - start, Long::sum);
            if (online.get(uid) == ch) {
                online.remove(uid);
            }
        }
    }

    private void auth(Channel ch, YzMessage m, JsonObject body) {
        Store.User u = store.userByToken(String.valueOf(m.getUid()), str(body, "token"));
        if (u == null) {
            // Any code but 1 / -5 makes the client show "logged in elsewhere" and stop.
            sendAndClose(ch, frame(1000, m.getSid(), m.getUid(), 0, ApiServer.reply(-25, "登录已失效，请重新登录")));
            return;
        }
        Channel old = online.put(u.uid, ch);
        if (old != null && old != ch) {
            sendAndClose(old, frame(1001, 0, u.uid, 0, ApiServer.reply(1, "您的帐号在其他设备登录")));
        }
        if (users.put(ch, u.uid) == null) {
            since.put(ch, System.currentTimeMillis());
        }
        send(ch, frame(1000, m.getSid(), u.uid, 0, ApiServer.ok()));
        deliver(u.uid);
        if (onLogin != null) {
            onLogin.accept(u);
        }
    }

    /** Sends the receiver every push it has not acked yet. */
    private void deliver(int uid) {
        Map<String, YzMessage> mine = pending.get(uid);
        if (mine != null) {
            for (YzMessage msg : new ArrayList<>(mine.values())) {
                send(online.get(uid), msg);
            }
        }
    }

    private void relay(Channel ch, int uid, YzMessage m, JsonObject body) {
        Store.User from = store.user(uid);
        Store.User to = store.user(str(body, "touid"));
        Map<String, Object> result;
        if (operator != null && String.valueOf(Operator.SERVICE_UID).equals(str(body, "touid"))) {
            // The service account keeps the line; the operator answers it.
            operator.received(uid, str(body, "content"));
            result = ApiServer.ok();
        } else if (to == null) {
            result = ApiServer.reply(-1, "用户不存在");
        } else if (store.friendSet(to.uid, uid) == 666) {
            // The receiver has blocked the sender: nothing is delivered, and the sender is told (2006).
            result = ApiServer.reply(-2, "对方已拒收你的消息");
            push(uid, 2006, 0, to.uid, RoomServer.map("msgid", UUID.randomUUID().toString(), "userinfo", userinfo(to),
                    "title", "", "isFriend", store.friendSet(uid, to.uid) > 0 ? 1 : 0, "content", "消息已发出，但被对方拒收了"));
        } else {
            Map<String, Object> push = new LinkedHashMap<>();
            for (String key : body.keySet()) {
                if (!key.equals("touid")) {
                    push.put(key, body.get(key));
                }
            }
            if (!push.containsKey("msgid")) {
                push.put("msgid", UUID.randomUUID().toString());
            }
            push.put("userinfo", userinfo(from));
            push(to.uid, 2005, m.getCid(), uid, push);
            if (m.getCid() == 2001 && bonus != null) {
                bonus.onChatLine(uid, to.uid, str(body, "content"));
            }
            result = ApiServer.ok();
        }
        send(ch, frame(m.getCid(), m.getSid(), uid, m.getCid(), result));
    }

    /**
     * Pushes a frame (sid 0) to the user; one whose body has a msgid is kept until acked and sent
     * at the next login if the user is offline now.
     */
    public synchronized void push(int toUid, int cid, int extend1, long fromUid, Map<String, Object> body) {
        YzMessage msg = frame(cid, 0, fromUid, extend1, body);
        Object msgid = body.get("msgid");
        if (msgid != null) {
            String key = msgid instanceof JsonElement ? ((JsonElement) msgid).getAsString() : msgid.toString();
            pending.computeIfAbsent(toUid, k -> new LinkedHashMap<>()).put(key, msg);
        }
        send(online.get(toUid), msg);
    }

    /** Pushes a frame to every user online now (not kept for the others). */
    public synchronized void pushToAll(int cid, Map<String, Object> body) {
        for (Map.Entry<Integer, Channel> e : online.entrySet()) {
            send(e.getValue(), frame(cid, 0, e.getKey(), 0, body));
        }
    }

    public synchronized boolean isOnline(int uid) {
        return online.containsKey(uid);
    }

    /** Total time the user has been connected, the current session included. */
    public synchronized long onlineMillis(int uid) {
        long ms = onlineMs.getOrDefault(uid, 0L);
        Channel ch = online.get(uid);
        if (ch != null && since.containsKey(ch)) {
            ms += System.currentTimeMillis() - since.get(ch);
        }
        return ms;
    }

    /** A sender's profile as the chat pushes carry it (uid as a string). */
    static Map<String, Object> userinfo(Store.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", String.valueOf(u.uid));
        m.put("face", u.face);
        m.put("nickname", u.nickname);
        m.put("level", u.level);
        m.put("sex", u.sex);
        m.put("age", u.age);
        m.put("lev", u.lev);
        m.put("constellation", u.constellation);
        return m;
    }

    /** Red packets: a chat line (2001) may be the password of a command packet. */
    BonusApi bonus;
    /** The operator's side: the service account's lines go to it. */
    Operator operator;

    /** Told of each accepted login (1000), after its answer; TaskApi greets a new user. */
    public java.util.function.Consumer<Store.User> onLogin;
}
