package web.jsbridge

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.umeng.socialize.bean.SHARE_MEDIA
import com.dravator.basic.dao.model.others.ShareInfo

/**
 * Native bridge exposed to the page as "JSBridgeNative"; names the share channels for results.
 */
class JsBridge3(var context: Context?, var fragment: Fragment?, var webView: View?) {
    /** The share content the page gave, shown by the host's share button. */
    var shareInfo: ShareInfo? = null

    fun release() {
        context = null
        fragment = null
        webView = null
    }

    companion object {
        fun platformName(media: SHARE_MEDIA?): String = when (media) {
            SHARE_MEDIA.WEIXIN -> "wechat"
            SHARE_MEDIA.WEIXIN_CIRCLE -> "wechat_circle"
            SHARE_MEDIA.WEIXIN_FAVORITE -> "wechat_favorite"
            SHARE_MEDIA.QQ -> "qq"
            SHARE_MEDIA.QZONE -> "qzone"
            SHARE_MEDIA.SINA -> "sina"
            else -> "more"
        }
    }
}
