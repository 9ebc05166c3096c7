/*
 * Uploads group picture messages in the background. uploadPic queues a task on a pool of three
 * threads. The task first compresses the original image into the message-picture directory when no
 * upload path exists yet, then sends the file through ApiRequests.uploadImage. Progress is
 * reported by changing the GroupMsgPic's state and percent and passing that same object to the
 * listener after each change. State 0 marks the start, 1 marks progress, 3 marks a successful
 * response, and 2 is set on every failure path. A synchronized counter keeps file names made in
 * the same millisecond apart.
 */
package com.android.ohzb.helper;

import android.graphics.Bitmap;

import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.RequestCallback;
import com.android.ohzb.entity.group.GroupMsgPic;
import com.android.ohzb.entity.netbean.UploadImgEntity;
import com.android.ohzb.util.AppDirs;
import com.android.ohzb.util.BitmapUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.StringUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 类描述 : 图片上传器
 */
public class PicUploadManager {

    public interface PicMsgListener {
        void picMsgStateChange(GroupMsgPic msg);
    }

    /**
     * Created on demand and replaced by ensureExecutor once it has been shut down.
     */
    private ExecutorService executor;

    private static PicUploadManager instance;

    private int sequence = 0;

    public static PicUploadManager getInstance() {
        if (instance == null) {
            instance = new PicUploadManager();
        }
        return instance;
    }

    /**
     * 上传一个图片消息
     */
    public void uploadPic(final GroupMsgPic pic, final PicMsgListener listener) {
        // The executor is checked before every submission, so a shut-down pool is replaced instead
        // of refusing the task.
        ensureExecutor();
        executor.execute(new PicUploadTask(pic, listener));//执行上传
    }

    private void ensureExecutor() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(3);
        }
    }

    // 由于同一毫秒内获得的时间可能相同，所以导致生成文件名称相同会进行覆盖掉。
    private synchronized int nextSequence() {
        // Synchronized because up to three pool threads may name files at once. The post-increment
        // returns the old value, so successive calls yield 0, 1, 2.
        return sequence++;
    }

    /**
     * 压缩并保存图片，返回上传用的文件路径，失败时返回null
     */
    private String saveCompressedPic(String picPath) {
        // The name is the millisecond time with the sequence appended as text, e.g. 1000 and 7
        // give "10007".
        String fileName = "" + System.currentTimeMillis() + nextSequence();
        String picDir = AppDirs.getPubDir(AppDirs.PubDirType.PUB_DIR_MSG_PIC);//图片目录

        // Decoded with 720 and 1280 as the size arguments, then saved as JPEG at quality 100. A
        // failed save returns null, which run treats as a failed upload.
        Bitmap bitmap = BitmapUtils.decodeSampledFile(picPath, 720, 1280);
        boolean saved = BitmapUtils.saveBitmap(
                Bitmap.CompressFormat.JPEG, bitmap, fileName, picDir, 100);
        if (saved) {
            return AppDirs.getPubFilePath(AppDirs.PubDirType.PUB_DIR_MSG_PIC, fileName);
        }
        return null;
    }

    private class PicUploadTask implements Runnable {

        public PicUploadTask(GroupMsgPic pic, PicMsgListener listener) {
            this.pic = pic;
            this.listener = listener;
        }

        private GroupMsgPic pic;
        private PicMsgListener listener;

        /**
         * Runs on a pool thread, so the listener is first called off the caller's thread. An
         * uploadPath that is already set is reused as is, so a second upload of the same message
         * skips compression.
         */
        @Override
        public void run() {
            //没有上传路径时，先从orgPath压缩生成uploadPath
            if (pic.uploadPath == null)
                pic.uploadPath = saveCompressedPic(pic.orgPath);
            //路径为空的话，上传失败
            if (StringUtils.isBlank((CharSequence) pic.uploadPath)) {
                // There is no file to send, so the task ends in state 2 without contacting the
                // server.
                pic.state = 2;
                LogUtils.logDebug("没有找到要上传的文件：uploadpath==null");
                listener.picMsgStateChange(pic);
                return;
            }
            // State 0 is reported before the request starts, so the listener sees a start even
            // when the upload then fails.
            pic.state = 0;
            listener.picMsgStateChange(pic);

            ApiRequests.uploadImage(pic.uploadPath, 0, new RequestCallback() {
                @Override
                public void onFailure(Exception e) {
                    pic.state = 2;
                    listener.picMsgStateChange(pic);
                }

                @Override
                public void onSuccess(Object obj) {
                    // The result is cast to UploadImgEntity, so onSuccess must receive that type.
                    handleUploadResult((UploadImgEntity) obj);
                }

                @Override
                public void onProgress(long currentBytes, long totalBytes, boolean isUploading) {
                    pic.state = 1;
                    // Long integer arithmetic: 512 of 2048 bytes gives 25; a totalBytes of zero
                    // would throw ArithmeticException.
                    pic.percent = (int) (currentBytes * 100 / totalBytes);
                    listener.picMsgStateChange(pic);
                }

                public void handleUploadResult(UploadImgEntity resultBean) {
                    // Only a response whose httpRequestSuccess() is true ends in state 3; a
                    // completed transfer with an unsuccessful result still ends in state 2.
                    if (resultBean.httpRequestSuccess()) {
                        pic.state = 3;
                    } else {
                        pic.state = 2;
                    }
                    listener.picMsgStateChange(pic);
                }

            });
        }

    }

}
