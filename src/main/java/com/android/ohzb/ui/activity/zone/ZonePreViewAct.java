/*
 * Full-screen pager over the imageUrls list. Both the adapter and the title counter read that list
 * directly, so every removal must be followed by notifyDataSetChanged and updateTitle. Deletion
 * runs from the right button to a confirmation dialog, then deleteCurrentPhoto and a server
 * request. On success the image is removed from the list, an event carries a copy of the remaining
 * urls, and the screen either refreshes or finishes when the list is empty. Tapping any image
 * closes the screen.
 */
package com.android.ohzb.ui.activity.zone;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.entity.eventbus.UpdateZoneAlbumEvent;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.ui.view.CustomDialog;
import com.android.ohzb.ui.view.YZTitleBar;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.util.DialogUtils;
import com.android.ohzb.util.ToastUtil;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 空间相册的大图预览，左右滑动切换。editable 为 true（自己的相册）时可以删除当前照片，
 * 删除后用 UpdateZoneAlbumEvent 把剩下的图片地址交回空间页。
 */
@EActivity(R.layout.activity_zone_preview)
public class ZonePreViewAct extends BaseActivity {

    @Extra
    ArrayList<String> imageUrls;
    @Extra
    boolean editable;
    /**
     * Index of the image to open on. ViewPager clamps it to the valid page range.
     */
    @Extra
    int position;

    @ViewById(R.id.zone_preview_title_bar)
    YZTitleBar titleBar;
    @ViewById(R.id.zone_preview_pager)
    ViewPager pager;

    private PreviewAdapter adapter;
    private CustomDialog confirmDialog;

    @AfterViews
    protected void initViews() {
        // A missing extra becomes an empty list, so getCount, the counter and the delete check can
        // use it without null checks.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        // The delete button is hidden entirely for albums that cannot be edited.
        titleBar.getRightView().setVisibility(editable ? View.VISIBLE : View.GONE);
        adapter = new PreviewAdapter();
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                updateTitle();
            }
        });
        // Set after the adapter so the index refers to real pages. updateTitle is then called
        // directly rather than waiting for a page-change event, so position 2 of 5 images shows
        // 3/5.
        pager.setCurrentItem(position);
        updateTitle();
    }

    /**
     * Shows the 1-based page number over the total, for example current item 0 of 4 images reads
     * 1/4.
     */
    private void updateTitle() {
        ((TextView) titleBar.getTitleView()).setText((pager.getCurrentItem() + 1) + "/" + imageUrls.size());
    }

    @Override
    public void titleBarClick(int clickId) {
        // 右边的删除
        if (clickId == YZTitleBar.CLICK_ID_RIGHT && editable && !imageUrls.isEmpty()) {
            // The dialog is kept in a field so both button listeners can dismiss it. The cancel
            // button only closes it.
            confirmDialog = DialogUtils.showDefaultTwoButtonDialog(this, "确定删除这张照片吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    deleteCurrentPhoto();
                }
            });
        }
    }

    private void deleteCurrentPhoto() {
        // Captured before the request, so the answer removes the image that was showing when
        // deletion was confirmed, even if the user swipes in the meantime.
        final int index = pager.getCurrentItem();
        String url = imageUrls.get(index);
        // The server receives the url with the fixed host prefix stripped out, and a url without
        // that prefix is sent unchanged.
        ApiRequests.reportResourceError(url.replace("http://media.example/comm", ""), new MainThreadCallback<BaseResponse>() {
            @Override
            public void onSuccessMain(BaseResponse baseResponse) {
                if (baseResponse.httpRequestSuccess()) {
                    ToastUtil.showToast("图片删除成功!");
                    imageUrls.remove(index);
                    // The event carries a copy, so later removals here do not change the list that
                    // receivers hold.
                    post(new UpdateZoneAlbumEvent(new ArrayList<>(imageUrls)));
                    // Deleting the last image closes the preview instead of leaving an empty
                    // pager.
                    if (imageUrls.isEmpty()) {
                        finish();
                        return;
                    }
                    // Together with POSITION_NONE this rebuilds every page, so the image after the
                    // removed one moves into the current slot. The counter is refreshed directly
                    // because the total changed.
                    adapter.notifyDataSetChanged();
                    updateTitle();
                } else {
                    baseResponse.toastDetail();
                }
            }

            @Override
            public void onFailureMain() {
                ToastUtil.showToast("图片删除失败!!");
            }
        });
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough here.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int index) {
            // A new view is built for each page and nothing is recycled. destroyItem takes it back
            // out of the container.
            YzImageView imageView = new YzImageView(ZonePreViewAct.this);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            LegacyImageLoader.loadImage(imageView, imageUrls.get(index));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int index, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // 删除后让所有页重新创建
            return POSITION_NONE;
        }
    }
}
