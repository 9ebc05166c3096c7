package com.android.ohzb.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.base.ImageHost;
import com.android.ohzb.base.ImageLoadCallback;
import com.android.ohzb.ui.view.CircleTransform;
import com.android.ohzb.ui.view.RoundCornerTransform;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.util.BitmapUtils;
import com.bumptech.glide.d_2;
import com.bumptech.glide.i_2;
import com.bumptech.glide.g.b.j;
import com.bumptech.glide.g.d;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pl.droidsonroids.gif.GifDrawable;

public class ImageLoaderHelper {
    /**
     * At most five background conversions or blurs run at once. Further tasks are queued.
     */
    private static ExecutorService threadPool = Executors.newFixedThreadPool(5);
    private static Handler mainHandler;

    /**
     * Synchronized so that pool threads calling this concurrently create only one main-looper
     * Handler.
     */
    private synchronized static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static class TagGifListener implements d<String, com.bumptech.glide.d.d.b.b_2> {

        private String imageUrl;
        private ImageView imageView;

        public TagGifListener(String imageUrl, ImageView imageView) {
            this.imageUrl = imageUrl;
            this.imageView = imageView;
            imageView.setTag(R.id.gif_drawable, imageUrl);
        }

        @Override
        public boolean a(Exception e, String model, j<com.bumptech.glide.d.d.b.b_2> target,
                         boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean a(com.bumptech.glide.d.d.b.b_2 resource, String model,
                         j<com.bumptech.glide.d.d.b.b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
            if (imageView.getTag(R.id.gif_drawable).equals(imageUrl)) {
                if (resource instanceof com.bumptech.glide.d.d.d.b_2) {
                    try {
                        // GIF图片
                        com.bumptech.glide.d.d.d.b_2 drawable = (com.bumptech.glide.d.d.d.b_2) resource;
                        byte[] bytes = drawable.d();
                        GifDrawable gifFromBytes = new GifDrawable(bytes);
                        //设置gif循环次数
                        gifFromBytes.setLoopCount(65535);
                        imageView.setImageDrawable(gifFromBytes);
                        //gif开始放
                        gifFromBytes.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    imageView.setImageDrawable(resource);
                }
            }
            return true;
        }
    }

    public static void loadImage(String imageUrl, YzImageView imageView, int placeHolder) {
        loadImage(null, imageUrl, imageView, placeHolder);
    }
    public static void loadImage(ImageHost host, String imageUrl, YzImageView imageView, int placeHolder) {
        loadImage(host, imageUrl, imageView, placeHolder, -1);
    }

    /*
     * 带有默认占位图片
     */
    public static void loadImage(ImageHost host, String imageUrl, YzImageView imageView, int placeHolder, int errorHolder) {
        // The size is fixed at 200x200. No callback is set and blur and storage are off, so
        // attachCallback never runs from here.
        loadImageFull(host, imageUrl, imageView, 200, 200, placeHolder, null, -1, false, false, errorHolder);
    }

    public static void loadImageWithCache(final YzImageView imageView, String imageUrl,
                                          boolean skipMemoryCache, int defaultPlaceHolder) {
        loadImageWithCache(imageView, imageUrl, defaultPlaceHolder, skipMemoryCache);
    }

    public static void loadImageWithCache(final YzImageView imageView, String imageUrl, int defaultPlaceHolder,
                                          boolean skipMemoryCache) {
        d_2<String> request = i_2.b(imageView.getContext())
                .a(imageUrl);
        if (skipMemoryCache) {
            request.k();
        } else {
            request.j();
        }
        if (-1 != defaultPlaceHolder) {
            request.b(defaultPlaceHolder);
        }
        request.a(new TagGifListener(imageUrl, imageView));
        request.a(com.bumptech.glide.d.b.b_2.SOURCE);
        request.a(imageView);
    }

    /**
     * 加载图片，按需在主线程回调原图和模糊后的图片
     */
    public static void loadImageFull(final ImageHost host, String imageUrl, final YzImageView imageView,
                                     int width, int height, int placeHolder, final ImageLoadCallback callback, final int blurRadius,
                                     final boolean storage, final boolean blur, int errorHolder) {
        if (!TextUtils.isEmpty(imageUrl) && !"null".equalsIgnoreCase(imageUrl)) {
            d_2 request = null;
            // With no host, the request follows the view's context. An Activity is used only while
            // it is still on the activity stack. With a host, hostType 1 casts the host to an
            // Activity and 2 to a Fragment. Any other type leaves request null and nothing loads.
            if (null == host) {
                if (imageView.getContext() instanceof Activity) {
                    Activity ctx = (Activity) imageView.getContext();
                    if (YzApplication.activityStack.contains(ctx)) {
                        request = i_2.a(ctx)
                                .a(imageUrl);
                    }
                } else {
                    request = i_2.b(imageView.getContext())
                            .a(imageUrl);
                }
            } else {
                if (host.getHostType() == 1) {
                    request = i_2.a((Activity) host)
                            .a(imageUrl);
                } else if (host.getHostType() == 2) {
                    request = i_2.a((Fragment) host)
                            .a(imageUrl);
                }
            }
            if (null != request) {
                // The callback is attached only when a callback exists and at least one of storage
                // or blur is requested.
                if ((storage || blur) && callback != null) {
                    attachCallback(host,callback, blurRadius, storage, blur, request);
                }
                applyOptions(request, imageView, width, height, placeHolder, errorHolder);
            }
        } else {
            // An empty URL shows the view's own circle holder if one is set, otherwise the generic
            // placeholder.
            loadResourceImage(host, (imageView.getOtherCircleHolder() != -1 ? imageView.getOtherCircleHolder() : R.mipmap.icon_placeholder), imageView, width, height);
        }
    }

    private static void attachCallback(final ImageHost host, final ImageLoadCallback callback, final int blurRadius, final boolean storage, final boolean blur, d_2<String> request) {
        request.a(new d<String, com.bumptech.glide.d.d.b.b_2>() {
            @Override
            public boolean a(Exception e, String model, j<com.bumptech.glide.d.d.b.b_2> target, boolean isFirstResource) {
                callback.onFailure(e);
                return false;
            }

            @Override
            public boolean a(final com.bumptech.glide.d.d.b.b_2 resource, String model, j<com.bumptech.glide.d.d.b.b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (resource != null) {
                    // Bitmap conversion and blur run off the main thread. Each result is posted
                    // back to the main thread and dropped if the host has since been destroyed.
                    threadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // ARGB_4444 uses 2 bytes per pixel. For example, a 200x200 image takes
                            // 80,000 bytes instead of 160,000 with ARGB_8888.
                            final Bitmap bitmap = BitmapUtils.drawableToBitmap(resource, Bitmap.Config.ARGB_4444);
                            if (storage) {
                                getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isHostDestroyed(host)) {
                                            callback.onSuccess(bitmap);
                                        }
                                    }
                                });
                            }
                            if (blur) {
                                // -1 selects the default blur radius of 40.
                                final Bitmap blurBitmap = BitmapUtils.blurBitmap(bitmap, blurRadius == -1 ? 40 : blurRadius);
                                getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isHostDestroyed(host)) {
                                            callback.onCached(blurBitmap);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
                // Returning false lets the library still set the drawable on the view.
                return false;
            }
        });
    }

