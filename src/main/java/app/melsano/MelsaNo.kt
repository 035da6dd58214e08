/*
 * Turns a link string into an in-app action: handleUrl tests it against an ordered chain of
 * markers (query flags, URL schemes, host or path fragments), and the first match hands it to a
 * helper that opens a web page, a mini program, a native route, another app, or a network request
 * whose reply supplies the page to open. Login, phone-binding and real-name checks wrap several
 * branches by passing lambdas that run after RouteNavigator.requireLogin or the real-name screen
 * returns. Several of those lambdas feed the same URL back into handleUrl, so the chain is walked
 * again in the new state. Query values are read through parseQueryParams, while innerModule: links
 * are split into a code and a raw parameter string for openInnerModuleType. Network branches
 * subscribe on the IO scheduler, observe on the main thread, and act in the nested Observer
 * classes.
 */
package app.melsano

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.ui.result.ActivityResultHelper
import android.content.pm.ResolveInfo
import android.net.Uri
import android.net.UrlQuerySanitizer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.os.bundleOf
import api.NewsApi
import app.config.AppConfig
import app.config.AppFeatureConfig
import app.config.IntegralReporter
import app.config.ParamSigner
import app.login.UserManager
import app.util.FileUtils
import app.util.Md5Utils
import app.util.WeappLauncher
import app.util2.ECardRepository
import app.util2.MiniAppLauncher
import app.util2.RouteNavigator
import app.util2.ScanHandler
import app.util2.WalletPayHandler
import app.zip.FeatureFlags
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.http.jx.JXSiteRetrofitManager
import com.dravator.basic.common.service.CollaborativeService
import com.dravator.basic.common.service.FunnyLifeService
import com.dravator.basic.common.service.HooWebService
import com.dravator.basic.common.service.NewsModuleService
import com.dravator.basic.core.R
import com.dravator.basic.core.base.BaseActivityKt
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.dao.model.params.BaseParam
import com.dravator.basic.dao.model.params.news.DuoCaiBaoParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.allive.DuoCaiBaoResponse
import com.dravator.basic.dao.model.response.allive.JxxwServiceUrlResponse
import com.dravator.basic.dao.model.response.config.AppTheme
import com.dravator.basic.dao.model.response.main.LeaderBean
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.RadioTelevisionBean
import com.dravator.basic.dao.model.response.subscribe.AudioBean
import com.dravator.module_uar.bean.param.PageInfoBean
import app.alert.AlertDialogBuilder
import app.alert.AlertDialogBuilder.AlertDialogListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.UnsupportedEncodingException
import java.net.URISyntaxException
import java.net.URLEncoder
import java.util.TreeSet
import helper.MicroAppPaths
import app.duiba.DuibaNavigator
import org.json.JSONObject

/**
 * 链接跳转
 */
class MelsaNo {


