/*
 * Sends form posts, multipart file uploads and file downloads through one shared OkHttp client,
 * and reports each outcome to a RequestCallback. Form posts and uploads store their in-flight Call
 * in calls, under the URL plus params.toString(). A new request with the same key cancels the old
 * one first, and the entry is removed when a response or failure arrives. Response bodies are
 * decoded, then parsed with Gson into the callback's type argument, which must be a BaseResponse.
 * A post can also show a loading dialog for the callback's activity, kept in dialogs. It can serve
 * a stored response from HttpCacheDao before the network answer arrives.
 */
package com.android.ohzb.api;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.android.ohzb.YzApplication;
import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.dao.DatabaseBeans;
import com.android.ohzb.dao.HttpCacheDao;
import com.android.ohzb.ui.view.CustomDialog;
import com.android.ohzb.util.Base64Codec;
import com.android.ohzb.util.DialogUtils;
import com.android.ohzb.util.HashUtil;
import com.android.ohzb.util.JsonUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.UrlUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NetRequest {

    /**
     * A single client is shared by every request, so all calls go through the same OkHttp client.
     */
    private static OkHttpClient client = new OkHttpClient();

    //    取消网络请求时，需要用到
    private static Map<String, Call> calls = Collections.synchronizedMap(new HashMap<String, Call>());

    /**
     * Holds at most one loading dialog per activity. It is read and written only inside runnables
     * posted to the main looper, which is why a plain HashMap is used.
     */
    private static Map<FragmentActivity, CustomDialog> dialogs = new HashMap<FragmentActivity, CustomDialog>();

    /**
     * Always URL-decodes the body and never uses the cache. The caller chooses whether the body is
     * decoded with JsonUtils.decodeJsonString first.
     */
    public static <T> CallHolder postFormDecrypt(String url, boolean decrypt, QueryParams params,
                                                 RequestCallback<T> callback) {
        return postFormInternal(url, decrypt, true, false, params, callback);
    }

    /**
     * Uses the default path: decode, then URL-decode, with no cache.
     */
    public static <T> CallHolder postForm(String url, QueryParams params,
                                          final RequestCallback<T> callback) {
        return postFormInternal(url, true, true, false, params, callback);
    }

    //返回缓存结果时使用
    public static <T> CallHolder postFormCached(String url, boolean decrypt,
                                                boolean needCache, QueryParams params,
                                                final RequestCallback<T> callback) {
        // With needCache, a CachedCallback may first get the stored result through onCachedResult.
        // A fresh answer that has data then replaces the stored one.
        return postFormInternal(url, decrypt, true, needCache, params, callback);
    }

    /**
     * Loads any cached result, cancels a duplicate in-flight call, builds and registers the form
     * POST, and may show a loading dialog. It then enqueues the call and wraps it in a CallHolder
     * the caller can use to cancel.
     */
    public static <T> CallHolder postFormInternal(final String url, final boolean decrypt,
                                                  final boolean decodeUrl, final boolean needCache,
                                                  final QueryParams params, final RequestCallback<T> callback) {
        // Resets the flag so loadCache, which checks it, will deliver the cached result for this
        // new request.
        if (callback != null)
            callback.netRequestFinish = false;
        if (needCache) {
            // Runs synchronously on the calling thread, including the database read, before the
            // network call is enqueued.
            loadCache(url, params, callback);
        }

        // buildUrl is used only for this log line. The request itself posts the parameters as a
        // form body to the bare url.
        LogUtils.logError("请求的连接：" + params.buildUrl(url));
        cancelCall(url, params);
        FormEncodingBuilder builder = new FormEncodingBuilder();
        Map<String, String> values = params.getParams();

        for (String key : values.keySet()) {
            builder.add(key, values.get(key));
        }
        RequestBody rb = builder.build();

        //创建Request请求
        //给服务器放回post请求
        Request request = new Request.Builder().post(rb).url(url).build();

        final Call call = client.newCall(request);
        // The key must match cancelCall and the remove calls below. For example, url "u" with
        // params printing "a=1" gives the key "ua=1".
        calls.put(url + params.toString(), call);
        // 如果call已经被执行了或者已经被取消了，
        // 你可以clone这个call去发送一个一模一样的请求

        if (callback != null && callback.getDialogContext() != null) {
            final FragmentActivity activity = callback.getDialogContext();
            Handler h = new Handler(YzApplication.appContext.getMainLooper());
            h.post(new Runnable() {
                @Override
                public void run() {
                    CustomDialog d = DialogUtils.showLoadingDialog(activity, "正在请求网络，请稍后");
                    CustomDialog old = dialogs.put(activity, d);
                    if (old != null && old != d) {
                        try {
                            old.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        // OkHttp calls both methods on its own background thread. Callbacks that touch views must
        // switch threads themselves, as MainThreadCallback does.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (callback != null) {
                    dismissDialog(callback);
                    callback.onFailure(e);
                    callback.onFinish();
                    calls.remove(url + params.toString());
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (callback != null) {
                    // On this path onFinish runs before the body is parsed, so it comes before
                    // onSuccess or onFailure. On the failure path above, onFailure comes first.
                    dismissDialog(callback);
                    calls.remove(url + params.toString());
                    if (callback != null) {
                        callback.onFinish();
                    }
                    String result = "";
                    try {
                        String str = response.body().string();
                        // The order is fixed: optional decryption, then quote stripping, then
                        // optional URL decoding.
                        result = decrypt ? JsonUtils.decodeJsonString(str) : str;
                        result = JsonUtils.stripJsonQuotes(result);
                        if (decodeUrl)
                            result = UrlUtils.decodeUrl(result);
                        // Once set, loadCache will not deliver a cached result to this callback.
                        if (callback != null)
                            callback.netRequestFinish = true;
                        LogUtils.logError("请求的返回的Json数据：" + result + " " + url);
                        // The entity type comes from the callback's direct generic superclass. For
                        // example, new MainThreadCallback<X>() {} yields X. A subclass of a
                        // non-generic class fails the cast, and that error goes to onFailure.
                        Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                        Gson gson = new Gson();
                        T t = gson.<T>fromJson(result, type);
                        // A parsed type that is not a BaseResponse is reported through onFailure,
                        // never onSuccess.
                        if (!(t instanceof BaseResponse))
                            throw new Exception("net entity must be extends BaseBean");
                        // Stores the raw body, before any decoding. loadCache repeats the decoding
                        // when it reads the entry back.
                        if (needCache && ((BaseResponse) t).httpRequestHasData()) {

                            saveCache(str, url, params);
                        }
                        callback.onSuccess(t);
                    } catch (Exception e) {
                        LogUtils.logException("网络框架的异常：", e);
                        e.printStackTrace();
                        if (callback != null)
                            callback.onFailure(e);
                    }
                }
            }
        });
        CallHolder h = new CallHolder();
        h.setCall(call);
        return h;
    }

    /**
     * Posts to the main looper because dialogs and the dialog itself belong to that thread. The
     * finally block removes the map entry even if dismiss throws.
     */
    private static void dismissDialog(final RequestCallback callback) {
        if (callback != null) {
            Handler h = new Handler(YzApplication.appContext.getMainLooper());
            h.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        FragmentActivity context = callback.getDialogContext();
                        if (context != null) {
                            CustomDialog d = dialogs.get(context);
                            if (d != null) {
                                d.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        FragmentActivity context = callback.getDialogContext();
                        if (context != null) {
                            dialogs.remove(context);
                        }
                    }
                }
            });
        }
    }

    //缓存结果时使用
    private static void saveCache(final String str, String url, QueryParams params) {
        // The cache key is a hash of the same url + params.toString() key used for calls. The
        // current time is saved with the body.
        String cacheKey = HashUtil.hash(url + params.toString());
        HttpCacheDao.getInstance().saveCache(cacheKey, str, System.currentTimeMillis());
    }

    /**
     * Works only for a CachedCallback. It decodes the stored body with Base64Codec, strips quotes,
     * URL-decodes, and parses it the same way as a live response. Any failure is logged and the
     * cached result is skipped.
     */
    private static <T> void loadCache(final String url, final QueryParams params,
                                      final RequestCallback<T> callback) {
        if (callback != null && (callback instanceof CachedCallback)) {
            CachedCallback cc = (CachedCallback) callback;
            String cacheKey = HashUtil.hash(url + params.toString());
            DatabaseBeans.KeyTimeDbBean b = HttpCacheDao.getInstance().getCache(cacheKey);
            if (b != null) {
                T t;
                try {
                    // The stored body is read from field key of the cache row.
                    String result = Base64Codec.decode(JsonUtils.stripJsonQuotes(b.key));
                    result = UrlUtils.decodeUrl(result);
                    Type type = ((ParameterizedType) cc.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                    Gson gson = new Gson();
                    t = gson.<T>fromJson(result, type);
                } catch (Exception e) {
                    LogUtils.logException("网络框架的异常：", e);
                    return;
                }
                // Skipped if the network answer has already set netRequestFinish.
                if (!cc.netRequestFinish)
                    cc.onCachedResult(t);
            }
        }
    }

    /**
     * Cancels only a call still registered under the same url and params. Downloads are never
     * registered, so they are never cancelled here.
     */
    private static void cancelCall(String url, QueryParams params) {
        Call umCall = calls.get(url + params.toString());
        if (umCall != null) {
            umCall.cancel();
        }
    }

    /**
     * Uploads with a single field name and no progress listener. The field naming rules are in
     * buildUploadCall.
     */
    public static <T> CallHolder uploadFiles(String url, QueryParams params,
                                             String fileKey, String[] files, RequestCallback<T> callback) {
        return uploadFilesAsync(url, params, files, callback, null, fileKey);
    }

    /**
     * No loading dialog and no cache are used. The body is always decoded with Base64Codec and
     * then URL-decoded. onFailure calls the callback without a null check, so callback must be
     * non-null.
     */
    public static <T> CallHolder uploadFilesAsync(final String url,
                                                  final QueryParams params, String[] files,
                                                  final RequestCallback<T> callback, ProgressListener l, String... keys) {
        Call call = buildUploadCall(url, params, files, callback, l, keys);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                callback.onFailure(e);
                callback.onFinish();
                calls.remove(url + params.toString());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The call is unregistered before onFinish, which again comes before onSuccess or
                // onFailure.
                calls.remove(url + params.toString());
                if (callback != null) {
                    callback.onFinish();
                    try {
                        String str = response.body().string();
                        String result = Base64Codec.decode(str);
                        result = UrlUtils.decodeUrl(result);
                        LogUtils.logError("请求的返回的Json数据：" + result + " " + url);
                        Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                        Gson gson = new Gson();
                        T t = gson.<T>fromJson(result, type);
                        if (!(t instanceof BaseResponse))
                            throw new Exception("net entity must be extends BaseBean");
                        callback.onSuccess(t);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailure(e);
                    }
                }
            }
        });
        CallHolder h = new CallHolder();
        h.setCall(call);
        return h;
    }

    /**
     * Blocks in execute, so it must run off the main thread. Every callback method is then called
     * on the calling thread.
     */
    public static <T> void uploadFilesSync(String url, QueryParams params, String fileKey, String[] files, RequestCallback<T> callback, ProgressListener l) {
        Call call = buildUploadCall(url, params, files, callback, l, fileKey);
        try {
            // On success the order is onFinish then the result. On an IOException it is onFailure
            // then onFinish.
            Response response = call.execute();
            calls.remove(url + params.toString());
            callback.onFinish();
            String result = "";
            try {
                String str = response.body().string();
                result = Base64Codec.decode(str);
                result = UrlUtils.decodeUrl(result);
                LogUtils.logError("请求的返回的Json数据：" + result + " " + url);
                Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                Gson gson = new Gson();
                T t = gson.<T>fromJson(result, type);
                if (!(t instanceof BaseResponse))
                    throw new Exception("net entity must be extends BaseBean");
                callback.onSuccess(t);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onFailure(e);
            }

        } catch (IOException e) {
            LogUtils.logInfo(e.toString());
            e.printStackTrace();
            callback.onFailure(e);
            callback.onFinish();
            calls.remove(url + params.toString());
        }
    }

    /**
     * Cancels any earlier identical call and registers the new one under the same key. It returns
     * it unstarted, so the caller must enqueue or execute it.
     */
    public static <T> Call buildUploadCall(String url, QueryParams params,
                                           String[] files, final RequestCallback<T> callback, ProgressListener l, String... keys) {
        LogUtils.logError("请求的连接：" + url + "?" + params.toString());
        cancelCall(url, params);

        Map<String, String> paramsMap = params.getParams();

        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (String key : paramsMap.keySet()) {
            builder.addFormDataPart(key, paramsMap.get(key));
        }

        // With one key, a single file uses that key. For keys ["img"], the files ["d/1.jpg"] send
        // "img", while ["d/1.jpg", "d/2.jpg"] send "1.jpg" and "2.jpg". Passing no keys at all
        // takes the else branch, where every file uses its own name.
        if (keys.length == 1) {
            // 只有一个key时：仅上传单个文件才使用keys[0]，多个文件时以文件名作为key
            for (String file : files) {

                if (file != null) {
                    // The part's file name is the text after the last '/'. A path with no '/'
                    // gives lastIndexOf of -1, so the whole string is used.
                    String name = file.substring(file.lastIndexOf("/") + 1, file.length());
                    // No media type is attached to the file part.
                    RequestBody body = RequestBody.create(null, new File(file));

                    String key = (files.length == 1) ? keys[0] : name;

                    if (l == null) {
                        builder.addFormDataPart(key, name, body);
                    } else
                        builder.addFormDataPart(key, name, new ProgressRequestBody(body, l));
                }
            }
        } else {
            // 按下标对应key，超出keys数量的文件以文件名作为key
            for (int i = 0; i < files.length; i++) {
                String file = files[i];
                // A null entry is skipped but still uses up its index, so later files stay matched
                // to their keys by position. For example, keys ["a", "b"] with files [null,
                // "d/x.png"] send "b".
                if (file != null) {

                    String name = file.substring(file.lastIndexOf("/") + 1, file.length());
                    RequestBody body = RequestBody.create(null, new File(file));

                    String key = (i < keys.length) ? keys[i] : name;
                    if (l == null)
                        builder.addFormDataPart(key, name, body);
//                    如果需要进度回调
                    else
                        builder.addFormDataPart(key, name, new ProgressRequestBody(body, l));
                }
            }
        }

        RequestBody rb = builder.build();
        //得到请求体

        Request request = new Request.Builder().post(rb).url(url).build();

        Call call = client.newCall(request);
        calls.put(url + params.toString(), call);
        return call;
    }

    /**
     * Issues a GET with the query string appended. The call is not registered in calls and shows
     * no dialog. On success the callback receives the written File as its entity.
     */
    public static CallHolder downloadFile(String url, QueryParams params, final String
            path, final RequestCallback callback) {
        LogUtils.logError("下载的url:" + url + "?" + params.toString());
        Request request = new Request.Builder().url(url + "?" + params.toString()).get().build();
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                callback.onFailure(e);
                callback.onFinish();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // onFinish runs before the status check, so it comes before both the failure and
                // the success result.
                callback.onFinish();
                // Any non-2xx status closes the body and is reported as a failure carrying the
                // status code.
                if (!response.isSuccessful()) {
                    response.body().close();
                    callback.onFailure(new IOException("下载失败：" + response.code()));
                    return;
                }
                BufferedOutputStream bos = null;
                OutputStream os = null;
                ResponseBody body = response.body();
                LogUtils.logError("回调：二进制流大小：" + body.contentLength());

                // The directory part of path is everything before the last '/'. A path without '/'
                // makes substring(0, -1) throw.
                String dPath = path.substring(0, path.lastIndexOf("/"));
                File mf = new File(dPath);
                if (!mf.isDirectory()) {
                    mf.mkdirs();
                }
                try {
                    File file = new File(path);
                    os = new FileOutputStream(file);
                    bos = new BufferedOutputStream(os);
                    // bytes() reads the whole response into memory before writing, so very large
                    // files use memory equal to their size.
                    bos.write(body.bytes());
                    os.flush();
                    bos.flush();
                    callback.onSuccess(file);
                } catch (Exception e) {
                    // 写入失败时不回调
                } finally {
                    try {
                        if (os != null)
                            os.close();
                        if (bos != null)
                            bos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The returned holder lets the caller cancel the download, since cancelCall cannot reach
        // it.
        CallHolder ch = new CallHolder();
        ch.setCall(call);
        return ch;
    }
}