    public static boolean isHostDestroyed(ImageHost host) {
        // A null host counts as alive.
        return null == host ? false : host.hasDestroy();
    }

    public static void loadResourceImage(ImageHost host, Integer resourceId, final YzImageView imageView, int width, int height) {
        d_2<Integer> request = null;
        if (null == host) {
            if (imageView.getContext() instanceof Activity) {
                Activity ctx = (Activity) imageView.getContext();
                if (YzApplication.activityStack.contains(ctx)) {
                    request = i_2.a(ctx)
                            .a(resourceId);
                }
            } else {
                request = i_2.b(imageView.getContext())
                        .a(resourceId);
            }
        } else {
            if (host.getHostType() == 1) {
                request = i_2.a((Activity) host)
                        .a(resourceId);
            } else if (host.getHostType() == 2) {
                request = i_2.a((Fragment) host)
                        .a(resourceId);
            }
        }
        if (null != request) {
            if (width != -1 && height != -1) {
                request.a(width, height);
            }
            if (!imageView.isAsCircle() && imageView.getRoundRadius() <= 0) {
                request.a(imageView);
            } else {
                request.j().a().a(new com.bumptech.glide.g.b.b_2(imageView) {
                    @Override
                    protected void a(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), resource);
                        if (imageView.isAsCircle()) {
                            circularBitmapDrawable.setCircular(true);
                        } else {
                            circularBitmapDrawable.setCornerRadius(imageView.getRoundRadius());
                        }
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
            }
        }
    }

    private static void applyOptions(d_2 request, final YzImageView imageView, int width, int height,
                                     int resId, int errorResId) {
        int defaultCircleHodler = R.mipmap.default_place_holder_circel;
        if ((imageView.isAsCircle() || imageView.getRoundRadius() > 0)
                && imageView.getActualImageScaleType() == ImageView.ScaleType.CENTER_CROP) {
            if (imageView.isAsCircle()) {
                request.a(new com.bumptech.glide.d.d.a.e(imageView.getContext()), new CircleTransform(imageView.getContext()));
            } else {
                request.a(new com.bumptech.glide.d.d.a.e(imageView.getContext()), new RoundCornerTransform(imageView.getContext(), imageView.getRoundRadius()));
            }
        } else {
            if (imageView.isAsCircle()) {
                request.a(new CircleTransform(imageView.getContext()));
            } else if (imageView.getRoundRadius() > 0) {
                request.a(new RoundCornerTransform(imageView.getContext(), imageView.getRoundRadius()));
            }
        }
        if (width != -1 && height != -1) {
            request.a(width, height);
        }
        // Circle views use the view's own circle holder if set, otherwise the default circle
        // placeholder.
        if (resId != -1) {
            if (imageView.isAsCircle()) {
                request.b(imageView.getOtherCircleHolder() != -1 ? imageView.getOtherCircleHolder() : defaultCircleHodler);
            } else {
                request.b(resId);
            }
        } else if (imageView.getPlaceholderImage() != -1) {
            if (imageView.isAsCircle()) {
                request.b(imageView.getOtherCircleHolder() != -1 ? imageView.getOtherCircleHolder() : defaultCircleHodler);
            } else {
                request.b(imageView.getPlaceholderImage());
            }
        }
        if (errorResId != -1) {
            request.a(errorResId);
        }
        // Unlike the legacy helper, only the source is disk-cached here.
        request.a(com.bumptech.glide.d.b.b_2.SOURCE);
        request.a(imageView);
    }
}
