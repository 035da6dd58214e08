/*
 * A bottom sheet that shows one description string and closes when the cvKown view is tapped. The
 * text is read in initBundle and only put on screen in initWidget, so initBundle must run first or
 * the text view stays blank.
 */
package com.dravator.basic.core.widget.web.miniprogram

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.dialog.BaseBottomSheetDialog
import com.dravator.basic.core.R
import org.jetbrains.anko.sdk27.coroutines.onClick

class MiniProgramInfoDialog : BaseBottomSheetDialog() {
    private var description: String? = ""

    override fun getStubLayoutResId() = R.layout.dialog_miniprogram_info
    override fun getScreenHeight() = 0

    override fun initBundle(bundle: Bundle?) {
        super.initBundle(bundle)
        // This is null when the bundle or the key is missing, and it replaces the empty default.
        description = bundle?.getString("INFO_DESCRIPTION")
    }

    override fun initWidget(bundle: Bundle?) {
        super.initWidget(bundle)

        rootView.run {
            findViewById<TextView>(R.id.tvInfo).text = description
            findViewById<View>(R.id.cvKown).onClick {
                dismiss()
            }
        }
    }

    override fun getBackgroundColor(): Int {
        return R.color.white
    }

    companion object
}
