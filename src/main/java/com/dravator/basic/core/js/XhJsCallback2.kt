/*
 * Serves the native bridge for one web page. handle() receives an action name, its JSON arguments
 * and a JsCallback2, and passes them to one method per action. That method usually answers by
 * running the callback's JS action through fragment.evaluateJavascript, though many actions only
 * navigate or post an EventBus event and never answer. Pickers, file choosing and one sign-in path
 * all share the fragment's single startActivityBack slot and launcher, so a handler is stored just
 * before each launch. Speech and recording keep per-page state in fields, and mini apps flow from
 * authorizeMiniApp through launchMiniApp's scope checks to checkMiniAppAuthorize and callMiniApp.
 */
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
import app.melsano.FileCopyHelper
import android.content.Intent
import android.view.View
import analytics.AnalyticsManager
import api.ApiService
import app.config.DeviceInfo
import app.config.NewsResponseParser
import app.config.ReadHistory
import app.config.RxLifecycleUtils
import app.melsano.FileBase64Encoder
import app.melsano.MelsaNo
import app.util2.EventTracker
import app.util2.JsonConverter
import app.util2.StatisticsDispatcher
import app.zip.ZipUtils
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.core.widget.web.microapp.MicroAppManager
import com.dravator.basic.core.widget.web.miniprogram.MiniProgramManager
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.others.jsbridge.OpenLocalPageParam
import com.dravator.basic.dao.model.others.jsbridge.XhJsStopUnloadBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsVoiceBean
import com.dravator.basic.dao.model.params.BaseParam
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.subscribe.AudioBean
import com.dravator.basic.dao.model.response.user.MiniProgramBean
import com.dravator.basic.dao.model.response.user.UserAuthorizedResponse
import com.dravator.luck.picture.lib.PictureSelector
import com.dravator.luck.picture.lib.PictureSelectorActivity
import com.dravator.luck.picture.lib.config.PictureConfig
import com.dravator.luck.picture.lib.config.PictureMimeType
import document.DocumentOpener
import location.LocationHelper
import net.dravator.jssdk.JsShare
import net.dravator.jssdk.JsVoice
import registry.CallbackRegistry
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.Locale
import android.media.MediaPlayer
import android.util.Base64
import api.MediaApi
import api.NewsApi
import config.SystemConfigUtils
import app.data.CacheRepository
import app.util2.UrlChecker
import app.util2.WalletPayHandler
import storage.StoredValueReader
import app.util.ClickUtils
import app.util.SpUtils
import com.umeng.socialize.bean.SHARE_MEDIA
import com.dravator.basic.common.service.NewsModuleService
import com.dravator.basic.common.service.SubscribeModuleService
import com.dravator.basic.common.service.XiaoYuProvider
import com.dravator.basic.core.R
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.utils.videoplayback.VideoPlaybackProgressManager
import com.dravator.basic.dao.db.AppDataBase
import com.dravator.basic.dao.model.events.JxxwServiceEditorEvent
import com.dravator.basic.dao.model.events.LiveStateEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.others.jsbridge.XhJsOpenWindowBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsSubscribeBean
import com.dravator.basic.dao.model.params.news.NormalCommentPraiseParams
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.dao.model.response.hz.ECardData
import com.dravator.basic.dao.model.response.rtf.ProgramBean
import com.dravator.basic.dao.model.response.subscribe.CommentPraiseBean
import com.dravator.basic.dao.model.response.user.ServiceBean
import com.dravator.module_uar.bean.param.PageInfoBean
import app.floatwindow.FloatWindowManager
import net.dravator.jssdk.JsVideo
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import app.melsano.UploadApi
import app.util2.ScanHandler
import app.util2.ShareHelper
import app.util2.StatusBarUtils
import app.navigation.ActivityNavigationCallback
import app.store.LiveOrderStore
import app.video.VideoPlayerManager
import app.zip.FeatureFlags
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.VibrateUtils
import com.dravator.basic.common.http.MultipartBodies
import com.dravator.basic.common.service.PayAliService
import com.dravator.basic.common.service.PayWXService
import com.dravator.basic.common.service.SttService
import com.dravator.basic.core.base.BaseActivityKt
import com.dravator.basic.core.widget.web.miniprogram.X5MiniProgramWebView
import com.dravator.basic.dao.model.events.AddIntegralEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import net.dravator.jssdk.JsImages
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import java.util.HashMap
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.WebStorage
import com.dravator.basic.common.service.WiiauthService
import com.dravator.basic.dao.model.others.jsbridge.XhJsChooseParam
import app.dialog2.ImageChoosePopup
import api.MelsaNoApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.Response
import java.util.ArrayList
import android.content.ActivityNotFoundException
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.graphics.drawable.IconCompat
import androidx.viewpager.widget.ViewPager
import util.ShortcutUtils
import app.config.AdvertManager
import app.config.IntegralReporter
import app.dialog2.CommentDialog
import app.melsano.ChunkedUploader
import app.json.JsonUtils
import app.alert.AlertDialogBuilder.AlertDialogBuilderImpl
import shortcut.ShortcutCallback
import shortcut.ShortcutExecutor
import shortcut.ShortcutHelper
import shortcut.ShortcutIntentUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.dravator.basic.common.service.AliLivePushService
import com.dravator.basic.dao.model.events.SlidingVerifyEvent
import com.dravator.basic.dao.model.others.jsbridge.XhJsMakeCallBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsMakeMsmBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsSendMailBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsShortcutInfoBean
import com.dravator.basic.dao.model.response.config.AppTheme
import com.dravator.basic.dao.model.response.user.DgAuthCodeResponse
import com.dravator.client.auto.SignInAddIntegral
import kotlin.math.max
import net.dravator.jssdk.JsBright
import android.Manifest
import android.content.pm.PackageManager
import android.media.ThumbnailUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.config.ParamSigner
import app.melsano.PlaybackController
import helper.AuthorizeDialog
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.UriUtils
import com.dravator.basic.common.http.bean.JsMediaFile
import com.dravator.basic.dao.db.entities.NRRPraiseData
import com.dravator.basic.dao.model.events.NRRPraiseEvent
import com.dravator.basic.dao.model.others.jsbridge.JsList
import com.dravator.basic.dao.model.others.jsbridge.XhJsShareData
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams
import com.dravator.basic.dao.model.response.news.NewsNRRPraiseData
import com.dravator.luck.picture.lib.entity.LocalMedia
import com.dravator.luck.picture.lib.tools.PictureScanFileUtil
import com.zlw.main.recorderlib.recorder.RecordConfig
import com.zlw.main.recorderlib.RecordManager
import permission.DialogHelper
import activityresult.ActivityResultFragment
import app.ui.result.ActivityResultHelper
import android.provider.Settings
import api.LoginApi
import app.config.AppFeatureConfig
import com.tencent.smtt.sdk.WebView
import com.dravator.basic.core.CoreApplication
import com.dravator.basic.dao.model.others.O2OLoginParams
import com.dravator.basic.dao.model.others.jsbridge.GetUserInfoBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsUserInfoBean
import com.dravator.basic.dao.model.response.CkxxAppConfigResponse
import com.dravator.client.ui.fragment.AbsBaseFragmentKt
import crypto.CryptoUtils
import org.greenrobot.eventbus.EventBus
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ClipboardUtils
import androidx.core.content.pm.ShortcutInfoCompat

/**
 * One instance serves one BaseWebViewFragment. It reads the fragment's activity and context once,
 * replies through the fragment's evaluateJavascript, and keeps that page's speech, recording and
 * full-screen state in its own fields. Those fields are not shared with other pages, so two web
 * pages open at once each have their own voice and recording state.
 */
