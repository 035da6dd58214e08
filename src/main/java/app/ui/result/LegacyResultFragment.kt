/*
 * Platform-fragment version of the result flow. setRequest stores the request, the first attach
 * starts the activity, and a matching OK result goes to the callback. setRequest must come before
 * attach, because a null intent at attach launches nothing yet still sets launched.
 */
package app.ui.result

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import androidx.core.app.ActivityOptionsCompat

@Suppress("DEPRECATION")
class LegacyResultFragment : Fragment() {
    private var options: ActivityOptionsCompat? = null
    private var intent: Intent? = null
    private var requestCode = -1
    private var callback: ((Intent?) -> Unit)? = null
    private var launched = false

    fun setRequest(
        requestCode: Int,
        intent: Intent,
        options: ActivityOptionsCompat?,
        callback: (Intent?) -> Unit,
    ) {
        this.requestCode = requestCode
        this.intent = intent
        this.options = options
        this.callback = callback
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with this fragment's own request code reaches the callback. Cancelled or
        // foreign results are dropped.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            callback?.invoke(data)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The launched flag makes sure the activity is started at most once for this fragment.
        if (!launched) {
            launched = true
            intent?.let {
                this.startActivityForResult(it, requestCode, options?.toBundle())
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the intent and callback releases the caller's lambda, so a result that arrives
        // after detach reaches no one.
        intent = null
        callback = null
    }

    @Suppress("DEPRECATION")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The platform onAttach(Context) may also call onAttach(Activity), so both overloads run.
        // The flag makes whichever runs first do the single start.
        if (!launched) {
            launched = true
            intent?.let {
                this.startActivityForResult(it, requestCode, options?.toBundle())
            }
        }
    }
}
