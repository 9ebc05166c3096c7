/*
 * Collects a user's name, ID number and front and back ID photos, then submits them for real-name
 * approval. Tapping either photo view opens a dialog offering the camera (request codes 16 for the
 * front, 17 for the back) or the album (18 for the front, 19 for the back). onActivityResult
 * stores the resulting file path in photoPaths (index 0 for the front, 1 for the back), and
 * showPhoto both displays that photo and tags its view. The submit button runs checkInput, which
 * depends on those tags, and only then does submitApprove post photoPaths with the trimmed name
 * and ID number. Temporary photo files are deleted after a successful submit and again when the
 * view is destroyed.
 */
package com.android.ohzb.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseFragment;
import com.android.ohzb.entity.RealNameApproveEntity;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.ui.activity.TakePhotoActivity_;
import com.android.ohzb.ui.view.CenterEditText;
import com.android.ohzb.ui.view.CustomDialog;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.YzTextView;
import com.android.ohzb.util.BitmapUtils;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.DialogUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.ScreenUtils;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The host must supply an ApproveCallback through setApproveCallback before submitting, because a
 * success response calls approveCallback.onApproved() directly.
 */
public class RealNameApproveFragment extends BaseFragment implements OnClickListener {

    /**
     * Set in onActivityCreated from getActivity(). checkInput, submitApprove and its callbacks
     * read string resources through it, and submitApprove casts it to FragmentActivity for the
     * loading dialog.
     */
    private Context context;
    /**
     * Shown by submitApprove and dismissed in both the success and failure callbacks of the
     * request.
     */
    private CustomDialog loadingDialog;


    // 身份证正反面图片
    private String[] photoPaths = new String[2];
    private YzTextView submitButton;
    private YzImageView frontPhotoView;
    private YzImageView backPhotoView;
    private CenterEditText nameEdit;
    private CenterEditText idNumberEdit;
    private ApproveCallback approveCallback;