    /**
     * The companion holds every function and no fields, so callers use MelsaNo.handleUrl and the
     * helpers without an instance; all state read here comes from singletons such as UserManager,
     * AppConfig and AppThemeInstance.
     */
    companion object Dispatcher {

        /**
         * Entry point without page info, so pages opened from here carry no channel name; the
         * result is handleUrl's.
         */
        fun openUrl(context: Context, url: String?): Boolean = handleUrl(context, url, null)

        /**
         * Order is part of the contract: the first branch whose test matches decides, so for a
         * logged-out user a link with both login=1 and xhOpenNewWindow=1 hits the login gate
         * first. True means a branch took the link, even when the real work is asynchronous or the
         * user later cancels a dialog. False comes from null or empty input, from a pay-gateway or
         * collect-page link missing its required key, or from no match, so the caller can tell the
         * link was not consumed.
         */
        fun handleUrl(context: Context, url: String?, pageInfoBean: PageInfoBean?): Boolean {
            // 空值和锚点
            if (url.isNullOrEmpty()) return false
            // A bare "#" is reported as handled with no action, so placeholder anchors do nothing.
            if (TextUtils.equals(url, "#")) return true

            // ========== 登录/身份验证类 ==========
            if (url.contains("login=1") && !UserManager.getInstance().isLoggedIn) {
                // Plain substring test on the raw URL. After login, openLoginThenUrl turns login=1
                // into login=0 before opening, so the reopened page no longer carries the marker
                // that selected this branch.
                RouteNavigator.requireLogin(context) { openLoginThenUrl(context, url, pageInfoBean) }
                return true
            }
            if (url.contains("bindPhone=1") && !UserManager.getInstance().hasPhoneAndId()) {
                // Logged-in users lacking phone or ID go to phone binding, and others go to login.
                // Neither call is given the URL, so the link is not reopened from here afterwards.
                if (UserManager.getInstance().isLoggedIn) RouteNavigator.openBindPhone()
                else RouteNavigator.openLogin(context)
                return true
            }

            // ========== 直播页 ==========
            if (url.contains("xhmm-live-h5")) {
                // The Boolean from openLiveUrl is not used here; this branch reports true even
                // when openLiveUrl returns false for a live link with neither '?' nor '#'.
                openLiveUrl(context, url, pageInfoBean)
                return true
            }

            // ========== 内部 Web 链接 ==========
            if (FeatureFlags.isInnerWebUrl(url)) {
                // Inner web links and, below, micro-app paths are opened unchanged through the
                // same type-4 web page call.
                RouteNavigator.openWebUrl(context, 4, url, pageInfoBean, true, false)
                return true
            }

            // ========== 小程序 H5 链接 ==========
            if (MicroAppPaths.isMicroAppPath(url)) {
                RouteNavigator.openWebUrl(context, 4, url, pageInfoBean, true, false)
                return true
            }

            // ========== 内部模块 ==========
            if (url.contains("innerModule:", ignoreCase = true)) {
                if (url.startsWith("innerModule:", ignoreCase = true)) {
                    openInnerModule(context, url)
                } else {
                    val index = url.indexOf("innerModule:", 0, ignoreCase = true)
                    val cutUrl = if (index != -1) url.substring(index) else url
                    openInnerModule(context, cutUrl)
                }
                return true
            }

            // ========== 小程序 ==========
            if (url.startsWith("openMini://", ignoreCase = true)) {
                openMiniProgram(context, url)
                return true
            }

            // DuibaNavigator.open gets the first say over all remaining link kinds; dispatch goes
            // on only when it returns false.
            if (DuibaNavigator.open(context, url, null, pageInfoBean)) {
                return true
            }

            // ========== 外部链接（_xhOutLink=xh） ==========
            if (openOutLink(context, url, pageInfoBean)) {
                return true
            }

            // ========== xhOpenNewWindow → 内部 WebView ==========
            if (url.contains("xhOpenNewWindow=1")) {
                // The flag is rewritten to 0 before opening, so the URL handed to the web page no
                // longer matches this branch if it is dispatched again.
                RouteNavigator.openWebUrl(context, 4,
                    url.replace("xhOpenNewWindow=1", "xhOpenNewWindow=0"),
                    pageInfoBean, true, false)
                return true
            }

            // ========== gaze_open → 内部 WebView ==========
            if (isGazeOpenUrl(url)) {
                RouteNavigator.openWebUrl(context, 4,
                    url.replace("gaze_open=1", "gaze_open=0"),
                    pageInfoBean, true, false)
                return true
            }

            // ========== 通用外部链接（alipay、tel、intent、apk） ==========
            if (url.startsWith("alipays://") || url.startsWith("alipay") ||
                url.startsWith("weixin://wap/pay?") || url.startsWith("tel:") ||
                url.startsWith("intent:") || FileUtils.isApkUrl(url)
            ) {
                when {
                    url.startsWith("alipays://") -> openAlipayConfirm(context, url)
                    // A tel: link only opens the dialer with the number filled in; ACTION_DIAL
                    // needs no call permission.
                    url.startsWith("tel:") -> context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
                    // The intent: URI is parsed into a full Intent. Adding CATEGORY_BROWSABLE and
                    // clearing component and selector means it can only resolve to activities
                    // whose filters accept browsable intents, not to a class named in the link. A
                    // malformed URI or no matching app ends in a toast, and the branch still
                    // reports true.
                    url.startsWith("intent:") -> try {
                        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                            addCategory(Intent.CATEGORY_BROWSABLE)
                            component = null
                            selector = null
                        }
                        context.startActivity(intent)
                    } catch (e: URISyntaxException) {
                        ToastUtils.showShort("链接错误！")
                    } catch (e: ActivityNotFoundException) {
                        ToastUtils.showShort("打开失败，请检查是否安装该应用")
                    }
                    else -> try {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                        ToastUtils.showShort("打开失败，请检查是否安装该应用")
                    }
                }
                return true
            }

            // ========== _ddtarget=push → 内部 WebView 打开 ==========
            if (url.contains("_ddtarget=push")) {
                // _ddtarget=push is swapped for _ddtarget=1 and opened with page info, so the
                // reopened URL no longer matches this test.
                RouteNavigator.openWebPageWithInfo(context,
                    url.replace("_ddtarget=push", "_ddtarget=1"), pageInfoBean)
                return true
            }

            // ========== isYDRMModule 模块 ==========
            if (url.contains("isYDRMModule=1")) {
                // Logged-out users are sent to login, and openYdrmAfterLogin runs when login
                // completes; logged-in users go straight to openYdrmModule.
                if (!UserManager.getInstance().isLoggedIn) {
                    RouteNavigator.requireLogin(context) { openYdrmAfterLogin(context, url) }
                } else {
                    openYdrmModule(context, url)
                }
                return true
            }

            // ========== 支付链接 → 小程序 ==========
            if (AppConfig.isNewEdition() && url.contains("pay.citycard.example/gateway/pay/home.html")) {
                val params = parseQueryParams(url)
                if (params.isNotEmpty() && params.containsKey("id")) {
                    val id = params["id"]
                    MiniAppLauncher.launchApp(context, "__UNI__APPID_1",
                        "pages/scan-result/index?userId=${UserManager.getInstance().userId}&id=$id")
                    return true
                }
                return false
            }

            // ========== yikebao:// ==========
            if (url.startsWith("yikebao://")) {
                openYikebao(context, url, pageInfoBean)
                return true
            }

            // ========== 实名/验证后跳转链接 ==========
            if (AppConfig.isVerifyEnabled() && url.contains("isVerify=true")) {
                // There are three states. If logged out, the same URL is dispatched again after
                // login, so these checks run anew. If logged in with verifyState not 1,
                // checkVerifyThen shows the real-name screen and re-dispatches once verification
                // holds. If verified, the request goes out now, with the URL minus the four auth
                // flags as appUrl while the flags themselves are read from the original URL.
                if (!UserManager.getInstance().isLoggedIn) {
                    RouteNavigator.requireLogin(context) { openVerifyAfterLogin(context, url, pageInfoBean) }
                } else if (UserManager.getInstance().userInfo.verifyState != 1) {
                    checkVerifyThen(context, url, pageInfoBean) { openVerifyUrlAfterLogin(context, url, pageInfoBean) }
                } else {
                    requestDuoCaiBao(context, pageInfoBean, buildDuoCaiBaoParams(url, stripAuthParams(url)))
                }
                return true
            }

            // Unlike the isVerify branch, login is not tested here; checkVerifyThen covers both
            // login and real-name, then runs checkRealNameThenOpen.
            if (AppConfig.isVerifyEnabled() && (url.contains("isRealName=true") || url.contains("isRealNameMiddleStr=true"))) {
                checkVerifyThen(context, url, pageInfoBean) { checkRealNameThenOpen(url, context, pageInfoBean) }
                return true
            }

            if (AppConfig.isVerifyEnabled() && url.contains("isLogin=true")) {
                // check is one lambda used both for the immediate call and as the post-login
                // callback, so both paths send the same request; no real-name step is involved.
                val check = { checkLoginThenOpen(url, context, pageInfoBean) }
                if (UserManager.getInstance().isLoggedIn) check()
                else RouteNavigator.requireLogin(context, check)
                return true
            }

            // ========== h5-all-media 平台特殊链接 ==========
            if (url.contains("h5-all-media/index.html#/pages/collect/index")) {
                // In this link the '?' sits inside the '#' route, and parseQueryParams still reads
                // it because it takes everything after the first '?'. With tid the link becomes a
                // mini program launch; without it the method returns false and stops the chain.
                val params = parseQueryParams(url)
                if (params.isNotEmpty() && params.containsKey("tid")) {
                    MiniAppLauncher.launchApp(context, "__UNI__APPID_2", "pages/collect/collect?tid=${params["tid"]}")
                    return true
                }
                return false
            }

            // ========== HooWeb 模块 ==========
            if (AppConfig.isHooWebEnabled() && url.contains("module=HooWeb")) {
                // If navigation yields no HooWebService, the ?. call skips the open and the link
                // is still reported handled.
                ARouter.getInstance().navigation(HooWebService::class.java)?.openWebPage(context, url)
                return true
            }

            // ========== 个人免责声明文件 ==========
            if (url.contains("personDisclaimer.html")) {
                RouteNavigator.openWebUrl(context, 4, url, pageInfoBean, true, false)
                return true
            }

            // ========== weapp:// 链接 ==========
            if (url.startsWith("weapp://")) {
                val parts = parseWeappUrl(url)
                if (parts != null) {
                    openMiniProgramNoExtra(context, "2", parts[0], parts[1])
                    return true
                }
            }

            return false
        }

