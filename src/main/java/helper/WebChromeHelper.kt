/*
 * Serves a web page's file-chooser and location requests from a host fragment. Each request adds a
 * headless child fragment that starts the system activity or permission request. That child
 * reports the answer to a lambda and then removes itself. openFileChooser always starts a picker
 * and gives the page the chosen files, or null on cancel. requestGeolocation answers at once when
 * the permission is already granted and otherwise asks first; either way the page's grant is not
 * remembered.
 */
package helper

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient

/**
 * What a web page asks of its screen through the chrome client: picking files for an
 * <input type=file>, and using the location (asks Android for the permission first).
 */
class WebChromeHelper {
    companion object {
        fun openFileChooser(
            fragment: Fragment,
            callback: ValueCallback<Array<Uri>>,
            params: WebChromeClient.FileChooserParams?,
        ) {
            // Without chooser params this falls back to a picker for any openable file type.
            val intent = params?.createIntent() ?: Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"
            }
            // Any result other than RESULT_OK gives the page null, so a cancelled pick still
            // finishes the page's request.
            ResultFragment.launch(fragment, intent) { resultCode, data ->
                callback.onReceiveValue(
                    if (resultCode == Activity.RESULT_OK) WebChromeClient.FileChooserParams.parseResult(resultCode, data) else null
                )
            }
        }

        fun requestGeolocation(
            fragment: Fragment,
            origin: String?,
            callback: GeolocationPermissionsCallback,
            onAllowed: () -> Unit,
        ) {
            // If the fragment is detached, this returns without ever answering the callback.
            val context = fragment.context ?: return
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                onAllowed()
                // The last argument false means the grant is not kept, so the page's next request
                // goes through this check again.
                callback.invoke(origin, true, false)
                return
            }
            PermissionFragment.launch(fragment) { granted ->
                if (granted) onAllowed()
                callback.invoke(origin, granted, false)
            }
        }
    }

    /** Headless child fragment that starts one activity for its result. */
    class ResultFragment : Fragment() {
        var intent: Intent? = null
        var onResult: ((Int, Intent?) -> Unit)? = null
        /**
         * AndroidX only accepts this registration before the fragment is created, which a property
         * initializer satisfies; after the result the fragment removes itself.
         */
        private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onResult?.invoke(it.resultCode, it.data)
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        override fun onStart() {
            super.onStart()
            // The intent is cleared after launch, so the onStart that follows the picker's return
            // does not open it again.
            intent?.let { launcher.launch(it) }
            intent = null
        }

        companion object {
            fun launch(host: Fragment, intent: Intent, onResult: (Int, Intent?) -> Unit) {
                val f = ResultFragment()
                f.intent = intent
                f.onResult = onResult
                // Adding with state loss allowed lets this work even after the host saved its
                // state; the launch itself waits for the child's onStart.
                host.childFragmentManager.beginTransaction().add(f, "web_file_chooser").commitAllowingStateLoss()
            }
        }
    }

    /** Headless child fragment that asks for the location permission once. */
    class PermissionFragment : Fragment() {
        var onResult: ((Boolean) -> Unit)? = null
        /**
         * This stops a second request when onStart runs again after the permission dialog closes.
         */
        private var asked = false
        private val launcher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            onResult?.invoke(it)
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        override fun onStart() {
            super.onStart()
            if (!asked) {
                asked = true
                launcher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }

        companion object {
            fun launch(host: Fragment, onResult: (Boolean) -> Unit) {
                val f = PermissionFragment()
                f.onResult = onResult
                // The child is added under this tag and removes itself once the answer arrives.
                host.childFragmentManager.beginTransaction().add(f, "web_geolocation").commitAllowingStateLoss()
            }
        }
    }
}
