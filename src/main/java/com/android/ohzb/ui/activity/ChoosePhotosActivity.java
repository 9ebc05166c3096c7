/*
 * Lets the user pick up to choosePhotoBean.getMaxCount() photos from the device and returns them
 * to the caller. The photos and selectedPhotos lists are handed to the grid adapter. MediaLoader
 * fills the grid first with recent photos, and again whenever an album is picked from the album
 * list, which the name label shows and hides. Tapping a photo or the preview label opens
 * PreviewPhotoActivity with request code 11; its result replaces selectedPhotos, then either
 * finishes or refreshes the grid. The selection leaves through finishWithSelection, reached from
 * the title bar's right button or from a send result of the preview.
 */
package com.android.ohzb.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.AlbumEntity;
import com.android.ohzb.entity.photo.ChoosePhotoBean;
import com.android.ohzb.entity.photo.PhotoEntity;
import com.android.ohzb.entity.photo.PreviewPhotoBean;
import com.android.ohzb.helper.MediaLoader;
import com.android.ohzb.ui.adapter.AlbumListAdapter;
import com.android.ohzb.ui.adapter.PhotoGridAdapter;
import com.android.ohzb.ui.view.YZTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * 从相册选图：先显示最近照片，可切换图库；勾选后点“完成”把选中的照片放在 "extra_result" 中返回
 */
@EActivity(R.layout.activity_choose_photos)
public class ChoosePhotosActivity extends BaseActivity implements PhotoGridAdapter.OnPhotoSelectListener {

    public static final String EXTRA_RESULT = "extra_result";

    @Extra
    ChoosePhotoBean choosePhotoBean;

    @ViewById(R.id.yzTitleBar)
    YZTitleBar yzTitleBar;
    @ViewById(R.id.gv_photos)
    GridView photoGrid;
    @ViewById(R.id.lv_albums)
    ListView albumList;
    @ViewById(R.id.tv_album_name)
    TextView albumNameView;
    @ViewById(R.id.tv_preview)
    TextView previewView;

    private ArrayList<PhotoEntity> photos = new ArrayList<>();
    /**
     * Changed only through clear and addAll, never reassigned, because the grid adapter was given
     * this instance.
     */
    private ArrayList<PhotoEntity> selectedPhotos = new ArrayList<>();
    private ArrayList<AlbumEntity> albums = new ArrayList<>();
    private PhotoGridAdapter photoAdapter;
    private AlbumListAdapter albumAdapter;

    @AfterViews
    void initViews() {
        // The limit and its tip text come from the caller's bean, so choosePhotoBean must be
        // non-null by this point.
        photoAdapter = new PhotoGridAdapter(this, photos, selectedPhotos, choosePhotoBean.getMaxCount(),
                choosePhotoBean.getMaxTips(), this);
        photoGrid.setAdapter(photoAdapter);
        albumAdapter = new AlbumListAdapter(this, albums);
        albumList.setAdapter(albumAdapter);
        albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showAlbum(albums.get(position));
            }
        });
        // Sets the done text and the preview state before any photo loads, so the title shows 0
        // selected against the maximum.
        updateSelectedCount();

        // Recent photos and the album list are requested together; the photo callback is a field
        // so that album switches reuse it.
        MediaLoader.loadRecentPhotos(photoListCallback);
        MediaLoader.loadAlbums(new MediaLoader.AlbumListCallback() {
            @Override
            public void onAlbumsLoaded(List<AlbumEntity> loaded) {
                albumAdapter.replaceItems(loaded);
            }
        });
    }

    /**
     * One shared callback: each result replaces the grid's items and scrolls back to the top,
     * whichever album requested it.
     */
    private MediaLoader.PhotoListCallback photoListCallback = new MediaLoader.PhotoListCallback() {
        @Override
        public void onPhotosLoaded(List<PhotoEntity> loaded) {
            photoAdapter.replaceItems(loaded);
            photoGrid.setSelection(0);
        }
    };

    private void showAlbum(AlbumEntity album) {
        // Picking an album also hides the album list.
        albumList.setVisibility(View.GONE);
        albumNameView.setText(album.getName());
        // The recent entry reuses the startup loader; any other album is loaded by its name.
        if (album.isRecent()) {
            MediaLoader.loadRecentPhotos(photoListCallback);
        } else {
            MediaLoader.loadPhotos(album.getName(), photoListCallback);
        }
    }

    @Click(R.id.tv_album_name)
    void toggleAlbums() {
        albumList.setVisibility(albumList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Click(R.id.tv_preview)
    void previewSelected() {
        if (!selectedPhotos.isEmpty()) {
            // Passes a copy, so the preview's list does not change when selectedPhotos is cleared
            // and refilled on return.
            openPreview(new ArrayList<>(selectedPhotos), 0, PreviewPhotoBean.FROM_PREVIEW_SELECTED);
        }
    }

    @Override
    public void onSelectResult(PhotoEntity itemEntity) {
        updateSelectedCount();
    }

    @Override
    public void onItemClick(PhotoEntity itemEntity, int position) {
        // Previews every photo in the grid, starting at the one that was tapped.
        openPreview(photos, position, PreviewPhotoBean.FROM_PREVIEW_ALL);
    }

    private void openPreview(ArrayList<PhotoEntity> previewPhotos, int position, int from) {
        // The preview gets its own copy of the current selection and the same limits, so it edits
        // the selection apart from this screen until it returns.
        PreviewPhotoBean bean = new PreviewPhotoBean(new ArrayList<>(selectedPhotos), previewPhotos, from, position,
                choosePhotoBean.getMaxTips(), choosePhotoBean.getMaxCount());
        // This request code must match the one on onPreviewResult below.
        PreviewPhotoActivity_.intent(this).previewPhotoBean(bean).startForResult(11);
    }

    /**
     * 0x98: the preview sent its selection at once; 0x99: back to the grid with that selection.
     */
    @OnActivityResult(11)
    void onPreviewResult(int resultCode, Intent data) {
        // Without an Intent nothing was returned, so the current selection stays as it was.
        if (data == null) {
            return;
        }
        ArrayList<PhotoEntity> selection = data.getParcelableArrayListExtra(PreviewPhotoActivity.EXTRA_SELECTED_PHOTOS);
        // The preview's list replaces the selection as a whole rather than being merged into it.
        selectedPhotos.clear();
        selectedPhotos.addAll(selection);
        if (resultCode == PreviewPhotoActivity.RESULT_SEND) {
            finishWithSelection();
        } else {
            photoAdapter.notifyDataSetChanged();
            updateSelectedCount();
        }
    }

    @Override
    public void titleBarClick(int clickId) {
        // The title button never finishes with an empty selection.
        if (clickId == YZTitleBar.CLICK_ID_RIGHT && !selectedPhotos.isEmpty()) {
            finishWithSelection();
        }
    }

    private void finishWithSelection() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(EXTRA_RESULT, selectedPhotos);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void updateSelectedCount() {
        ((TextView) yzTitleBar.getRightView()).setText(getString(R.string.choose_photos_done,
                selectedPhotos.size(), choosePhotoBean.getMaxCount()));
        // Preview is enabled only while at least one photo is selected, the same condition
        // previewSelected checks.
        previewView.setEnabled(!selectedPhotos.isEmpty());
    }
}
