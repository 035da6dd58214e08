/*
 * Glide listener paired with BitmapSaveTarget for the long-press save action: it shows a failure
 * toast when the image cannot be loaded. On success it leaves everything to the target.
 */
package com.dravator.basic.core.base;

import app.util.ToastUtils2;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 自定义 RequestListener 类：SaveImageListener
 */
public class SaveImageListener implements RequestListener<Bitmap> {
    private final BaseWebViewFragment fragment;

    public SaveImageListener(BaseWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false lets Glide also notify the target of the failure.
        ToastUtils2.show("保存失败");
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false passes the bitmap on to BitmapSaveTarget, which saves it.
        return false;
    }

}
