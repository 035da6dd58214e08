package com.dravator.basic.core.js

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import analytics.AnalyticsManager
import api.ApiService
import app.config.AppConfig
import app.config.DeviceHelper
import app.config.NewsResponseParser
import app.config.ReadHistory
import app.config.RxLifecycleUtils
import app.melsano.FileEncoder
import app.melsano.MelsaNo
import app.util2.EventTracker
import app.util2.JsonConverter
import app.util2.RouteNavigator
import app.util2.StatisticsDispatcher
import app.zip.ZipUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.service.TtsService
import com.dravator.basic.core.base.BaseWebViewFragment
import com.dravator.basic.core.widget.web.microapp.MicroAppManager
import com.dravator.basic.core.widget.web.miniprogram.MiniProgramManager
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.others.jsbridge.OpenLocalPageParam
import com.dravator.basic.dao.model.others.jsbridge.XhJsLocation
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
import com.dravator.luck.picture.lib.config.PictureMimeType
import crypto.CipherHelper
import document.DocumentOpener
import location.LocationHelper
import net.dravator.jssdk.JsCallback2
import net.dravator.jssdk.JsHandler
import net.dravator.jssdk.JsShare
import net.dravator.jssdk.JsVoice
import observer.ResultObserver
import org.json.JSONObject
import registry.CallbackRegistry
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.Locale

/**
 * JsBridge(core模块)
 */
class XhJsCallback2(val fragment: BaseWebViewFragment) : JsHandler {

    var cacheKey: String? = null

    /**
     * Callback that receives the recorded voice file.
     */
    var jsCallback: JsCallback2? = null

    var extraData: String? = null

    /**
     * Activity.
     */
    val activity: Activity = fragment.requireActivity()

    val context: Context = fragment.requireContext()

    /**
     * Open page by type.
     */
    fun openPageByType(param: JSONObject?, callback: JsCallback2) {
        var type: String = ""
        param?.optString("type", "")?.let {
            type = it
        }
        val dataJson: JSONObject? = param?.optJSONObject("data")
        MelsaNo.openByType(context, type, dataJson)
    }

    /**
     * Show exit confirm dialog.
     */
    fun showExitConfirmDialog(param: JSONObject?, callback: JsCallback2) {
        val bean: XhJsStopUnloadBean? = Gson().fromJson(param?.toString(), XhJsStopUnloadBean::class.java)
        bean?.let {
            fragment.showBackDialog(bean.text, bean.sureText, bean.cancelText) { index ->
                onIndexSelected(this, callback, index)
            }
        }
    }

