// Stand-in for ShareSDK's record of the signed-in platform user (not served). No platform app is
// installed here, so no user ever signs in and every value stays null.
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    /** "m" or "f" as the platform reports it. */
    public String getUserGender() {
        return null;
    }
}