        fun openAlipayConfirm(context: Context, url: String) {
            // Needs an Activity context, because the dialog builder receives context cast to
            // Activity. Confirm starts the link through ViewIntentCallback; cancel does nothing.
            AlertDialogBuilder.AlertDialogBuilderImpl(context as Activity)
                .cancelText(context.getString(R.string.cancel)).cancelTextSize(16).cancelTextColor(R.color.black_40)
                .confirmText("允许").confirmTextSize(16).confirmTextColor(R.color.color_theme_blue)
                .message(String.format("即将离开%s，打开\"%s\"", context.getString(R.string.app_name), "支付宝"))
                .messageSize(16).padding(SizeUtils.dp2px(10f), SizeUtils.dp2px(25f), SizeUtils.dp2px(10f), SizeUtils.dp2px(25f))
                .listener(ViewIntentCallback(context, url)).build().show()
        }

        /**
         * Returns true only when the URI parses, some activity resolves it and startActivity does
         * not throw. Any failure gives false with no toast, which lets innerModule code 44 fall
         * back to its web link.
         */
        fun startIntentUrl(context: Context, url: String): Boolean {
            val intent = try {
                Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            } catch (e: URISyntaxException) {
                return false
            }

            // Clearing component and selector and adding CATEGORY_BROWSABLE limit the launch to
            // activities that accept browsable intents.
            intent.component = null
            intent.selector = null
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            if (url.startsWith("tel://")) {
                intent.action = "android.intent.action.DIAL"
            }

            // 判断下有没有能响应的activity
            val resolveInfo: ResolveInfo? = context.packageManager.resolveActivity(intent, 0)
            if (resolveInfo == null) {
                return false
            }

            return try {
                context.startActivity(intent)
                true
            } catch (e: Exception) {
                false
            }
        }

        // ===================== 登录入口方法（lambda 引用） =====================

        private fun openLoginThenUrl(context: Context, url: String, pageInfoBean: PageInfoBean?) {
            // This is the only openWebUrl call in this code that passes true as its last argument.
            RouteNavigator.openWebUrl(context, 4,
                url.replace("login=1", "login=0"),
                pageInfoBean, true, true)
        }

        private fun openYdrmAfterLogin(context: Context, url: String) {
            openYdrmModule(context, url)
        }

        private fun openVerifyAfterLogin(context: Context, url: String, pageInfoBean: PageInfoBean?) {
            // Re-dispatches the whole URL after login, so the isVerify branch now sees a logged-in
            // user and moves on to the real-name or request step.
            handleUrl(context, url, pageInfoBean)
        }

        private fun openVerifyUrlAfterLogin(context: Context, url: String, pageInfoBean: PageInfoBean?) {
            // Runs after real-name verification succeeds; the re-dispatch then reaches the
            // verified case of the isVerify branch.
            handleUrl(context, url, pageInfoBean)
        }

        private fun openUrlAfterLogin(context: Context, url: String, pageInfoBean: PageInfoBean?) {
            // Post-login callback from checkVerifyThen. The action given to checkVerifyThen is not
            // run here; instead the URL is walked through handleUrl again.
            handleUrl(context, url, pageInfoBean)
        }

        private fun checkRealNameThenOpen(url: String, context: Context, pageInfoBean: PageInfoBean?) {
            // Same request as the verified isVerify case: appUrl is the URL without the four auth
            // flags, and the flags come from the original URL.
            requestDuoCaiBao(context, pageInfoBean, buildDuoCaiBaoParams(url, stripAuthParams(url)))
        }

        private fun checkLoginThenOpen(url: String, context: Context, pageInfoBean: PageInfoBean?) {
            // Identical request, used for isLogin=true links once the user is logged in.
            requestDuoCaiBao(context, pageInfoBean, buildDuoCaiBaoParams(url, stripAuthParams(url)))
        }

        private fun openM2oPage(context: Context) {
            // Sends the user's m2oId with mode 2 to ECardRepository.checkPayAuth; its only caller,
            // innerModule code 8, runs it after login.
            val userId = UserManager.getInstance().userInfo.m2oId
            ECardRepository.checkPayAuth(context, 2, userId)
        }

        private fun onYikebaoAuthResult(url: String, pageInfoBean: PageInfoBean?, context: Context, success: Boolean) {
            // Receives the checkVerifyState result from openYikebao: verified users get the
            // service request, and others get the real-name screen.
            if (success) {
                requestYikebaoService(url, pageInfoBean, context)
            } else {
                RouteNavigator.openRealNameAuth(context)
            }
        }

        // ===================== 延迟/验证方法 =====================

        private fun runAfterDelay(runnable: () -> Unit, intent: Intent) {
            // Waits 500 ms on the main looper after the real-name screen returns, then asks
            // UserManager for the current verify state.
            Handler(Looper.getMainLooper()).postDelayed({ checkVerifyThenInvoke(runnable) }, 500L)
        }

        private fun checkVerifyThenInvoke(runnable: () -> Unit) {
            // runnable fires only when checkVerifyState reports true; otherwise nothing further
            // happens here.
            UserManager.getInstance().checkVerifyState { invokeIfTrue(it, runnable) }
        }

        private fun invokeIfTrue(it: Boolean, runnable: () -> Unit) {
            if (it) runnable.invoke()
        }

        // ===================== 小程序 =====================

        /**
         * 小程序路由
         *
         * @param context activity
         * @param type    类型，1-通过 MiniAppLauncher 打开，2-唤起微信小程序，3-支付宝小程序
         * @param value   信息 小程序ID
         * @param path    信息 小程序路径
         */
        fun openMiniProgramType(context: Context, type: String?, value: String?, path: String?, miniProgramType: Int, extension: HashMap<String, String>) {
            when (type) {
                "1" -> {
                    // v is parsed only when the key exists; without it, version is null.
                    val version = if (extension.containsKey("v")) extension["v"]?.toInt() else null
                    MiniAppLauncher.openApp(context, value.toString(), path, version, extension["d"])
                }
                "2" -> if (AppFeatureConfig.isNeedLoginVerify() ) {
                    // The dialog needs an Activity context; DialogConfirmCallback launches with
                    // the same arguments as the direct call below.
                    AlertDialogBuilder.AlertDialogBuilderImpl(context as Activity).cancelText(context.getString(R.string.cancel)).cancelTextSize(16)
                        .cancelTextColor(R.color.black_40).confirmText("允许").confirmTextSize(16).confirmTextColor(R.color.color_theme_blue)
                        .message(String.format("即将离开%s，打开\"%s\"", context.getString(R.string.app_name), "微信"))
                        .messageSize(16)
                        .padding(SizeUtils.dp2px(10f), SizeUtils.dp2px(25f), SizeUtils.dp2px(10f), SizeUtils.dp2px(25f))
                        .listener(DialogConfirmCallback(context, value, path, miniProgramType))
                        .build().show()
                } else {
                    WeappLauncher.launch(context, value, path, miniProgramType)
                }
                "3" -> {
                    val url = "alipays://platformapi/startapp?appId=$value&page=$path"
                    openAlipayConfirm(context, url)
                }
            }
        }