    /**
     * Open camera picker.
     */
    fun openCameraPicker(allowEdit: Boolean, aspectRatioX: Float, aspectRatioY: Float, callback: JsCallback2, showCropFrame: Boolean) {
        val aspectRatio: Float = if (0f == aspectRatioX || 0f == aspectRatioY) 0f else aspectRatioY / aspectRatioX
        PictureSelector.create(activity).openCamera(PictureMimeType.ofImage())
                .compress(true)
                .selectionMode(1)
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
                    fragment.setStartActivityBack { result -> onCropResult(this, callback, result) }
                    val intent = Intent(context, PictureSelectorActivity::class.java)
                    fragment.startActivityLauncher.launch(intent)
                }
    }

    /**
     * Open gallery picker.
     */
    fun openGalleryPicker(max: Int, allowEdit: Boolean, aspectRatioX: Float, aspectRatioY: Float, callback: JsCallback2, showCropFrame: Boolean) {
        val aspectRatio: Float = if (0f == aspectRatioX || 0f == aspectRatioY) 0f else aspectRatioY / aspectRatioX
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
                .maxSelectNum(max)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(if (max == 1) 1 else 2)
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
                    fragment.setStartActivityBack { onPickResult(this, callback, it) }
                    val intent = Intent(context, PictureSelectorActivity::class.java)
                    fragment.startActivityLauncher.launch(intent)
                }
    }

    /**
     * Open video picker.
     */
    fun openVideoPicker(max: Int, maxFileMb: Int, maxSeconds: Int, callback: JsCallback2) {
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
                    fragment.setStartActivityBack { onVersionResult(this, callback, it) }
                    val intent = Intent(context, PictureSelectorActivity::class.java)
                    fragment.startActivityLauncher.launch(intent)
                }
    }

    /**
     * Request location.
     */
    fun requestLocation(param: JSONObject?, callback: JsCallback2) {
        val enableGps: String = if (param != null && param.has("openSystemLocation")) param.optString("openSystemLocation") else ""
        val sceneName: String = if (param != null && param.has("message")) param.optString("message") else ""
        val marketMode = AppConfig.isMarketMode() && AppThemeInstance.getInstance().isOpenMarketChannel(activity)
        if (marketMode) {
            fragment.evaluateJavascript(callback.getCallbackJsAction(XhJsLocation(0.0, 0.0, "", "", "", "")))
        } else {
            LocationHelper.locateWithPermission(activity, enableGps, sceneName) { latitude, longitude, info ->
                onLocationResult(this, callback, latitude, longitude, info)
            }
        }
    }

    /**
     * Open local page.
     */
    fun openLocalPage(param: JSONObject?, callback: JsCallback2) {
        val OpenLocalPageParam: OpenLocalPageParam? = Gson().fromJson("$param", OpenLocalPageParam::class.java)
        OpenLocalPageParam?.let {
            var path = it.dir + it.path
            if (!it.dir.startsWith("MediaConvergenceXinhua")) {
                path = "MediaConvergenceXinhua" + "-" + path
            }
            val encodePath = path.replace("null", "")
            MicroAppManager.openMicroApp(context, encodePath) { microAppBean -> openUrlPage(microAppBean) }
        }
    }

    /**
     * Open mini program path.
     */
    fun openMiniProgramPath(params: JSONObject?, callback: JsCallback2) {
        if (params != null && params.has("type")) {
            val key = params.optString("path")
            val value = params.optString("code")
            val type = params.optString("type")
            val miniProgramType = params.optInt("miniprogramType")
            MelsaNo.openMiniProgram(context, type, Uri.decode(value), Uri.decode(key), miniProgramType)
        }
    }

    /**
     * Open mini program info.
     */
    fun openMiniProgramInfo(params: JSONObject?, callback: JsCallback2) {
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
        val shareItem: JsShare = Gson().fromJson("$params", JsShare::class.java)
        applyShareData(shareItem)
    }

    /**
     * Reply cloud config.
     */
    fun replyCloudConfig(params: JSONObject?, callback: JsCallback2) {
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
        val deviceId = DeviceHelper.deviceId()
        val signKey = AppThemeInstance.getInstance().appTheme.apiSign!!.substring(16).reversed()
        val encoder = CipherHelper.create(signKey.toByteArray(StandardCharsets.UTF_8))
        val signed: String = encoder.encryptBase64(deviceId)
        val json = JSONObject().apply { put("data", signed) }
        fragment.evaluateJavascript(callback.getCallbackJsAction(json))
    }

    /**
     * Save channel from json.
     */
    fun saveChannelFromJson(params: JSONObject?, callback: JsCallback2) {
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
        try {
            val eventType = params?.optString("event") ?: ""
            if (eventType == "live") {
                val liveProperties: MutableMap<String, String> = HashMap()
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
                val breakProperties: MutableMap<String, String> = HashMap()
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
        fragment.evaluateJavascript(callback.getCallbackJsAction(fragment.menuButtonBoundingClientRect))
    }

    fun openNewsAudio(params: JSONObject?, callback: JsCallback2) {
        params?.apply {
            if (params.has("data")) {
                val newsBean: NewsItemBean = NewsResponseParser.parseNewsItem(params.getJSONObject("data"))
                val audioItem = AudioBean()
                RouteNavigator.openNewsItemWithAudio(context, newsBean, audioItem)
            }
        }
    }

    fun openMiniProgramByCode(params: JSONObject?, callback: JsCallback2) {
        if (params != null && params.has("code")) {
            val code = ZipUtils.decompress(params.getString("code"))
            MiniProgramManager.requestMiniProgram(code) { bean ->
                parseAppBean(this, callback, bean)
            }
        } else {
            val miniProgramInfo = fragment.getMiniProgramInfo()
            fragment.evaluateJavascript(callback.getCallbackJsAction(miniProgramInfo ?: ""))
        }
    }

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
        val bindName: String? = params?.optString("bindName")
        val event: JSONObject? = params?.optJSONObject("event")
        if (event != null) {
            val eventName = event.optString("eventName")
            if (!TextUtils.isEmpty(eventName)) {
                val properties = event.optJSONObject("properties")
                val map: Map<String, Any> = JsonConverter.toMap(properties ?: JSONObject())
                AnalyticsManager.getInstance().track(eventName, map)
            }
        } else if (!TextUtils.isEmpty(bindName)) {
            EventTracker.getInstance().trackBindName(bindName)
        }
    }

    fun setInterceptTouch(params: JSONObject?, callback: JsCallback2) {
        val isInterceptTouchEvent = params?.let { params.optBoolean("isIntercept") } ?: false
        fragment.webView.requestDisallowInterceptTouchEvent(isInterceptTouchEvent)
    }

    /**
     * Register callback.
     */
    fun registerCallback(param: JSONObject?, callback: JsCallback2) {
        jsCallback = callback
        CallbackRegistry.getInstance().register()
    }

    fun ignoreRequest(params: JSONObject?, callback: JsCallback2) {

    }

    fun callMiniApp(callback: JsCallback2, appId: String, range: List<String>) {
        val mapNotNull = BaseParam().mapNotNull
        val params: HashMap<String, Any> = HashMap()
        params.putAll(mapNotNull)
        params.put("appId", appId)
        params.put("deviceId", DeviceHelper.deviceId())
        params.put("range", range)
        RetrofitManager.getInstance().create(ApiService::class.java)
                .getUserOpenInfo(params)
                .f0(ap.a_2.b())
                .P(pn.a_2.a())
                .o(RxLifecycleUtils.bindLifecycle(context))
                .a(object : ResultObserver<UserAuthorizedResponse>() {
                    override fun onNext(result: UserAuthorizedResponse) {
                        fragment.evaluateJavascript(callback.getCallbackJsAction(result))
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: qn.b_2) {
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
        if (getTtsService() != null) {
            val service: TtsService = getTtsService()!!
            if (service.getState() == 1) {
                service.release()
                service.pause()
            }
        }
    }

    companion object {

        @JvmStatic
        fun replyEmptyData(handler: XhJsCallback2, callback: JsCallback2) {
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
            handler.fragment.evaluateJavascript(callback.getCallbackJsAction(JSONObject(fileString)))
        }

        @JvmStatic
        fun callReplyResult(handler: XhJsCallback2, callback: JsCallback2) {
            handler.replyResult(callback)
        }

        /**
         * Sends a recorded voice file, encoded as audio/mp3 data, to the registered callback.
         */
        @JvmStatic
        fun onVoiceFile(handler: XhJsCallback2, file: File?) {
            if (file == null) {
                return
            }
            val data = FileEncoder.encodeFile(file.path, "audio/mp3")
            val voice: JsVoice = XhJsVoiceBean(file.path)
            voice.setData(data)
            handler.fragment.evaluateJavascript(handler.jsCallback?.getCallbackJsAction(voice))
        }

        @JvmStatic
        fun onVoiceStopped(handler: XhJsCallback2, callback: JsCallback2, stopped: Boolean?) {
            handler.fragment.evaluateJavascript(callback.getCallbackJsAction(XhJsVoiceBean(isRecording = false)))
        }
    }
}
