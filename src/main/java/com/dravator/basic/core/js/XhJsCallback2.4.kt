package com.dravator.basic.core.js

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import app.melsano.UploadApi
import app.util.AppConfig
import app.util.SpUtils
import app.util2.ScanHandler
import app.util2.ShareHelper
import app.util2.StatisticsDispatcher
import app.util2.StatusBarUtils
import app.config.NewsResponseParser
import app.router.MainNavCallback
import app.store.LiveOrderStore
import app.video.VideoPlayerManager
import app.zip.FeatureFlags
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.VibrateUtils
import com.blankj.utilcode.util.f0_2
import com.blankj.utilcode.util.q_2
import com.google.gson.Gson
import com.dravator.basic.common.http.MultipartBodies
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.service.PayAliService
import com.dravator.basic.common.service.PayWXService
import com.dravator.basic.common.service.SttService
import com.dravator.basic.common.service.TtsService
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.base.BaseActivityKt
import com.dravator.basic.core.base.BaseWebViewFragment
import com.dravator.basic.core.widget.web.miniprogram.AppBean
import com.dravator.basic.core.widget.web.miniprogram.MiniProgramManager
import com.dravator.basic.core.widget.web.miniprogram.X5MiniProgramWebView
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.events.AddIntegralEvent
import com.dravator.basic.dao.model.others.ShareInfo
import io.reactivex.rxjava3.disposables.a_2
import ir.c_2
import jp.u_2
import ko.j_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import net.dravator.jssdk.JsCallback2
import net.dravator.jssdk.JsHandler
import net.dravator.jssdk.JsImages
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import org.json.JSONObject
import zr.d0_2
import java.util.HashMap

// This file shows part of the XhJsCallback2 class: the JavaScript bridge handlers for sharing,
// uploads, payments, voice, status bar and navigation. The members below are declared in other
// parts of the class and are used here:
// fun onVoiceTextReady(callback: JsCallback2, text: String)
// fun onAppBeanJson(json: JSONObject, callback: JsCallback2, text: String)
// fun sendResult(callback: JsCallback2, value: Any?)
// fun sendResultValue(callback: JsCallback2, value: Any?)
// fun fetchRealInfo(block: (Any?) -> Unit)
// fun authorizeMiniApp(app: AppBean, json: JSONObject, callback: JsCallback2)
// fun hasDeclaredMethod(target: Any, name: String?, vararg types: Class<*>): Boolean
class XhJsCallback2 : JsHandler {
    private val fragment: BaseWebViewFragment
    private val activity: Activity
    private val context: Context

    private var jsCallback: JsCallback2? = null
    private var cacheKey: String? = null
    private var requestCounter: Int = 0
    private var ttsService: TtsService? = null
    private var pendingText: String? = null

    fun openNewsDetail(jsonObject: JSONObject?, callback: JsCallback2) {
        val urlIndex = jsonObject?.optInt("currentIndex") ?: 0
        val list = NewsResponseParser.parseNewsArray(jsonObject.toString(), "list")
        if (list.isNotEmpty() && urlIndex >= 0 && urlIndex < list.size) {
            if (activity is BaseActivity) {
                VideoPlayerManager.getInstance().play(activity as BaseActivity?, fragment.hashCode(), list, urlIndex)
            }
        }
    }

