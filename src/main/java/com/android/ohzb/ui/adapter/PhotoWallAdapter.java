/*
 * Feeds a RecyclerView photo grid from a list of image paths, and can treat the first cell as a
 * camera entry. Each bind loads either a thumbnail (the path with a fixed suffix) or, for the
 * camera cell, a bundled icon. It also installs click and long-click handlers that pass the
 * position and path to OnPhotoActionListener, or send the camera click to OnTakePhotoListener.
 * SpacingDecoration puts the same gap on the left, right and bottom of every item.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.ohzb.R;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.ui.view.YzImageView;

import java.util.List;

public class PhotoWallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    private List<String> photoPaths = null;
    /**
     * When true, position 0 is drawn as the camera icon and a click on it goes to
     * takePhotoListener instead of the photo listener.
     */
    private boolean showCamera;
    private Context context = null;
    private OnPhotoActionListener actionListener;
    private OnTakePhotoListener takePhotoListener;

    /**
     * Appended to each path to load the small version; for example, "p/1.jpg" is loaded as
     * "p/1.jpg_mini".
     */
    private String thumbSuffix = "_mini";

    public PhotoWallAdapter(List<String> paths, Context context, boolean showCamera) {
        photoPaths = paths;
        this.context = context;
        this.showCamera = showCamera;
    }

    public void setActionListener(OnPhotoActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setTakePhotoListener(OnTakePhotoListener takePhotoListener) {
        this.takePhotoListener = takePhotoListener;
    }

    public PhotoViewHolder createPhotoHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the layout attributes on the file's root view are not
        // applied and the RecyclerView gives the item default layout params.
        View convertView = inflater.inflate(R.layout.zone_photo_wall_view, null, false);
        return new PhotoViewHolder(convertView);
    }

    public void bindPhoto(final PhotoViewHolder holder, final int position) {
        // photoPaths needs one entry for each cell, the camera cell included, because this line
        // reads the entry before the camera check.
        final String path = photoPaths.get(position);
        // the first cell is the camera entry when showCamera is set
        if (position == 0 && showCamera) {
            LegacyImageLoader.loadResourceImage(R.drawable.icon_take_photo, holder.photoView, 100,
                    100);
        } else {
            LegacyImageLoader.loadImage(path + thumbSuffix, holder.photoView, 100, 100);
        }
        // The handlers are replaced on every bind, so a recycled holder reports the position and
        // path captured for the item it shows now.
        holder.photoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (position == 0 && showCamera) {
                    // The listener for the kind of cell clicked must be set before any click
                    // arrives; this call is made without a null check.
                    takePhotoListener.onTakePhoto();
                } else {
                    actionListener.onPhotoClick(position, path);
                }
            }
        });

        holder.photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Position 0 is skipped whether or not showCamera is set, and both branches return
                // false, so the long press is not marked as consumed.
                if (position == 0) {
                    return false;
                }
                actionListener.onPhotoLongClick(position, path);
                return false;
            }
        });
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public YzImageView photoView;

        public PhotoViewHolder(View v) {
            super(v);
            photoView = (YzImageView) v.findViewById(R.id.photo_view);
        }
    }

    @Override
    public int getItemCount() {
        return photoPaths == null ? 0 : photoPaths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PhotoViewHolder instances.
        bindPhoto((PhotoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoHolder(parent, viewType);
    }

    @Override
    public void onClick(View v) {

    }

    public interface OnPhotoActionListener {
        void onPhotoClick(int position, String fileName);

        void onPhotoLongClick(int position, String fileName);
    }

    public interface OnTakePhotoListener {
        void onTakePhoto();
    }
    
    public static class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect rect, View v, RecyclerView parent,RecyclerView.State state) {
            // The offsets are in pixels and there is none on top; a spacing of 8 leaves 16 px
            // between side-by-side items, since each gives 8.
            rect.left = spacing;
            rect.right = spacing;
            rect.bottom = spacing;
        }
    }
}
