package com.android.ohzb.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.ApiUrls;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.entity.HouseUserInfo;
import com.android.ohzb.entity.eventbus.CareRoomEvent;
import com.android.ohzb.entity.eventbus.ViewControlEventBus;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.helper.LevelResources;
import com.android.ohzb.helper.RoomMessageSender;
import com.android.ohzb.ui.activity.AddFriendVerifyInfoAct_;
import com.android.ohzb.ui.activity.ReportActivity_;
import com.android.ohzb.ui.activity.SingleChatActivity_;
import com.android.ohzb.ui.activity.TaskRoomActivity_;
import com.android.ohzb.ui.activity.WebViewActivity_;
import com.android.ohzb.ui.activity.account.BuyDiamondActivity_;
import com.android.ohzb.ui.activity.zone.MyZoneHomePageFragmeActivity_;
import com.android.ohzb.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.android.ohzb.ui.adapter.OptionListAdapter;
import com.android.ohzb.ui.view.CircleTextView;
import com.android.ohzb.ui.view.CustomDialog;
import com.android.ohzb.ui.view.RichBgWithIconView;
import com.android.ohzb.ui.view.SexStarAgeView;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.YzTextView;
import com.android.ohzb.ui.view.dialog.ListDialog;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 对话框的工具类
 */
public class DialogUtils {

	/**
	 * Static fields shared by every dialog this class creates; see the notes where each is
	 * written.
	 */
	private static boolean isFollowing = false;
	public static Drawable progressDrawable;

	public static CustomDialog showExpressionDialog(FragmentActivity activity, final String content, final int icon) {
		CustomDialog customDialog = createDialogWithDefaultSize(activity, new CustomDialog.ContentListener() {
			@Override
			public void onContentCreated(CustomDialog dialog) {
				dialog.setImageRes(R.id.iv_expression, icon);
				dialog.setText(R.id.tv_content, content);
			}
		}, R.layout.dialog_toast2);

		if (customDialog != null) {
			customDialog.showWithAutoDismiss(true);
		}
		return customDialog;
	}
	
	/**
	 * 带有上拉列表的对话框
	 * @param activity
	 * @param title
	 * @param items
	 * @param itemClickListener
	 * @return
	 */
	public static CustomDialog showListDialog(final FragmentActivity activity, final String title, final String[] items, final AdapterView.OnItemClickListener itemClickListener) {
		CustomDialog customDialog = createDialogWithDefaultSize(activity, new CustomDialog.ContentListener() {
			@Override
			public void onContentCreated(final CustomDialog dialog) {
				TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
				ListView lvList = (ListView) dialog.findViewById(R.id.list_view);
				tvTitle.setText(title);
				ArrayAdapter adapter = new ArrayAdapter(activity,R.layout.dialog_alert_list_item1,items);
				lvList.setAdapter(adapter);
				lvList.setOnItemClickListener(itemClickListener);
			}
		}, R.layout.dialog_alert_layout1);

		if (customDialog != null) {
			// The list dialog is set to 90% of screen width, so a 1080 px wide screen gives 972
			// px.
			customDialog.setWidth((int) (ScreenUtils.getScreenWidth(activity) * 0.9));
			customDialog.show();
		}
		return customDialog;
	}

	public static CustomDialog showHappyDialog(FragmentActivity activity, String content) {
		return showExpressionDialog(activity, content, R.mipmap.icon_motion_happy);
	}

	@Deprecated
	public static CustomDialog showSadDialog(FragmentActivity activity, String content) {
		return showExpressionDialog(activity, content, R.mipmap.icon_motion_sad);
	}

	/**
	 * 创建 对话框
	 *
	 * @param context    the context
	 * @param listener   the listener 填充 控件的布局
	 * @param layoutId   the layout id dialog的布局文件的id
	 * @param customSize the dialog style resource id
	 * @return the dialog
	 */
	private static CustomDialog createDialog(Context context, CustomDialog.ContentListener listener, int layoutId, int customSize) {
		CustomDialog dialog = new CustomDialog(layoutId, context, customSize);
		dialog.setContentListener(listener);
		return dialog;
	}

	/**
	 * Create dialog with default size dialog.
	 *
	 * @param context  the context
	 * @param listener the listener 填充 控件的布局
	 * @param layoutId the layout id dialog的布局文件的id
	 * @return the dialog
	 */
	private static CustomDialog createDialogWithDefaultSize(Context context, CustomDialog.ContentListener listener, int layoutId) {
		CustomDialog dialog = new CustomDialog(layoutId, context);
		dialog.setContentListener(listener);
		return dialog;
	}

	/**
	 * 创建一个具有确定按钮(不确定的按钮文字和颜色)和一个标题行已经一个文字部分的拨号对话框
	 *
	 * @param activity      父Activity 即宿主
	 * @param title         标题文本
	 * @param content       确定部分的文本
	 * @param buttonText    按钮文本
	 * @param color         按钮文字的颜色 (0 保持默认颜色)
	 * @param clickListener single button 的点击事件监听器
	 * @return show with default size
	 */
	public static CustomDialog showConfirmDialogWithColor(final FragmentActivity activity, final CharSequence title, final CharSequence content, final String buttonText, final int color, final View.OnClickListener clickListener) {
		CustomDialog customDialog = createDialogWithDefaultSize(activity, new CustomDialog.ContentListener() {
			@Override
			public void onContentCreated(final CustomDialog dialog) {
				dialog.setText(R.id.tv_confirm, buttonText);
				dialog.setText(R.id.tv_content, content);
				dialog.setText(R.id.tv_title, title);
				TextView tvConfirm = (TextView) dialog.findViewById(R.id.tv_confirm);
				// A null title hides the title row; a non-null one is made visible again, so a
				// layout default of GONE is overridden.
				if (title == null) {
					dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
				} else {
					dialog.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
				}
				// Only null content hides the text; an empty string still leaves the view shown.
				if (content == null) {
					dialog.findViewById(R.id.tv_content).setVisibility(View.GONE);
				}
				// A color of 0 keeps the layout's button colour, which is why
				// showSingleButtonDialog passes 0; the long-text and two-button dialogs use -1 as
				// their "keep default" value instead.
				if (color != 0) {
					tvConfirm.setTextColor(color);
				}
				if (clickListener != null) {
					tvConfirm.setOnClickListener(clickListener);
				}
			}
		}, R.layout.dialog_text_single_button);
		// setCancelable is called before the null check below, so that check never guards this
		// call; this dialog cannot be closed with back or by tapping outside and only closes
		// through the button listener or another dismiss call.
		customDialog.setCancelable(false);
		if (customDialog != null) {
			customDialog.show();
		}
		return customDialog;
	}

