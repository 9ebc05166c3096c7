/*
 * Handles photo work on the user's own zone: loading the home page, compressing and uploading
 * pictures, offering the camera or the gallery as a source, and setting a photo as avatar or
 * deleting it. The single loadingDialog field is shared by these flows: each choice dialog is
 * stored there, its click listeners dismiss it, and the same field then holds the progress dialog
 * that the request callbacks dismiss. Results return through PathCallback, PhotoActionCallback or
 * HomePageCallback, and picker results go to the given fragment under a request code.
 */
package com.android.ohzb.ui.view.zone.action;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.entity.zone.MyZoneHamePageDataEntity;
import com.android.ohzb.entity.zone.ZoneUpLoadPicEntity;
import com.android.ohzb.ui.activity.TakePhotoActivity_;
import com.android.ohzb.ui.view.CustomDialog;
import com.android.ohzb.ui.view.zone.view.ZoneHomeView;
import com.android.ohzb.util.BitmapUtils;
import com.android.ohzb.util.DialogUtils;
import com.android.ohzb.util.ScreenUtils;
import com.android.ohzb.util.ToastUtil;

import java.io.File;

public class ZonePhotoPresenter implements ZoneActions {
    /**
     * Appended to the stripped photo path when setting an avatar, so a path ending in 1.jpg
     * becomes 1.jpg_mini.
     */
    private final String miniSuffix = "_mini";
    /**
     * Limit passed to BitmapUtils.compressImageFile when an image is shrunk before upload.
     */
    private final int maxSize = 20;
    /**
     * Holds whichever dialog is showing now, either a choice dialog or a progress dialog; each new
     * dialog overwrites the previous one.
     */
    private CustomDialog loadingDialog;
    private ZoneHomeView view;
    private BaseActivity activity;

    public ZonePhotoPresenter(ZoneHomeView view, Context context) {
        this.view = view;
        this.activity = (BaseActivity) context;
    }

    /**
     * 加载空间首页数据
     */
    public void loadHomePage(Context context, final HomePageCallback callback) {
        // onDataLoaded runs for every reply before the result is checked; on failure
        // onLoadFinished runs first, followed by a connect-error toast.
        ApiRequests.getMyZonePage(new MainThreadCallback<MyZoneHamePageDataEntity>() {
            @Override
            public void onSuccessMain(MyZoneHamePageDataEntity myZoneHamePageDataEntity) {
                callback.onDataLoaded();
                if (myZoneHamePageDataEntity.httpRequestSuccess()) {
                    view.showHomeData(myZoneHamePageDataEntity);
                } else {
                    myZoneHamePageDataEntity.toastDetail();
                }
            }

            @Override
            public void onFailureMain() {
                callback.onLoadFinished();
                ToastUtil.showConnectError();
            }
        });
    }

