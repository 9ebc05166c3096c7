/*
 * Shows a single horizontal row of photos with spacing, plus a note for when there are no photos.
 * setPhotos copies the given paths into a list this view owns and builds a fresh PhotoWallAdapter
 * on each call, wiring in whichever listeners are set at that moment. For that reason the two
 * listener setters must run before setPhotos for the new adapter to receive them. The isMe flag is
 * passed straight to the adapter.
 */
package com.android.ohzb.ui.view.zone;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.ui.adapter.PhotoWallAdapter;

import java.util.ArrayList;
import java.util.List;

public class ZonePersonalInformationView extends LinearLayout {

    private PhotoWallAdapter.OnTakePhotoListener addPhotoClickListener;
    private PhotoWallAdapter.OnPhotoActionListener photoItemClickListener;
    private RecyclerView photoRecyclerView;
    private ImageView rightArrowIcon;
    /**
     * Owned list that is cleared and refilled on each call, so later changes to the caller's list
     * do not reach the adapter.
     */
    private List<String> photoList = new ArrayList<>();
    private PhotoWallAdapter photoAdapter = null;
    private TextView noPhotoNoteText;

    /**
     * Only stores the listener; it takes effect at the next setPhotos call, not on an adapter that
     * is already set.
     */
    public void setmPhotoRvItemClickListener(PhotoWallAdapter.OnPhotoActionListener photoRvItemClickListener) {
        this.photoItemClickListener = photoRvItemClickListener;
    }

    /**
     * Also only stored, so it too reaches the adapter only at the next setPhotos call.
     */
    public void setmAddPhotoClickListener(PhotoWallAdapter.OnTakePhotoListener addPhotoClickListener) {
        this.addPhotoClickListener = addPhotoClickListener;
    }

    public ZonePersonalInformationView(Context context) {
        this(context, null);
    }

    public ZonePersonalInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.zone_personal_infomation_view, this, true);
        photoRecyclerView = (RecyclerView) view.findViewById(R.id.zone_photo_rv);
        rightArrowIcon = (ImageView) view.findViewById(R.id.right_arrow_icon);
        noPhotoNoteText = (TextView) view.findViewById(R.id.no_photo_note_tv);
        // A span count of 1 with HORIZONTAL orientation gives one scrolling row.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        photoRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        // The decoration is added once here; setPhotos replaces only the layout manager, so the
        // spacing is not added again on each call.
        photoRecyclerView.addItemDecoration(new PhotoWallAdapter.SpacingDecoration(5));
    }

    public void setPhotos(List<String> photos, boolean isMe) {
        // A null list leaves the current photo list and adapter unchanged.
        if (photos != null) {

            if (photos.size() == 0) {
                setPhotoRecycleViewVisiable(true);
            }

            photoList.clear();
            photoList.addAll(photos);
            photoAdapter = new PhotoWallAdapter(photoList, getContext(), isMe);
            photoAdapter.setActionListener(photoItemClickListener);
            photoAdapter.setTakePhotoListener(addPhotoClickListener);
            // Replaces the layout manager from initView with a new one of the same shape on every
            // call.
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
            photoRecyclerView.setLayoutManager(manager);
            photoRecyclerView.setAdapter(photoAdapter);
        }
    }

    /**
     * 不显示或者显示相片
     */
    public void setPhotoRecycleViewVisiable(boolean isEmpty) {
        // A false argument hides this entire view, note included, not just the photo row.
        if (isEmpty) {
            photoRecyclerView.setVisibility(VISIBLE);
            noPhotoNoteText.setVisibility(View.GONE);
        } else {
            setVisibility(View.GONE);
        }
    }
}
