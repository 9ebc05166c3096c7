// Stand-in for a ShareSDK platform (a sharing / sign-in service, not served). It answers as a
// device on which the platform's app is not installed: share() and showUser() call the
// listener's onError with a "client not installed" Throwable, posted on the main looper; nothing
// is shared, no user is signed in and getDb() holds no user.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public abstract class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_MUSIC = 5;

    static final int ACTION_USER_INFOR = 8;
    static final int ACTION_SHARE = 9;

    private final Handler main = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        notInstalled(ACTION_SHARE);
    }

    /** Signs the user in on the platform and fetches their profile (a null account: the current one). */
    public void showUser(String account) {
        notInstalled(ACTION_USER_INFOR);
    }

    public PlatformDb getDb() {
        return db;
    }

    private final PlatformDb db = new PlatformDb();

    private void notInstalled(final int action) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, action,
                        new IllegalStateException(getName() + " client not installed"));
            }
        });
    }

    /** What to share; the platform classes use it as their ShareParams. */
    public static class ShareParams {
        public void setShareType(int shareType) { }
        public void setText(String text) { }
        public void setTitle(String title) { }
        public void setTitleUrl(String titleUrl) { }
        public void setUrl(String url) { }
        public void setImagePath(String imagePath) { }
        public void setImageUrl(String imageUrl) { }
        public void setMusicUrl(String musicUrl) { }
    }
}
