/*
 * Captures one photo. On first creation it gives the camera an output file in the temp picture
 * dir, then optionally sends that file through CropActivity and optionally shrinks it to
 * screenWidth. It returns the final path with result code 100 under "RESULT", and every failure
 * path returns RESULT_CANCELED. photoPath is kept in the saved state because the activity can be
 * recreated while the camera is in front.
 */
package com.android.ohzb.ui.activity;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.util.AppDirs;
import com.android.ohzb.util.BitmapUtils;
import com.android.ohzb.util.ToastUtil;
import com.naver.android.helloyako.imagecrop.CropActivity;

import java.io.File;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;

/**
 * 拍照：打开相机，需要时再裁剪，照片宽度不超过 screenWidth。以结果码 100 返回，路径在 "RESULT" 中
 */
@EActivity
public class TakePhotoActivity extends BaseActivity {

    public static final String EXTRA_RESULT = "RESULT";
    /**
     * Success is reported with this code rather than RESULT_OK, so callers must compare against
     * RESULT_PHOTO.
     */
    public static final int RESULT_PHOTO = 100;
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_CROP = 2;

    /**
     * 是否裁剪
     */
    @Extra
    boolean crop;
    /**
     * 照片的最大宽度，0 为不缩放
     */
    @Extra
    int screenWidth;

    /**
     * This is the file the camera writes to; it is set in onCreate and carried across recreation
     * by onSaveInstanceState.
     */
    private String photoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera is launched only on first creation. After a recreation the camera request is
        // still outstanding, so launching again would open a second camera.
        if (savedInstanceState == null) {
            // The timestamp gives every capture its own file name.
            photoPath = AppDirs.getPubFilePath(AppDirs.PubDirType.PUB_DIR_TYPE_PIC_TEMP,
                    "camera_" + System.currentTimeMillis() + ".jpg");
            Uri output = Uri.fromFile(new File(photoPath));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            // The camera gets the file itself: with the clip already set, the framework leaves the
            // file uri as it is instead of moving it into the media store.
            intent.setClipData(ClipData.newRawUri("", output));
            // These grants apply to the uri placed in the clip data, letting the camera app write
            // to the file and read it back.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            photoPath = savedInstanceState.getString("photoPath");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same "photoPath" key that onCreate reads back.
        outState.putString("photoPath", photoPath);
    }

    @OnActivityResult(REQUEST_CAMERA)
    void onCameraResult(int resultCode) {
        // A camera can report RESULT_OK without writing the file, so the file itself is checked
        // too.
        if (resultCode != RESULT_OK || !new File(photoPath).isFile()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (crop) {
            // The crop answer arrives in onCropResult under REQUEST_CROP.
            CropActivity.a(Uri.fromFile(new File(photoPath)), this, REQUEST_CROP);
        } else {
            finishWithPhoto(photoPath);
        }
    }

    @OnActivityResult(REQUEST_CROP)
    void onCropResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            // The cropped file's path, not the camera file, becomes the result.
            finishWithPhoto(data.getStringExtra(CropActivity.EXTRA_CROP_IMAGE_PATH));
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * A photo wider than screenWidth is scaled down to it, turned upright by its EXIF orientation
     * and saved as a new file.
     */
    private void finishWithPhoto(String path) {
        // A screenWidth of 0 or less skips all scaling and returns the camera or cropped file
        // unchanged.
        if (screenWidth > 0) {
            // screenWidth is used as both bounds for the sampled decode; the exact width is
            // enforced after rotation below.
            Bitmap bitmap = BitmapUtils.decodeSampledFile(path, screenWidth, screenWidth);
            if (bitmap == null) {
                ToastUtil.showToast("拍照失败！");
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            // Rotation happens before the width check, so the upright width is compared. With
            // screenWidth 720, an upright width of 1080 is scaled to 720, while a width of 600 is
            // kept.
            bitmap = BitmapUtils.rotateBitmap(bitmap, BitmapUtils.readExifRotation(path));
            if (bitmap.getWidth() > screenWidth) {
                bitmap = BitmapUtils.scaleToWidth(bitmap, screenWidth);
            }
            // The result is written as a new JPEG at quality 90; if saving returns null, the
            // unscaled original path is returned instead.
            String scaled = AppDirs.saveBitmapToPubDir(AppDirs.PubDirType.PUB_DIR_TYPE_PIC_TEMP,
                    "photo_" + System.currentTimeMillis() + ".jpg", bitmap, 90);
            if (scaled != null) {
                path = scaled;
            }
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT, path);
        setResult(RESULT_PHOTO, data);
        finish();
    }
}
