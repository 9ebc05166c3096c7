/*
 * A chat panel for sending pictures: a horizontal list of recent photos with check boxes, a send
 * button, and buttons that open an album picker, a preview screen or the camera. Checked photos
 * collect in selectedPhotos, capped at 6, and the send button is enabled only while that list is
 * non-empty. Every path that sends hands a list to the PhotoSendListener, which is the host if it
 * implements that interface. Results come back by request code: 18 from the album, 11 from preview
 * and 10 from the camera. A content observer on the image store triggers RefreshHandler, which
 * reloads recent photos and rebuilds the adapter.
 */
package com.android.ohzb.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseFragment;
import com.android.ohzb.entity.photo.ChoosePhotoBean;
import com.android.ohzb.entity.photo.PhotoEntity;
import com.android.ohzb.entity.photo.PreviewPhotoBean;
import com.android.ohzb.helper.MediaStoreQuery;
import com.android.ohzb.ui.activity.ChoosePhotosActivity_;
import com.android.ohzb.ui.activity.PreviewPhotoActivity_;
import com.android.ohzb.ui.activity.TakePhotoActivity_;
import com.android.ohzb.ui.view.PhotoItemView2;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.keyboardswitch.KeyboardUtil;
import com.android.ohzb.util.BitmapUtils;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.ScreenUtils;
import com.android.ohzb.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * Describe：发送图片消息碎片
 */
@EFragment(R.layout.fragment_chat_send_pic)
public class ChatSendPicFragment extends BaseFragment {

    /**
     * A debounce delay in milliseconds: each media change restarts the wait, so a burst of changes
     * triggers a single reload 2 s after the last one.
     */
    private static final int REFRESH_DELAY = 2000;
    private final int maxCount = 18;
    @ViewById(R.id.recyclerView)
    protected RecyclerView photoRecycler;
    @ViewById(R.id.tv_album)
    protected TextView albumButton;
    /**
     * Shared by the adapter's check state, the preview screen and every send path.
     */
    private ArrayList<PhotoEntity> selectedPhotos = new ArrayList<>();
    @ViewById(R.id.tv_send)
    protected TextView sendButton;
    private PhotoSendListener sendListener;
    private PhotoAdapter photoAdapter;
    private ArrayList<PhotoEntity> recentPhotos;
    private ContentObserver mediaObserver;
    private int contentWidth, thumbHeight, thumbMaxWidth;
    private RefreshHandler refreshHandler;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        registerMediaObserver();
        if (context instanceof PhotoSendListener) {
            sendListener = (PhotoSendListener) context;
        }
        // Thumbnail sizes derive from the keyboard width minus 45dp. For a contentWidth of 720,
        // thumbHeight is 720 * 0.5625 = 405 and thumbMaxWidth is 720 * 16 / 9 = 1280; the two
        // become the lower and upper width bounds in loadThumbnail.
        contentWidth = KeyboardUtil.getKeyboardWidth(context) - DensityUtils.dipToPx(context, 45.0F);
        thumbHeight = (int) (contentWidth * 0.5625);
        thumbMaxWidth = (int) (contentWidth * (16 / 9.0));
        // The observer only reads refreshHandler when a change arrives, which is after this line
        // has assigned it.
        refreshHandler = new RefreshHandler(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unregisterMediaObserver();
    }

    @AfterInject
    void loadRecentPhotos() {
        recentPhotos = (ArrayList<PhotoEntity>) MediaStoreQuery.getRecentPhotos();
    }

