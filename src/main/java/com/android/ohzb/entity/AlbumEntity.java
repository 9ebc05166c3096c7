/*
 * Holds one photo album entry for a picker: a name, a running image count and the path of its
 * latest image.
 */
package com.android.ohzb.entity;

/**
 * 相册：名称、图片张数和最近一张图片的路径。recent 为 true 的是“最近照片”，它不对应一个图库目录
 */
public class AlbumEntity {
    private String name;
    private int count;
    private String recent;
    private boolean isRecent;

    public AlbumEntity(String name, int count, String recent) {
        this(name, count, recent, false);
    }

    public AlbumEntity(String name, int count, String recent, boolean isRecent) {
        this.name = name;
        this.count = count;
        this.recent = recent;
        this.isRecent = isRecent;
    }

    /**
     * Adds one on each call. Built with count 1 and then called for two more images, the count
     * reads 3.
     */
    public void increaseCount() {
        count++;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getRecent() {
        return recent;
    }

    public boolean isRecent() {
        return isRecent;
    }
}
