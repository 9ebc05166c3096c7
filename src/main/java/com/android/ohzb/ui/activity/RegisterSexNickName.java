/*
 * Collects the nickname, sex and optional avatar that complete a sign-up, submits the
 * registration, then logs the new user in and opens the main screen. Starting values come from
 * intent extras: either a third-party profile with sex, face URL and nickname, or an account bean
 * from an earlier step. Avatars go from camera or gallery into a cropper and come back as a local
 * path in mUploadFilePath. The title bar action checks the input and then takes one of two routes:
 * account registration with the picked image, or third-party registration, which first fetches the
 * remote face when no image was picked. Both success routes lead to onRegistSuccess and
 * mLoginCallBack.
 */
package com.android.ohzb.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.api.RequestCallback;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.helper.ThirdPartyLogin;
import com.android.ohzb.util.AppDirs;
import com.android.ohzb.util.BitmapUtils;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.DialogUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.ViewHelper;
import com.android.ohzb.entity.RegisterBean;
import com.android.ohzb.entity.ThirdUserInfoBean;
import com.android.ohzb.entity.netbean.RegisterRequest;
import com.android.ohzb.service.YzService;
import com.android.ohzb.ui.view.CustomDialog;
import com.android.ohzb.ui.view.YZTitleBar;
import com.android.ohzb.ui.view.YzImageView;
import com.naver.android.helloyako.imagecrop.CropActivity;

import java.io.File;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_register_sex_nickname)
public class RegisterSexNickName extends BaseActivity {

	@ViewById(R.id.yzTitleBar)
	YZTitleBar yzTitleBar;

	@ViewById(R.id.edt_nick_name)
	EditText edt_nick_name;

	@ViewById(R.id.yz_camera_icon)
	protected TextView yz_camera_icon;

	@ViewById(R.id.rb_boy)
	RadioButton rb_boy;

	@ViewById(R.id.rb_girl)
	RadioButton rb_girl;

	@ViewById(R.id.iv_user_icon)
	YzImageView iv_user_icon;

	// 是否是第三方平台
	@Extra
	boolean extra_from_thirdPlatform;

	// 第三方的实体类
	@Extra
	ThirdUserInfoBean extra_thirdUserBean;

	// 注册的JavaBean
	@Extra
	RegisterBean extra_registerBean;

	/**
	 * Holds the logging-in dialog opened by onRegistSuccess. It is kept apart from the inherited
	 * dialog field so that both login callbacks can close it.
	 */
	private CustomDialog customDialog;

	/**
	 * Local path of the avatar to send. A finished crop sets it; on the third-party route it can
	 * instead be a temp file built for the downloaded face. It stays null on the account route
	 * when no image is picked.
	 */
	private String mUploadFilePath;

	@ViewById(R.id.rg_sex)
	RadioGroup rg_sex;

	@ViewById(R.id.word_count_tv)
	protected TextView mWordCountTv;

	/**
	 * Holds the camera output target first and then the path handed to the cropper. The picker
	 * dialog and the result handlers share it, so it must be set before a result arrives.
	 */
	private Uri mImageUri;

	/**
	 * Request codes matched in onActivityResult; the crop result uses the literal 257 instead.
	 */
	final static private int REQUEST_CODE_TAKE_PHOTO = 10;
	final static private int REQUEST_CODE_CHOOSE_PHOTO = 11;
	final static private int REQUEST_CODE_CROP_PHOTO = 12;
	/**
	 * Nickname limit in bytes as counted by StringUtils.byteLength, not in characters.
	 */
	private final int MAX_NICKNAME_LENGTH = 12;

