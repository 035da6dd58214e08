package com.dravator.basic.core.js

import activityresult.ActivityResultFragment
import activityresult.RequestCodes
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import api.ApiService
import api.LoginApi
import app.config.AppFeatureConfig
import app.config.RxLifecycleUtils
import app.login.UserManager
import app.util.SpUtils
import app.util2.RouteNavigator
import com.google.gson.Gson
import com.tencent.smtt.sdk.WebView
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.service.TtsService
import com.dravator.basic.core.CoreApplication
import com.dravator.basic.core.base.BaseWebViewFragment
import com.dravator.basic.core.widget.web.miniprogram.AppBean
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.others.O2OLoginExchangeResponse
import com.dravator.basic.dao.model.others.O2OLoginParams
import com.dravator.basic.dao.model.others.jsbridge.GetUserInfoBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsUserInfoBean
import com.dravator.basic.dao.model.params.BaseParam
import com.dravator.basic.dao.model.response.CkxxAppConfigResponse
import com.dravator.basic.dao.model.response.user.UserInfoBean
import com.dravator.client.ui.fragment.AbsBaseFragmentKt
import crypto.CryptoUtils
import disposables.Disposable
import kotlin.text.StringsKt__StringsKt
import net.dravator.jssdk.JsCallback2
import net.dravator.jssdk.JsHandler
import net.dravator.jssdk.JsShare
import observers.ResultObserver
import org.json.JSONObject
import schedulers.IoScheduler
import token.TokenStore
import uithread.MainScheduler

