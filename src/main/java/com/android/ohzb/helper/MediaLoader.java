/*
 * Runs the MediaStoreQuery lookups for albums, one album's photos, or recent photos on a new
 * background thread, and delivers the list back through a callback. Each call creates a Handler on
 * the calling thread, and the worker posts its result to that Handler as Message.obj. The callback
 * therefore runs on the caller's thread, which must have a Looper.
 */
package com.android.ohzb.helper;

import android.os.Handler;
import android.os.Message;

import com.android.ohzb.entity.AlbumEntity;
import com.android.ohzb.entity.photo.PhotoEntity;

import java.util.List;

/**
 * 媒体资源加载器
 */
public class MediaLoader {

    public interface AlbumListCallback {
        public void onAlbumsLoaded(List<AlbumEntity> albums);
    }

    public interface PhotoListCallback {
        public void onPhotosLoaded(List<PhotoEntity> photos);
    }

    //异步加载所有图库
    public static void loadAlbums(final AlbumListCallback callback) {
        // Handler() with no argument binds to the calling thread's Looper and throws if that
        // thread has none, such as a plain worker thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                List<AlbumEntity> albums = (List<AlbumEntity>) msg.obj;
                callback.onAlbumsLoaded(albums);
            }
        };
        // Each call starts its own thread with no way to cancel it, so the callback still fires
        // after the caller has gone away.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                //媒体contentProvider访问相对耗时
                List<AlbumEntity> albums = MediaStoreQuery.getAlbums();
                // obtainMessage takes a pooled Message that already targets this handler, so
                // sendMessage delivers it to handleMessage above.
                Message msg = handler.obtainMessage();
                msg.obj = albums;
                handler.sendMessage(msg);
            }
        });
        thread.start();
    }

    //异步加载图片列表
    public static void loadPhotos(final String albumName, final MediaLoader.PhotoListCallback callback) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                List<PhotoEntity> pictures = (List<PhotoEntity>) msg.obj;
                callback.onPhotosLoaded(pictures);
            }
        };

        // Same pattern as loadAlbums, with the album name captured for the query on the worker
        // thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                //媒体contentProvider访问相对耗时
                List<PhotoEntity> pictures = MediaStoreQuery.getPhotos(albumName);
                Message msg = handler.obtainMessage();
                msg.obj = pictures;
                handler.sendMessage(msg);
            }
        });
        thread.start();
    }

    //加载最近图片列表
    public static void loadRecentPhotos(final MediaLoader.PhotoListCallback callback) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                List<PhotoEntity> pictures = (List<PhotoEntity>) msg.obj;
                callback.onPhotosLoaded(pictures);
            }
        };

        // Same pattern, querying recent photos across all albums.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                //媒体contentProvider访问相对耗时
                List<PhotoEntity> pictures = MediaStoreQuery.getRecentPhotos();
                Message msg = handler.obtainMessage();
                msg.obj = pictures;
                handler.sendMessage(msg);
            }
        });
        thread.start();
    }
}
