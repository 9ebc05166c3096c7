/*
 * Queries the device's external image store for JPEG and PNG files and turns the rows into album
 * or photo lists. Every method runs a ContentResolver query and returns an empty list when there
 * are no rows. Otherwise it walks the cursor from the last row backwards and skips files of about
 * 10 KB or less. getAlbums puts a synthetic recent album first, followed by one entry per bucket.
 * The two photo methods sort by DATE_ADDED, so the backward walk yields the newest photos first.
 */
package com.android.ohzb.helper;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.android.ohzb.YzApplication;
import com.android.ohzb.entity.AlbumEntity;
import com.android.ohzb.entity.photo.PhotoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaStoreQuery {

    public static List<AlbumEntity> getAlbums() {
        List<AlbumEntity> albums = new ArrayList<AlbumEntity>();
        Map<String, AlbumEntity> hashMap = new HashMap<String, AlbumEntity>();
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = new String[]{
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.SIZE};
        // No sort order is passed, so the backward walk follows the provider's default row order.
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?";
        String[] selectionArgs = {"image/jpeg", "image/png"};

        ContentResolver mContentResolver = YzApplication.appContext.getContentResolver();
        Cursor cursor = mContentResolver.query(mImageUri, projection, selection, selectionArgs,
                null);
        // moveToNext only tests that the cursor is non-empty. An empty result returns an empty
        // list with no recent album entry.
        if (null == cursor || !cursor.moveToNext()) {
            if (cursor != null) {
                cursor.close();
            }
            return new ArrayList<AlbumEntity>();
        }

        cursor.moveToLast();
        //第一个元素是最近相册
        AlbumEntity recentAlbum = new AlbumEntity("最近照片", 0,
                cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA)),true);
        // The recent album starts with count 0. Its cover is the last row's path, taken before the
        // size filter, so it can be a file that is later skipped.
        albums.add(recentAlbum);

        do {
            // Files under 10240 bytes are skipped. continue in a do-while still evaluates
            // moveToPrevious, so the walk goes on.
            if (cursor.getInt(cursor
                    .getColumnIndex(MediaStore.Images.Media.SIZE)) < 1024 * 10) {
                continue;
            }
            //最近相册
            recentAlbum.increaseCount();

            //图库
            String albumName = cursor
                    .getString(
                            cursor.
                                    getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
            // Rows A (bucket a, 20 KB), B (b, 5 KB) and C (a, 30 KB) are walked as C, B, A. C
            // gives recent 1 and album a with count 1 and cover C. B is skipped, and A raises both
            // counts to 2.
            if (hashMap.keySet().contains(albumName)) {
                hashMap.get(albumName).increaseCount();
            } else {
                AlbumEntity albumEntity = new AlbumEntity(albumName, 1, cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA)));
                hashMap.put(albumName, albumEntity);
                // Albums are appended in the order their bucket is first met during the backward
                // walk, after the recent entry at index 0.
                albums.add(albumEntity);

            }
        } while (cursor.moveToPrevious());
        cursor.close();
        return albums;
    }

    public static List<PhotoEntity> getPhotos(String albumName) {
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = new String[]{
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DATE_ADDED,
                MediaStore.Images.ImageColumns.SIZE};
        // The parentheses are needed because SQL AND binds tighter than OR. Without them, any PNG
        // from any bucket would match.
        String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ? and ("
                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?)";

        String[] selectionArgs = {albumName, "image/jpeg", "image/png"};
        ContentResolver mContentResolver = YzApplication.appContext.getContentResolver();
        Cursor cursor = mContentResolver.query(mImageUri, projection, selection, selectionArgs,
                MediaStore.Images.ImageColumns.DATE_ADDED);

        if (null == cursor || !cursor.moveToNext()) {
            if (cursor != null) {
                cursor.close();
            }
            return new ArrayList<PhotoEntity>();
        }

        List<PhotoEntity> pictures = new ArrayList<PhotoEntity>();
        cursor.moveToLast();
        do {
            // Here files of 10240 bytes or less are skipped.
            if (cursor.getLong(cursor
                    .getColumnIndex(MediaStore.Images.Media.SIZE)) <= 1024 * 10) {
                continue;
            }

            // Only the original path is filled in, and other PhotoEntity fields keep their
            // defaults.
            PhotoEntity p = new PhotoEntity();
            p.setOriginalPath(cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA)));
            pictures.add(p);
        } while (cursor.moveToPrevious());
        cursor.close();
        return pictures;
    }

    //获取最近照片
    public static List<PhotoEntity> getRecentPhotos() {
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = new String[]{
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DATE_ADDED,
                MediaStore.Images.ImageColumns.SIZE};
        // There is no bucket filter, so this covers JPEG and PNG images from every album.
        String selection =
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?";

        String[] selectionArgs = {"image/jpeg", "image/png"};
        ContentResolver mContentResolver = YzApplication.appContext.getContentResolver();
        Cursor cursor = mContentResolver.query(mImageUri, projection, selection, selectionArgs,
                MediaStore.Images.ImageColumns.DATE_ADDED);

        if (null == cursor || !cursor.moveToNext()) {
            if (cursor != null) {
                cursor.close();
            }
            return new ArrayList<PhotoEntity>();
        }

        List<PhotoEntity> pictures = new ArrayList<PhotoEntity>();
        cursor.moveToLast();
        // The same newest-first walk and size filter as getPhotos are used.
        do {
            if (cursor.getLong(cursor
                    .getColumnIndex(MediaStore.Images.Media.SIZE)) <= 1024 * 10) {
                continue;
            }

            PhotoEntity p = new PhotoEntity();
            p.setOriginalPath(cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA)));
            pictures.add(p);
        } while (cursor.moveToPrevious());
        cursor.close();
        return pictures;
    }
}