	/**
	 * 创建一个具有确定按钮和一个标题行已经一个文字部分的拨号对话框
	 *
	 * @param activity      父Activity 即宿主
	 * @param title         标题文本 （可以为CharSequence Sting SpannableString）
	 * @param content       确定部分的文本 （可以为CharSequence Sting SpannableString
	 * @param clickListener the click listener   single button 的点击事件监听器
	 * @return the dialog confirm dialog with colr
	 */
	public static CustomDialog showConfirmDialog(final FragmentActivity activity, final CharSequence title, final CharSequence content, final View.OnClickListener clickListener) {
		return showConfirmDialogWithColor(activity, title, content, activity.getString(R.string.confirm), activity.getResources().getColor(R.color.orange_text_color), clickListener);
	}

	/**
	 * 创建一个单个按钮（不确定的按钮文字）和一个标题行已经一个文字部分的拨号对话框
	 *
	 * @param activity   父Activity 即宿主
	 * @param title      the title
	 * @param content    the content
	 * @param buttonText the button text
	 * @param listener   the listener
	 * @return the dialog
	 */
	public static CustomDialog showConfirmDialogWithButtonText(final FragmentActivity activity, final CharSequence title, final CharSequence content, final String buttonText, final View.OnClickListener listener) {
		return showConfirmDialogWithColor(activity, title, content, buttonText, activity.getResources().getColor(R.color.orange_text_color), listener);
	}

	/**
	 * Show single button dialog dialog.
	 *
	 * @param activity   the activity
	 * @param content    the content
	 * @param buttonText the button text
	 * @param listener   the listener
	 * @return the dialog
	 */
	public static CustomDialog showSingleButtonDialog(final FragmentActivity activity, CharSequence content, String buttonText, View.OnClickListener listener) {
		return showConfirmDialogWithColor(activity, null, content, buttonText, 0, listener);
	}

	/**
	 * Show long text single button dialog dialog.
	 *
	 * @param activity   the activity
	 * @param title      the title
	 * @param content    the content
	 * @param titleSize  the title size
	 * @param textSize   the content text size
	 * @param gravity    the gravity
	 * @param buttonText the button text
	 * @param color      the color
	 * @param listener   the listener
	 * @return the dialog
	 */
	public static CustomDialog showLongTextSingleButtonDialog(final FragmentActivity activity, final CharSequence title, final CharSequence content, final int titleSize, final int textSize, final int gravity, final String buttonText, final int color, final View.OnClickListener listener) {
		CustomDialog customDialog = createDialogWithDefaultSize(activity, new CustomDialog.ContentListener() {
			@Override
			public void onContentCreated(final CustomDialog dialog) {
				dialog.setText(R.id.tv_confirm, buttonText);
				dialog.setText(R.id.tv_content, content, textSize);
				LogUtils.logError("ContentSize:" + textSize);
				LogUtils.logError("titleSize:" + titleSize);
				dialog.setText(R.id.tv_title, title, titleSize);
				TextView tvConfirm = (TextView) dialog.findViewById(R.id.tv_confirm);
				TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
				// A gravity of -1 leaves the layout's gravity, and a color of -1 keeps the
				// layout's button colour; showLongTextConfirmDialog passes 0 for both text sizes.
				if (gravity != -1) {
					tvContent.setGravity(gravity);
				}
				if (title == null) {
					dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
				} else {
					dialog.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
				}

				if (content == null) {
					dialog.findViewById(R.id.tv_content).setVisibility(View.GONE);
				}

				if (color != -1) {
					tvConfirm.setTextColor(color);
				}
				if (listener != null) {
					tvConfirm.setOnClickListener(listener);
				}
			}
		}, R.layout.dialog_long_text_single_button);
		if (customDialog != null) {
			customDialog.show();
		}
		return customDialog;
	}

	/**
	 * Show long text confirm dialog dialog.
	 *
	 * @param activity   the activity
	 * @param title      the title
	 * @param content    the content
	 * @param buttonText the button text
	 * @param color      the color
	 * @param listener   the listener
	 * @return the dialog
	 */
	public static CustomDialog showLongTextConfirmDialog(FragmentActivity activity, CharSequence title, CharSequence content, String buttonText, int color, View.OnClickListener listener) {
		return showLongTextSingleButtonDialog(activity, title, content, 0, 0, -1, buttonText, color, listener);
	}

	/**
	 * Show long text default color dialog dialog.
	 *
	 * @param activity   the activity
	 * @param title      the title
	 * @param content    the content
	 * @param buttonText the button text
	 * @param listener   the listener
	 * @return the dialog
	 */
	public static CustomDialog showLongTextDefaultColorDialog(FragmentActivity activity, CharSequence title, CharSequence content, String buttonText, View.OnClickListener listener) {

		return showLongTextConfirmDialog(activity, title, content, buttonText, activity.getResources().getColor(R.color.orange_text_color), listener);
	}

