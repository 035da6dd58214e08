/*
 * Shrinks the incoming bitmap by scale, then stack-blurs it with a fixed radius, giving Glide the
 * blurred result. The key and the scale together identify the transformation. They feed the disk
 * cache key, equals and hashCode alike, so Glide reuses a cached result only for the same key and
 * scale.
 */
package app.util;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that blurs an image (poster and carousel backgrounds): the bitmap is
 * scaled down by scale, then stack-blurred. The image link is part of the cache key.
 */
public class BlurTransformation extends BitmapTransformation {

    public static final int RADIUS = 25;

    public final String key;
    public final float scale;

    public BlurTransformation(String key, float scale) {
        this.key = key;
        // A scale outside (0, 1] is set to 1, meaning no shrinking: 0.1 stays 0.1, while 1.5 or -2
        // become 1.
        this.scale = scale <= 0 || scale > 1 ? 1f : scale;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Each side is at least 1 pixel: a 5-pixel-wide image at scale 0.1 gives 0, which is
        // raised to 1.
        int width = Math.max(1, (int) (toTransform.getWidth() * scale));
        int height = Math.max(1, (int) (toTransform.getHeight() * scale));
        Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
        // At scale 1 createScaledBitmap can return the source itself. stackBlur is called with its
        // recycle flag set, so blurring a mutable copy keeps the bitmap Glide passed in unchanged.
        Bitmap copy = small == toTransform ? small.copy(Bitmap.Config.ARGB_8888, true) : small;
        return ImageUtils.stackBlur(copy, RADIUS, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Prefix, key and scale are hashed together; key "a.jpg" at scale 0.5 gives
        // "BlurTransformationa.jpg0.5". This must cover the same fields that equals compares.
        messageDigest.update(("BlurTransformation" + key + scale).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        // String.valueOf lets a null key equal another null key (both read "null") without a
        // NullPointerException.
        return o instanceof BlurTransformation && String.valueOf(key).equals(String.valueOf(((BlurTransformation) o).key))
                && scale == ((BlurTransformation) o).scale;
    }

    @Override
    public int hashCode() {
        return ("BlurTransformation" + key + scale).hashCode();
    }
}