        fun openMiniProgramNoExtra(context: Context, type: String?, appId: String?, path: String?, miniProgramType: Int = 0) {
            // The extension is empty, so type "1" launches without a version or a "d" value.
            openMiniProgramType(context, type, appId, path, miniProgramType, HashMap())
        }

        fun openMiniProgram(context: Context, url: String?) {
            if (url.isNullOrEmpty()) return
            if (!url.contains("openMini://", ignoreCase = true)) return

            val params = parseQueryParams(url)
            val type = params["type"]
            val value = Uri.decode(params["code"])
            val path = Uri.decode(params["path"])
            // An absent miniprogramType gives 0.
            val miniProgramType = if (params.containsKey("miniprogramType")) params["miniprogramType"]?.let { Integer.parseInt(it) } ?: 0 else 0

            openMiniProgramType(context, type, value, path, miniProgramType, params)
        }

        /**
         * 解析 weapp:// 链接，返回 [小程序ID, 路径]
         */
        fun parseWeappUrl(url: String?): Array<String>? {
            if (url == null || url.isBlank()) return null
            if (!url.startsWith("weapp://")) return null
            val rest = url.substring(8)
            if (rest.isEmpty()) return null

            // 小程序ID 截止于第一个 '/'、'?' 或 '#'
            val index = listOf(rest.indexOf('/'), rest.indexOf('?'), rest.indexOf('#'))
                .filter { it >= 0 }
                .minOrNull() ?: -1
            // None of the three delimiters is present, so the whole remainder is the ID.
            if (index == -1) {
                return arrayOf(rest, "")
            }
            val appId = rest.substring(0, index)
            if (appId.isEmpty()) return null
            return arrayOf(appId, rest.substring(index))
        }

        fun openYdrmModule(context: Context, url: String) {
            // Proceeds only for a logged-in user; otherwise this method opens nothing.
            if (!RouteNavigator.checkIsNotLogged()) {
                // The flag is set to 0 in the redirect, so the page returned to does not route
                // back into this branch.
                val redirectUrl = url.replace("isYDRMModule=1", "isYDRMModule=0")
                val mapParams = BaseParam().map
                mapParams["redirect_url"] = redirectUrl
                mapParams["hideTopView"] = "1"

                // un holds ParamSigner's result over the base map plus redirect_url and
                // hideTopView.
                val sign = ParamSigner.sign(mapParams)
                mapParams["un"] = sign

                // signature is the MD5 of all map values, un included, sorted as strings and
                // joined with no separator. It is taken before redirect_url is URL-encoded; e.g.
                // values "b", "a" and "1" join to "1ab".
                val sortedList = mapParams.values.toMutableList()
                sortedList.sort()
                val valuesText = StringBuilder()
                sortedList.forEach { valuesText.append(it) }
                val signature = Md5Utils.md5(valuesText.toString())

                val builder = StringBuilder("https://www.gateway.example/mtwgateway/mtwApi/web/user/init?")
                val tempMap = LinkedHashMap<Unit, String>(mapParams.size)

                // The query is built in map iteration order. Only redirect_url is URL-encoded, a
                // key named apiSign is left out of the query although its value counts toward
                // signature, and signature is appended last.
                for ((key, valueRaw) in mapParams) {
                    var value = valueRaw
                    if ("redirect_url" == key) {
                        try { value = URLEncoder.encode(value, "UTF-8") } catch (e: UnsupportedEncodingException) { e.printStackTrace() }
                    }
                    if ("apiSign" != key) {
                        builder.append(key).append("=").append(value).append("&")
                    }
                    tempMap[Unit] = valueRaw
                }

                RouteNavigator.openWebUrl(context, 4,
                    builder.append("signature=").append(signature).toString(),
                    null, true, false)
            }
        }

        fun openYikebao(context: Context, url: String, pageInfoBean: PageInfoBean?) {
            // Logged-out users go to login, and the yikebao link is not resumed from here.
            if (!UserManager.getInstance().isLoggedIn) {
                RouteNavigator.openLogin(context)
                return
            }
            val params = parseQueryParams(url)
            // Real-person auth is required only when yikebaoRealPersonAuth is exactly "true".
            if (params.isNotEmpty() && params.containsKey("yikebaoRealPersonAuth") && params["yikebaoRealPersonAuth"] == "true") {
                if (!UserManager.getInstance().hasPhoneAndId()) {
                    RouteNavigator.openBindPhone()
                    return
                }
                // When checkVerifyState returns false, this method stops and any further step is
                // up to onYikebaoAuthResult; when it returns true, the request below is sent
                // directly.
                if (!UserManager.getInstance().checkVerifyState { onYikebaoAuthResult(url, pageInfoBean, context, it) }) {
                    return
                }
            }
            requestYikebaoService(url, pageInfoBean, context)
        }

