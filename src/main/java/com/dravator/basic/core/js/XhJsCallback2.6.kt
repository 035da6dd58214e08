package com.dravator.basic.core.js

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.graphics.drawable.IconCompat
import androidx.viewpager.widget.ViewPager
import f1.p_2
import util.ShortcutUtils
import app.util.SpUtils
import app.util.ToastUtils2
import app.util2.RouteNavigator
import app.util2.ScanHandler
import app.login.UserManager
import app.config.AdvertManager
import app.config.IntegralReporter
import app.config.NewsResponseParser
import app.config.RxLifecycleUtils
import app.dialog2.CommentDialog
import upload.FileUploader
import api.ApiService
import json.JsonUtils
import dialog.AlertDialogBuilder.AlertDialogBuilderImpl
import shortcut.ShortcutCallback
import shortcut.ShortcutExecutor
import shortcut.ShortcutHelper
import shortcut.ShortcutIntentUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.z_2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.service.AliLivePushService
import com.dravator.basic.common.service.TtsService
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.base.BaseWebViewFragment
import com.dravator.basic.core.widget.web.miniprogram.AppBean
import com.dravator.basic.dao.model.events.SlidingVerifyEvent
import com.dravator.basic.dao.model.others.jsbridge.XhJsMakeCallBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsMakeMsmBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsSendMailBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsShortcutInfoBean
import com.dravator.basic.dao.model.params.BaseParam
import com.dravator.basic.dao.model.response.config.AppTheme
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.user.DgAuthCodeResponse
import com.dravator.basic.dao.model.response.user.ServiceBean
import com.dravator.client.auto.SignInAddIntegral
import java.util.ArrayList
import java.util.HashMap
import kotlin.math.max
import net.dravator.jssdk.JsBright
import net.dravator.jssdk.JsCallback2
import net.dravator.jssdk.JsHandler
import org.json.JSONObject

