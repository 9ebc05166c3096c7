// Part of the stand-in servers: the operator's side, which no screen of the app has. It publishes
// to a user, over the IM socket, what the operator sends: official messages (2031), system notices
// (2033), notifications (2034) and anchor recommendations (2035); it keeps the lines users send to
// the service account (uid 1000) and answers them as that account (2005). Tests call it; run
// alone, StandIns hands it the commands typed on its standard input.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static standin.RoomServer.map;

/**
 * Registers itself as the ImServer's operator when built. publishOfficial, received, receipt and
 * the getters hold this object's lock, and the getters hand back copies. The official push's
 * pushid is taken from nextPush before it steps, so the first is push-1. readCommands splits a
 * line into command, uid and the rest, and for room and recommend it splits the rest again into an
 * id and the text. A bad number, a missing part or an unknown command is caught as a
 * RuntimeException, prints the usage line, and reading goes on. Times shown to the user are the
 * server's local HH:mm.
 */
public class Operator {

    /** The service account: the customer-service and feedback chats write to it. */
    public static final int SERVICE_UID = 1000;

    private final Store store;
    private final ImServer im;
    /** uid -> the lines the user sent to the service account, oldest first. */
    private final Map<Integer, List<String>> serviceLines = new HashMap<>();
    /** Push id -> the receipt types the app reported for it (/data/push.html). */
    private final Map<String, List<Integer>> receipts = new HashMap<>();
    private int nextPush = 1;

    public Operator(Store store, ImServer im) {
        this.store = store;
        this.im = im;
        im.operator = this;
    }

    /** 2031: a message in the user's official inbox; returns its push id, which the app acknowledges. */
    public synchronized String publishOfficial(int uid, String title, String content, String url) {
        long now = System.currentTimeMillis();
        String pushid = "push-" + nextPush++;
        // Type 0 is the multi-line card: title, content and the (here empty) item rows.
        im.push(uid, 2031, 0, 0, map("msgid", UUID.randomUUID().toString(), "pushInfo", map("type", 0, "title", title,
                "content", content, "img", "", "MsgTime", now, "id", nextPush, "pushid", pushid, "time", clock(now),
                "url", url, "items", new ArrayList<>())));
        return pushid;
    }

    /**
     * 2033: a system notice, shown as a notification; actionType 1 enters the room target, 2 opens
     * the zone of the user target, 3 opens the web page url.
     */
    public void publishNotice(int uid, int actionType, int target, String url, String title, String content) {
        Store.User named = store.user(target);
        im.push(uid, 2033, 0, 0, map("msgid", UUID.randomUUID().toString(), "actionType", actionType, "title", title,
                "content", content, "roomId", target, "url", url,
                "userinfo", map("nickname", named == null ? "" : named.nickname)));
    }

    /** 2034: a notification in the user's notification inbox. */
    public void publishNotification(int uid, String title, String content) {
        long now = System.currentTimeMillis();
        im.push(uid, 2034, 0, 0, map("msgid", UUID.randomUUID().toString(), "pushInfo", map("type", 10,
                "time", clock(now), "title", title, "content", content, "topTime", now, "items", new ArrayList<>())));
    }

    /** 2035: recommends the anchors to the user. */
    public void recommendAnchors(int uid, String content, int... anchors) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int anchor : anchors) {
            Store.User a = store.user(anchor);
            if (a != null) {
                list.add(map("uid", a.uid, "nickname", a.nickname, "face", a.face, "level", a.level));
            }
        }
        im.push(uid, 2035, 0, 0, map("msgid", UUID.randomUUID().toString(),
                "pushInfo", map("title", "主播推荐", "content", content, "img", "", "list", list)));
    }

    /** Keeps a line the user sent to the service account. */
    synchronized void received(int uid, String content) {
        serviceLines.computeIfAbsent(uid, k -> new ArrayList<>()).add(content);
    }

    /** The lines the user has sent to the service account, oldest first. */
    public synchronized List<String> serviceLines(int uid) {
        return new ArrayList<>(serviceLines.getOrDefault(uid, new ArrayList<>()));
    }

    /** The service account answers the user with a text line. */
    public void answer(int uid, String content) {
        im.push(uid, 2005, 2001, SERVICE_UID, map("msgid", UUID.randomUUID().toString(), "content", content,
                "title", "", "userinfo", map("uid", String.valueOf(SERVICE_UID), "face", "", "nickname", "客服",
                        "level", 1, "sex", 0, "age", 0, "lev", 1, "constellation", "")));
    }

    synchronized void receipt(String pushId, int type) {
        receipts.computeIfAbsent(pushId, k -> new ArrayList<>()).add(type);
    }

    /** The receipt types the app reported for the push, in order (1 received, 2 opened). */
    public synchronized List<Integer> receipts(String pushId) {
        return new ArrayList<>(receipts.getOrDefault(pushId, new ArrayList<>()));
    }

    /**
     * Runs operator commands, one a line, until the input ends: "official UID TEXT",
     * "notify UID TEXT", "room UID ROOMID TEXT" (a notice that enters the room),
     * "recommend UID ANCHORUID TEXT" and "answer UID TEXT".
     */
    public void readCommands(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            String[] w = line.trim().split("\\s+", 3);
            try {
                int uid = Integer.parseInt(w[1]);
                String text = w.length > 2 ? w[2] : "";
                String[] idText = text.split("\\s+", 2);
                switch (w[0]) {
                    case "official":
                        publishOfficial(uid, "官方消息", text, "");
                        break;
                    case "notify":
                        publishNotification(uid, "通知", text);
                        break;
                    case "room":
                        publishNotice(uid, 1, Integer.parseInt(idText[0]), null, "系统消息", idText[1]);
                        break;
                    case "recommend":
                        recommendAnchors(uid, idText[1], Integer.parseInt(idText[0]));
                        break;
                    case "answer":
                        answer(uid, text);
                        break;
                    default:
                        throw new IllegalArgumentException(w[0]);
                }
                System.out.println("sent");
            } catch (RuntimeException e) {
                System.out.println("usage: official|notify|answer UID TEXT, room|recommend UID ID TEXT");
            }
        }
    }

    private static String clock(long time) {
        return new SimpleDateFormat("HH:mm").format(new Date(time));
    }
}