    /**
     * Returns the compressed file's path, or null if f does not exist or compression throws; the
     * source file is deleted only after compression returns without an exception.
     */
    private String readImageData(File f) {
        String picPath = null;
        if (f.exists()) {

            try {
                picPath = BitmapUtils.compressImageFile(f, maxSize);
                if (f.exists()) {
                    f.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return picPath;
    }

    /**
     * When isCompressed is true, picPath names a raw image that is compressed first and then
     * removed; a null result stops with a toast before any dialog or request is made.
     */
    public void uploadPicture(String picPath, boolean isCompressed, final PathCallback callback) {
        if (isCompressed) {
            picPath = readImageData(new File(picPath));
            if (picPath == null) {
                Toast.makeText(activity, "图片上传失败!!", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        MainThreadCallback requestCallback = new MainThreadCallback<ZoneUpLoadPicEntity>() {
            @Override
            public void onSuccessMain(ZoneUpLoadPicEntity zoneUpLoadPicEntity) {
                if (zoneUpLoadPicEntity.httpRequestSuccess()) {
                    loadingDialog.dismiss();
                    callback.onUploaded(zoneUpLoadPicEntity.getPath());
                    // 删除本地图片文件
                    File f = new File(tag);
                    if (f.exists()) {
                        f.delete();
                    }
                } else {
                    // A rejected upload closes both the progress dialog and the activity's custom
                    // dialog, and shows no toast.
                    loadingDialog.dismiss();
                    activity.dismissCustomDialog();
                }
            }

            @Override
            public void onFailureMain() {
                loadingDialog.dismiss();
                Toast.makeText(activity, "图片上传失败!!", Toast.LENGTH_SHORT).show();
                // 删除本地图片文件
                File f = new File(tag);
                if (f.exists()) {
                    f.delete();
                }
            }
        };
        // tag is set and the progress dialog shown before sending, because either callback reads
        // tag and dismisses loadingDialog.
        requestCallback.tag = picPath;
        loadingDialog = DialogUtils.showLoadingDialog(activity, activity.getResources().getString(R.string.loading_pic));
        ApiRequests.uploadZonePics(new String[]{picPath}, requestCallback);
    }

    public void showPhotoPicker(final Fragment fragment) {
        View.OnClickListener cameraListener = new View.OnClickListener() {@Override
        public void onClick(View v) {
            // Here loadingDialog is the choice dialog built below, which is assigned before any
            // click can happen.
            loadingDialog.dismiss();
            // 16 is the camera request code and 17 the gallery one; the fragment's result handler
            // has to tell the two sources apart by these numbers.
            TakePhotoActivity_.intent(fragment).crop(false)
                    .screenWidth(ScreenUtils.getScreenWidth(activity))
                    .startForResult(16);
        }
        };
        View.OnClickListener galleryListener = new View.OnClickListener() {@Override
        public void onClick(View v) {
            loadingDialog.dismiss();
            //打开图片库
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            fragment.startActivityForResult(i, 17);
        }
        };
        // The cast requires the activity to be a FragmentActivity as well as a BaseActivity.
        loadingDialog = DialogUtils.showEditPhotoDialog((FragmentActivity) activity, "上传图片", "拍照", "选择照片", cameraListener, galleryListener);
    }

    /**
     * position is only passed back to the callback; url is expected to start with the media host
     * prefix, which the listeners strip.
     */
    public void showPhotoActions(final int position, final String url, final PhotoActionCallback callback) {
        View.OnClickListener avatarListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the action dialog; the same field is then reused for the progress dialog
                // opened just before the request.
                loadingDialog.dismiss();
                MainThreadCallback requestCallback = new MainThreadCallback<BaseResponse>() {
                    @Override
                    public void onSuccessMain(BaseResponse baseResponse) {
                        loadingDialog.dismiss();
                        if (baseResponse.httpRequestSuccess()) {
                            callback.onAvatarSet(position);
                        } else {
                            baseResponse.toastDetail();
                        }
                    }

                    @Override
                    public void onFailureMain() {
                        loadingDialog.dismiss();
                        ToastUtil.showToast("头像设置失败!!");
                    }
                };
                loadingDialog = DialogUtils.showLoadingDialog(activity, "正在设置头像...");
                // Strips the media host prefix and adds miniSuffix, so a url made of that prefix
                // plus /p/1.jpg sends /p/1.jpg_mini.
                ApiRequests.reportResource(url.replace("http://media.example/comm", "") + miniSuffix, requestCallback);
            }
        };
        View.OnClickListener deleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.dismiss();
                MainThreadCallback requestCallback = new MainThreadCallback<BaseResponse>() {
                    @Override
                    public void onSuccessMain(BaseResponse baseResponse) {
                        loadingDialog.dismiss();
                        if (baseResponse.httpRequestSuccess()) {
                            callback.onPhotoDeleted(position);
                        } else {
                            baseResponse.toastDetail();
                        }
                    }

                    @Override
                    public void onFailureMain() {
                        loadingDialog.dismiss();
                        ToastUtil.showToast("图片删除失败!!");
                    }
                };
                loadingDialog = DialogUtils.showLoadingDialog(activity, "正在删除图片...");
                // Deletion sends the stripped path without miniSuffix.
                ApiRequests.reportResourceError(url.replace("http://media.example/comm", ""), requestCallback);
            }
        };
        loadingDialog = DialogUtils.showEditPhotoDialog((FragmentActivity) activity, "照片操作", "设置头像", "删除照片", avatarListener, deleteListener);
    }
}
