/*
 * Produces a single linear 300 ms alpha animation that takes a view from startAlpha up to fully
 * opaque. The caller must start the animator it gets back.
 */
package anim.fade

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * 效果类型：从透明到不透明
 */
class FadeInAnimator(
    val startAlpha: Float = 0.0f
) : AnimatorFactory {

    override fun createAnimators(view: View): Array<Animator> {
        // With a startAlpha of 0.5, the animation only covers the upper half of the alpha range in
        // the same 300 ms.
        val fadeInAnimator = ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1.0f).apply {
            duration = 300
            interpolator = LinearInterpolator()
        }
        return arrayOf(fadeInAnimator)
    }

    companion object {

    }
}
