/*
 * Starts a camera-permission-gated QR scan from an activity or fragment and routes the scanned
 * text to one of several handlers. Each entry point resolves a host Activity, and
 * scanWithPermission asks for the camera permission. Only a granted request makes the
 * router-provided ScanService open the scanner, whose result goes to the caller's callback. The
 * default callback, handleScanResult, sorts the text in a fixed order: numeric code, login-style
 * URL, configured prefixes, then client codes. The first two are verified over the network, and
 * the returned details are shown in a dialog. Everything lives in the companion object, so no
 * instance state is shared.
 */
package app.util2

import android.app.Activity
import android.content.DialogInterface
import android.content.DialogInterface.OnShowListener
import android.text.TextUtils
import android.view.Gravity
import api.ApiService
import app.config.AppFeatureConfig
import app.login.UserManager
import app.util.ToastUtils2
import scanning.ScanUrlConfig
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.service.ScanService
import com.dravator.basic.core.R
import com.dravator.basic.core.base.BaseActivityKt
import com.dravator.basic.core.base.BaseFragment3
import com.dravator.basic.core.base.requestCameraPermission
import com.dravator.basic.dao.model.params.user.VerifyAnHuiParams
import com.dravator.basic.dao.model.params.user.VerifyQrCodeParams
import com.dravator.basic.dao.model.response.user.VerifyAnHuiCodeData
import com.dravator.basic.dao.model.response.user.VerifyAnHuiCodeResponse
import com.dravator.basic.dao.model.response.user.VerifyCodeResponse
import com.dravator.client.ClientUtils
import com.dravator.client.ui.fragment.AbsBaseFragmentKt
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import app.alert.AlertDialogBuilder
import app.util2.RouteNavigator.checkLoginAndPhone
import app.util2.RouteNavigator.openUrlByClient
import app.util2.RouteNavigator.requireLogin
import java.util.regex.Pattern

/**
 * 二维码扫描处理器。
 */
