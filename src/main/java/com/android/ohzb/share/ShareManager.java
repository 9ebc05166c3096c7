/*
 * Sends a ShareContent to one of five ShareSDK platforms and reports the outcome to a single
 * ShareListener. share picks the platform from the target code, and each shareBy method builds
 * that platform's ShareParams from the content type. Each share request attaches a
 * ShareActionListener that carries the log data. Platform callbacks become Messages with what set
 * to 2, 1 or 0, which are handed to k.a with this manager; handleMessage then turns them into
 * listener calls and a share log record. Content with no image path or URL falls back to a
 * launcher icon written once to a file.
 */
package com.android.ohzb.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.helper.ShareLogManager;
import com.android.ohzb.helper.ShareLogManager.ShareChannel;
import com.mob.tools.b.g;
import com.mob.tools.b.k;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 分享管理类，主要用于第三方平台用来将内容分享出去
 */
public class ShareManager implements Handler.Callback {

    /**
     * Created lazily by getInstance, so the constructor's ShareSDK setup runs once per process.
     */
    private static ShareManager instance;
    /**
     * Static path of the fallback share image. It stays null until prepareShareImage succeeds and
     * is reset to null whenever writing the image fails.
     */
    private static String cachedImagePath;

    /**
     * Initialises ShareSDK with the application context before any getPlatform call made by the
     * shareBy methods.
     */
    private ShareManager() {
        ShareSDK.initSDK(YzApplication.appContext);
        ShareSDK.closeDebug();
    }

