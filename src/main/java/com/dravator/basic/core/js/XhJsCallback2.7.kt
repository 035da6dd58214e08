package com.dravator.basic.core.js

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.login.UserManager
import app.util.ClickUtils
import app.util.SpUtils
import app.util.ToastUtils2
import config.ConfigSigner
import melsano.MediaUrlBuilder
import app.melsano.PlaybackController
import helper.AuthorizeDialog
import app.util2.RouteNavigator
import app.util2.ShareHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.f0_2
import com.blankj.utilcode.util.n_2
import com.blankj.utilcode.util.x_2
import com.google.gson.Gson
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.http.bean.JsMediaFile
import com.dravator.basic.core.R
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.base.BaseWebViewFragment
import com.dravator.basic.dao.db.AppDataBase
import com.dravator.basic.dao.db.entities.NRRPraiseData
import com.dravator.basic.dao.model.events.NRRPraiseEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.others.jsbridge.JsList
import com.dravator.basic.dao.model.others.jsbridge.XhJsShareData
import com.dravator.basic.dao.model.others.jsbridge.XhJsVoiceBean
import com.dravator.basic.dao.model.params.BaseParam
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams
import com.dravator.basic.dao.model.response.config.AppTheme
import com.dravator.basic.dao.model.response.news.NewsNRRPraiseData
import com.dravator.basic.core.widget.web.miniprogram.AppBean
import com.dravator.luck.picture.lib.PictureSelector
import com.dravator.luck.picture.lib.config.PictureMimeType
import com.dravator.luck.picture.lib.entity.LocalMedia
import com.dravator.luck.picture.lib.tools.PictureScanFileUtil
import com.zlw.main.recorderlib.recorder.RecordConfig
import api.NewsApi
import rxschedulers.IoScheduler
import recorder.VoiceRecorder
import eventbus.EventBus
import rx.ResultObserver
import signature.SignatureHelper
import rxandroid.MainScheduler
import disposables.Disposable
import permission.DialogHelper
import net.dravator.jssdk.JsBright
import net.dravator.jssdk.JsCallback2
import net.dravator.jssdk.JsHandler
import net.dravator.jssdk.JsShare
import org.json.JSONObject
import java.io.File
import java.util.ArrayList
import java.util.HashMap

/**
 * 来自 Web 的 h5 回调
 */
class XhJsCallback2(private val fragment: BaseWebViewFragment) : JsHandler {

    private val activity: Activity = fragment.requireActivity()
    private val context: Context = fragment.requireContext()

    var pendingText: String? = null
    var cacheKey: String? = null
    var jsCallback: JsCallback2? = null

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
        if (isAuthorized) {
            launchMiniApp(callback, appBean.miniAppId, range)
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
                    launchMiniApp(callback, appBean.miniAppId, range)
                }

