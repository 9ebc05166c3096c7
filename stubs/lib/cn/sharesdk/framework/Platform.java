// Stand-in for a ShareSDK platform (a sharing / sign-in service, not served). share() hands the
// content to the platform, which keeps it (shared()) and answers onComplete; a share type the
// platform cannot take, or one with nothing to show (no text and no image), is refused with
// onError. Signing in is not sharing: showUser() answers onError with a "client not installed"
// Throwable, as a device without the platform's app, and getDb() holds no user. Answers are posted
// on the main looper.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_MUSIC = 5;

    static final int ACTION_USER_INFOR = 8;
    static final int ACTION_SHARE = 9;

    private final Handler main = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;
    private final int[] shareTypes;
    private final List<ShareParams> shared = new ArrayList<>();

    /** A platform that takes the given share types. */
    protected Platform(int... shareTypes) {
        this.shareTypes = shareTypes;
    }

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Content is only recorded and answered at once here; ShareSDK's share hands it to the
     * platform's app or service.
     */
    public void share(ShareParams params) {
        if (!takes(params.shareType) || (isEmpty(params.text) && isEmpty(params.imagePath) && isEmpty(params.imageUrl))) {
            answer(ACTION_SHARE, new IllegalArgumentException(getName() + " cannot share this content"));
            return;
        }
        synchronized (shared) {
            shared.add(params);
        }
        answer(ACTION_SHARE, null);
    }

    /** What was shared on this platform so far, oldest first. */
    public List<ShareParams> shared() {
        synchronized (shared) {
            return new ArrayList<>(shared);
        }
    }

    /** Signs the user in on the platform and fetches their profile (a null account: the current one). */
    public void showUser(String account) {
        // The account is never read and every call fails here; ShareSDK's showUser signs the user
        // in and answers onComplete with their profile.
        answer(ACTION_USER_INFOR, new IllegalStateException(getName() + " client not installed"));
    }

    public PlatformDb getDb() {
        return db;
    }

    private final PlatformDb db = new PlatformDb();

    private boolean takes(int shareType) {
        for (int type : shareTypes) {
            if (type == shareType) {
                return true;
            }
        }
        return false;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** Tells the listener the action completed (error null) or failed. */
    private void answer(final int action, final Throwable error) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    l.onComplete(Platform.this, action, new HashMap<String, Object>());
                } else {
                    l.onError(Platform.this, action, error);
                }
            }
        });
    }

    /** What to share; the platform classes use it as their ShareParams. */
    public static class ShareParams {
        private int shareType;
        private String text;
        private String title;
        private String titleUrl;
        private String url;
        private String imagePath;
        private String imageUrl;
        private String musicUrl;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setMusicUrl(String musicUrl) {
            this.musicUrl = musicUrl;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
