/*
 * Glide bitmap transformation that centre-crops the source to the target's aspect ratio and draws
 * it inside a rounded rectangle with its own radius for each corner. The crop size comes from
 * whichever source side limits the target ratio. The radii, given in target pixels, are rescaled
 * to the cropped size, and the result is drawn into a pooled bitmap when one is available.
 */
package image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class RoundedCornerTransformation implements Transformation<Bitmap> {

    public BitmapPool bitmapPool;
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomRightRadius;
    public float bottomLeftRadius;
    public boolean hasTopLeftRadius, hasTopRightRadius, hasBottomRightRadius, hasBottomLeftRadius;

    /**
     * Parameters come in the order top-left, bottom-left, top-right, bottom-right, which differs
     * from the field order. A has-flag is set for each non-zero radius.
     */
    public RoundedCornerTransformation(Context context, float topLeftRadius, float bottomLeftRadius, float topRightRadius, float bottomRightRadius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.topLeftRadius = topLeftRadius;
        if (topLeftRadius != 0) {
            this.hasTopLeftRadius = true;
        }
        this.bottomLeftRadius = bottomLeftRadius;
        if (bottomLeftRadius != 0) {
            this.hasBottomLeftRadius = true;
        }
        this.topRightRadius = topRightRadius;
        if (topRightRadius != 0) {
            this.hasTopRightRadius = true;
        }
        this.bottomRightRadius = bottomRightRadius;
        if (bottomRightRadius != 0) {
            this.hasBottomRightRadius = true;
        }
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int finalWidth, finalHeight;
        // Wide target: the crop keeps the full source width. For a 1000×800 source and a 400×200
        // target the height is 500. For a 1000×400 source, 500 exceeds 400, so the crop becomes
        // 800×400.
        if (outWidth > outHeight) {
            finalWidth = source.getWidth();
            finalHeight = (int) ((float) source.getWidth() * ((float) outHeight / (float) outWidth));
            if (finalHeight > source.getHeight()) {
                finalHeight = source.getHeight();
                finalWidth = (int) ((float) source.getHeight() * ((float) outWidth / (float) outHeight));
            }
        } else if (outWidth < outHeight) {
            // Tall target: the mirror case, which keeps the full source height unless the derived
            // width exceeds the source width.
            finalHeight = source.getHeight();
            finalWidth = (int) ((float) source.getHeight() * ((float) outWidth / (float) outHeight));
            if (finalWidth > source.getWidth()) {
                finalWidth = source.getWidth();
                finalHeight = (int) ((float) source.getWidth() * ((float) outHeight / (float) outWidth));
            }
        } else {
            // A square target uses the shorter source side for both sides, so the crop stays
            // inside the source.
            finalWidth = finalHeight = Math.min(source.getWidth(), source.getHeight());
        }
        // Radii are given in target pixels and scaled by finalHeight/outHeight into locals, so
        // the fields keep their original values across transform calls.
        float scaledTopLeftRadius = topLeftRadius * (finalHeight / (float) outHeight);
        // A radius of 20 with a target height of 200 and a crop height of 500 becomes 20 × 2.5 =
        // 50.
        float scaledBottomLeftRadius = bottomLeftRadius * (finalHeight / (float) outHeight);
        float scaledTopRightRadius = topRightRadius * (finalHeight / (float) outHeight);
        float scaledBottomRightRadius = bottomRightRadius * (finalHeight / (float) outHeight);
        Bitmap bitmap;
        // A reused pooled bitmap of the right size and config is preferred. A new one is allocated
        // only when the pool returns null.
        bitmap = bitmapPool.get(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // These offsets centre the crop. A 1000×400 source cropped to 800×400 gives x = 100 and y
        // = 0, and the shader is shifted left by 100 so source column 100 lands at 0.
        int x = (source.getWidth() - finalWidth) / 2;
        int y = (source.getHeight() - finalHeight) / 2;
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        // addRoundRect reads x/y pairs clockwise from top-left: top-left, top-right, bottom-right,
        // bottom-left.
        float[] radii = new float[]{
                scaledTopLeftRadius, scaledTopLeftRadius,
                scaledTopRightRadius, scaledTopRightRadius,
                scaledBottomRightRadius, scaledBottomRightRadius,
                scaledBottomLeftRadius, scaledBottomLeftRadius};
        Path path = new Path();
        path.addRoundRect(rectF, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return BitmapResource.obtain(bitmap, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