	/**
	 * 创建一个两个按钮（不确定的按钮文字和颜色）和一个标题行已经一个文字部分的拨号对话框
	 *
	 * @param activity           the activity
	 * @param title              the title
	 * @param content            the content
	 * @param topButtonText      the top button text
	 * @param bottomButtonText   the bottom button text
	 * @param topClickListener   the top click listener
	 * @param bottomClickListener the bottom click listener
	 * @param topButtonColor      the top button color
	 * @param bottomButtonColor      the bottom button color
	 * @param topPictureRes      the top picture res
	 * @return the dialog
	 */
	public static CustomDialog showTwoButtonDialog(final FragmentActivity activity, final CharSequence title, final CharSequence content, final String topButtonText, final String bottomButtonText, final View.OnClickListener topClickListener, final View.OnClickListener bottomClickListener, final int topButtonColor, final int bottomButtonColor, final int topPictureRes) {
		CustomDialog customDialog = createDialogWithDefaultSize(activity, new CustomDialog.ContentListener() {
			@Override
			public void onContentCreated(final CustomDialog dialog) {
				// -1 leaves the layout's image in place; any other value must be a drawable
				// resource id.
				if (topPictureRes != -1) {
					dialog.setImageRes(R.id.iv_expression, topPictureRes);
				}
				dialog.setText(R.id.tv_content, content);
				dialog.setText(R.id.tv_title, title);
				if (title == null) {
					dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
				} else {
					dialog.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
				}

				if (content == null) {
					dialog.findViewById(R.id.tv_content).setVisibility(View.GONE);
				}

				TextView tvTopButton = (TextView) dialog.findViewById(R.id.tv_left_button);
				TextView tvBottomButton = (TextView) dialog.findViewById(R.id.tv_right_button);
				// A null listener makes the button just dismiss the dialog; a listener given in
				// its place replaces that behaviour, so it has to dismiss the dialog itself if
				// needed.
				if (topClickListener != null) {
					tvTopButton.setOnClickListener(topClickListener);
				} else {
					tvTopButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
				if (bottomClickListener != null) {
					tvBottomButton.setOnClickListener(bottomClickListener);
				} else {
					tvBottomButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
				tvTopButton.setText(topButtonText);
				tvBottomButton.setText(bottomButtonText);
				if (topButtonColor != -1) {
					tvTopButton.setTextColor(topButtonColor);
				}
				if (bottomButtonColor != -1) {
					tvBottomButton.setTextColor(bottomButtonColor);
				}
			}
		}, R.layout.dialog_text_two_button);
		if (customDialog != null) {
			customDialog.show();
		}
		return customDialog;
	}

	/**
	 * Show raw text dialog dialog.
	 *
	 * @param activity        the activity
	 * @param title           the title
	 * @param content         the content
	 * @param topColror       the top colror
	 * @param bottomColor     the bottom color
	 * @param topDrawableRes the top drawable res
	 * @return the dialog
	 */
	public static CustomDialog showRawTextDialog(final FragmentActivity activity, final String title, final String content, int topColror, int bottomColor, int topDrawableRes) {
		CustomDialog customDialog = createDialogWithDefaultSize(activity, new CustomDialog.ContentListener() {
			@Override
			public void onContentCreated(final CustomDialog dialog) {
				// The image span covers the first character of the title and replaces it with the
				// drawable, sized 40 by 40 pixels; the SpannableString is built before the null
				// test on title, so title must be non-null.
				SpannableString spanString = new SpannableString(title);
				Drawable drawable = activity.getResources().getDrawable(topDrawableRes);
				drawable.setBounds(0, 0, 40, 40);
				ImageSpan span = new ImageSpan(drawable);
				spanString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				TextView tvTitle = null;
				TextView tvContent = null;
				if (title != null) {
					tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
					tvTitle.setText(spanString);
				}
				if (content != null) {
					tvContent = (TextView) dialog.findViewById(R.id.tv_content);
					tvContent.setText(content);
				}

				// Colours are applied only when not -1, and each applies to a view looked up only
				// when its text was non-null, so a null title or content needs -1 for its colour.
				if (topColror != -1) {
					tvTitle.setTextColor(topColror);
				}
				if (bottomColor != -1) {
					tvContent.setTextColor(bottomColor);
				}
			}
		}, R.layout.dialog_two_raw_text_no_button);
		if (customDialog != null) {
			customDialog.show();
		}
		return customDialog;
	}

	/**
	 * 创建一个两个按钮（不确定的按钮文字和颜色）和一个标题行已经一个文字部分的拨号对话框
	 *
	 * @param activity            the activity
	 * @param title               the title
	 * @param content             the content
	 * @param topButtonText       the top button text
	 * @param bottomButtonText    the bottom button text
	 * @param topClickListener    the top click listener
	 * @param bottomClickListener the bottom click listener
	 * @param topButtonColor      the top button color
	 * @param bottomButtonColor   the bottom button color
	 * @param topPictureRes       the top picture res
	 * @return the dialog
	 */
	public static CustomDialog showMoreRawTextTwoButtonDialog(final FragmentActivity activity, final CharSequence title, final CharSequence content, final String topButtonText, final String bottomButtonText, final View.OnClickListener topClickListener, final View.OnClickListener bottomClickListener, final int topButtonColor, final int bottomButtonColor, final int topPictureRes) {
		CustomDialog customDialog = createDialogWithDefaultSize(activity, new CustomDialog.ContentListener() {
			@Override
			public void onContentCreated(final CustomDialog dialog) {
				if (topPictureRes != -1) {
					dialog.setImageRes(R.id.iv_expression, topPictureRes);
				}
				dialog.setText(R.id.tv_content, content);
				dialog.setText(R.id.tv_title, title);
				if (title == null) {
					dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
				} else {
					dialog.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
				}

				if (content == null) {
					dialog.findViewById(R.id.tv_content).setVisibility(View.GONE);
				}

				TextView tvTopButton = (TextView) dialog.findViewById(R.id.tv_left_button);
				TextView tvBottomButton = (TextView) dialog.findViewById(R.id.tv_right_button);
				if (topClickListener != null) {
					tvTopButton.setOnClickListener(topClickListener);
				} else {
					tvTopButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
				if (bottomClickListener != null) {
					tvBottomButton.setOnClickListener(bottomClickListener);
				} else {
					tvBottomButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
				tvTopButton.setText(topButtonText);
				tvBottomButton.setText(bottomButtonText);
				if (topButtonColor != -1) {
					tvTopButton.setTextColor(topButtonColor);
				}
				if (bottomButtonColor != -1) {
					tvBottomButton.setTextColor(bottomButtonColor);
				}
			}
		}, R.layout.dialog_more_raw_text_two_button);
		if (customDialog != null) {
			customDialog.show();
		}
		return customDialog;
	}

	/**
	 * Show default two button dialog dialog.
	 *
	 * @param activity            任何Activity
	 * @param content             the content
	 * @param topClickListener    the top click listener 顶部按钮的监听器
	 * @param bottomClickListener the bottom click listener 底部按钮的监听器
	 * @return the dialog
	 */
	public static CustomDialog showDefaultTwoButtonDialog(final FragmentActivity activity, CharSequence content, View.OnClickListener topClickListener, View.OnClickListener bottomClickListener) {
		return showTwoButtonDialog(activity, null, content, "取消", "确定", topClickListener, bottomClickListener, -1, activity.getResources().getColor(R.color.orange_text_color), -1);
	}

	/**
	 * 显示自定义按钮文本的两个按钮的的对话框
	 *
	 * @param activity            the activity
	 * @param content             the content
	 * @param topButtonText       the top button text
	 * @param bottomButtonText    the bottom button text
	 * @param topClickListener    the top click listener
	 * @param bottomClickListener the bottom click listener
	 * @return the dialog
	 */
	public static CustomDialog showCustomTwoButtonDialog(final FragmentActivity activity, CharSequence content, final String topButtonText, final String bottomButtonText, View.OnClickListener topClickListener, View.OnClickListener bottomClickListener) {
		return showTwoButtonDialog(activity, null, content, topButtonText, bottomButtonText, topClickListener, bottomClickListener, -1, activity.getResources().getColor(R.color.orange_text_color), -1);
	}

	/**
	 * Show custom color button dialog dialog.
	 *
	 * @param activity            the activity
	 * @param content             the content
	 * @param topButtonText       the top button text
	 * @param bottomButtonText    the bottom button text
	 * @param bottomClickListener the bottom click listener
	 * @param bottomButtonColor   the bottom button color
	 * @return the dialog
	 */
	public static CustomDialog showCustomColorButtonDialog(final FragmentActivity activity, CharSequence content, final String topButtonText, final String bottomButtonText, View.OnClickListener bottomClickListener, int bottomButtonColor) {
		return showTwoButtonDialog(activity, null, content, topButtonText, bottomButtonText, null, bottomClickListener, -1, bottomButtonColor, -1);
	}

	/**
	 * Show repay friend user info dialog dialog.
	 *
	 * @param activity        the activity
	 * @param uid             the uid
	 * @param sexDrawableRes  the sex drawable res
	 * @param nickName        the nick name
	 * @param age             the age
	 * @param constellation   the constellation
	 * @param leftButtonText  the left button text
	 * @param rightButtonText the right button text
	 * @param leftClickListener    the left click listener
	 * @param rightClickListener   the right click listener
	 * @param leftButtonColor      the left button color
	 * @param rightButtonColor     the right button color
	 * @param headUrl         the head url
	 * @return dialog
	 */
	public static CustomDialog showRepayFriendUserInfoDialog(final FragmentActivity activity, final String uid, final int sexDrawableRes, final CharSequence nickName, final CharSequence age, final CharSequence constellation, final String leftButtonText, final String rightButtonText, final View.OnClickListener leftClickListener, final View.OnClickListener rightClickListener, final int leftButtonColor, final int rightButtonColor, final String headUrl) {
		CustomDialog dialog = createDialogWithDefaultSize(activity, new CustomDialog.ContentListener() {
			@Override
			public void onContentCreated(CustomDialog dialog) {
				dialog.setText(R.id.tv_username, nickName);
				dialog.setText(R.id.tv_constellation, constellation);
				dialog.setText(R.id.tv_uid, "寨号:" + uid);
				YzImageView yivHead = (YzImageView) dialog.findViewById(R.id.yiv_head);
				LegacyImageLoader.loadImage(UiUtils.addHostToUrl(headUrl), yivHead, sexDrawableRes, DensityUtils.dp2px(activity, 53.0F), DensityUtils.dp2px(activity, 53.0F));
				SexStarAgeView svAgeStar = (SexStarAgeView) dialog.findViewById(R.id.dialog_view_sex_star_age);
				// Concatenating with "" turns a null age into the text "null" rather than
				// throwing, while constellation must be non-null for the toString below.
				String ageStr = age + "";
				svAgeStar.setAgeAndConstellation(ageStr, constellation.toString());
				svAgeStar.setSexDrawable(sexDrawableRes);


				TextView tvTopButton = (TextView) dialog.findViewById(R.id.tv_left_button);
				TextView tvBottomButton = (TextView) dialog.findViewById(R.id.tv_right_button);
				// Unlike showTwoButtonDialog, a null listener here sets no click handler, so the
				// button does nothing and the dialog stays open.
				if (leftClickListener != null) {
					tvTopButton.setOnClickListener(leftClickListener);
				}
				if (rightClickListener != null) {
					tvBottomButton.setOnClickListener(rightClickListener);
				}

				tvTopButton.setText(leftButtonText);
				tvBottomButton.setText(rightButtonText);
				if (leftButtonColor != -1) {
					tvTopButton.setTextColor(leftButtonColor);
				}
				if (rightButtonColor != -1) {
					tvBottomButton.setTextColor(rightButtonColor);
				}
			}
		}, R.layout.dialog_repay_friend_show_user_info);
		if (dialog != null) {
			dialog.show();
		}
		return dialog;
	}


	/**
	 * 编辑照片界面的对话框
	 *
	 * @param activity             the activity
	 * @param title                the title
	 * @param topButtonText        the top button text
	 * @param bottomButtonText     the bottom button text
	 * @param topClickListener     the top click listener
	 * @param bottomClickListener  the bottom click listener
	 * @return the dialog
	 */
	public static CustomDialog showEditPhotoDialog(FragmentActivity activity, CharSequence title, CharSequence topButtonText, CharSequence bottomButtonText, View.OnClickListener topClickListener,
												   View.OnClickListener bottomClickListener) {
		CustomDialog dialog = createDialogWithDefaultSize(activity, new CustomDialog.ContentListener() {
			@Override
			public void onContentCreated(CustomDialog dialog) {
				dialog.setText(R.id.tv_title, title);
				if (title == null) {
					dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
				}
				dialog.setText(R.id.tv_content_top, topButtonText);
				if (topButtonText == null) {
					dialog.findViewById(R.id.tv_content_top).setVisibility(View.GONE);
				}
				dialog.setText(R.id.tv_content_bottom, bottomButtonText);
				if (bottomButtonText == null) {
					dialog.findViewById(R.id.tv_content_bottom).setVisibility(View.GONE);
				}
				TextView tvTopButton = (TextView) dialog.findViewById(R.id.tv_content_top);
				TextView tvBottomButton = (TextView) dialog.findViewById(R.id.tv_content_bottom);
				if (topClickListener != null) {
					tvTopButton.setOnClickListener(topClickListener);
				}
				if (bottomClickListener != null) {
					tvBottomButton.setOnClickListener(bottomClickListener);
				}
			}
		}, R.layout.dialog_edit_photo);
		if (dialog != null) {
			dialog.show();
		}
		return dialog;
	}


	/**
	 * 更多操作的对话框
	 *
	 * @param activity            the activity
	 * @param title               the title
	 * @param topButtonText       the top button text
	 * @param bottomButtonText    the bottom button text
	 * @param topClickListener    the top click listener
	 * @param middleClickListener the middle click listener
	 * @param bottomClickListener the bottom click listener
	 * @return the dialog
	 */
	public static CustomDialog showMoreOperateDialog(FragmentActivity activity, CharSequence title, CharSequence topButtonText, CharSequence bottomButtonText, View.OnClickListener topClickListener,
													 View.OnClickListener middleClickListener, View.OnClickListener bottomClickListener) {
		CustomDialog dialog = createDialogWithDefaultSize(activity, new CustomDialog.ContentListener() {
			@Override
			public void onContentCreated(CustomDialog dialog) {
				dialog.setText(R.id.tv_title, title);
				// The title row and its divider are hidden together, and the bottom entry hides
				// with its divider, so no stray line remains.
				if (title == null) {
					dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
					dialog.findViewById(R.id.line_first).setVisibility(View.GONE);
				}
				dialog.setText(R.id.tv_content_top, topButtonText);
				if (topButtonText == null) {
					dialog.findViewById(R.id.tv_content_top).setVisibility(View.GONE);
				}
				dialog.setText(R.id.tv_content_bottom, bottomButtonText);
				if (bottomButtonText == null) {
					dialog.findViewById(R.id.tv_content_bottom).setVisibility(View.GONE);
					dialog.findViewById(R.id.line_second).setVisibility(View.GONE);
				}
				TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
				TextView tvTopButton = (TextView) dialog.findViewById(R.id.tv_content_top);
				TextView tvBottomButton = (TextView) dialog.findViewById(R.id.tv_content_bottom);
				// topClickListener goes on the title row, middleClickListener on the top entry and
				// bottomClickListener on the bottom entry.
				if (topClickListener != null) {
					tvTitle.setOnClickListener(topClickListener);
				}
				if (middleClickListener != null) {
					tvTopButton.setOnClickListener(middleClickListener);
				}
				if (bottomClickListener != null) {
					tvBottomButton.setOnClickListener(bottomClickListener);
				}
			}
		}, R.layout.dialog_more_operate);
		if (dialog != null) {
			dialog.show();
		}
		return dialog;
	}

	/**
	 * Show report dialog dialog.
	 *
	 * @param activity    the activity
	 * @param topClick    the top click
	 * @param bottomClick the bottom click
	 * @param cancelClick the cancel click
	 * @param nickName    the nick name
	 * @return the dialog
	 */
	public static CustomDialog showReportDialog(FragmentActivity activity, View.OnClickListener topClick,
												View.OnClickListener bottomClick, View.OnClickListener cancelClick, String nickName) {
		// The title row carries nickName (the block entry) and the bottom entry edits the remark.
		CustomDialog customDialog = showMoreOperateDialog(activity, nickName, "举报", "修改备注", topClick, bottomClick, cancelClick);
		return customDialog;
	}


	/**
	 * 创建一个加载 对话框
	 *
	 * @param context the context 父Activity
	 * @param text    the text 提示文本
	 * @return the dialog
	 */
	public static CustomDialog showLoadingDialog(FragmentActivity context, final String text) {
		CustomDialog loadingDialog = createDialogWithDefaultSize(context, new CustomDialog.ContentListener() {

			@Override
			public void onContentCreated(CustomDialog d) {
				if (text != null) {
					d.setText(R.id.tv_loading_tip, text);
				}
				// The background is stored in the static progressDrawable, so only the most
				// recently built loading dialog's animation is kept there; the cast below expects
				// the layout to give iv_Progress an AnimationDrawable background.
				progressDrawable = d.findViewById(R.id.iv_Progress).getBackground();
				if (progressDrawable != null) {
					((AnimationDrawable) progressDrawable).start();
				}
			}
		}, R.layout.dialog_common_loading);
		// As in showConfirmDialogWithColor, the null check below comes after this call, and the
		// loading dialog cannot be cancelled by the user; the caller must dismiss it.
		loadingDialog.setCancelable(false);
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		return loadingDialog;
	}

	/**
	 * Show default loading dialog dialog.
	 *
	 * @param activity the activity 父Activity
	 * @return the dialog
	 */
	public static CustomDialog showDefaultLoadingDialog(FragmentActivity activity) {
		String defaultLoadingText = YzApplication.appContext.getString(R.string.loading);
		return showLoadingDialog(activity, defaultLoadingText);
	}

	/**
	 * 宅币无法兑换对话框
	 *
	 * @param activity            the activity
	 * @param zhaibi              the zhaibi
	 * @param randomIndex         the random index
	 * @param btnClick            the btn click
	 * @param exchangeImmediately the exchange immediately
	 * @return the dialog
	 */
	public static CustomDialog showNotEnoughZhaibiDialog(final FragmentActivity activity, final float zhaibi, final int randomIndex, final View.OnClickListener btnClick, final View.OnClickListener exchangeImmediately) {
		CustomDialog customDialog = createDialogWithDefaultSize(activity, new CustomDialog.ContentListener() {
			@Override
			public void onContentCreated(final CustomDialog dialog) {
				dialog.setText(R.id.tv_content_top, StringUtils.highlightKeywords("您的寨币不足", activity.getResources().getColor(R.color.orange_text_color), new String[]{"不足"}));
				dialog.setText(R.id.tv_content_bottom, "您可以使用橙钻支付");
				// The count shown is zhaibi divided by 100 and rounded up, so 250 shows "*3", 200
				// shows "*2" and 1 shows "*1"; both operands are doubles so the division is not
				// truncated before Math.ceil.
				dialog.setText(R.id.tv_change_diamond, "*" + (int) (Math.ceil((zhaibi * 1.0) / (100 * 1.0))));
				TextView ibLeft = (TextView) dialog.findViewById(R.id.tv_left_button);
				TextView btnMid = (TextView) dialog.findViewById(R.id.tv_center_button);
				TextView btnRight = (TextView) dialog.findViewById(R.id.tv_right_button);
				ibLeft.setText("取消");
				btnMid.setText("赚取寨币");
				btnRight.setText("橙钻兑换");
				ibLeft.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				btnMid.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The task page is started before the dialog is dismissed and btnClick
						// runs last, so the callback cannot stop the navigation.
						activity.startActivity(new Intent(activity, TaskRoomActivity_.class));
						dialog.dismiss();
						if (btnClick != null) {
							btnClick.onClick(v);
						}
					}
				});
				btnRight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// The token and uid are added to the query string unencoded, so the page
						// receives them exactly as UserSession returns them.
						String url = ApiUrls.withdrawCoinUrl + "?token=" + UserSession.getToken() + "&uid=" + UserSession.getUid();
						WebViewActivity_.intent(activity).url(url).start();
						if (exchangeImmediately != null) {
							exchangeImmediately.onClick(v);
						}
					}
				});
			}
		}, R.layout.dialog_lolipop_zhaibi_not_enough);
		if (customDialog != null) {
			customDialog.show();
		}
		return customDialog;
	}



	/**
	 * 显示橙钻不足的对话框
	 *
	 * @param activity            the activity
	 * @param leftButtonClick     the left button click
	 * @param content             the content
	 * @param buttonText          the button text
	 * @return the dialog
	 */
	public static CustomDialog showDiamondNotEnoughHint(FragmentActivity activity, View.OnClickListener leftButtonClick, String content, String buttonText) {
		return showDiamondNotEnoughDialog(activity, false, leftButtonClick, content, null, buttonText);
	}

	/**
	 * 带有一个显示标题一个居中的内容部分的对话框
	 *
	 * @param activity the activity
	 * @param buttonClick the button click
	 * @param content     the content
	 * @return the dialog
	 */
	public static CustomDialog showTitledMessageDialog(FragmentActivity activity,View.OnClickListener buttonClick, String content) {
		return showDiamondNotEnoughDialog(activity, true, buttonClick, content, null, null);
	}

	/**
	 * Show diamond not enough dialog dialog.
	 *
	 * @param activity    the activity
	 * @param isShowTitleBar whether the title is shown
	 * @param leftButtonClick called after the right button opens the diamond purchase page
	 * @param content     the content
	 * @param leftText    the left text
	 * @param rightText   the right text
	 * @return the dialog
	 */
	public static CustomDialog showDiamondNotEnoughDialog(final FragmentActivity activity, final boolean isShowTitleBar, final View.OnClickListener leftButtonClick, final String content, String leftText, String rightText) {
		CustomDialog customDialog = createDialogWithDefaultSize(activity, new CustomDialog.ContentListener() {
			@Override
			public void onContentCreated(final CustomDialog dialog) {
				TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
				if (isShowTitleBar) {
					dialog.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
				}else{
					dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
				}
				tvContent.setText(content);
				TextView ibLeft = (TextView) dialog.findViewById(R.id.tv_left_button);
				TextView rightButton = (TextView) dialog.findViewById(R.id.tv_right_button);
				// Null button text keeps the layout's text; showTitledMessageDialog relies on that
				// for both buttons.
				if (leftText != null) {
					ibLeft.setText(leftText);
				}
				if (rightText != null) {
					rightButton.setText(rightText);
				}
				ibLeft.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				// The right button always opens BuyDiamondActivity_ and dismisses before calling
				// leftButtonClick, so the callback runs after the dialog has closed.
				rightButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.startActivity(new Intent(activity, BuyDiamondActivity_.class));
						dialog.dismiss();
						if (leftButtonClick != null) {
							leftButtonClick.onClick(v);
						}
					}
				});
			}
		}, R.layout.dialog_diamond_not_enough);
		if (customDialog != null) {
			customDialog.show();
		}
		return customDialog;
	}

	/**
	 * Show house user info card custom dialog.
	 *
	 * @param activity     the activity
	 * @param houseUserInfo     the house user info
	 * @param isCare       the is care
	 * @param isCancelTalk the is cancel talk
	 * @param positionType the position type
	 * @param isSelf       the is self
	 * @return the custom dialog
	 */
	public static CustomDialog showHouseUserInfoCard(final FragmentActivity activity, final HouseUserInfo houseUserInfo, final boolean isCare, final boolean isCancelTalk, final int positionType, final boolean isSelf) {
		// isFollowing is one static field shared by every card this class shows, so opening a
		// second card resets the follow state the first card's button reads; it is seeded from
		// isCare here and then changed only by successful follow or unfollow responses.
		isFollowing = isCare;
		CustomDialog customDialog = createDialog(activity, new CustomDialog.ContentListener() {
			@Override
			public void onContentCreated(final CustomDialog dialog) {
				YzTextView yztvPrivateMsg = (YzTextView) dialog.findViewById(R.id.private_msg_btn);
				final YzTextView yztvCare = (YzTextView) dialog.findViewById(R.id.care_about_btn);
				YzTextView yztvZone = (YzTextView) dialog.findViewById(R.id.zone_btn);
				final YzTextView yztvManager = (YzTextView) dialog.findViewById(R.id.yztv_manager);
				YzTextView yztvReport = (YzTextView) dialog.findViewById(R.id.report_btn);
				YzTextView yztvCareCount = (YzTextView) dialog.findViewById(R.id.care_count_tv);
				YzImageView yivHeadIcon = (YzImageView) dialog.findViewById(R.id.iv_user_icon);
				YzImageView yivSex = (YzImageView) dialog.findViewById(R.id.user_sex_iv);
				YzTextView yztvNickName = (YzTextView) dialog.findViewById(R.id.nick_name_tv);
				CircleTextView circleUserGrade = (CircleTextView) dialog.findViewById(R.id.circle_tv_user_grade);
				YzTextView yztvFansCount = (YzTextView) dialog.findViewById(R.id.fensi_count_tv);
				YzTextView yztvPopularity = (YzTextView) dialog.findViewById(R.id.renqi_count);
				YzTextView yztvRichMan = (YzTextView) dialog.findViewById(R.id.rich_man_count);
				RichBgWithIconView libiGradeIconView = (RichBgWithIconView) dialog.findViewById(R.id.user_card_richbg_icon_view);
				yztvFansCount.setText("" + houseUserInfo.likeme);//被关注数量
				yztvPopularity.setText("" + houseUserInfo.user.charm);//人气值数量
				yztvCareCount.setText("" + houseUserInfo.ilike);//关注数量
				yztvRichMan.setText("" + houseUserInfo.rich);//富豪值


				circleUserGrade.setTextContent("" + houseUserInfo.user.lev);
				yivHeadIcon.setPlaceholderImage(R.mipmap.icon_placeholder_face);
				if (isFollowing) {
					yztvCare.setText("已关注");
					ViewHelper.setTopDrawable(yztvCare, R.mipmap.icon_followed);
				} else {
					yztvCare.setText("关注");
					ViewHelper.setTopDrawable(yztvCare, R.mipmap.icon_care);
				}
				libiGradeIconView.applyLevel(houseUserInfo.user.level, false);
				int nameColor = LevelResources.getLevelColor(houseUserInfo.user.level, false);
				yztvNickName.setTextColor(activity.getResources().getColor(nameColor));
				yztvNickName.setText(houseUserInfo.user.nickname);//用户昵称
				// The face path is appended directly to this fixed prefix, so it must begin with
				// whatever separator the server expects.
				LegacyImageLoader.loadImage("http://download.example/comm" + houseUserInfo.user.face, yivHeadIcon, 100, 100);

				// Only sex 1 shows the boy icon; every other value, including 0 or unset, shows
				// the girl icon.
				if (1 == houseUserInfo.user.sex) {
					yivSex.setImageResource(R.mipmap.icon_boy_color);
				} else {
					yivSex.setImageResource(R.mipmap.icon_girl_color);
				}
				yztvCare.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The branch is chosen by the shared isFollowing flag, not by the text on
						// the button, so both stay in step only while a single card is open.
						if (isFollowing) {
							//取消关注
							ApiRequests.openRoom(houseUserInfo.user.roomId + "", new MainThreadCallback<BaseResponse>() {
								@Override
								public FragmentActivity getDialogContext() {
									return activity;
								}

								@Override
								public void onSuccessMain(BaseResponse entity) {
									if (entity.getCode() == 1) {
										yztvCare.setText("关注");
										ToastUtil.showToast("已取消关注");
										// The flag changes only when the server returns code 1; on
										// any other code or a network failure the button keeps its
										// old state, so tapping again repeats the same request.
										isFollowing = false;
										ViewHelper.setTopDrawable(yztvCare, R.mipmap.icon_care);
										EventBus.getDefault().post(new CareRoomEvent(false));
									}else{
										entity.toastDetail();
									}
								}

								@Override
								public void onFailureMain() {
									ToastUtil.showConnectError();
								}
							});
						}else{
							//关注
							ApiRequests.closeRoom(houseUserInfo.user.roomId + "", new MainThreadCallback<BaseResponse>() {
								@Override
								public FragmentActivity getDialogContext() {
									return activity;
								}

								@Override
								public void onSuccessMain(BaseResponse entity) {
									if (entity.getCode() == 1) {
										yztvCare.setText("已关注");
										ToastUtil.showToast("关注成功");
										isFollowing = true;
										ViewHelper.setTopDrawable(yztvCare, R.mipmap.icon_followed);
										EventBus.getDefault().post(new CareRoomEvent(true));
										// The first successful follow posts
										// ViewControlEventBus(18) once and then stores the
										// preference key, so later follows skip this; the key must
										// be spelled exactly as written here to keep matching its
										// stored value.
										if (!PrefUtils.getBoolean2("key_fisrt_like")) {
											EventBus.getDefault().post(new ViewControlEventBus(18));
											PrefUtils.putBoolean("key_fisrt_like", true);
										}
									}else{
										entity.toastDetail();
									}
								}

								@Override
								public void onFailureMain() {
									ToastUtil.showConnectError();
								}
							});

						}
					}
				});
				yztvZone.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// Comparing string forms lets this work whatever numeric type uid has;
						// Integer.valueOf in the report handler below throws if uid's text is not
						// a plain integer.
						if (UserSession.getUid().equals(houseUserInfo.user.uid + "")) {
							MyZoneHomePageFragmeActivity_.intent(activity).start();
						} else {
							OtherZonePageFragmentActivity_.intent(activity).uid(houseUserInfo.user.uid + "").sex(houseUserInfo.user.sex).start();
						}
					}
				});
				yztvPrivateMsg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (1 == houseUserInfo.user.isfriend) {
							SingleChatActivity_.intent(activity).uid(houseUserInfo.user.uid + "").start();
						} else {

							AddFriendVerifyInfoAct_.intent(activity).uid(houseUserInfo.user.uid + "").start();
						}

					}
				});
				yztvReport.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
                        ReportActivity_.intent(activity).title(activity.getResources().getString(R.string.report)+houseUserInfo.user.nickname).reportedUid(Integer.valueOf(houseUserInfo.user.uid)).start();
					}
				});
				// The manager button is shown only for another user when positionType is 1 or
				// more; the entry to set or cancel live control is added only when it is 2.
				if (!isSelf && positionType >= 1) {
					yztvManager.setVisibility(View.VISIBLE);
				} else {
					yztvManager.setVisibility(View.GONE);
				}

				yztvManager.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ListDialog listDialog = new ListDialog(activity, 1);
						listDialog.setCancelable(false);
						final List<String> list = new ArrayList<>();
						String setManagerText = activity.getString(R.string.set_be_manager);
						String cancelManagerText =activity.getString(R.string.cancel_be_manager);
						String limitSpeak =  activity.getString(R.string.limit_speak);
						String LimitSpeaked =  activity.getString(R.string.limit_speak_ed);
						String cancelText = activity.getString(R.string.cancel);
						if(positionType==2){
							if(houseUserInfo.liveControl){
								list.add(cancelManagerText);
								LogUtils.logError("可以取消直播场控");
							}else{
								list.add(setManagerText);
								LogUtils.logError("可以设置直播场控");
							}
						}
						// When the user is already silenced the list shows the "already limited"
						// text, which matches no branch in the click handler, so choosing it only
						// closes the list.
						if(isCancelTalk != false){
							list.add(LimitSpeaked);
						}else {
							list.add(limitSpeak);
						}
						list.add(cancelText);
						OptionListAdapter optionAdapter = new OptionListAdapter(list);
						listDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
								// Items are matched by their displayed text, so two of these
								// string resources with the same value would run the first
								// matching branch.
								String item = list.get(i);
								if (item.equals(setManagerText)) {
									RoomMessageSender.sendUserAction(houseUserInfo.user.uid);
								}else if(item.equals(cancelManagerText)){
									RoomMessageSender.sendUserBlock(houseUserInfo.user.uid);
								}
								else if (item.equals(limitSpeak)) {
									RoomMessageSender.sendPrivateCommand(houseUserInfo.user.uid);
								}
								listDialog.dismiss();
							}
						});
						listDialog.setAdapter(optionAdapter);
						listDialog.show();
						// The card is dismissed after the list dialog is shown, so the list stays
						// up on its own.
						dialog.dismiss();
					}
				});
				// This runs last so that, for the user's own card, it overrides the follow icon
				// and manager visibility set earlier; the buttons are greyed and made unclickable
				// rather than hidden.
				if (UserSession.isCurrentUid(houseUserInfo.user.uid)) {
					yztvPrivateMsg.setClickable(false);
					ViewHelper.setTopDrawable(yztvPrivateMsg, R.mipmap.icon_private_msg_gray);
					yztvPrivateMsg.setTextColor(activity.getResources().getColor(R.color.white_20));
					yztvCare.setClickable(false);
					ViewHelper.setTopDrawable(yztvCare, R.mipmap.icon_care_gray);
					yztvCare.setTextColor(activity.getResources().getColor(R.color.white_20));
					yztvReport.setVisibility(View.INVISIBLE);
					yztvManager.setVisibility(View.GONE);

				}
            }
        }, R.layout.dialog_new_house_info_card, R.style.dialog_enter_animtion_from_top);

		if (customDialog != null) {
			customDialog.setWidth(ScreenUtils.getScreenWidth(activity));
			// Full screen width anchored top-left, together with the top-entering style passed
			// above, makes the card drop in across the top of the screen.
			customDialog.getWindow().setGravity(Gravity.LEFT | Gravity.TOP);
			customDialog.show();
		}
		return customDialog;
	}


}
