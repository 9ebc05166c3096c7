/*
 * Small file helpers: existence and delete checks, reading a file as UTF-8 text, downloading a URL
 * into a file with progress callbacks, and opening a file in another app by its MIME type.
 * Downloads share one lazily created OkHttpClient and run synchronously, so downloadFile must be
 * called off the main thread, and the listener is called on that same thread. Every failure is
 * logged and reported as null, false or onError rather than thrown.
 */
package com.android.ohzb.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写、下载与打开
 */
public class FileUtil {

    /**
     * Progress and result of downloadFile, reported on the downloading thread.
     */
    public interface DownloadListener {
        /**
         * @param total   content length in bytes, or -1 when the server does not send it
         * @param current bytes written so far
         */
        void onProgress(long total, long current);

        /**
         * Called once on any failure, after the partial file has been deleted; onFinished is then
         * never called.
         */
        void onError();

        void onFinished();
    }

    /**
     * Created on the first download and reused for every later one.
     */
    private static OkHttpClient client;

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Deletes the file at the path; true only if a file was there and is now gone.
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // A missing file gives false, as does a delete that the system refuses.
        return file.exists() && file.delete();
    }

    /**
     * Reads the whole file as UTF-8 text, or returns null when it cannot be read.
     */
    public static String readFileAsString(File file) {
        // isFile rejects both missing paths and directories.
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The whole file is held in memory. Bytes that are not valid UTF-8 are replaced, not
            // reported.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtils.logException("read " + file.getAbsolutePath() + " failed", e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Downloads the url into the file, blocking the calling thread. A failed download deletes the
     * partial file and calls onError; a complete one calls onFinished.
     */
    public static void downloadFile(File file, String url, DownloadListener listener) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The result of mkdirs is not checked; if it fails, opening the output stream
                // throws and the error path runs.
                parent.mkdirs();
            }
            Request request = new Request.Builder().url(url).build();
            Response response = getClient().newCall(request).execute();
            if (!response.isSuccessful()) {
                // Responses outside the 2xx range go through the same cleanup and onError path as
                // I/O failures.
                throw new IOException("download failed with HTTP " + response.code());
            }
            // This is -1 when the server sends no length, and it is passed to onProgress
            // unchanged.
            long total = response.body().contentLength();
            in = response.body().byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long current = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                if (listener != null) {
                    // Called once per read, so at most once every 8 KB, on this thread.
                    listener.onProgress(total, current);
                }
            }
            out.flush();
        } catch (IOException | RuntimeException e) {
            LogUtils.logException("download " + url + " failed", e);
            // The stream is closed before the delete so the file is not held open. The finally
            // block closes it again, which closeQuietly tolerates.
            closeQuietly(out);
            file.delete();
            if (listener != null) {
                listener.onError();
            }
            return;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        // Runs after the finally block, so both streams are already closed when onFinished is
        // called.
        if (listener != null) {
            listener.onFinished();
        }
    }

    /**
     * Opens the file with the app the system picks for its type (an .apk goes to the installer).
     */
    public static void openFile(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), getMimeType(file));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no app can open this type, the failure is only logged.
            LogUtils.logException("no app to open " + file.getAbsolutePath(), e);
        }
    }

    private static String getMimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String extension = dot >= 0 ? name.substring(dot + 1).toLowerCase() : "";
        if ("apk".equals(extension)) {
            // The package archive type is returned explicitly so that .apk files open in the
            // installer.
            return "application/vnd.android.package-archive";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type != null ? type : "*/*";
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
