package document

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentManager

/** Opens a document (Word, Excel, ...) a page links to in an app that can view it. */
class DocumentOpener(private val context: Context, private val url: String?) {

    fun show(fragmentManager: FragmentManager) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url ?: return))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