class ScanHandler {
    companion object ScanActions {

        fun scanFromActivity(activity: BaseActivityKt) {
            // Routes the scanned text straight into handleScanResult, with this activity as the
            // host for dialogs and navigation.
            scanForResult(activity) { result -> handleActivityResult(activity, result) }
        }

        fun scanFromFragment(fragment: BaseFragment3) {
            scanForResultFromFragment(fragment) { result -> handleFragmentResult(fragment, result) }
        }

        /**
         * 在 Activity 中执行扫码。
         */
        fun scanForResult(activity: BaseActivityKt, callback: (String) -> Unit) {
            scanWithPermission(activity, callback)
        }

        /**
         * 在 BaseFragment3 中执行扫码。
         */
        fun scanForResultFromFragment(fragment: BaseFragment3, callback: (String) -> Unit) {
            // requireActivity throws if the fragment is not attached, so this must be called while
            // it is attached; unlike scanFromFragment, the caller supplies its own result
            // handling.
            scanWithPermission(fragment.requireActivity(), callback)
        }

        /**
         * 在 AbsBaseFragmentKt 中执行扫码。
         */
        fun scanForResultFromAbsFragment(fragment: AbsBaseFragmentKt, callback: (String) -> Unit) {
            scanWithPermission(fragment.requireActivity(), callback)
        }

        /**
         * 申请相机权限，获得权限后打开扫码页。
         */
        fun scanWithPermission(activity: Activity, callback: (String) -> Unit) {
            // The scan starts only from the permission result callback; requestScanPermission
            // drops the request silently when permission is denied, so the callback never runs in
            // that case.
            requestCameraPermission(activity) { hasPermission -> requestScanPermission(activity, callback, hasPermission) }
        }

        /**
         * 扫码完成后处理 Activity 中的结果。
         */
        private fun handleActivityResult(activity: BaseActivityKt, result: String) {
            handleScanResult(activity, result)
        }

        /**
         * 扫码完成后处理 Fragment 中的结果。
         */
        private fun handleFragmentResult(fragment: BaseFragment3, result: String) {
            // The cast throws ClassCastException if the fragment is hosted by an activity that is
            // not a BaseActivityKt.
            val activity: BaseActivityKt=fragment.requireActivity() as BaseActivityKt
            handleScanResult(activity, result)
        }

        private fun requestScanPermission(activity: Activity, callback: (String) -> Unit, hasPermission: Boolean) {
            if (hasPermission) {
                // The scanner implementation is looked up through ARouter by its ScanService
                // interface, and the callback receives whatever text it returns.
                ARouter.getInstance().navigation(ScanService::class.java).startScan(activity, callback)
            }
        }

        /**
         * The checks are ordered and the first match wins: a 22-character string of 92 followed by
         * twenty digits goes to verifyQrCode even if a later rule would also match, and only text
         * that fails the first three tests reaches the client handling.
         */
        fun handleScanResult(activity: BaseActivityKt, result: String?) {
            // Null or empty text is ignored, so an aborted scan has no effect.
            if (result == null || result.isEmpty()) return

            // 纯数字码（92开头）
            if (isNumericCode(result)) {
                verifyQrCode(activity, result)
            }
            // 安徽码
            else if (isScanLoginUrl(result)) {
                verifyAnHuiCode(activity, result)
            }
            // 配置前缀的码，需登录后处理
            else if (result.contains(ScanUrlConfig.getPrefixOne()) || result.contains(ScanUrlConfig.getPrefixTwo())) {
                if (UserManager.getInstance().isLoggedIn) {
                    // Logged-in users go straight to the payment authorization check with their
                    // stored user ID and the raw scanned text.
                    ECardRepository.checkPayAuth(activity, 1, UserManager.getInstance().getUserInfo().m2oId, result)
                } else {
                    // The same check is deferred into a block given to requireLogin; the user info
                    // is read inside the block, so it reflects the account when the block runs,
                    // not at scan time.
                    requireLogin(activity) {
                        ECardRepository.checkPayAuth(activity, 1, UserManager.getInstance().getUserInfo().m2oId, result)
                    }
                }
            }
            // 其他：O2O 客户端码等
            else {
                // ClientUtils turns the text into a client URL; an empty result means it is not a
                // client code, and the raw text is then opened as it is.
                val url = ClientUtils.handleO2OClientScanResult(result)
                if (TextUtils.isEmpty(url)) {
                    openUrlByClient(activity, result)
                } else if (ClientUtils.isClientExchangeUrl(url)) {
                    // Each exchange branch runs only when checkLoginAndPhone returns true, and it
                    // reads the phone number only after that check.
                    if (checkLoginAndPhone()) {
                        ClientUtils.exchangeLottery(activity, url, UserManager.getInstance().getUserInfo().phone)
                    }
                } else if (ClientUtils.isIntegralExchangeUrl(url)) {
                    if (checkLoginAndPhone()) {
                        ClientUtils.exchangeIntegralGoods(activity, url, UserManager.getInstance().getUserInfo().phone, "", "")
                    }
                } else if (ClientUtils.isEntryExchangeUrl(url)) {
                    if (checkLoginAndPhone()) {
                        ClientUtils.exchangeEntry(activity, url, UserManager.getInstance().getUserInfo().phone, "", "")
                    }
                } else {
                    // Unless the feature config says to skip them, the full-screen flags are
                    // appended with the right separator: a/b becomes
                    // a/b?hideTopView=1&isFullScreen=1, while a/b?x=1 becomes
                    // a/b?x=1&hideTopView=1&isFullScreen=1.
                    val newUrl = if (AppFeatureConfig.shouldSkipFullScreenParams()) url else
                        url + (if (url.contains("?")) "&" else "?") + "hideTopView=1&isFullScreen=1"
                    openUrlByClient(activity, newUrl)
                }
            }
        }

        /**
         * 安徽码 URL 判断
         */
        fun isScanLoginUrl(result: String): Boolean {
            // Both conditions must hold: an http URL, or an https URL missing this exact query
            // fragment, falls through to the later checks.
            return result.startsWith("https")
                    && result.contains("isScan=A10&id=afm:qrcode")
        }

        /**
         * 纯数字码判断（92开头，共22位）
         */
        fun isNumericCode(result: String): Boolean {
            // matches() requires the whole string to fit, so a leading or trailing space, a
            // letter, or 21 or 23 digits all fail.
            return Pattern.compile("^92\\d{20}$").matcher(result).matches()
        }

        /**
         * 安徽码校验
         */
        fun verifyAnHuiCode(activity: BaseActivityKt, result: String) {
            // The request carries a fixed type and the scanned URL; the network call runs on the
            // IO scheduler, and its result is delivered to the observer on the main thread, where
            // it can show UI.
            val data = VerifyAnHuiParams().apply {
                type = "02"
                requestInfo = result
            }

            val apiService: ApiService = RetrofitManager.getInstance().create(ApiService::class.java)
            apiService.verifyAnHuiCode(data.getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AnHuiVerifyObserver(activity))
        }

        /**
         * 纯数字验证
         */
        fun verifyQrCode(activity: BaseActivityKt, result: String) {

            // Uses the same pipeline as verifyAnHuiCode, but with a fixed scene code and the
            // numeric code, sent through getMap and handled by VerifyCodeObserver.
            val data = VerifyQrCodeParams().apply {
                sceneCode = "34000001"
                qrCode = result
            }

            val apiService: ApiService = RetrofitManager.getInstance().create(ApiService::class.java)
            apiService.verifyQrCode(data.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(VerifyCodeObserver(activity))
        }

        /**
         * On success it shows the returned name, card number, phone and address in a dialog;
         * otherwise it shows the server message as a toast. It holds the activity until the
         * request ends.
         */
        class AnHuiVerifyObserver(private val activity: BaseActivityKt) :
            Observer<VerifyAnHuiCodeResponse> {
            override fun onNext(value: VerifyAnHuiCodeResponse) {
                if (value.isSuccess) {
                    val info: VerifyAnHuiCodeData = value.getData()
                    // Declared before assignment so the show listener can refer to the built
                    // dialog; the listener runs only on show, after the assignment below.
                    var commonDialog: AlertDialogBuilder? = null
                    commonDialog = AlertDialogBuilder.AlertDialogBuilderImpl(activity)
                        .setCancelable(true)
                        .setWidth(300f)
                        .setPositiveText("确定")
                        .setPositiveTextSize(16)
                        .setPositiveTextColor(R.color.black)
                        .setTitle("信息")
                        .setTitleColor(R.color.black)
                        .setTitleSize(16)
                        .setTitlePadding(50, 50, 50, 20)
                        .setMessage(
                            ("姓名：" + info.userName
                                    + "\n卡号：" + info.userCardNo
                                    + "\n电话：" + info.userPhone
                                    + "\n地址：" + info.userPlace)
                        )
                        .setMessageSize(16)
                        .setMessageColor(R.color.theme_first_text_color)
                        .setMessagePadding(50, 0, 50, 60)
                        .setOnShowListener(
                            OnShowListener { dd ->
                                styleMessageView(commonDialog, dd)
                            })
                        .build()
                    commonDialog.show()
                }else{
                    ToastUtils2.showMessage(value.msg)
                }
            }

            override fun onComplete() {}

            override fun onError(e: Throwable) {
                // A failed request only prints the stack trace; the user sees no toast or dialog.
                e.printStackTrace()
            }

            override fun onSubscribe(d: Disposable) {}
        }

        /**
         * 数字码校验结果，成功时弹窗展示信息
         */
        class VerifyCodeObserver(private val activity: BaseActivityKt) :
            Observer<VerifyCodeResponse> {
            /**
             * On success it shows the name and ID number from the response in the same dialog
             * layout as the other observer; otherwise it toasts the server message.
             */
            override fun onNext(value: VerifyCodeResponse) {
                    if (value.isSuccess) {
                        var commonDialog: AlertDialogBuilder? = null
                        commonDialog = AlertDialogBuilder.AlertDialogBuilderImpl(activity)
                            .setCancelable(true)
                            .setWidth(300f)
                            .setPositiveText("确定")
                            .setPositiveTextSize(16)
                            .setPositiveTextColor(R.color.black)
                            .setTitle("信息")
                            .setTitleColor(R.color.black)
                            .setTitleSize(16)
                            .setTitlePadding(50, 50, 50, 20)
                            .setMessage("姓名：" + value.aac003 + "\n身份证：" + value.aac002)
                            .setMessageSize(16)
                            .setMessageColor(R.color.theme_first_text_color)
                            .setMessagePadding(50, 0, 50, 60)
                            .setOnShowListener(
                                OnShowListener { dd ->
                                    styleMessageView(commonDialog, dd)
                                })
                            .build()
                        commonDialog!!.show()
                    }else{
                        ToastUtils2.showMessage(value.msg)
                    }
            }

            override fun onComplete() {}

            override fun onError(e: Throwable) {
                // As with the other observer, errors are only logged.
                e.printStackTrace()
            }

            override fun onSubscribe(d: Disposable) {}
        }

        /**
         * Runs when a dialog appears: it left-aligns the message text and sets 1.4 line spacing. A
         * null builder or message view leaves the dialog unchanged, and the dialog interface is
         * not used.
         */
        private fun styleMessageView(commonDialog: AlertDialogBuilder?, dd: DialogInterface?) {
            if (commonDialog != null) {
                val tv = commonDialog.messageView
                if (tv != null) {
                    tv.gravity = Gravity.START
                    tv.setLineSpacing(0f, 1.4f)
                }
            }
        }
    }
}
