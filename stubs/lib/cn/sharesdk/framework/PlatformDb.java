// Stand-in for ShareSDK's record of the signed-in platform user (not served). No platform app is
// installed here, so no user ever signs in and every value stays null.
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId;
    private String userName;
    private String userIcon;
    private String userGender;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    /** "m" or "f" as the platform reports it. */
    public String getUserGender() {
        return userGender;
    }
}