class XhJsCallback2(
    private val fragment: BaseWebViewFragment,
) : JsHandler {
    /**
     * requireActivity and requireContext throw IllegalStateException when the fragment is not
     * attached, so this handler can only be built after attachment. Both values are captured once
     * here and are never refreshed if the fragment is later attached to another activity.
     */
    private val activity: Activity = fragment.requireActivity()
    val context: Context = fragment.requireContext()

    /**
     * Callback saved by the latest stopVoiceRecord call. The recorder result listener set in
     * startVoiceRecord and the companion's onVoiceFile both reply through it, so a finished
     * recording reaches whichever page call stopped recording last, not the call that started it.
     */
    private var jsCallback: JsCallback2? = null
    /**
     * Id of the text most recently passed to readTextByVoice. When a later call brings a different
     * id, the current speech is paused and stopped before the new text is handled, so two texts
     * never play at once through this handler.
     */
    private var cacheKey: String = ""
    var channelId: String? = null

    /**
     * Set through setExtraText and cleared when speech completes in onVoiceComplete. While
     * non-empty it is used by getAdContent as the ad id in place of the channelId the page sends.
     */
    private var pendingText: String? = null

    /**
     * Speech service looked up through ARouter on every readTextByVoice call and set back to null
     * in onVoiceComplete. getTtsService returns this field, so it is null before the first reading
     * and after a reading finishes.
     */
    private var ttsService: TtsService? = null

    private var ttsState = 0

    /**
     * Aliases kept for the methods that use the m-prefixed names; all three return the same
     * objects as fragment, activity and context.
     */
    private val webViewFragment get() = fragment
    private val mActivity get() = activity
    private val mContext get() = context

    fun getFragment(): BaseWebViewFragment = fragment

    /**
     * Camera results go through the same reply path as gallery picks, so the page receives a
     * JsList in both cases.
     */
    private fun onTakePhotoResult(callback: JsCallback2, result: ActivityResult) {
        sendSelectedImages(result, callback)
    }

    /**
     * Replies {"index": i} for the button chosen in the exit dialog; i is whatever showBackDialog
     * passes to its listener, possibly null. The return value is always null.
     */
    private fun onIndexSelected(callback: JsCallback2, index: Int?): String? {
        val data = JSONObject()
        data.put("index", index)
        fragment.evaluateJavascript(callback.getCallbackJsAction(data))
        return null
    }

    /**
     * Only the Ready state leads anywhere: its url is opened in the main web route with the title
     * read from the page's HTML. Every other download state is ignored, so the page sees nothing
     * while a micro app is still downloading.
     */
    private fun onDownloadStateChanged(state: DownloadState) {
        if (state is DownloadState.Ready) {
            ARouter.getInstance().build("/main/url")
                .withParcelable("web_bean", WebBean(4, "", state.url))
                .withBoolean("getHtmlTitle", true)
                .navigation()
        }
    }

    /**
     * Missing address info leaves province, city, district and address null in the reply while
     * latitude and longitude are still sent.
     */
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
        sendSelectedImages(result, callback)
    }

    private fun onChooseVideoResult(callback: JsCallback2, result: ActivityResult) {
        sendSelectedVideos(result, callback)
    }

    /**
     * A response Gson cannot parse is logged and becomes null, and a null bean sends no reply, so
     * the page gets no answer in that case.
     */
    private fun onAppInfoLoaded(callback: JsCallback2, json: String?) {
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

    /**
     * Appends showOutlinkMenu=0 with the right separator: a url without a query gets
     * ?showOutlinkMenu=0, one that already has a ? gets &showOutlinkMenu=0. With useGivenUrl false
     * the fixed agreement page replaces protocolUrl before the suffix is added. The page is opened
     * without a title.
     */
    private fun openProtocol(protocolUrl: String, useGivenUrl: Boolean) {
        var url = protocolUrl
        if (!useGivenUrl) {
            url = "https://www.media.example/html/agreement.html?siteId=6632816368144a348ee87f2804a06298"
        }
        url = url + (if (url.contains("?")) "&" else "?") + "showOutlinkMenu=0"
        openPage(url, null)
    }

    /**
     * Lists only the channels whose platform key in AppConfig is non-empty, in the fixed order
     * wechat, qq, weibo, and then poster when posterEnabled is true. With no keys configured and
     * no poster the page receives {"channel": []}.
     */
    private fun onShareChannelsReady(callback: JsCallback2, posterEnabled: Boolean) {
        val qqEmpty = TextUtils.isEmpty(AppConfig.getValue("QQ_APPID"))
        val wechatEmpty = TextUtils.isEmpty(AppConfig.getValue("WECHAT_APPID"))
        val weiboEmpty = TextUtils.isEmpty(AppConfig.getValue("WEIBO_APPKEY"))
        val channels = JSONArray()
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

    /**
     * A fetched user, when present, replaces the stored one. The reply is always {"data": null}
     * whatever the fetch returned, so the page has to ask for user data through another action.
     */
    private fun onUserInfoRefreshed(callback: JsCallback2, bean: UserInfoBean?) {
        if (bean != null) {
            UserManager.getInstance().saveUserInfo(bean)
        }
        val data = JSONObject()
        data.put("data", null)
        fragment.evaluateJavascript(callback.getCallbackJsAction(data))
    }

    private fun sendUserInfoAfterLogin(callback: JsCallback2) {
        sendUserState(callback)
    }

    private fun sendUserInfoAfterRefresh(callback: JsCallback2) {
        sendUserState(callback)
    }

    private fun sendUserInfoAfterBind(callback: JsCallback2) {
        sendUserState(callback)
    }

    /**
     * Empty or null recognition text sends no reply at all, so the page cannot tell a failed
     * recognition from one still running.
     */
    private fun onVoiceTextReady(callback: JsCallback2, text: String?) {
        if (!TextUtils.isEmpty(text)) {
            val voiceText = JsVoiceText()
            voiceText.text = text
            fragment.evaluateJavascript(callback.getCallbackJsAction(voiceText))
        }
    }

    /**
     * Parses like onAppInfoLoaded, but a parsed bean goes on into authorizeMiniApp together with
     * the page's arguments, which carry the range array. A parse failure ends the flow without any
     * reply.
     */
    private fun onAppInfoLoadedForOpen(params: JSONObject, callback: JsCallback2, json: String?) {
        val bean: AppBean? = try {
            Gson().fromJson(json, AppBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (bean != null) {
            authorizeMiniApp(bean, params, callback)
        }
    }

    /**
     * Identical to sendData: both serialize data through the callback's JS action and run it in
     * the fragment.
     */
    private fun sendResult(callback: JsCallback2, data: Any) {
        fragment.evaluateJavascript(callback.getCallbackJsAction(data))
    }

    private fun sendData(callback: JsCallback2, data: Any) {
        fragment.evaluateJavascript(callback.getCallbackJsAction(data))
    }

    /**
     * Reports speech state to the page's global onVoiceReadEnd handler rather than to a request
     * callback, so it works without a JsCallback2. Without a message, status 1 reports "stop play"
     * and any other status "start play". Error paths pass status 0 with their own reason text.
     * JSON errors are only logged.
     */
    private fun reportVoiceStatus(status: Int = 0, message: String? = null) {
        try {
            val action = JSONObject()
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

    /**
     * A verified result marks the cached user with verifyState 1 and closes the host activity. A
     * failed one sets verifyState 0 and leaves the page open. Nothing is sent back to the page in
     * either case.
     */
    private fun onRealNameVerified(verified: Boolean) {
        if (verified) {
            UserManager.getInstance().userInfo?.setVerifyState(1)
            activity.finish()
        } else {
            UserManager.getInstance().userInfo?.setVerifyState(0)
        }
    }

    private fun openLoginPage() {
        RouteNavigator.navigateToLogin()
    }

    /**
     * Sets play status 1 and tells the page that playback started; onVoiceResume does exactly the
     * same, while onVoicePause uses play status 2 and reports status 1.
     */
    private fun onVoiceStart() {
        getTtsService()?.setPlayStatus(1)
        reportVoiceStatus(0)
    }

    // Intentionally ignored.
    private fun onVoiceError(status: Int, position: Int, total: Int, message: String?) {
    }

    /**
     * Collects the picked uris from clipData when several files were chosen, otherwise from the
     * single data uri. No result intent, as after a cancel, replies with an empty payload. An
     * intent that carries no uri sends nothing. Non-empty picks are copied by FileCopyHelper, and
     * the reply then comes from MediaCopyCallback.
     */
    private fun onFilePickResult(callback: JsCallback2, result: ActivityResult) {
        val intent = result.data
        if (intent != null) {
            val uris = ArrayList<Uri>()
            val clipData = intent.clipData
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
            if (uris.isNotEmpty()) {
                FileCopyHelper(MediaCopyCallback(this, callback)).process(uris.toTypedArray())
            }
        } else {
            fragment.evaluateJavascript(callback.getCallbackJsAction(Unit))
        }
    }

    private fun onVoicePause() {
        getTtsService()?.setPlayStatus(2)
        reportVoiceStatus(1)
    }

    /**
     * A logged-in user goes straight to the authorization check. Otherwise sign-in opens and, when
     * it returns, onLoginPageResult waits and re-reads the login state instead of trusting the
     * sign-in result code.
     */
    private fun onLoginChecked(
        callback: JsCallback2,
        openDirectly: Boolean,
        key: String,
        appBean: AppBean,
        range: ArrayList<String>,
        isLogin: Boolean,
    ) {
        if (isLogin) {
            checkMiniAppAuthorize(callback, openDirectly, key, appBean, range)
        } else {
            navigateToLoginForResult {
                onLoginPageResult(callback, openDirectly, key, appBean, range)
            }
        }
    }

    /**
     * Options are the installed map apps followed by a cancel entry, so the cancel position equals
     * the list size and onMapAppSelected ignores it through its bounds check. With no map app
     * installed only a toast appears and no dialog is built.
     */
    private fun showMapChooser(latitude: Double, longitude: Double, name: String?) {
        val installMapApp = MapUtil.getInstallMapApp(context)
        if (!installMapApp.isNullOrEmpty()) {
            val builder = BottomListDialog.Builder(activity as FragmentActivity)
                .setFullHeight(true)
                .setCanceledOnTouchOutside(true)
                .setItemClickListener { _, _, position ->
                    onMapAppSelected(installMapApp, latitude, longitude, name, position)
                }
            for (appName in installMapApp) {
                builder.addItem(BottomListDialog.Option(appName))
            }
            builder.addItem(BottomListDialog.Option("取消"))
            builder.build().showDialog()
            return
        }
        ToastUtils2.show("未安装地图类应用")
    }

    private fun onVoiceResume() {
        getTtsService()?.setPlayStatus(1)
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

    /**
     * position indexes the list of installed app names. With two apps installed, positions 0 and 1
     * start a route, and position 2, the cancel entry, falls outside the list and does nothing. A
     * name other than the three known labels also does nothing. The Baidu call passes an empty
     * string as its first place argument.
     */
    private fun onMapAppSelected(
        mapApps: List<String?>,
        latitude: Double,
        longitude: Double,
        name: String?,
        position: Int,
    ) {
        if (position >= 0 && position < mapApps.size) {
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

    /**
     * Reads the login state at call time, after the 500 ms delay set in onLoginPageResult.
     */
    private fun recheckLogin(
        callback: JsCallback2,
        openDirectly: Boolean,
        key: String,
        appBean: AppBean,
        range: ArrayList<String>,
    ) {
        onLoginRechecked(callback, openDirectly, key, appBean, range, UserManager.getInstance().isLoggedIn)
    }

    /**
     * Clears pendingText, reports the stop to the page, sets play status 3, and then drops the
     * service. The status must be set before ttsService is nulled, because getTtsService reads
     * that field.
     */
    private fun onVoiceComplete(text: String?) {
        pendingText = null
        reportVoiceStatus(1)
        getTtsService()?.setPlayStatus(3)
        ttsService = null
    }

    /**
     * A user still not logged in after the sign-in screen returns gets {"data": null}.
     */
    private fun onLoginRechecked(
        callback: JsCallback2,
        openDirectly: Boolean,
        key: String,
        appBean: AppBean,
        range: ArrayList<String>,
        isLogin: Boolean,
    ) {
        if (isLogin) {
            checkMiniAppAuthorize(callback, openDirectly, key, appBean, range)
        } else {
            val data = JSONObject()
            data.put("data", null)
            fragment.evaluateJavascript(callback.getCallbackJsAction(data))
        }
    }

    /**
     * The scanned text is sent as ScanQRCodeResult.resultStr.
     */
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

    /**
     * A null bean ends the flow without a reply; otherwise the scope checks in launchMiniApp run
     * for this user.
     */
    private fun continueLaunchForRange(callback: JsCallback2, appBean: AppBean?, range: ArrayList<String>) {
        launchMiniApp(callback, appBean ?: return, range)
    }

    /**
     * Sends the same payload as the companion's replyEmptyData and replyNullData.
     */
    private fun replyNullData(callback: JsCallback2) {
        val data = JSONObject()
        data.put("data", null)
        fragment.evaluateJavascript(callback.getCallbackJsAction(data))
    }

    /** The page's user payload, as xhGetUserInfo answers it. */
    private fun currentUserInfo(): Any = mapOf("data" to buildUserInfo())

    /** Opens sign-in through the fragment's launcher; [onResult] runs when sign-in returns. */
    private fun navigateToLoginForResult(onResult: () -> Unit) {
        // startActivityBack is one shared slot on the fragment. Setting it here replaces any
        // pending picker or file handler, so only the most recently launched request receives its
        // result.
        fragment.startActivityBack = { onResult() }
        fragment.startActivityLauncher.launch(Intent(context, RouteNavigator.getDestinationClass(RouteNavigator.ROUTE_LOGIN)))
    }

    /** Scopes needing a real-name user: a verified user goes on to authorize, others are sent to real-name auth. */
    private fun onMiniAppUserResult(callback: JsCallback2, authorize: Boolean, path: String?, appBean: AppBean?,
                                    scopes: ArrayList<String>?, result: UserInfoBean?) {
        // The chain goes on only with a user whose verifyState is 1 and with a non-null bean and
        // scope list. A missing user or any other verify state opens real-name auth and answers
        // the page with null data, so the page must call again after verifying.
        if (result != null && result.verifyState == 1 && appBean != null && scopes != null) {
            checkMiniAppAuthorize(callback, authorize, path.orEmpty(), appBean, scopes)
        } else {
            RouteNavigator.openRealNameAuth(context)
            replyNullData(callback)
        }
    }

    /** xhWebViewScrollEnabled: {"enabled": false} stops the page scrolling by touch. */
    private fun webViewScrollEnabled(data: JSONObject?, callback: JsCallback2) {
        // Missing data or a missing key counts as enabled. The listener returns true, consuming
        // the event, only for ACTION_MOVE while scrolling is disabled, so taps still reach the
        // page. Each call installs a new listener, so the last call wins.
        val enabled = data?.optBoolean("enabled", true) ?: true
        fragment.webView.setOnTouchListener { _, event -> !enabled && event.action == android.view.MotionEvent.ACTION_MOVE }
    }

    /** xhGetCurrentTheme: the app's mode (0 normal, 1 solemn, 2 festive, 3 solemn home). */
    private fun getCurrentTheme(data: JSONObject?, callback: JsCallback2) {
        sendData(callback, JSONObject().put("mode", AppThemeInstance.getInstance().getCurrentMode()))
    }

    var extraData: String? = null

    /**
     * Open page by type.
     */
    fun openPageByType(param: JSONObject?, callback: JsCallback2) {
        // A missing type passes an empty string to MelsaNo.openInnerModuleType; the data object
        // may be null. Nothing is sent back.
        var type: String = ""
        param?.optString("type", "")?.let {
            type = it
        }
        val dataJson: JSONObject? = param?.optJSONObject("data")
        MelsaNo.openInnerModuleType(context, type, dataJson)
    }

    /**
     * Show exit confirm dialog.
     */
    fun showExitConfirmDialog(param: JSONObject?, callback: JsCallback2) {
        // Null params serialize to the text null, which Gson maps to a null bean, so no dialog
        // appears and no reply is sent.
        val bean: XhJsStopUnloadBean? = Gson().fromJson(param?.toString(), XhJsStopUnloadBean::class.java)
        bean?.let {
            fragment.showBackDialog(bean.text, bean.sureText, bean.cancelText) { index ->
                onIndexSelected(callback, index)
            }
        }
    }

    /**
     * Open camera picker.
     */
    fun openCameraPicker(allowEdit: Boolean, aspectRatioX: Float, aspectRatioY: Float, callback: JsCallback2, showCropFrame: Boolean) {
        // The crop ratio is height over width: 16 by 9 gives 9 / 16 = 0.5625 and turns cropping
        // on, while a zero on either side gives 0 and turns cropping off.
        val aspectRatio: Float = if (0f == aspectRatioX || 0f == aspectRatioY) 0f else aspectRatioY / aspectRatioX
        PictureSelector.create(activity).openCamera(PictureMimeType.ofImage())
                .compress(true)
                .selectionMode(PictureConfig.SINGLE)
                .withAspectRatio(aspectRatioX, aspectRatioY)
                .useRation(aspectRatio)
                .circleDimmedLayer(showCropFrame)
                .enableCrop(0f != aspectRatio)
                .enableImageEdit(allowEdit)
                .enablePictureEditDoodle(true)
                .enablePictureMosaic(true)
                .enablePictureEditWaterMark(false)
                .enablePictureEditAddText(true)
                .enablePictureEditCrop(true)
                .also {
                    // The handler is stored before the launch so the result routes to
                    // onTakePhotoResult. The picker is then started through the fragment's
                    // launcher and uses the options set on PictureSelector above.
                    fragment.startActivityBack = { result -> onTakePhotoResult(callback, result) }
                    val intent = Intent(context, PictureSelectorActivity::class.java)
                    fragment.startActivityLauncher.launch(intent)
                }
    }

    /**
     * Open gallery picker.
     */
    fun openGalleryPicker(max: Int, allowEdit: Boolean, aspectRatioX: Float, aspectRatioY: Float, callback: JsCallback2, showCropFrame: Boolean) {
        // Uses the same ratio rule as the camera. max 1 switches to single selection; any other
        // max uses mode 2 with up to max picks and at least 1.
        val aspectRatio: Float = if (0f == aspectRatioX || 0f == aspectRatioY) 0f else aspectRatioY / aspectRatioX
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
                .maxSelectNum(max)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(if (max == 1) PictureConfig.SINGLE else 2)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(0f != aspectRatio)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高
                .hideBottomControls(true)
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .selectionMedia(ArrayList())// 是否传入已选图片
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验
                .minimumCompressSize(1000)// 小于多少kb的图片不压缩
                .recordVideoSecond(60)
                .withAspectRatio(aspectRatioX, aspectRatioY)//裁剪比例
                .useRation(aspectRatio)
                .circleDimmedLayer(showCropFrame)// 圆形裁剪
                .showCropFrame(!showCropFrame)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(!showCropFrame)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .enableImageEdit(allowEdit)
                .enablePictureEditDoodle(true)
                .enablePictureMosaic(true)
                .enablePictureEditWaterMark(false)
                .enablePictureEditAddText(true)
                .enablePictureEditCrop(true)
                .also {
                    // Replaces the fragment's single result slot, so the pick returns through
                    // onChooseImageResult rather than through any earlier handler.
                    fragment.startActivityBack = { onChooseImageResult(callback, it) }
                    val intent = Intent(context, PictureSelectorActivity::class.java)
                    fragment.startActivityLauncher.launch(intent)
                }
    }

    /**
     * Open video picker.
     */
    fun openVideoPicker(max: Int, maxFileMb: Int, maxSeconds: Int, callback: JsCallback2) {
        // Negative size or duration limits are raised to 0 before they reach the picker; the count
        // default is applied earlier in chooseVideo.
        PictureSelector.create(activity).openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(max)
                .minSelectNum(1)
                .videoMaxSize(maxOf(0, maxFileMb))//视频多大 小于或等于
                .videoMaxSecond(maxOf(0, maxSeconds))//视频秒数 小于或等于
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(2)
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true)// 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高
                .hideBottomControls(true)
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .selectionMedia(ArrayList())// 是否传入已选图片
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验
                .minimumCompressSize(1000)// 小于多少kb的图片不压缩
                .recordVideoSecond(60)
                .also {
                    // Stored before launch so the result goes to onChooseVideoResult, which
                    // answers with one object or a list.
                    fragment.startActivityBack = { onChooseVideoResult(callback, it) }
                    val intent = Intent(context, PictureSelectorActivity::class.java)
                    fragment.startActivityLauncher.launch(intent)
                }
    }

    /**
     * Request location.
     */
    fun requestLocation(param: JSONObject?, callback: JsCallback2) {
        // Each key is read only when present; otherwise an empty string goes to LocationHelper.
        val enableGps: String = if (param != null && param.has("openSystemLocation")) param.optString("openSystemLocation") else ""
        val sceneName: String = if (param != null && param.has("message")) param.optString("message") else ""
        // In market mode with the market channel open, the page gets a zero location with empty
        // address fields, and no location permission is requested.
        val marketMode = AppConfig.isMarketMode() && AppThemeInstance.getInstance().isOpenMarketChannel(activity)
        if (marketMode) {
            fragment.evaluateJavascript(callback.getCallbackJsAction(XhJsLocation(0.0, 0.0, "", "", "", "")))
        } else {
            LocationHelper.locateWithPermission(activity, enableGps, sceneName) { latitude, longitude, info ->
                onLocationResult(callback, latitude, longitude, info)
            }
        }
    }

    /**
     * Open local page.
     */
    fun openLocalPage(param: JSONObject?, callback: JsCallback2) {
        // Builds the micro app path from dir and path: dir "a/" with path "p" gives the fixed
        // prefix, a dash, then "a/p", while a dir already starting with that prefix is kept
        // unchanged. Concatenating a null field yields the text null, which the replace step
        // removes, so dir "a/" with no path becomes the prefix, a dash and "a/".
        val localPageParam: OpenLocalPageParam? = Gson().fromJson("$param", OpenLocalPageParam::class.java)
        localPageParam?.let {
            var path = it.dir + it.path
            if (!it.dir.startsWith("MediaConvergenceXinhua")) {
                path = "MediaConvergenceXinhua" + "-" + path
            }
            val encodePath = path.replace("null", "")
            // Download progress is reported to onDownloadStateChanged, and only its Ready state
            // opens the page.
            MicroAppManager.openMicroApp(context, encodePath) { microAppBean -> onDownloadStateChanged(microAppBean) }
        }
    }

    /**
     * Open mini program path.
     */
    fun openMiniProgramPath(params: JSONObject?, callback: JsCallback2) {
        // Requires type. code and path arrive URL-encoded and are decoded before the mini program
        // opens; miniprogramType defaults to 0.
        if (params != null && params.has("type")) {
            val path = params.optString("path")
            val code = params.optString("code")
            val type = params.optString("type")
            val miniProgramType = params.optInt("miniprogramType")
            MelsaNo.openMiniProgramNoExtra(context, type, Uri.decode(code), Uri.decode(path), miniProgramType)
        }
    }

    /**
     * Open mini program info.
     */
    fun openMiniProgramInfo(params: JSONObject?, callback: JsCallback2) {
        // data holds a MiniProgramBean as a JSON string; a null parse opens nothing.
        if (params != null && params.has("data")) {
            val data = params.optString("data")
            val bean = Gson().fromJson(data, MiniProgramBean::class.java)
            bean?.apply {
                RouteNavigator.openMiniProgram(context, this)
            }
        }
    }

    /**
     * Open web url; PDF links go to the PDF viewer when it is available.
     */
    fun openWebUrl(params: JSONObject?, callback: JsCallback2) {
        // Reflection checks whether the PDF viewer class is packaged in the app. Only then, and
        // only for a url ending in .pdf in any letter case, does the PDF route open. Every other
        // url, including PDFs when the viewer is absent, goes to DocumentOpener shown on the
        // parent fragment manager.
        if (params != null && params.has("url")) {
            val srcUrl = params.optString("url")
            val packageName = "net.dravator.pdf.PdfViewerActivity"
            var hasClass = true
            try {
                Class.forName(packageName)
            } catch (e: ClassNotFoundException) {
                hasClass = false
            }
            if (hasClass && (srcUrl.lowercase(Locale.ROOT)).endsWith(".pdf")) {
                ARouter.getInstance().build("/pdf/PdfViewerActivity")
                        .withString("url", srcUrl).navigation()
                return
            }
            DocumentOpener(context, srcUrl)
                    .show(fragment.parentFragmentManager)
        }
    }

    /**
     * Share content.
     */
    fun shareContent(params: JSONObject?, callback: JsCallback2) {
        // Only updates the host's share data through applyShareData; nothing is shared yet and the
        // callback is never answered.
        val shareItem: JsShare = Gson().fromJson("$params", JsShare::class.java)
        applyShareData(shareItem)
    }

    /**
     * Reply cloud config.
     */
    fun replyCloudConfig(params: JSONObject?, callback: JsCallback2) {
        // Replies with fixed values; the app id and key fields are empty strings.
        val json = JSONObject().apply {
            put("cloudAppId", "")
            put("cloudAppKey", "")
            put("cloudBaseUrl", "https://activity.vendor.example/")
            put("O2OBaseUrl", "https://.market.vendor.example")
        }
        fragment.evaluateJavascript(callback.getCallbackJsAction(json))
    }

    /**
     * Reply encrypted sign.
     */
    fun replyEncryptedSign(params: JSONObject?, callback: JsCallback2) {
        val deviceId = DeviceInfo.getDeviceId()
        // The key is apiSign from index 16 on, reversed: a 20-character sign
        // "abcdefghijklmnopqrst" gives "tsrq". apiSign must be non-null and at least 16 characters
        // long, or this line throws.
        val signKey = AppThemeInstance.getInstance().appTheme.apiSign!!.substring(16).reversed()
        val signed: String = CryptoUtils.encrypt(deviceId, signKey, null)
        val json = JSONObject().apply { put("data", signed) }
        fragment.evaluateJavascript(callback.getCallbackJsAction(json))
    }

    /**
     * Save channel from json.
     */
    fun saveChannelFromJson(params: JSONObject?, callback: JsCallback2) {
        // Fills defaults before opening: channelType 0 becomes 1 and an empty sourceType becomes
        // "inner". The channel is only opened, not stored.
        params?.apply {
            val bean = Gson().fromJson(params.toString(), ChannelBean::class.java)
            if (bean.channelType == 0) {
                bean.channelType = 1
            }
            if (bean.sourceType.isNullOrEmpty()) {
                bean.sourceType = "inner"
            }
            RouteNavigator.openChannel(context, bean)
        }
    }

    /**
     * Report live or break event.
     */
    fun reportLiveOrBreakEvent(params: JSONObject?, callback: JsCallback2) {
        // Only the events "live" and "broke" are dispatched, each with its own field names;
        // missing fields become empty strings and any other event is ignored. Errors are only
        // logged, and no reply is sent.
        try {
            val eventType = params?.optString("event") ?: ""
            if (eventType == "live") {
                val liveProperties = HashMap<String, String>()
                val sourceId = params?.optString("sourceId") ?: ""
                val sourceName = params?.optString("sourceName") ?: ""
                val heartbeatLength = params?.optString("heartbeatLength") ?: ""
                val liveType = params?.optString("liveType") ?: ""
                val offTime = params?.optString("offtime") ?: ""
                liveProperties["id"] = sourceId
                liveProperties["title"] = sourceName
                liveProperties["heartbeatLength"] = heartbeatLength
                liveProperties["content_type"] = liveType
                liveProperties["off_time"] = offTime
                StatisticsDispatcher.getInstance().onUnsubscribe(liveProperties)
            } else if (eventType == "broke") {
                val breakProperties = HashMap<String, String>()
                val id = params?.optString("sourceId") ?: ""
                val title = params?.optString("blTitle") ?: ""
                val content = params?.optString("sourceContent") ?: ""
                breakProperties["id"] = id
                breakProperties["title"] = title
                breakProperties["content"] = content
                StatisticsDispatcher.getInstance().onShareEvent(breakProperties)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reply menu button rect.
     */
    fun replyMenuButtonRect(params: JSONObject?, callback: JsCallback2) {
        // Replies with the fragment's menu button rectangle as it stands at call time.
        fragment.evaluateJavascript(callback.getCallbackJsAction(fragment.menuButtonBoundingClientRect))
    }

    /**
     * A new, empty AudioBean is passed along with the parsed news item. Missing data opens
     * nothing.
     */
    fun openNewsAudio(params: JSONObject?, callback: JsCallback2) {
        params?.apply {
            if (params.has("data")) {
                val newsBean: NewsItemBean = NewsResponseParser.parseNewsItem(params.getJSONObject("data"))
                val audioItem = AudioBean()
                RouteNavigator.openNewsItemWithAudio(context, newsBean, audioItem)
            }
        }
    }

    /**
     * With a code, it is decompressed and looked up, and a null result sends no reply. Without
     * one, the fragment's own mini program info is sent, or an empty string when it has none.
     */
    fun openMiniProgramByCode(params: JSONObject?, callback: JsCallback2) {
        if (params != null && params.has("code")) {
            val code = ZipUtils.decompress(params.getString("code"))
            MiniProgramManager.requestMiniProgram(code) { bean ->
                if (bean != null) sendResult(callback, bean)
            }
        } else {
            val miniProgramInfo = fragment.getMiniProgramInfo()
            fragment.evaluateJavascript(callback.getCallbackJsAction(miniProgramInfo ?: ""))
        }
    }

    /**
     * status is 1 when the id is in the read history, else 0. Without manuscriptId there is no
     * reply.
     */
    fun replyManuscriptStatus(params: JSONObject?, callback: JsCallback2) {
        if (params != null && params.has("manuscriptId")) {
            val id = params.optString("manuscriptId")
            val isReaded = ReadHistory.getInstance().ids.contains(id)
            val result = if (isReaded) 1 else 0
            val data = JSONObject().apply { put("status", result) }
            fragment.evaluateJavascript(callback.getCallbackJsAction(data))
        }
    }

    /**
     * Tracks an analytics event, or the bind name when no event is given.
     */
    fun trackEvent(params: JSONObject?, callback: JsCallback2) {
        // event takes precedence: when it is present bindName is ignored, and an event with an
        // empty eventName tracks nothing. Missing properties become an empty map.
        val bindName: String? = params?.optString("bindName")
        val event: JSONObject? = params?.optJSONObject("event")
        if (event != null) {
            val eventName = event.optString("eventName")
            if (!TextUtils.isEmpty(eventName)) {
                val properties = event.optJSONObject("properties")
                val map: Map<String, Any> = JsonConverter.toMap(properties ?: JSONObject())
                AnalyticsManager.getInstance().trackEvent(eventName, map)
            }
        } else if (!TextUtils.isEmpty(bindName)) {
            EventTracker.getInstance().trackBindName(bindName)
        }
    }

    /**
     * isIntercept true asks parents not to intercept the webView's touches; missing data gives
     * false.
     */
    fun setInterceptTouch(params: JSONObject?, callback: JsCallback2) {
        val isInterceptTouchEvent = params?.let { params.optBoolean("isIntercept") } ?: false
        fragment.webView.requestDisallowInterceptTouchEvent(isInterceptTouchEvent)
    }

    /**
     * Stops the voice recording; the recorded file goes back through this callback.
     */
    fun stopVoiceRecord(param: JSONObject?, callback: JsCallback2) {
        // jsCallback is set before stop() so the recorder's result listener, which reads the field
        // when it fires, replies to this call.
        jsCallback = callback
        CallbackRegistry.getInstance().register()
        RecordManager.getInstance().stop()
    }

    fun ignoreRequest(params: JSONObject?, callback: JsCallback2) {

    }

    /**
     * Request params are the base params plus appId, deviceId and the scope list. The reply is the
     * UserAuthorizedResponse on success, or {"data": null} on any error. bindLifecycle ties the
     * request to context's lifecycle.
     */
    fun callMiniApp(callback: JsCallback2, appId: String, range: List<String>) {
        val mapNotNull = BaseParam().mapNotNull
        val params: HashMap<String, Any> = HashMap()
        params.putAll(mapNotNull)
        params.put("appId", appId)
        params.put("deviceId", DeviceInfo.getDeviceId())
        params.put("range", range)
        RetrofitManager.getInstance().create(ApiService::class.java)
                .getUserOpenInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(context))
                .subscribe(object : Observer<UserAuthorizedResponse> {
                    override fun onNext(result: UserAuthorizedResponse) {
                        fragment.evaluateJavascript(callback.getCallbackJsAction(result))
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onError(e: Throwable) {
                        fragment.evaluateJavascript(callback.getCallbackJsAction(JSONObject().apply {
                            put("data", null)
                        }))
                    }
                })
    }

    /**
     * Stop tts if playing.
     */
    fun stopTtsIfPlaying() {
        // Acts only when a service exists and its state is 1.
        if (getTtsService() != null) {
            val service: TtsService = getTtsService()!!
            if (service.getState() == 1) {
                service.release()
                service.pause()
            }
        }
    }

    /**
     * Passes only the program id to the detail route; other fields are ignored.
     */
    fun openProgram(data: JSONObject?, callback: JsCallback2) {
        if (data != null) {
            val program = Gson().fromJson(data.toString(), ProgramBean::class.java)
            RouteNavigator.openRouteWithBundle("/rft/RftVodDetailHaveCommentActivity", Bundle().apply { putString("programId", program.id) })
        }
    }

    /**
     * status true shows the loading view; false or a missing status hides it.
     */
    fun setLoadingState(data: JSONObject?, callback: JsCallback2) {
        if (data != null && data.has("status")) {
            webViewFragment.showLoading(data.getBoolean("status"))
        } else {
            webViewFragment.showLoading(false)
        }
    }

    /**
     * type 0 picks the privacy statement and any other value the user agreement. The page opens
     * only after UrlChecker reports that the url passes its check, and no reply is sent.
     */
    fun openAgreement(data: JSONObject?, callback: JsCallback2) {
        val type = data?.optInt("type", 0) ?: 0
        var url = if (type == 0) {
            "https://portal.example/html/privacyStatement.html"
        } else {
            "https://portal.example/html/agreement.html"
        }
        UrlChecker.checkUrlAsync(url) { safeUrl ->
            if (safeUrl) {
                openPage(url, null)
            }
        }
    }

    /**
     * Stops on a fast repeat click, on a failed login-and-phone check, or when any of the four
     * fields is absent. isMediaNews 0 opens the reply in the news module; any other value opens it
     * in the subscribe module.
     */
    fun openReply(data: JSONObject?, callback: JsCallback2) {
        if (ClickUtils.isFastClick()) {
            return
        }
        if (!RouteNavigator.checkLoginAndPhone()) {
            return
        }
        if (null == data || !data.has("contentId") || !data.has("replyId") || !data.has("isMediaNews") || !data.has(
                "userName"
            )
        ) {
            return
        }
        if (data.optInt("isMediaNews") == 0) {
            ARouter.getInstance().navigation(
                NewsModuleService::class.java
            )
                .openCommentReply(
                    context, data.optString("contentId"), data.optString("replyId"),
                    data.optString("userName")
                )
        } else {
            ARouter.getInstance().navigation(
                SubscribeModuleService::class.java
            )
                .openCommentReply(
                    context, data.optString("contentId"), data.optString("replyId"),
                    data.optString("userName")
                )
        }
    }

    /**
     * 将 JSONObject 转换为 Map
     */
    fun jsonToMap(json: JSONObject?): Map<String?, Any?> {
        // Converts recursively together with jsonToList: {"a":1,"b":{"c":[2]}} becomes {a=1,
        // b={c=[2]}}. JSON null values stay as JSONObject.NULL, and key order follows the
        // JSONObject's own iterator. A null input gives an empty map.
        if (json == null) return emptyMap()

        val map: MutableMap<String?, Any?> = LinkedHashMap()
        val keys = json.keys()

        while (keys.hasNext()) {
            val key = keys.next()
            var value = json.get(key)

            when (value) {
                is JSONObject -> {
                    value = jsonToMap(value)
                }

                is JSONArray -> {
                    value = jsonToList(value)
                }
            }

            map[key] = value
        }

        return map
    }

    fun sendToken(data: JSONObject?, callback: JsCallback2) {
        // No registered provider means no reply at all.
        val xiaoYuProvider = ARouter.getInstance().navigation(XiaoYuProvider::class.java)
        if (xiaoYuProvider != null) {
            val jsonObject = JSONObject()
            jsonObject.put(
                "data",
                xiaoYuProvider.token
            )
            webViewFragment.evaluateJavascript(callback.getCallbackJsAction(jsonObject))
        }
    }

    fun postEditorEvent(data: JSONObject?, callback: JsCallback2) {
        EventBus.getDefault().post(JxxwServiceEditorEvent(true))
    }

    /**
     * Drops everything up to the first comma, so a data URI such as data:audio/mp3;base64,AAAA
     * decodes only AAAA; text without a comma is decoded whole.
     */
    fun playVoice(data: String) {
        var data = data
        val index = data.indexOf(",")
        if (index >= 0) data = data.substring(index + 1)

        try {
            // 解码 Base64 字符串
            val audioBytes = Base64.decode(data, Base64.NO_CLOSE)

            // 将字节数组写入临时文件
            val tempFile = File(activity.cacheDir, "voice.mp3")
            tempFile.deleteOnExit()

            val fos = FileOutputStream(tempFile)
            fos.write(audioBytes)
            fos.close()

            // 播放音频
            val mediaPlayer = MediaPlayer()
            mediaPlayer.setDataSource(FileInputStream(tempFile).fd)
            mediaPlayer.prepare()
            mediaPlayer.start()
        } catch (e: IOException) {
            e.toString()
            e.printStackTrace()
        }
    }

    fun sendPasteboardContent(data: JSONObject?, callback: JsCallback2) {
        val jsonObject = JSONObject()
        // The clipboard text is sent as {"data": text}.
        jsonObject.put("data", ClipboardUtils.getText().toString())
        webViewFragment.evaluateJavascript(callback.getCallbackJsAction(jsonObject))
    }

    fun openService(data: JSONObject?, callback: JsCallback2) {
        // A data field opens that service with a login check. Without it the service tab opens
        // when SystemConfigUtils enables it, and otherwise the standalone service screen opens
        // with its open animation.
        if (data != null && data.has("data")) {
            val jsonStr = data.optString("data")
            val serviceBean =
                Gson().fromJson(jsonStr, ServiceBean::class.java)
            if (serviceBean == null) {
                return
            }
            RouteNavigator.openServiceWithLogin(context, serviceBean)
        } else {
            if (SystemConfigUtils.isServiceTabEnabled()) {
                RouteNavigator.openServiceTab(context)
            } else {
                ARouter.getInstance().build("/main/activity/ServiceActivity").withBoolean("isAnimation", true)
                    .withTransition(R.anim.activity_open, R.anim.activity_un_anim).navigation()
            }
        }
    }

    /**
     * Guards: a fast click, a missing commentId or praiseStatus, or an empty commentId end the
     * call with no reply. praiseStatus 1 adds a praise; any other value removes it.
     */
    fun praiseComment(data: JSONObject?, callback: JsCallback2) {
        if (ClickUtils.isFastClick()) {
            return
        }
        if (null == data || !data.has("commentId") || !data.has("praiseStatus")) {
            return
        }
        val commentId = data.optString("commentId")
        if (TextUtils.isEmpty(commentId)) {
            return
        }
        val status = data.optInt("praiseStatus")
        val normalCommentPraiseParams = NormalCommentPraiseParams()
        normalCommentPraiseParams.commentId = commentId
        if (status == 1) {
            RetrofitManager.getInstance()
                .create(
                    NewsApi::class.java
                )
                .addCommentPraiseRx(normalCommentPraiseParams.getMapNotNull())
                .subscribeOn(
                    Schedulers.io()
                )
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribe(object : Observer<CommentPraiseBean> {
                    override fun onNext(commentPraiseBean: CommentPraiseBean) {
                        // On success the local cache key news_comment plus the comment id is set
                        // to match the request, and the page gets status 1. A server failure and a
                        // network error both reply status 0.
                        if (commentPraiseBean.isSuccess) {
                            if (status == 1) {
                                CacheRepository(context).markKeyTrue(
                                    "news_comment" + normalCommentPraiseParams.commentId
                                )
                            } else {
                                CacheRepository(context).markKeyFalse(
                                    "news_comment" + normalCommentPraiseParams.commentId
                                )
                            }
                            val jsobject: JSONObject = JSONObject()
                            jsobject.put("status", 1)
                            webViewFragment.evaluateJavascript(callback.getCallbackJsAction(jsobject))
                        } else {
                            val jsobject: JSONObject = JSONObject()
                            jsobject.put("status", 0)
                            webViewFragment.evaluateJavascript(callback.getCallbackJsAction(jsobject))
                        }
                    }

                    override fun onError(e: Throwable) {
                        val jsobject: JSONObject = JSONObject()
                        jsobject.put("status", 0)
                        webViewFragment.evaluateJavascript(callback.getCallbackJsAction(jsobject))
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                })
        } else {
            // Removal mirrors the add branch with the same cache key and the same replies.
            RetrofitManager.getInstance()
                .create(NewsApi::class.java)
                .delCommentPraiseRx(normalCommentPraiseParams.getMapNotNull())
                .subscribeOn(
                    Schedulers.io()
                )
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribe(object : Observer<CommentPraiseBean> {
                    override fun onNext(commentPraiseBean: CommentPraiseBean) {
                        if (commentPraiseBean.isSuccess) {
                            if (status == 1) {
                                CacheRepository(context).markKeyTrue(
                                    "news_comment" + normalCommentPraiseParams.commentId
                                )
                            } else {
                                CacheRepository(context).markKeyFalse(
                                    "news_comment" + normalCommentPraiseParams.commentId
                                )
                            }
                            val jsobject = JSONObject()
                            jsobject.put("status", 1)
                            webViewFragment.evaluateJavascript(callback.getCallbackJsAction(jsobject))
                        } else {
                            val jsobject: JSONObject = JSONObject()
                            jsobject.put("status", 0)
                            webViewFragment.evaluateJavascript(callback.getCallbackJsAction(jsobject))
                        }
                    }

                    override fun onError(e: Throwable) {
                        val jsobject: JSONObject = JSONObject()
                        jsobject.put("status", 0)
                        webViewFragment.evaluateJavascript(callback.getCallbackJsAction(jsobject))
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                })
        }
    }

    /**
     * Calls callback exactly once per emitted response: with the data object when status is 200
     * and data exists, otherwise with an empty object, also on errors and parse failures.
     */
    fun fetchRealInfo(callback: (Any) -> Unit) {
        val baseParam = BaseParam()
        RetrofitManager.getInstance()
            .create(ApiService::class.java)
            .getLatestRealNameAudit(baseParam.getMapNotNull())
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .compose(
                RxLifecycleUtils.bindLifecycle(context)
            )
            .subscribe(object : Observer<Any> {
                override fun onNext(response: Any) {
                    try {
                        // The response is reserialized with Gson and reparsed as JSONObject so its
                        // fields can be read without a typed model.
                        val json = Gson().toJson(response)
                        val jsonObject = JSONObject(json)
                        if (jsonObject.has("status") && 200 == jsonObject.getInt("status")) {
                            //成功
                            if (jsonObject.has("data")) {
                                val obj = jsonObject.getJSONObject("data")
                                // Only a record in state 2 is written to KEY_REAL_INFO, the cache
                                // that getRealInfo reads.
                                if (obj.has("state") && 2 == obj.getInt("state")) {
                                    // state 为 2 时缓存实名信息
                                    SpUtils.putString(
                                        context,
                                        "KEY_REAL_INFO",
                                        obj.toString()
                                    )
                                }
                                callback.invoke(obj)
                            } else {
                                callback.invoke(JSONObject())
                            }
                        } else {
                            callback.invoke(JSONObject())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        callback.invoke(JSONObject())
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    callback.invoke(JSONObject())
                }

                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    fun sendVideoProgress(data: JSONObject?, callback: JsCallback2) {
        // Sends every stored playback position held by VideoPlaybackProgressManager.
        val progressMap = VideoPlaybackProgressManager.getInstance().getAllProgress()
        webViewFragment.evaluateJavascript(callback.getCallbackJsAction(progressMap))
    }

    /**
     * Null data serializes to the text null, which Gson turns into a null bean, ending the call.
     */
    fun openWindow(data: JSONObject?, callback: JsCallback2) {
        val windowBean = Gson().fromJson(
            data.toString(),
            XhJsOpenWindowBean::class.java
        )
        if (windowBean == null) {
            return
        }
        val url = windowBean.url
        openPage(url, windowBean.pointName)

        // finish true closes the current activity after the new page opens, unless this activity
        // is the main screen's destination class.
        if (data != null && data.has("finish")
            && data.getBoolean("finish")
        ) {
            // 当前页不是首页时关闭
            if (!TextUtils.equals(
                    RouteNavigator.getDestinationClass("/main/main").name,
                    activity.javaClass.name
                )
            ) {
                activity.finish()
            }
        }
    }

    /**
     * Logged out opens login without replying. isSubscribe 1 follows and any other value
     * unfollows; FollowSubscriber receives the result together with the media id and the callback.
     */
    fun followMedia(data: JSONObject?, callback: JsCallback2) {
        if (UserManager.getInstance().isLoggedIn) {
            if (data == null || !data.has("mediaId") || !data.has("isSubscribe")) {
                return
            }
            val mediaId = data.optString("mediaId")
            val subscribeStatus = data.optInt("isSubscribe")
            val isSubscribe: Boolean = (1 == subscribeStatus)
            val followMediaParams = FollowMediaParams()
            followMediaParams.mediaId = mediaId

            val subscribe = if (isSubscribe) {
                RetrofitManager.getInstance()
                    .create(
                        MediaApi::class.java
                    )
                    .followMedia(followMediaParams.getMapNotNull())
            } else {
                RetrofitManager.getInstance()
                    .create(
                        MediaApi::class.java
                    )
                    .unfollowMedia(followMediaParams.getMapNotNull())
            }
            subscribe
                .subscribeOn(
                    Schedulers.io()
                )
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .compose(
                    RxLifecycleUtils.bindLifecycle(
                        context
                    )
                )
                .subscribe(FollowSubscriber(isSubscribe, this, mediaId, callback))
        } else {
            RouteNavigator.openLogin(context)
        }
    }

    fun setExtraText(extraText: String?) {
        // Null is stored as an empty string, which getAdContent treats as unset.
        this.pendingText = if (extraText != null) extraText else ""
    }

    fun shareWithPoster(data: JSONObject?, callback: JsCallback2) {
        // The reply is {"data": true} only when the fragment reports a poster; null counts as
        // false.
        webViewFragment.jsBridgeShareNeedPoster { isShowPoster: Boolean? ->
            val jsObject = JSONObject()
            jsObject.put("data", isShowPoster == true)
            webViewFragment.evaluateJavascript(callback.getCallbackJsAction(jsObject))
        }
    }

    fun setLiveState(data: JSONObject?, callback: JsCallback2) {
        // Logged-out users get nothing. order true saves a local appointment for mainId and false
        // removes it, and LiveStateEvent tells other screens either way. No reply is sent.
        if (RouteNavigator.isNotLoggedIn()) {
            return
        }
        if (data != null && data.has("order") && data.has("mainId")) {
            val mainId = data.optString("mainId")
            val order = data.optBoolean("order")
            if (order) {
                CacheRepository(context).saveAppointment(mainId)
            } else {
                CacheRepository(context).removeAppointment(mainId)
            }
            EventBus.getDefault().post(LiveStateEvent(mainId, order))
        }
    }

    /**
     * Shares at once to the timeline, unlike shareContent, which only stores share data.
     */
    fun shareToWechatTimeline(data: JSONObject?, callback: JsCallback2) {
        val jsShare = Gson().fromJson(
            data.toString(),
            JsShare::class.java
        )
        shareByPlatform(jsShare, "WechatTimeLine")
    }

    fun shareByPlatform(jsShare: JsShare, platform: String?) {
        // An explicit platform wins; an empty one falls back to jsShare.platform, and if both are
        // empty nothing is shared. WechatTimeLine, Qzone, QQ and Sina pick their SHARE_MEDIA
        // values, and every other name, including Wechat, picks WEIXIN.
        var actualPlatform = platform
        if (TextUtils.isEmpty(actualPlatform)) {
            actualPlatform = jsShare.platform
            if (TextUtils.isEmpty(actualPlatform)) {
                return
            }
        }
        val type = when (actualPlatform) {
            "WechatTimeLine" -> SHARE_MEDIA.WEIXIN_CIRCLE
            "Qzone" -> SHARE_MEDIA.QZONE
            "QQ" -> SHARE_MEDIA.QQ
            "Sina" -> SHARE_MEDIA.SINA
            else -> SHARE_MEDIA.WEIXIN
        }
        val shareInfo = ShareInfo()
        shareInfo.shareUrl = jsShare.link
        shareInfo.shareTitle = jsShare.title
        shareInfo.shareSummary = jsShare.desc
        shareInfo.sharePic = jsShare.imgUrl

        webViewFragment.jsBridgeSingleShare(shareInfo, type)
    }

    fun handleNative(data: JSONObject?, callback: JsCallback2) {
        WalletPayHandler.openWithPayload(context, data)
    }

    fun postCardData(data: JSONObject?, callback: JsCallback2) {
        // Every top-level key is stored with its string form. The event is posted sticky, so a
        // subscriber that registers later still receives the latest card data.
        val map: MutableMap<String?, String?> = HashMap()
        if (data != null) {
            val keys = data.keys()
            if (keys != null) while (keys.hasNext()) {
                val key = keys.next()
                map[key] = data.optString(key)
            }
        }
        EventBus.getDefault().postSticky(ECardData(map))
    }

    /**
     * pointName becomes the page title and may be null.
     */
    fun openPage(url: String?, pointName: String?) {
        val pageInfoBean = PageInfoBean().also { it.title = pointName }
        RouteNavigator.openWebPageWithInfo(
            context, url,
            pageInfoBean
        )
    }

    fun applyShareData(jsShare: JsShare) {
        // Only a BaseActivity host holds share data; in any other host this returns without
        // effect. It updates what the host's share action will use and does not share.
        val baseActivity = context as? BaseActivity<*> ?: return
        val shareInfo = ShareInfo()
        shareInfo.sharePic = jsShare.imgUrl
        shareInfo.shareUrl = jsShare.link
        shareInfo.shareTitle = jsShare.title
        shareInfo.shareSummary = jsShare.desc
        baseActivity.updateShareData(shareInfo)
    }

    fun sendLocalData(data: JSONObject?, callback: JsCallback2) {
        // getSiteString must return JSON object text; anything else makes the JSONObject
        // constructor throw here.
        val siteData = CacheRepository(context).getSiteString()
        val jsObject = JSONObject()
        jsObject.put("data", JSONObject(siteData))
        webViewFragment.evaluateJavascript(callback.getCallbackJsAction(jsObject))
    }

    fun sendEditPermission(data: JSONObject?, callback: JsCallback2) {
        val jsObject = JSONObject()
        val permissions =
            SpUtils.getList(context, "KEY_CLOUD_EDIT_PERMISSION")
        // true only when the stored permission list contains percentErrorCorrect; a null or empty
        // list gives false.
        val proofreadPermission: Any =
            permissions != null && !permissions.isEmpty() && permissions.contains("percentErrorCorrect")

        jsObject.put("data", proofreadPermission)
        webViewFragment.evaluateJavascript(callback.getCallbackJsAction(jsObject))
    }

    /**
     * Replies with whatever fetchUserInfo delivers, which may be null.
     */
    fun observeUserInfo(data: JSONObject?, callback: JsCallback2) {
        UserManager.getInstance()
            .fetchUserInfo { userInfoBean ->
                webViewFragment.evaluateJavascript(callback.getCallbackJsAction(userInfoBean))
            }
    }

    fun sendSubscribeStatus(data: JSONObject?, callback: JsCallback2) {
        // status is 1 when the local follow table has a row for mediaId, else 0. The database is
        // queried on the calling thread.
        if (data != null && data.has("mediaId")) {
            val mediaId = data.optString("mediaId")
            val mediaFollowEntity =
                AppDataBase.getInstance(context).getMediaFollowDao()
                    .findById(mediaId)
            val subscribed: Boolean = mediaFollowEntity != null
            val bean = XhJsSubscribeBean(if (subscribed) 1 else 0)
            webViewFragment.evaluateJavascript(callback.getCallbackJsAction(bean))
        }
    }

    fun openVideo(data: JSONObject?, callback: JsCallback2) {
        val video = Gson().fromJson(data.toString(), JsVideo::class.java)
        if (video == null) {
            return
        }
        // A visible floating window is closed before the single video detail opens.
        if (FloatWindowManager.isShowing()) {
            FloatWindowManager.dismiss()
        }
        ARouter.getInstance().build("/news/videoSingleDetail")
            .withString("videoUrl", video.url).withBoolean("showSmall", true)
            .navigation()
    }

    /**
     * 将 JSONArray 转换为 List
     */
    @Throws(JSONException::class)
    fun jsonToList(array: JSONArray): List<Any?> {
        // Mirrors jsonToMap: nested objects become maps and nested arrays become lists, in index
        // order.
        val list: MutableList<Any?> = ArrayList()
        for (i in 0..<array.length()) {
            var value = array[i]

            when (value) {
                is JSONObject -> {
                    value = jsonToMap(value)
                }

                is JSONArray -> {
                    value = jsonToList(value)
                }
            }

            list.add(value)
        }

        return list
    }

    /**
     * Sends whatever StoredValueReader returns, which must be JSON object text.
     */
    fun sendStoredValue(data: JSONObject?, callback: JsCallback2) {
        val jsObject = JSONObject(StoredValueReader.read(context, "0"))
        webViewFragment.evaluateJavascript(callback.getCallbackJsAction(jsObject))
    }

    /**
     * Null data or a payload Gson maps to null ends the call; voice.data goes to playVoice, and no
     * reply is sent.
     */
    fun handleVoice(data: JSONObject?, callback: JsCallback2) {
        val voice =
            Gson().fromJson(data.toString(), JsVoice::class.java)
        if (voice == null) {
            return
        }
        playVoice(voice.data)
    }

    /**
     * Forwards newsId and visitCount to the fragment; visitCount defaults to 0.
     */
    fun updateVisitCount(data: JSONObject?, callback: JsCallback2) {
        if (data != null && data.has("newsId")) {
            val newsId = data.optString("newsId")
            val visitCount = data.optInt("visitCount")
            webViewFragment.jsBridgeUpdateVisitCount(newsId, visitCount)
        }
    }

    fun requireLogin(data: JSONObject?, callback: JsCallback2) {
        // 使用 UserManager 检查登录状态
        if (UserManager.getInstance().isLoggedIn) {
            // 已登录 → 返回用户信息
            sendUserState(callback)
        } else {
            // goLogin defaults to true. An explicit false replies with the current, possibly
            // empty, user payload without opening sign-in. When sign-in opens, success, cancel and
            // failure all reply the same way, so the page must check the payload for a user id.
            val needOpenPage = if (data != null && data.has("goLogin")) data.getBoolean("goLogin") else true
            if (needOpenPage) {
                // 未登录，跳转登录页面
                requireLoginWithCallbacks(
                    context,
                    { sendUserState(callback) },
                    { sendUserState(callback) },
                    { sendUserState(callback) }
                )
            } else {
                sendUserState(callback)
            }
        }
    }

    private var requestCounter: Int = 0

    fun openNewsDetail(jsonObject: JSONObject?, callback: JsCallback2) {
        // Plays only when the list is non-empty and currentIndex lies inside it; the player is
        // keyed by the fragment's hashCode.
        val urlIndex = jsonObject?.optInt("currentIndex") ?: 0
        val list = NewsResponseParser.parseTopicNewsItems(jsonObject.toString(), "list")
        if (list.isNotEmpty() && urlIndex >= 0 && urlIndex < list.size) {
            if (activity is BaseActivity<*>) {
                VideoPlayerManager.getInstance().play(activity as BaseActivity<*>?, fragment.hashCode(), list, urlIndex)
            }
        }
    }

    fun wxPay(jsonObject: JSONObject?, callback: JsCallback2) {
        // A data wrapper, when present, is unwrapped first. Each field becomes key=value with the
        // value URL-encoded, and pairs are joined by &: {"a":"1","b":"x y"} gives a=1&b=x%20y.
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
        // The pay call runs in a coroutine on the main dispatcher. A missing pay service leaves
        // resp null, and null is what the page receives.
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).launch {
            val wxPayService = ARouter.getInstance().navigation<Any?>(PayWXService::class.java) as PayWXService?
            val resp = wxPayService?.pay(activity, params, AppConfig.getValue("WECHAT_APPID") ?: "")
            fragment.evaluateJavascript(callback.getCallbackJsAction(resp))
        }
    }

    fun uploadFile(jsonObject: JSONObject?, callback: JsCallback2) {
        // Without url nothing is sent. Content-Type is dropped from the page's headers so the
        // multipart body sets its own. files must be an array of path strings, sent under the
        // field named by name, which defaults to files.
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
            val body = MultipartBodies.build(params, hashMapOf<String, Any>(fileName to dtos))
            val uploadApi = RetrofitManager.getInstance().create(UploadApi::class.java)
            uploadApi.uploadFiles(requestUrl, headers, (body as MultipartBody).parts()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                Observer<Response<ResponseBody>> {
                override fun onSubscribe(d: Disposable) {
                }

                // A non-JSON or empty body becomes {}; a transport error replies with a bare
                // object instead.
                override fun onNext(responseBody: Response<ResponseBody>) {
                    var resultJSon: JSONObject
                    try {
                        resultJSon = JSONObject(responseBody.body()?.string() ?: "")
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

    /**
     * Requires code. contentId and userId default to empty strings, and the event is posted for
     * other components to act on.
     */
    fun addIntegral(jsonObject: JSONObject?, callback: JsCallback2?) {
        if (jsonObject != null && jsonObject.has("code")) {
            val code = jsonObject.optString("code")
            val id = if (jsonObject.has("contentId")) jsonObject.optString("contentId") else ""
            val userId = if (jsonObject.has("userId")) jsonObject.optString("userId") else ""
            val addIntegralEvent = AddIntegralEvent(id, 0, 200)
            addIntegralEvent.code = code
            addIntegralEvent.commentUserId = userId
            EventBus.getDefault().post(addIntegralEvent)
        }
    }

    fun setStatusBarStyle(jsonObject: JSONObject?, callback: JsCallback2?) {
        if (jsonObject != null && jsonObject.has("statusBarStyle")) {
            // 1 selects the light status bar mode and 2 the dark one; any other value changes
            // nothing.
            val code = jsonObject.optInt("statusBarStyle")
            when (code) {
                1 -> {
                    StatusBarUtils.setLightStatusBarMode(activity)
                }
                2 -> {
                    StatusBarUtils.setDarkStatusBarMode(activity)
                }
                else -> {
                }
            }
        }
    }

    fun vibrate(jsonObject: JSONObject?, callback: JsCallback2?) {
        if (jsonObject != null && jsonObject.has("vibratetype")) {
            val type = jsonObject.optString("vibratetype")
            // Vibration length in milliseconds: warning 300, error 600, any other type 100.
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
        // Runs the pay call on the main dispatcher. A missing service gives a null result, a
        // missing orderString passes an empty string, and the result goes back unchanged.
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).launch {
            val aliPayService = ARouter.getInstance().navigation<Any?>(PayAliService::class.java) as PayAliService?
            val resp = aliPayService?.pay(activity, jsonObject?.optString("orderString") ?: "")
            fragment.evaluateJavascript(callback.getCallbackJsAction(resp))
        }
    }

    fun openPath(jsonObject: JSONObject?, callback: JsCallback2?) {
        if (jsonObject != null && jsonObject.has("path")) {
            // NEW_TASK lets the view intent start from a non-activity context. A path that no app
            // can open is only logged.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setData(Uri.parse(jsonObject.optString("path")))
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    fun startVoiceRecognition(jsonObject: JSONObject?, callback: JsCallback2) {
        // Recognized text comes back through onVoiceTextReady. The soft keyboard is hidden right
        // after the request starts.
        val sttService: SttService? = ARouter.getInstance().navigation(SttService::class.java)
        sttService?.recognizeSpeech(context) { text -> onVoiceTextReady(callback, text) }
        KeyboardUtils.hideSoftInput(activity)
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
        // Null input parses to null and ends the call, as does an empty url list. position is the
        // index of the url equal to current, default 0: urls [a, b, c] with current b give
        // picString a,b,c and photo_index 1. Empty urls are left out of the joined string.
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
        // Drops the trailing comma left by the loop.
        val photoUrlStr = builder.substring(0, builder.length - 1)
        ARouter.getInstance().build("/news/photoDetail").withString("picString", photoUrlStr)
            .withInt("photo_index", position).navigation()
    }

    /**
     * Null input, or input with neither posterBase64 nor url, shares the fragment's default
     * poster. A base64 poster is decoded from the part after the last comma. A url poster is drawn
     * by ShareHelper, with imageRote defaulting to 4:3.
     */
    fun sharePoster(jsonObject: JSONObject?, callback: JsCallback2?) {
        if (jsonObject == null) {
            fragment.jsBridgeSharePoster()
            return
        }
        if (jsonObject.has("posterBase64")) {
            val base64 = jsonObject.optString("posterBase64", "")
            if (!TextUtils.isEmpty(base64)) {
                try {
                    val partBase64 = base64.split(",").lastOrNull() ?: ""
                    val bitmap = ImageUtils.bytes2Bitmap(Base64.decode(partBase64, Base64.DEFAULT))
                    if (bitmap != null) {
                        val shareInfo = ShareInfo()
                        shareInfo.bitmap = bitmap
                        ShareHelper.getInstance().showPosterSheet(activity, shareInfo)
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
            ShareHelper.getInstance().shareUrl(url, title, time, icon, rote, activity)
        } else {
            fragment.jsBridgeSharePoster()
        }
    }

    fun openMainPage(jsonObject: JSONObject?, callback: JsCallback2?) {
        ARouter.getInstance().build("/main/main").navigation(activity, ActivityNavigationCallback(activity))
    }

    fun handleScan(jsonObject: JSONObject?, callback: JsCallback2?) {
        // Scan results are handled only in a BaseActivityKt host; anywhere else the call is
        // dropped.
        if (activity is BaseActivityKt) {
            ScanHandler.handleScanResult(activity, jsonObject?.optString("data"))
        }
    }

    fun reportService(data: JSONObject?, callback: JsCallback2?) {
        try {
            // Null data sends all four values as null.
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
        // needRefresh true or an empty cache fetch from the server. Otherwise the cached record is
        // sent, or {} when it no longer parses.
        if (jsonObject != null && jsonObject.has("needRefresh") && jsonObject.optBoolean("needRefresh")) {
            fetchRealInfo { result -> sendResult(callback, result) }
            return
        }
        val realInfo = SpUtils.getString(context, "KEY_REAL_INFO", "")
        if (TextUtils.isEmpty(realInfo)) {
            fetchRealInfo { result -> sendResult(callback, result) }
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

    /**
     * Answers data 1 when this class declares a method with the requested Kotlin name taking
     * (JSONObject, JsCallback2), private ones included; name openVideo gives 1. Names are matched
     * against method names, not against the action strings in handle, so xhGetLocation gives 0. A
     * missing name gives 0.
     */
    fun checkMethodExists(jsonObject: JSONObject?, callback: JsCallback2) {
        val result = JSONObject()
        val methodName = jsonObject?.optString("name")
        val argsClass = jsonObject?.javaClass ?: JSONObject::class.java
        val impl = JsCallback2::class.java
        val exists = hasDeclaredMethod(this, methodName, argsClass, impl)
        result.put("data", if (exists) 1 else 0)
        fragment.evaluateJavascript(callback.getCallbackJsAction(result))
    }

    fun voiceBroadcast(jsonObject: JSONObject?, callback: JsCallback2?) {
        // A null callback drops the request before any speech starts.
        readTextByVoice(jsonObject, callback ?: return)
    }

    fun setWebViewHeight(jsonObject: JSONObject?, callback: JsCallback2?) {
        // Width is forced to the screen width, and height is converted from dp to px: 200 at
        // density 3 gives 600 px, and a missing height gives 0.
        val height = jsonObject?.optInt("height") ?: 0
        val layoutParams = fragment.webView.getLayoutParams()
        layoutParams.width = context.resources.displayMetrics.widthPixels
        layoutParams.height = SizeUtils.dp2px(height.toFloat())
        fragment.webView.setLayoutParams(layoutParams)
    }

    fun openMiniApp(jsonObject: JSONObject?, callback: JsCallback2) {
        // Requires range. With code, the app info is fetched and authorized in
        // onAppInfoLoadedForOpen. Without code, the AppBean cached for the current mini program
        // url is read; that cast requires the webView to be an X5MiniProgramWebView.
        if (jsonObject != null && jsonObject.has("range") && fragment.webView != null) {
            if (jsonObject.has("code")) {
                val code = jsonObject.getString("code")
                val baseUrl = MiniProgramManager.appInfoUrl(code)
                MiniProgramManager.requestAppInfo(baseUrl) { text -> onAppInfoLoadedForOpen(jsonObject, callback, text) }
            } else {
                val miniProgramUrl = (fragment.webView as X5MiniProgramWebView).miniProgramUrl
                val cacheKey = FeatureFlags.getCacheKey(miniProgramUrl)
                val appBeanInfo = LiveOrderStore().getString(cacheKey, "")
                val versionBean = Gson().fromJson(appBeanInfo, AppBean::class.java)
                authorizeMiniApp(versionBean, jsonObject, callback)
            }
        }
    }

    private var code = 0
    private var value: String? = null

    /**
     * Dispatches by action name. An unknown action does nothing and leaves the callback
     * unanswered. Several names share one handler: xhGetClientSign and xhGetSiteJson both go to
     * getSiteInfo, and xhReadTextByVoice and xhReadNewsByVoice both go to readTextByVoice.
     */
    override fun handle(action: String, data: JSONObject?, callback: JsCallback2) {

        when (action) {

            "xhCanIUse" -> {
                checkMethodExists(data, callback)
            }

            "xhWebViewHeight" -> {
                setWebViewHeight(data, callback)
            }
            "xhBackToRootController" -> {
                openMainPage(data, callback)
            }

            "xhPreferredStatusBarStyle" -> {
                setStatusBarStyle(data, callback)
            }
            "xhWebViewGoBack" -> {
                goBack(data, callback)
            }
            "xhHideNativeNavigation" -> {
                setTitleBarVisible(data, callback)
            }  // 隐藏顶部导航栏
            "xhShowShareButton" -> {
                setShareButtonVisible(data, callback)
            }   // 右上角分享按钮

            "xhPreviewImage" -> {
                previewPhotos(data, callback)
            }      // 预览图片

            "xhClearWebCache" -> {
                clearWebCache(data, callback)
            } // 清除缓存

            "xhPreviewFile" -> {
                openWebUrl(data, callback)
            } // 预览文件

            "xhGetPasteboardContent" -> {
                sendPasteboardContent(data, callback)
            }  // 获取Pasteboard内容

            "xhUpdateUserEcardInfo" -> {
                postCardData(data, callback)
            } // 获取电子名片数据

            "xhGetMenuButtonBoundingClientRect" -> {
                replyMenuButtonRect(data, callback)
            } // 获取顶部导航栏返回按钮坐标

            "xhWebViewScrollEnabled" -> {
                webViewScrollEnabled(data, callback)
            } // 是否可以滚动

            "xhOpenService" -> {
                openService(data, callback)
            } // 打开在线客服

            "xhAppStoreChecking" -> {
                checkMarketChannel(data, callback)
            }

            "xhOpenWindow" -> {
                openWindow(data, callback)
            } // 打开外链
            "xhControlFullScreen" -> {
                toggleFullScreen(data, callback)
            }
            "xhChooseImage" -> {
                chooseImage(data, callback)
            }
            "xhGoMapNavigation" -> {
                goMapNavigation(data, callback)
            }
            "xhCheckAppInstalled" -> {
                checkAppInstalled(data, callback)
            }
            "xhGetAppUsToken" -> {
                // Replies with the stored user's us field, or null when there is no user.
                sendUserInfo(data, callback)
            }
            "xhOpenAppSystemSetting" -> {
                openAppSettings(data, callback)
            }
            "xhPlayVoice" -> {
                handleVoice(data, callback)
            }
            "xhPlayVideo" -> {
                openVideo(data, callback)
            }
            "xhGetAdvertChannel" -> {
                getAdContent(data, callback)
            }
            "xhGetShareChannel" -> {
                shareWithPoster(data, callback)
            }
            "xhGetBrightness" -> {
                getScreenBrightness(data, callback)
            }
            "xhSetBrightness" -> {
                setScreenBrightness(data, callback)
            }
            "xhStopUnload" -> {
                showExitConfirmDialog(data, callback)
            }

            "xhGetLocation" -> {
                requestLocation(data, callback)
            }

            "xhCloudTrackingPoint" -> {
                trackCloudEvent(data, callback)
            }

            "xhTrackingPoint" -> {
                trackEvent(
                    data,
                    callback
                )
            }

            "xhGetSubscribeState" -> {
                sendSubscribeStatus(data, callback)
            }

            "xhGetPlaybackProgress" -> {
                sendVideoProgress(data, callback)
            }

            "xhOpenClientPage" -> {
                openPageByType(data, callback)
            }
            "xhGetCloudInfo" -> {
                replyCloudConfig(data, callback)
            }
            "xhOpenNewsDetail" -> {
                // Opens the news item with an audio entry through openNewsAudio.
                openNewsAudio(data, callback)
            }
            "xhGetSystemInfo" -> {
                sendStoredValue(data, callback)
            }
            "xhUpdateSubscribeState" -> {
                followMedia(data, callback)
            }
            "xhGoRoot" -> {
                goRoot(data, callback)
            }
            "xhGetUserInfo" -> {
                // Opens sign-in when needed, then replies with the user payload.
                requireLogin(data, callback)
            }

            "xhCloudGetToken" -> {
                // Goes through the companion's exchangeO2OLogin, and the response is sent back
                // unchanged.
                exchangeO2OLogin(data, callback)
            }

            "xhGetClientSign" -> {
                getSiteInfo(data, callback)
            }

            "xhVibrateFeedback" -> {
                vibrate(data, callback)
            }

            "xhPayOrderByWallet" -> {
                // Hands the whole payload to WalletPayHandler; no reply is sent from here.
                handleNative(data, callback)
            }

            "xhRequestApi" -> {
                // Calls the url named by the page with base params merged in, and replies with the
                // parsed body.
                requestApi(data, callback)
            }
            "xhGoUcenter" -> {
                goUcenter(data, callback)
            }
            "xhTouchIntercept" -> {
                setInterceptTouch(data, callback)
            }

            "xhMultipartUploadFile" -> {
                // Chunked upload of a single file; xhUploadFile below sends a multipart request
                // instead.
                uploadFiles(data, callback)
            }

            "xhUpdatePraise" -> {
                praiseComment(data, callback)
            }
            "xhUploadFile" -> {
                uploadFile(data, callback)
            }

            "xhNrrDonate" -> {
                praiseContent(data, callback)
            }

            "xhUpdateUserInfo" -> {
                observeUserInfo(data, callback)
            }

            "xhProcessScanResult" -> {
                handleScan(data, callback)
            } // 处理扫描结果

            "xhReadNewsContent" -> {
                // Same speech path as xhReadTextByVoice, except that a null callback drops the
                // call.
                voiceBroadcast(data, callback)
            }

            "xhReadTextByVoice" -> {
                readTextByVoice(data, callback)
            }

            "xhReadNewsByVoice" -> {
                readTextByVoice(data, callback)
            }

            "xhCreateShortCut" -> {
                // Loads the icon first; the shortcut is requested only once the bitmap arrives.
                loadShortcutIcon(data, callback)
            }
            "xhGetMiniProgramInfo" -> {
                openMiniProgramByCode(data, callback)
            }
            "xhOpenMiniProgram" -> { //小程序路径跳转
                openMiniProgramInfo(data, callback)
            }
            "xhOpenMiniApp" -> { //小程序路径跳转
                openMiniProgramPath(data, callback)
            }
            "xhShowShareMenu" -> {
                shareFromJs(data, callback)
            }
            "xhStartRecord" -> {
                // Starts recording; the file comes back through the callback of the later
                // xhStopRecord call.
                startVoiceRecord(data, callback)
            }
            "xhStopRecord" -> {
                stopVoiceRecord(data, callback)
            }

            "xhUpdateTimelineShareData" -> {
                // Shares to the timeline at once, while xhUpdateAppMessageShareData below only
                // stores share data.
                shareToWechatTimeline(data, callback)
            }

            "xhUpdateAppMessageShareData" -> {
                shareContent(data, callback)
            }

            "xhOnMenuShareWechatSession" -> {
                shareToWechat(data, callback)
            }

            "xhOnMenuShareQQ" -> {
                shareToQq(data, callback)
            }

            "xhOnMenuShareQZone" -> {
                shareToQzone(data, callback)
            }

            "xhOnMenuShareWeibo" -> {
                shareToSina(data, callback)
            }
            "xhOnMenuSharePlatform" -> {
                shareDefault(data, callback)
            }
            "xhShowCommentInput" -> {
                showTextDialog(data, callback)
            }
            "xhGetAuthCode" -> {
                // Replies with code and seconds, or with an empty code on error.
                fetchAuthCode(callback)
            }

            "xhUpdateClientEditorLoading" -> {
                setLoadingState(data, callback)
            }

            "xhPercentErrorCorrect" -> {
                sendEditPermission(data, callback)
            }

            "xhLivePush" -> {
                sendLivePushData(data, callback)
            }
            "xhUpdateCommonService" -> {
                postEditorEvent(data, callback)
            }

            "xhGetManuscriptStatus" -> {
                replyManuscriptStatus(data, callback)
            }

            "xhAppAliPay" -> {
                aliPay(data, callback)
            }
            "xhAppWxPay" -> {
                // Builds a URL-encoded query from the order fields before paying.
                wxPay(data, callback)
            }

            "xhGetUserProfile" -> {
                checkLogin(data, callback)
            }

            "xhOpenProgramDetail" -> {
                openProgram(data, callback)
            }

            "xhGetOrdosGroupAppToken" -> {
                sendToken(data, callback)
            }

            "xhUpdateComment" -> {
                openReply(data, callback)
            }

            "xhCopyShareUrl" -> {
                copyShareUrl(data, callback)
            }

            "xhTFPoint" -> {
                reportLiveOrBreakEvent(data, callback)
            }

            "xhOpenProtocol" -> {
                openAgreement(data, callback)
            }

            "xhHideProgressBar" -> {
                hideProgress(data, callback)
            }

            "xhShowVideoPlayer" -> {
                showVideoPlayer(data, callback)
            }
            "xhChooseVideo" -> {
                chooseVideo(data, callback)
            }

            "xhAddIntegral" -> {
                addIntegral(data, callback)
            }

            "xhSignInTask" -> {
                // Opens a channel, the news tab or the main screen, depending on id.
                openNewsOrMain(data, callback)
            }

            "xhSendMail" -> {
                sendEmail(data, callback)
            }

            "xhBeiHaiThirdService" -> {
                // Entry to the mini app authorization flow.
                openMiniApp(data, callback)
            }

            "xhMakeMsm" -> {
                sendSms(data, callback)
            }

            "xhGetEncryptDeviceId" -> {
                replyEncryptedSign(data, callback)
            }

            "xhGetCanKaoAppSecretKey" -> {
                // Replies with the decrypted app secret and app key.
                fetchAppConfig(data, callback)
            }
            "xhCloseWindow" -> {
                finishPage(data, callback)
            }
            "xhScanQRCode" -> {
                scanQRCode(data, callback)
            }
            "xhShortVideoPlayList" -> {
                openNewsList(data, callback)
            }

            "xhOpenLocalPage" -> {
                openLocalPage(data, callback)
            } // 打开应用内的某个页面

            "xhShowBubble" -> {
                // Accepted and never answered, like xhLinkToSubApp and xhInteractivePopDisabled.
                ignoreAction(data, callback)
            } // 显示气泡提示组件

            "xhSendVerifyResult" -> {
                postSlidingVerify(data, callback)
            } // 发送滑块验证结果

            "xhConfigNavigationCapsule" -> {
                configNavCapsule(data, callback)
            } // 配置导航胶囊

            "xhVoiceToText" -> {
                startVoiceRecognition(data, callback)
            } // 语音转文字

            "xhGetApiPublicUnParams" -> {
                // Base params plus page data, signed twice; see sendSignedParams.
                sendSignedParams(data, callback)
            } // 生成签名字段

            "xhGetSiteJson" -> {
                getSiteInfo(data, callback)
            } // 获取站点列表

            "xhGetApiUnParams" -> {
                // Page data only, with un added; see sendParamsWithUn.
                sendParamsWithUn(
                    data,
                    callback
                )
            }

            "xhLoadingFinished" -> {
                hideLoadingView(data, callback)
            }//隐藏loading

            "xhWiiAuth" -> {
                startWiiAuth(data, callback)
            }

            "xhCloseWebViewBounces" -> {
                closeWebViewBounces(data, callback)
            }

            "xhUpdateVisitCount" -> {
                updateVisitCount(data, callback)
            }
            "xhServicePush" -> {
                handlePushMessage(data, callback)
            }
            "xhGetUserRealInfo" -> {
                getRealInfo(data, callback)
            }

            "xhOrderLive" -> {
                setLiveState(data, callback)
            }

            "xhGoLogin" -> {
                goLogin(data, callback)
            }
            "xhGoBindPhoneNum" -> {
                goBindPhoneNum(data, callback)
            }
            "xhChooseFile" -> {
                chooseFile(data, callback)
            }
            "xhJoinSignInTask" -> {
                // Only resets the cached cloud sign, without any reply.
                clearCloudSignCache(data, callback)
            }
            "xhLinkToSubApp" -> {
                ignoreEvent(data, callback)
            }
            "xhInteractivePopDisabled" -> {
                // 禁止左滑关闭
                ignoreMessage(data, callback)
            }
            "xhChangeTheme" -> {
                changeTheme(data, callback)
            }
            "xhGetCurrentTheme" -> {
                getCurrentTheme(data, callback)
            }
            "xhPosterShare" -> {
                sharePoster(data, callback)
            }
            "xhChangeTab" -> {
                changeTab(data, callback)
            }
            "xhMakeCall" -> {
                dialPhone(data, callback)
            }
            "xhFinishTask" -> {
                navigateOnFinish(data, callback)
            }
            "xhOpenOutWindow" -> {
                openPath(data, callback)
            }
            "xhOpenChannel" -> {
                saveChannelFromJson(data, callback)
            }
        }
    }

    /**
     * 语音朗读文本
     */
    private fun readTextByVoice(data: JSONObject?, callback: JsCallback2) {
        // Every failure reports status 0 with a reason through onVoiceReadEnd instead of answering
        // callback.
        if (data == null) {
            reportVoiceStatus(0, "Parameter is null")
            return
        }
        val id = data.optString("id")
        val content = data.optString("content")
        if (id!!.isEmpty() || content!!.isEmpty()) {
            reportVoiceStatus(0, "Invalid id or content")
            return
        }
        // The service is looked up afresh on each call and kept in ttsService for the speech
        // listeners.
        ttsService = ARouter.getInstance().navigation(TtsService::class.java)
        if (getTtsService() == null) {
            reportVoiceStatus(0, "TTS service is not available")
            return
        }
        // Audio playback is paused and the floating window closed first so neither plays over the
        // speech.
        VideoPlayerManager.getInstance().getAudioPlayer()?.pause()
        if (FloatWindowManager.isShowing()) {
            FloatWindowManager.dismiss()
        }
        // 切换到新的文本时先停止当前朗读
        if (cacheKey != id) {
            if (getTtsService()?.getState() != 3) {
                getTtsService()?.pause()
                getTtsService()?.stop()
            }
        }
        cacheKey = id
        // One call acts by state: 3 starts speaking content with listeners for start, pause,
        // resume and completion, 1 pauses and 2 resumes; any other state does nothing. A first tap
        // therefore speaks, a second pauses and a third resumes. The error and progress listeners
        // are empty.
        when (getTtsService()?.getState()) {
            3 -> getTtsService()?.speak(
                content,
                false,
                { onVoiceStart() },
                { _, _, _, _ -> },
                { onVoicePause() },
                { onVoiceResume() },
                { _, _, _ -> },
                { message -> onVoiceComplete(message) }
            )

            1 -> getTtsService()?.pause()
            2 -> getTtsService()?.resume()
        }
    }

    /**
     * name and id become the text null when data is null. The verification result goes to
     * onRealNameVerified, and exceptions are only logged.
     */
    private fun startWiiAuth(data: JSONObject?, callback: JsCallback2) {
        try {
            val name = data?.optString("name")
            val id = data?.optString("id")
            ARouter.getInstance().navigation(WiiauthService::class.java)
                .verifyIdentity(context, name.toString(), id.toString()) { success -> onRealNameVerified(success) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun changeTheme(data: org.json.JSONObject?, callback: JsCallback2) {
    }

    /**
     * 跳转tab页面
     *
     * @param data
     * @param callback
     */
    private fun changeTab(data: JSONObject?, callback: JsCallback2) {
        // Only tabIndex is used. -1 or a missing value leaves tabs unchanged, and nothing happens
        // when no ViewPager tagged searchTab encloses the webView.
        val tabName = data?.optString("tabName")
        val tabIndex = data?.optInt("tabIndex") ?: -1
        if (tabIndex != -1) {
            val viewPager = findSearchTabPager(fragment.webView)
            viewPager?.setCurrentItem(tabIndex)
        }

    }

    /**
     * Logged out: sign-in, then the user payload. Missing phone or id: the bind-phone screen opens
     * and the page is not answered. Otherwise the user payload is sent at once.
     */
    private fun goBindPhoneNum(data: JSONObject?, callback: JsCallback2) {
        if (!UserManager.getInstance().isLoggedIn) {
            RouteNavigator.requireLogin(context) {
                sendUserState(callback)
            }
            return
        }
        if (!UserManager.getInstance().hasPhoneAndId()) {
            RouteNavigator.openBindPhone()
            return
        }
        sendUserState(callback)
    }

    private fun checkAppInstalled(data: JSONObject?, callback: JsCallback2) {
        // Reads the package name from the android key; an empty value sends no reply.
        val packageName = data?.optString("android")
        if (packageName.isNullOrEmpty())
            return
        val result = JSONObject()
        result.put("installed", isPackageEnabled(context, packageName))
        fragment.evaluateJavascript(callback.getCallbackJsAction(result))
    }

    /**
     * Single reply path for all user-state answers; the payload is {"data": GetUserInfoBean}.
     */
    private fun sendUserState(callback: JsCallback2) {
        fragment.evaluateJavascript(callback.getCallbackJsAction(currentUserInfo()))
    }

    //选择文件
    private fun chooseFile(data: JSONObject?, callback: JsCallback2) {
        val i = Intent()
        i.setAction(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        if (data != null && data.optBoolean("isMultiple")) {
            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        i.type = "*/*"
        val mimetypes = arrayOf(
            "text/plain",  // .txt
            "application/pdf",  // .pdf
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",  // .docx
            "application/msword",  // .doc
            "application/vnd.ms-excel",  // .xls
            "application/vnd.ms-powerpoint"
        ) // .ppt
        i.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
        // The handler is stored before launch so onFilePickResult receives this pick.
        fragment.startActivityBack = { result -> onFilePickResult(callback, result) }
        val startActivityLauncher = fragment.startActivityLauncher
        startActivityLauncher.launch(i)
    }

    private fun goLogin(data: JSONObject?, callback: JsCallback2) {
        RouteNavigator.openLogin(context)
    }

    private fun openMiniAppForUser(
        callback: JsCallback2,
        authorize: Boolean,
        path: String?,
        appBean: AppBean?,
        scopes: ArrayList<String>?
    ) {
        // Fetches the latest user so that verifyState is current before the real-name check.
        UserManager.getInstance().fetchUserInfo { result ->
            onMiniAppUserResult(callback, authorize, path, appBean, scopes, result)
        }
    }

    /**
     * 打开地图导航
     */
    private fun goMapNavigation(data: JSONObject?, callback: JsCallback2) {
        // Both coordinates are required; address defaults to empty and coordType to 0.
        if (data == null || !data.has("latitude") || !data.has("longitude")) {
            return
        }

        var latitude = data.optDouble("latitude")
        var longitude = data.optDouble("longitude")
        val address = data.optString("address", "")
        val coordType = data.optInt("coordType", 0)
        //将 BD09 坐标转换为 GCJ02 坐标
        if (coordType == 1) {
            // 转换百度地图坐标系到高德坐标系
            val converted = MapUtil.bd09_To_Gcj02(latitude, longitude)
            latitude = converted.latitude
            longitude = converted.longitude

        }
        // The chooser is shown through runOnUiThread, so this works from whatever thread the
        // bridge calls on.
        activity.runOnUiThread {
            showMapChooser(latitude, longitude, address)
        }
    }

    private fun chooseImage(data: JSONObject?, callback: JsCallback2) {

        val xhJsChooseParam = Gson().fromJson(data.toString(), XhJsChooseParam::class.java)
        if (xhJsChooseParam == null) {
            return
        }
        // count 0 means up to 9 images.
        val num = if (xhJsChooseParam.count == 0) 9 else xhJsChooseParam.count
        val allowEdit = xhJsChooseParam.isAllowEditPic
        val cropRatio = xhJsChooseParam.cropRatio

        var aspectX = 0f
        var aspectY = 0f

        // cropRatio "16:9" sets aspectX 16 and aspectY 9. A value without exactly one colon leaves
        // both at 0, which turns cropping off.
        if (!TextUtils.isEmpty(cropRatio)) {
            val split: List<String> = cropRatio!!.split(":")
            if (split.size == 2) {
                aspectX = split[0].toFloat()
                aspectY = split[1].toFloat()
            }
        }
        // Circle crop forces 1:1, overriding any cropRatio.
        if (xhJsChooseParam.isNeedCircleCrop) {
            aspectX = 1f
            aspectY = 1f
        }

        val type = xhJsChooseParam.type
        // type 1 opens the camera and 2 the gallery; anything else shows a popup offering both
        // with the same settings.
        when (type) {
            1 -> {
                openCameraPicker(allowEdit, aspectX, aspectY, callback, xhJsChooseParam.isNeedCircleCrop)

            }

            2 -> {
                openGalleryPicker(num, allowEdit, aspectX, aspectY, callback, xhJsChooseParam.isNeedCircleCrop)
            }

            else -> {
                val mImageChoosePopup =
                    ImageChoosePopup(activity, 3, object : ImageChoosePopup.ImageChooseListener {
                        override fun onCameraClick() {
                            openCameraPicker(allowEdit, aspectX, aspectY, callback, xhJsChooseParam.isNeedCircleCrop)
                        }

                        override fun onAlbumClick() {
                            openGalleryPicker(
                                num,
                                allowEdit,
                                aspectX,
                                aspectY,
                                callback, xhJsChooseParam.isNeedCircleCrop
                            )
                        }
                    })
                mImageChoosePopup.setOutSideDismiss(true)
                mImageChoosePopup.showPopupWindow()
            }
        }
    }

    private fun chooseVideo(data: JSONObject?, callback: JsCallback2) {
        val xhJsChooseParam = Gson().fromJson(data.toString(), XhJsChooseParam::class.java)
        if (xhJsChooseParam == null) {
            return
        }
        // count 0 becomes 1. Size and duration limits are passed on, and openVideoPicker clamps
        // negatives to 0.
        val count = xhJsChooseParam.count ?: 0
        val maxSize = xhJsChooseParam.maxSize ?: 0 //最大尺寸
        val maxSecond = xhJsChooseParam.maxSecond ?: 0 //最大时长
        openVideoPicker(if (count == 0) 1 else count, maxSize, maxSecond, callback)
    }

    private fun clearWebCache(data: JSONObject?, callback: JsCallback2) {
        // Clears session and persistent cookies, the webView's cache including disk files, and all
        // web storage; no reply is sent.
        val instance = CookieManager.getInstance()
        instance.setAcceptCookie(true)
        instance.removeSessionCookie()
        instance.removeAllCookie()
        fragment.webView.clearCache(true)
        WebStorage.getInstance().deleteAllData()
    }

    private fun goRoot(data: JSONObject?, callback: JsCallback2) {
        ARouter.getInstance().build("/main/main").navigation()
    }

    private fun closeWebViewBounces(data: JSONObject?, callback: JsCallback2) {
    }

    private fun goUcenter(data: JSONObject?, callback: JsCallback2) {
        RouteNavigator.openMeCenter(context)
    }

    private fun requestApi(data: JSONObject?, callback: JsCallback2) {
        if (data == null || !data.has("url")) {
            return
        }
        // A missing method gives an empty string, which matches neither post nor get and ends the
        // call without a reply.
        val url = data.optString("url") ?: return
        val method = data.optString("method") ?: return
        val resultApi = data.optJSONObject("params")
        val type = data.optString("type")
        val param = BaseParam().map
        // Page params are flattened to strings, so nested values become their map or list text:
        // {"a":1,"b":{"c":2}} gives a=1 and b={c=2}. Merged over the base params, page values win
        // on the same key.
        val jsonMap = jsonToMap(resultApi).entries.associate { it.key.toString() to it.value.toString() }
        val mergeMaps = mergeMaps(param, jsonMap)
        // Method matching ignores case. POST with type form uses the form post, and any other POST
        // the plain post.
        val source = if ("post".equals(method, true)) { //是否忽略大小写
            if ("form".equals(type, true)) {
                RetrofitManager.getInstance().create(MelsaNoApi::class.java).postForm(url, mergeMaps)
            } else {
                RetrofitManager.getInstance().create(MelsaNoApi::class.java).post(url, mergeMaps)
            }
        } else if ("get".equals(method, true)) {
            RetrofitManager.getInstance().create(MelsaNoApi::class.java).get(url, mergeMaps)
        } else {
            return
        }
        source.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Response<ResponseBody>> {
                override fun onSubscribe(d: Disposable) {

                }

                // The reply is the body parsed as JSON, {} when it is not JSON, and {} on any
                // request error.
                override fun onNext(response: Response<ResponseBody>) {
                    var data: JSONObject
                    try {
                        data = JSONObject(response.body()?.string() ?: "")
                    } catch (e: Exception) {
                        data = JSONObject()
                    }
                    fragment.evaluateJavascript(callback.getCallbackJsAction(data))
                }

                override fun onError(e: Throwable) {
                    val data = JSONObject()
                    fragment.evaluateJavascript(callback.getCallbackJsAction(data))
                }

                override fun onComplete() {

                }

            })
    }

    /**
     * 创建桌面快捷方式
     *
     * @param bean     shortcutBean
     * @param drawable icon
     */
    private fun addDesktopShortcut(bean: XhJsShortcutInfoBean, drawable: Bitmap) {
        // The shortcut id is derived from the bean name, so a second request with the same name
        // targets the same shortcut. Tapping it starts the splash activity with a deep link that
        // carries outLink_android as the redirect.
        val executor = ShortcutHelper.getInstance()
        val context = mContext
        val info = ShortcutInfoCompat.Builder(context, ShortcutUtils.toShortcutId(bean.name))
        val intent = Intent(mContext, RouteNavigator.getDestinationClass("/main/SplashActivity"))
        intent.data = Uri.parse("exampleapp://h5?redirect_url=" + bean.outLink_android)
        ShortcutIntentUtils.setIntent(info, intent, Intent.ACTION_VIEW)
        val shortcutInfo = info.setIcon(IconCompat.createWithBitmap(drawable))
                .setShortLabel(bean.name)
                .setAlwaysBadged()
                .build()
        // onCreated toasts success or a permission hint depending on pinned. onDisabled offers to
        // open settings through WebCacheClearListener, built on the context it receives.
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

    private fun finishPage(json: JSONObject?, callback: JsCallback2) {
        fragment.finishActivity()
    }

    private fun setTitleBarVisible(json: JSONObject?, callback: JsCallback2) {
        // The isShow value, false when missing, is passed unchanged to both the activity's and the
        // fragment's hideTitleBar.
        val visible = json?.optBoolean("isShow") ?: false
        if (mActivity is BaseActivity<*>) {
            (mActivity as BaseActivity<*>).hideTitleBar(visible)
        }
        fragment.hideTitleBar(visible)
    }

    private fun scanQRCode(json: JSONObject?, callback: JsCallback2) {
        // needResult 1 scans and replies with the text. Any other value, or a missing key, only
        // starts a scan whose result is handled elsewhere.
        val needResult = if (json?.has("needResult") == true) json.getInt("needResult") else 0
        if (needResult == 1) {
            ScanHandler.scanForResultFromFragment(fragment) { result ->
                onScanResult(callback, result)
            }
        } else {
            ScanHandler.scanFromFragment(fragment)
        }
    }

    /**
     * A null bean ends the flow without a reply.
     */
    private fun authorizeMiniApp(bean: AppBean?, json: JSONObject, callback: JsCallback2) {
        if (bean == null) {
            // This lambda is only created, never invoked
            val onMissing = { replyEmptyData(this, callback) }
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

        // Logged in with stored consent: call at once. Logged in without it: scope checks in
        // launchMiniApp. Logged out: sign-in first, then the scope checks after a delay; cancel or
        // failure replies null data.
        if (UserManager.getInstance().isLoggedIn() && auth) {
            callMiniApp(callback, bean.miniAppId.orEmpty(), rangeArray)
            return
        } else if (UserManager.getInstance().isLoggedIn()) {
            launchMiniApp(callback, bean, rangeArray)
            return
        }
        requireLoginWithCallbacks(mContext,
                onSuccess = { (onLoginReturnedForRange(callback, bean, rangeArray)) },
                onCancelled = { (replyNullData(callback)) },
                onFailed = { (replyNullData(callback)) }
        )
    }

    private fun exchangeO2OLogin(json: JSONObject?, callback: JsCallback2) {
        // instance is the companion object, so this reaches its private exchangeO2OLogin.
        instance.exchangeO2OLogin(json) { result ->
            onO2OLoginExchanged(callback, result)
        }
    }

    private fun hideProgress(json: JSONObject?, callback: JsCallback2) {
        fragment.hideProgressBar()
    }

    private fun ignoreMessage(json: JSONObject?, callback: JsCallback2) {}

    /**
     * Missing fields leave empty strings, giving a mailto uri without an address. With no mail app
     * installed only a toast appears.
     */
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

    private fun trackCloudEvent(json: JSONObject?, callback: JsCallback2) {
        // A non-empty contentId reports the event for that content only. Otherwise every field is
        // forwarded, with type renamed to eventType: {"eventCode":"c","type":"x"} sends code c
        // with {eventCode=c, eventType=x}.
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

    private fun clearCloudSignCache(json: JSONObject?, callback: JsCallback2) {
        // Resets the cached cloud sign to an empty string.
        SpUtils.putString(mContext, "CACHE_CLOUD_SIGN", "")
    }

    private fun postSlidingVerify(json: JSONObject?, callback: JsCallback2) {
        if (json != null && json.has("id")) {
            val id = json.optString("id")
            val event = SlidingVerifyEvent(id)

            EventBus.getDefault().post(event)
        }
    }

    private fun configNavCapsule(json: JSONObject?, callback: JsCallback2) {
        // An empty object is ignored; anything else goes to the fragment unchanged.
        json?.takeIf { it.length() > 0 }?.run {
            fragment.configNavigationCapsule(this)
        }
    }

    private fun ignoreEvent(json: JSONObject?, callback: JsCallback2) {}

    private fun handlePushMessage(json: JSONObject?, callback: JsCallback2) {
        if (json == null) return
        // pushType is required, since getInt throws JSONException when it is missing. 2 opens a
        // news item, 1 opens a service with a login check, and other values do nothing.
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

    /**
     * System UI flags saved on entering full screen and restored on leaving; leaving without
     * entering first restores 0.
     */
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
        // The reply sent by getScreenBrightness carries the window brightness from before this
        // call. The new value is then applied to this window only, not to the system setting.
        val jsBright = Gson().fromJson(json.toString(), JsBright::class.java)
        jsBright?.run {
            this@XhJsCallback2.getScreenBrightness(json, callback)
            val window = mActivity.window
            val layoutParams = window.attributes
            layoutParams.screenBrightness = brightness
            window.attributes = layoutParams
        }
    }

    private fun copyShareUrl(json: JSONObject?, callback: JsCallback2) {
        // Replies {"data": url} with whatever url the fragment currently shares.
        val shareUrl = fragment.jsBridgeCopyShareUrl()
        fragment.evaluateJavascript(
                callback.getCallbackJsAction(JSONObject().apply {
                    put("data", shareUrl)
                })
        )
    }

    private fun hideLoadingView(json: JSONObject?, callback: JsCallback2) {
        fragment.hideLoadingView()
    }

    private fun openNewsList(json: JSONObject?, callback: JsCallback2) {
        val channelId = json?.optString("channelId")
        val index = json?.optInt("index") ?: 0
        val newsItemList = NewsResponseParser.parseTopicNewsItems(json.toString(), "list")
        // Page number for 10-item pages holding the list: 25 items give (24 / 10) + 1 = 3, and one
        // item or none give 1.
        val currentPage = (max(0, newsItemList.size - 1) / 10) + 1

        RouteNavigator.openShortVideoFull(
                newsItemList as ArrayList<NewsItemBean>, index,
                channelId, "", false,
                10, currentPage, 0
        )
    }

    private fun fetchAuthCode(callback: JsCallback2) {
        // The reply carries code and seconds on success; on error code is an empty string and
        // seconds is absent.
        RetrofitManager.getInstance().create(ApiService::class.java)
                .getAuthCode(BaseParam().getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(mContext))
                .subscribe(object : Observer<DgAuthCodeResponse> {

                    override fun onSubscribe(d: Disposable) {}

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
        // Both a link and an icon are needed. Without outLink_android nothing happens, and the
        // shortcut is only created once Glide delivers the bitmap.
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

        // mContext must be an Activity for the dialog. Button handling goes to
        // ClipboardCopyListener, built with the number.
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

    private fun ignoreAction(json: JSONObject?, callback: JsCallback2) {}

    // Walks up the view hierarchy to the ViewPager tagged "searchTab"
    private fun findSearchTabPager(view: View?): ViewPager? {
        // Walks up the parents recursively and returns the first parent that is a ViewPager tagged
        // searchTab, or null at the root.
        if (view?.parent == null) return null
        if (view.parent is ViewPager && (view.parent as View).tag.equals("searchTab")) {
            return view.parent as ViewPager
        }
        return findSearchTabPager(view.parent as? View)
    }

    private fun navigateOnFinish(json: JSONObject?, callback: JsCallback2) {
        // finishId, when present, is stored on SignInAddIntegral before any navigation. finishType
        // 1 with a non-empty channel code opens that channel, and 2 with a non-empty label opens
        // label news. Every other case, such as type 1 with an empty code, ends on the news tool
        // tab.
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
        // Both fields, empty when absent, are handed to ClipboardUtils.copyText.
        var sms: String? = ""
        var messageBody: String? = ""
        if (!TextUtils.isEmpty(json?.toString())) {
            val jsBean = Gson().fromJson<XhJsMakeMsmBean>(json.toString(), MakeMsmBeanToken().type)
            sms = jsBean.sms
            messageBody = jsBean.messageBody
        }
        ClipboardUtils.copyText(sms, messageBody)
    }

    private fun showTextDialog(json: JSONObject?, callback: JsCallback2) {
        // The dialog opens with text prefilled, and the submitted content returns as {"text":
        // content} through replyInputText.
        val value = json?.optString("text")
        val dialog = CommentDialog(mContext, null, value)

        dialog.setSubmitListener { view, content ->
            replyInputText(this, callback, view, content)
        }

        dialog.show()
    }

    /**
     * Null before the first reading and after onVoiceComplete.
     */
    fun getTtsService(): TtsService? = ttsService

    private fun getAdContent(json: JSONObject?, callback: JsCallback2) {
        // pendingText wins over the page's channelId; no id means no reply.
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

    private fun uploadFiles(json: JSONObject?, callback: JsCallback2) {
        // Only the first path in files is uploaded, in chunks. The three endpoints fall back to
        // fixed urls when the page gives none, and a missing getCallBackByJson leaves
        // isCompleteUrlUsePost false. The final result string, parsed as JSON, is the reply.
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
        ChunkedUploader().uploadFile(
            path = jsonArray.get(0) as String,
            infoUrl = when {
                json.has("getInfoUrl") -> json.getString("getInfoUrl")
                else -> "https://upload.example/inquiryapi/upload/getUploadJobInfo"
            },
            chunkUrl = when {
                json.has("chunkUrl") -> json.getString("chunkUrl")
                else -> "https://upload.example/inquiryapi/upload/fileChunkUpload"
            },
            completeUrl = when {
                json.has("callBackUrl") -> json.getString("callBackUrl")
                else -> "https://upload.example/inquiryapi/upload/uploadCallback"
            },
            headers = headers,
            paramsMap = params,
            isCompleteUrlUsePost = when {
                json.has("getCallBackByJson") -> json.getBoolean("getCallBackByJson")
                else -> false
            }
        ) {
            replyFileJson(this, callback, it)
        }
    }

    /**
     * 已授权直接打开小程序，否则弹出授权框
     */
    fun checkMiniAppAuthorize(
        callback: JsCallback2,
        isAuthorized: Boolean,
        authKey: String,
        appBean: AppBean,
        range: ArrayList<String>
    ) {
        // isAuthorized true calls straight through. Otherwise a fast repeat click is dropped, and
        // an AuthorizeDialog shows the app name, scopes and user id. Agreeing stores true under
        // authKey so later launches skip the dialog; refusing replies {"data": null}.
        if (isAuthorized) {
            callMiniApp(callback, appBean.miniAppId.orEmpty(), range)
        } else {
            if (ClickUtils.isFastClick()) {
                return
            }
            val dialog = AuthorizeDialog()
            val bundle = Bundle()
            bundle.putString("name", appBean.appName)
            bundle.putStringArrayList("range", range)
            bundle.putString("userId", UserManager.getInstance().userId)
            dialog.arguments = bundle
            dialog.setListener(object : AuthorizeDialog.OnAuthorizeListener {
                override fun onAgree() {
                    // 记录已授权
                    SpUtils.putBoolean(context, authKey, true)
                    callMiniApp(callback, appBean.miniAppId.orEmpty(), range)
                }

                override fun onRefuse() {
                    val jsonObject = JSONObject()
                    jsonObject.put("data", null)
                    fragment.evaluateJavascript(callback.getCallbackJsAction(jsonObject))
                }
            })
            // context must be an AppCompatActivity to provide the fragment manager.
            dialog.show((context as AppCompatActivity).supportFragmentManager)
        }
    }

    /**
     * 分享
     */
    fun shareFromJs(jsonObject: JSONObject?, callback: JsCallback2?) {
        // Copies the share fields, marks poster sharing with type 53 when isSharePoster is set,
        // and attaches a decoded poster bitmap when posterBase64 is given. Decode errors only
        // leave the bitmap out.
        val bean = Gson().fromJson(jsonObject.toString(), XhJsShareData::class.java)
        val shareInfo = ShareInfo()
        shareInfo.shareUrl = bean.link
        shareInfo.shareTitle = bean.title
        shareInfo.shareSummary = bean.desc
        shareInfo.sharePic = bean.imgUrl
        shareInfo.sharePoster = bean.posterImageUrl
        shareInfo.pubTime = bean.time
        shareInfo.coverImg = bean.coverImageUrl
        // 直接显示二维码入口
        if (bean.isSharePoster) {
            shareInfo.type = 53
        }
        // 海报base64
        val posterBase64 = bean.posterBase64
        if (!TextUtils.isEmpty(posterBase64)) {
            try {
                val base64 = posterBase64!!.split(",").lastOrNull()
                val bitmap = ImageUtils.bytes2Bitmap(Base64.decode(base64 ?: "", Base64.DEFAULT))
                if (bitmap != null)
                    shareInfo.bitmap = bitmap
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        ShareHelper.getInstance().showSimpleShareDialog(activity, shareInfo, false)

    }

    /***
     *期望js调用，显示页面中分享按钮，
     */
    fun setShareButtonVisible(jsonObject: JSONObject?, callback: JsCallback2?) {
        // isShow false or missing hides the button on the fragment and, when the host is a
        // BaseActivity, on the activity too.
        val show = jsonObject?.optBoolean("isShow") ?: false
        val shareActivity: Activity = activity
        if (shareActivity is BaseActivity<*>) {
            (shareActivity as BaseActivity<*>).showShareButton(show)
        }
        fragment.showShareButton(show)
    }

    /**
     * An empty platform makes shareByPlatform use the platform named in the page's data.
     */
    fun shareDefault(jsonObject: JSONObject?, callback: JsCallback2) {
        val shareData = Gson().fromJson(jsonObject.toString(), JsShare::class.java)
        shareByPlatform(shareData, "")
    }

    fun shareToQzone(jsonObject: JSONObject?, callback: JsCallback2) {
        val shareData = Gson().fromJson(jsonObject.toString(), JsShare::class.java)
        shareByPlatform(shareData, "Qzone")
    }

    /**
     * Wechat is not listed in shareByPlatform's mapping and lands on its default, WEIXIN.
     */
    fun shareToWechat(jsonObject: JSONObject?, callback: JsCallback2) {
        val shareData = Gson().fromJson(jsonObject.toString(), JsShare::class.java)
        shareByPlatform(shareData, "Wechat")
    }

    fun shareToQq(jsonObject: JSONObject?, callback: JsCallback2) {
        val shareData = Gson().fromJson(jsonObject.toString(), JsShare::class.java)
        shareByPlatform(shareData, "QQ")
    }

    /**
     * 获取当前屏幕亮度
     */
    fun getScreenBrightness(jsonObject: JSONObject?, callback: JsCallback2) {
        // Reads the window's own brightness override, which is negative when the window follows
        // the system setting.
        val atts = activity.window.attributes
        val brightness = atts.screenBrightness
        val jsBright = JsBright()
        jsBright.brightness = brightness
        fragment.evaluateJavascript(callback.getCallbackJsAction(jsBright))
    }

    /**
     * 显示视频播放器
     */
    fun showVideoPlayer(jsonObject: JSONObject?, callback: JsCallback2?) {
        try {
            val videoUrl = jsonObject?.optString("url")
            val contentId = jsonObject?.optString("contentId")
            val poster = jsonObject?.optString("poster")
            val isLive = jsonObject?.optBoolean("isLive") ?: false
            // Position and size come in dp and are converted to px; missing values are 0.
            val x = jsonObject?.optDouble("x", .0) ?: .0  // 坐标
            val y = jsonObject?.optDouble("y", .0) ?: .0
            val w = jsonObject?.optDouble("w", .0) ?: .0  // 宽高
            val h = jsonObject?.optDouble("h", .0) ?: .0
            val playbackController = PlaybackController.getInstance()
            playbackController.showVideo(
                fragment.webView, videoUrl, poster,
                SizeUtils.dp2px(x.toFloat()), SizeUtils.dp2px(y.toFloat()),
                SizeUtils.dp2px(w.toFloat()), SizeUtils.dp2px(h.toFloat()), contentId, isLive
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取用户信息
     */
    fun sendUserInfo(jsonObject: JSONObject?, callback: JsCallback2) {
        val result = JSONObject()
        // The value is null when no user is stored.
        result.put("data", UserManager.getInstance().userInfo?.us)
        fragment.evaluateJavascript(callback.getCallbackJsAction(result))
    }

    /**
     * 选择音频(回传录音数据)
     */
    fun startVoiceRecord(jsonObject: JSONObject?, callback: JsCallback2) {
        // The recorder is configured on every call: MP3 output into the cache directory, with a
        // result listener that replies the file path to jsCallback, the callback from
        // stopVoiceRecord, not this one.
        RecordManager.getInstance().init(activity.application, true)
        RecordManager.getInstance().changeFormat(RecordConfig.RecordFormat.MP3)
        RecordManager.getInstance().changeRecordDir(activity.cacheDir.path)
        RecordManager.getInstance().setRecordResultListener { file ->
            val jsVoiceBean = XhJsVoiceBean(file.path, false)
            jsCallback?.let { fragment.evaluateJavascript(it.getCallbackJsAction(jsVoiceBean)) }
        }
        // With permission granted, a reply with recording true goes out before recording starts.
        // Otherwise the permission dialog decides, and a denial replies with recording false.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            fragment.evaluateJavascript(callback.getCallbackJsAction(XhJsVoiceBean(null, true)))
            RecordManager.getInstance().start()
        } else {
            val dialogHelper = DialogHelper(activity)
            dialogHelper.requestPermission(Manifest.permission.RECORD_AUDIO).observeOn(AndroidSchedulers.mainThread())
                .subscribe { granted: Boolean? ->
                    if (granted == true) {
                        fragment.evaluateJavascript(callback.getCallbackJsAction(XhJsVoiceBean(null, true)))
                        RecordManager.getInstance().start()
                    } else {
                        fragment.evaluateJavascript(callback.getCallbackJsAction(XhJsVoiceBean(null, false)))
                    }
                }
        }

    }

    /**
     * 回传带签名的参数
     */
    fun sendSignedParams(jsonObject: JSONObject?, callback: JsCallback2) {
        if (jsonObject == null || !jsonObject.has("data")) {
            return
        }
        // Base params plus page data, with page values overriding. un is signed over that map, and
        // then every value, un and any apiSign included, is collected in iteration order. apiSign
        // is removed before the signature over those values is added, so the reply holds the
        // signature but not apiSign.
        val paramMap = BaseParam().map
        var dataJson = jsonObject.optJSONObject("data")
        if (dataJson == null) {
            dataJson = JSONObject()
        }
        val iterator = dataJson.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            paramMap[key] = dataJson.getString(key)
        }
        //原先的经过签名的un参数
        paramMap["un"] = ParamSigner.sign(paramMap)
        val params: MutableList<String> = ArrayList()
        for ((_, value) in paramMap) {
            params.add(value)
        }
        paramMap.remove("apiSign")
        //  新签名授权
        paramMap["signature"] = MultipartBodies.sign(params)
        fragment.evaluateJavascript(callback.getCallbackJsAction(paramMap))
    }

    /**
     * 获取签名
     */
    fun sendParamsWithUn(jsonObject: JSONObject?, callback: JsCallback2) {
        if (jsonObject == null || !jsonObject.has("data")) {
            return
        }
        // Unlike sendSignedParams, no base params are mixed in: un is signed over the page data
        // alone and added to the same data object that is returned.
        val paramMap: MutableMap<String, String> = HashMap()
        var dataJson = jsonObject.optJSONObject("data")
        if (dataJson == null) {
            dataJson = JSONObject()
        }
        val iterator = dataJson.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            paramMap[key] = dataJson.getString(key)
        }
        dataJson.put("un", ParamSigner.sign(paramMap))
        fragment.evaluateJavascript(callback.getCallbackJsAction(dataJson))
    }

    /**
     * 给内容点赞
     */
    fun praiseContent(jsonObject: JSONObject?, callback: JsCallback2) {
        // Logged out or a fast repeat click ends the call with no reply.
        if (RouteNavigator.isNotLoggedIn()) return
        if (ClickUtils.isFastClick()) return
        if (jsonObject != null && jsonObject.has("contentId")) {
            val id = jsonObject.optString("contentId")
            val dao = AppDataBase.getInstance(context).praiseDao
            val model = dao.findPraise(id, UserManager.getInstance().userId)
            // A stored praise by this user for this content skips the request: NRRPraiseEvent with
            // true goes out, and the page gets status 1, isAttend 1.
            if (null != model && !TextUtils.isEmpty(model.id)) {
                EventBus.getDefault().post(NRRPraiseEvent(id, true))
                val result = JSONObject()
                result.put("status", 1)
                result.put("isAttend", 1)
                fragment.evaluateJavascript(callback.getCallbackJsAction(result))
                return
            }
            val newsMessageParams = NewsAddPraiseParams()
            newsMessageParams.id = id
            newsMessageParams.setType(501)

            RetrofitManager.getInstance().create(NewsApi::class.java)
                .addPraiseByUser(newsMessageParams.mapNotNull)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<NewsNRRPraiseData> {
                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                        val jsonObject = JSONObject()
                        jsonObject.put("status", 0)
                        fragment.evaluateJavascript(callback.getCallbackJsAction(jsonObject))
                    }

                    // On success, isAttend 1 shows a tip, the praise row is saved so a repeat hits
                    // the local check above, NRRPraiseEvent is posted with false, and the page
                    // gets status 1, isAttend 0. Failure or error replies status 0.
                    override fun onNext(result: NewsNRRPraiseData) {
                        if (result.isSuccess) {
                            if (result.isAttend == 1) {
                                ToastUtils2.show(context.getString(R.string.nrr_donate_tip))
                            }

                            // 保存点赞数据
                            AppDataBase.getInstance(context).praiseDao
                                .insert(NRRPraiseData(id))
                            EventBus.getDefault()
                                .post(NRRPraiseEvent(id, false))
                            val jsonObject = JSONObject()
                            jsonObject.put("status", 1)
                            jsonObject.put("isAttend", 0)
                            fragment.evaluateJavascript(callback.getCallbackJsAction(jsonObject))
                        } else {
                            val jsonObject = JSONObject()
                            jsonObject.put("status", 0)
                            fragment.evaluateJavascript(callback.getCallbackJsAction(jsonObject))
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                })
        }
    }

    /**
     * 打开app主界面
     */
    fun openNewsOrMain(jsonObject: JSONObject?, callback: JsCallback2?) {
        // id present and empty opens the news tool tab, and non-empty opens that channel. No id
        // opens the main screen at navigation position 0.
        if (jsonObject != null && jsonObject.has("id")) {
            val id = jsonObject.optString("id")
            if (TextUtils.isEmpty(id)) {
                RouteNavigator.openToolTab(context, AppTheme.ToolType.news)
            } else {
                RouteNavigator.openChannelById(context,id)
            }
        } else {
            val bundle = Bundle()
            bundle.putInt("first_navigation_position", 0)
            ARouter.getInstance().build("/main/main").with(bundle).navigation()
        }
    }

    /**
     * false for an empty name, an unknown package, or an installed but disabled one.
     */
    fun isPackageEnabled(context: Context, packageName: String?): Boolean {
        if (TextUtils.isEmpty(packageName)) {
            return false
        }
        val packageManager = context.packageManager
        var enabled = false
        try {
            val applicationInfo = packageManager.getApplicationInfo(packageName!!, 0)
            enabled = applicationInfo.enabled
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
        return enabled
    }

    /**
     * 生成视频封面并组装媒体信息
     */
    fun createVideoMediaFile(media: LocalMedia): JsMediaFile {
        if (PictureMimeType.isContent(media.path)) {
            media.path = UriUtils.uri2File(Uri.parse(media.path)).path
        }
        val bitmap = ThumbnailUtils.createVideoThumbnail(media.path, 2)
        // The thumbnail file name uses the current millisecond, and thumbUrl holds the same
        // thumbnail as a JPEG data URI.
        val thumbPath = PathUtils.getExternalAppCachePath() + "/JS_" + System.currentTimeMillis() + ".jpeg"
        ImageUtils.save(bitmap, thumbPath, Bitmap.CompressFormat.JPEG)
        val file = File(media.path)
        val path = media.path
        val thumbUrl = FileBase64Encoder.encodeToDataUri(thumbPath, "image/jpeg")
        // Keeps the part after the slash: video/mp4 gives mp4.
        val mimeType = PictureScanFileUtil.getMimeType(file).split("/")[1]
        return JsMediaFile(thumbPath, path, thumbUrl, file.name, mimeType, FileUtils.getLength(file))
    }

    /**
     * 回传选择的图片
     */
    fun sendSelectedImages(result: ActivityResult, callback: JsCallback2) {
        // An empty selection sends no reply; otherwise every image goes out in a JsList, even a
        // single one.
        val selectList = PictureSelector.obtainMultipleResult(result.data) as ArrayList<LocalMedia>
        if (selectList.isNotEmpty()) {
            val mediaList: MutableList<JsMediaFile> = ArrayList()
            for (media in selectList) {
                if (PictureMimeType.isContent(media.path)) {
                    media.path = UriUtils.uri2File(Uri.parse(media.path)).path
                }
                val file = File(media.path)
                val path = media.path
                val compressPath = media.compressPath
                // url is the compressed file as a data URI, while name, type and size describe the
                // original file.
                val url = FileBase64Encoder.encodeToDataUri(compressPath, PictureScanFileUtil.getMimeType(File(media.compressPath)))
                val mimeType = PictureScanFileUtil.getMimeType(file).split("/")[1]
                mediaList.add(JsMediaFile(null, path, url, file.name, mimeType, FileUtils.getLength(file)))
            }
            fragment.evaluateJavascript(callback.getCallbackJsAction(JsList(mediaList)))
        }
    }

    /**
     * 回传选择的视频，单个时直接回传对象
     */
    fun sendSelectedVideos(result: ActivityResult, callback: JsCallback2) {
        val selectList = PictureSelector.obtainMultipleResult(result.data) as ArrayList<LocalMedia>
        if (selectList.isNotEmpty()) {
            val mediaList = ArrayList<JsMediaFile>()
            for (media in selectList) {
                mediaList.add(createVideoMediaFile(media))
            }
            // One video is sent as a bare object, several as a JsList.
            if (mediaList.size == 1) {
                fragment.evaluateJavascript(callback.getCallbackJsAction(mediaList[0]))
            } else {
                fragment.evaluateJavascript(callback.getCallbackJsAction(JsList(mediaList)))
            }
        }
    }

    /**
     * 未登录时先登录，再回传登录信息
     */
    fun checkLogin(jsonObject: JSONObject?, callback: JsCallback2) {
        // Behaves like goBindPhoneNum without the phone check.
        if (!UserManager.getInstance().isLoggedIn) {
            RouteNavigator.requireLogin(context) {
                sendUserState(callback)
            }
        } else {
            sendUserState(callback)
        }
    }

    /**
     * 判断对象是否声明了指定方法
     */
    fun hasDeclaredMethod(target: Any?, methodName: String?, vararg parameterTypes: Class<*>): Boolean {
        // Only methods declared on the target's own class match, private ones included, and only
        // with exactly these parameter types; inherited methods are not found.
        var found = false
        if (target != null && methodName != null) {
            try {
                if (methodName.isNotEmpty()) {
                    target.javaClass.getDeclaredMethod(methodName, *parameterTypes)
                    found = true
                }
            } catch (ignored: NoSuchMethodException) {
            }
        }
        return found
    }

    private fun launchMiniApp(jsCallback: JsCallback2, appBean: AppBean, scope: ArrayList<String>) {
        // Same key format as authorizeMiniApp, so consent stored by checkMiniAppAuthorize is found
        // here as state.
        val key = "${UserManager.getInstance().getUserId()}${appBean.miniAppId}$scope"
        val state = SpUtils.getBoolean(context, key)
        // Scopes are checked in this order: ACCOUNT alone goes to the consent step; MOBILE without
        // a bound phone runs phone binding first; CITIZEN requires a verified real-name user;
        // anything else goes to the consent step.
        if (scope.size == 1 && scope.contains("ACCOUNT")) {
            // 本小程序仅授权用户权限，直接授权
            checkMiniAppAuthorize(jsCallback, state, key, appBean, scope)
        } else if (scope.contains("MOBILE") && !UserManager.getInstance().hasPhoneAndId()) {
            // 需要授权手机号，跳转至绑定手机号页面
            // 绑定返回之后，再做后续的授权
            val intent = Intent(activity, RouteNavigator.getDestinationClass("/me/bindPhone"))
            val requestCodes = ActivityResultHelper
            val fragmentActivity = activity as FragmentActivity?
            if (fragmentActivity != null) {
                val fragmentManager = fragmentActivity.supportFragmentManager
                val fragment = ActivityResultFragment()

                intent.putExtra("GHOST_REQUEST_FLAG", true)
                // Bumps the shared request code so this request does not reuse one issued by
                // requireLoginWithCallbacks.
                requestCodes.requestCode = requestCodes.requestCode + 1
                fragment.startForResult(
                    requestCodes.requestCode,
                    intent,
                    null
                ) { activityResult ->
                    IntentResultHandler(fragmentManager, fragment, this, scope, jsCallback, state, key, appBean)
                        .invoke(activityResult?.resultData)
                }
                // The headless fragment is committed with commitAllowingStateLoss, which does not
                // throw when the activity state is already saved.
                fragmentManager.beginTransaction().add(fragment, ActivityResultFragment::class.java.simpleName).commitAllowingStateLoss()
            }
        } else if (scope.contains("CITIZEN")) {
            // 需要实名认证,检查小程序的权限
            openMiniAppForUser(jsCallback, state, key, appBean, scope)
        } else {
            checkMiniAppAuthorize(jsCallback, state, key, appBean, scope)
        }
    }

    private fun fetchAppConfig(json: JSONObject?, jsCallback: JsCallback2) {
        // The secret is decrypted with apiSign before replying; an error replies with empty
        // appSecret and appKey.
        RetrofitManager.getInstance().create(ApiService::class.java).getCkxxAppConfig(
            BaseParam().mapNotNull
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(
            RxLifecycleUtils.bindLifecycle<CkxxAppConfigResponse>(context)
        ).subscribe(object : Observer<CkxxAppConfigResponse> {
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

    /**
     * Entries of map2 override those of map1: {a=1, b=2} with {b=3} gives {a=1, b=3}.
     */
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
        // isLive is true only for moduleCode live. Live requests send the live sign, base url and
        // site id from AppFeatureConfig; all others send the encrypted app apiSign with an empty
        // subDomain and siteId.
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
                            AppFeatureConfig.features().optString("liveApiSign"),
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
                        if (isLive == true) AppFeatureConfig.features().optString("liveBaseUrl") else "".removeSuffix("/")
                    )
                    .put("siteId", if (isLive == true) AppFeatureConfig.features().optString("liveSiteId") else "")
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
        // The flag is set even when no settings screen could be opened.
        CoreApplication.instance().systemSettingPageBackForStatistic = true
    }

    /**
     * Named instance, so the class body can reach its private helpers as instance.x. The static
     * helpers here also serve hosts that have only a WebView.
     */
    companion object instance {

        /**
         * Signed in: [onSuccess] at once; else opens sign-in for a result: [onSuccess] when it returns signed in,
         * [onCancelled] when it is left, [onFailed] when its route or a host activity is missing.
         */
        private fun requireLoginWithCallbacks(context: Context?, onSuccess: () -> Unit, onCancelled: () -> Unit, onFailed: () -> Unit) {
            if (UserManager.getInstance().isLoggedIn) {
                onSuccess()
                return
            }
            // Failure covers a context that is not a FragmentActivity and a missing sign-in route.
            val activity = context as? FragmentActivity
            val login = RouteNavigator.getDestinationClass(RouteNavigator.ROUTE_LOGIN)
            if (activity == null || login == null) {
                onFailed()
                return
            }
            val fragment = ActivityResultFragment()
            // Each request takes a fresh code from the counter shared with launchMiniApp.
            ActivityResultHelper.requestCode++
            fragment.startForResult(ActivityResultHelper.requestCode, Intent(activity, login), null) { result ->
                activity.supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
                if (result?.resultCode == Activity.RESULT_OK) onSuccess() else onCancelled()
            }
            activity.supportFragmentManager.beginTransaction().add(fragment, ActivityResultFragment::class.java.simpleName).commitAllowingStateLoss()
        }

        /** A mini program that needs a real-name user, once the phone is bound (see [DelayedCallbackTask]). */
        @JvmStatic
        fun forwardDialogAction(handler: XhJsCallback2, callback: JsCallback2, authorize: Boolean, key: String,
                                appBean: AppBean, scopes: ArrayList<String>) {
            handler.openMiniAppForUser(callback, authorize, key, appBean, scopes)
        }

        /** Any other mini program, once the phone is bound: on to its authorization. */
        @JvmStatic
        fun forwardPlayAction(handler: XhJsCallback2, callback: JsCallback2, authorize: Boolean, key: String,
                              appBean: AppBean, scopes: ArrayList<String>) {
            handler.checkMiniAppAuthorize(callback, authorize, key, appBean, scopes)
        }

        @JvmStatic
        fun replyEmptyData(handler: XhJsCallback2, callback: JsCallback2) {
            // Both reply helpers send the same {"data": null} payload.
            val fragment = handler.fragment
            val json = JSONObject().apply { put("data", null) }
            fragment.evaluateJavascript(callback.getCallbackJsAction(json))
        }

        @JvmStatic
        fun replyNullData(handler: XhJsCallback2, callback: JsCallback2) {
            val fragment = handler.fragment
            val json = JSONObject().apply { put("data", null) }
            fragment.evaluateJavascript(callback.getCallbackJsAction(json))
        }

        @JvmStatic
        fun replyInputText(handler: XhJsCallback2, callback: JsCallback2, view: View?, text: String?) {
            val fragment = handler.fragment
            val json = JSONObject().apply { put("text", text) }
            fragment.evaluateJavascript(callback.getCallbackJsAction(json))
        }

        @JvmStatic
        fun replyFileJson(handler: XhJsCallback2, callback: JsCallback2, fileString: String) {
            // fileString must be JSON object text, or the constructor throws.
            handler.fragment.evaluateJavascript(callback.getCallbackJsAction(JSONObject(fileString)))
        }

        @JvmStatic
        fun callReplyResult(handler: XhJsCallback2, callback: JsCallback2) {
            handler.replyNullData(callback)
        }

        /**
         * Sends a recorded voice file, encoded as audio/mp3 data, to the registered callback.
         */
        @JvmStatic
        fun onVoiceFile(handler: XhJsCallback2, file: File?) {
            // No file means no reply. The file is sent as an audio/mp3 data URI to jsCallback, the
            // callback saved by stopVoiceRecord.
            if (file == null) {
                return
            }
            val data = FileBase64Encoder.encodeToDataUri(file.path, "audio/mp3")
            val voice: JsVoice = XhJsVoiceBean(file.path)
            voice.setData(data)
            handler.fragment.evaluateJavascript(handler.jsCallback?.getCallbackJsAction(voice))
        }

        @JvmStatic
        fun onVoiceStopped(handler: XhJsCallback2, callback: JsCallback2, stopped: Boolean?) {
            // Always sends recording false, whatever stopped says.
            handler.fragment.evaluateJavascript(callback.getCallbackJsAction(XhJsVoiceBean(isRecording = false)))
        }
        /**
         * 以 appKey、application、ryredirect 发起 O2O 登录换取，结果交给 [callback]。
         */
        private fun exchangeO2OLogin(
            json: JSONObject?,
            callback: (O2OLoginExchangeResponse?) -> Unit,
        ) {
            // appKey defaults to an empty string, and application and ryredirect stay null when
            // json is null. The result is observed on the main thread and handed to callback
            // through the adapter.
            val params = O2OLoginParams(
                if (json != null && json.has("appKey")) json.optString("appKey") else "",
            )
            params.application = json?.optString("application")
            params.ryredirect = json?.optString("ryredirect")
            RetrofitManager.getInstance().create(LoginApi::class.java)
                .o2oLogin(params.map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(XhJsCallback2ObserverAdapter(callback))
        }

        private fun buildUserInfo(): GetUserInfoBean {
            // Returns an empty bean when no user is stored or the user has no id. userid and
            // m2ouid fall back to id when m2oId is empty. It also copies phone into the stored
            // bean's phoneNum.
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
                userInfoBean.userTokenKey = UserManager.getInstance().getStoredToken()
                userInfoBean.user_identification = ""
                userInfoBean.sourceId = userBean.sourceId
                userInfo.userInfo = userInfoBean
            }
            return userInfo
        }

        /**
         * Rewrites every xhWebJSBridge in the generated script to webJSBridge before running it,
         * so replies from these static helpers target that bridge name.
         */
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

        /**
         * Static counterpart of xhCloudGetToken for a plain WebView.
         */
        fun cloudGetToken(webView: WebView, json: JSONObject?, callback: JsCallback2) {
            exchangeO2OLogin(json) { response ->
                evaluateCallback(webView, callback, response)
            }
        }

        /**
         * Static counterpart of requireLogin for a plain WebView: a logged-in user gets a reply at
         * once, and otherwise sign-in opens when allowed and every outcome replies with the
         * current user payload.
         */
        fun getUserInfo(
            baseFragmentKt: androidx.fragment.app.Fragment,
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
                requireLoginWithCallbacks(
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