        fun openOutLink(context: Context, url: String?, pageInfoBean: PageInfoBean?): Boolean {
            // Only links with _xhOutLink=xh qualify; false lets handleUrl go on.
            if (url.isNullOrEmpty() || !url.contains("_xhOutLink=xh")) return false

            val params = parseQueryParams(url)
            if (params.isEmpty() || !params.containsKey("id") || !params.containsKey("contentType")) return false

            val id = params["id"]
            // A missing or non-numeric contentType becomes 1, and eerdsBx becomes 0.
            val contentType = parseIntOrDefault(params["contentType"], 1)
            val eerdsBx = parseIntOrDefault(params["eerdsBx"], 0)

            val newsItemBean = NewsItemBean(id, contentType).apply {
                this.url = url
                this.eerdsBx = eerdsBx
            }

            // contentType picks the extra fields. 6 reads isChild. 22 and 23 fill a
            // RadioTelevisionBean with url and shareUrl, and 22 also with type (default 1) and
            // channelId. 26 and 27 use channelId as the item ID and carry id as programId; e.g.
            // contentType=26&id=p1&channelId=c1&vodId=v1 gives item ID "c1", programId "p1" and
            // vodId "v1". Other values keep only url and eerdsBx.
            when (newsItemBean.contentType) {
                6 -> newsItemBean.isChild = parseIntOrDefault(params["isChild"], 0)
                23 -> {
                    newsItemBean.id = id
                    newsItemBean.radioTelevisionBean = RadioTelevisionBean().apply {
                        channelId = id
                        this.url = params["url"]
                        shareUrl = params["shareUrl"]
                    }
                }
                22 -> {
                    newsItemBean.id = id
                    newsItemBean.radioTelevisionBean = RadioTelevisionBean().apply {
                        type = if (params["type"] != null) Integer.parseInt(params["type"]!!) else 1
                        channelId = params["channelId"]
                        this.url = params["url"]
                        shareUrl = params["shareUrl"]
                    }
                }
                26, 27 -> {
                    newsItemBean.id = params["channelId"]
                    newsItemBean.radioTelevisionBean = RadioTelevisionBean().apply {
                        programId = id
                        channelId = params["channelId"]
                        vodId = params["vodId"]
                    }
                }
            }

            // hScore=1 records the ID with IntegralReporter.addVisitedId.
            if (params.containsKey("hScore") && TextUtils.equals("1", params["hScore"])) {
                IntegralReporter.addVisitedId(id)
            }

            val audioBean = AudioBean().apply { fromType = 1 }
            // fromType is 1 either way. Without page info the item opens with audio info only;
            // with page info, the channel name from pageInfoBean is passed too.
            if (pageInfoBean == null) {
                RouteNavigator.openNewsItemWithAudio(context, newsItemBean, audioBean)
            } else {
                RouteNavigator.openNewsItemInChannelNames(context, newsItemBean, audioBean, null, pageInfoBean.getChannelName())
            }
            return true
        }

        fun openLiveUrl(context: Context, url: String, pageInfoBean: PageInfoBean?): Boolean {
            if (url.contains("siteId")) {
                // The pattern reads siteId only as a query key. If the text appears in another
                // form, siteId is null, and the link counts as another site's unless the theme
                // siteId is null too.
                val siteId = Regex("[?&]siteId=([^&]*)").find(url)?.groupValues?.get(1)
                // 非本站点的直播按外部页面打开
                if (AppThemeInstance.getInstance().siteId != siteId) {
                    RouteNavigator.openWebUrl(context, 4, appendHideTopViewParams(url) + "&out=1", pageInfoBean, true, false)
                    return true
                }
            }
            val newUrl = appendHideTopViewParams(when {
                url.contains("#") -> "MediaConvergenceXinhua-LIVE#" + url.split("#")[1]
                url.contains("?") -> "MediaConvergenceXinhua-LIVE?" + url.split("?")[1]
                else -> return false
            })
            RouteNavigator.openWebUrl(context, 4, newUrl, pageInfoBean, true, false)
            // The view_live count event is sent only after a same-site live page is opened.
            IntegralReporter.sendCountEvent("view_live", null)
            return true
        }

        // ===================== 工具方法 =====================

        fun appendHideTopViewParams(url: String): String {
            return url + if (url.contains("?")) "&hideTopView=1&showstatusbar=0&statusBarStyle=2"
            else "?hideTopView=1&showstatusbar=0&statusBarStyle=2"
        }

        fun parseIntOrDefault(value: String?, default: Int): Int {
            // Integer.parseInt throws on null as well as on non-numeric text, so both give the
            // default: ("12", 0) gives 12, (null, 1) gives 1 and ("x", 1) gives 1.
            return try { Integer.parseInt(value) } catch (e: Exception) { default }
        }

        fun checkVerifyThen(context: Context, url: String, pageInfoBean: PageInfoBean?, action: () -> Unit) {
            // If logged out, the URL goes through handleUrl again after login instead of running
            // action, so the caller's branch repeats its checks. If unverified, the real-name
            // screen opens through ActivityResultHelper, with null passed when context is not a
            // FragmentActivity, and on return action runs only if verification then holds. If
            // verified, action runs now.
            if (!UserManager.getInstance().isLoggedIn) {
                RouteNavigator.requireLogin(context) { openUrlAfterLogin(context, url, pageInfoBean) }
            } else if (UserManager.getInstance().userInfo.verifyState != 1) {
                ActivityResultHelper.launch(context as? FragmentActivity, Intent(context, RouteNavigator.getDestinationClass("/me/RealNameAuthenticationActivity")), null) { runAfterDelay(action, it ?: Intent()) }
            } else {
                action()
            }
        }

