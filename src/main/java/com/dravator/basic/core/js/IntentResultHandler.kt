/*
 * Activity-result handler that ignores the intent it receives. It schedules a DelayedCallbackTask
 * with the same values on the web view 500 ms later, then removes the target fragment from the
 * given manager.
 */
package com.dravator.basic.core.js

import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.dravator.basic.core.widget.web.miniprogram.AppBean
import androidx.fragment.app.Fragment
import net.dravator.jssdk.JsCallback2

class IntentResultHandler(
    private val fragmentManager: FragmentManager,
    private val target: Fragment,
    private val xhJsCallback: XhJsCallback2,
    private val list: ArrayList<String>,
    private val jsCallback: JsCallback2,
    private val flag: Boolean,
    private val value: String,
    private val bean: AppBean
) : (Intent?) -> Unit {

    override fun invoke(intent: Intent?) {
        xhJsCallback.getFragment().webView.postDelayed(
            DelayedCallbackTask(list, xhJsCallback, jsCallback, flag, value, bean),
            500L
        )
        // commitAllowingStateLoss lets the removal run even after the host state was saved, but
        // the change may then be lost on restore.
        fragmentManager.beginTransaction().remove(target).commitAllowingStateLoss()
    }

}
