// Part of the stand-in servers: the live rooms, one per anchor (roomId = the anchor's uid), shared
// by the room socket (RoomServer) and the room HTTP endpoints (RoomApi); also the home-list
// snapshots and the broadcast marquee. Its monitor guards all of this state.
package standin;

import io.netty.channel.Channel;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RoomStore {

    public static final int MAX_USERS = 5000;
    public static final int MAX_MANAGERS = 5;
    /** Where the (not served) streams are pushed and played. */
    public static final String STREAM_HOST = "127.0.0.1";
    public static final int STREAM_PORT = 1935;
    /** A gift worth at least this many diamonds goes on the broadcast marquee. */
    public static final int RADIO_MIN_VALUE = 500;
    static final int RADIO_MAX = 20;
    static final int RECOMMEND_MAX = 6;

    public static class Room {
        public final int roomId;
        public String title = "";
        public int cityCode;
        public String city = "";
        public String vdoid;
        /** The stream's address, pushed by the anchor and played by the viewers. */
        public String url;
        /** 1: a private live for bossId, entered with roomKey. */
        public int livingType;
        public int bossId;
        public String roomKey;
        public boolean live;
        public boolean paused;
        public long liveStart;
        public long lastLiveTime;
        public long liveMillis;
        /** Likes, distinct viewers and diamonds given per user, in the current (or last) live. */
        public int likes;
        public int looknum;
        public final Set<Integer> lookers = new HashSet<>();
        public final Map<Integer, Integer> givers = new HashMap<>();
        public int bondsAtStart;
        /** Who is in the room now (the anchor included): uid -> connection, and since when. */
        public final LinkedHashMap<Integer, Channel> members = new LinkedHashMap<>();
        public final Map<Integer, Long> enterTimes = new HashMap<>();
        public final Set<Integer> managers = new HashSet<>();
        /** Muted users: uid -> end of the mute (ms). */
        public final Map<Integer, Long> gags = new HashMap<>();

        Room(int roomId) {
            this.roomId = roomId;
        }

        public int viewerCount() {
            return members.size() - (members.containsKey(roomId) ? 1 : 0);
        }

        public boolean isPrivate() {
            return livingType == 1 && roomKey != null;
        }

        /** Live and open to everyone: what the home lists show. */
        public boolean publicLive() {
            return live && !isPrivate();
        }

        public boolean mayEnter(int uid, String key) {
            return !isPrivate() || uid == roomId || uid == bossId || roomKey.equals(key);
        }

        public boolean muted(int uid) {
            Long end = gags.get(uid);
            return end != null && end > System.currentTimeMillis();
        }

        /** The viewer who has given the most in this live (the guard), 0 if none. */
        public int guard() {
            int best = 0;
            int most = 0;
            for (Map.Entry<Integer, Integer> e : givers.entrySet()) {
                if (e.getValue() > most) {
                    most = e.getValue();
                    best = e.getKey();
                }
            }
            return best;
        }

        /** The room's last chat line (as its 9999 push carries it) and when it was said. */
        public Map<String, Object> lastLine;
        public long lastLineTime;
    }

    private final Store store;
    private final Map<Integer, Room> rooms = new HashMap<>();
    /** Night-show hours (local time): the night list holds live rooms from nightFrom to nightTo. */
    public int nightFrom = 22;
    public int nightTo = 6;
    private final Map<String, List<Integer>> snapshots = new LinkedHashMap<String, List<Integer>>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, List<Integer>> eldest) {
            return size() > 200;
        }
    };
    private final LinkedList<Map<String, Object>> radio = new LinkedList<>();
    private int nextRadio = 1;

    public RoomStore(Store store) {
        this.store = store;
    }

    /** The user's room (made on first use); null if there is no such user. */
    public synchronized Room room(int roomId) {
        Room r = rooms.get(roomId);
        if (r == null && store.user(roomId) != null) {
            r = new Room(roomId);
            rooms.put(roomId, r);
        }
        return r;
    }

    /** Sets the stream of the room's next live. */
    public synchronized void prepare(Room r, String vdoid) {
        r.vdoid = vdoid;
        r.url = "rtmp://" + STREAM_HOST + ":" + STREAM_PORT + "/live/" + vdoid;
    }

    public synchronized boolean isNight() {
        int hour = LocalTime.now().getHour();
        return nightFrom <= nightTo ? hour >= nightFrom && hour < nightTo : hour >= nightFrom || hour < nightTo;
    }

    /** A home list: 1 new, 2 hot, 3 rooms the user follows, 4 night show. */
    public synchronized List<Room> list(int type, int uid) {
        List<Room> list = new ArrayList<>();
        if (type == 3) {
            for (int roomId : store.follows(uid)) {
                Room r = room(roomId);
                if (r != null) {
                    list.add(r);
                }
            }
            list.sort(Comparator.comparing((Room r) -> !r.publicLive()).thenComparing(r -> -r.lastLiveTime));
            return list;
        }
        if (type == 4 && !isNight()) {
            return list;
        }
        for (Room r : rooms.values()) {
            if (r.publicLive()) {
                list.add(r);
            }
        }
        if (type == 1) {
            list.sort(Comparator.comparing(r -> -r.liveStart));
        } else {
            list.sort(Comparator.comparing((Room r) -> -r.viewerCount()).thenComparing(r -> -r.likes)
                    .thenComparing(r -> -r.liveStart));
        }
        return list;
    }

    /** Anchors to suggest to the user: those who have been live, not followed yet, live ones first. */
    public synchronized List<Room> recommend(int uid) {
        List<Room> list = new ArrayList<>();
        for (Room r : rooms.values()) {
            if (r.roomId != uid && (r.live || r.lastLiveTime > 0) && !r.isPrivate() && !store.isFollowing(uid, r.roomId)) {
                list.add(r);
            }
        }
        list.sort(Comparator.comparing((Room r) -> !r.publicLive()).thenComparing(r -> -store.followers(r.roomId).size()));
        return list.subList(0, Math.min(RECOMMEND_MAX, list.size()));
    }

    /** Keeps the order of a list under a key that names it; the same list gets the same key. */
    public synchronized String snapshot(String prefix, List<Integer> ids) {
        String key = prefix + "-" + Integer.toHexString(ids.hashCode());
        snapshots.put(key, new ArrayList<>(ids));
        return key;
    }

    public synchronized List<Integer> snapshot(String key) {
        return key == null ? null : snapshots.get(key);
    }

    public synchronized void addRadio(Map<String, Object> entry) {
        entry.put("rid", nextRadio++);
        radio.addFirst(entry);
        while (radio.size() > RADIO_MAX) {
            radio.removeLast();
        }
    }

    /** The marquee's messages, newest first. */
    public synchronized List<Map<String, Object>> radio() {
        return new ArrayList<>(radio);
    }
}
