/*
 * Glide target that ignores both the loaded drawable and clears, so a request can run only for its
 * listener's side effects.
 */
package com.dravator.basic.core.holder

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class EmptyImageTarget : CustomTarget<Drawable>() {
    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {}
}
