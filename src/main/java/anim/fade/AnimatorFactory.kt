/*
 * Builds the animators that will play on a given view.
 */
package anim.fade

import android.animation.Animator
import android.view.View

interface AnimatorFactory {
    fun createAnimators(view: View): Array<Animator>
}
