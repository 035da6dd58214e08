/*
 * Turns views into bitmaps and post-processes them. It offers a cheap blur by scaling down and
 * back up, JPEG recompression, and saving into the shared gallery through MediaStore. The capture
 * methods draw the view as it stands, so the view must already be laid out, and every save helper
 * ends in saveImage. loadRounded passes image loading to Glide with a center crop and rounded
 * corners.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/**
 * Bitmaps of views (posters), blurring, compressing, saving to the gallery, rounded image loading.
 */
public class ImageUtils {

    public static Bitmap viewToBitmap(View view) {
        // Uses the laid-out size; a view not yet measured has width and height 0 and yields a
        // blank 1x1 bitmap.
        return captureViewSized(view, view.getWidth(), view.getHeight());
    }

    public static Bitmap captureView(View view) {
        return viewToBitmap(view);
    }

    public static Bitmap captureViewSized(View view, int width, int height) {
        // Each side is clamped to 1 because createBitmap rejects zero sizes.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap captureBlurredLayout(View view, int radius) {
        return blurBitmap(captureView(view), radius);
    }

    /** Blurs by shrinking the bitmap by the radius and scaling it back up (filtered). */
    public static Bitmap blurBitmap(Bitmap bitmap, int radius) {
        // A 1000-pixel-wide bitmap with radius 20 shrinks to 50 pixels; a radius of 0 or below is
        // treated as 1, so nothing shrinks.
        int w = Math.max(1, bitmap.getWidth() / Math.max(radius, 1));
        int h = Math.max(1, bitmap.getHeight() / Math.max(radius, 1));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        // Scaling back up with filtering smooths the reduced pixels, which gives the blur.
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    /** JPEG-compresses the bitmap (quality 80) for sharing. */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        byte[] bytes = out.toByteArray();
        // Decoding the JPEG bytes back gives a full-size bitmap that carries the compression
        // artifacts; only the encoded form was smaller.
        return android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Saves the view as it is drawn now into the gallery. */
    public static void drawView(View view) {
        saveImage(view.getContext(), viewToBitmap(view));
    }

    /** Saves the bitmap into the gallery as a PNG; true when written. */
    public static boolean saveImage(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        // The current time in milliseconds keeps file names distinct between saves.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // A null Uri means the media store refused the insert, and nothing is written.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // Returns false when the stream can't be opened or compression fails.
            return out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void saveBitmap(Context context, Bitmap bitmap) {
        saveImage(context, bitmap);
    }

    public static void saveBitmapToGallery(Context context, Bitmap bitmap) {
        saveImage(context, bitmap);
    }

    /** Loads the url into the view cropped, with corners rounded by radiusDp. */
    public static void loadRounded(int type, Context context, ImageView imageView, String url, int radiusDp) {
        // radiusDp is scaled by the context's density and truncated: 8 dp at density 2.75 gives
        // 22.
        int radius = (int) (radiusDp * context.getResources().getDisplayMetrics().density);
        // Glide's RoundedCorners requires a positive radius, so a computed 0 is raised to 1.
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))).into(imageView);
    }
}
