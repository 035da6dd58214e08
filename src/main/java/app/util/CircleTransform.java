/*
 * Glide transformation that circle-crops an image to the requested size through Glide's
 * TransformationUtils. It has no settings, so all instances are interchangeable: equals, hashCode
 * and the disk cache key all come from the fixed ID alone.
 */
package app.util;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that crops an image to a circle (poster avatars).
 */
public class CircleTransform extends BitmapTransformation {

    /**
     * Identity used for caching; changing it makes Glide treat earlier cached circle crops as
     * different results.
     */
    public static final String ID = "app.util.CircleTransform";

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Glide supplies outWidth and outHeight as the target size; the crop is drawn into a
        // bitmap from the pool.
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
