/*
 * File-copy callback that wraps the copied files in a JsChooseFile once copying finishes. It
 * returns them to the web page by evaluating the JS callback in the bridge's fragment.
 */
package com.dravator.basic.core.js

import com.dravator.basic.common.http.bean.JsMediaFile
import com.dravator.basic.dao.model.others.jsbridge.JsChooseFile
import app.melsano.FileCopyHelper
import net.dravator.jssdk.JsCallback2

class MediaCopyCallback(
    private val xhJsCallback: XhJsCallback2,
    private val jsCallback: JsCallback2
) : FileCopyHelper.FileCopyCallback {

    override fun onFilesCopied(copiedFiles: List<JsMediaFile>) {
        val file = JsChooseFile(copiedFiles)
        xhJsCallback.getFragment().evaluateJavascript(jsCallback.getCallbackJsAction(file))
    }
}
