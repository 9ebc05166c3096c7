// Part of the stand-in API server: its in-memory state shared by the HTTP endpoints and the socket
// server: accounts with their passwords and tokens, profiles, uploaded files, followed rooms,
// the log of sent gifts, real-name approvals, the families of anchors and SMS invitations.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {

    /** An account and its profile; field names are the JSON keys the app reads. */
    public static class User {
        public int uid;
        public String account;
        public transient String pwd;
        public transient String token;
        public transient String openId;
        public transient int openType;
        public String nickname;
        public int sex;
        public String face = "";
        public int age;
        public String birth = "";
        public String addr = "";
        public String constellation = "";
        public String phone = "";
        public int level = 1;
        public int lev = 1;
        public int diamond;
        public int gold;
        public float money;
        public int bonds;
        public int activebonds;
        public int roomId;
        public int isnew = 1;
        /**
         * Real-name approval, which going live needs (/room/create.html answers -61 until it is
         * RNA_ACCEPTED): RNA_NONE, then RNA_ACCEPTED through acceptRealName, which /user/rna.html
         * calls at once for complete papers (so RNA_WAITING, papers not reviewed yet, stays unused).
         */
        public transient int rnaState = RNA_NONE;
        /** Signed up through the app and not logged in to the IM socket since (TaskApi greets it). */
        public transient boolean newlyRegistered;
    }

    public static final int RNA_NONE = 0;
    public static final int RNA_WAITING = 1;
    public static final int RNA_ACCEPTED = 2;

    /** The API root that file URLs start with. */
    public String baseUrl;

    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextUid = 100001;
    private int nextFile = 1;

    public synchronized User register(String account, String pwd, String nickname, int sex) {
        User u = new User();
        u.uid = nextUid++;
        u.account = account;
        u.phone = account == null ? "" : account;
        u.pwd = pwd;
        u.nickname = nickname;
        u.sex = sex;
        u.roomId = u.uid;
        users.put(u.uid, u);
        return u;
    }

    public synchronized User byAccount(String account) {
        for (User u : users.values()) {
            if (account != null && account.equals(u.account)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User byOpenId(int openType, String openId) {
        for (User u : users.values()) {
            if (openId != null && openId.equals(u.openId) && u.openType == openType) {
                return u;
            }
        }
        return null;
    }

    public synchronized User user(int uid) {
        return users.get(uid);
    }

    public synchronized User user(String uid) {
        try {
            return users.get(Integer.parseInt(uid));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** Starts a new session for the user; an earlier token stops working. */
    public synchronized String newToken(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        return u.token;
    }

    public synchronized User userByToken(String uid, String token) {
        User u = user(uid);
        return u != null && token != null && token.equals(u.token) ? u : null;
    }

    /** Friend groups: owner uid -> friend uid -> set id (0 = not a friend). */
    private final Map<Integer, Map<Integer, Integer>> friendSets = new HashMap<>();

    public synchronized int friendSet(int owner, int friend) {
        Map<Integer, Integer> sets = friendSets.get(owner);
        Integer set = sets == null ? null : sets.get(friend);
        return set == null ? 0 : set;
    }

    public synchronized void setFriendSet(int owner, int friend, int setId) {
        Map<Integer, Integer> sets = friendSets.get(owner);
        if (sets == null) {
            sets = new HashMap<>();
            friendSets.put(owner, sets);
        }
        if (setId > 0) {
            sets.put(friend, setId);
        } else {
            sets.remove(friend);
        }
    }

    public synchronized void logout(User u) {
        u.token = null;
    }

    /** Keeps an uploaded file; returns the key under which /msg/img/down/ serves it. */
    public synchronized String putFile(byte[] data) {
        String key = "f" + (nextFile++);
        files.put(key, data);
        files.put(key + "_mini", data);
        return key;
    }

    public synchronized byte[] file(String key) {
        return files.get(key);
    }

    /** The address at which /msg/img/down/ serves a stored file. */
    public String url(String key) {
        return baseUrl + "/msg/img/down/" + key;
    }

    /** Followed rooms: uid -> roomIds (a room's id is its anchor's uid), in the order followed. */
    private final Map<Integer, LinkedHashSet<Integer>> follows = new HashMap<>();

    /** Follows the room; false if already followed. */
    public synchronized boolean follow(int uid, int roomId) {
        return follows.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(roomId);
    }

    public synchronized boolean unfollow(int uid, int roomId) {
        Set<Integer> set = follows.get(uid);
        return set != null && set.remove(roomId);
    }

    public synchronized boolean isFollowing(int uid, int roomId) {
        Set<Integer> set = follows.get(uid);
        return set != null && set.contains(roomId);
    }

    /** The rooms the user follows, newest follow first. */
    public synchronized List<Integer> follows(int uid) {
        List<Integer> list = new ArrayList<>(follows.getOrDefault(uid, new LinkedHashSet<>()));
        Collections.reverse(list);
        return list;
    }

    /** The users who follow the room. */
    public synchronized List<Integer> followers(int roomId) {
        List<Integer> list = new ArrayList<>();
        for (Map.Entry<Integer, LinkedHashSet<Integer>> e : follows.entrySet()) {
            if (e.getValue().contains(roomId)) {
                list.add(e.getKey());
            }
        }
        return list;
    }

    /** One sent gift: value is what it cost in its currency (2 coins, 3 diamonds), charm what the receiver got. */
    public static class GiftRecord {
        public int from;
        public int to;
        public int gid;
        public int num;
        public int currency;
        public int value;
        public int charm;
        public int roomId;
        public boolean isPrivate;
        public long time;
    }

    private final List<GiftRecord> gifts = new ArrayList<>();

    public synchronized void addGift(GiftRecord g) {
        gifts.add(g);
    }

    /** Every gift sent so far, oldest first. */
    public synchronized List<GiftRecord> gifts() {
        return new ArrayList<>(gifts);
    }

    /** The reviewer accepts the user's real-name approval: from now on the user may go live. */
    public synchronized void acceptRealName(User u) {
        u.rnaState = RNA_ACCEPTED;
    }

    /** A family of anchors: its founder (the "boss") and its members, the founder first. */
    public static class Family {
        public int fid;
        public String fname;
        public int founder;
        public final List<Integer> members = new ArrayList<>();
    }

    private final Map<Integer, Family> families = new LinkedHashMap<>();
    private int nextFamily = 1;

    /** Founds a family; the founder leaves any family they were in. */
    public synchronized Family addFamily(String fname, User founder) {
        Family f = new Family();
        f.fid = nextFamily++;
        f.fname = fname;
        f.founder = founder.uid;
        families.put(f.fid, f);
        joinFamily(f, founder);
        return f;
    }

    /** Puts the user in the family; a user belongs to one family at most. */
    public synchronized void joinFamily(Family f, User u) {
        for (Family other : families.values()) {
            other.members.remove(Integer.valueOf(u.uid));
        }
        f.members.add(u.uid);
    }

    /** The user's family, or null. */
    public synchronized Family familyOf(int uid) {
        for (Family f : families.values()) {
            if (f.members.contains(uid)) {
                return f;
            }
        }
        return null;
    }

    /** Friend remarks: owner uid -> friend uid -> remark. */
    private final Map<Integer, Map<Integer, String>> marknames = new HashMap<>();

    public synchronized String markname(int owner, int friend) {
        return marknames.getOrDefault(owner, Collections.emptyMap()).getOrDefault(friend, "");
    }

    public synchronized void setMarkname(int owner, int friend, String markname) {
        marknames.computeIfAbsent(owner, k -> new HashMap<>()).put(friend, markname == null ? "" : markname);
    }

    /** Open friend applications: receiver uid -> applicant uid -> the set the applicant files the receiver in. */
    private final Map<Integer, Map<Integer, Integer>> applications = new HashMap<>();

    public synchronized void apply(int from, int to, int setId) {
        applications.computeIfAbsent(to, k -> new HashMap<>()).put(from, setId);
    }

    /** Closes the application from that applicant to the receiver; returns its set, 0 when there was none. */
    public synchronized int takeApplication(int to, int from) {
        Integer setId = applications.getOrDefault(to, new HashMap<>()).remove(from);
        return setId == null ? 0 : setId;
    }

    /** Blocked users' set before the block: owner uid -> blocked uid -> set id. */
    private final Map<Integer, Map<Integer, Integer>> setsBeforeBlock = new HashMap<>();

    /** Puts the user in the owner's blacklist (set 666), remembering the set they were in. */
    public synchronized void block(int owner, int uid) {
        int set = friendSet(owner, uid);
        if (set != 666) {
            setsBeforeBlock.computeIfAbsent(owner, k -> new HashMap<>()).put(uid, set);
            setFriendSet(owner, uid, 666);
        }
    }

    /** Takes the user off the owner's blacklist, back into the set they were in; returns that set (0 = none). */
    public synchronized int unblock(int owner, int uid) {
        Integer set = setsBeforeBlock.getOrDefault(owner, new HashMap<>()).remove(uid);
        setFriendSet(owner, uid, set == null ? 0 : set);
        return set == null ? 0 : set;
    }

    /** SMS invites: phone number -> the uids who invited it, in order. */
    private final Map<String, LinkedHashSet<Integer>> invites = new HashMap<>();

    public synchronized void invite(int uid, String phone) {
        invites.computeIfAbsent(phone, k -> new LinkedHashSet<>()).add(uid);
    }

    public synchronized List<Integer> inviters(String phone) {
        return new ArrayList<>(invites.getOrDefault(phone, new LinkedHashSet<>()));
    }

    /** Every family, the oldest first. */
    public synchronized List<Family> families() {
        return new ArrayList<>(families.values());
    }
}
