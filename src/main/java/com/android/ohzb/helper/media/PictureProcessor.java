/*
 * Prepares a picture before it is sent. processPicture reads the EXIF rotation, sets state to 1,
 * and writes a small rotated thumbnail and a downscaled copy into the message temp dir. It then
 * points thumbnailPath and objectPath at the new files. The order matters: createThumbnail reads
 * the original thumbnailPath and saveScaledPicture reads the original objectPath, and each then
 * overwrites its field. Returns false if either decode fails.
 */
package com.android.ohzb.helper.media;

import android.graphics.Bitmap;

import com.android.ohzb.entity.im.chat.core.base.ObjectState;
import com.android.ohzb.helper.BlurImageCache;
import com.android.ohzb.util.AppDirs;
import com.android.ohzb.util.BitmapUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.StringUtils;

import java.io.IOException;

public class PictureProcessor {
	public boolean processPicture(ObjectState objectState) {
		boolean success = true;
		// The rotation is read from the original objectPath before saveScaledPicture replaces it,
		// and MediaSender later sends it with the upload.
		objectState.rotation = BitmapUtils.readExifRotation(objectState.objectPath);
		objectState.state = 1;
		try {
			createThumbnail(objectState);
			saveScaledPicture(objectState);
		} catch (IOException e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}

	private void createThumbnail(ObjectState objectState) throws IOException {
		String thumbnailKey = objectState.thumbnailPath.substring(objectState.thumbnailPath
			.lastIndexOf("/") + 1);
		// The timestamp goes after the whole name, extension included: "pic.jpg" becomes
		// "blur_pic.jpg" followed by the millis. Because every key is new, the cache lookup below
		// normally misses.
		thumbnailKey = "blur_" + thumbnailKey + System.currentTimeMillis();
		String thumbnailPath = AppDirs.getPubFilePath(AppDirs.PubDirType.PUB_DIR_MSG_PIC_TEMP,
				thumbnailKey);
		Bitmap result = BlurImageCache.getInstance().getBitmap(thumbnailPath);
        if (result == null) {
			Bitmap smallMap = BitmapUtils.decodeSampledFile(objectState.thumbnailPath, 80, 80);
			if (smallMap == null) {
				throw new IOException("can not open file: " + objectState.thumbnailPath);
			}

            // The thumbnail is rotated by its own EXIF rotation. The scaled picture is not
            // rotated; its rotation travels in objectState.rotation instead.
            Bitmap bitmapCopy = BitmapUtils.rotateBitmap(smallMap, BitmapUtils
                .readExifRotation
					(objectState.thumbnailPath));
			AppDirs.saveBitmapToPubDir(AppDirs.PubDirType.PUB_DIR_MSG_PIC_TEMP, thumbnailKey,
                                       bitmapCopy,
					100);
			BlurImageCache.getInstance().put(thumbnailPath, bitmapCopy);
        }
		objectState.thumbnailPath = thumbnailPath;
    }

	private void saveScaledPicture(ObjectState objectState) throws IOException {
		//limit picture to max allowed size
		Bitmap smallMap = BitmapUtils.decodeSampledFile(objectState.objectPath, 1080, 1080);
		if (smallMap == null) {
			throw new IOException("can not open file: " + objectState.objectPath);
		}

		String fileName = objectState.objectPath.substring(objectState.objectPath.lastIndexOf
				("/") + 1);
		// Here the extension is always re-appended: "pic.jpg" becomes "pic_<millis>.jpg".
		fileName = StringUtils.removeExtension(fileName) + "_" + System.currentTimeMillis() + "."
				+ StringUtils
				.getExtension(fileName);
		String smallFilePath = AppDirs.saveBitmapToPubDir(AppDirs.PubDirType.PUB_DIR_MSG_PIC_TEMP,
				fileName,
				smallMap, 100);
		LogUtils.logInfo("saveScaledBitmap-->>filePath: " + smallFilePath);
		// objectPath takes the path returned by saveBitmapToPubDir.
		objectState.objectPath = smallFilePath;
	}
}
