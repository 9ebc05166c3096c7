/*
 * Pages through previewPhotos from local files and lets the user check or uncheck the photo on
 * screen, up to maxCount. The selection is the passed bean's selectedPhotos list, changed in
 * place. After every page change or toggle, refreshPage re-reads it for the counter, the check
 * mark and the send count. Every exit puts that list under EXTRA_SELECTED_PHOTOS, with RESULT_SEND
 * for send and RESULT_BACK for back or the title bar's left button.
 */
package com.android.ohzb.ui.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.photo.PhotoEntity;
import com.android.ohzb.entity.photo.PreviewPhotoBean;
import com.android.ohzb.ui.view.YZTitleBar;
import com.android.ohzb.util.ToastUtil;
import com.bumptech.glide.Glide;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 照片预览：左右滑动查看，可勾选。“发送”以 0x98 返回选中的照片，返回键以 0x99 带回选中情况
 */
@EActivity(R.layout.activity_preview_photo)
public class PreviewPhotoActivity extends BaseActivity {

    public static final String EXTRA_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    /**
     * These codes let the caller tell sending apart from returning with the selection.
     */
    public static final int RESULT_SEND = 0x98;
    public static final int RESULT_BACK = 0x99;

    @Extra
    PreviewPhotoBean previewPhotoBean;

    @ViewById(R.id.yzTitleBar)
    YZTitleBar yzTitleBar;
    @ViewById(R.id.vp_photos)
    ViewPager photoPager;
    @ViewById(R.id.iv_check)
    ImageView checkView;
    @ViewById(R.id.tv_send)
    TextView sendView;

    @AfterViews
    void initViews() {
        photoPager.setAdapter(new PhotoPagerAdapter());
        photoPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshPage();
            }
        });
        // Setting the page it is already on, such as 0, reports no page change, so refreshPage is
        // called directly.
        photoPager.setCurrentItem(previewPhotoBean.currentSelected);
        refreshPage();
    }

    private PhotoEntity currentPhoto() {
        // The photo is found by the pager's position, so previewPhotos must not be empty.
        return previewPhotoBean.previewPhotos.get(photoPager.getCurrentItem());
    }

    private void refreshPage() {
        ((TextView) yzTitleBar.getTitleView()).setText((photoPager.getCurrentItem() + 1) + "/"
                + previewPhotoBean.previewPhotos.size());
        // The title counter is 1-based: item 2 of 5 shows "3/5". The check mark uses the list's
        // contains, that is PhotoEntity equality.
        checkView.setSelected(previewPhotoBean.selectedPhotos.contains(currentPhoto()));
        sendView.setText(getString(R.string.preview_photo_send, previewPhotoBean.selectedPhotos.size(),
                previewPhotoBean.maxCount));
    }

    @Click(R.id.iv_check)
    void toggleCurrent() {
        PhotoEntity photo = currentPhoto();
        // An already-checked photo is unchecked. At the limit, for example 9 selected with
        // maxCount 9, a new check only shows maxTips and changes nothing.
        if (previewPhotoBean.selectedPhotos.contains(photo)) {
            previewPhotoBean.selectedPhotos.remove(photo);
        } else if (previewPhotoBean.selectedPhotos.size() >= previewPhotoBean.maxCount) {
            ToastUtil.showToast(previewPhotoBean.maxTips);
            return;
        } else {
            previewPhotoBean.selectedPhotos.add(photo);
        }
        refreshPage();
    }

    /**
     * With nothing checked, sending takes the photo on screen.
     */
    @Click(R.id.tv_send)
    void send() {
        if (previewPhotoBean.selectedPhotos.isEmpty()) {
            // Adding here changes the bean's list, so the result holds exactly that one photo.
            previewPhotoBean.selectedPhotos.add(currentPhoto());
        }
        finishWith(RESULT_SEND);
    }

    @Override
    public void titleBarClick(int clickId) {
        if (clickId == YZTitleBar.CLICK_ID_LEFT) {
            finishWith(RESULT_BACK);
        }
    }

    @Override
    public void onBackPressed() {
        finishWith(RESULT_BACK);
    }

    private void finishWith(int resultCode) {
        Intent data = new Intent();
        // The same list the bean holds is sent back, including changes made here.
        data.putParcelableArrayListExtra(EXTRA_SELECTED_PHOTOS, previewPhotoBean.selectedPhotos);
        setResult(resultCode, data);
        finish();
    }

    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return previewPhotoBean.previewPhotos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own ImageView.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PreviewPhotoActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Glide.with(PreviewPhotoActivity.this)
                    .load("file://" + previewPhotoBean.previewPhotos.get(position).getOriginalPath())
                    .into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The removed page's view is taken out of the pager.
            container.removeView((View) object);
        }
    }
}
