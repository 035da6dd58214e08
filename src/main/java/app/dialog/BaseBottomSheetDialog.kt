package app.dialog

import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Bottom sheet whose subclass may also give the sheet's height (getScreenHeight, in px; 0 keeps
 * the height of its content). Everything else is BaseBottomDialog.
 */
abstract class BaseBottomSheetDialog : BaseBottomDialog() {

    open fun getScreenHeight(): Int = 0

    override fun onStart() {
        super.onStart()
        val height = getScreenHeight()
        val sheet = (dialog as? BottomSheetDialog)?.findViewById<android.view.View>(com.google.android.material.R.id.design_bottom_sheet)
        if (height > 0 && sheet != null) {
            sheet.layoutParams = sheet.layoutParams.also { it.height = height }
            (dialog as BottomSheetDialog).behavior.peekHeight = height
        }
    }
}
