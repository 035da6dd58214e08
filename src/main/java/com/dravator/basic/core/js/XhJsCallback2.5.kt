package com.dravator.basic.core.js

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.WebStorage
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.service.TtsService
import com.dravator.basic.common.service.WiiauthService
import com.dravator.basic.core.base.BaseWebViewFragment
import com.dravator.basic.core.js.tools.MapUtil
import com.dravator.basic.core.widget.web.miniprogram.AppBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsChooseParam
import com.dravator.basic.dao.model.params.BaseParam
import app.login.UserManager
import app.util2.RouteNavigator
import app.dialog2.ImageChoosePopup
import api.MelsaNoApi
import floatwindow.FloatWindowManager
import player.VideoPlayerManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import net.dravator.jssdk.JsCallback2
import net.dravator.jssdk.JsHandler
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import java.util.ArrayList

class XhJsCallback2(val fragment: BaseWebViewFragment, val activity: Activity, private val context: Context) : JsHandler {

    private var ttsService: TtsService? = null
    private var cacheKey: String?=null
    private var jsCallback: JsCallback2? = null
    private var code = 0
    private var value: String? = null


    override fun handle(action: String, data: JSONObject?, callback: JsCallback2) {


        when (action) {

            "xhCanIUse" -> {
                canIUse(data, callback)
            }


            "xhWebViewHeight" -> {
                webViewHeight(data, callback)
            }
            "xhBackToRootController" -> {
                backToRootController(data, callback)
            }


            "xhPreferredStatusBarStyle" -> {
                preferredStatusBarStyle(data, callback)
            }
            "xhWebViewGoBack" -> {
                webViewGoBack(data, callback)
            }
            "xhHideNativeNavigation" -> {
                setTitleBarVisible(data, callback)
            }  // 隐藏顶部导航栏
            "xhShowShareButton" -> {
                setShareButtonVisible(data, callback)
            }   // 右上角分享按钮

            "xhPreviewImage" -> {
                previewImage(data, callback)
            }      // 预览图片

            "xhClearWebCache" -> {
                clearWebCache(data, callback)
            } // 清除缓存

            "xhPreviewFile" -> {
                previewFile(data, callback)
            } // 预览文件

            "xhGetPasteboardContent" -> {
                sendDeviceInfo(data, callback)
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
                appStoreChecking(data, callback)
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
                getAppUsToken(data, callback)
            }
            "xhOpenAppSystemSetting" -> {
                openAppSettings(data, callback)
            }
            "xhPlayVoice" -> {
                playVoice(data, callback)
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
                getBrightness(data, callback)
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
                trackEvent2(data, callback)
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
                requireLogin(data, callback)
            }

            "xhCloudGetToken" -> {
                exchangeO2OLogin(data, callback)
            }

            "xhGetClientSign" -> {
                getSiteInfo(data, callback)
            }

            "xhVibrateFeedback" -> {
                vibrateFeedback(data, callback)
            }

            "xhPayOrderByWallet" -> {
                handleNative(data, callback)
            }

            "xhRequestApi" -> {
                requestApi(data, callback)
            }
            "xhGoUcenter" -> {
                goUcenter(data, callback)
            }
            "xhTouchIntercept" -> {
                setInterceptTouch(data, callback)
            }

            "xhMultipartUploadFile" -> {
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
                processScanResult(data, callback)
            } // 处理扫描结果

            "xhReadNewsContent" -> {
                readNewsContent(data, callback)
            }

            "xhReadTextByVoice" -> {
                readTextByVoice(data, callback)
            }

            "xhReadNewsByVoice" -> {
                readNewsByVoice(data, callback)
            }

            "xhCreateShortCut" -> {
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
                startVoiceRecord(data, callback)
            }
            "xhStopRecord" -> {
                registerCallback(data, callback)
            }

            "xhUpdateTimelineShareData" -> {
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
                getAuthCode(data, callback)
            }

            "xhUpdateClientEditorLoading" -> {
                toggleLoading(data, callback)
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
                appAliPay(data, callback)
            }
            "xhAppWxPay" -> {
                appWxPay(data, callback)
            }

            "xhGetUserProfile" -> {
                getUserProfile(data, callback)
            }

            "xhOpenProgramDetail" -> {
                handleProgram(data, callback)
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
                openNewsOrMain(data, callback)
            }

            "xhSendMail" -> {
                sendEmail(data, callback)
            }

            "xhBeiHaiThirdService" -> {
                beiHaiThirdService(data, callback)
            }

            "xhMakeMsm" -> {
                sendSms(data, callback)
            }

            "xhGetEncryptDeviceId" -> {
                replyEncryptedSign(data, callback)
            }

            "xhGetCanKaoAppSecretKey" -> {
                getCanKaoAppSecretKey(data, callback)
            }
            "xhCloseWindow" -> {
                finishPage(data, callback)
            }
            "xhScanQRCode" -> {
                startWithResult(data, callback)
            }
            "xhShortVideoPlayList" -> {
                openNewsList(data, callback)
            }

            "xhOpenLocalPage" -> {
                openLocalPage(data, callback)
            } // 打开应用内的某个页面

            "xhShowBubble" -> {
                ignoreAction(data, callback)
            } // 显示气泡提示组件

            "xhSendVerifyResult" -> {
                postSlidingVerify(data, callback)
            } // 发送滑块验证结果

            "xhConfigNavigationCapsule" -> {
                configNavCapsule(data, callback)
            } // 配置导航胶囊

            "xhVoiceToText" -> {
                voiceToText(data, callback)
            } // 语音转文字

            "xhGetApiPublicUnParams" -> {
                sendSignedParams(data, callback)
            } // 生成签名字段

            "xhGetSiteJson" -> {
                getSiteJson(data, callback)
            } // 获取站点列表

            "xhGetApiUnParams" -> {
                getApiUnParams(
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
                getUserRealInfo(data, callback)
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
                posterShare(data, callback)
            }
            "xhChangeTab" -> {
                changeTab(data, callback)
            }
            "xhMakeCall" -> {
                makeCall(data, callback)
            }
            "xhFinishTask" -> {
                finishTask(data, callback)
            }
            "xhOpenOutWindow" -> {
                openOutWindow(data, callback)
            }
            "xhOpenChannel" -> {
                openChannel(data, callback)
            }
        }
    }

    /**
     * 语音朗读文本
     */
    private fun readTextByVoice(data: JSONObject?, callback: JsCallback2) {
        if (data == null) {
            notifyVoiceStatus(0, "Parameter is null")
            return
        }
        val id = data.optString("id")
        val content = data.optString("content")
        if (id!!.isEmpty() || content!!.isEmpty()) {
            notifyVoiceStatus(0, "Invalid id or content")
            return
        }
        ttsService = ARouter.getInstance().navigation(TtsService::class.java)
        if (getTtsService() == null) {
            notifyVoiceStatus(0, "TTS service is not available")
            return
        }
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
        when (getTtsService()?.getState()) {
            3 -> getTtsService()?.speak(
                content,
                false,
                { onTtsStart() },
                { _, _, _, _ -> },
                { onTtsComplete() },
                { onTtsStop() },
                { _, _, _ -> },
                { message -> onTtsError(message) }
            )

            1 -> getTtsService()?.pause()
            2 -> getTtsService()?.resume()
        }
    }

    private fun startWiiAuth(data: JSONObject?, callback: JsCallback2) {
        try {
            val name = data?.optString("name")
            val id = data?.optString("id")
            ARouter.getInstance().navigation(WiiauthService::class.java)
                .startAuth(context, name.toString(), id.toString()) { success -> onWiiAuthResult(success) }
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
        val tabName = data?.optString("tabName")
        val tabIndex = data?.optInt("tabIndex") ?: -1
        if (tabIndex != -1) {
            val viewPager = findSearchTabPager(fragment.webView)
            viewPager?.setCurrentItem(tabIndex)
        }

    }

    private fun goBindPhoneNum(data: JSONObject?, callback: JsCallback2) {
        if (!UserManager.getInstance().isLoggedIn) {
            RouteNavigator.requireLogin(context) {
                finishDialog()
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
        val webUrl = data?.optString("android")
        if (webUrl.isNullOrEmpty())
            return
        val object0 = JSONObject()
        object0.put("installed", isPackageEnabled(context, webUrl))
        fragment.evaluateJavascript(callback.getCallbackJsAction(object0))
    }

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
        fragment.setStartActivityBack { result ->
            run {
                val resultWeb = result ?: return@run
                val uris = ArrayList<Uri>()
                if (resultWeb.resultCode == Activity.RESULT_OK) {
                    val intent = resultWeb.data ?: return@run
                    val uri = intent.data
                    if (uri == null && fragment.uploadMessageAboveL != null) {
                        val clipData = intent.clipData
                        var i = 0
                        val size = clipData?.itemCount ?: 0
                        while (i < size) {
                            val item = clipData?.getItemAt(i)
                            uri2FilePath(item?.uri, uris)
                            i++
                        }
                    } else {
                        uri2FilePath(uri, uris)
                    }
                }
            }
        }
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
        UserManager.getInstance().refreshUserInfo { result ->
            onMiniAppUserResult(callback, authorize, path, appBean, scopes, result)
        }
    }

    /**
     * 打开地图导航
     */
    private fun goMapNavigation(data: JSONObject?, callback: JsCallback2) {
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
        activity.runOnUiThread {
            showMapApps(latitude, longitude, address)
        }
    }


    private fun chooseImage(data: JSONObject?, callback: JsCallback2) {

        val xhJsChooseParam = Gson().fromJson(data.toString(), XhJsChooseParam::class.java)
        if (xhJsChooseParam == null) {
            return
        }
        val num = if (xhJsChooseParam.count == 0) 9 else xhJsChooseParam.count
        val allowEdit = xhJsChooseParam.isAllowEditPic
        val cropRatio = xhJsChooseParam.cropRatio

        var aspectX = 0f
        var aspectY = 0f

        if (!TextUtils.isEmpty(cropRatio)) {
            val split: List<String> = cropRatio!!.split(":")
            if (split.size == 2) {
                aspectX = split[0].toFloat()
                aspectY = split[1].toFloat()
            }
        }
        if (xhJsChooseParam.isNeedCircleCrop) {
            aspectX = 1f
            aspectY = 1f
        }

        val type = xhJsChooseParam.type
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
                mImageChoosePopup.Z(true)
                mImageChoosePopup.f0()
            }
        }
    }

    private fun chooseVideo(data: JSONObject?, callback: JsCallback2) {
        val xhJsChooseParam = Gson().fromJson(data.toString(), XhJsChooseParam::class.java)
        if (xhJsChooseParam == null) {
            return
        }
        val count = xhJsChooseParam.count ?: 0
        val maxSize = xhJsChooseParam.maxSize ?: 0 //最大尺寸
        val maxSecond = xhJsChooseParam.maxSecond ?: 0 //最大时长
        openVideoPicker(if (count == 0) 1 else count, maxSize, maxSecond, callback)
    }

    private fun clearWebCache(data: JSONObject?, callback: JsCallback2) {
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
        val url = data.optString("url") ?: return
        val method = data.optString("method") ?: return
        val resultApi = data.optJSONObject("params")
        val type = data.optString("type")
        val param = BaseParam().map
        val jsonMap: MutableMap<String, String> = jsonToMap(resultApi)
        val mergeMaps = mergeMaps(param, jsonMap)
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

}
