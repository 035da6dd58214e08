/*
 * Starts an activity for a result through a headless ResultFragment added to the caller's fragment
 * manager, then hands the returned Intent to a callback. The fragment launches when it is
 * attached, and ResultCallback runs the caller's lambda before removing that fragment.
 */
package app.ui.result

import android.content.Intent
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

object ActivityResultHelper {
    var requestCode = 0
        set(value) {
            // Wraps the counter so it never goes negative: after 2147483646, ++ stores 1 instead
            // of Integer.MAX_VALUE.
            field = if (value >= Integer.MAX_VALUE) 1 else value
        }

    fun launch(
        activity: FragmentActivity?,
        intent: Intent,
        options: ActivityOptionsCompat?,
        callback: (Intent?) -> Unit,
    ) {
        // With a null activity nothing is launched and the callback never runs.
        activity ?: return
        val fragmentManager = activity.supportFragmentManager
        val fragment = ResultFragment()
        intent.putExtra("GHOST_REQUEST_FLAG", true)
        // The increment goes through the setter, so each launch gets the next, wrapped code.
        requestCode++
        fragment.setRequest(requestCode, intent, options, ResultCallback(callback, fragmentManager, fragment))
        // Allowing state loss lets the fragment be added even after the activity has saved its
        // state.
        fragmentManager.beginTransaction()
            .add(fragment, ResultFragment::class.java.simpleName)
            .commitAllowingStateLoss()
    }

    /**
     * Passes the result on and then removes the helper fragment.
     */
    private class ResultCallback(
        val callback: (Intent?) -> Unit,
        val fragmentManager: FragmentManager,
        val fragment: ResultFragment,
    ) : (Intent?) -> Unit {
        override operator fun invoke(intent: Intent?) {
            callback.invoke(intent)
            fragmentManager.beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss()
        }
    }
}