    // 录入情况校验相关
    protected final int nameMaxLength = 20;
    /**
     * Filled by checkInput with the trimmed field text. submitApprove sends these values, so
     * checkInput must run first.
     */
    private String userName;
    private String idNumber;
    /**
     * Holds the photo-source dialog opened by showPickDialog, so that either choice listener can
     * dismiss it before starting the next screen.
     */
    private CustomDialog pickDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_real_name_approve, container, false);
        initViews(view);
        return view;
    }

    /**
     * Binds the five views from the inflated layout. Listeners are attached only after every field
     * is assigned, because setListeners dereferences all of them.
     */
    private void initViews(View view) {
        submitButton = (YzTextView) view.findViewById(R.id.btn_live_real_name_approve);
        frontPhotoView = (YzImageView) view.findViewById(R.id.yziv_uploading_identity_photo1);
        backPhotoView = (YzImageView) view.findViewById(R.id.yziv_uploading_identity_photo2);
        nameEdit = (CenterEditText) view.findViewById(R.id.yzedit_user_name);
        idNumberEdit = (CenterEditText) view.findViewById(R.id.yzedit_user_idnumber);
        setListeners();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();

    }

    private void setListeners() {
        submitButton.setOnClickListener(this);
        frontPhotoView.setOnClickListener(this);
        backPhotoView.setOnClickListener(this);
        // A null tag marks a photo slot as empty. showPhoto replaces it with a non-null tag, and
        // checkInput treats a null tag on either view as a missing photo.
        frontPhotoView.setTag(null);
        backPhotoView.setTag(null);
        nameEdit.addTextChangedListener(nameWatcher);
        idNumberEdit.addTextChangedListener(idNumberWatcher);

    }

    /**
     * 姓名输入框文本变化监听器，限制输入长度不能超过20字符
     */
    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Length is measured with StringUtils.byteLength rather than by character count, and
            // the text is cut back to nameMaxLength (20) with truncateByBytes. setSelection then
            // puts the cursor after the kept text, using its character length.
            if (StringUtils.byteLength(s.toString()) > nameMaxLength) {
                String truncatedText = StringUtils.truncateByBytes(s.toString(), nameMaxLength);
                nameEdit.setText(truncatedText);

                // 调整光标位置
                nameEdit.setSelection(truncatedText.length());
            }

        }
    };
    /**
     * 身份证号输入框文本变化监听器，限制输入最大长度为25字符
     */
    private TextWatcher idNumberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Uses the same byte-based truncation as the name field, with a fixed limit of 25
            // instead of nameMaxLength.
            if (StringUtils.byteLength(s.toString()) > 25) {
                String truncatedText = StringUtils.truncateByBytes(s.toString(), 25);
                idNumberEdit.setText(truncatedText);

                // 调整光标位置
                idNumberEdit.setSelection(truncatedText.length());
            }

        }
    };

    /**
     * Validates in a fixed order and toasts only the first problem: a blank name, then a blank ID
     * number, then a missing front or back photo. For example, with both photos chosen but an
     * empty name, only the name hint is shown. Returns true only when all three checks pass, and
     * it stores the trimmed values in userName and idNumber along the way.
     */
    private boolean checkInput() {
        userName = nameEdit.getText().toString().trim();
        idNumber = idNumberEdit.getText().toString().trim();
        if (StringUtils.isBlank(userName)) {
            ToastUtil.showToast(context.getResources().getString(R.string.real_name_input_name_hint));
        } else if (StringUtils.isBlank(idNumber)) {
            ToastUtil.showToast(context.getResources().getString(R.string.real_name_input_idnumber_hint));
        } else if (frontPhotoView.getTag() == null || backPhotoView.getTag() == null) {
            ToastUtil.showToast(context.getResources().getString(R.string.real_name_input_upload_full_pic));
        } else {
            return true;
        }
        return false;
    }




    public void setApproveCallback(ApproveCallback approveCallback) {
        this.approveCallback = approveCallback;
    }

    @Override
    public void onClick(View view) {
        // Each photo view passes itself as the target, so the pick dialog can choose the matching
        // request codes. The submit button goes on only when checkInput returns true.
        switch (view.getId()) {
            case R.id.yziv_uploading_identity_photo1:
                showPickDialog(this, frontPhotoView);
                break;
            case R.id.yziv_uploading_identity_photo2:
                showPickDialog(this, backPhotoView);
                break;
            case R.id.btn_live_real_name_approve:
                if (checkInput()) {
                    // 录入信息无误才提交请求
                    submitApprove();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Shows a loading dialog, then posts photoPaths with the name and ID number that checkInput
     * stored. Results arrive through the main-thread methods of MainThreadCallback.
     */
    private void submitApprove() {
        loadingDialog = DialogUtils.showLoadingDialog((FragmentActivity) context, context.getResources().getString(R.string.real_name_approve_loading_pic));
        MainThreadCallback<RealNameApproveEntity> mainThreadCallback = new MainThreadCallback<RealNameApproveEntity>() {
            @Override
            public void onSuccessMain(RealNameApproveEntity entity) {
                loadingDialog.dismiss();
                // Code 1 means success: the temporary photo files are deleted and the host is told
                // through approveCallback. Codes -13, -58 and -59 map to fixed resource messages,
                // and any other code shows the entity's own detail text.
                switch (entity.getCode()) {
                    case 1:
                        // 录入认证信息成功
                        deleteTempFiles(photoPaths);
                        approveCallback.onApproved();
                        break;
                    case -13:
                        ToastUtil.showToast(context.getResources().getString(R.string.real_name_approve_loading_error));
                        break;
                    case -58:
                        ToastUtil.showToast(context.getResources().getString(R.string.real_name_approve_loading_incomplete));
                        break;
                    case -59:
                        ToastUtil.showToast(context.getResources().getString(R.string.real_name_approve_idnumber_error));
                        break;
                    default:
                        entity.toastDetail();
                        break;
                }
            }

            @Override
            public void onFailureMain() {
                loadingDialog.dismiss();
                ToastUtil.showToast(context.getResources().getString(R.string.real_name_approve_infor_loading_fail));
            }
        };

        ApiRequests.submitRealName(photoPaths, userName, idNumber, mainThreadCallback);

    }

    /**
     * Deletes every non-blank path in the array whose file exists, logging each one. Null or empty
     * arrays, blank entries and missing files are skipped. Because this runs both after a
     * successful submit and in onDestroyView, the second call simply finds the files gone.
     */
    private void deleteTempFiles(String[] photoPaths) {
        if (photoPaths != null && photoPaths.length != 0) {
            for (int index = 0; index < photoPaths.length; index++) {
                String pathStr = photoPaths[index];
                if (StringUtils.isNotBlank(pathStr)) {
                    File tempFile = new File(pathStr);
                    if (tempFile.exists()) {
                        LogUtils.logError("删除身份证临时图片文件：" + tempFile.getAbsolutePath());
                        tempFile.delete();
                    }
                }
            }
        }
    }

    /**
     * Offers the camera or the album for the given target view. The request code is chosen by
     * comparing target with frontPhotoView and backPhotoView: the camera uses 16 for the front and
     * 17 for the back, and the album uses 18 and 19. A target that matches neither view starts
     * nothing.
     */
    private void showPickDialog(final Fragment fragment, final View target) {

        OnClickListener cameraClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {

                pickDialog.dismiss();
                if (frontPhotoView.equals(target)) {
                    // Starts the photo screen without cropping and passes it the screen width.
                    // onActivityResult reads the file path for this request code from the "RESULT"
                    // extra.
                    TakePhotoActivity_.intent(fragment)
                            .crop(false)
                            .screenWidth(ScreenUtils.getScreenWidth(host))
                            .startForResult(16);
                } else if (backPhotoView.equals(target)) {
                    TakePhotoActivity_.intent(fragment)
                            .crop(false)
                            .screenWidth(ScreenUtils.getScreenWidth(host))
                            .startForResult(17);
                }
            }
        };
        // The album intent picks from external image media. getPathFromIntent later turns the
        // chosen Uri into a compressed file path.
        OnClickListener photoClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {

                pickDialog.dismiss();
                // 从相册选择图片
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                if (frontPhotoView.equals(target)) {
                    fragment.startActivityForResult(intent, 18);
                } else if (backPhotoView.equals(target)) {
                    fragment.startActivityForResult(intent, 19);
                }

            }
        };
        pickDialog = DialogUtils.showEditPhotoDialog((FragmentActivity) host, "上传图片", "拍照", "选择照片", cameraClickListener, photoClickListener);

    }

    /**
     * Album results (18, 19) are handled under RESULT_OK and camera results (16, 17) under result
     * code 100. Each branch writes the path into the photoPaths slot for that side and shows it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 18:
                        String albumPathFront = getPathFromIntent(data);
                        photoPaths[0] = albumPathFront;
                        showPhoto(frontPhotoView, albumPathFront);
                        break;
                    case 19:
                        String albumPathBack = getPathFromIntent(data);
                        photoPaths[1] = albumPathBack;
                        showPhoto(backPhotoView, albumPathBack);
                        break;
                }
            case 100:
                switch (requestCode) {
                    // The camera file goes through compressFile, which deletes the original, so
                    // photoPaths[0] holds the compressed copy. If compression fails, this path is
                    // null.
                    case 16:
                        String cameraFrontPath = data.getStringExtra("RESULT");
                        File des = new File(cameraFrontPath);
                        String compressCameraFrontPath = compressFile(des);
                        photoPaths[0] = compressCameraFrontPath;
                        showPhoto(frontPhotoView, compressCameraFrontPath);
                        break;
                    case 17:
                        String cameraBackPath = data.getStringExtra("RESULT");
                        photoPaths[1] = cameraBackPath;
                        showPhoto(backPhotoView, cameraBackPath);
                        break;
                }
            default:
                break;
        }
    }

    /**
     * Resolves the picked Uri to a file path with BitmapUtils.getPathFromUri, then replaces it
     * with a compressed copy, passing 20 to compressImageFile. If compression throws
     * FileNotFoundException, the uncompressed path is returned instead.
     */
    private String getPathFromIntent(Intent data) {
        Uri uriImage = data.getData();
        String path = BitmapUtils.getPathFromUri(host, uriImage);
        try {
            path = BitmapUtils.compressImageFile(new File(path), 20);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Returns the compressed file's path, or null when the source file does not exist or
     * compression throws. The original is deleted only after compression succeeds, so a failure
     * leaves it on disk.
     */
    private String compressFile(File originFile) {
        String resultPath = null;
        if (originFile.exists()) {
            try {
                resultPath = BitmapUtils.compressImageFile(originFile, 20);
                if (originFile.exists())
                    originFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resultPath;
    }

    private void showPhoto(YzImageView photoView, String photoPath) {
        LegacyImageLoader.loadImage("file://" + photoPath, photoView, DensityUtils.dpToPx(getContext(), 100), DensityUtils.dpToPx(getContext(), 100));
        photoView.setTag("hasSelectedPhoto");
    }

    /**
     * Removes any temporary photo files when the view goes away, so photos chosen but never
     * submitted do not remain. A successful submit has already deleted them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        deleteTempFiles(photoPaths);
    }

    /**
     * Implemented by the host to react when the server accepts the approval with code 1.
     */
    public interface ApproveCallback {
        void onApproved();
    }

}
