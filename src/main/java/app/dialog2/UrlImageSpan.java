/*
 * Image span that first shows a bundled placeholder and loads the real image from a URL through
 * Glide. When the bitmap arrives it is shrunk so its longer side is 20 dp. Reflection then swaps
 * it into ImageSpan's private drawable field and clears DynamicDrawableSpan's cached reference.
 * Re-setting the TextView's own text makes the layout draw the new image.
 */
package app.dialog2;

import app.util.DisplayUtils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dravator.basic.core.R;

import java.lang.reflect.Field;

/**
 * 从url加载图片的ImageSpan，加载完成前显示占位图
 */
public class UrlImageSpan extends ImageSpan {

    public String url;
    /**
     * Stays false until the swap succeeds. Every getDrawable call made while it is false starts
     * another Glide request.
     */
    public boolean loaded;
    public TextView textView;

    public UrlImageSpan(String url, TextView textView) {
        super(textView.getContext(), R.mipmap.more_pic);
        this.url = url;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable() {
        if (!loaded) {
            Glide.with(textView.getContext())
                    .asBitmap()
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(new FitCenter()))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            Resources resources = textView.getContext().getResources();
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, scaleBitmap(resource, DisplayUtils.dpToPx(20.0F)));
                            bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
                            try {
                                // If either field is missing, the exception is printed and the
                                // placeholder stays, with loaded still false.
                                final Field mDrawable = ImageSpan.class.getDeclaredField("mDrawable");
                                mDrawable.setAccessible(true);
                                mDrawable.set(UrlImageSpan.this, bitmapDrawable);
                                final Field mDrawableRefField = DynamicDrawableSpan.class.getDeclaredField("mDrawableRef");
                                mDrawableRefField.setAccessible(true);
                                // Clearing the cached reference makes DynamicDrawableSpan fetch
                                // the drawable again instead of reusing the placeholder.
                                mDrawableRefField.set(UrlImageSpan.this, null);
                                loaded = true;
                                // Setting the same text again makes the TextView lay out and draw
                                // the span with the new drawable.
                                textView.setText(textView.getText());
                            } catch (IllegalAccessException | NoSuchFieldException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
        return super.getDrawable();
    }

    /**
     * 缩放Bitmap，按shortSide缩放
     *
     * @param shortSide 缩放后的长边长度
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int shortSide) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The scale comes from the longer side, whatever the parameter name says. A 200×100 bitmap
        // with 40 gives 40/200 = 0.2 and a 40×20 result.
        float maxSize = width > height ? width : height;
        float scale = shortSide / maxSize;

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale); //长和宽放大缩小的比例
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        return resizeBitmap;
    }
}