class XhJsCallback2(
    private val fragment: BaseWebViewFragment,
    private val activity: Activity,
    private val context: Context
) : JsHandler {

    private var jsCallback: JsCallback2? = null
    private var ttsService: TtsService? = null
    private var pendingText: String? = null
    private var cacheKey: String? = null
    private var requestCounter: Int = 0

    private fun launchMiniApp(jsCallback: JsCallback2, appBean: AppBean, scope: ArrayList<String>) {
        val key = "${UserManager.getInstance().getUserId()}${appBean.miniAppId}$scope"
        val state = SpUtils.getBoolean(context, key)
        if (scope.size == 1 && scope.contains("ACCOUNT")) {
            // 本小程序仅授权用户权限，直接授权
            authorizeMiniApp(jsCallback, state, key, appBean, scope)
        } else if (scope.contains("MOBILE") && !UserManager.getInstance().hasPhoneAndId()) {
            // 需要授权手机号，跳转至绑定手机号页面
            // 绑定返回之后，再做后续的授权
            val postcard = RouteNavigator.buildPostcardWithBundle("/me/bindPhone", null)
            val intent = Intent(activity, postcard.destination)
            val requestCodes = RequestCodes
            val fragmentActivity = activity as FragmentActivity?
            if (fragmentActivity != null) {
                val fragmentManager = fragmentActivity.supportFragmentManager
                val fragment = ActivityResultFragment()

                intent.putExtra("GHOST_REQUEST_FLAG", true)
                requestCodes.requestCode = requestCodes.requestCode + 1
                fragment.startForResult(
                    requestCodes.requestCode,
                    intent,
                    null
                ) { activityResult ->
                    fragmentManager.p()
                        .v(fragment)
                        .j()
                    activityResult?.resultData?.let {
                        val code = activityResult.requestCode
                        if (code.toInt() == Activity.RESULT_OK) {
                            if (scope.size > 1) {
                                // 需要实名认证,检查小程序的权限
                                checkMiniAppPermission(jsCallback, state, key, appBean, scope)
                            } else {
                                authorizeMiniApp(jsCallback, state, key, appBean, scope)
                            }
                        }
                    }
                }
                fragmentManager.p().e(fragment, ActivityResultFragment::class.java.simpleName).j()
            }
        } else if (scope.contains("CITIZEN")) {
            // 需要实名认证,检查小程序的权限
            checkMiniAppPermission(jsCallback, state, key, appBean, scope)
        } else {
            authorizeMiniApp(jsCallback, state, key, appBean, scope)
        }
    }

    private fun fetchAppConfig(json: JSONObject?, jsCallback: JsCallback2) {
        RetrofitManager.getInstance().create(ApiService::class.java).getAppConfig(
            BaseParam().mapNotNull
        ).f0(IoScheduler.get()).P(MainScheduler.get()).o(
            RxLifecycleUtils.bindLifecycle<CkxxAppConfigResponse>(context)
        ).a(object : ResultObserver<CkxxAppConfigResponse>() {
            override fun onComplete() {
            }

            override fun onSubscribe(disposable: Disposable) {}

            override fun onError(throwable: Throwable) {
                fragment.evaluateJavascript(
                    jsCallback.getCallbackJsAction(
                        JSONObject()
                            .put("appSecret", "")
                            .put("appKey", "")
                    )
                )
            }

            override fun onNext(body: CkxxAppConfigResponse) {
                val appSecret = CryptoUtils.decrypt(
                    body.appSecret,
                    AppThemeInstance.getInstance().appTheme.apiSign,
                    ""
                )
                body.appSecret = appSecret
                fragment.evaluateJavascript(
                    jsCallback.getCallbackJsAction(
                        JSONObject()
                            .put("appSecret", body.appSecret)
                            .put("appKey", body.appKey)
                    )
                )
            }
        })
    }

    private fun shareToSina(json: JSONObject?, jsCallback: JsCallback2) {
        val jsShare = Gson().fromJson(json.toString(), JsShare::class.java)
        shareByPlatform(jsShare, "Sina")
    }

    fun <K, V> mergeMaps(map1: Map<K, V>, map2: Map<K, V>): Map<K, V> {
        val result = mutableMapOf<K, V>()
        // 将第一个 Map 的所有条目加入结果
        result.putAll(map1)
        // 遍历第二个 Map，合并并处理重复键
        for ((key, value) in map2) {
            result[key] = value // 后面的 Map 会覆盖前面相同键的值
        }
        return result
    }

    private fun getSiteInfo(json: JSONObject?, jsCallback: JsCallback2) {
        var isLive: Boolean? = null
        if (json != null) {
            isLive = if (json.has("moduleCode")) {
                TextUtils.equals(json.optString("moduleCode"), "live")
            } else {
                false
            }
        }
        fragment.evaluateJavascript(
            jsCallback.getCallbackJsAction(
                JSONObject()
                    .put(
                        "",
                        if (isLive == true) CryptoUtils.encrypt(
                            AppFeatureConfig.liveApiSign,
                            "",
                            ""
                        ) else CryptoUtils.encrypt(
                            AppThemeInstance.getInstance().appTheme.apiSign,
                            "",
                            ""
                        )
                    )
                    .put(
                        "subDomain",
                        if (isLive == true) AppFeatureConfig.liveBaseUrl else StringsKt__StringsKt.h0("", "/")
                    )
                    .put("siteId", if (isLive == true) AppFeatureConfig.liveSiteId else "")
            )
        )
    }

    private fun openAppSettings(json: JSONObject?, jsCallback: JsCallback2) {
        try {
            val packageURI: Uri = Uri.parse("package:${context.packageName}")
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
        CoreApplication.instance().systemSettingPageBackForStatistic = true
    }

    companion object {
        /**
         * 以 appKey、application、ryredirect 发起 O2O 登录换取，结果交给 [callback]。
         */
        private fun exchangeO2OLogin(
            json: JSONObject?,
            callback: (O2OLoginExchangeResponse?) -> Unit,
        ) {
            val params = O2OLoginParams(
                if (json != null && json.has("appKey")) json.optString("appKey") else "",
            )
            params.application = json?.optString("application")
            params.ryredirect = json?.optString("ryredirect")
            RetrofitManager.getInstance().create(LoginApi::class.java)
                .o2oLogin(params.map)
                .f0(IoScheduler.get())
                .P(MainScheduler.get())
                .a(object : ResultObserver<O2OLoginExchangeResponse>() {
                    override fun onSubscribe(disposable: Disposable) {}

                    override fun onNext(body: O2OLoginExchangeResponse) {
                        callback(body)
                    }

                    override fun onError(throwable: Throwable) {
                        callback(null)
                    }

                    override fun onComplete() {}
                })
        }

        private fun buildUserInfo(): GetUserInfoBean {
            val userInfo = GetUserInfoBean()
            val userBean: UserInfoBean? = UserManager.getInstance().getUserInfo()
            if (userBean != null && !TextUtils.isEmpty(userBean.id)) {
                userInfo.avatar = userBean.headimgAudited
                userInfo.id = userBean.id
                userInfo.name = userBean.usernameAudited
                userInfo.phone = userBean.phone
                userBean.phoneNum = userBean.phone
                userInfo.info = userBean
                val userInfoBean = XhJsUserInfoBean()
                userInfoBean.userid =
                    if (TextUtils.isEmpty(userBean.m2oId)) userBean.id else userBean.m2oId
                userInfoBean.picurl = userBean.headimgAudited
                userInfoBean.username = userBean.usernameAudited
                userInfoBean.telephone = userBean.phone
                userInfoBean.real_name = userBean.realname
                userInfoBean.m2ouid =
                    if (TextUtils.isEmpty(userBean.m2oId)) userBean.id else userBean.m2oId
                userInfoBean.real_name_certificate = userBean.verifyState.toString()
                userInfoBean.userTokenKey = TokenStore.getToken()
                userInfoBean.user_identification = ""
                userInfoBean.sourceId = userBean.sourceId
                userInfo.userInfo = userInfoBean
            }
            return userInfo
        }

        private fun evaluateCallback(view: WebView, callback: JsCallback2, payload: Any?) {
            val js = callback.getCallbackJsAction(payload)
            view.evaluateJavascript(
                js?.replace("xhWebJSBridge", "webJSBridge"),
                null
            )
        }

        private fun evaluateUserInfo(webView: WebView, callback: JsCallback2) {
            evaluateCallback(webView, callback, mapOf("data" to buildUserInfo()))
        }

        fun exchangeAndReply(webView: WebView, json: JSONObject?, callback: JsCallback2) {
            exchangeO2OLogin(json) { response ->
                evaluateCallback(webView, callback, response)
            }
        }

        fun handleLoginRequest(
            baseFragmentKt: AbsBaseFragmentKt,
            webView: WebView,
            json: JSONObject?,
            callback: JsCallback2,
        ) {
            if (UserManager.getInstance().isLoggedIn()) {
                evaluateUserInfo(webView, callback)
                return
            }
            // 未登录：默认拉起登录；仅显式 goLogin=false 时直接回传当前用户信息。
            val goLogin = if (json?.has("goLogin") == true) json.getBoolean("goLogin") else true
            if (goLogin) {
                RouteNavigator.requireLoginWithCallbacks(
                    baseFragmentKt.context,
                    { evaluateUserInfo(webView, callback) },
                    { evaluateUserInfo(webView, callback) },
                    { evaluateUserInfo(webView, callback) },
                )
            } else {
                evaluateUserInfo(webView, callback)
            }
        }
    }
}
