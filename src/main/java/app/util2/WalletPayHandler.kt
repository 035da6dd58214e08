/*
 * Forwards payment payloads and scanned-code results to the XuanChengService looked up through
 * ARouter. When the lookup returns null, nothing happens.
 */
package app.util2

import android.content.Context
import app.login.UserManager
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.service.XuanChengService
import org.json.JSONObject

object WalletPayHandler {
    fun openWithPayload(context: Context, payload: Any?) {
        ARouter.getInstance().navigation(XuanChengService::class.java)
            ?.handlePayload(context, payload)
    }

    fun openScanResult(context: Context, json: JSONObject?) {
        // A null JSON object or an absent key yields an empty string.
        val codeType = if (json != null && json.has("codeType")) json.optString("codeType") else ""
        val userId = UserManager.getInstance().userId
        val orderNum = if (json != null && json.has("orderNum")) json.optString("orderNum") else ""
        ARouter.getInstance().navigation(XuanChengService::class.java)
            ?.handleScanCode(context, codeType, userId, orderNum)
    }
}
