/*
 * Stand-in for Umeng share (com.umeng.umsdk:share-core, not served by Maven Central or any registry here):
 * an image to share, from a URL or file path, a bitmap or a drawable resource.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class UMImage extends BaseMediaObject {
    private final Context context;
    public final Object source;

    public UMImage(Context context, String url) {
        this.context = context;
        this.source = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.source = bitmap;
    }

    public UMImage(Context context, int resId) {
        this.context = context;
        this.source = resId;
    }

    /** The image as a bitmap: a bitmap as it is, a resource or local file decoded; null for a web address. */
    public Bitmap asBitmap() {
        if (source instanceof Bitmap) {
            return (Bitmap) source;
        }
        if (source instanceof Integer) {
            return BitmapFactory.decodeResource(context.getResources(), (Integer) source);
        }
        String path = (String) source;
        return path == null || path.startsWith("http") ? null : BitmapFactory.decodeFile(path);
    }
}