        fun requestDuoCaiBao(context: Context, pageInfoBean: PageInfoBean?, params: DuoCaiBaoParams?) {
            // A null params sends a null map, and the reply reaches DuoCaiBaoCallback on the main
            // thread.
            RetrofitManager.getInstance().create(NewsApi::class.java).getDuoCaiBaoAuthUrl(params?.map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(DuoCaiBaoCallback(context, pageInfoBean))
        }

        fun requestYikebaoService(url: String, pageInfoBean: PageInfoBean?, context: Context) {
            val map = BaseParam().map
            map["serviceUrl"] = url.replace("yikebao://", "")
            val api = if (AppConfig.isNewApiEnabled()) {
                RetrofitManager.getInstance().create(NewsApi::class.java)
            } else {
                JXSiteRetrofitManager.getInstance().create(NewsApi::class.java)
            }

            api.ykbUrlAuth(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ServiceUrlCallback(context, pageInfoBean))
        }

        fun buildDuoCaiBaoParams(url: String, appUrl: String): DuoCaiBaoParams {
            // Each flag is true only for the text "true", ignoring case, and a missing key gives
            // false; appUrl is taken from the caller as given.
            val params = parseQueryParams(url)
            return DuoCaiBaoParams().apply {
                this.appUrl = appUrl
                isLogin = params["isLogin"]?.toBoolean() ?: false
                isRealName = params["isRealName"]?.toBoolean() ?: false
                isRealNameMiddleStr = params["isRealNameMiddleStr"]?.toBoolean() ?: false
                isVerify = params["isVerify"]?.toBoolean() ?: false
            }
        }

        fun parseQueryParams(url: String?): HashMap<String, String> {
            // Unregistered keys are allowed, and values pass the all-but-NUL sanitizer, so any key
            // with any value is kept. The query is read from after the first '?', and a trailing
            // '#' fragment stays inside the last value, which is why stripAuthParams cuts the
            // fragment off before parsing. Null or empty input gives an empty map.
            val params = HashMap<String, String>()
            val sanitizer = UrlQuerySanitizer().apply {
                allowUnregisteredParamaters = true
                setUnregisteredParameterValueSanitizer(UrlQuerySanitizer.getAllButNulLegal())
                parseUrl(url ?: "")
            }
            val keySet = sanitizer.parameterSet
            if (keySet.isNotEmpty()) {
                val sortedKeys = TreeSet(keySet)
                for (key in sortedKeys) { params[key] = sanitizer.getValue(key) }
            }
            return params
        }

        fun isGazeOpenUrl(url: String?): Boolean {
            // Null or empty gives false; otherwise both the AppConfig switch and gaze_open=1 are
            // needed.
            return if (url.isNullOrEmpty()) false
            else AppConfig.isGazeOpenEnabled() && url.contains("gaze_open=1")
        }

        /**
         * 去掉登录/实名/验证相关参数后的链接
         */
        fun stripAuthParams(url: String): String {
            val hashIndex = url.indexOf('#', url.indexOf('?') + 1)
            val fragment = if (hashIndex >= 0) url.substring(hashIndex) else ""
            val params = parseQueryParams(if (hashIndex >= 0) url.substring(0, hashIndex) else url)
            // Without any of the four keys the URL is returned untouched, so its encoding and
            // parameter order stay as they were.
            if (!params.containsKey("isLogin") && !params.containsKey("isVerify") && !params.containsKey("isRealName")
                && !params.containsKey("isRealNameMiddleStr")
            ) {
                return url
            }
            params.remove("isLogin")
            params.remove("isVerify")
            params.remove("isRealName")
            params.remove("isRealNameMiddleStr")
            val baseUrl = url.substringBefore('?')
            // Remaining pairs are re-encoded with Uri.encode in HashMap order, which need not
            // match the original order; with no pairs left, the '?' is dropped.
            val query = params.entries.joinToString("&") { "${Uri.encode(it.key)}=${Uri.encode(it.value)}" }
            return if (query.isNotEmpty()) "$baseUrl?$query$fragment" else "$baseUrl$fragment"
        }

        /**
         * Only status 200 opens obj.authUrl; any other status or an error leaves the user on the
         * current page, and the error is only printed.
         */
        class DuoCaiBaoCallback(private val context: Context, private val pageInfoBean: PageInfoBean?) : Observer<DuoCaiBaoResponse> {
            override fun onComplete() {}
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(duoCaiBaoResponse: DuoCaiBaoResponse) {
                if (duoCaiBaoResponse.status == 200) {
                    RouteNavigator.openWebUrl(context, 4, duoCaiBaoResponse.obj.authUrl, pageInfoBean, false, false)
                }
            }
            override fun onError(e: Throwable) { e.printStackTrace() }
        }

        /**
         * A success with a non-empty url opens it; otherwise the server's msg is shown, and a
         * request failure shows a link-error toast.
         */
        class ServiceUrlCallback(private val context: Context, private val pageInfoBean: PageInfoBean?) : Observer<JxxwServiceUrlResponse> {
            override fun onComplete() {}
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(response: JxxwServiceUrlResponse) {
                if (response.isSuccess && !TextUtils.isEmpty(response.url)) {
                    RouteNavigator.openWebUrl(context, 4, response.url, pageInfoBean, true, false)
                } else {
                    ToastUtils.showShort(response.msg)
                }
            }
            override fun onError(e: Throwable) { ToastUtils.showShort("链接错误！") }
        }

        /**
         * Confirm launches with the same arguments as the direct path in openMiniProgramType;
         * cancel and input do nothing.
         */
        class DialogConfirmCallback(private val context: Context, private val appId: String?, private val path: String?, private val miniProgramType: Int) : AlertDialogListener {
            override fun onConfirm() { WeappLauncher.launch(context, appId, path, miniProgramType) }
            override fun onInput(text: String) {}
            override fun onCancel() {}
        }

        /**
         * Confirm opens the stored URL with ACTION_VIEW, and a toast appears instead when no app
         * can take it; cancel does nothing.
         */
        class ViewIntentCallback(private val context: Context, private val url: String) : AlertDialogListener {
            override fun onConfirm() {
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                    ToastUtils.showShort("打开失败，请检查是否安装支付宝")
                }
            }
            override fun onInput(text: String) {}
            override fun onCancel() {}
        }

        /**
         * No JSON params are passed, so code 25 receives null.
         */
        fun openInnerModule(context: Context, typeWithParam: String) { openInnerModuleType(context, typeWithParam, null) }

