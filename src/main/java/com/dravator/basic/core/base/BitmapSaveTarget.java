/*
 * Glide target for the long-press save action: once the bitmap is loaded it is written to the
 * photo album as a JPEG, and a success toast is shown.
 */
package com.dravator.basic.core.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ToastUtils2;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 自定义 CustomTarget 类：BitmapSaveTarget
 */
public class BitmapSaveTarget extends CustomTarget<Bitmap> {

    private final BaseWebViewFragment fragment;

    public BitmapSaveTarget(BaseWebViewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs only after a successful load; failures are reported by SaveImageListener.
     */
    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // 获取到 Bitmap 后使用工具类保存图片
        ImageUtils.save2Album(resource, Bitmap.CompressFormat.JPEG);
        ToastUtils2.show("保存成功");

    }

    /**
     * Nothing is drawn into a view, so there is nothing to clear.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // 清除资源时的处理逻辑（可选）
    }
}
