/*
 * Keeps server-supplied data sets (gift, recharge, zuojia, expression, gift count, banner and
 * others) as JSON strings in preferences, each under a fixed key; saveHotData writes them and
 * getHotData reads them back. checkHotDataUpdate sends the md5 of each cached set to the server.
 * For each set the reply marks as changed, it drops the stored copy where it clears one and
 * refetches it. Every fetch stamps the response with the app's version code before saving and
 * reports to an optional callback, where null means no one is told. ResourceTypes describes
 * downloadable items that compare by md5 and may be unzipped into a folder.
 */
package com.android.ohzb.helper;

import com.android.ohzb.YzApplication;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.api.RequestCallback;
import com.android.ohzb.base.BaseEntity.BaseHotDataBean;
import com.android.ohzb.entity.LaunchAdHotData;
import com.android.ohzb.entity.netbean.BannerHotData;
import com.android.ohzb.entity.netbean.ExpressionHotData;
import com.android.ohzb.entity.netbean.GiftCountHotData;
import com.android.ohzb.entity.netbean.GiftHotData;
import com.android.ohzb.entity.netbean.HotDataChecking;
import com.android.ohzb.entity.netbean.RechargeHotData;
import com.android.ohzb.entity.netbean.ZuojiaHotData;
import com.android.ohzb.util.AppDirs;
import com.android.ohzb.util.DeviceUtils;
import com.android.ohzb.util.JsonUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.PrefUtils;
import com.android.ohzb.util.StringUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HotDataManager {

    private ExecutorService executor = Executors.newFixedThreadPool(1);
    private static HotDataManager instance;

    private HotDataManager() {
    }

    public static HotDataManager getInstance() {
        if (instance == null) {
            instance = new HotDataManager();
        }
        return instance;
    }


    /**
     * Reads each cached set, where a missing or blank entry counts as not cached, and asks the
     * server which sets are stale. A reply without data, or a transport failure, only logs.
     */
    public void checkHotDataUpdate() {
        final GiftHotData giftHotData = getHotData(GiftHotData.class, "hot_data_gift");
        RechargeHotData rechargeHotData = getHotData(RechargeHotData.class, "hot_data_recharge");
        ZuojiaHotData zuojiaHotData = getHotData(ZuojiaHotData.class, "hot_data_zuojia");
        ExpressionHotData expressionHotData = getHotData(ExpressionHotData.class, "hot_data_expression");
        GiftCountHotData giftCountHotData = getHotData(GiftCountHotData.class, "hot_data_gift_count");
        LaunchAdHotData launchAdHotData = getHotData(LaunchAdHotData.class, "hot_data_advertise");
        BannerHotData bannerData = getHotData(BannerHotData.class, "hot_data_banner");
        // An absent set is sent as an empty md5 string rather than null, e.g. on first launch all
        // six hashes are "".
        final String rechargeMd5 = rechargeHotData == null ? "" : rechargeHotData.rechargeMd5;
        final String giftMd5 = giftHotData == null ? "" : giftHotData.giftMd5;
        final String zuojiaMd5 = zuojiaHotData == null ? "" : zuojiaHotData.motringMd5;
        final String expressionMd5 = expressionHotData == null ? "" : expressionHotData.expressionMd5;
        final String giftCountMd5 = giftCountHotData == null ? "" : giftCountHotData.md5;
        final String banerMd5 = bannerData == null ? "" : bannerData.getBannerMd5();
        // Arguments go in the order recharge, gift, zuojia, gift count, expression, banner, which
        // differs from the order the locals are built in; keep this matched to
        // ApiRequests.checkHotData.
        ApiRequests.checkHotData(rechargeMd5, giftMd5, zuojiaMd5, giftCountMd5, expressionMd5, banerMd5,
                new RequestCallback<HotDataChecking>() {
                    @Override
                    public void onSuccess(HotDataChecking resData) {
                        handleChecking((HotDataChecking) resData);
                    }

                    private void handleChecking(HotDataChecking resData) {
                        if (resData.httpRequestHasData()) {
                            if (resData.motoring) {
                                LogUtils.logError("座驾热数据需要更新");
                                // The file and preference entry are cleared before the refetch, so
                                // until the new data is saved, getHotData returns null for this
                                // key, and it stays null if the fetch fails.
                                removeHotData("hot_data_zuojia");
                                fetchZuojiaData(null);
                            }
                            if (resData.gift) {
                                LogUtils.logError("礼物热数据需要更新");
                                removeHotData("hot_data_gift");
                                fetchGiftData(null);
                            }
                            if (resData.recharge) {
                                // Recharge data is not cleared first, so the old copy stays
                                // readable until a successful fetch overwrites it.
                                fetchRechargeData(null);
                            }
                            if (resData.expression) {
                                removeHotData("hot_data_expression");
                                fetchExpressionData(null);
                            }
                            if (resData.giftcount) {
                                removeHotData("hot_data_gift_count");
                                fetchGiftCountData(null);
                            }
                            if (resData.banner) {
                                removeHotData("hot_data_banner");
                                fetchBannerData(null);
                            }
                        } else {
                            LogUtils.logError("热数据更新失败");
                        }
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        LogUtils.logError("热数据更新失败");
                    }
                });

    }

    /**
     * Deletes the set's file in the hot-data public directory and its preference entry; the result
     * of delete is ignored, so a missing file causes no error.
     */
    private void removeHotData(String fileName) {
        File hotDataFile = getHotDataFile(fileName);
        hotDataFile.delete();
        PrefUtils.remove(fileName);
    }

    /**
     * The path is the hot-data public directory plus "/" plus the key, so file names match the
     * preference keys.
     */
    private File getHotDataFile(String fileName) {
        String savedFileTypes = AppDirs.getPubDir(AppDirs.PubDirType.PUB_DIR_TYPE_HOT_DATA);
        String fileTypes = savedFileTypes + "/" + fileName;
        return new File(fileTypes);
    }


    /**
     * Fetches the zuojia set. On a reply with data, it records the version code, saves under
     * "hot_data_zuojia" and reports success; otherwise it logs the reply code and reports failure.
     */
    public void fetchZuojiaData(final HotDataCallback callback) {
        ApiRequests.getZuojiaHotData(
                new RequestCallback<ZuojiaHotData>() {
                    @Override
                    public void onSuccess(ZuojiaHotData zuojiaHotData) {
                        handleZuojiaData((ZuojiaHotData) zuojiaHotData);
                    }

                    private void handleZuojiaData(ZuojiaHotData zuojiaHotData) {
                        if (zuojiaHotData.httpRequestHasData()) {
                            // The saved record carries the version code of the client build that
                            // wrote it.
                            int clientVersion = DeviceUtils.getVersionCode(YzApplication.appContext);
                            zuojiaHotData.hotDataVersion = clientVersion;
                            saveHotData(zuojiaHotData, "hot_data_zuojia");
                            notifySuccess(callback);
                        } else {
                            LogUtils.logError("座驾资源请求失败" + zuojiaHotData.code);
                            notifyFailure(callback);
                        }
                    }

                    // A transport failure logs and tells the callback, if one was given.
                    @Override
                    public void onFailure(Exception ex) {
                        LogUtils.logError("座驾资源请求失败");
                        notifyFailure(callback);
                    }
                });
    }


    public void fetchExpressionData(final HotDataCallback callback) {
        ApiRequests.getExpressionHotData(
                new RequestCallback<ExpressionHotData>() {
                    @Override
                    public void onSuccess(ExpressionHotData resData) {
                        handleExpressionData((ExpressionHotData) resData);
                    }

                    private void handleExpressionData(ExpressionHotData expressionHotData) {
                        // Unlike the other fetches, the version code is stamped before the data
                        // check, so it is set even on a reply that is then discarded.
                        int clientVersion = DeviceUtils.getVersionCode(YzApplication.appContext);
                        expressionHotData.hotDataVersion = clientVersion;
                        if (expressionHotData.httpRequestHasData()) {
                            saveHotData(expressionHotData, "hot_data_expression");
                            notifySuccess(callback);
                        } else {
                            LogUtils.logError("表情热数据请求失败" + expressionHotData.code);
                            notifyFailure(callback);
                        }
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        LogUtils.logError("表情热数据请求失败");
                        notifyFailure(callback);
                    }
                });
    }

    /**
     * Same flow as the other fetches, saving the gift count set under "hot_data_gift_count";
     * checkHotDataUpdate calls it with a null callback.
     */
    public void fetchGiftCountData(final HotDataCallback callback) {
        ApiRequests.getGiftCountHotData(
                new RequestCallback<GiftCountHotData>() {
                    @Override
                    public void onSuccess(GiftCountHotData giftCountHotData) {
                        handleGiftCountData((GiftCountHotData) giftCountHotData);
                    }

                    private void handleGiftCountData(GiftCountHotData giftCountHotData) {
                        if (giftCountHotData.httpRequestHasData()) {
                            int clientVersion = DeviceUtils.getVersionCode(YzApplication.appContext);
                            giftCountHotData.hotDataVersion = clientVersion;
                            saveHotData(giftCountHotData, "hot_data_gift_count");
                            notifySuccess(callback);
                        } else {
                            LogUtils.logError("礼物数量热数据请求失败" + giftCountHotData.code);
                            notifyFailure(callback);
                        }
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        LogUtils.logError("礼物数量热数据请求失败");
                        notifyFailure(callback);
                    }
                });
    }


    /**
     * Same flow, saving the gift set under "hot_data_gift".
     */
    public void fetchGiftData(final HotDataCallback callback) {
        ApiRequests.getGiftHotData(
                new RequestCallback<GiftHotData>() {
                    @Override
                    public void onSuccess(GiftHotData giftHotData) {
                        handleGiftData((GiftHotData) giftHotData);
                    }

                    private void handleGiftData(GiftHotData giftHotData) {
                        if (giftHotData.httpRequestHasData()) {
                            int clientVersion = DeviceUtils.getVersionCode(YzApplication.appContext);
                            giftHotData.hotDataVersion = clientVersion;
                            saveHotData(giftHotData, "hot_data_gift");
                            notifySuccess(callback);
                        } else {
                            LogUtils.logError("gift资源请求失败" + giftHotData.code);
                            notifyFailure(callback);
                        }
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        LogUtils.logError("gift资源请求失败");
                        notifyFailure(callback);
                    }
                });
    }

    /**
     * A transport failure here is logged and reported to the callback, if one was given.
     */
    public void fetchBannerData(final HotDataCallback callback) {
        ApiRequests.getBannerHotData(
                new RequestCallback<BannerHotData>() {
                    @Override
                    public void onSuccess(BannerHotData bannerHotData) {
                        handleBannerData((BannerHotData) bannerHotData);
                    }

                    private void handleBannerData(BannerHotData bannerHotData) {
                        // Only a reply with data is stamped and saved; any other reply logs its
                        // code and reports failure.
                        if (bannerHotData.httpRequestHasData()) {
                            int clientVersion = DeviceUtils.getVersionCode(YzApplication.appContext);
                            bannerHotData.hotDataVersion = clientVersion;
                            saveHotData(bannerHotData, "hot_data_banner");
                            notifySuccess(callback);
                        } else {
                            LogUtils.logError("banner资源请求失败" + bannerHotData.code);
                            notifyFailure(callback);
                        }
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        LogUtils.logError("banner资源请求失败");
                        notifyFailure(callback);
                    }
                });
    }

    /**
     * Accepts null so a fetch can run without a listener, as checkHotDataUpdate does.
     */
    private void notifyFailure(HotDataCallback callback) {
        if (callback != null) {
            callback.onFailure();
        }
    }

    /**
     * Passes this manager so the listener can read the freshly saved data through the getters.
     */
    private void notifySuccess(HotDataCallback callback) {
        if (callback != null) {
            callback.onSuccess(this);
        }
    }


    /**
     * Uses a MainThreadCallback, so the success and failure callbacks run on the main thread, and
     * a transport failure reaches the caller.
     */
    public void fetchRechargeData(final RechargeCallback callback) {
        ApiRequests.getRechargeHotData(
                new MainThreadCallback<RechargeHotData>() {
                    @Override
                    public void onSuccessMain(RechargeHotData rechargeHotData) {
                        // Same save path as the other sets, under "hot_data_recharge", but the
                        // listener gets no arguments.
                        if (rechargeHotData.httpRequestHasData()) {
                            int clientVersion = DeviceUtils.getVersionCode(YzApplication.appContext);
                            rechargeHotData.hotDataVersion = clientVersion;
                            saveHotData(rechargeHotData, "hot_data_recharge");
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            LogUtils.logError("recharge" + rechargeHotData.code);
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    }

                    @Override
                    public void onFailureMain() {
                        LogUtils.logError("recharge");
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }


    /**
     * Returns null when nothing is stored under the key or the stored string is blank; otherwise
     * it returns what JsonUtils.fromJson2 parses.
     */
    public ExpressionHotData getExpressionHotData() {
        ExpressionHotData expressionHotData = null;
        String preStr = PrefUtils.getString2("hot_data_expression");
        if (StringUtils.isNotBlank(preStr)) {
            expressionHotData = JsonUtils.fromJson2(ExpressionHotData.class, preStr);
        }
        return expressionHotData;
    }

    /**
     * Same as getHotData(GiftHotData.class, "hot_data_gift").
     */
    public GiftHotData getGiftHotData() {
        GiftHotData giftHotData = null;
        String preStr = PrefUtils.getString2("hot_data_gift");
        if (StringUtils.isNotBlank(preStr)) {
            giftHotData = JsonUtils.fromJson2(GiftHotData.class, preStr);
        }
        return giftHotData;
    }

    /**
     * Same as getHotData(RechargeHotData.class, "hot_data_recharge").
     */
    public RechargeHotData getRechargeHotData() {
        RechargeHotData rechargeHotData = null;
        String preStr = PrefUtils.getString2("hot_data_recharge");
        if (StringUtils.isNotBlank(preStr)) {
            rechargeHotData = JsonUtils.fromJson2(RechargeHotData.class, preStr);
        }
        return rechargeHotData;
    }


    /**
     * Generic reader for any set: a missing or blank preference string gives null, otherwise the
     * JSON is parsed into clazz. The key must be the one that saveHotData was given.
     */
    public <T extends BaseHotDataBean> T getHotData(Class<T> clazz, String preFKey) {
        T data = null;
        String preStr = PrefUtils.getString2(preFKey);
        if (StringUtils.isNotBlank(preStr)) {
            data = JsonUtils.fromJson2(clazz, preStr);
        }
        return data;
    }

    /**
     * Serializes the whole object to JSON and overwrites any earlier value under the key; both the
     * key and the full JSON go to the error log.
     */
    public void saveHotData(Object data, String key) {
        LogUtils.logError("存储的key：" + key);
        String jsonStr = JsonUtils.toJson2(data);
        LogUtils.logError("存储jsonStr:" + jsonStr);
        PrefUtils.putString(key, jsonStr);
    }

    /**
     * Listener for fetchRechargeData; it receives no data, so callers read the result back with
     * getRechargeHotData.
     */
    public interface RechargeCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * onSuccess hands back the manager so the listener can query the saved set.
     */
    public interface HotDataCallback {
        void onSuccess(HotDataManager manager);

        void onFailure();
    }

    /**
     * Supplies, through getLoadResource, the list of resources to load.
     */
    public interface ResourceTypes<T> {

        List<T> getLoadResource();

        /**
         * Base for a downloadable resource: subclasses give its md5 and download url, and opt into
         * unzipping by overriding isNeedUnzip and getResourceUnzipPath.
         */
        public abstract class ResourceItem {
            public boolean
                    isSuccess;
            public boolean isSuccessUnzip;

            protected abstract String getMd5();

            protected boolean isNeedUnzip() {
                return false;
            }

            /**
             * Two items are equal when their md5 strings match, whatever their urls. This item's
             * getMd5 must not return null, or the comparison throws.
             */
            @Override
            public boolean equals(Object o) {
                if (o instanceof ResourceItem) {
                    return getMd5().equals(((ResourceItem) o).getMd5());
                } else {
                    return false;
                }
            }

            protected abstract String getDownloadUrl();

            protected String getResourceUnzipPath() {
                return null;
            }


            /**
             * Needs getResourceUnzipPath to be overridden, since the default null path makes the
             * File constructor throw. Returns null when the path is missing or not a directory;
             * otherwise it returns the entries that listFiles gives.
             */
            public File[] getUnzipFiles() {
                File[] files = null;
                File resourceFile = new File(getResourceUnzipPath());
                if (resourceFile.exists() && resourceFile.isDirectory()) {
                    files = resourceFile.listFiles();
                }
                return files;
            }

        }


    }
}
