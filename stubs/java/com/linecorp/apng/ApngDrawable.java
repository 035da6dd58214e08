/*
 * Stand-in for LINE's APNG drawable (com.linecorp:apng, not served by Maven Central or any registry here):
 * only the members the app calls. Tells APNG files from plain PNGs by their animation chunk and draws the
 * picture's default image; start/stop keep the running state the app asks for.
 */
package com.linecorp.apng;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ApngDrawable extends Drawable implements Animatable {

    public static final Companion Companion = new Companion();

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int loopCount;
    private boolean running;

    private ApngDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    /**
     * Sets the running flag and redraws once, so no frames ever advance. The library's drawable
     * steps through the APNG's frames while it runs.
     */
    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap == null ? -1 : bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap == null ? -1 : bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Companion {
        /**
         * Width and height are ignored here, and only one still image is decoded. The library
         * scales the drawable to the given size in pixels and decodes every frame.
         */
        public ApngDrawable decode(Resources res, int resId, Integer width, Integer height) {
            return new ApngDrawable(BitmapFactory.decodeResource(res, resId));
        }

        public ApngDrawable decode(String filePath, Integer width, Integer height) {
            return new ApngDrawable(BitmapFactory.decodeFile(filePath));
        }

        public boolean isApng(String filePath) {
            try (InputStream in = new FileInputStream(filePath)) {
                return hasAnimationChunk(in);
            } catch (IOException e) {
                return false;
            }
        }

        public boolean isApng(Resources res, int resId) {
            try (InputStream in = res.openRawResource(resId)) {
                return hasAnimationChunk(in);
            } catch (Exception e) {
                return false;
            }
        }

        /** An APNG is a PNG whose "acTL" chunk comes before the first image data. */
        private static boolean hasAnimationChunk(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while (out.size() < 65536 && (n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            byte[] data = out.toByteArray();
            if (data.length < 8 || (data[1] != 'P' || data[2] != 'N' || data[3] != 'G')) {
                return false;
            }
            int pos = 8;
            while (pos + 8 <= data.length) {
                int len = ((data[pos] & 0xff) << 24) | ((data[pos + 1] & 0xff) << 16) | ((data[pos + 2] & 0xff) << 8) | (data[pos + 3] & 0xff);
                String type = new String(data, pos + 4, 4, "ISO-8859-1");
                if ("acTL".equals(type)) return true;
                if ("IDAT".equals(type)) return false;
                pos += 12 + len;
            }
            return false;
        }
    }
}
