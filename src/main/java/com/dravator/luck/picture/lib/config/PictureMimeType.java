package com.dravator.luck.picture.lib.config;

/**
 * Media kinds the picker is opened for, and the content-uri test of a picked path.
 */
public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    /** Audio, which the picker is never opened for. */
    public static int ofAudio() {
        return 3;
    }

    /** An item's kind from its mime type: ofVideo(), ofAudio() or ofImage(). */
    public static int isPictureType(String mimeType) {
        if (mimeType != null && mimeType.startsWith("video")) {
            return ofVideo();
        }
        return mimeType != null && mimeType.startsWith("audio") ? ofAudio() : ofImage();
    }

    /** The mime type of MP4 videos, for narrowing a video pick. */
    public static String ofMP4() {
        return "video/mp4";
    }

    /** True for a "content://" uri text (the picker hands back content uris, not file paths). */
    public static boolean isContent(String path) {
        return path != null && path.startsWith("content://");
    }
}