    /**
     * Synchronized so that concurrent first calls cannot build two managers and initialise
     * ShareSDK twice.
     */
    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    /**
     * Holds a single listener: setListener replaces the previous one and clearListener drops it.
     * Results of a share therefore go to whichever listener is set when handleMessage runs, not
     * the one set when the share started.
     */
    private ShareListener listener;

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * Returns immediately once cachedImagePath is set, so the icon is written at most once per
     * process unless an attempt fails. On any Throwable the partly written file is deleted and the
     * path cleared, so a later share calls this method again.
     */
    public static void prepareShareImage(Context context) {
        if (cachedImagePath == null) {
            try {
                // The file name is fixed, so every run reuses the same file under the directory
                // path returned by g.e.
                cachedImagePath = g.e(context, null) + "/pic_image_share1.png";
                File file = new File(cachedImagePath);
                // An existing file is reused as it is; a failed write removes the file, so the
                // next call writes it again.
                if (!file.exists()) {
                    file.createNewFile();
                    Bitmap pic = BitmapFactory.decodeResource(
                            context.getResources(), R.mipmap.ic_launcher);
                    FileOutputStream fos = new FileOutputStream(file);
                    // Bitmap.compress reports failure by returning false rather than throwing. The
                    // result is therefore turned into an IOException so that failure reaches the
                    // cleanup in the catch block.
                    boolean written = pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    if (!written) {
                        throw new IOException("share image not written");
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
                // The path is still null here if the failure came from g.e itself, so there is no
                // file to delete.
                if (cachedImagePath != null) {
                    new File(cachedImagePath).delete();
                }
                cachedImagePath = null;
            }
        }
    }

    /**
     * target: 1 微信, 2 朋友圈, 3 微博, 4 QQ, 5 QQ空间
     */
    public void share(ShareContent content, int target, String content1, int position) {
        // Prepares the fallback only when the content has no local image path. The shareBy methods
        // use cachedImagePath only when both the path and the image URL are null. The target codes
        // match getPlatformCode, so onResult later reports the same number that was passed here.
        if (content.getImagePath() == null && cachedImagePath == null) {
            prepareShareImage(YzApplication.appContext);
        }
        // An unknown target shares nothing and leaves channel null, and that null is still passed
        // to recordShare.
        ShareChannel channel = null;
        switch (target) {
            case 1:
                shareByWechat(content, content1, position);
                channel = ShareChannel.MODE_WEIXIN;
                break;
            case 2:
                shareByWechatMoments(content, content1, position);
                channel = ShareChannel.MODE_PENGYOUQUAN;
                break;
            case 3:
                shareBySinaWeibo(content, content1, position);
                channel = ShareChannel.MODE_WEIBO;
                break;
            case 4:
                shareByQQ(content, content1, position);
                channel = ShareChannel.MODE_QQ;
                break;
            case 5:
                shareByQZone(content, content1, position);
                channel = ShareChannel.MODE_QQ_ZONE;
                break;
        }
        // Logged as TYPE_NORMAL as soon as the share starts, whatever its outcome. A successful
        // share adds a second, TYPE_SHARE record in handleMessage.
        ShareLogManager.getInstance().recordShare(channel, ShareLogManager.TYPE_NORMAL, content1, position);
    }

    /**
     * The content type picks the share kind: 1 text, 2 image, 3 webpage, 4 music. Any other type
     * starts no share, so no callback follows. Each case installs a new ShareActionListener before
     * calling share, so the callback carries this request's content1 and position.
     */
    private void shareByWechat(ShareContent content, String content1, int position) {
        String imagePath = content.getImagePath();
        String imageUrl = content.getImageUrl();
        // Falls back only when both are null. Content with just a network image URL keeps
        // imagePath null, and only the webpage case passes that URL on through setImageUrl.
        if (imagePath == null && imageUrl == null)
            imagePath = cachedImagePath;
        Wechat.ShareParams sp = new Wechat.ShareParams();
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        switch (content.getType()) {
            case 1:
                sp.setShareType(Platform.SHARE_TEXT);
                sp.setText(content.getText());
                plat.setPlatformActionListener(new ShareActionListener(new ShareCallbackData(content1, position, Wechat.NAME)));
                plat.share(sp);
                break;
            case 2:
                sp.setShareType(Platform.SHARE_IMAGE);
                sp.setImagePath(imagePath);
                plat.setPlatformActionListener(new ShareActionListener(new ShareCallbackData(content1, position, Wechat.NAME)));
                plat.share(sp);
                break;
            case 3:
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(content.getTitle());
                sp.setText(content.getText());
                sp.setImagePath(imagePath);
                sp.setImageUrl(content.getImageUrl());
                sp.setUrl(content.getUrl());
                plat.setPlatformActionListener(new ShareActionListener(new ShareCallbackData(content1, position, Wechat.NAME)));
                plat.share(sp);
                break;
            case 4:
                sp.setShareType(Platform.SHARE_MUSIC);
                sp.setTitle(content.getTitle());
                sp.setText(content.getText());
                sp.setImagePath(imagePath);
                sp.setMusicUrl(content.getMusicUrl());
                plat.setPlatformActionListener(new ShareActionListener(new ShareCallbackData(content1, position, Wechat.NAME)));
                plat.share(sp);
                break;
        }
    }

    /**
     * Same layout as shareByWechat, except that the image and music cases also pass the content
     * URL.
     */
    private void shareByWechatMoments(ShareContent content, String content1, int position) {
        String imagePath = content.getImagePath();
        String imageUrl = content.getImageUrl();
        if (imagePath == null && imageUrl == null)
            imagePath = cachedImagePath;
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        Platform plat = ShareSDK.getPlatform(WechatMoments.NAME);
        switch (content.getType()) {
            case 1:
                sp.setShareType(Platform.SHARE_TEXT);
                sp.setText(content.getText());
                plat.setPlatformActionListener(new ShareActionListener(new ShareCallbackData(content1, position, WechatMoments.NAME)));
                plat.share(sp);
                break;
            case 2:
                sp.setShareType(Platform.SHARE_IMAGE);
                sp.setImagePath(imagePath);
                sp.setUrl(content.getUrl());
                plat.setPlatformActionListener(new ShareActionListener(new ShareCallbackData(content1, position, WechatMoments.NAME)));
                plat.share(sp);
                break;
            case 3:
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(content.getTitle());
                sp.setText(content.getText());
                sp.setImagePath(imagePath);
                sp.setImageUrl(content.getImageUrl());
                sp.setUrl(content.getUrl());
                plat.setPlatformActionListener(new ShareActionListener(new ShareCallbackData(content1, position, WechatMoments.NAME)));
                plat.share(sp);
                break;
            case 4:
                sp.setShareType(Platform.SHARE_MUSIC);
                sp.setTitle(content.getTitle());
                sp.setText(content.getText());
                sp.setImagePath(imagePath);
                sp.setMusicUrl(content.getMusicUrl());
                sp.setUrl(content.getUrl());
                plat.setPlatformActionListener(new ShareActionListener(new ShareCallbackData(content1, position, WechatMoments.NAME)));
                plat.share(sp);
                break;
        }
    }

    /**
     * Same layout as shareByWechat, except that the webpage case sets no separate URL.
     */
    private void shareBySinaWeibo(ShareContent content, String content1, int position) {
        String imagePath = content.getImagePath();
        String imageUrl = content.getImageUrl();
        if (imagePath == null && imageUrl == null)
            imagePath = cachedImagePath;
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
        switch (content.getType()) {
            case 1:
                sp.setShareType(Platform.SHARE_TEXT);
                sp.setText(content.getText());
                plat.setPlatformActionListener(new ShareActionListener(new ShareCallbackData(content1, position, SinaWeibo.NAME)));
                plat.share(sp);
                break;
            case 2:
                sp.setShareType(Platform.SHARE_IMAGE);
                sp.setImagePath(imagePath);
                plat.setPlatformActionListener(new ShareActionListener(new ShareCallbackData(content1, position, SinaWeibo.NAME)));
                plat.share(sp);
                break;
            case 3:
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(content.getTitle());
                // The link goes into the text itself, appended directly with no separator: text
                // "Watch now " and URL u give "Watch now u".
                sp.setText(content.getText() + content.getUrl());
                sp.setImagePath(imagePath);
                sp.setImageUrl(content.getImageUrl());
                plat.setPlatformActionListener(new ShareActionListener(new ShareCallbackData(content1, position, SinaWeibo.NAME)));
                plat.share(sp);
                break;
            case 4:
                sp.setShareType(Platform.SHARE_MUSIC);
                sp.setTitle(content.getTitle());
                sp.setText(content.getText());
                sp.setImagePath(imagePath);
                sp.setMusicUrl(content.getMusicUrl());
                plat.setPlatformActionListener(new ShareActionListener(new ShareCallbackData(content1, position, SinaWeibo.NAME)));
                plat.share(sp);
                break;
        }
    }

    /**
     * Handles text, image and webpage content; music content (type 4) starts no share here.
     */
    private void shareByQQ(ShareContent content, String content1, int position) {
        String imagePath = content.getImagePath();
        String imageUrl = content.getImageUrl();
        if (imagePath == null && imageUrl == null)
            imagePath = cachedImagePath;
        QQ.ShareParams sp = new QQ.ShareParams();
        Platform plat = ShareSDK.getPlatform(QQ.NAME);
        switch (content.getType()) {
            case 1:
                sp.setShareType(Platform.SHARE_TEXT);
                sp.setText(content.getText());
                plat.setPlatformActionListener(new ShareActionListener(new ShareCallbackData(content1, position, QQ.NAME)));
                plat.share(sp);
                break;
            case 2:
                sp.setShareType(Platform.SHARE_IMAGE);
                sp.setImagePath(imagePath);
                sp.setUrl(content.getUrl());
                plat.setPlatformActionListener(new ShareActionListener(new ShareCallbackData(content1, position, QQ.NAME)));
                plat.share(sp);
                break;
            case 3:
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(content.getTitle());
                sp.setText(content.getText());
                // Webpage shares use the content URL as both the title link and the page URL.
                sp.setTitleUrl(content.getUrl());
                sp.setImagePath(imagePath);
                sp.setImageUrl(content.getImageUrl());
                sp.setUrl(content.getUrl());
                plat.setPlatformActionListener(new ShareActionListener(new ShareCallbackData(content1, position, QQ.NAME)));
                plat.share(sp);
                break;
        }
    }

    /**
     * Handles only text and webpage content; image and music content start no share here.
     */
    private void shareByQZone(ShareContent content, String content1, int position) {
        String imagePath = content.getImagePath();
        String imageUrl = content.getImageUrl();
        if (imagePath == null && imageUrl == null)
            imagePath = cachedImagePath;
        QZone.ShareParams sp = new QZone.ShareParams();
        Platform plat = ShareSDK.getPlatform(QZone.NAME);
        switch (content.getType()) {
            case 1:
                sp.setShareType(Platform.SHARE_TEXT);
                sp.setText(content.getText());
                plat.setPlatformActionListener(new ShareActionListener(new ShareCallbackData(content1, position, QZone.NAME)));
                plat.share(sp);
                break;
            case 3:
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(content.getTitle());
                sp.setText(content.getText());
                sp.setTitleUrl(content.getUrl());
                sp.setImagePath(imagePath);
                sp.setImageUrl(content.getImageUrl());
                sp.setUrl(content.getUrl());
                plat.setPlatformActionListener(new ShareActionListener(new ShareCallbackData(content1, position, QZone.NAME)));
                plat.share(sp);
                break;
        }
    }

    /**
     * onResult receives the platform as the same 1 to 5 code that share accepts. onMessage
     * receives the cancel or failure text.
     */
    public interface ShareListener {
        public void onResult(int target);

        public void onMessage(String message);
    }

    /**
     * Carries share's content1 and position, plus the platform name, from the request to the
     * success log record.
     */
    private static class ShareCallbackData {
        public ShareCallbackData(String content, int position, String platformName) {
            this.content = content;
            this.position = position;
            this.platformName = platformName;
        }

        String content;
        int position;
        String platformName;
    }

    /**
     * Each callback wraps its shareData in a fresh Message, with what set to 2 for complete, 1 for
     * error and 0 for cancel, matching the cases in handleMessage. The platform's result map and
     * the error are not forwarded.
     */
    private class ShareActionListener implements PlatformActionListener {

        ShareCallbackData shareData;

        public ShareActionListener(ShareCallbackData content) {
            shareData = content;
        }

        public void onComplete(Platform plat, int action,
                               HashMap<String, Object> res) {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = shareData;
            k.a(msg, ShareManager.this);
        }

        public void onError(Platform plat, int action, Throwable t) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = shareData;
            k.a(msg, ShareManager.this);
        }

        public void onCancel(Platform plat, int action) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = shareData;
            k.a(msg, ShareManager.this);
        }
    }

