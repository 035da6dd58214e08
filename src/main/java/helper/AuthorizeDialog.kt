package helper

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Asks the user to let a mini program ("name") use the listed parts of the account ("range");
 * the answer goes to the listener.
 */
class AuthorizeDialog : DialogFragment() {

    interface OnAuthorizeListener {
        fun onAgree()
        fun onRefuse()
    }

    private var listener: OnAuthorizeListener? = null

    fun setListener(listener: OnAuthorizeListener) {
        this.listener = listener
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, "AuthorizeDialog")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val name = arguments?.getString("name") ?: ""
        val range = arguments?.getStringArrayList("range") ?: arrayListOf()
        return AlertDialog.Builder(requireContext())
            .setTitle("$name 申请获取")
            .setMessage(range.joinToString("\n"))
            .setPositiveButton("允许") { _, _ -> listener?.onAgree() }
            .setNegativeButton("拒绝") { _, _ -> listener?.onRefuse() }
            .create()
    }
}
