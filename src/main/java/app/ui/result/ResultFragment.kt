/*
 * AndroidX fragment with no view that starts one activity for a result when attached and forwards
 * an OK result with the same request code to its callback. setRequest has to be called before the
 * fragment is added, as ActivityResultHelper.launch does.
 */
package app.ui.result

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment

class ResultFragment : Fragment() {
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result, or one whose code differs, is ignored, and the callback does not
        // fire.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            callback?.invoke(data)
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The AndroidX onAttach(Context) calls onAttach(Activity) when there is a host activity,
        // so this guard keeps one attach to a single start.
        if (!launched) {
            launched = true
            intent?.let {
                this.startActivityForResult(it, requestCode, options?.toBundle())
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the references frees the callback. Any later result is silently skipped through
        // the null-safe invoke.
        intent = null
        callback = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!launched) {
            launched = true
            intent?.let {
                this.startActivityForResult(it, requestCode, options?.toBundle())
            }
        }
    }
}
