/*
 * Turns a loaded image into a blurred background for a given ImageView instead of showing it
 * directly. On success, a bitmap result is blurred with radius 25 and a scale from the app config,
 * then set as the view's background. If blurring throws, the placeholder becomes the background
 * instead. On failure, the placeholder is set as the view's image. Both callbacks return false, so
 * Glide's own target handling still runs.
 */
package com.dravator.basic.core.holder

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.config.AppFeatureConfig
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class BlurImageListener(private val imageView: ImageView, @DrawableRes private val placeholderRes: Int) :
    RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Only bitmap-backed results are blurred; any other drawable type leaves the background
        // unchanged.
        if (resource is BitmapDrawable) {
            try {
                val blur = ImageUtils.fastBlur(resource.bitmap, AppFeatureConfig.getImageScale(), 25f)
                imageView.background = BitmapDrawable(imageView.resources, blur)
            } catch (e: Exception) {
                imageView.setBackgroundResource(placeholderRes)
            }
        }
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        imageView.setImageResource(placeholderRes)
        return false
    }
}
