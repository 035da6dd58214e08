package com.dravator.basic.core.js

import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import android.text.TextUtils
import android.util.Base64
import api.ApiService
import api.MediaApi
import api.NewsApi
import app.config.RxLifecycleUtils
import config.SystemConfigUtils
import app.data.CacheRepository
import app.login.UserManager
import app.util2.RouteNavigator
import app.util2.UrlChecker
import app.util2.WalletPayHandler
import storage.StoredValueReader
import app.util.ClickUtils
import app.util.SpUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.umeng.socialize.bean.SHARE_MEDIA
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.service.NewsModuleService
import com.dravator.basic.common.service.SubscribeModuleService
import com.dravator.basic.common.service.XiaoYuProvider
import com.dravator.basic.core.R
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.base.BaseWebViewFragment
import com.dravator.basic.core.utils.videoplayback.VideoPlaybackProgressManager
import com.dravator.basic.dao.db.AppDataBase
import com.dravator.basic.dao.model.events.JxxwServiceEditorEvent
import com.dravator.basic.dao.model.events.LiveStateEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.others.jsbridge.XhJsOpenWindowBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsSubscribeBean
import com.dravator.basic.dao.model.params.BaseParam
import com.dravator.basic.dao.model.params.news.NormalCommentPraiseParams
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.response.CommonResponse
import com.dravator.basic.dao.model.response.hz.ECardData
import com.dravator.basic.dao.model.response.rtf.ProgramBean
import com.dravator.basic.dao.model.response.subscribe.CommentPraiseBean
import com.dravator.basic.dao.model.response.user.ServiceBean
import com.dravator.module_uar.bean.param.PageInfoBean
import scheduler.IoScheduler
import mainthread.MainScheduler
import eventbus.EventBus
import floatwindow.FloatWindowManager
import net.dravator.jssdk.JsCallback2
import net.dravator.jssdk.JsHandler
import net.dravator.jssdk.JsShare
import net.dravator.jssdk.JsVideo
import net.dravator.jssdk.JsVoice
import observer.ResultObserver
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import disposable.Disposable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

