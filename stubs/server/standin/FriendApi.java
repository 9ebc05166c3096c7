// Part of the stand-in API server: a user's friend groups, friends and blacklist, which the app
// syncs after every login.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class FriendApi {

    /** Every user has these groups; "1" holds new friends, "666" blocked users. */
    static final String[][] SETS = {{"1", "熟人"}, {"666", "黑名单"}};

    static void register(ApiServer api, Store store) {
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
            List<Map<String, Object>> friends = new ArrayList<>();
            for (Store.User u : store.users()) {
                int set = store.friendSet(me.uid, u.uid);
                if (set > 0 && set != 666) {
                    Map<String, Object> f = new LinkedHashMap<>();
                    f.put("uid", String.valueOf(u.uid));
                    f.put("nickname", u.nickname);
                    f.put("markname", "");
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
    }
}