    /**
     * Always returns false. A success notifies the listener with the platform code and logs a
     * TYPE_SHARE record. Cancel and error only pass "分享取消" (share cancelled) or "分享失败" (share
     * failed) to the listener and log nothing.
     */
    @Override
    public boolean handleMessage(Message msg) {
        ShareCallbackData data = (ShareCallbackData) msg.obj;
        switch (msg.what) {
            case 2: {
                if (listener != null) {
                    Platform plat = ShareSDK.getPlatform(data.platformName);
                    listener.onResult(getPlatformCode(plat));
                }
                ShareChannel channel = null;
                // Maps the platform name to the same channel that share logged for that target;
                // for example, WechatMoments.NAME gives MODE_PENGYOUQUAN, as target 2 did.
                if (data != null) {
                    if (data.platformName.equals(Wechat.NAME)) {
                        channel = ShareChannel.MODE_WEIXIN;
                    } else if (data.platformName.equals(SinaWeibo.NAME)) {
                        channel = ShareChannel.MODE_WEIBO;
                    } else if (data.platformName.equals(WechatMoments.NAME)) {
                        channel = ShareChannel.MODE_PENGYOUQUAN;
                    } else if (data.platformName.equals(QQ.NAME)) {
                        channel = ShareChannel.MODE_QQ;
                    } else if (data.platformName.equals(QZone.NAME)) {
                        channel = ShareChannel.MODE_QQ_ZONE;
                    }
                    ShareLogManager.getInstance().recordShare(channel, ShareLogManager.TYPE_SHARE, data.content, data.position);
                }
            }
            break;
            case 0: {
                if (listener != null) {
                    listener.onMessage("分享取消");
                }
            }
            break;
            case 1: {
                if (listener != null) {
                    listener.onMessage("分享失败");
                }
            }
            break;
        }
        return false;
    }

    /**
     * Inverse of the switch in share: Wechat gives 1, WechatMoments 2, SinaWeibo 3, QQ 4 and QZone
     * 5, and any other platform gives 0.
     */
    private int getPlatformCode(Platform plat) {
        int code = 0;
        if (plat.getName().equals(Wechat.NAME)) {
            code = 1;
        } else if (plat.getName().equals(SinaWeibo.NAME)) {
            code = 3;
        } else if (plat.getName().equals(WechatMoments.NAME)) {
            code = 2;
        } else if (plat.getName().equals(QQ.NAME)) {
            code = 4;
        } else if (plat.getName().equals(QZone.NAME)) {
            code = 5;
        }
        return code;
    }

    /**
     * After this call, handleMessage still logs successful shares but notifies no one.
     */
    public void clearListener() {
        if (listener != null) {
            listener = null;
        }
    }
}