    @AfterViews
    void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoRecycler.setLayoutManager(layoutManager);
        photoAdapter = new PhotoAdapter(recentPhotos);
        photoRecycler.setAdapter(photoAdapter);
    }

    private void selectPhoto(PhotoEntity photo) {
        // With 6 photos already selected, a seventh tap shows a toast and leaves the list
        // unchanged.
        if (selectedPhotos.size() >= 6) {
            ToastUtil.showToast("一次最多发送6张图片");
            return;
        }
        selectedPhotos.add(photo);
        sendButton.setEnabled(true);
    }

    private void deselectPhoto(PhotoEntity photo) {
        // Removal goes by equals, and the send button stays enabled only while something remains
        // selected.
        selectedPhotos.remove(photo);
        if (selectedPhotos.isEmpty()) {
            sendButton.setEnabled(false);
        } else {
            sendButton.setEnabled(true);
        }
    }

    @Click(R.id.tv_send)
    void sendSelected() {
        // With no listener nothing happens, and the selection is kept; otherwise it is sent and
        // then cleared, and the rows rebind so every box shows unchecked.
        if (sendListener != null) {
            sendListener.send(selectedPhotos);
            selectedPhotos.clear();
            photoAdapter.notifyDataSetChanged();
            sendButton.setEnabled(false);
        }
    }

    @Click(R.id.tv_album)
    protected void openAlbum() {
        // Clears the selection and sets the adapter again, so the rows rebind with every box
        // unchecked before the picker opens.
        selectedPhotos.clear();
        photoRecycler.setAdapter(photoAdapter);
        ChoosePhotoBean bean = new ChoosePhotoBean.ChoosePhotoBeanBuilder()
                .setMaxCount(6)
                .setMaxTips("最多选择6张图片")
                .build();
        // Request code 18 brings the result back to onChooseResult.
        ChoosePhotosActivity_.intent(this).choosePhotoBean(bean).startForResult(18);
    }

    @OnActivityResult(18)
    protected void onChooseResult(int resultCode, final Intent data) {
        // resultCode is not checked: any returned data carrying an "extra_result" list is sent
        // straight to the listener.
        if (data != null) {
            ArrayList<PhotoEntity> photoEntities = data.getParcelableArrayListExtra("extra_result");
            if (sendListener != null) {
                sendListener.send(photoEntities);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the superclass view unchanged; when it is null, the subclass inflates the layout
        // itself.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Click(R.id.tv_take_photo)
    protected void openCamera() {
        // Request code 10 brings the result back to onTakePhotoResult.
        TakePhotoActivity_.intent(this).crop(false).screenWidth(ScreenUtils.getScreenWidth(getContext()))
                .startForResult(10);
    }

    @OnActivityResult(11)
    void onPickPhotosResult(int result, Intent data) {
        // One result code sends the preview's list at once; the other replaces the selection with
        // that list and refreshes the check boxes. Because the sent list is cleared right after
        // the call, a listener that keeps the reference will find it empty.
        if (result == 0x98) {
            selectedPhotos.clear();
            ArrayList<PhotoEntity> photoList = data.getParcelableArrayListExtra("SELECTED_PHOTOS");
            sendListener.send(photoList);
            photoList.clear();
        } else if (result == 0x99) {
            selectedPhotos.clear();
            ArrayList<PhotoEntity> photoList = data
                    .getParcelableArrayListExtra("SELECTED_PHOTOS");
            selectedPhotos.addAll(photoList);
            photoAdapter.notifyDataSetChanged();
            sendButton.setEnabled(!selectedPhotos.isEmpty());
        }
    }

    @OnActivityResult(10)
    void onTakePhotoResult(int result, final Intent data) {
        // If reading the path fails, photo stays null and a toast is shown, but send still runs,
        // here with an empty selectedPhotos. The listener receives selectedPhotos itself, which is
        // cleared straight after.
        if (result == 100) {
            PhotoEntity photo = null;
            selectedPhotos.clear();
            try {
                String photoPath = data.getStringExtra("RESULT");
                photo = new PhotoEntity(photoPath);
                selectedPhotos.add(photo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            photoAdapter.notifyDataSetChanged();
            if ((photo) == null) {
                ToastUtil.showToast("拍照失败！");
            }
            sendListener.send(selectedPhotos);
            selectedPhotos.clear();
        }
    }

    private void registerMediaObserver() {
        // The no-argument Handler binds to the looper of the thread that runs onAttach.
        mediaObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                // Drops any pending refresh before scheduling a new one, which gives the debounce.
                refreshHandler.removeMessages(1);
                refreshHandler.sendEmptyMessageDelayed(1, REFRESH_DELAY);
                LogUtils.logError("媒体库发生变化");
            }
        };
        // The true flag makes changes under descendant URIs of the image store notify the observer
        // too.
        getActivity().getContentResolver().registerContentObserver(MediaStore.Images.Media
                .EXTERNAL_CONTENT_URI, true, mediaObserver);
    }

    private void unregisterMediaObserver() {
        // The guard skips unregistering when no observer was created.
        if (mediaObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(mediaObserver);
        }
    }

    public interface PhotoSendListener {
        void send(List<PhotoEntity> photos);
    }

    /**
     * Reads the list it was built with; a refresh builds a new adapter rather than changing this
     * one.
     */
    private class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
        private ArrayList<PhotoEntity> photos;

        public PhotoAdapter(ArrayList<PhotoEntity> photos) {
            this.photos = photos;
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PhotoItemView2 itemView = new PhotoItemView2(getActivity());
            PhotoViewHolder viewHolder = new PhotoViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
            final YzImageView photoImageView = (YzImageView) holder.itemView.findViewById(R.id.iv_recent);
            final ImageView checkImageView = (ImageView) holder.itemView.findViewById(R.id.iv_checkbox);

            // The check state is recomputed from selectedPhotos each time a row binds, so recycled
            // rows never carry a stale tick.
            checkImageView.setSelected(selectedPhotos.contains(photos.get(position)));

            checkImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //如果点击check框时的状态
                    LogUtils.logError("点击事件");
                    // The box's current state decides whether this tap adds the photo or removes
                    // it.
                    boolean isSelected = v.isSelected();
                    if (isSelected) {
                        deselectPhoto(photos.get(position));
                    } else {
                        selectPhoto(photos.get(position));
                    }
                    // Follows the selection, so a seventh photo refused by selectPhoto stays
                    // unchecked.
                    v.setSelected(selectedPhotos.contains(photos.get(position)));
                    LogUtils.logError("view is selected:" + v.isSelected());
                }
            });
            photoImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview gets the current selection, the whole list, the tapped position
                    // and a limit of 6; its result returns under request code 11.
                    PreviewPhotoBean photoBean = new PreviewPhotoBean(selectedPhotos, photos, 2, position,
                            "最多只能选择6张照片", 6);
                    PreviewPhotoActivity_.intent(ChatSendPicFragment.this).previewPhotoBean(photoBean)
                            .startForResult(11);
                }
            });

            String uri = "file://" + photos.get(position).getOriginalPath();
            loadThumbnail(photoImageView, uri);

        }

        private void loadThumbnail(final YzImageView imageView, String uri) {
            // A white placeholder keeps a recycled row from showing its old photo while the new
            // one loads.
            imageView.setImageDrawable(new ColorDrawable(0xffffffff));
            // The previous Glide target is stored in the view's tag under R.id.iv_recent; clearing
            // it cancels an earlier load that could otherwise finish into this recycled view.
            Object previous = imageView.getTag(R.id.iv_recent);
            if (previous instanceof Target) {
                Glide.clear((Target<?>) previous);
            }
            // Glide decodes the image at 300 by 300; the view itself is sized in the callback.
            imageView.setTag(R.id.iv_recent, Glide.with(ChatSendPicFragment.this).load(uri).into(new SimpleTarget<GlideDrawable>(300, 300) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable>
                        glideAnimation) {
                    LogUtils.logError("图片的真是长宽 ： "
                            + resource.getIntrinsicHeight()
                            + "  " + resource.getIntrinsicWidth());
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.height = contentWidth;
                    // The height is fixed at contentWidth, and the width follows the aspect ratio,
                    // clamped to the range from thumbHeight to thumbMaxWidth. With contentWidth
                    // 720: 4000x3000 gives 960; 3000x4000 gives 540; 8000x1000 gives 5760, clamped
                    // to 1280; 1000x4000 gives 180, raised to 405.
                    int width = contentWidth * resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
                    if (width < thumbHeight) {
                        width = thumbHeight;
                    } else if (width > thumbMaxWidth) {
                        width = thumbMaxWidth;
                    }
                    layoutParams.width = width;
                    LogUtils.logError("width:" + width);
                    LogUtils.logError("height:" + contentWidth);
                    imageView.setLayoutParams(layoutParams);
                    if (Build.VERSION.SDK_INT >= 11) {
                        // 关闭硬件加速
                        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    }

                    // The drawable is turned into a bitmap and shown directly, instead of the
                    // GlideDrawable.
                    Bitmap bitmap = BitmapUtils.drawableToBitmapAuto(resource);
                    LogUtils.logError("转成bitmap的宽高："
                            + bitmap.getWidth() + "  "
                            + bitmap.getHeight());
                    imageView.setImageBitmap(bitmap);
                }
            }));
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        protected class PhotoViewHolder extends RecyclerView.ViewHolder {
            public PhotoViewHolder(View v) {
                super(v);
            }
        }
    }

    private static class RefreshHandler extends Handler {
        /**
         * Holds a strong reference to the fragment and calls it on each message.
         */
        private ChatSendPicFragment owner;

        public RefreshHandler(ChatSendPicFragment owner) {
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            // Reloads the photo list first, then builds a fresh adapter over it; the selection is
            // kept, and the new rows read their check state from it.
            owner.loadRecentPhotos();
            owner.initRecycler();
        }
    }

}
