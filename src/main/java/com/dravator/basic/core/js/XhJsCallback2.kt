package com.dravator.basic.core.js

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import app.dialog.BottomListDialog
import app.login.UserManager
import app.util.AppConfig
import app.util.ToastUtils2
import app.util2.RouteNavigator
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.dravator.basic.common.http.bean.AddressInfo
import com.dravator.basic.common.service.TtsService
import com.dravator.basic.core.base.BaseWebViewFragment
import com.dravator.basic.core.js.tools.MapUtil
import com.dravator.basic.core.widget.web.microapp.DownloadState
import com.dravator.basic.core.widget.web.miniprogram.AppBean
import com.dravator.basic.dao.model.others.O2OLoginExchangeResponse
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.dao.model.others.jsbridge.ScanQRCodeResult
import com.dravator.basic.dao.model.others.jsbridge.XhJsLocation
import com.dravator.basic.dao.model.response.user.UserInfoBean
import net.dravator.jssdk.JsCallback2
import net.dravator.jssdk.JsDefaultCallback
import net.dravator.jssdk.JsHandler
import net.dravator.jssdk.JsVoiceText
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import processor.UriProcessor

class XhJsCallback2(
    private val fragment: BaseWebViewFragment,
) : JsHandler {
    private val activity: Activity = fragment.requireActivity()
    private val context: Context = fragment.requireContext()

    private var jsCallback: JsCallback2? = null
    private var cacheKey: String = ""

    private var pendingText: String? = null

    private var ttsService: TtsService? = null

    private var ttsState = 0

    private fun onTakePhotoResult(callback: JsCallback2, result: ActivityResult) {
        onImageResult(result, callback)
    }

    private fun onIndexSelected(callback: JsCallback2, index: Int?): String? {
        val data = JSONObject()
        data.put("index", index)
        fragment.evaluateJavascript(callback.getCallbackJsAction(data))
        return null
    }

    private fun onDownloadStateChanged(state: DownloadState) {
        if (state is DownloadState.DownloadReady) {
            // Only the DownloadReady state opens the downloaded URL. All other states are ignored.
            ARouter.getInstance().build("/main/url")
                .withParcelable("web_bean", WebBean(4, "", state.url))
                .withBoolean("getHtmlTitle", true)
                .navigation()
        }
    }

    private fun onLocationResult(callback: JsCallback2, latitude: Double, longitude: Double, info: AddressInfo?) {
        val location = XhJsLocation(
            latitude,
            longitude,
            info?.province,
            info?.city,
            info?.district,
            info?.address,
        )
        fragment.evaluateJavascript(callback.getCallbackJsAction(location))
    }

    private fun onChooseImageResult(callback: JsCallback2, result: ActivityResult) {
        onImageResult(result, callback)
    }

    private fun onChooseVideoResult(callback: JsCallback2, result: ActivityResult) {
        onVideoResult(result, callback)
    }

    private fun onAppInfoLoaded(callback: JsCallback2, json: String?) {
        // Malformed or null JSON yields no bean. In that case the page receives no callback at
        // all.
        val bean: AppBean? = try {
            Gson().fromJson(json, AppBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (bean != null) {
            fragment.evaluateJavascript(callback.getCallbackJsAction(bean))
        }
    }

    private fun openProtocol(protocolUrl: String, useGivenUrl: Boolean) {
        var url = protocolUrl
        if (!useGivenUrl) {
            // When useGivenUrl is false, the caller's protocolUrl is discarded and this fixed
            // agreement page is opened instead.
            url = "https://www.media.example/html/agreement.html?siteId=6632816368144a348ee87f2804a06298"
        }
        // Appends showOutlinkMenu=0 with the right separator: "...agreement.html?siteId=x" gets
        // "&", while a URL with no query gets "?". A URL that already has a fragment would receive
        // the parameter after the "#".
        url = url + (if (url.contains("?")) "&" else "?") + "showOutlinkMenu=0"
        openUrl(url)
    }

    private fun onShareChannelsReady(callback: JsCallback2, posterEnabled: Boolean) {
        val qqEmpty = TextUtils.isEmpty(AppConfig.getValue("QQ_APPID"))
        val wechatEmpty = TextUtils.isEmpty(AppConfig.getValue("WECHAT_APPID"))
        val weiboEmpty = TextUtils.isEmpty(AppConfig.getValue("WEIBO_APPKEY"))
        val channels = JSONArray()
        // A channel is listed only when its app ID is configured. The order is always wechat, qq,
        // weibo, then poster.
        if (!wechatEmpty) {
            channels.put("wechat")
        }
        if (!qqEmpty) {
            channels.put("qq")
        }
        if (!weiboEmpty) {
            channels.put("weibo")
        }
        if (posterEnabled) {
            channels.put("poster")
        }
        val data = JSONObject()
        data.put("channel", channels)
        fragment.evaluateJavascript(callback.getCallbackJsAction(data))
    }

    private fun onUserInfoRefreshed(callback: JsCallback2, bean: UserInfoBean?) {
        if (bean != null) {
            UserManager.getInstance().saveUserInfo(bean)
        }
        val data = JSONObject()
        // The page only receives an empty data payload. The refreshed user info itself is saved
        // locally and not sent back.
        data.put("data", null)
        fragment.evaluateJavascript(callback.getCallbackJsAction(data))
    }

    private fun sendUserInfoAfterLogin(callback: JsCallback2) {
        sendUserInfo(callback)
    }

    private fun sendUserInfoAfterRefresh(callback: JsCallback2) {
        sendUserInfo(callback)
    }

    private fun sendUserInfoAfterBind(callback: JsCallback2) {
        sendUserInfo(callback)
    }

    private fun onVoiceTextReady(callback: JsCallback2, text: String?) {
        // Empty or null recognised text is dropped silently, with no callback.
        if (!TextUtils.isEmpty(text)) {
            val voiceText = JsVoiceText()
            voiceText.text = text
            fragment.evaluateJavascript(callback.getCallbackJsAction(voiceText))
        }
    }

    private fun onAppInfoLoadedForOpen(params: JSONObject?, callback: JsCallback2, json: String?) {
        // On a parse failure nothing is opened and the callback is never answered.
        val bean: AppBean? = try {
            Gson().fromJson(json, AppBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (bean != null) {
            openAppBean(bean, params, callback)
        }
    }

    private fun sendResult(callback: JsCallback2, data: Any) {
        fragment.evaluateJavascript(callback.getCallbackJsAction(data))
    }

    private fun sendData(callback: JsCallback2, data: Any) {
        fragment.evaluateJavascript(callback.getCallbackJsAction(data))
    }

    private fun reportVoiceStatus(status: Int = 0, message: String? = null) {
        try {
            val action = JSONObject()
            // This callback is not tied to a JS request. It always fires the page's fixed
            // onVoiceReadEnd action.
            action.put("callbackActionName", "onVoiceReadEnd")
            val callJs = JsDefaultCallback(action)
            val data = JSONObject()
            data.put("status", status)
            val finalMessage = message
                ?: if (status == 1) "stop play" else "start play"
            data.put("message", finalMessage)
            fragment.evaluateJavascript(callJs.getCallbackJsAction(data), null)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun onRealNameVerified(verified: Boolean) {
        if (verified) {
            // Verification success marks the cached user as verified and closes the hosting
            // activity. Failure only resets the state. If no user is cached, nothing is stored.
            UserManager.getInstance().userInfo?.setVerifyState(1)
            activity.finish()
        } else {
            UserManager.getInstance().userInfo?.setVerifyState(0)
        }
    }

    private fun openLoginPage() {
        RouteNavigator.navigateToLogin()
    }

    private fun onVoiceStart() {
        // The play status passed to the service is 1 for playing, 2 for paused, and 3 for
        // completed. These values match onVoiceResume, onVoicePause, and onVoiceComplete.
        obtainTtsService()?.setPlayStatus(1)
        reportVoiceStatus(0)
    }

    // Intentionally ignored.
    private fun onVoiceError(status: Int, position: Int, total: Int, message: String?) {
    }

    private fun onFilePickResult(callback: JsCallback2, result: ActivityResult) {
        val intent = result.data
        if (intent != null) {
            val uris = ArrayList<Uri>()
            val clipData = intent.clipData
            // Multi-selection arrives in clipData and single selection in data. clipData takes
            // priority, so intent.data is ignored whenever clipData is present.
            if (clipData != null) {
                val itemCount = clipData.itemCount
                for (i in 0 until itemCount) {
                    uris.add(clipData.getItemAt(i).uri)
                }
            } else {
                val data = intent.data
                if (data != null) {
                    uris.add(data)
                }
            }
            // If the result intent carries no URIs at all, no callback is sent, unlike the
            // null-intent branch below, which replies with Unit.
            if (uris.isNotEmpty()) {
                UriProcessor(FilePickCallback(callback)).process(uris.toTypedArray())
            }
        } else {
            // A null intent (for example, a cancelled picker) still answers the page, so the JS
            // side is not left waiting.
            fragment.evaluateJavascript(callback.getCallbackJsAction(Unit))
        }
    }

    private fun onVoicePause() {
        obtainTtsService()?.setPlayStatus(2)
        reportVoiceStatus(1)
    }

    private fun onLoginChecked(
        callback: JsCallback2,
        openDirectly: Boolean,
        key: String,
        appBean: AppBean,
        range: ArrayList<String>,
        isLogin: Boolean,
    ) {
        // Logged-out users are sent to the login page once. Its result path rechecks the login
        // state instead of assuming success, because the user may have backed out.
        if (isLogin) {
            launchApp(callback, openDirectly, key, appBean, range)
        } else {
            RouteNavigator.navigateToLoginForResult(context) {
                onLoginPageResult(callback, openDirectly, key, appBean, range)
            }
        }
    }

    private fun showMapChooser(latitude: Double, longitude: Double, name: String?) {
        val installMapApp = MapUtil.getInstallMapApp(context)
        if (!installMapApp.isNullOrEmpty()) {
            // The cast assumes the hosting activity is a FragmentActivity. If it is any other
            // Activity, this throws ClassCastException.
            val builder = BottomListDialog.Builder(activity as FragmentActivity)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnItemClickListener { _, _, position ->
                    onMapAppSelected(installMapApp, latitude, longitude, name, position)
                }
            for (appName in installMapApp) {
                builder.addItem(BottomListDialog.Item(appName))
            }
            // This cancel entry is added last so that positions 0 until installMapApp.size still
            // line up one-to-one with installMapApp in onMapAppSelected.
            builder.addItem(BottomListDialog.Item("取消"))
            builder.build().show()
            return
        }
        ToastUtils2.show("未安装地图类应用")
    }

    private fun onVoiceResume() {
        obtainTtsService()?.setPlayStatus(1)
        reportVoiceStatus(0)
    }

    private fun onLoginPageResult(
        callback: JsCallback2,
        openDirectly: Boolean,
        key: String,
        appBean: AppBean,
        range: ArrayList<String>,
    ) {
        // Give the login page time to close before checking the login state again.
        fragment.webView.postDelayed({
            recheckLogin(callback, openDirectly, key, appBean, range)
        }, 500L)
    }

    private fun onMapAppSelected(
        mapApps: List<String?>,
        latitude: Double,
        longitude: Double,
        name: String?,
        position: Int,
    ) {
        // The dialog also lists a trailing cancel item after the map apps. Its position equals
        // mapApps.size, so it fails this bounds check and closes the dialog without starting a
        // route.
        if (position >= 0 && position < mapApps.size) {
            // Matching is by the displayed app name, so the labels must match the strings
            // MapUtil.getInstallMapApp returns. An unmatched name does nothing.
            when (mapApps[position]) {
                "高德地图" -> MapUtil.amapRoute(context, latitude, longitude, name)
                "腾讯地图" -> MapUtil.tencentRoute(context, name, latitude, longitude)
                "百度地图" -> MapUtil.baiduRoute(context, "", name, latitude, longitude)
            }
        }
    }

    // Intentionally ignored.
    private fun onVoiceProgress(status: Int, position: Int, total: Int) {
    }

    private fun recheckLogin(
        callback: JsCallback2,
        openDirectly: Boolean,
        key: String,
        appBean: AppBean,
        range: ArrayList<String>,
    ) {
        // This is the second and final login check. If the user is still not logged in,
        // onLoginRechecked replies with null data instead of prompting again, so there is no login
        // loop.
        UserManager.getInstance().checkLogin { isLogin ->
            onLoginRechecked(callback, openDirectly, key, appBean, range, isLogin)
        }
    }

    /**
     * Order matters here: the status is set on the current service before ttsService is cleared.
     * After the clear, obtainTtsService has to obtain the service again on the next use.
     */
    private fun onVoiceComplete(text: String?) {
        pendingText = null
        reportVoiceStatus(1)
        obtainTtsService()?.setPlayStatus(3)
        ttsService = null
    }

    private fun onLoginRechecked(
        callback: JsCallback2,
        openDirectly: Boolean,
        key: String,
        appBean: AppBean,
        range: ArrayList<String>,
        isLogin: Boolean,
    ) {
        if (isLogin) {
            launchApp(callback, openDirectly, key, appBean, range)
        } else {
            val data = JSONObject()
            data.put("data", null)
            fragment.evaluateJavascript(callback.getCallbackJsAction(data))
        }
    }

    private fun onScanResult(callback: JsCallback2, text: String) {
        val result = ScanQRCodeResult()
        result.resultStr = text
        fragment.evaluateJavascript(callback.getCallbackJsAction(result))
    }

    private fun onLoginReturnedForRange(callback: JsCallback2, appBean: AppBean?, range: ArrayList<String>) {
        // Give the login page time to close before launching.
        fragment.webView.postDelayed({
            continueLaunchForRange(callback, appBean, range)
        }, 500L)
    }

    private fun onO2OLoginExchanged(callback: JsCallback2, response: O2OLoginExchangeResponse?) {
        fragment.evaluateJavascript(callback.getCallbackJsAction(response))
    }

    private fun continueLaunchForRange(callback: JsCallback2, appBean: AppBean?, range: ArrayList<String>) {
        launchAppForRange(callback, appBean, range)
    }

    private fun replyNullData(callback: JsCallback2) {
        val data = JSONObject()
        data.put("data", null)
        fragment.evaluateJavascript(callback.getCallbackJsAction(data))
    }
}
