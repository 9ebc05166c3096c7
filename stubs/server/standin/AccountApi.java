// Part of the stand-in API server: registration, login (password and third-party), the user's
// own profile and other users' public profiles, logout, and where the IM socket listens.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registers the account endpoints on an ApiServer, each a handler that reads form fields from the
 * Request, finds or creates users in the shared Store, and returns the reply map that ApiServer
 * turns into its envelope. Registration and both logins end in session, which returns uid and a
 * fresh token; the other routes need a matching uid/token pair through Request.user() and answer
 * notLoggedIn without one. register must run before the server takes requests, or each path gets
 * -404, and imHost and imPort should be set before a client asks for the socket address.
 */
class AccountApi {

    /** The IM socket's address, handed out by /sync/scoket.html; set by whoever starts it. */
    static String imHost = "127.0.0.1";
    /**
     * Stays 0 until set, and /sync/scoket.html then hands out port 0.
     */
    static int imPort;

    static void register(ApiServer api, Store store) {
        api.route("/user/reg.html", r -> {
            String account = r.get("account");
            // A missing form field reads as null, so each field is checked for null before
            // isEmpty.
            if (account == null || account.isEmpty() || r.get("pwd") == null || r.get("pwd").isEmpty()) {
                return ApiServer.reply(-1, "手机号和密码不能为空");
            }
            // A nickname of only spaces is refused, but the untrimmed value is what gets stored.
            if (r.get("nickName") == null || r.get("nickName").trim().isEmpty()) {
                return ApiServer.reply(-1, "昵称不能为空");
            }
            // The duplicate check runs before register, so a second sign-up with the same phone
            // gets -3 and creates no user.
            if (store.byAccount(account) != null) {
                return ApiServer.reply(-3, "该手机号已注册");
            }
            // sex falls back to 0 when absent or not a number, because getInt catches the parse
            // failure.
            Store.User u = store.register(account, r.get("pwd"), r.get("nickName"), r.getInt("sex", 0));
            u.newlyRegistered = true;
            // The face changes only when a multipart part named face was uploaded.
            setFace(store, u, r);
            return session(store, u);
        });
        api.route("/user/login.html", r -> {
            Store.User u = store.byAccount(r.get("account"));
            if (u == null) {
                // -10: the phone has no account yet; the client goes on to registration.
                Map<String, Object> m = ApiServer.reply(-10, "该手机号尚未注册");
                // platuid echoes the account so the client can carry the phone into registration.
                m.put("platuid", r.get("account"));
                return m;
            }
            // A missing pwd gives null here, which equals never matches, so it takes the -1
            // branch.
            if (!u.pwd.equals(r.get("pwd"))) {
                return ApiServer.reply(-1, "密码错误");
            }
            return session(store, u);
        });
        api.route("/third/login.html", r -> {
            // Third-party users are found by the pair of openType and openId, and openType
            // defaults to 0 when absent.
            Store.User u = store.byOpenId(r.getInt("openType", 0), r.get("openId"));
            if (u == null) {
                // -26: no account for this platform user; the client registers one.
                return ApiServer.reply(-26, "请完善资料");
            }
            return session(store, u);
        });
        api.route("/third/reg.html", r -> {
            if (r.get("openId") == null || r.get("openId").isEmpty()) {
                return ApiServer.reply(-1, "第三方账号无效");
            }
            if (r.get("nickName") == null || r.get("nickName").trim().isEmpty()) {
                return ApiServer.reply(-1, "昵称不能为空");
            }
            int openType = r.getInt("openType", 0);
            if (store.byOpenId(openType, r.get("openId")) != null) {
                return ApiServer.reply(-3, "该账号已注册");
            }
            // Created with null account and password; the platform pair is attached just below.
            Store.User u = store.register(null, null, r.get("nickName"), r.getInt("sex", 0));
            u.newlyRegistered = true;
            u.openType = openType;
            u.openId = r.get("openId");
            // phone is stored as an empty string, not null, when phoneNumber is absent.
            u.phone = r.get("phoneNumber") == null ? "" : r.get("phoneNumber");
            setFace(store, u, r);
            return session(store, u);
        });
        api.route("/sync/me.html", r -> {
            Store.User u = r.user();
            if (u == null) {
                return ApiServer.notLoggedIn();
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("user", u);
            Map<String, Object> config = new LinkedHashMap<>();
            // compress is the same 80 for every user, and level mirrors the caller's own.
            config.put("compress", 80);
            config.put("level", u.level);
            m.put("config", config);
            return m;
        });
        api.route("/sync/userinfo.html", r -> {
            Store.User me = r.user();
            if (me == null) {
                return ApiServer.notLoggedIn();
            }
            // An unknown or missing touid gives -1.
            Store.User other = store.user(r.get("touid"));
            if (other == null) {
                return ApiServer.reply(-1, "用户不存在");
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("user", publicProfile(store, me, other));
            return m;
        });
        api.route("/user/loginout.html", r -> {
            Store.User u = r.user();
            // Logout answers ok even without a valid session, so logging out twice does not fail.
            if (u != null) {
                store.logout(u);
            }
            return ApiServer.ok();
        });
        api.route("/sync/scoket.html", r -> {
            if (r.user() == null) {
                return ApiServer.notLoggedIn();
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("ip", imHost);
            m.put("port", imPort);
            return m;
        });
    }

    /** Another user as the viewer sees them, with whether they are the viewer's friend. */
    static Map<String, Object> publicProfile(Store store, Store.User viewer, Store.User other) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("uid", other.uid);
        p.put("nickname", other.nickname);
        p.put("face", other.face);
        p.put("sex", other.sex);
        p.put("age", other.age);
        p.put("constellation", other.constellation);
        p.put("level", other.level);
        p.put("lev", other.lev);
        p.put("diamond", other.diamond);
        p.put("gold", other.gold);
        p.put("roomId", other.roomId);
        int setId = store.friendSet(viewer.uid, other.uid);
        // isfriend is 1 only for a positive setId other than 666: setId 3 gives 1, while 0, a
        // negative value or 666 gives 0.
        p.put("isfriend", setId > 0 && setId != 666 ? 1 : 0);
        p.put("setId", setId);
        return p;
    }

    private static void setFace(Store store, Store.User u, ApiServer.Request r) {
        byte[] face = r.files.get("face");
        if (face != null) {
            u.face = store.url(store.putFile(face));
        }
    }

    /** A successful login or registration: a new token for the account. */
    private static Map<String, Object> session(Store store, Store.User u) {
        Map<String, Object> m = ApiServer.ok();
        m.put("uid", String.valueOf(u.uid));
        // Each successful login or registration gets a new token, and uid goes out as a string.
        m.put("token", store.newToken(u));
        return m;
    }
}
