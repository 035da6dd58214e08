package com.dravator.luck.picture.lib.entity;

import com.dravator.luck.picture.lib.config.PictureMimeType;

import java.io.Serializable;

/**
 * One picked item: its path (a content uri text as picked), the compressed copy's file path
 * (images, when compression is on) and its mime type.
 */
public class LocalMedia implements Serializable {

    private String path;
    private String compressPath;
    private String cutPath;
    private String mimeType;
    private long duration;
    private int width;
    private int height;

    public LocalMedia(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    /** The file to upload: the compressed copy where there is one, else the picked path. */
    public String getUsefulPath() {
        return compressPath != null && !compressPath.isEmpty() ? compressPath : path;
    }

    /** An image's size in pixels (0 when not known). */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** A video's length in milliseconds (0 when not known). */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    /** Whether a compressed copy was made (then getCompressPath is the file to show). */
    public boolean isCompressed() {
        return compressPath != null;
    }

    /** Whether a cut copy was made (the pick asked for a crop). */
    public boolean isCut() {
        return cutPath != null;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    /** The item's mime type as picked, e.g. "image/jpeg". */
    public String getPictureType() {
        return mimeType;
    }

    /** The item's kind as its callers compare it: PictureMimeType.ofVideo() or ofImage(). */
    public int getMimeType() {
        return mimeType != null && mimeType.startsWith("video") ? PictureMimeType.ofVideo() : PictureMimeType.ofImage();
    }
}
