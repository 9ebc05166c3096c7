/*
 * Shows a status-bar notification for a SystemNotificationMsgEntity on the main thread. It first
 * schedules a sound reminder and vibrates, as AppSettings allows, whatever the action type. For
 * action types 1, 2 and 3 it then builds an Intent to YzService with an action and extras, and
 * posts a notification whose tap starts that service. Unlike ChatNotifier, it does not check
 * whether the app is in the foreground, and it takes a PendingIntent request code separate from
 * the notification id.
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
import com.android.ohzb.entity.SystemNotificationMsgEntity;
import com.android.ohzb.helper.AppSettings;
import com.android.ohzb.service.YzService;
import com.android.ohzb.util.DeviceUtils;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class SystemNotifier extends BaseNotifier {

	/**
	 * 显示消息推送通知
	 * @param message
	 */
	public void notifySystemMessage(final SystemNotificationMsgEntity message) {



		new Handler(YzApplication.appContext.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {

					/** 发声音提醒 */
					if (AppSettings.getInstance().isSoundNotify()) {
						scheduleReminder(0);
					}

					if (AppSettings.getInstance().isShakeNotify()) {
						DeviceUtils.vibrate(YzApplication.appContext);
					}

					switch (message.getActionType()){
						case 1:
							// A null msgid skips the notification, because its hashCode is the
							// notification id.
							if (message.getMsgid()!=null) {
								Intent intent = new Intent(YzApplication.appContext, YzService.class);
								intent.setAction("com.yazhai.show.service.NOTICE_GO_ROOM");
								intent.putExtra("extra_roomId",message.getRoomId());
								intent.putExtra("extra_nickname",message.getUserinfo
										().getNickname());
								intent.putExtra("extra_stream_url",message.getStreamUrl());
								// The id is the hash of msgid, so each message gets its own entry.
								// The request code is roomId, so notifications for the same room
								// share one PendingIntent, and FLAG_UPDATE_CURRENT gives it the
								// latest extras.
								showNotification(message.getMsgid().hashCode(),message.getTitle(), message.getContent(), BitmapFactory.decodeResource(YzApplication.appContext.getResources(), R.mipmap.ic_launcher), intent,message.getRoomId());
							}
							break;
						case 2:
							if (message.getMsgid()!=null) {
								// Type 2 carries only the room id.
								Intent intent = new Intent(YzApplication.appContext, YzService.class);
								intent.setAction("com.yazhai.show.service.NOTICE_GO_ZONE");
								intent.putExtra("extra_roomId",message.getRoomId());
								showNotification(message.getMsgid().hashCode(),message.getTitle(), message.getContent(), BitmapFactory.decodeResource(YzApplication.appContext.getResources(), R.mipmap.ic_launcher), intent,message.getRoomId());
							}
							break;
						case 3:
							// Type 3 also needs a url, and the hash of that url becomes the
							// request code.
							if (message.getMsgid()!=null&&message.getUrl()!=null) {
								Intent intent = new Intent(YzApplication.appContext, YzService.class);
								intent.setAction("com.yazhai.show.service.NOTICE_GO_WEB");
								intent.putExtra("extra_web_url",message.getUrl());
								showNotification(message.getMsgid().hashCode(),message.getTitle(), message.getContent(), BitmapFactory.decodeResource(YzApplication.appContext.getResources(), R.mipmap.ic_launcher), intent,message.getUrl().hashCode());

							}
							break;
					}
			}
		});


	}






	/**
	 * 显示Notification。新消息时，需要在通知栏显示通知信息。
	 *
	 * @param ticker 提示内容
	 * @param from   发送通知的对象。包括用户和群组，是从哪里发出新通知的。
	 */

	@TargetApi(11)
	private void showNotification(int id,
								  String from, String ticker, Bitmap largeIcon, Intent intent,int requestCode) {
		if (manager==null){
			manager=(NotificationManager)YzApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		// getService is used, so a tap starts YzService with the intent's action rather than
		// opening an activity.
		PendingIntent pendingIntent = PendingIntent.getService(YzApplication.appContext, requestCode,intent, PendingIntent.FLAG_UPDATE_CURRENT);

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
