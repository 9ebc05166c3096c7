// Part of the stand-in API server: a user's friend groups, friends, remarks and blacklist, which
// the app syncs after every login; friend applications (pushed over the IM socket as 2010 / 2011),
// moving a friend and remarks, user search, matching the phone's contacts and SMS invites.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class FriendApi {

    /** Every user has these groups (the app's Friend.SET_ID_*); "666" holds blocked users. */
    static final String[][] SETS = {{"1", "亲密好友"}, {"2", "朋友"}, {"3", "熟人"}, {"4", "新认识"}, {"666", "黑名单"}};

    /** Users found per page of a search. */
    static final int SEARCH_PAGE = 20;

    static void register(ApiServer api, Store store, ImServer im) {
        api.route("/friend/set.html", r -> {
            Store.User me = r.user();
            if (me == null) {
                return ApiServer.notLoggedIn();
            }
            List<Map<String, Object>> sets = new ArrayList<>();
            for (String[] set : SETS) {
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("setId", set[0]);
                s.put("setName", set[1]);
                List<String> members = new ArrayList<>();
                for (Store.User u : store.users()) {
                    if (String.valueOf(store.friendSet(me.uid, u.uid)).equals(set[0])) {
                        members.add(String.valueOf(u.uid));
                    }
                }
                s.put("friends", members);
                sets.add(s);
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("result", sets);
            return m;
        });
        api.route("/sync/friend.html", r -> {
            Store.User me = r.user();
            if (me == null) {
                return ApiServer.notLoggedIn();
            }
            // Blocked users (set 666) come too: the app keeps them in its friend table for the blacklist.
            List<Map<String, Object>> friends = new ArrayList<>();
            for (Store.User u : store.users()) {
                if (store.friendSet(me.uid, u.uid) > 0) {
                    Map<String, Object> f = new LinkedHashMap<>();
                    f.put("uid", String.valueOf(u.uid));
                    f.put("nickname", u.nickname);
                    f.put("markname", store.markname(me.uid, u.uid));
                    f.put("face", u.face);
                    f.put("sex", u.sex);
                    f.put("age", u.age);
                    f.put("constellation", u.constellation);
                    f.put("lev", u.lev);
                    f.put("level", u.level);
                    friends.add(f);
                }
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("friends", friends);
            return m;
        });
        api.route("/friend/getblacklist.html", r -> {
            Store.User me = r.user();
            if (me == null) {
                return ApiServer.notLoggedIn();
            }
            List<String> users = new ArrayList<>();
            for (Store.User u : store.users()) {
                if (store.friendSet(me.uid, u.uid) == 666) {
                    users.add(String.valueOf(u.uid));
                }
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("users", users);
            return m;
        });
        api.route("/friend/apply.html", r -> {
            Store.User me = r.user();
            if (me == null) {
                return ApiServer.notLoggedIn();
            }
            Store.User to = store.user(r.get("touid"));
            if (to == null || to.uid == me.uid) {
                return ApiServer.reply(-1, to == null ? "用户不存在" : "不能添加自己为好友");
            }
            if (isFriend(store, me.uid, to.uid) && isFriend(store, to.uid, me.uid)) {
                return ApiServer.reply(-5002, "你们已经是好友了");
            }
            if (store.friendSet(to.uid, me.uid) == 666) {
                return ApiServer.reply(-2, "对方拒绝了你的好友申请");
            }
            int setId = groupOr(r.getInt("setid", 0), 4);
            store.apply(me.uid, to.uid, setId);
            im.push(to.uid, 2010, 0, me.uid, notice(me, setId, r.get("reason")));
            return ApiServer.ok();
        });
        api.route("/friend/add.html", r -> {
            Store.User me = r.user();
            if (me == null) {
                return ApiServer.notLoggedIn();
            }
            Store.User applicant = store.user(r.get("touid"));
            if (applicant == null) {
                return ApiServer.reply(-1, "用户不存在");
            }
            if (isFriend(store, me.uid, applicant.uid) && isFriend(store, applicant.uid, me.uid)) {
                return ApiServer.reply(-5002, "你们已经是好友了");
            }
            int applicantSet = store.takeApplication(me.uid, applicant.uid);
            if (applicantSet == 0) {
                return ApiServer.reply(-5003, "好友申请已过期");
            }
            store.setFriendSet(me.uid, applicant.uid, groupOr(r.getInt("setid", 0), 4));
            store.setFriendSet(applicant.uid, me.uid, applicantSet);
            if (r.get("markname") != null && !r.get("markname").isEmpty()) {
                store.setMarkname(me.uid, applicant.uid, r.get("markname"));
            }
            im.push(applicant.uid, 2011, 0, me.uid, notice(me, applicantSet, "我通过了你的好友申请"));
            return ApiServer.ok();
        });
        api.route("/friend/upgroup.html", r -> {
            Store.User me = r.user();
            if (me == null) {
                return ApiServer.notLoggedIn();
            }
            Store.User friend = store.user(r.get("touid"));
            int setId = groupOr(r.getInt("setid", 0), 0);
            if (friend == null || !isFriend(store, me.uid, friend.uid) || setId == 0) {
                return ApiServer.reply(-1, "对方不是你的好友");
            }
            store.setFriendSet(me.uid, friend.uid, setId);
            return ApiServer.ok();
        });
        api.route("/friend/upmarkname.html", r -> {
            Store.User me = r.user();
            if (me == null) {
                return ApiServer.notLoggedIn();
            }
            Store.User friend = store.user(r.get("touid"));
            if (friend == null || !isFriend(store, me.uid, friend.uid)) {
                return ApiServer.reply(-1, "对方不是你的好友");
            }
            store.setMarkname(me.uid, friend.uid, r.get("markname"));
            return ApiServer.ok();
        });
        api.route("/friend/black.html", r -> {
            Store.User me = r.user();
            if (me == null) {
                return ApiServer.notLoggedIn();
            }
            Store.User other = store.user(r.get("touid"));
            if (other == null || other.uid == me.uid) {
                return ApiServer.reply(-1, "用户不存在");
            }
            store.block(me.uid, other.uid);
            return ApiServer.ok();
        });
        api.route("/friend/cancel/black.html", r -> {
            Store.User me = r.user();
            if (me == null) {
                return ApiServer.notLoggedIn();
            }
            Store.User other = store.user(r.get("touid"));
            if (other == null || store.friendSet(me.uid, other.uid) != 666) {
                return ApiServer.reply(-1, "对方不在黑名单中");
            }
            int setId = store.unblock(me.uid, other.uid);
            Map<String, Object> m = ApiServer.ok();
            // The set the user is back in; empty when they were not a friend.
            m.put("setid", setId == 0 ? "" : String.valueOf(setId));
            return m;
        });
        api.route("/user/search.html", r -> {
            Store.User me = r.user();
            if (me == null) {
                return ApiServer.notLoggedIn();
            }
            String keyword = r.get("keyword") == null ? "" : r.get("keyword").trim().toLowerCase();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Store.User u : store.users()) {
                if (!keyword.isEmpty() && (String.valueOf(u.uid).equals(keyword)
                        || (u.nickname != null && u.nickname.toLowerCase().contains(keyword)))) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("uid", u.uid);
                    d.put("nickname", u.nickname);
                    d.put("faceimg", u.face);
                    d.put("level", u.level);
                    d.put("lev", u.lev);
                    found.add(d);
                }
            }
            found.sort((a, b) -> (Integer) a.get("uid") - (Integer) b.get("uid"));
            int from = Math.max(0, r.getInt("page", 1) - 1) * SEARCH_PAGE;
            Map<String, Object> m = ApiServer.ok();
            m.put("data", found.subList(Math.min(from, found.size()), Math.min(from + SEARCH_PAGE, found.size())));
            return m;
        });
        api.route("/sync/contacts.html", r -> {
            Store.User me = r.user();
            if (me == null) {
                return ApiServer.notLoggedIn();
            }
            List<Map<String, Object>> result = new ArrayList<>();
            for (String phone : (r.get("phones") == null ? "" : r.get("phones")).split(",")) {
                Store.User owner = phone.isEmpty() ? null : byPhone(store, phone);
                if (phone.isEmpty() || owner == me) {
                    continue;
                }
                // 2: registered, can be added as a friend; 0: invite by SMS; 1: invited already.
                Map<String, Object> c = owner == null ? new LinkedHashMap<>() : ImServer.userinfo(owner);
                c.put("phone", phone);
                c.put("state", owner != null ? 2 : store.inviters(phone).contains(me.uid) ? 1 : 0);
                result.add(c);
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("result", result);
            return m;
        });
        api.route("/friend/upsms.html", r -> {
            Store.User me = r.user();
            String phone = r.get("phone");
            if (me == null) {
                return ApiServer.notLoggedIn();
            }
            if (phone == null || phone.isEmpty()) {
                return ApiServer.reply(-1, "手机号不能为空");
            }
            if (r.getInt("state", 0) == 0) {
                // The user has sent an SMS invite to this number.
                store.invite(me.uid, phone);
                return ApiServer.ok();
            }
            // State 1: a new user reports their number; whoever invited it becomes their friend.
            int added = 0;
            for (int inviter : store.inviters(phone)) {
                if (inviter != me.uid && store.user(inviter) != null && !isFriend(store, me.uid, inviter)
                        && store.friendSet(inviter, me.uid) != 666) {
                    store.setFriendSet(me.uid, inviter, 4);
                    store.setFriendSet(inviter, me.uid, 4);
                    added++;
                }
            }
            return added > 0 ? ApiServer.ok() : ApiServer.reply(-2, "");
        });
    }

    /** Whether the owner holds the other in one of the groups 1-4 (not blocked). */
    private static boolean isFriend(Store store, int owner, int other) {
        return groupOr(store.friendSet(owner, other), 0) > 0;
    }

    /** The set id when it is one of the friend groups 1-4, else the fallback. */
    private static int groupOr(int setId, int fallback) {
        return setId >= 1 && setId <= 4 ? setId : fallback;
    }

    private static Store.User byPhone(Store store, String phone) {
        for (Store.User u : store.users()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    /** A 2010 / 2011 push: the sender's profile with the set it concerns, and the text. */
    private static Map<String, Object> notice(Store.User from, int setId, String content) {
        Map<String, Object> userinfo = ImServer.userinfo(from);
        userinfo.put("setId", String.valueOf(setId));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msgid", UUID.randomUUID().toString());
        m.put("userinfo", userinfo);
        m.put("content", content == null ? "" : content);
        return m;
    }
}
