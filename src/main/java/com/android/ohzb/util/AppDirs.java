/*
 * Maps each PubDirType to a subdirectory of the app's external files directory, falling back to
 * the internal files directory when external storage is not available, and creates that
 * subdirectory on first request. The path, load and save helpers all resolve through getPubDir, so
 * every call builds its paths from the root afresh.
 */
package com.android.ohzb.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.ohzb.YzApplication;

import java.io.File;

/**
 * 应用的公共文件目录：每种用途一个子目录，位于应用的外部文件目录下（不可用时在内部文件目录下）
 */
public class AppDirs {

    public enum PubDirType {
        PUB_DIR_TYPE_PIC_TEMP("pic_temp"),
        PUB_DIR_TYPE_HOT_DATA("hot_data"),
        PUB_DIR_TYPE_AD("ad"),
        PUB_DIR_MSG_PIC("msg_pic"),
        PUB_DIR_MSG_PIC_TEMP("msg_pic_temp"),
        PUB_DIR_MSG_AUDIO_TEMP("msg_audio_temp"),
        PUB_DIR_GAME_APK("game_apk"),
        PUB_SHAPE_WORD("shape_word");

        /**
         * Subdirectory name under the root; for example, "ad" gives root/ad.
         */
        private final String dirName;

        PubDirType(String dirName) {
            this.dirName = dirName;
        }
    }

    /**
     * Absolute path of the type's directory, without a trailing slash; the directory is created
     * if missing.
     */
    public static String getPubDir(PubDirType type) {
        File dir = new File(getRootDir(), type.dirName);
        // A failed mkdirs is only logged; the path is still returned, so later file access in it
        // can fail.
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtils.logError("cannot create " + dir.getAbsolutePath());
        }
        return dir.getAbsolutePath();
    }

    /**
     * Path of the named file in the type's directory; the file need not exist.
     */
    public static String getPubFilePath(PubDirType type, String fileName) {
        return getPubDir(type) + "/" + fileName;
    }

    /**
     * Decodes the named file of the type's directory, or returns null if it is missing or not an
     * image.
     */
    public static Bitmap loadPubBitmap(PubDirType type, String fileName) {
        File file = new File(getPubFilePath(type, fileName));
        // Also false for a directory, so a folder with that name gives null.
        if (!file.isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * Saves the bitmap as JPEG at the quality under the name in the type's directory.
     *
     * @return the saved file's path, or null when it could not be written
     */
    public static String saveBitmapToPubDir(PubDirType type, String fileName, Bitmap bitmap,
            int quality) {
        String dir = getPubDir(type);
        // The returned path is built the same way as in getPubFilePath.
        if (BitmapUtils.saveBitmap(Bitmap.CompressFormat.JPEG, bitmap, fileName, dir, quality)) {
            return dir + "/" + fileName;
        }
        return null;
    }

    private static File getRootDir() {
        File root = YzApplication.appContext.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable.
        if (root == null) {
            root = YzApplication.appContext.getFilesDir();
        }
        return root;
    }
}
