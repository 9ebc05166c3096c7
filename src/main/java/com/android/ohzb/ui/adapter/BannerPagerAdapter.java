/*
 * Pager adapter for banner images. Each page inflates one item layout, sizes its image to the full
 * screen width with one third of that as height, and loads the banner's image path appended to a
 * fixed host prefix. Pages are added to the container on creation and removed on destroy, with the
 * view itself as the page key. When an image finishes loading it is also turned into a bitmap and
 * kept in cover, which each load overwrites.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.ohzb.R;
import com.android.ohzb.entity.netbean.BannerHotData;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.util.BitmapUtils;
import com.android.ohzb.util.ScreenUtils;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    /**
     * The constructor replaces this initial list with its argument, which may be null. getCount
     * treats null as no pages.
     */
    private List<BannerHotData.BannerData> banners = new ArrayList<>();
    private Context context;
    private Bitmap cover;

    public BannerPagerAdapter(List<BannerHotData.BannerData> banners, Context context) {
        this.banners = banners;
        this.context = context;
    }


    @Override
    public int getCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The object returned by instantiateItem is the page view itself, so identity comparison
        // is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.hotanchorlist_adver_listview_item_view, null);

        final YzImageView picImg = (YzImageView) view
                .findViewById(R.id.adver_item_pic_iv);

        // The cast holds only if the image's parent in the item layout is a LinearLayout. The
        // params are edited in place before the image is loaded.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) picImg.getLayoutParams();
        // Example: a 1080-pixel-wide screen gives a 1080 by 360 banner area, a 3:1 ratio.
        layoutParams.height = ScreenUtils.getScreenWidth(context) / 3;
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        LegacyImageLoader.loadImageFull("http://down.app.example/comm" + banners.get(position).getImgurl(), picImg, 1000,
                300, -1, new RequestListener() {
                    @Override
                    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                        // Returning false lets the loader go on with its normal failure handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The drawable is converted on every successful load. Since pages load in
                        // any order, cover ends up holding whichever banner loaded last.
                        cover = BitmapUtils.drawableToBitmap((GlideDrawable) resource, Bitmap.Config.ARGB_8888);
                        return false;
                    }
                }, -1, false);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view passed back as object undoes the addView done in instantiateItem.
        container.removeView((View) object);
    }
}
