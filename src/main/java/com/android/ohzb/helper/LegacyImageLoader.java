/*
 * Older entry points that load URLs, URIs and drawable resources into YzImageView widgets or
 * caller-supplied Glide targets. Most overloads funnel into loadImageFull or loadResourceImage,
 * with -1 meaning an unset width, height, placeholder or error image. loadImageFull builds the
 * request from the view's context and refuses Activity contexts that are no longer in
 * YzApplication.activityStack. applyOptions then adds shape transforms, a size override,
 * placeholder, error image and the memory-cache choice before into() starts the request. Unlike
 * ImageLoaderHelper there is no Host or bitmap callback, circular views always get the default
 * circle placeholder, and disk caching uses the ALL strategy.
 */
package com.android.ohzb.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.ui.view.CircleTransform;
import com.android.ohzb.ui.view.RoundCornerTransform;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.util.DisplayUtils;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * All members are static and hold no state; the only per-view state is the gif_drawable tag
 * written by TagGifListener.
 */
@Deprecated
public class LegacyImageLoader {
    /**
     * 加载头像图片
     */
    public static void loadImage(YzImageView imageView, String imageUrl) {
        // -1 leaves the placeholder unset.
        loadImage(imageView, imageUrl, -1);
    }

    public static void loadImage(YzImageView imageView, String imageUrl, int defaultImage) {
        // A non-empty URL other than "null" loads at natural size with defaultImage as the loading
        // placeholder; otherwise the face placeholder resource is shown.
        if (!TextUtils.isEmpty(imageUrl) && !"null".equalsIgnoreCase(imageUrl)) {
            loadImage(imageUrl, imageView, -1, -1, defaultImage, null);
        } else {
            loadResourceImage(R.mipmap.icon_placeholder_face, imageView, -1, -1);
        }
    }

    public static void loadImage(YzImageView imageView, String url, RequestListener requestListener) {
        // Width and height of -1 skip the size override, and a placeholder of -1 falls back to the
        // view's own placeholder, if it has one.
        loadImage(url, imageView, -1, -1, requestListener);
    }

    /**
     * 加载图片
     *
     * @param imageView    要加载的ImageView控件
     * @param imageUrl     图片地址
     * @param defaultImage 默认图片
     */
    public static void loadImageWithPlaceholder(YzImageView imageView, String imageUrl,
                                                int defaultImage) {
        // Delegates to loadAvatar, so the image is requested as a 50dp square.
        loadAvatar(imageView, imageUrl, defaultImage, null);
    }

    /**
     * 加载图片，宽高固定为50dp
     */
    public static void loadAvatar(YzImageView imageView, String imageUrl, int defaultImage, RequestListener listener) {
        // dp2px converts 50dp for the view's display, so the override is in pixels and changes
        // with screen density.
        loadImage(imageUrl, imageView, DisplayUtils.dp2px(imageView.getContext(), 50.0F),
                DisplayUtils.dp2px(imageView.getContext(), 50.0F), defaultImage, listener);
    }

    /*
     * 加载头像图片，使用默认的头像占位图
     */
    public static void loadDefaultAvatar(YzImageView imageView, String imageUrl) {
        loadImageWithPlaceholder(imageView, imageUrl, R.mipmap.icon_placeholder_face);
    }

    /*
     * 加载头像图片，使用默认的头像占位图，获取加载完成回调
     */
    public static void loadDefaultAvatar(YzImageView imageView, String imageUrl, RequestListener listener) {
        loadAvatar(imageView, imageUrl, R.mipmap.icon_placeholder_face, listener);
    }

    /**
     * 加载图片，指定一次性回调对象
     *
     * @param context 上下文数据
     * @param url     图片地址信息
     * @param target  图片加载结果回调对象
     */
    public static void loadImage(Context context, String url, SimpleTarget<?> target) {
        loadImage(context, url, -1, target);
    }

    /**
     * 加载图片，指定默认占位图片和一次性回调对象
     *
     * @param context      上下文数据
     * @param url          图片地址信息
     * @param defaultImage 加载过程中的默认占位图
     * @param target       图片加载结果回调对象
     */
    public static void loadImage(Context context, String url, int defaultImage, SimpleTarget<?> target) {
        // There is no activity-stack check here; the caller's context picks the request manager,
        // and the raw cast lets any SimpleTarget receive the result.
        DrawableTypeRequest<String> request = Glide.with(context).load(url);
        if (defaultImage != -1) {
            request.placeholder(defaultImage);
        }
        // ALL caches both the original data and the transformed result on disk.
        request.diskCacheStrategy(DiskCacheStrategy.ALL);
        request.into((SimpleTarget) target);
    }