        fun openInnerModuleType(context: Context, typeWithParam: String, params: JSONObject?) {
            var type = typeWithParam
            // Example: "innerModule:10?pageType=2&search=abc" gives type "10" and param
            // "pageType=2&search=abc".
            if (type.contains("innerModule:", ignoreCase = true)) {
                type = typeWithParam.split("innerModule:", ignoreCase = true)[1]
            }
            var param = ""
            if (type.contains("?")) {
                type = type.split("?", limit = 2).apply { param = this[1] }[0]
            }
            // Codes read their values from param, but "xuancheng" parses the full typeWithParam
            // with parseQueryParams, and 25 uses the JSON params. A code that matches no case does
            // nothing here; "alias-" and "tab-" forms are handled after the when.
            when (type) {
                "1" -> {
                    // Codes 1, 2 and 23 each open an rft channel of channelType 1. They differ in
                    // rftType (3, 4, or unset) and in the extra field: id for 2, name for 23.
                    val channelBean = ChannelBean()
                    channelBean.channelType = 1
                    channelBean.sourceType = "rft"
                    channelBean.rftType = 3
                    RouteNavigator.openChannel(context, channelBean)
                }
                "2" -> {
                    val channelBean = ChannelBean()
                    val paramsMap = UrlQueryParser.parse(param)
                    paramsMap["id"]?.let { channelBean.id = it }
                    channelBean.channelType = 1
                    channelBean.sourceType = "rft"
                    channelBean.rftType = 4
                    RouteNavigator.openChannel(context, channelBean)
                }
                "3" -> {
                    val channelBean = ChannelBean()
                    channelBean.channelType = 1
                    channelBean.sourceType = "mp"
                    RouteNavigator.openChannel(context, channelBean)
                }
                "4" -> RouteNavigator.openRealNameAuth(context)
                "5" -> RouteNavigator.navigateToToolTypes(context, AppTheme.ToolType.personal, AppTheme.ToolType.personal2)
                "6" -> RouteNavigator.openToolTab(context, AppTheme.ToolType.news)
                "7" -> if (context is BaseActivityKt) ScanHandler.scanFromActivity(context as BaseActivityKt)
                "8" -> {
                    // Code 8 runs openM2oPage now when logged in, otherwise after login.
                    if (UserManager.getInstance().isLoggedIn) openM2oPage(context)
                    else RouteNavigator.requireLogin(context) { openM2oPage(context) }
                }
                "9" -> {
                    val channelBean = ChannelBean()
                    channelBean.sourceType = "channel_bbs"
                    RouteNavigator.openChannel(context, channelBean)
                }
                "10" -> {
                    // Code 10 searches from the first footList entry; a missing or non-numeric
                    // pageType gives 0.
                    val footList = AppThemeInstance.getInstance().appTheme.footList[0]
                    val paramsMap = UrlQueryParser.parse(param)
                    val pageType = paramsMap["pageType"]?.toIntOrNull() ?: 0
                    RouteNavigator.openSearchPage(footList, pageType, true, paramsMap["search"])
                }
                "11" -> {
                    if (UserManager.getInstance().isLoggedIn) {
                        // Codes 11, 14 and 18 (new edition) need login and then phone and ID. Each
                        // gate sends the user to login or binding without resuming the target.
                        if (UserManager.getInstance().hasPhoneAndId()) RouteNavigator.openRoute("/subscribe/MyPaiListActivity")
                        else RouteNavigator.openBindPhone()
                    } else RouteNavigator.openLogin(context)
                }
                "12" -> RouteNavigator.openRoute("/me/MyMsgActivity")
                "13" -> RouteNavigator.openRoute("/me/MyCollectActivity")
                "14" -> {
                    if (UserManager.getInstance().isLoggedIn) {
                        if (UserManager.getInstance().hasPhoneAndId()) {
                            val bundle = Bundle()
                            bundle.putBoolean("isComment", true)
                            RouteNavigator.openRouteWithBundle("/me/MyCollectActivity", bundle)
                        } else RouteNavigator.openBindPhone()
                    } else RouteNavigator.openLogin(context)
                }
                "15" -> RouteNavigator.openRoute("/me/HistoryActivity")
                "16" -> {
                    if (UserManager.getInstance().isLoggedIn) {
                        val mediaId = UserManager.getInstance().mediaId
                        // Code 16: without a mediaId the user is sent to certification
                        // registration; with one, to that media's detail with type "1".
                        if (TextUtils.isEmpty(mediaId)) RouteNavigator.openIfLoggedIn("/mc/activity/RegisterCertificationActivity")
                        else RouteNavigator.openMediaDetailWithType(mediaId, "1")
                    } else RouteNavigator.openLogin(context)
                }
                "17" -> ARouter.getInstance().build("/main/url")
                    .withParcelable("web_bean", WebBean(4, "安全中心", AppThemeInstance.getInstance().safeCenterUrl))
                    .withBoolean("getHtmlTitle", true).navigation()
                "18" -> {
                    if (AppConfig.isNewEdition()) {
                        if (UserManager.getInstance().isLoggedIn) {
                            if (UserManager.getInstance().hasPhoneAndId()) RouteNavigator.openRoute("/me/FeedBackActivity")
                            else RouteNavigator.openBindPhone()
                        } else RouteNavigator.openLogin(context)
                    } else {
                        // Older editions open the feedback list through openIfLoggedIn instead.
                        RouteNavigator.openIfLoggedIn("/me/FeedBackListActivity")
                    }
                }
                "19" -> {
                    val channelBean = ChannelBean()
                    channelBean.id = UrlQueryParser.parse(param)["channelId"]
                    // The channel alias depends on the news-coin feature switch.
                    channelBean.alias = if (AppFeatureConfig.isNewsCoinEnabled()) "gyrmwz" else "xinhua_gyqmp"
                    RouteNavigator.openChannel(context, channelBean)
                }
                "20" -> {
                    // openList counts as true only for "1".
                    val isOpenList = TextUtils.equals("1", UrlQueryParser.parse(param)["openList"])
                    RouteNavigator.openNewsPaperList(isOpenList)
                }
                "21" -> {
                    val bundle = Bundle()
                    bundle.putString("KEY_ID", UrlQueryParser.parse(param)["topicId"])
                    RouteNavigator.openRouteWithBundle("/topics/TopicSecondActivity", bundle)
                }
                "22" -> {
                    val map = UrlQueryParser.parse(param)
                    // Codes 22, 24 and 36 parse numeric values only when present. Absent values
                    // use 0 for pageStyle and the three indexes, and leave RTFType unset.
                    val pageStyle = if (map["pageStyle"] != null) Integer.parseInt(map["pageStyle"]!!) else 0
                    ARouter.getInstance().build("/topics/PlateDetailActivity")
                        .withString("PLATE_CODE", map["plateCode"])
                        .withString("TOPIC_TITLE", map["plateName"])
                        .withInt("PAGE_STYLE", pageStyle).navigation()
                }
                "23" -> {
                    val channelBean = ChannelBean()
                    channelBean.name = "广播"
                    channelBean.channelType = 1
                    channelBean.sourceType = "rft"
                    RouteNavigator.openChannel(context, channelBean)
                }
                "24" -> {
                    val bundle = Bundle()
                    val paramsMap = UrlQueryParser.parse(param)
                    if (paramsMap["type"] != null) bundle.putInt("RTFType", Integer.parseInt(paramsMap["type"]!!))
                    bundle.putString("title", paramsMap["category"])
                    bundle.putString("categoryId", paramsMap["categoryId"])
                    RouteNavigator.openRouteWithBundle("/rft/RftVodMoreActivity", bundle)
                }
                "25" -> ARouter.getInstance().navigation(NewsModuleService::class.java)?.openNewsModule(context, params)
                "26" -> RouteNavigator.openInvite(context)
                "27" -> MiniAppLauncher.launchApp(context, "__UNI__APPID_1", "pages/index/index?userId=${UserManager.getInstance().userId}")
                "28" -> MiniAppLauncher.launchApp(context, "__UNI__APPID_3", "pages-my/my/myPeople?userId=${UserManager.getInstance().userId}")
                "29" -> MiniAppLauncher.launchApp(context, "__UNI__APPID_3", "pages-my/my/addedActivity?userId=${UserManager.getInstance().userId}")
                "30" -> MiniAppLauncher.launchApp(context, "__UNI__APPID_3", "pages-my/my/hasInterests?userId=${UserManager.getInstance().userId}")
                "31" -> ToastUtils.showShort("31")
                "32" -> ToastUtils.showShort("32")
                "33" -> {
                    if (UserManager.getInstance().isLoggedIn) RouteNavigator.openRoute("/me/activity/ExaminationActivity")
                    else RouteNavigator.openLogin(context)
                }
                "34" -> RouteNavigator.openIfLoggedIn("/me/burstActivity")
                "35" -> RouteNavigator.openIfLoggedIn("/me/MyEntryActivity")
                "36" -> {
                    val paramsMap = UrlQueryParser.parse(param)
                    if (paramsMap != null) {
                        val tabIndex = if (paramsMap["tabIndex"] != null) Integer.parseInt(paramsMap["tabIndex"]!!) else 0
                        val topIndex = if (paramsMap["topIndex"] != null) Integer.parseInt(paramsMap["topIndex"]!!) else 0
                        val subIndex = if (paramsMap["subIndex"] != null) Integer.parseInt(paramsMap["subIndex"]!!) else 0
                        RouteNavigator.openMainTabWithThird(context, tabIndex, topIndex, subIndex)
                    }
                }
                "40" -> if (RouteNavigator.checkLoginAndPhone()) {
                    // Codes 40 and 1001 act only when RouteNavigator.checkLoginAndPhone() returns
                    // true.
                    ARouter.getInstance().build("/subscribe/mediaFollowActivity").navigation()
                }
                "41" -> {
                    // Example: param "code=abc" gives alias "mediacategory_abc"; an empty param,
                    // or one not starting with "code=", leaves the bare prefix.
                    val alias = if (TextUtils.isEmpty(param)) "mediacategory_" else {
                        if (param.startsWith("code=")) {
                            "mediacategory_" + param.substring(5, param.length)
                        } else "mediacategory_"
                    }
                    val channelBean = ChannelBean()
                    channelBean.id = "nouse"
                    channelBean.alias = alias
                    channelBean.sourceType = "mp"
                    RouteNavigator.openChannel(context, channelBean)
                }
                "42" -> {
                    val bundle = Bundle()
                    val paramsMap = UrlQueryParser.parse(param)
                    if (paramsMap != null) {
                        bundle.putString("channelId", paramsMap["channelId"])
                        bundle.putString("programId", paramsMap["programId"])
                        // Code 42 adds snippet fields only when vodId is non-empty, putting vodId
                        // in as snippetId with type 1.
                        if (!TextUtils.isEmpty(paramsMap["vodId"])) {
                            bundle.putString("snippetId", paramsMap["vodId"])
                            bundle.putString("PID", paramsMap["pid"])
                            bundle.putInt("type", 1)
                        }
                    }
                    RouteNavigator.openRouteWithBundle("/rft/RftVodDetailHaveCommentActivity", bundle)
                }
                "43" -> {
                    // Code 43 views param as a URI; FLAG_ACTIVITY_NEW_TASK lets the start work
                    // from a non-Activity context.
                    val i = Intent(Intent.ACTION_VIEW).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        data = Uri.parse(param)
                    }
                    try {
                        context.startActivity(i)
                    } catch (e: ActivityNotFoundException) {
                        ToastUtils.showShort("打开失败，请检查是否安装该应用")
                    }
                }
                "44" -> {
                    // Code 44 first tries the decoded "android" link through startIntentUrl; if
                    // that fails, the decoded "url" value is opened through code 43. A missing or
                    // empty android value ends here without trying url.
                    val paramsMap = UrlQueryParser.parse(param)
                    val url = Uri.decode(paramsMap["android"])
                    if (url == null || url.isEmpty()) return
                    if (startIntentUrl(context, url)) return
                    val webUrl = Uri.decode(paramsMap["url"])
                    if (webUrl == null || webUrl.isEmpty()) return
                    openInnerModule(context, "innerModule:43?$webUrl")
                }
                "45" -> {
                    if (UserManager.getInstance().isLoggedIn) {
                        val bundle = Bundle()
                        bundle.putInt("authenticate_type", 1)
                        bundle.putString("title", "企业/机构认证")
                        bundle.putInt("authenticate_status", -1)
                        RouteNavigator.openRouteWithBundle("/mc/activity/MCertificationActivity", bundle)
                    } else RouteNavigator.openLogin(context)
                }
                "46" -> {
                    RouteNavigator.openRouteWithBundle(
                        "/main/InnerModule46ChannelActivity",
                        bundleOf("channelCode" to UrlQueryParser.parse(param)["alias"])
                    )
                }
                "47" -> RouteNavigator.openRoute("/me/activity/SettingActivity")
                "48" -> RouteNavigator.openRoute("/me/ModifyInfoActivity")
                "49" -> {
                    if (UserManager.getInstance().isLoggedIn) RouteNavigator.openIfLoggedIn("/mc/activity/RegisterCertificationActivity")
                    else RouteNavigator.openLogin(context)
                }
                "50" -> {
                    // Code 50 opens the selection screen in settings mode only when one of the two
                    // selection switches is on.
                    if (AppConfig.isMultiSelectEnabled() || AppConfig.isSelectFirstEnabled()) {
                        ARouter.getInstance().build("/main/SelectFirstActivity")
                            .withBoolean("isSetting", true).navigation(context)
                    }
                }
                "51" -> RouteNavigator.openIntegralDetail(context)
                "52" -> ARouter.getInstance().build("/subscribe/subscribeMoreActivity").navigation()
                "53" -> RouteNavigator.openIfLoggedIn("/me/activity/LiveNewAppointmentActivity")
                "54" -> {
                    val leaderBean = LeaderBean()
                    leaderBean.id = UrlQueryParser.parse(param)["leaderId"]
                    val bundle = Bundle()
                    bundle.putParcelable("LEADER_DATA", leaderBean)
                    // Code 54 passes a LeaderBean that carries only leaderId to the path from
                    // RouteNavigator.getLeaderDetailPath().
                    ARouter.getInstance().build(RouteNavigator.getLeaderDetailPath()).with(bundle).navigation()
                }
                "55" -> ARouter.getInstance().navigation(CollaborativeService::class.java)?.openPage(0)
                "56" -> RouteNavigator.openRoute("/work/activity/ManuscriptReviewActivity")
                "39" -> RouteNavigator.openMediaDetailById(UrlQueryParser.parse(param)["mediaId"])
                "1001" -> if (RouteNavigator.checkLoginAndPhone()) {
                    ARouter.getInstance().navigation(FunnyLifeService::class.java)?.bindUser(UserManager.getInstance().phone, UserManager.getInstance().userId)
                }
                "xuancheng" -> WalletPayHandler.openWithPayload(context, parseQueryParams(typeWithParam))
            }
            // Runs after the when for every type. "alias-x" opens channel link "x", "tab-2" opens
            // main tab 2, and "tab-news" opens the tool tab whose ToolType name is "news". split
            // keeps only the piece up to the next '-', so "alias-a-b" gives "a".
            if (type.startsWith("alias-")) {
                RouteNavigator.openChannelLink(context, type.split("-")[1])
            } else if (type.startsWith("tab-")) {
                val tabStr = type.split("-")[1]
                val integerTab = tabStr.toIntOrNull()
                if (integerTab != null) RouteNavigator.openMainTab(context, integerTab)
                else {
                    // A name that is not a ToolType constant makes valueOf throw; the exception is
                    // printed and nothing opens.
                    try { RouteNavigator.openToolTab(context, AppTheme.ToolType.valueOf(tabStr)) }
                    catch (e: Exception) { e.printStackTrace() }
                }
            }
        }
    }

}
