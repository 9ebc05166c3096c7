/*
 * One photo cell of the album grid. The check mark adds the photo to or takes it from a selected
 * list that is shared with its caller, refusing a new pick once maxCount is reached. A tap on the
 * photo goes to the listener with the photo and currentIndex. The owner must call
 * setImageDrawable, setTypeAndTitle and setCurrentIndex before the cell is used.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.ohzb.R;
import com.android.ohzb.entity.photo.PhotoEntity;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.ui.adapter.PhotoGridAdapter;
import com.android.ohzb.util.ToastUtil;

import java.util.ArrayList;

/**
 * 相册网格里的一张照片。勾选框把照片加入或移出共用的已选列表，最多 maxCount 张，超出时提示 maxTips；点击照片交给监听器
 */
public class PhotoItemView extends RelativeLayout {

    private YzImageView photoView;
    private ImageView checkView;
    private PhotoGridAdapter.OnPhotoSelectListener listener;
    /**
     * Owned by the caller and shared by every cell, so the selection made in one cell is seen by
     * the others when they call refreshState.
     */
    private ArrayList<PhotoEntity> selectedList;
    private PhotoEntity photo;
    /**
     * Stays 0 until setTypeAndTitle is called, and with 0 every new selection is refused.
     */
    private int maxCount;
    private String maxTips;
    /**
     * Passed back with the photo on a tap and not used for anything else here.
     */
    private int currentIndex;

    public PhotoItemView(Context context, PhotoGridAdapter.OnPhotoSelectListener listener,
                         ArrayList<PhotoEntity> selectedList) {
        super(context);
        this.listener = listener;
        this.selectedList = selectedList;
        LayoutInflater.from(context).inflate(R.layout.view_photo_item, this, true);
        photoView = (YzImageView) findViewById(R.id.iv_photo_item);
        checkView = (ImageView) findViewById(R.id.iv_photo_check);
        checkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelect();
            }
        });
        photoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PhotoItemView.this.listener != null) {
                    PhotoItemView.this.listener.onItemClick(photo, currentIndex);
                }
            }
        });
    }

    public void setImageDrawable(PhotoEntity photo) {
        this.photo = photo;
        LegacyImageLoader.loadThumbnail(photoView, "file://" + photo.getOriginalPath(), R.mipmap.icon_placeholder);
    }

    /**
     * @param type  最多可选张数
     * @param title 超出张数时的提示
     */
    public void setTypeAndTitle(int type, String title) {
        this.maxCount = type;
        this.maxTips = title;
    }

    public void refreshState() {
        // The check state comes from the shared list, so a cell reused for another photo shows the
        // right mark after this call.
        checkView.setSelected(selectedList.contains(photo));
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    private void toggleSelect() {
        // contains and remove use the photo's equals, so an equal entry put into the list
        // elsewhere is also found and removed.
        if (selectedList.contains(photo)) {
            selectedList.remove(photo);
        } else if (selectedList.size() >= maxCount) {
            ToastUtil.showToast(maxTips);
            return;
        } else {
            selectedList.add(photo);
        }
        // Reached only after an add or a remove, so the mark and the listener always follow a real
        // change.
        refreshState();
        if (listener != null) {
            listener.onSelectResult(photo);
        }
    }
}