    /**
     * 加载图片，指定缓存策略和一次性监听器
     *
     * @param imageView       图片控件
     * @param imageUrl        图片地址
     * @param skipMemoryCache 是否跳过内存缓存
     */
    public static void loadImageWithCache(YzImageView imageView, String imageUrl,
                                          boolean skipMemoryCache) {
        // -1 leaves the placeholder unset.
        loadImageWithCache(imageView, imageUrl, -1, skipMemoryCache);
    }

    /**
     * 加载图片，指定缓存策略和一次性监听器
     */
    public static void loadImageWithCache(YzImageView imageView, String imageUrl,
                                          int defaultPlaceHolder, boolean skipMemoryCache) {
        // Same steps as ImageLoaderHelper.loadImageWithCache: the listener is set before into()
        // and tags the view, so only the latest URL's result is shown.
        DrawableTypeRequest<String> request = Glide.with(imageView.getContext()).load(imageUrl);
        if (skipMemoryCache) {
            request.skipMemoryCache(true);
        } else {
            request.skipMemoryCache(false);
        }
        if (-1 != defaultPlaceHolder) {
            request.placeholder(defaultPlaceHolder);
        }
        request.listener(new TagGifListener(imageUrl, imageView));
        request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        request.into(imageView);
    }

    public static void loadImageSource(YzImageView imageView, String imageUrl, int errorResId,
                                       RequestListener listener) {
        DrawableTypeRequest<String> request = Glide.with(imageView.getContext()).load(imageUrl);
        // The memory cache is always skipped, so each call reads from disk or the network.
        request.skipMemoryCache(true);
        request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        // A null listener keeps Glide's default handling.
        if (listener != null) {
            request.listener(listener);
        }

        // errorResId is applied as the loading placeholder, and no error drawable is set.
        if (errorResId != -1) {
            request.placeholder(errorResId);
        }
        request.into(imageView);
    }

    public static void loadThumbnail(YzImageView imageView, String path, int placeHolder) {
        // Resolves to the (url, view, int, int, int) overload, with width and height both 200.
        loadImage(path, imageView, placeHolder, 200, 200);
    }

    public static void loadResourceImage(YzImageView imageView, Integer imageUrl) {
        // Fixed 200x200 override.
        loadResourceImage(imageUrl, imageView, 200, 200);
    }

    public static void loadUri(Uri uri, YzImageView imageView, int placeHolder, int defaultImage) {
        loadUri(uri, imageView, placeHolder, defaultImage, null);
    }

    public static void loadUri(Uri uri, YzImageView imageView, int placeHolder, int defaultImage, RequestListener requestListener) {
        // The full URI string is passed on. placeHolder and defaultImage fill the placeholder and
        // error slots of the callee, and no size override is applied.
        loadImageFull(uri.toString(), imageView, -1, -1, placeHolder, requestListener, defaultImage, true);
    }

    public static void loadImage(String imageUrl, YzImageView imageView, int placeHolder, int width, int height) {
        // Non-empty URLs load at width by height with the face placeholder while loading; empty or
        // "null" URLs show the face placeholder resource at the same size.
        if (!TextUtils.isEmpty(imageUrl) && !"null".equalsIgnoreCase(imageUrl)) {
            loadImage(imageUrl, imageView, width, height, R.mipmap.icon_placeholder_face, null);
        } else {
            loadResourceImage(R.mipmap.icon_placeholder_face, imageView, width, height);
        }
    }

    public static void loadImage(String imageUrl, YzImageView imageView, int width, int height,
                                 RequestListener requestListener) {
        // Placeholder -1, so applyOptions falls back to the view's own placeholder.
        loadImage(imageUrl, imageView, width, height, -1, requestListener);
    }

    public static void loadImage(String imageUrl, YzImageView imageView, int width, int height) {
        loadImage(imageUrl, imageView, width, height, -1, null);
    }


    public static void loadImageWithError(String imageUrl, YzImageView imageView, int width, int height,
                                          int resId) {
        // resId goes into the placeholder slot, and the error image stays unset.
        loadImage(imageUrl, imageView, width, height, resId, null);
    }

    public static void loadImage(String imageUrl, YzImageView imageView, int width, int height,
                                 int resId, RequestListener requestListener) {
        // The memory cache stays on and no error image is set.
        loadImageFull(imageUrl, imageView, width, height, resId, requestListener, -1, true);
    }

    public static void loadImage(String imageUrl, YzImageView imageView, int width, int height,
                                 int resId, int defaultResId, boolean isShowMemory) {
        // defaultResId becomes the error image, and an isShowMemory of false bypasses the memory
        // cache.
        loadImageFull(imageUrl, imageView, width, height, resId, null, defaultResId, isShowMemory);
    }

