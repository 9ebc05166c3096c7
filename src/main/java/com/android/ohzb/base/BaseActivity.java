/*
 * Base for the app's activities. Each instance joins YzApplication.activityStack in onCreate and
 * leaves it in onDestroy, which is what lets the static finishAll and finishRoomActivity close
 * screens across the app. While UserSession holds a user entity, onStop and onResume track whether
 * the whole app has moved to the background or the foreground, and report each switch once through
 * PacketSenderSingleton. The class keeps one CustomDialog and one lazily built LoadingDialog, and
 * shows or hides fragments by tag. On destroy it dismisses the dialog, unregisters from EventBus
 * and cancels each request added through addRequest.
 */
package com.android.ohzb.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.api.CallHolder;
import com.android.ohzb.helper.LoopBroadcastManager;
import com.android.ohzb.helper.PacketSenderSingleton;
import com.android.ohzb.ui.activity.BaseLiveActivity;
import com.android.ohzb.ui.activity.ShareAndStartLiveActivity_;
import com.android.ohzb.ui.view.CustomDialog;
import com.android.ohzb.ui.view.LoadingDialog;
import com.android.ohzb.util.DeviceUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.PrefUtils;
import com.android.ohzb.util.UserSession;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends FragmentActivity implements Host {
	protected FragmentManager mFragmentManager = null;//fragment的管理类
	protected BaseActivity context;
	private boolean isFinish;

	/**
	 * 重写finish方法，方便在activity finish时进行处理
	 */
	public void finish() {
		// onFinish runs after super.finish but before isFinish is set, so isFinish() still returns
		// false inside an onFinish override.
		super.finish();
		onFinish();
		isFinish = true;
	}

	protected void onFinish() {
	}

	/**
	 * Starts true, so the first onResume with a user entity runs the broadcast check; it turns
	 * false only when onStop finds the app no longer in the foreground.
	 */
	private boolean isForeground = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;// 将当前的Activity暴露给子类使用
		// isDestroy starts true at its declaration and is cleared here, so hasDestroy reports true
		// until onCreate has run and again after onDestroy.
		isDestroy = false;
		isFinish = false;
		YzApplication.activityStack.add(this);
		mFragmentManager = getSupportFragmentManager();

	}

	@Override
	protected void onResume() {
		super.onResume();
		DeviceUtils.onActivityResume(this);
		// Without a user entity in UserSession, neither the broadcast check nor the status report
		// runs.
		if (UserSession.getUserEntity() != null) {
			if (isForeground) {
				// The check reads the value from before this resume, so on a return from the
				// background it is skipped until a later resume.
				getLoopBroadcastNow();
			}
			//做状态通知，自己所在的前台后台
			if (!isForeground) {
				isForeground = DeviceUtils.isAppOnForeground(context);
				if (isForeground) {
					LogUtils.logError("程序已经在前台");
					// isForeground is now true, so this sends false; onStop sends true for the
					// opposite switch. Each switch is sent only once, because both sides first
					// test the stored state.
					PacketSenderSingleton.getInstance(context).sendDriverStatus(!isForeground);
				}
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (UserSession.getUserEntity() != null) {
			if (isForeground) { //当前在前台才需要进行切换判断
				isForeground = DeviceUtils.isAppOnForeground(context);
				if (!isForeground) {
					LogUtils.logError("程序已经在后台");
					PacketSenderSingleton.getInstance(context).sendDriverStatus(!isForeground);
				}
			}
		}
	}

	/**
	 * Declared with a plain View return so the generated activity classes, which implement
	 * HasViews, compile against the generic Activity.findViewById.
	 */
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	public boolean isFinish() {
		return isFinish;
	}

	public void startActivity(Class<? extends Activity> clazz) {
		startActivity(new Intent(this, clazz));
	}
	@Override
	protected void onPause() {
		super.onPause();
		DeviceUtils.onActivityPause(this);
	}

	/**
	 * 退出所有activity页面
	 */
	public static void finishAll() {
		LogUtils.logError("退出所有Activity堆栈：" + YzApplication.activityStack.size());
		for (Activity activity : YzApplication.activityStack) {
			activity.finish();
		}
	}

	/**
	 * 退出所有直播间页面
	 */
	public static void finishRoomActivity() {
		for (Activity activity : YzApplication.activityStack) {
			if (activity instanceof BaseLiveActivity) {
				activity.finish();
			}
		}
	}

	/**
	 * 不显示标题栏
	 *
	 * @param statusBarResource
	 */
	protected void setTranslucentSystemBar(int statusBarResource) {
		// requestWindowFeature must be called before the content view is set, so call this before
		// setContentView.
		requestWindowFeature(1);
	}

	/**
	 * 获取页面布局内容的根布局
	 */
	public View getContentView() {
		// Goes two levels into the decor view, taking the first child each time; each level is
		// cast to ViewGroup, so a non-group at the first level throws ClassCastException.
		return ((ViewGroup) ((ViewGroup) getWindow().getDecorView()).getChildAt(0)).getChildAt(0);
	}

	private boolean isDestroy = true;

	/**
	 * Created on the first addRequest; onDestroy cancels each non-null entry.
	 */
	protected List<CallHolder> httpRequests;

	protected void addRequest(CallHolder callHolder) {
		if (httpRequests == null) {
			httpRequests = new ArrayList<CallHolder>();
		}
		httpRequests.add(callHolder);
	}

	protected int getStatusBarColorResource() {
		return R.color.transparent;
	}

	/**
	 * 有按钮等待圈存在的等待框
	 */
	protected LoadingDialog btnDialog; // 按钮风格的等待框

	private void initDialog() {

		// Built with context, which is set in onCreate, so showBtnLoading must not run before
		// onCreate.
		btnDialog = new LoadingDialog(context); // 按钮风格的等待框
	}

	public void showBtnLoading(TextView textView) {
		if (btnDialog == null) {
			initDialog();
		}
		btnDialog.showLoadingFor(textView);
	}

	public void titleBarClick(int clickId) {

	}

	public CustomDialog dialog;


	public void dismissCustomDialog() {
		if (!isFinishing() && this.dialog != null) {
			this.dialog.dismiss();
		}
	}

	/**
	 * Only one CustomDialog is tracked: a new one dismisses the previous one before showing, and
	 * nothing happens while the activity is finishing.
	 */
	public void showDialog(CustomDialog dialog) {
		if (!isFinishing()) {
			if (this.dialog != null) {
				this.dialog.dismiss();
			}
			this.dialog = dialog;
			dialog.show();
		}
	}

	public void dismissBtnDialog() {
		if (btnDialog != null) {
			try {

				// Any exception from checking or dismissing the loading dialog is swallowed.
				if (btnDialog.isShowing()) {
					btnDialog.dismiss();
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 动态展示Fragment
	 */
	public void showFragment(Fragment fragment, int viewId) {
		if (isFinishing()) {
			return;
		}
		if (fragment.isAdded()) {
			mFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
		} else {
			// The tag is the class's toString, that is "class " followed by the full class name,
			// so two fragments of the same class share a tag. commitAllowingStateLoss lets this
			// run after onSaveInstanceState without throwing.
			mFragmentManager.beginTransaction().add(viewId, fragment, fragment.getClass().toString())
					.commitAllowingStateLoss();
		}
	}

	/**
	 * 动态隐藏Fragment
	 */
	public void hideFragment(Fragment targetFragment) {
		if (targetFragment.isAdded() && !isFinishing()) {
			mFragmentManager.beginTransaction().hide(targetFragment).commitAllowingStateLoss();
		}
	}

	public boolean isDestroy() {
		return isDestroy;
	}

	public void post(Object message) {
		EventBus.getDefault().post(message);
	}

	public void registerEventBus() {

		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	public void unregisterEventBus() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestroy = true;
		dismissCustomDialog();
		YzApplication.activityStack.remove(this);
		unregisterEventBus();
		// Only requests registered through addRequest are cancelled here; null entries are
		// skipped.
		if (httpRequests != null) {
			for (int i = 0; i < httpRequests.size(); i++) {
				if (httpRequests.get(i) != null) {
					httpRequests.get(i).cancel();
				}
			}
		}
	}

	@Override
	public boolean hasDestroy() {
		return isDestroy();
	}

	@Override
	public int getHostType() {
		// BaseFragment returns 2 for the same method.
		return 1;
	}

	protected void goToOpenLive() {
		ShareAndStartLiveActivity_.intent(this).start();
	}

	protected String getResString(int resId) {
		return getResources().getString(resId);
	}

	protected int getResColor(int resId) {
		return getResources().getColor(resId);
	}

	/**
	 * 定时获取广播
	 */
	private void getLoopBroadcast() {
		LoopBroadcastManager.getInstance().stopBroadcast();
	}

	/**
	 * Uses the in-memory last broadcast time, falling back to the value saved under
	 * lastgetBroadcastTime when that is 0. If more than 1800 * 1000 ms (30 minutes) have passed,
	 * it calls getLoopBroadcast and returns true. For example, a time 31 minutes ago gives
	 * 1,860,000 > 1,800,000 and triggers it.
	 */
	private boolean getLoopBroadcastNow() {
		boolean validate = false;
		long lastData = LoopBroadcastManager.getInstance().getLastBroadcastTime();
		if (lastData == 0) { //为0时读取本地保存的时间
			lastData = PrefUtils.getLong2("lastgetBroadcastTime");
		}
		if (System.currentTimeMillis() - lastData > 1800 * 1000) {  //超过30分钟
			getLoopBroadcast();
			validate = true;
		}
		return validate;
	}


}