	/**
	 * Runs once views are bound. The true argument enables the title bar's right view and styles
	 * it; the text color set further down is applied last.
	 */
	@AfterViews
	void initData() {
		setNextButtonTextColorEnable(true);

		// 判断是不是从第三方平台进入的
		if (extra_from_thirdPlatform) {
			// Any third-party sex code other than 1 maps to 0. The group listener is already
			// attached, so checking a radio button here keeps choosedSex in step with the UI.
			choosedSex = extra_thirdUserBean.userSex == 1 ? 1 : 0;
			if (choosedSex == 1)
				rb_boy.setChecked(true);
			else
				rb_girl.setChecked(true);
			// Shows the third-party face at 100dp square and hides the camera hint, since an
			// avatar already exists.
			LegacyImageLoader.loadImage(StringUtils.blankToEmpty(extra_thirdUserBean.netUrlFace), iv_user_icon, DensityUtils.dipToPx(context, 100.0F), DensityUtils.dipToPx(context, 100.0F));
			edt_nick_name.setText(StringUtils.blankToEmpty(extra_thirdUserBean.nickName));
			yz_camera_icon.setVisibility(View.GONE);
		} else {
			yz_camera_icon.setVisibility(View.VISIBLE);
		}

		((TextView) yzTitleBar.getRightView()).setTextColor(getResources().getColor(R.color.white));
		mWordCountTv.setText("0");

		edt_nick_name.addTextChangedListener(new TextWatcher() {
			
			// Shows the length in words, counting two bytes as one word and rounding: a byte
			// length of 7 gives 3.5, which Math.round turns into 4.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 两个字节算一个字
				mWordCountTv.setText("" + Math.round(StringUtils.byteLength(s.toString()) * 1.0F / 2.0F));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				int byteLen = StringUtils.byteLength(s.toString());
				// Once the byte length passes 12, the text is cut and set again, which runs the
				// watchers once more with the shorter text; the cursor is then moved to its end.
				if(byteLen > MAX_NICKNAME_LENGTH){
					String newString = StringUtils.truncateByBytes(s.toString(), MAX_NICKNAME_LENGTH);
					edt_nick_name.setText(newString);
					edt_nick_name.setSelection(newString.length());
				}
			}
		});
	}

	/**
	 * Keeps choosedSex in step with the radio group: the boy button gives 1 and any other checked
	 * id gives 0, so the start value of -1 means nothing has been picked yet.
	 */
	@AfterViews
	void onChekcedChangeWithRadioGroup() {
		rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == rb_boy.getId()) {
					choosedSex = 1;
				} else {
					choosedSex = 0;
				}
			}
		});
	}

	/**
	 * Bound to afterTextChanged of the nickname field; applies the same 12-byte cut as the watcher
	 * added in initData.
	 */
	@AfterTextChange(R.id.edt_nick_name)
	void onTextChangeWithNickName(Editable s) {
		String newString = StringUtils.truncateByBytes(s.toString(), MAX_NICKNAME_LENGTH);
		if(StringUtils.byteLength(s.toString())>MAX_NICKNAME_LENGTH){
			edt_nick_name.setText(newString);
			edt_nick_name.setSelection(newString.length());  //切换光标到最后
		} 
		int nickNameLength = edt_nick_name.getText().toString().length();
	}

	/**
	 * Offers two sources for the avatar: position 0 takes a photo with the camera and position 1
	 * picks one from the gallery, each answering on its own request code.
	 */
	@Click(R.id.iv_user_icon)
	void onClickWithImgBtn() {
		final String[] items = new String[] { "拍照", "选择照片" };
		dialog = DialogUtils.showListDialog(context, "设置头像", items, new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismissCustomDialog();
				switch (position) {
				case 0:
					String folderPath = AppDirs.getPubDir(AppDirs.PubDirType.PUB_DIR_TYPE_PIC_TEMP);
					// A millisecond timestamp gives each capture its own temp name in the public
					// temp picture folder.
					String fileName = System.currentTimeMillis() + ".jpeg";
					String imgFileString = folderPath + File.separator + fileName;
					mImageUri = Uri.parse("file:" + imgFileString);
					Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes into mImageUri, so onTakePhotoResult reads the image
					// location from that saved field rather than from the result intent.
					takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
					startActivityForResult(takePhotoIntent, REQUEST_CODE_TAKE_PHOTO);
					break;

				case 1:
					Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, REQUEST_CODE_CHOOSE_PHOTO);
					break;

				default:
					break;
				}

			}
		});
	}

	/**
	 * On success, turns the stored file URI into a bare path and passes it on with 257, the code
	 * onCropImageResult is bound to. A cancelled capture leaves the avatar unchanged.
	 */
	@OnActivityResult(REQUEST_CODE_TAKE_PHOTO)
	void onTakePhotoResult(int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			mImageUri = Uri.parse(mImageUri.getPath().replace("file://", ""));
			CropActivity.a(mImageUri, this, 257);
		}
	}

	@OnActivityResult(REQUEST_CODE_CHOOSE_PHOTO)
	void onChoosePhotoResult(int resultCode, Intent data) {
		// Needs both RESULT_OK and a data intent; the gallery content URI is turned into a file
		// path before cropping.
		if (resultCode == RESULT_OK && data != null) {
			mImageUri = Uri.parse(BitmapUtils.getPathFromUri(context, data.getData()));
			CropActivity.a(mImageUri, this, 257);
		}
	}

	@OnActivityResult(257)
	void onCropImageResult(int resultCode, Intent data) {
		if(data == null)
			return;
		
		String imagePath = data.getStringExtra("crop_image_path");
		LogUtils.logInfo("*****************-------imagePath = file://" + imagePath);
		LegacyImageLoader.loadImage(iv_user_icon, "file://" + imagePath);
		mUploadFilePath = imagePath;
		yz_camera_icon.setVisibility(View.GONE);
	}

	/**
	 * Case 3 is the only action handled. The nickname must not be blank after trimming and a sex
	 * must be chosen; only then does the loading dialog open and a request start.
	 */
	@Override
	public void titleBarClick(int which) {
		switch (which) {
		case 3:
			// 检测没有昵称 则提示用户填写昵称
			if (StringUtils.isBlank(edt_nick_name.getText().toString().trim())) {
				ToastUtil.showToast("昵称不能为空");
				return;
			}

			// 检测性别设置
			if (choosedSex == -1) {
				ToastUtil.showToast("必须选择性别");
				return;
			}

			dialog = DialogUtils.showLoadingDialog(this, "正在注册");

			// 检测是不是第三方平台过来
			if (extra_from_thirdPlatform) {
				// On the third-party route the sex is copied inside requestUploadUserData; on the
				// account route the sex and the untrimmed nickname are written into the passed
				// bean.
				requestUploadUserData();
			} else {
				// 获取昵称
				extra_registerBean.sex = choosedSex;
				extra_registerBean.nickName = edt_nick_name.getText().toString();
				// 传图片路径去服务器
				addRequest(ApiRequests.registerWithFace(extra_registerBean, new String[] { mUploadFilePath }, yzRequestCallBack));
			}
			break;
		default:
			break;
		}
	}

	private void setNextButtonTextColorEnable(boolean enable) {
		yzTitleBar.getRightView().setEnabled(enable);
		if (yzTitleBar.getRightView() instanceof TextView) {
			ViewHelper.setOrangeText((TextView) yzTitleBar.getRightView());
		}
	}

	/**
	 * Registers a third-party user. If no image was picked but a face URL exists, the face is
	 * first fetched to a temp file and registration runs from the download callback. Otherwise it
	 * registers at once with whatever mUploadFilePath holds.
	 */
	private void requestUploadUserData() {
		extra_thirdUserBean.setUserSex(choosedSex);
		if (StringUtils.isBlank(mUploadFilePath) && !StringUtils.isBlank(extra_thirdUserBean.netUrlFace)) {
			String url = extra_thirdUserBean.netUrlFace;
			// Uses the text after the last slash plus .png as the file name: a URL ending in /abc
			// gives abc.png. With no slash, lastIndexOf returns -1 and the whole URL is used.
			String file = url.substring(url.lastIndexOf("/") + 1, url.length());
			String fileName = file + ".png";
			mUploadFilePath = AppDirs.getPubDir(AppDirs.PubDirType.PUB_DIR_TYPE_PIC_TEMP);
			mUploadFilePath += File.separator + fileName;

			RequestCallback callback = new RequestCallback() {
				@Override
				public void onSuccess(Object result) {
					// The result is cast to File but not used further; registration sends the path
					// already stored in mUploadFilePath.
					onAvatarDownloaded((File) result);
				}

				public void onAvatarDownloaded(File result) {
					dismissCustomDialog();
					addRequest(ApiRequests.registerThirdParty(edt_nick_name.getText().toString(), new String[] { mUploadFilePath } , extra_thirdUserBean, registerThirdPlatformCallBack));
				}

				@Override
				public void onFailure(Exception e) {
					// A failed fetch ends the flow here with a connection error, and no
					// registration is sent.
					dismissCustomDialog();
					ToastUtil.showConnectError();
				}
			};

			addRequest(ApiRequests.uploadFile(url, mUploadFilePath, callback));
		} else {
			addRequest(ApiRequests.registerThirdParty(edt_nick_name.getText().toString(), new String[] { mUploadFilePath }, extra_thirdUserBean, registerThirdPlatformCallBack));
		}
	}

	/**
	 * Handles the reply to account registration: a success flag leads to login, otherwise the
	 * server's detail is shown. A transport failure shows a connection error.
	 */
	private MainThreadCallback<RegisterRequest> yzRequestCallBack = new MainThreadCallback<RegisterRequest>() {
		@Override
		public void onSuccessMain(RegisterRequest result) {
			dismissCustomDialog();
			if (result.httpRequestSuccess()) {
				onRegistSuccess();
			} else {
				dismissBtnDialog();
				result.toastDetail();
			}
		}

		@Override
		public void onFailureMain() {
			dismissCustomDialog();
			ToastUtil.showConnectError();
		}
	};

	/**
	 * Handles the third-party registration reply the same way, but closes dialogs through
	 * dismissBtnDialog instead.
	 */
	private MainThreadCallback<RegisterRequest> registerThirdPlatformCallBack = new MainThreadCallback<RegisterRequest>() {
		@Override
		public void onSuccessMain(RegisterRequest result) {
			dismissBtnDialog();
			if (result.httpRequestSuccess()) {
				onRegistSuccess();
			} else {
				dismissBtnDialog();
				result.toastDetail();
			}
		}

		@Override
		public void onFailureMain() {
			dismissBtnDialog();
			ToastUtil.showConnectError();
		}
	};

	/**
	 * Opens the login dialog, then logs in either with the third-party profile or with the account
	 * and password just registered, passing 4 as given.
	 */
	private void onRegistSuccess() {
		customDialog = DialogUtils.showLoadingDialog(this, "正在登录...");
		if (extra_from_thirdPlatform) {
			new ThirdPartyLogin(context).loginWithThirdUser(extra_thirdUserBean, mLoginCallBack);
		} else {
			new ThirdPartyLogin(context).login(4, extra_registerBean.account, extra_registerBean.pwd, mLoginCallBack);
		}
	}

	/**
	 * After login, closes both dialogs and starts the invite check without waiting for it. It then
	 * starts YzService with the AUTO_ADD_FRIEND action and the phone or account, and clears every
	 * activity through finishAll before opening the main screen.
	 */
	private ThirdPartyLogin.LoginCallback mLoginCallBack = new ThirdPartyLogin.LoginCallback() {
		@Override
		public void onSuccess() {
			dismissBtnDialog();

			if (customDialog != null) {
				customDialog.dismiss();
			}

			inviteCheck();

			Intent intent = new Intent(RegisterSexNickName.this, YzService.class);
			intent.putExtra("extra_phone", (extra_from_thirdPlatform) ? extra_thirdUserBean.phoneNumber : extra_registerBean.account);
			intent.setAction("com.yazhai.show.service.AUTO_ADD_FRIEND");
			startService(intent);

			BaseActivity.finishAll();
			MainActivity2_.intent(context).start();
		}

		// A failed login after a successful registration still clears the activity stack and sends
		// the user to the login screen, showing the error.
		@Override
		public void onFailure(String errorMsg) {
			if (customDialog != null) {
				customDialog.dismiss();
			}

			dismissBtnDialog();
			ToastUtil.showToast(errorMsg);

			BaseActivity.finishAll();
			UserLoginActivity_.intent(context).start();
		}
	};

	/**
	 * Checks phone binding for the same phone or account that the service intent carries.
	 */
	private void inviteCheck() {
		String mPhone = (extra_from_thirdPlatform) ? extra_thirdUserBean.phoneNumber : extra_registerBean.account;
		ApiRequests.checkPhoneBind(mPhone, inviteCheckCallback);
	}

	/**
	 * Success only writes a log line and failure is ignored, so this check never changes
	 * navigation.
	 */
	private RequestCallback<BaseResponse> inviteCheckCallback = new RequestCallback<BaseResponse>() {

		@Override
		public void onSuccess(BaseResponse baseResponse) {
			logInviteCheckOk(baseResponse);
		}

		@Override
		public void onFailure(Exception e) {
		}

		public void logInviteCheckOk(BaseResponse baseResponse) {
			LogUtils.logInfo("invite check ok!");
		}
	};

	/**
	 * -1 means no sex has been chosen and blocks submission in titleBarClick; 1 and 0 come from
	 * the radio group or the third-party data.
	 */
	private int choosedSex = -1;
}