    /**
     * 加载图片
     *
     * @param imageUrl         图片URL
     * @param imageView        加载图片的控件
     * @param width            图片宽
     * @param height           图片高
     * @param resId            占位图片
     * @param requestListener  加载回调监听
     * @param defaultResId     失败重试的默认图片
     * @param enableMemoryCache 是否启用内存缓存
     */
    public static void loadImageFull(String imageUrl, YzImageView imageView, int width, int height,
                                     int resId, RequestListener requestListener, int defaultResId, boolean enableMemoryCache) {
        // Empty or literal "null" URLs show the generic placeholder resource instead of starting a
        // request.
        if (!TextUtils.isEmpty(imageUrl) && !"null".equalsIgnoreCase(imageUrl)) {
            if (imageView.getContext() instanceof Activity) {
                Activity ctx = (Activity) imageView.getContext();
                // An Activity no longer in the stack gets no request, so nothing loads; building
                // the request is wrapped so an exception is printed instead of thrown.
                if (YzApplication.activityStack.contains(ctx)) {
                    try {
                        DrawableTypeRequest<String> request = Glide.with(imageView.getContext()).load(imageUrl);
                        if (requestListener != null) {
                            request.listener(requestListener);
                        }
                        applyOptions(request, imageView, width, height, resId, defaultResId, enableMemoryCache);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Non-Activity contexts, such as an application context, skip both the stack check
                // and the try block.
                DrawableTypeRequest<String> request = Glide.with(imageView.getContext()).load(imageUrl);
                if (requestListener != null) {
                    request.listener(requestListener);
                }
                applyOptions(request, imageView, width, height, resId, defaultResId, enableMemoryCache);
            }
        } else {
            loadResourceImage(R.mipmap.icon_placeholder, imageView, width, height);
        }
    }

    /**
     * Loads only for an Activity context that is present in YzApplication.activityStack; any other
     * context returns without loading.
     */
    public static void loadResourceImage(Integer resourceId, final YzImageView
            imageView, int width, int height) {
        if (imageView.getContext() instanceof Activity) {
            Activity ctx = (Activity) imageView.getContext();
            if (YzApplication.activityStack.contains(ctx)) {
                DrawableTypeRequest<Integer> request = Glide.with(imageView.getContext())
                        .load(resourceId);
                // Override only when both values are set; for example the -1, -1 passed from
                // loadImage keeps the resource's own size.
                if (width != -1 && height != -1) {
                    request.override(width, height);
                }
                // Plain views take the drawable directly; circle or rounded views get a
                // centre-cropped Bitmap wrapped in a RoundedBitmapDrawable, with a circle taking
                // priority over the corner radius.
                if (!imageView.isAsCircle() && imageView.getRoundRadius() <= 0) {
                    request.into(imageView);
                } else {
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
    }

    /**
     * Same listener as in ImageLoaderHelper. The constructor tags the view with the URL, and
     * results whose URL no longer matches the tag are dropped. GIFs are decoded again from their
     * bytes into a pl.droidsonroids GifDrawable, and returning true stops Glide from setting the
     * resource itself.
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
            // Returning false lets Glide apply its usual failure handling.
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model,
                         Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            if (imageView.getTag(R.id.gif_drawable).equals(imageUrl)) {
                if (resource instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
                    try {
                        // GIF图片
                        com.bumptech.glide.load.resource.gif.GifDrawable drawable = (com.bumptech.glide.load.resource.gif.GifDrawable) resource;
                        byte[] bytes = drawable.getData();
                        // A failed decode of the bytes is printed, and the view keeps its current
                        // drawable.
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


    /**
     * Transforms are chosen as in ImageLoaderHelper.applyOptions: the CENTER_CROP scale type adds
     * a CenterCrop ahead of the circle or round-corner transform, a circle wins over a radius, and
     * plain views get none.
     */
    private static void applyOptions(DrawableTypeRequest request, final YzImageView
            imageView, int width, int height, int resId, int defaultResId, boolean isShowMemory) {
        if ((imageView.isAsCircle() || imageView.getRoundRadius() > 0) && imageView.getActualImageScaleType() == ImageView.ScaleType.CENTER_CROP) {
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
        // Circular views always get the default circle placeholder, whatever resId or the view's
        // own placeholder is; non-circular views use resId, else the view's placeholder, else
        // none.
        if (resId != -1) {
            if (imageView.isAsCircle()) {
                request.placeholder(R.mipmap.default_place_holder_circel);
            } else {
                request.placeholder(resId);
            }
        } else if (imageView.getPlaceholderImage() != -1) {
            if (imageView.isAsCircle()) {
                request.placeholder(R.mipmap.default_place_holder_circel);
            } else {
                request.placeholder(imageView.getPlaceholderImage());
            }
        }
        // -1 leaves no error image.
        if (defaultResId != -1) {
            request.error(defaultResId);
        }
        // Only a false flag changes caching; true keeps Glide's default use of the memory cache.
        if (!isShowMemory) {
            request.skipMemoryCache(true);
        }
        // ALL caches both the source and the transformed result; into() comes last because it
        // starts the request.
        request.diskCacheStrategy(DiskCacheStrategy.ALL);
        request.into(imageView);
    }
}
