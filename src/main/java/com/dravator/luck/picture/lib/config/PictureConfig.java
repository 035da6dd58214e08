package com.dravator.luck.picture.lib.config;

/**
 * The picker's request codes and selection modes.
 */
public final class PictureConfig {

    /** Pick one item only. */
    public static final int SINGLE = 1;
    /** Request code of a gallery pick. */
    public static final int CHOOSE_REQUEST = 188;
    /** Request code of a camera shot. */
    public static final int REQUEST_CAMERA = 909;
    /** A video item, as PictureMimeType.isPictureType gives it. */
    public static final int TYPE_VIDEO = 2;
}
