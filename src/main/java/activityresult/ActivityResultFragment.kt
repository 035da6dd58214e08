/*
 * Holds one launch request from startForResult and starts the stored intent on the fragment's
 * first onStart. When the launched activity returns a result with the same request code,
 * onActivityResult wraps the result code and data in a Result and passes it to the stored
 * callback. startForResult must be called before the fragment first starts, because onStart reads
 * the fields it sets only once.
 */
package activityresult

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Headless fragment that starts one activity and hands its outcome to a callback: the returned
 * data (resultData) and the activity's result code (resultCode).
 */
class ActivityResultFragment : Fragment() {

    class Result(val resultCode: Int, val resultData: Intent?)

    private var requestCode = -1
    private var intent: Intent? = null
    private var options: Bundle? = null
    private var callback: ((Result?) -> Unit)? = null
    /**
     * Set on the first onStart so the activity is launched once; onStart runs again after the
     * launched activity returns, which would otherwise launch it a second time.
     */
    private var launched = false

    fun startForResult(requestCode: Int, intent: Intent, options: Bundle?, callback: (Result?) -> Unit) {
        this.requestCode = requestCode
        this.intent = intent
        this.options = options
        this.callback = callback
    }

    override fun onStart() {
        super.onStart()
        if (!launched) {
            launched = true
            // With no stored intent nothing starts, yet launched is already true, so a later
            // startForResult never launches.
            intent?.let { startActivityForResult(it, requestCode, options) }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results carrying any other request code are ignored, so the callback never fires for
        // them.
        if (requestCode == this.requestCode) {
            callback?.invoke(Result(resultCode, data))
        }
    }
}