class XhJsCallback2(
    private val fragment: BaseWebViewFragment,
    private val mActivity: Activity,
    private val mContext: Context
) : JsHandler {

    private var ttsService: TtsService? = null
    private var jsCallback: JsCallback2? = null
    private var pendingText: String? = null
    private var cacheKey: String? = null


    /**
     * 创建桌面快捷方式
     *
     * @param bean     shortcutBean
     * @param drawable icon
     */
    private fun addDesktopShortcut(bean: XhJsShortcutInfoBean, drawable: Bitmap) {
        val executor = ShortcutHelper.getInstance()
        val context = mContext
        val info = p_2.b_2(context, ShortcutUtils.toShortcutId(bean.name))
        val intent = Intent(mContext, RouteNavigator.getDestinationClass("/main/SplashActivity"))
        intent.data = Uri.parse("exampleapp://h5?redirect_url=" + bean.outLink_android)
        ShortcutIntentUtils.setIntent(info, intent, Intent.ACTION_VIEW)
        val shortcutInfo = info.c(IconCompat.h(drawable))
                .f(bean.name)
                .b()
                .a()
        executor.requestPin(context, shortcutInfo, callback = object : ShortcutCallback {

            override fun onCreated(pinned: Boolean, scene: Int, executor: ShortcutExecutor) {
                ToastUtils2.show(if (pinned) "创建成功" else "创建失败，请前往设置检查应用快捷方式权限是否开启")
            }

            override fun onUpdated(pinned: Boolean) {
                ToastUtils2.show("更新成功")
            }

            override fun onDisabled(context: Context, reason: Int, executor: ShortcutExecutor) {
                AlertDialogBuilderImpl(mActivity)
                        .setTitle("快捷方式未开启")
                        .setMessage("检测到权限未开启，请前往系统设置，为此应用打开\"创建桌面快捷方式\"的权限。")
                        .setNegativeButton("取消")
                        .setPositiveButton("前往设置")
                        .setListener(WebCacheClearListener(context))
                        .create()
                        .show()
            }
        })
    }

    private fun finishPage(json: JSONObject, callback: JsCallback2) {
        fragment.finishActivity()
    }

    private fun setTitleBarVisible(json: JSONObject?, callback: JsCallback2) {
        val visible = json?.optBoolean("isShow") ?: false
        if (mActivity is BaseActivity) {
            mActivity.hideTitleBar(visible)
        }
        fragment.hideTitleBar(visible)
    }


    private fun startWithResult(json: JSONObject?, callback: JsCallback2) {
        val needResult = if (json?.has("needResult") == true) json.getInt("needResult") else 0
        if (needResult == 1) {
            ScanHandler.Companion.scanForResult(fragment) { result ->
                handleSelectedString(this, callback, result)
            }
        } else {
            ScanHandler.Companion.startScan(fragment)
        }
    }

    private fun authorizeMiniApp(bean: AppBean?, json: JSONObject, callback: JsCallback2) {
        if (bean == null) {
            // This lambda is only created, never invoked
            val onMissing = { onMiniAppMissing(this, callback) }
            return
        }
        // data treatment:
        val range = json.getJSONArray("range")
        val rangeArray = ArrayList<String>()
        for (i in 0 until range.length()) {
            rangeArray.add(range.getString(i))
        }
        // check availability:
        val cacheKey = UserManager.getInstance().getUserId() + bean.miniAppId + rangeArray
        val auth = SpUtils.getBoolean(mContext, cacheKey)

        if (UserManager.getInstance().isLoggedIn() && auth) {
            callMiniApp(callback, bean.miniAppId, rangeArray)
            return
        } else if (UserManager.getInstance().isLoggedIn()) {
            launchMiniApp(callback, bean, rangeArray)
            return
        }
        RouteNavigator.requireLoginWithCallbacks(mContext,
                onSuccess = { (onRangeReady(this, callback, bean, rangeArray)) },
                onCancelled = { (onCancelled(this, callback)) },
                onFailed = { (onFailed(this, callback)) }
        )
    }

    private fun exchangeO2OLogin(json: JSONObject, callback: JsCallback2) {
        loginExchange(json) { result ->
            onO2OLoginResponse(this, callback, result)
        }
    }

    private fun hideProgress(json: JSONObject, callback: JsCallback2) {
        fragment.hideProgressBar()
    }

    private fun ignoreMessage(json: JSONObject, callback: JsCallback2) {}

    private fun sendEmail(json: JSONObject?, callback: JsCallback2) {
        var mailto: String? = ""
        var subject: String? = ""
        var messageBody: String? = ""
        if (!TextUtils.isEmpty(json.toString())) {
            val jsBean = Gson().fromJson<XhJsSendMailBean>(json.toString(), SendMailBeanToken().type)
            mailto = jsBean.mailto
            subject = jsBean.subject
            messageBody = jsBean.messageBody
        }
        val data = Uri.parse("mailto:$mailto")
        val intent = Intent(Intent.ACTION_SENDTO, data)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, messageBody)
        try {
            mContext.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtils2.show("无可用应用")
        }
    }

    private fun trackEvent2(json: JSONObject?, callback: JsCallback2) {
        var contentId = json?.optString("contentId") ?: ""
        var code = json?.optString("eventCode") ?: ""

        if (contentId.isNotEmpty()) {
            IntegralReporter.trackContent(code, contentId)
        } else {
            val params = HashMap<String, String>()
            json?.keys()?.run {
                while (hasNext()) {
                    val key = next()
                    params.put(if (key == "type") "eventType" else key, json.optString(key))
                }
            }
            IntegralReporter.sendCountEvent(code, params)
        }
    }

    private fun clearCloudSignCache(json: JSONObject, callback: JsCallback2) {
        SpUtils.putString(mContext, "CACHE_CLOUD_SIGN", "")
    }

    private fun postSlidingVerify(json: JSONObject?, callback: JsCallback2) {
        if (json != null && json.has("id")) {
            val id = json.optString("id")
            val event = SlidingVerifyEvent(id)

            ir.c_2.c().l(event)
        }
    }

    private fun configNavCapsule(json: JSONObject?, callback: JsCallback2) {
        json?.takeIf { it.length() > 0 }?.run {
            fragment.configNavigationCapsule(this)
        }
    }

    private fun ignoreEvent(json: JSONObject, callback: JsCallback2) {}

    private fun handlePushMessage(json: JSONObject?, callback: JsCallback2) {
        if (json == null) return
        when (json.getInt("pushType")) {
            2 -> {
                val bean = NewsResponseParser.parseWrappedNewsItem(json.getJSONObject("data"))
                RouteNavigator.openNewsItem(mContext, bean)
            }
            1 -> {
                val bean = JsonUtils.fromJson(json.getString("data"), ServiceBean::class.java)
                RouteNavigator.openServiceWithLogin(mContext, bean)
            }
        }
    }

    private var oldSystemUi: Int = 0

    private fun toggleFullScreen(json: JSONObject?, callback: JsCallback2) {
        if (json?.optBoolean("enter") == true) {
            // Enter full screen:
            oldSystemUi = mActivity.window.decorView.systemUiVisibility
            CommonUtil.hideSupportActionBar(mActivity, true, true)
            CommonUtil.hideNavKey(mActivity)
        } else {
            // Quit full screen:
            CommonUtil.showSupportActionBar(mActivity, true, true)
            CommonUtil.showNavKey(mActivity, oldSystemUi)
        }
    }

    private fun sendLivePushData(json: JSONObject?, callback: JsCallback2) {
        ARouter.getInstance().navigation(AliLivePushService::class.java)
                ?.startPush(json.toString())
    }

    private fun setScreenBrightness(json: JSONObject?, callback: JsCallback2) {
        val jsBright = Gson().fromJson(json.toString(), JsBright::class.java)
        jsBright?.run {
            this@XhJsCallback2.saveScreenState(json, callback)
            val window = mActivity.window
            val layoutParams = window.attributes
            layoutParams.screenBrightness = brightness
            window.attributes = layoutParams
        }
    }

    private fun copyShareUrl(json: JSONObject, callback: JsCallback2) {
        val shareUrl = fragment.jsBridgeCopyShareUrl()
        fragment.evaluateJavascript(
                callback.getCallbackJsAction(JSONObject().apply {
                    put("data", shareUrl)
                })
        )
    }

    private fun hideLoadingView(json: JSONObject, callback: JsCallback2) {
        fragment.hideLoadingView()
    }

    private fun openNewsList(json: JSONObject?, callback: JsCallback2) {
        val channelId = json?.optString("channelId")
        val index = json?.optInt("index") ?: 0
        val newsItemList = NewsResponseParser.parseNewsArray(json.toString(), "list")
        val currentPage = (max(0, newsItemList.size - 1) / 10) + 1

        RouteNavigator.openShortVideoFull(
                newsItemList as ArrayList<NewsItemBean>, index,
                channelId, "", false,
                10, currentPage, 0
        )
    }

    private fun fetchAuthCode(callback: JsCallback2) {
        RetrofitManager.getInstance().create(ApiService::class.java)
                .getAuthCode(BaseParam().getMapNotNull())
                .f0(ap.a_2.b())
                .P(pn.a_2.a())
                .o(RxLifecycleUtils.bindLifecycle(mContext))
                .a(object : nn.k_2<DgAuthCodeResponse> {

                    override fun onSubscribe(d: qn.b_2) {}

                    override fun onError(e: Throwable) {
                        fragment.evaluateJavascript(
                                callback.getCallbackJsAction(JSONObject().apply {
                                    put("code", "")
                                })
                        )
                    }

                    override fun onNext(result: DgAuthCodeResponse) {
                        fragment.evaluateJavascript(
                                callback.getCallbackJsAction(JSONObject().apply {
                                    put("code", result.code)
                                    put("seconds", result.seconds)
                                })
                        )
                    }

                    override fun onComplete() {}
                })
    }

    private fun loadShortcutIcon(json: JSONObject?, callback: JsCallback2) {
        val bean = Gson().fromJson(json.toString(), XhJsShortcutInfoBean::class.java) ?: return
        if (bean.outLink_android.isNullOrEmpty()) return
        Glide.with(mContext)
                .asBitmap()
                .load(bean.iconUrl)
                .into(object : CustomTarget<Bitmap>() {

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        addDesktopShortcut(bean, resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
    }

    private fun dialPhone(json: JSONObject?, callback: JsCallback2) {
        val bean = Gson().fromJson(json.toString(), XhJsMakeCallBean::class.java) ?: return
        val phoneNum = bean.tel

        AlertDialogBuilderImpl(mContext as Activity)
            .setTitle("拨打电话")
            .setPadding(40, 40, 40, 40)
            .setMessage(phoneNum)
            .setNegativeButton("取消")
            .setPositiveButton("拨打")
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setListener(ClipboardCopyListener(phoneNum))
            .create()
            .show()
    }

    private fun ignoreAction(json: JSONObject, callback: JsCallback2) {}

    // Walks up the view hierarchy to the ViewPager tagged "searchTab"
    private fun findSearchTabPager(view: View?): ViewPager? {
        if (view?.parent == null) return null
        if (view.parent is ViewPager && (view.parent as View).tag.equals("searchTab")) {
            return view.parent as ViewPager
        }
        return findSearchTabPager(view.parent as View)
    }

    private fun navigateOnFinish(json: JSONObject?, callback: JsCallback2) {
        json?.takeIf { it.has("finishType") }?.run {
            if (has("finishId")) {
                SignInAddIntegral.activityId = optString("finishId")
            }
            when (optInt("finishType")) {
                1 -> {
                    if (has("finishChannelCode")) {
                        val channelCode = optString("finishChannelCode")
                        if (!TextUtils.isEmpty(channelCode)) {
                            RouteNavigator.openChannelInfo(mContext, null, null, channelCode)
                            return
                        }
                    }
                }
                2 -> {
                    if (has("finishLabel")) {
                        val label = optString("finishLabel")
                        if (!TextUtils.isEmpty(label)) {
                            val bundle = Bundle()
                            bundle.putString("KEY_NEWS_LABEL", label)
                            RouteNavigator.openRouteWithBundle("/main/LabelNewsActivity", bundle)
                            return
                        }
                    }
                }
            }
        }
        RouteNavigator.openToolTab(mContext, AppTheme.ToolType.news)
    }

    private fun sendSms(json: JSONObject?, callback: JsCallback2) {
        var sms: String? = ""
        var messageBody: String? = ""
        if (!TextUtils.isEmpty(json?.toString())) {
            val jsBean = Gson().fromJson<XhJsMakeMsmBean>(json.toString(), MakeMsmBeanToken().type)
            sms = jsBean.sms
            messageBody = jsBean.messageBody
        }
        z_2.b(sms, messageBody)
    }

    private fun showTextDialog(json: JSONObject?, callback: JsCallback2) {
        val value = json?.optString("text")
        val dialog = CommentDialog(mContext, null, value)

        dialog.setSubmitListener { view, content ->
            onDialogAction(this, callback, view, content)
        }

        dialog.show()
    }

    fun getTtsService(): TtsService? = ttsService

    private fun getAdContent(json: JSONObject?, callback: JsCallback2) {
        val id = when {
            !TextUtils.isEmpty(pendingText) -> pendingText
            json?.has("channelId") == true -> json.optString("channelId")
            else -> ""
        }

        if (!TextUtils.isEmpty(id)) {
            val content = AdvertManager.getInstance().getAdContent(id)

            fragment.evaluateJavascript(
                    callback.getCallbackJsAction(HashMap<String, Any?>(1).apply {
                        put("adContent", content)
                    })
            )
        }
    }

    private fun uploadFiles(json: JSONObject?, callback: JsCallback2?) {
        if (json == null || !json.has("files")) return
        val jsonArray = json.getJSONArray("files")
        if (jsonArray.length() == 0) return
        val headers = hashMapOf<String, String>()
        when {
            json.has("header") -> {
                json.getJSONObject("header").run {
                    keys().forEach {
                        if (it != "Content-Type") {
                            headers[it] = optString(it)
                        }
                    }
                }
            }
        }
        val params = hashMapOf<String, String>()
        when {
            json.has("params") -> {
                json.getJSONObject("params").run {
                    keys().forEach {
                        params[it] = optString(it)
                    }
                }
            }
        }
        FileUploader().upload(
            path = jsonArray.get(0) as String,
            getInfoUrl = when {
                json.has("getInfoUrl") -> json.getString("getInfoUrl")
                else -> "https://upload.example/inquiryapi/upload/getUploadJobInfo"
            },
            chunkUrl = when {
                json.has("chunkUrl") -> json.getString("chunkUrl")
                else -> "https://upload.example/inquiryapi/upload/fileChunkUpload"
            },
            callbackUrl = when {
                json.has("callBackUrl") -> json.getString("callBackUrl")
                else -> "https://upload.example/inquiryapi/upload/uploadCallback"
            },
            headers = headers,
            params = params,
            hasJsonCallback = when {
                json.has("getCallBackByJson") -> json.getBoolean("getCallBackByJson")
                else -> false
            }
        ) {
            onUploadFileString(this, callback, it)
        }
    }


}