    fun wxPay(jsonObject: JSONObject?, callback: JsCallback2) {
        var jsonObject = jsonObject ?: return
        if (jsonObject.has("data")) {
            jsonObject = jsonObject.optJSONObject("data")
        }
        val paramsBuilder = StringBuilder()
        val keys: MutableIterator<String> = jsonObject.keys() as MutableIterator<String>
        while (keys.hasNext()) {
            val key = keys.next()
            paramsBuilder.append(key).append("=").append(Uri.encode(jsonObject.optString(key)))
            if (keys.hasNext()) {
                paramsBuilder.append("&")
            }
        }
        val params = paramsBuilder.toString()
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).launch {
            val wxPayService = ARouter.getInstance().navigation<Any?>(PayWXService::class.java) as PayWXService?
            val resp = wxPayService?.pay(activity, AppConfig.getValue("WECHAT_APPID") ?: "", params)
            fragment.evaluateJavascript(callback.getCallbackJsAction(resp))
        }
    }

    fun uploadFiles(jsonObject: JSONObject?, callback: JsCallback2) {
        if (jsonObject != null && jsonObject.has("url")) {
            val requestUrl = jsonObject.optString("url")
            val headers = HashMap<String, String>()
            if (jsonObject.has("header")) {
                val headerObj = jsonObject.getJSONObject("header")
                val keys = headerObj.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    if (key == "Content-Type") {
                        continue
                    }
                    headers[key] = headerObj.optString(key)
                }
            }
            val params = HashMap<String, String>()
            if (jsonObject.has("params")) {
                val paramsObj = jsonObject.getJSONObject("params")
                val keys = paramsObj.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    params[key] = paramsObj.optString(key)
                }
            }
            val dtos = ArrayList<String>()
            if (jsonObject.has("files")) {
                val filesArray = jsonObject.getJSONArray("files")
                val size = filesArray.length()
                var i = 0
                while (i < size) {
                    dtos.add(filesArray.get(i) as String)
                    i++
                }
            }
            val fileName = if (jsonObject.has("name")) jsonObject.optString("name") else "files"
            val body = MultipartBodies.build(params, mapOf(fileName to dtos))
            val uploadApi = RetrofitManager.getInstance().create(UploadApi::class.java as Class<Any?>) as UploadApi
            uploadApi.uploadFiles(requestUrl, headers, (body as MultipartBody).parts()).z(xo.a_2.b()).r(jo.b_2.e()).a(object :
                j_2<d0_2<ResponseBody>>() {
                override fun onSubscribe(d: a_2) {
                }

                override fun onNext(responseBody: d0_2<ResponseBody>) {
                    var resultJSon: JSONObject
                    try {
                        resultJSon = JSONObject(responseBody.a()?.string() ?: "")
                    } catch (e: Exception) {
                        resultJSon = JSONObject()
                    }
                    fragment.evaluateJavascript(callback.getCallbackJsAction(resultJSon))
                }

                override fun onError(e: Throwable) {
                    fragment.evaluateJavascript(callback.getCallbackJsAction(Any()))
                    e.printStackTrace()
                }

                override fun onComplete() {
                }
            })
        }
    }

    fun addIntegral(jsonObject: JSONObject?, callback: JsCallback2?) {
        if (jsonObject != null && jsonObject.has("code")) {
            val code = jsonObject.optString("code")
            val id = if (jsonObject.has("contentId")) jsonObject.optString("contentId") else ""
            val userId = if (jsonObject.has("userId")) jsonObject.optString("userId") else ""
            val addIntegralEvent = AddIntegralEvent(id, 0, 200)
            addIntegralEvent.code = code
            addIntegralEvent.commentUserId = userId
            c_2.c().l(addIntegralEvent)
        }
    }

    fun setStatusBarStyle(jsonObject: JSONObject?, callback: JsCallback2?) {
        if (jsonObject != null && jsonObject.has("statusBarStyle")) {
            val code = jsonObject.optInt("statusBarStyle")
            when (code) {
                1 -> {
                    StatusBarUtils.setLightMode(activity)
                }
                2 -> {
                    StatusBarUtils.setDarkMode(activity)
                }
                else -> {
                }
            }
        }
    }

    fun vibrate(jsonObject: JSONObject?, callback: JsCallback2?) {
        if (jsonObject != null && jsonObject.has("vibratetype")) {
            val type = jsonObject.optString("vibratetype")
            var delay: Long = 100
            when (type) {
                "warning" -> delay = 300
                "error" -> delay = 600
                else -> {
                }
            }
            VibrateUtils.vibrate(delay)
        }
    }

    fun aliPay(jsonObject: JSONObject?, callback: JsCallback2) {
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).launch {
            val aliPayService = ARouter.getInstance().navigation<Any?>(PayAliService::class.java) as PayAliService?
            val resp = aliPayService?.pay(activity, jsonObject?.optString("orderString") ?: "")
            fragment.evaluateJavascript(callback.getCallbackJsAction(resp))
        }
    }

    fun openPath(jsonObject: JSONObject?, callback: JsCallback2?) {
        if (jsonObject != null && jsonObject.has("path")) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setData(Uri.parse(jsonObject.optString("path")))
            context.startActivity(intent)
        }
    }

    fun startVoiceRecognition(jsonObject: JSONObject?, callback: JsCallback2) {
        val sttService = ARouter.getInstance().navigation<Any?>(SttService::class.java) as SttService?
        sttService?.recognizeSpeech(context) { text -> onVoiceTextReady(callback, text) }
        KeyboardUtils.i(activity)
    }

    fun checkMarketChannel(jsonObject: JSONObject?, callback: JsCallback2) {
        val state = if (AppThemeInstance.getInstance().isOpenMarketChannel(activity)) 1 else 0
        val json = JSONObject()
        json.put("isChecking", state)
        fragment.evaluateJavascript(callback.getCallbackJsAction(json))
    }

    fun onIgnored(jsonObject: JSONObject?, callback: JsCallback2?) {
        // no-op
    }

    fun previewPhotos(jsonObject: JSONObject?, callback: JsCallback2?) {
        val jsImages = Gson().fromJson(jsonObject.toString(), JsImages::class.java) ?: return
        val urls = jsImages.getUrls()
        if (urls == null || urls.isEmpty()) {
            return
        }
        var position = 0
        val current = jsImages.getCurrent()
        val builder = StringBuilder()
        var i = 0
        val len = urls.size
        while (i < len) {
            val url = urls[i]
            if (!TextUtils.isEmpty(url)) {
                if (url == current) {
                    position = i
                }
                builder.append(url).append(",")
            }
            i++
        }
        val photoUrlStr = builder.substring(0, builder.length - 1)
        ARouter.getInstance().build("/news/photoDetail").withString("picString", photoUrlStr)
            .withInt("photo_index", position).navigation()
    }

    fun sharePoster(jsonObject: JSONObject?, callback: JsCallback2?) {
        if (jsonObject == null) {
            fragment.jsBridgeSharePoster()
            return
        }
        if (jsonObject.has("posterBase64")) {
            val base64 = jsonObject.optString("posterBase64", "")
            if (!TextUtils.isEmpty(base64)) {
                try {
                    val partBase64 = u_2.U(base64.split(",")) ?: ""
                    val bitmap = q_2.b(Base64.decode(partBase64, Base64.DEFAULT))
                    if (bitmap != null) {
                        val shareInfo = ShareInfo()
                        shareInfo.bitmap = bitmap
                        ShareHelper.getInstance().shareImage(activity, shareInfo)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (jsonObject.has("url")) {
            val url = jsonObject.optString("url", "")
            val title = jsonObject.optString("title", "")
            val time = jsonObject.optString("time", "")
            val icon = jsonObject.optString("icon", "")
            val rote = jsonObject.optString("imageRote", "4:3")
            ShareHelper.getInstance().sharePoster(url, title, time, icon, rote, activity)
        } else {
            fragment.jsBridgeSharePoster()
        }
    }

    fun openMainPage(jsonObject: JSONObject?, callback: JsCallback2?) {
        ARouter.getInstance().build("/main/main").navigation(activity, MainNavCallback(activity))
    }

    fun handleScan(jsonObject: JSONObject?, callback: JsCallback2?) {
        if (activity is BaseActivityKt) {
            ScanHandler.handle(activity, jsonObject?.optString("data"))
        }
    }

    fun reportService(data: JSONObject?, callback: JsCallback2?) {
        try {
            val serviceType = if (data != null) data.optString("serviceType") else null
            val serviceName = if (data != null) data.optString("serviceName") else null
            val link = if (data != null) data.optString("link") else null
            val ref = if (data != null) data.optString("ref") else null
            val hashMap = HashMap<String, String?>()
            hashMap.put("service_type", serviceType)
            hashMap.put("name", serviceName)
            hashMap.put("url", link)
            hashMap.put("ref", ref)
            StatisticsDispatcher.getInstance().onWebPageOpen(hashMap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getRealInfo(jsonObject: JSONObject?, callback: JsCallback2) {
        if (jsonObject != null && jsonObject.has("needRefresh") && jsonObject.optBoolean("needRefresh")) {
            fetchRealInfo { result -> sendResult(callback, result) }
            return
        }
        val realInfo = SpUtils.getString(context, "KEY_REAL_INFO", "")
        if (TextUtils.isEmpty(realInfo)) {
            fetchRealInfo { result -> sendResultValue(callback, result) }
            return
        }
        try {
            fragment.evaluateJavascript(callback.getCallbackJsAction(JSONObject(realInfo)))
        } catch (e: Exception) {
            e.printStackTrace()
            fragment.evaluateJavascript(callback.getCallbackJsAction(JSONObject()))
        }
    }

    fun goBack(jsonObject: JSONObject?, callback: JsCallback2?) {
        fragment.goBackUntilFinish()
    }

    fun checkMethodExists(jsonObject: JSONObject?, callback: JsCallback2) {
        val result = JSONObject()
        val methodName = jsonObject?.optString("name")
        val argsClass = jsonObject?.javaClass ?: JSONObject::class.java
        val impl = callback.javaClass.interfaces[0]
        val exists = hasDeclaredMethod(result, methodName, argsClass, impl)
        result.put("data", if (exists) 1 else 0)
        fragment.evaluateJavascript(callback.getCallbackJsAction(result))
    }

    fun voiceBroadcast(jsonObject: JSONObject?, callback: JsCallback2?) {
        fragment.jsObject.nativeVoiceBroadcast(jsonObject.toString())
    }

    fun setWebViewHeight(jsonObject: JSONObject?, callback: JsCallback2?) {
        val height = jsonObject?.optInt("height") ?: 0
        val layoutParams = fragment.webView.getLayoutParams()
        layoutParams.width = context.resources.displayMetrics.widthPixels
        layoutParams.height = f0_2.a(height)
        fragment.webView.setLayoutParams(layoutParams)
    }

    fun openMiniApp(jsonObject: JSONObject?, callback: JsCallback2) {
        if (jsonObject != null && jsonObject.has("range") && fragment.webView != null) {
            if (jsonObject.has("code")) {
                val code = jsonObject.getString("code")
                val baseUrl = FeatureFlags.getAppInfoUrl(code)
                MiniProgramManager.requestAppInfo(baseUrl) { text -> onAppBeanJson(jsonObject, callback, text) }
            } else {
                val miniProgramUrl = (fragment.webView as X5MiniProgramWebView).miniProgramUrl
                val cacheKey = FeatureFlags.getCacheKey(miniProgramUrl)
                val appBeanInfo = LiveOrderStore().getString(cacheKey, "")
                val versionBean = Gson().fromJson(appBeanInfo, AppBean::class.java)
                authorizeMiniApp(versionBean, jsonObject, callback)
            }
        }
    }
}
