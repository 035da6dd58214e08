/*
 * Dialog listener that clears the cache through CacheCleaner for the stored context when the user
 * confirms, and ignores cancel and input.
 */
package com.dravator.basic.core.js

import android.content.Context
import xf.CacheCleaner
import app.alert.AlertDialogBuilder

class WebCacheClearListener(private val context: Context) : AlertDialogBuilder.AlertDialogListener {

    override fun onConfirm() {
        CacheCleaner.Companion.getInstance().clearCache(context)
    }

    override fun onCancel() {
    }

    override fun onInput(value: String?) {
    }
}
