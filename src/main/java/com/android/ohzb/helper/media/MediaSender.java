/*
 * Uploads picture and voice files for outgoing messages on two single-thread executors, so uploads
 * of each kind run one at a time in the order they were submitted. start must be called before any
 * send: it creates the pools and sets running. Sends made while not running are dropped without
 * any callback. Picture uploads report through UploadCallback and voice uploads through an inline
 * callback; in both, server code 1 leads to onUploaded with the returned key and any other code
 * leads to onError. stop clears running, shuts down the picture pool and cancels the last picture
 * task.
 */
package com.android.ohzb.helper.media;

import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.RequestCallback;
import com.android.ohzb.entity.im.chat.core.base.ObjectState;
import com.android.ohzb.entity.netbean.AudioBean;
import com.android.ohzb.entity.netbean.UploadImgEntity;
import com.android.ohzb.util.HashUtil;
import com.android.ohzb.util.LogUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MediaSender {
	/**
	 * Declared volatile so that a stop on one thread is seen by sendPicture and sendVoice running
	 * on another.
	 */
	private volatile boolean running = false;
	/**
	 * Holds only the most recently submitted picture task. Earlier queued tasks are ended by
	 * shutdownNow in stop.
	 */
	private Future uploadTask;

	private ExecutorService uploadPool;
	private ExecutorService voicePool;

	private static MediaSender instance;

	private MediaSender() {
	}

	public static MediaSender getInstance() {
		if (instance == null) {
			synchronized (MediaSender.class) {
				if (instance == null) {
					instance = new MediaSender();
				}
			}
		}
		return instance;
	}

	/**
	 * Each call replaces both pools with new executors.
	 */
	public void start() {
		running = true;
		uploadPool = Executors.newSingleThreadExecutor();
		voicePool = Executors.newSingleThreadExecutor();
	}

	public void stop() {
		running = false;
		// Any exception from shutdown or cancel is printed and then swallowed.
		try {
			uploadPool.shutdownNow();
			if (uploadTask != null) {
				uploadTask.cancel(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public void sendPicture(final ObjectState objectState, final SendCallback callback) {
        LogUtils.logInfo("PictureMessageSender sendPicture");
        if (running) {
			// onStart runs on the upload thread just before the request, not on the caller's
			// thread.
			uploadTask = uploadPool.submit(new Runnable() {
                @Override
                public void run() {
					LogUtils.logInfo("============上传图片thread=============" + Thread.currentThread()
						.getName());
                    callback.onStart();
                    // UploadCallback's constructor hashes the file at objectPath here, on the
                    // upload thread, before the request is made.
                    ApiRequests.uploadImage(objectState.objectPath, objectState.rotation, new UploadCallback(objectState, callback));
                }
            });
        }
    }

	public void sendVoice(final ObjectState objectState, final SendCallback callback) {
		if (running) {
			voicePool.submit(new Runnable() {
				@Override
				public void run() {
					callback.onStart();
					ApiRequests.uploadVoice(objectState.objectPath, new RequestCallback<AudioBean>() {
						@Override
						public void onSuccess(AudioBean audioBean) {
							handleVoiceResponse(audioBean);
						}

						public void handleVoiceResponse(AudioBean audioBean
						) {
							// Code 1 counts as success. Both the success and failure results reach
							// the caller only when callback is non-null.
							if (audioBean.code == 1) {
								if (callback != null) {
									callback.onUploaded(audioBean.getVoicekey());
								}
							} else {
								if (callback != null) {
									LogUtils.logInfo("upload voice fail-->>" + audioBean.code);
									callback.onError();
								}
							}
						}

						@Override
						public void onFailure(Exception e) {
							LogUtils.logInfo("upload voice fail-->>" + e.toString());
							if (callback != null) {
								callback.onError();
							}
						}
					});
				}
			});
		}
	}

	/**
	 * Passes progress, success and failure of one picture upload on to a SendCallback. Unlike the
	 * voice path, it calls callback without a null check.
	 */
	private class UploadCallback extends RequestCallback<UploadImgEntity> {
		private String md5 = "";
		private SendCallback callback;

		@Override
		public void onSuccess(UploadImgEntity imgEntity) {
			handleResult(imgEntity);
		}

		public UploadCallback(ObjectState objectState, SendCallback callback) {
			// The MD5 of the file being uploaded; handleResult only logs it.
			this.md5 = HashUtil.getMd5(new File(objectState.objectPath));
			this.callback = callback;
		}

		public void handleResult(UploadImgEntity imgEntity) {
			if (imgEntity.code == 1) {
				LogUtils.logInfo("md5-->>" + md5);
				callback.onUploaded(imgEntity.getImgkey());
			}else{
				LogUtils.logInfo("上传图片失败--》》code = " + imgEntity.code);
				// A non-success code is routed to onFailure with null, so both kinds of failure
				// end in a single onError.
				onFailure(null);
			}
		}

		@Override
		public void onFailure(Exception e) {
			if (e !=null ){
				LogUtils.logInfo("上传图片失败--》》e = " + e.toString());
			}
			callback.onError();
		}

		@Override
		public void onProgress(long current, long total, boolean done) {
			// The done flag is dropped; only the byte counts are passed on.
			callback.onProgress2(current, total);
		}
	}

	public interface SendCallback{
		void onStart();

		void onProgress2(long current, long total);

		void onUploaded(String objectKey);

		void onError();
	}

	/**
	 * A no-op base, so callers override only the events they need.
	 */
	public static abstract class SendCallbackAdapter implements SendCallback {
		@Override
		public void onStart() {
		}

		@Override
		public void onProgress2(long current, long total) {

		}

		@Override
		public void onUploaded(String objectKey) {

		}

		@Override
		public void onError() {

		}
	}
}
