/*
 * Dialog listener that copies the stored text to the clipboard when the user confirms, and ignores
 * cancel and input.
 */
package com.dravator.basic.core.js

import com.blankj.utilcode.util.ClipboardUtils
import app.alert.AlertDialogBuilder

class ClipboardCopyListener(private val text: String?) : AlertDialogBuilder.AlertDialogListener {

    override fun onConfirm() {
        ClipboardUtils.copyText(text)
    }

    override fun onCancel() {
    }

    override fun onInput(value: String?) {
    }
}
