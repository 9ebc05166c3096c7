/*
 * Loads images into YzImageView widgets through Glide, picking the request manager from a Host
 * (type 1 cast to Activity, type 2 to Fragment) or, with no host, from the view's context. With no
 * host, the load is skipped when that context is an Activity no longer in
 * YzApplication.activityStack. applyOptions then adds circle or rounded-corner transforms, a size
 * override and placeholder and error images, and ends with into(), which starts the request. When
 * a BitmapCallback asks for the original or a blurred copy, attachCallback converts the loaded
 * drawable on a shared five-thread pool and posts each result to the main looper, dropping it if
 * the host has since been destroyed. A separate tag-checked listener replays GIFs through the
 * pl.droidsonroids GifDrawable.
 */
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
import com.android.ohzb.base.Host;
import com.android.ohzb.base.BitmapCallback;
import com.android.ohzb.ui.view.CircleTransform;
import com.android.ohzb.ui.view.RoundCornerTransform;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.util.BitmapUtils;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pl.droidsonroids.gif.GifDrawable;

public class ImageLoaderHelper {
    /**
     * Shared by every attachCallback request, so at most five bitmap conversions or blurs run at
     * once and later tasks wait in the pool's queue.
     */
    private static ExecutorService threadPool = Executors.newFixedThreadPool(5);
    /**
     * Created lazily by getMainHandler and read from pool threads, hence the synchronized
     * accessor.
     */
    private static Handler mainHandler;

    /**
     * Synchronized because the first call usually comes from pool threads in attachCallback, so
     * the null check and the assignment must not interleave; every Handler returned is bound to
     * the main looper, so posted runnables run on the UI thread.
     */
    private synchronized static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Sets the loaded image itself instead of letting Glide do it, and only while the view still
     * belongs to this URL. The constructor stamps the view's gif_drawable tag with the URL, so a
     * later request for another URL on the same view overwrites the tag and this listener's late
     * result is ignored.
     */
    private static class TagGifListener implements RequestListener<String, GlideDrawable> {

        private String imageUrl;
        private ImageView imageView;

