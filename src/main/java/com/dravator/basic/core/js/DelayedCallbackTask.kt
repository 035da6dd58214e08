/*
 * Runnable that checks whether the current user has both a phone number and an ID before it routes
 * a web page's request. If both are present, a list containing CITIZEN is forwarded to the dialog
 * action and any other list to the play action, each getting all the constructor values. If either
 * is missing, the page's JS callback is answered through the bridge's fragment instead.
 */
package com.dravator.basic.core.js

import app.login.UserManager
import com.dravator.basic.core.widget.web.miniprogram.AppBean
import net.dravator.jssdk.JsCallback2
import org.json.JSONObject

class DelayedCallbackTask(
    private val list: ArrayList<String>,
    private val xhJsCallback: XhJsCallback2,
    private val jsCallback: JsCallback2,
    private val flag: Boolean,
    private val value: String,
    private val bean: AppBean
) : Runnable {
    private companion object {
        const val CITIZEN = "CITIZEN"
    }

    override fun run() {
        if (UserManager.getInstance().hasPhoneAndId()) {
            if (list.contains(CITIZEN)) {
                XhJsCallback2.forwardDialogAction(
                    xhJsCallback,
                    jsCallback,
                    flag,
                    value,
                    bean,
                    list
                )
            } else {
                XhJsCallback2.forwardPlayAction(
                    xhJsCallback,
                    jsCallback,
                    flag,
                    value,
                    bean,
                    list
                )
            }
        } else {
            xhJsCallback.getFragment().evaluateJavascript(
                jsCallback.getCallbackJsAction(
                    JSONObject().apply {
                        // With org.json, putting null removes the key, so the page receives an
                        // empty JSON object rather than an explicit null data field.
                        put("data", null)
                    }
                )
            )
        }
    }
}
