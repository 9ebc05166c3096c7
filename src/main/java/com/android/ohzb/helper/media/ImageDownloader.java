/*
 * Fetches message thumbnails and voice files off the UI thread and reports the results through
 * LoadListener. downloadThumbnail builds a blur_ target path and a timestamped final path from the
 * object's path, then hands the thumbnail source to ApiRequests.uploadFile on a cached pool.
 * ThumbnailDownloadCallback decodes the returned file, caches it in BlurImageCache, re-saves it to
 * the temp dir and updates the ObjectState. downloadObject fetches a voice file to objectPath, and
 * VoiceDownloadCallback reports finish or error. pendingKeys, keyed by imgkey, is shared by the
 * request methods and the thumbnail callback so that a key already in flight is not requested
 * again.
 */
package com.android.ohzb.helper.media;

import android.graphics.Bitmap;

import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.RequestCallback;
import com.android.ohzb.entity.im.chat.core.base.ObjectState;
import com.android.ohzb.helper.BlurImageCache;
import com.android.ohzb.util.AppDirs;
import com.android.ohzb.util.BitmapUtils;
import com.android.ohzb.util.FileUtil;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.UiUtils;

import io.netty.util.internal.ConcurrentSet;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageDownloader {
	private ExecutorService thumbnailPool;
	private ExecutorService downloadPool;

	/**
	 * Holds the image keys that have a thumbnail request in flight. downloadThumbnail adds a key,
	 * and ThumbnailDownloadCallback removes it on both success and failure, so the key can be
	 * requested again after either outcome.
	 */
	private Set<String> pendingKeys;

	private static ImageDownloader instance;

	private ImageDownloader() {
		thumbnailPool = Executors.newCachedThreadPool();
		downloadPool = Executors.newCachedThreadPool();
		pendingKeys = new ConcurrentSet<>();
	}

	/**
	 * Creates the shared instance lazily, so every caller uses the same two pools and the same
	 * pendingKeys set.
	 */
	public static ImageDownloader getInstance() {
		if (instance == null) {
			synchronized (ImageDownloader.class) {
				instance = new ImageDownloader();
			}
		}
		return instance;
	}


    /**
     * Returns without doing anything when objectState.imgkey is already pending. Example:
     * objectPath "a/b/pic.jpg" gives a blurred target "blur_pic.jpg" and a final name such as
     * "pic_<millis>.jpg" in the message temp dir, assuming removeExtension and getExtension split
     * it into "pic" and "jpg".
     */
    public void downloadThumbnail(final ObjectState objectState, final LoadListener listener){
        if (!pendingKeys.contains(objectState.imgkey)) {
            pendingKeys.add(objectState.imgkey);

            thumbnailPool.submit(new Runnable() {
                @Override
                public void run() {
                    String objectPath = objectState.objectPath;
                    // When the path has no slash, no request is made and no callback is created,
                    // so the key stays in pendingKeys.
                    if (objectPath.contains("/")) {
                        String objectName = objectPath.substring(objectPath.lastIndexOf
								("/") + 1);
                        String smallPicPath = AppDirs.getPubFilePath(AppDirs.PubDirType
                                .PUB_DIR_MSG_PIC_TEMP, "blur_" + objectName);

                        // The current time is appended so that repeated downloads of the same
                        // object get distinct file names. Names with no dot end up with no
                        // extension.
                        String fileName = objectName;
                        if (fileName.contains(".")) {
                            fileName = StringUtils.removeExtension(fileName) + "_" + System
                                    .currentTimeMillis() + "." + StringUtils.getExtension(fileName);
                        }else{
                            fileName = StringUtils.removeExtension(fileName) + "_" + System
                                    .currentTimeMillis();
                        }
                        final String filePath = AppDirs.getPubFilePath(AppDirs.PubDirType
                                .PUB_DIR_MSG_PIC_TEMP, fileName);

						LogUtils.logInfo("receivePicture-->>smallPicPath:" + smallPicPath
								+ ", bigPicPath:" +
                                objectPath);
                        // thumbnailPath is the source and smallPicPath is the local target. The
                        // callback gets filePath, which becomes the stored thumbnail key after the
                        // image is re-encoded.
                        ApiRequests.uploadFile(objectState.thumbnailPath, smallPicPath,
								new ThumbnailDownloadCallback(objectState, filePath, listener));
                    }
                }
            });
        }
    }

	/**
	 * Only checks pendingKeys and never adds to it, so the only thing that blocks this call is a
	 * thumbnail request in flight for the same key.
	 */
	public void downloadObject(final ObjectState objectState, final LoadListener listener){
		if (!pendingKeys.contains(objectState.imgkey)) {
			downloadPool.submit(new Runnable() {
				@Override
				public void run() {
					// The remote address comes from UiUtils.getVoiceUrl(imgkey), and the local
					// target is objectState.objectPath.
					ApiRequests
							.uploadFile(UiUtils.getVoiceUrl(objectState.imgkey), objectState
									.objectPath, new VoiceDownloadCallback(listener));
				}
			});
		}
	}

    /**
     * Thumbnail requests report through onLoaded, object requests through onFinished, and both
     * report failures through onError.
     */
    public interface LoadListener{
        public void onLoaded(ObjectState objectState);

		public void onFinished();

		public void onError();
    }


	/**
	 * Holds the ObjectState to update, the final path for the re-encoded thumbnail, and the
	 * listener, which may be null.
	 */
	private class ThumbnailDownloadCallback extends RequestCallback<File> {
		private ObjectState state;
		private String path;
        private LoadListener listener;

		public ThumbnailDownloadCallback(ObjectState objectState, String path, LoadListener
				listener) {
			this.state = objectState;
			this.path = path;
            this.listener = listener;
		}

		@Override
		public void onSuccess(File file) {
			handleThumbnail(file);
		}

		/**
		 * If BlurImageCache already has a bitmap under the received file's absolute path, that
		 * bitmap is used and the state keeps that path. Otherwise the file is decoded and sampled
		 * toward 80x80, cached under the received path, and saved under the file name taken from
		 * path. The received file is then deleted and the state points at path.
		 */
		public void handleThumbnail(File file) {
			LogUtils.logInfo("下载小图成功...");
			// Only the last path segment is kept, because saveBitmapToPubDir takes the directory
			// type and the file name separately.
			String fileName = path.substring(path.lastIndexOf("/") + 1);
			String thumbnailkey = file.getAbsolutePath();
			Bitmap result = BlurImageCache.getInstance().getBitmap(file.getAbsolutePath());
			if (result == null) {
                LogUtils.logInfo("result-->>" + file.getAbsolutePath());
				result = BitmapUtils.decodeSampledFile(thumbnailkey, 80, 80);
				BlurImageCache.getInstance().put(thumbnailkey, result);
				AppDirs.saveBitmapToPubDir(AppDirs.PubDirType.PUB_DIR_MSG_PIC_TEMP, fileName,
                        result, 100);
				// From here on, the state receives the path of the re-encoded copy, since the
				// received file is deleted on the next line.
				thumbnailkey = path;
				boolean result_delete = FileUtil.deleteFile(file.getAbsolutePath());
				if (result_delete) {
					LogUtils.logInfo("=====================删掉了小图的原图=============================");
				}
			}

			// A failed decode leaves result null. In that case the state is not changed and
			// onLoaded is not called, but the key is still released below.
			if (result != null) {
				LogUtils.logInfo("bitmap != null");
                LogUtils.logInfo("存入的key-->>" + thumbnailkey);
				state.thumbnailPath = thumbnailkey;
				// 1024 is the value set on a successful load, and PictureLoadCallback writes the
				// same value to the DAO.
				state.state = 1024;
				if (listener != null) {
					listener.onLoaded(state);
                }
			}
			// The key is released on every success path, so the same key can be requested again
			// later.
			pendingKeys.remove(state.imgkey);
		}

		@Override
		public void onFailure(Exception e) {
            if (listener != null) {
				// The state is set to 2048 only when a listener is present. The key is released in
				// either case.
				state.state = 2048;
                listener.onError();
            }
			pendingKeys.remove(state.imgkey);
		}
	}

	private class VoiceDownloadCallback extends RequestCallback<File> {

		private LoadListener listener;
		public VoiceDownloadCallback(LoadListener listener) {
			this.listener = listener;
		}

		@Override
		public void onSuccess(File file) {
			handleVoiceFile(file);
		}

		/**
		 * A success callback whose file does not exist is reported as an error. listener is called
		 * without a null check, so this callback needs a non-null listener.
		 */
		public void handleVoiceFile(File file){
			if (file.exists()){
				LogUtils.logInfo("下载 语音成功");
				listener.onFinished();
			}else{
				listener.onError();
			}
		}

		@Override
		public void onFailure(Exception e) {
			listener.onError();
		}
	}
}