                override fun onRefuse() {
                    val jsonObject = JSONObject()
                    jsonObject.put("data", null)
                    fragment.evaluateJavascript(callback.getCallbackJsAction(jsonObject))
                }
            })
            dialog.show((context as AppCompatActivity).supportFragmentManager)
        }
    }

    /**
     * 分享
     */
    fun shareFromJs(jsonObject: JSONObject?, callback: JsCallback2?) {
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
                val base64 = posterBase64!!.split(",").firstOrNull()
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
        val show = jsonObject?.optBoolean("isShow") ?: false
        val shareActivity: Activity = activity
        if (shareActivity is BaseActivity) {
            shareActivity.showShareButton(show)
        }
        fragment.showShareButton(show)
    }

    fun shareDefault(jsonObject: JSONObject?, callback: JsCallback2) {
        val shareData = Gson().fromJson(jsonObject.toString(), JsShare::class.java)
        shareByPlatform(shareData, "")
    }


    fun shareToQzone(jsonObject: JSONObject?, callback: JsCallback2) {
        val shareData = Gson().fromJson(jsonObject.toString(), JsShare::class.java)
        shareByPlatform(shareData, "Qzone")
    }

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
    fun saveScreenState(jsonObject: JSONObject?, callback: JsCallback2) {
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
            val x = jsonObject?.optDouble("x", .0) ?: .0  // 坐标
            val y = jsonObject?.optDouble("y", .0) ?: .0
            val w = jsonObject?.optDouble("w", .0) ?: .0  // 宽高
            val h = jsonObject?.optDouble("h", .0) ?: .0
            val playbackController = PlaybackController.getInstance()
            playbackController.showVideo(
                fragment.webView, videoUrl, poster,
                f0_2.a(x.toFloat()), f0_2.a(y.toFloat()),
                f0_2.a(w.toFloat()), f0_2.a(h.toFloat()), contentId, isLive
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取用户信息
     */
    fun sendUserInfo(jsonObject: JSONObject?, callback: JsCallback2) {
        val jsonObject1 = JSONObject()
        jsonObject1.put("data", UserManager.getInstance().userInfo.us)
        fragment.evaluateJavascript(callback.getCallbackJsAction(jsonObject1))
    }

    /**
     * 选择音频(回传录音数据)
     */
    fun startVoiceRecord(jsonObject: JSONObject?, callback: JsCallback2) {
        VoiceRecorder.getInstance().init(activity.application, true)
        VoiceRecorder.getInstance().setFormat(RecordConfig.RecordFormat.MP3)
        VoiceRecorder.getInstance().setCacheDir(activity.cacheDir.path)
        VoiceRecorder.getInstance().setCallback { file ->
            val jsVoiceBean = XhJsVoiceBean(file.path, false)
            jsCallback?.let { fragment.evaluateJavascript(it.getCallbackJsAction(jsVoiceBean)) }
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            fragment.evaluateJavascript(callback.getCallbackJsAction(XhJsVoiceBean(null, true)))
            VoiceRecorder.getInstance().start()
        } else {
            val dialogHelper = DialogHelper(activity)
            dialogHelper.requestPermission(Manifest.permission.RECORD_AUDIO).observeOn(MainScheduler.main())
                .subscribe { granted: Boolean? ->
                    if (granted == true) {
                        fragment.evaluateJavascript(callback.getCallbackJsAction(XhJsVoiceBean(null, true)))
                        VoiceRecorder.getInstance().start()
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
        paramMap["un"] = ConfigSigner.sign(paramMap)
        val params: MutableList<String> = ArrayList()
        for ((_, value) in paramMap) {
            params.add(value)
        }
        paramMap.remove("apiSign")
        //  新签名授权
        paramMap["signature"] = SignatureHelper.sign(params)
        fragment.evaluateJavascript(callback.getCallbackJsAction(paramMap))
    }

    /**
     * 获取签名
     */
    fun sendParamsWithUn(jsonObject: JSONObject?, callback: JsCallback2) {
        if (jsonObject == null || !jsonObject.has("data")) {
            return
        }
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
        dataJson.put("un", ConfigSigner.sign(paramMap))
        fragment.evaluateJavascript(callback.getCallbackJsAction(dataJson))
    }

    /**
     * 给内容点赞
     */
    fun praiseContent(jsonObject: JSONObject?, callback: JsCallback2) {
        if (RouteNavigator.isNotLoggedIn()) return
        if (ClickUtils.isFastClick()) return
        if (jsonObject != null && jsonObject.has("contentId")) {
            val id = jsonObject.optString("contentId")
            val dao = AppDataBase.getInstance(context).livePwdVerDao
            val model = dao.queryById(id)
            if (null != model && !TextUtils.isEmpty(model.id)) {
                EventBus.getDefault().post(NRRPraiseEvent(id, true))
                val jsonObject1 = JSONObject()
                jsonObject1.put("status", 1)
                jsonObject1.put("isAttend", 1)
                fragment.evaluateJavascript(callback.getCallbackJsAction(jsonObject1))
                return
            }
            val newsMessageParams = NewsAddPraiseParams()
            newsMessageParams.id = id
            newsMessageParams.type = 501

            RetrofitManager.getInstance().create(NewsApi::class.java)
                .addPraiseByUser(newsMessageParams.mapNotNull)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.main())
                .subscribe(object : ResultObserver<NewsNRRPraiseData>() {
                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                        val jsonObject = JSONObject()
                        jsonObject.put("status", 0)
                        fragment.evaluateJavascript(callback.getCallbackJsAction(jsonObject))
                    }

                    override fun onNext(result: NewsNRRPraiseData) {
                        if (result.isSuccess) {
                            if (result.isAttend == 1) {
                                ToastUtils2.show(context.getString(R.string.nrr_donate_tip))
                            }

                            // 保存点赞数据
                            AppDataBase.getInstance(context).livePwdVerDao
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
        val thumbPath = x_2.b() + "/JS_" + System.currentTimeMillis() + ".jpeg"
        ImageUtils.save(bitmap, thumbPath, Bitmap.CompressFormat.JPEG)
        val file = File(media.path)
        val path = media.path
        val thumbUrl = MediaUrlBuilder.build(thumbPath, "image/jpeg")
        val mimeType = PictureScanFileUtil.getMimeType(file).split("/")[1]
        return JsMediaFile(thumbPath, path, thumbUrl, file.name, mimeType, n_2.t(file))
    }

    /**
     * 回传选择的图片
     */
    fun sendSelectedImages(result: ActivityResult, callback: JsCallback2) {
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
                val url = MediaUrlBuilder.build(compressPath, PictureScanFileUtil.getMimeType(File(media.compressPath)))
                val mimeType = PictureScanFileUtil.getMimeType(file).split("/")[1]
                mediaList.add(JsMediaFile(null, path, url, file.name, mimeType, n_2.t(file)))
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
        if (!UserManager.getInstance().isLoggedIn) {
            RouteNavigator.requireLogin(context) {
                sendLoginInfo(callback)
            }
        } else {
            sendLoginInfo(callback)
        }
    }

    /**
     * 判断对象是否声明了指定方法
     */
    fun hasDeclaredMethod(target: Any?, methodName: String?, vararg parameterTypes: Class<*>): Boolean {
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

}
