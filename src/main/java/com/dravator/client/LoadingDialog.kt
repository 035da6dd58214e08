package com.dravator.client

import android.app.ProgressDialog
import android.content.Context

/**
 * The "please wait" dialog that a web page's permission request shows while Android's own
 * permission dialog is up.
 */
class LoadingDialog(context: Context) : ProgressDialog(context) {
    init {
        setMessage("请稍候…")
        setCancelable(false)
    }
}
