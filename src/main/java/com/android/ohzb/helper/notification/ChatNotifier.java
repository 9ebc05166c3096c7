/*
 * Turns a RecentChat update into user alerts on the main thread. For chat types 0, 10, 14, 20 and
 * 21 with at least one unread message, it may schedule a sound reminder and vibrate, as
 * AppSettings allows. When the app is not in the foreground it also posts a status-bar
 * notification whose tap opens a screen chosen by the type. Other types do nothing.
 * showNotification builds the notification and uses the id as the PendingIntent request code.
 */
package com.android.ohzb.helper.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.entity.yzcontacts.RecentChat;
import com.android.ohzb.helper.AppSettings;
import com.android.ohzb.ui.activity.FriendApplyActivity_;
import com.android.ohzb.ui.activity.SingleChatActivity_;
import com.android.ohzb.ui.activity.YzGfActivity_;
import com.android.ohzb.ui.activity.YzNotificationActivity_;
import com.android.ohzb.util.DeviceUtils;

import org.androidannotations.annotations.EBean;

/**
 * Marked as an AndroidAnnotations singleton bean; ChatNotifierInstance also supplies a single
 * shared instance.
 */
@EBean(scope = EBean.Scope.Singleton)
public class ChatNotifier extends BaseNotifier {

	/**
	 * 显示消息推送通知
	 * @param recentChat
	 */
	public void notifyRecentChat(final RecentChat recentChat) {
		// The work is posted to the main looper, so callers may use any thread, and the alerts run
		// after this method returns.
		new Handler(YzApplication.appContext.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// The type selects the screen that a tap opens and the notification id.
				switch (recentChat.chatType) {
					case 0:
						// A chat with zero unread messages produces no alert.
						if (recentChat.unreadCount >= 1) {
							/** 发声音提醒 */
							if (AppSettings.getInstance().isSoundNotify()) {
								scheduleReminder(0);
							}

							if (AppSettings.getInstance().isShakeNotify()) {
								DeviceUtils.vibrate(YzApplication.appContext);
							}
							/** 在后台，需要启动intent，在通知栏显示 */
							if (!DeviceUtils.isAppForeground(YzApplication.appContext)) {
								Intent intent = SingleChatActivity_.intent(YzApplication.appContext).uid(recentChat.targetId).get();
								// The notification id is targetId parsed as an integer, so each
								// chat has its own entry; a non-numeric targetId throws
								// NumberFormatException. The body text for 3 unread with content
								// "hi" is "[3条]hi", and for 1 unread it is just "hi".
								showNotification(Integer.valueOf(recentChat.targetId), recentChat.title, (recentChat.unreadCount > 1 ? "[" + recentChat.unreadCount + "条]" : "") + recentChat.content, BitmapFactory.decodeResource(YzApplication.appContext.getResources(), R.mipmap.ic_launcher), intent);
							}
						}
						break;

					case 10:
						// Uses the same steps as type 0, except that the notification is posted
						// before the sound and vibration.
						if (recentChat.unreadCount >= 1) {
							/** 在后台，需要启动intent，在通知栏显示 */
							if (!DeviceUtils.isAppForeground(YzApplication.appContext)) {
								Intent intent = new Intent(YzApplication.appContext, FriendApplyActivity_.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
								// Types 10, 14, 20 and 21 all use notification id 1, so a new one
								// replaces whichever of them is showing.
								showNotification(1, recentChat.title, (recentChat.unreadCount > 1 ? "[" + recentChat.unreadCount + "条]" : "") + recentChat.content, BitmapFactory.decodeResource(YzApplication.appContext.getResources(), R.mipmap.ic_launcher), intent);
							}
							/** 发声音提醒 */
							if (AppSettings.getInstance().isSoundNotify()) {
								scheduleReminder(0);
							}

							if (AppSettings.getInstance().isShakeNotify()) {
								DeviceUtils.vibrate(YzApplication.appContext);
							}
						}
						break;
					case 20:
						if (recentChat.unreadCount >= 1) {
							/** 在后台，需要启动intent，在通知栏显示 */
							if (!DeviceUtils.isAppForeground(YzApplication.appContext)) {
								Intent intent = new Intent(YzApplication.appContext, YzNotificationActivity_.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
								showNotification(1, recentChat.title, (recentChat.unreadCount > 1 ? "[" + recentChat.unreadCount + "条]" : "") + recentChat.content, BitmapFactory.decodeResource(YzApplication.appContext.getResources(), R.mipmap.ic_launcher), intent);
							}
							/** 发声音提醒 */
							if (AppSettings.getInstance().isSoundNotify()) {
								scheduleReminder(0);
							}

							if (AppSettings.getInstance().isShakeNotify()) {
								DeviceUtils.vibrate(YzApplication.appContext);
							}
						}
						break;


					case 14:
						if (recentChat.unreadCount >= 1) {
							/** 在后台，需要启动intent，在通知栏显示 */
							if (!DeviceUtils.isAppForeground(YzApplication.appContext)) {
								Intent intent = new Intent(YzApplication.appContext, YzGfActivity_.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
								showNotification(1, recentChat.title, (recentChat.unreadCount > 1 ? "[" + recentChat.unreadCount + "条]" : "") + recentChat.content, BitmapFactory.decodeResource(YzApplication.appContext.getResources(), R.mipmap.ic_launcher), intent);
							}
							/** 发声音提醒 */
							if (AppSettings.getInstance().isSoundNotify()) {
								scheduleReminder(0);
							}

							if (AppSettings.getInstance().isShakeNotify()) {
								DeviceUtils.vibrate(YzApplication.appContext);
							}
						}
						break;

					case 21:

						if (recentChat.unreadCount >= 1) {
							/** 在后台，需要启动intent，在通知栏显示 */
							if (!DeviceUtils.isAppForeground(YzApplication.appContext)) {
								// Opens the chat with the fixed uid "1000" rather than the chat's
								// targetId.
								Intent intent = SingleChatActivity_.intent(YzApplication.appContext).uid("1000").get();
								intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
								showNotification(1, recentChat.title, (recentChat.unreadCount > 1 ? "[" + recentChat.unreadCount + "条]" : "") + recentChat.content, BitmapFactory.decodeResource(YzApplication.appContext.getResources(), R.mipmap.ic_launcher), intent);
							}
							/** 发声音提醒 */
							if (AppSettings.getInstance().isSoundNotify()) {
								scheduleReminder(0);
							}

							if (AppSettings.getInstance().isShakeNotify()) {
								DeviceUtils.vibrate(YzApplication.appContext);
							}
						}

						break;

				}
			}
		});


	}



	/**
	 * 显示Notification。新IM消息时，需要在通知栏显示通知信息。
	 *
	 * @param ticker 提示内容
	 * @param from   发送通知的对象。包括用户和群组，是从哪里发出新通知的。
	 */

	@TargetApi(11)
	private void showNotification(int id,
								  String from, String ticker, Bitmap largeIcon, Intent intent) {
		// The manager is fetched on first use and kept in the base-class field.
		if (manager==null){
			manager=(NotificationManager)YzApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		// The notification id is the request code, so each notification id keeps its own
		// PendingIntent and its own extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(YzApplication.appContext, id,intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// The ticker text is fixed. from goes into the title and the ticker argument, which holds
		// the message text, goes into the body.
		Notification pushNotification =
				new Notification.Builder(YzApplication.appContext)
						.setLargeIcon(largeIcon)
						.setWhen(System.currentTimeMillis())
						.setSmallIcon(R.mipmap.ic_launcher)
						.setTicker("欧皇直播新消息")
						.setContentTitle(from)
						.setContentText(ticker)
						.setContentIntent(pendingIntent)
						.getNotification();
		// 点击后自动取消
		pushNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		// Posting with an id that is already shown replaces that notification.
		manager.notify(id, pushNotification);
	}
}