        public TagGifListener(String imageUrl, ImageView imageView) {
            this.imageUrl = imageUrl;
            this.imageView = imageView;
            imageView.setTag(R.id.gif_drawable, imageUrl);
        }

        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                         boolean isFirstResource) {
            // Returning false lets Glide handle the failure as usual, showing any error or
            // placeholder drawable on the target.
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model,
                         Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            // A tag mismatch means a newer request has claimed this view, so the stale resource is
            // dropped.
            if (imageView.getTag(R.id.gif_drawable).equals(imageUrl)) {
                if (resource instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
                    try {
                        // GIF图片
                        com.bumptech.glide.load.resource.gif.GifDrawable drawable = (com.bumptech.glide.load.resource.gif.GifDrawable) resource;
                        // The raw GIF bytes are decoded again by the pl.droidsonroids GifDrawable,
                        // so that library drives playback instead of Glide's drawable; an
                        // IOException from the decode is printed and the view is left unchanged by
                        // this listener.
                        byte[] bytes = drawable.getData();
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
            // Returning true tells Glide the resource is handled, so the target does not set it
            // again; this also holds when the tag check fails, which leaves the view as it was.
            return true;
        }
    }

    /**
     * With no host, the request manager comes from the view's context.
     */
    public static void loadImage(String imageUrl, YzImageView imageView, int placeHolder) {
        loadImage(null, imageUrl, imageView, placeHolder);
    }
    public static void loadImage(Host host, String imageUrl, YzImageView imageView, int placeHolder) {
        // An error holder of -1 means no error image is set.
        loadImage(host, imageUrl, imageView, placeHolder, -1);
    }

    /*
     * 带有默认占位图片
     */
    public static void loadImage(Host host, String imageUrl, YzImageView imageView, int placeHolder, int errorHolder) {
        // Fixed 200x200 override, no callback, and storage and blur both false, so attachCallback
        // is never reached on this path.
        loadImageFull(host, imageUrl, imageView, 200, 200, placeHolder, null, -1, false, false, errorHolder);
    }

    public static void loadImageWithCache(final YzImageView imageView, String imageUrl,
                                          boolean skipMemoryCache, int defaultPlaceHolder) {
        // Only reorders the arguments into the overload below.
        loadImageWithCache(imageView, imageUrl, defaultPlaceHolder, skipMemoryCache);
    }

    public static void loadImageWithCache(final YzImageView imageView, String imageUrl, int defaultPlaceHolder,
                                          boolean skipMemoryCache) {
        // Uses the view's context directly, with no host or activity-stack check, unlike
        // loadImageFull.
        DrawableTypeRequest<String> request = Glide.with(imageView.getContext())
                .load(imageUrl);
        if (skipMemoryCache) {
            request.skipMemoryCache(true);
        } else {
            request.skipMemoryCache(false);
        }
        // -1 means no placeholder.
        if (-1 != defaultPlaceHolder) {
            request.placeholder(defaultPlaceHolder);
        }
        // Set before into(), which starts the request; the listener also tags the view with
        // imageUrl so stale GIF results are ignored.
        request.listener(new TagGifListener(imageUrl, imageView));
        // SOURCE caches the original downloaded data on disk rather than the transformed result.
        request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        request.into(imageView);
    }

    /**
     * 加载图片，按需在主线程回调原图和模糊后的图片
     */
    public static void loadImageFull(final Host host, String imageUrl, final YzImageView imageView,
                                     int width, int height, int placeHolder, final BitmapCallback callback, final int blurRadius,
                                     final boolean storage, final boolean blur, int errorHolder) {
        // Empty URLs and the literal string "null" in any case skip the request and show a local
        // placeholder instead.
        if (!TextUtils.isEmpty(imageUrl) && !"null".equalsIgnoreCase(imageUrl)) {
            DrawableTypeRequest request = null;
            // With no host, an Activity context must still be in YzApplication.activityStack or
            // request stays null and nothing loads; any other context, such as an application
            // context, is used directly.
            if (null == host) {
                if (imageView.getContext() instanceof Activity) {
                    Activity ctx = (Activity) imageView.getContext();
                    if (YzApplication.activityStack.contains(ctx)) {
                        request = Glide.with(ctx)
                                .load(imageUrl);
                    }
                } else {
                    request = Glide.with(imageView.getContext())
                            .load(imageUrl);
                }
            } else {
                // Any host type other than 1 or 2 leaves request null, so the call does nothing.
                if (host.getHostType() == 1) {
                    request = Glide.with((Activity) host)
                            .load(imageUrl);
                } else if (host.getHostType() == 2) {
                    request = Glide.with((Fragment) host)
                            .load(imageUrl);
                }
            }
            if (null != request) {
                // A callback is wired only when storage or blur is requested; a callback passed
                // with both false is never called.
                if ((storage || blur) && callback != null) {
                    attachCallback(host,callback, blurRadius, storage, blur, request);
                }
                // applyOptions ends with into(), so the listener from attachCallback has to be set
                // before this call.
                applyOptions(request, imageView, width, height, placeHolder, errorHolder);
            }
        } else {
            // Uses the view's own circle holder when it is not -1, else the generic placeholder,
            // sized with the same width and height.
            loadResourceImage(host, (imageView.getOtherCircleHolder() != -1 ? imageView.getOtherCircleHolder() : R.mipmap.icon_placeholder), imageView, width, height);
        }
    }

    /**
     * Both listener methods return false, so Glide still shows the image or error drawable on the
     * view; the callback only receives bitmap copies.
     */
    private static void attachCallback(final Host host, final BitmapCallback callback, final int blurRadius, final boolean storage, final boolean blur, DrawableTypeRequest<String> request) {
        request.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // onFailure is called without the host-destroyed check that guards the success
                // paths.
                callback.onFailure(e);
                return false;
            }

            @Override
            public boolean onResourceReady(final GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (resource != null) {
                    // Conversion and blurring run off the main thread on the shared pool; a null
                    // resource skips both and no callback fires.
                    threadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // ARGB_4444 uses half the memory per pixel of ARGB_8888, at the cost
                            // of colour depth.
                            final Bitmap bitmap = BitmapUtils.drawableToBitmap(resource, Bitmap.Config.ARGB_4444);
                            if (storage) {
                                // The original is posted as soon as it is converted and before the
                                // blur starts, so on the main looper onSuccess is queued ahead of
                                // onCached.
                                getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Results for a destroyed host are dropped; a null host
                                        // never counts as destroyed.
                                        if (!isHostDestroyed(host)) {
                                            callback.onSuccess(bitmap);
                                        }
                                    }
                                });
                            }
                            if (blur) {
                                // -1 selects a radius of 40; for example blurRadius 15 blurs with
                                // 15, and blurRadius -1 blurs with 40.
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
                return false;
            }
        });
    }

    public static boolean isHostDestroyed(Host host) {
        // A null host yields false, so loads without a host always deliver their callbacks.
        return null == host ? false : host.hasDestroy();
    }

    /**
     * Picks the request manager the same way as loadImageFull, but loads a drawable resource id
     * instead of a URL.
     */
    public static void loadResourceImage(Host host, Integer resourceId, final YzImageView imageView, int width, int height) {
        DrawableTypeRequest<Integer> request = null;
        if (null == host) {
            if (imageView.getContext() instanceof Activity) {
                Activity ctx = (Activity) imageView.getContext();
                if (YzApplication.activityStack.contains(ctx)) {
                    request = Glide.with(ctx)
                            .load(resourceId);
                }
            } else {
                request = Glide.with(imageView.getContext())
                        .load(resourceId);
            }
        } else {
            if (host.getHostType() == 1) {
                request = Glide.with((Activity) host)
                        .load(resourceId);
            } else if (host.getHostType() == 2) {
                request = Glide.with((Fragment) host)
                        .load(resourceId);
            }
        }
        if (null != request) {
            // Both values must differ from -1 for an override; for example 200 and -1 loads at the
            // resource's own size.
            if (width != -1 && height != -1) {
                request.override(width, height);
            }
            // Plain views take the drawable as it is; circle or rounded views need a Bitmap so it
            // can be wrapped in a RoundedBitmapDrawable.
            if (!imageView.isAsCircle() && imageView.getRoundRadius() <= 0) {
                request.into(imageView);
            } else {
                // centerCrop fills the target bounds before rounding, and a circle takes priority
                // over a corner radius when both are set.
                request.asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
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

    private static void applyOptions(DrawableTypeRequest request, final YzImageView imageView, int width, int height,
                                     int resId, int errorResId) {
        // Fallback placeholder for circular views that set no circle holder of their own.
        int defaultCircleHodler = R.mipmap.default_place_holder_circel;
        // The CENTER_CROP scale type puts a CenterCrop before the shape transform so cropping
        // happens first, while other scale types get only the shape; a circle wins over a corner
        // radius, and a plain view gets no transform.
        if ((imageView.isAsCircle() || imageView.getRoundRadius() > 0)
                && imageView.getActualImageScaleType() == ImageView.ScaleType.CENTER_CROP) {
            if (imageView.isAsCircle()) {
                request.transform(new CenterCrop(imageView.getContext()), new CircleTransform(imageView.getContext()));
            } else {
                request.transform(new CenterCrop(imageView.getContext()), new RoundCornerTransform(imageView.getContext(), imageView.getRoundRadius()));
            }
        } else {
            if (imageView.isAsCircle()) {
                request.transform(new CircleTransform(imageView.getContext()));
            } else if (imageView.getRoundRadius() > 0) {
                request.transform(new RoundCornerTransform(imageView.getContext(), imageView.getRoundRadius()));
            }
        }
        if (width != -1 && height != -1) {
            request.override(width, height);
        }
        // Circular views ignore resId and the view's own placeholder, using their circle holder or
        // the default one; with resId -1 the view's own placeholder applies, and with both at -1
        // none is set.
        if (resId != -1) {
            if (imageView.isAsCircle()) {
                request.placeholder(imageView.getOtherCircleHolder() != -1 ? imageView.getOtherCircleHolder() : defaultCircleHodler);
            } else {
                request.placeholder(resId);
            }
        } else if (imageView.getPlaceholderImage() != -1) {
            if (imageView.isAsCircle()) {
                request.placeholder(imageView.getOtherCircleHolder() != -1 ? imageView.getOtherCircleHolder() : defaultCircleHodler);
            } else {
                request.placeholder(imageView.getPlaceholderImage());
            }
        }
        if (errorResId != -1) {
            request.error(errorResId);
        }
        // into() comes last because it starts the load with the options set so far.
        request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        request.into(imageView);
    }
}