// 网页 JSBridge 的回调处理
class XhJsCallback2(
    val webViewFragment: BaseWebViewFragment,
    val activity: Activity,
    val context: Context?
) : JsHandler {
    var jsCallback: JsCallback2? = null
    var pendingText: String? = null

    fun openProgram(data: JSONObject?, callback: JsCallback2) {
        if (data != null) {
            val program = Gson().fromJson(data.toString(), ProgramBean::class.java)
            RouteNavigator.openProgram(program)
        }
    }

    fun setLoadingState(data: JSONObject?, callback: JsCallback2) {
        if (data != null && data.has("status")) {
            webViewFragment.showLoading(data.getBoolean("status"))
        } else {
            webViewFragment.showLoading(false)
        }
    }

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

    fun playVoice(data: String) {
        var data = data
        val index = data.indexOf("//")
        if (index > 0) data = data.substring(index)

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

    fun sendDeviceInfo(data: JSONObject?, callback: JsCallback2) {
        val jsonObject = JSONObject()
        jsonObject.put("data", com.blankj.utilcode.util.h_2.b().toString())
        webViewFragment.evaluateJavascript(callback.getCallbackJsAction(jsonObject))
    }

    fun openService(data: JSONObject?, callback: JsCallback2) {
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
                .praiseComment(normalCommentPraiseParams.getMapNotNull())
                .subscribeOn(
                    IoScheduler.io()
                )
                .observeOn(
                    MainScheduler.mainThread()
                )
                .subscribe(object : ResultObserver<CommentPraiseBean> {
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
            RetrofitManager.getInstance()
                .create(NewsApi::class.java)
                .cancelPraiseComment(normalCommentPraiseParams.getMapNotNull())
                .subscribeOn(
                    IoScheduler.io()
                )
                .observeOn(
                    MainScheduler.mainThread()
                )
                .subscribe(object : ResultObserver<CommentPraiseBean> {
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

    fun fetchRealInfo(callback: (Any) -> Unit) {
        val baseParam = BaseParam()
        RetrofitManager.getInstance()
            .create(ApiService::class.java)
            .getRealNameInfo(baseParam.getMapNotNull())
            .subscribeOn(
                IoScheduler.io()
            )
            .observeOn(
                MainScheduler.mainThread()
            )
            .compose(
                RxLifecycleUtils.bindLifecycle(context)
            )
            .subscribe(object : ResultObserver<Any> {
                override fun onNext(o: Any) {
                    try {
                        val json = Gson().toJson(o)
                        val jsonObject = JSONObject(json)
                        if (jsonObject.has("status") && 200 == jsonObject.getInt("status")) {
                            //成功
                            if (jsonObject.has("data")) {
                                val obj = jsonObject.getJSONObject("data")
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
                    callback.invoke(o)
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
        val progressMap = VideoPlaybackProgressManager.getInstance().getAllProgress()
        webViewFragment.evaluateJavascript(callback.getCallbackJsAction(progressMap))
    }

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
                    IoScheduler.io()
                )
                .observeOn(
                    MainScheduler.mainThread()
                )
                .compose(
                    RxLifecycleUtils.bindLifecycle(
                        context
                    )
                )
                .subscribe(object : ResultObserver<CommonResponse> {
                    override fun onNext(commonResponse: CommonResponse) {
                        val jsObject = JSONObject()
                        jsObject.put("status", if (commonResponse.isSuccess) 1 else 0)
                        webViewFragment.evaluateJavascript(callback.getCallbackJsAction(jsObject))
                    }

                    override fun onError(e: Throwable) {
                        val jsObject = JSONObject()
                        jsObject.put("status", 0)
                        webViewFragment.evaluateJavascript(callback.getCallbackJsAction(jsObject))
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                })
        } else {
            RouteNavigator.openLogin(context)
        }
    }

    fun setExtraText(extraText: String?) {
        this.pendingText = if (extraText != null) extraText else ""
    }

    fun shareWithPoster(data: JSONObject?, callback: JsCallback2) {
        webViewFragment.jsBridgeShareNeedPoster { isShowPoster: Boolean? ->
            val jsObject = JSONObject()
            jsObject.put("data", isShowPoster == true)
            webViewFragment.evaluateJavascript(callback.getCallbackJsAction(jsObject))
        }
    }

    fun setLiveState(data: JSONObject?, callback: JsCallback2) {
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

    fun shareToWechatTimeline(data: JSONObject?, callback: JsCallback2) {
        val jsShare = Gson().fromJson(
            data.toString(),
            JsShare::class.java
        )
        shareByPlatform(jsShare, "WechatTimeLine")
    }

    fun shareByPlatform(jsShare: JsShare, platform: String?) {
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
        WalletPayHandler.handle(context, data)
    }

    fun postCardData(data: JSONObject?, callback: JsCallback2) {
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

    fun openPage(url: String, pointName: String?) {
        val pageInfoBean = PageInfoBean(pointName)
        RouteNavigator.openWebPageWithInfo(
            context, url,
            pageInfoBean
        )
    }

    fun applyShareData(jsShare: JsShare) {
        val baseActivity = context as BaseActivity<*>
        val shareInfo = ShareInfo()
        shareInfo.sharePic = jsShare.imgUrl
        shareInfo.shareUrl = jsShare.link
        shareInfo.shareTitle = jsShare.title
        shareInfo.shareSummary = jsShare.desc
        baseActivity.updateShareData(shareInfo)
    }

    fun sendLocalData(data: JSONObject?, callback: JsCallback2) {
        val siteData = CacheRepository(context).getSiteString()
        val jsObject = JSONObject()
        jsObject.put("data", JSONObject(siteData))
        webViewFragment.evaluateJavascript(callback.getCallbackJsAction(jsObject))
    }

    fun sendEditPermission(data: JSONObject?, callback: JsCallback2) {
        val jsObject = JSONObject()
        val permissions =
            SpUtils.getList(context, "KEY_CLOUD_EDIT_PERMISSION")
        val proofreadPermission: Any =
            permissions != null && !permissions.isEmpty() && permissions.contains("percentErrorCorrect")

        jsObject.put("data", proofreadPermission)
        webViewFragment.evaluateJavascript(callback.getCallbackJsAction(jsObject))
    }

    fun observeUserInfo(data: JSONObject?, callback: JsCallback2) {
        UserManager.getInstance()
            .fetchUserInfo { userInfoBean ->
                webViewFragment.evaluateJavascript(callback.getCallbackJsAction(userInfoBean))
            }
    }

    fun sendSubscribeStatus(data: JSONObject?, callback: JsCallback2) {
        if (data != null && data.has("mediaId")) {
            val mediaId = data.optString("mediaId")
            val mediaFollowEntity =
                AppDataBase.getInstance(context).getMediaFollowDao()
                    .findByMediaId(mediaId)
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

    fun sendStoredValue(data: JSONObject?, callback: JsCallback2) {
        val jsObject = JSONObject(StoredValueReader.read(context, "0"))
        webViewFragment.evaluateJavascript(callback.getCallbackJsAction(jsObject))
    }

    fun handleVoice(data: JSONObject?, callback: JsCallback2) {
        val video =
            Gson().fromJson(data.toString(), JsVoice::class.java)
        if (video == null) {
            return
        }
        playVoice(video.data)
    }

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
            val needOpenPage = if (data != null && data.has("goLogin")) data.getBoolean("goLogin") else true
            if (needOpenPage) {
                // 未登录，跳转登录页面
                RouteNavigator.requireLoginWithCallbacks(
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
}
