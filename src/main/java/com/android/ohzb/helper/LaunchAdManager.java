/*
 * Keeps a launch-screen ad picture in one local file and a "AdPicDisplay" preference that says
 * whether to show it. loadAd sends the MD5 of the cached picture, or an empty string when there is
 * none, to ApiRequests.getAdvertisePic. When the response has data, downloadAd fetches the new
 * picture and checks its MD5. decodeAdPic later reads the same file for display. Every method
 * works on the single path built in the constructor.
 */
package com.android.ohzb.helper;

import android.graphics.Bitmap;

import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.api.RequestCallback;
import com.android.ohzb.util.AppDirs;
import com.android.ohzb.util.BitmapUtils;
import com.android.ohzb.util.HashUtil;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.PrefUtils;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.entity.AdvertisePicEntity;

import java.io.File;

/**
 * 开屏图管理器
 */
public class LaunchAdManager {

    public static LaunchAdManager instance;
    private String adFilePath;

    public interface AdPicCallback {
        public void onBitmap(Bitmap bitmap);

        public void onError(String msg);
    }

    /**
     * Creates the instance lazily with no locking, and the public constructor can still create
     * other instances.
     */
    public static LaunchAdManager getInstance() {
        if (instance == null) {
            instance = new LaunchAdManager();
        }
        return instance;
    }

    public LaunchAdManager() {
        // The path is computed once, and loadAd, downloadAd, decodeAdPic and the private helpers
        // all read or delete this same file.
        adFilePath = AppDirs.getPubFilePath(AppDirs.PubDirType.PUB_DIR_TYPE_AD, "launchAd");
    }

    public void loadAd() {
        // The value stays empty when no picture is cached, so the request carries "" instead of a
        // hash.
        String md5 = "";
        if (isAdPicExist()) {
            File adPic = new File(adFilePath);
            md5 = HashUtil.fileMd5(adPic);
        }
        ApiRequests.getAdvertisePic(md5, new MainThreadCallback<AdvertisePicEntity>() {
            @Override
            public void onSuccessMain(AdvertisePicEntity result) {
                if(result.httpRequestHasData()){
                    downloadAd(result.splashMd5, result.imgurl);
                    // The flag is set as soon as the download starts, not when it finishes, which
                    // is why decodeAdPic also checks that the file exists.
                    PrefUtils.putBoolean("AdPicDisplay",true);
                }else{
                    // Code -2 turns display off and -3 turns it on. Any other code without data
                    // leaves the stored flag unchanged.
                    if(result.getCode() == -2){
                        PrefUtils.putBoolean("AdPicDisplay",false);
                    }else if (result.getCode() == -3){
                        PrefUtils.putBoolean("AdPicDisplay",true);
                    }
                }

            }

            // A failed request leaves both the cached file and the display flag as they were.
            @Override
            public void onFailureMain() {

            }
        });
    }

    public void downloadAd(final String md5, final String url) {
        // The relative URL is made absolute by UiUtils.addHostToUrl and adFilePath is passed as
        // the target. The callback's object is then cast to File.
        ApiRequests.uploadFile(UiUtils.addHostToUrl(url), adFilePath, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                File result = (File) o;
                if (null != result) {
                    //下载成功，校验md5
                    if (checkMd5(result, md5)) {
                        LogUtils.logError("md5校验资源成功");
                    } else {
                        //校验失败，删除文件
                        LogUtils.logError("md5校验失败");
                        // A mismatch deletes the returned File itself, so decodeAdPic reports an
                        // error until a later download passes the check.
                        result.delete();
                    }
                } else { //下载失败
                    // A null result removes whatever file is already at adFilePath, which means a
                    // failed refresh also drops the old picture.
                    deleteAdPic();
                    LogUtils.logError("下载失败：" + UiUtils.addHostToUrl(url));
                }
            }

            @Override
            public void onFailure(Exception error) {
                deleteAdPic();
                LogUtils.logError("下载失败：" + UiUtils.addHostToUrl(url));
            }
        });
    }

    //解析广告图
    public void decodeAdPic(final AdPicCallback callback, final int reqWidth, final int reqHeight) {
        if (null == callback) {
            return;
        }

        boolean display = PrefUtils.getBoolean2("AdPicDisplay");
        // Both the preference and the file are required. Either one missing sends onError with the
        // two values in the message.
        if (!display || !isAdPicExist()) {
            callback.onError("图片不展示或不存在" + "display:" + display + ",isAdPicExist" + isAdPicExist());
            return;
        }
        Bitmap bitmap = null;
        try {
            // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, which halves
            // the decoded memory.
            bitmap = BitmapUtils.decodeSampledFileWithConfig(adFilePath, reqWidth, reqHeight, Bitmap.Config.RGB_565);
            if (null == bitmap)
                callback.onError("解析图片错误");
            else
                callback.onBitmap(bitmap);
        } catch (Exception ex) {
            // An exception gets the same message as a null bitmap, so callers cannot tell the two
            // failures apart.
            callback.onError("解析图片错误");
        }
    }

    private boolean isAdPicExist() {
        File adPic = new File(adFilePath);
        // Only existence is checked here. The MD5 is compared only in downloadAd.
        if (adPic.exists()) {
            LogUtils.logError("广告图存在");
            return true;
        }
        return false;
    }

    private void deleteAdPic() {
        File adPic = new File(adFilePath);
        if (adPic.exists())
            adPic.delete();
    }

    private boolean checkMd5(File file, String md5) {
        String fileMd5 = HashUtil.fileMd5(file);
        LogUtils.logError("文件MD5" + fileMd5 + " 需要校验的md5:" + md5);
        // The comparison ignores case, so a file hash "AB12" matches an expected "ab12".
        if (fileMd5.equalsIgnoreCase(md5))
            return true;
        else
            return false;
    }
}
