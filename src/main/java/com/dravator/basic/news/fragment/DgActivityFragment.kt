/*
 * Shows a news channel with the "dgactivity" alias under an added header that holds a sign-in
 * entry. On refresh it requests two child channel lists. To sign in, it fetches a cloud token if
 * the user has none and then asks the presenter for the sign-in activity. handleSignInActivity
 * caches the detail, the rule and the built URL, then shows a dialog for requests sent from
 * onResume or opens the URL for header taps. shownSignInIds keeps the dialog from reappearing for
 * the same phone, and logging out clears the cached sign-in state.
 */
package com.dravator.basic.news.fragment

import app.news.adapter.NewsFlagAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import news.NewsFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dravator.basic.dao.model.events.LoginSuccessEvent
import com.dravator.basic.dao.model.params.main.ChannelListParams
import com.dravator.basic.dao.model.params.user.O2OBaseParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.user.ActivityDetail
import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean
import com.dravator.basic.dao.model.response.user.SignInActivityResponse
import com.dravator.basic.dao.model.response.user.UserInfoBean
import com.dravator.basic.news.R
import com.dravator.xinhuasdk.utils.HToast
import app.util.ImageLoader
import app.config.SignInActivityHelper
import dialog.SignInDialog
import app.util2.RouteNavigator
import app.util2.StatusBarUtils
import app.login.UserManager
import app.duiba.DuibaNavigator
import org.jetbrains.anko.sdk27.coroutines.onClick
import com.chad.library.adapter.base.BaseQuickAdapter
import app.util.ClickUtils

/**
 * 东莞活动
 */
@Route(path = "/news/fragment/DgActivityFragment")
class DgActivityFragment : NewsFragment() {
    /**
     * This holds the value from SignInActivityHelper.buildUrl. Once it is set and the user is
     * logged in, a header tap opens it directly without a new request.
     */
    private var signInId: String? = null
    private var activityDetail: ActivityDetail? = null//签到信息
    private var signInRule: ActivitySignInRuleBean? = null//签到规则
    /**
     * This stays 0. onResume sends requests with it, so their responses take the dialog branch,
     * while header taps use fixedRequestCode 1 and open the page.
     */
    private var requestCode = 0
    private var signInDialog: SignInDialog? = null//签到弹窗
    private val fixedRequestCode = 1//点击顶部的请求code
    /**
     * The list lives as long as this fragment and only grows. After a phone has seen the dialog,
     * onResume neither shows it nor requests again for that phone.
     */
    private val shownSignInIds = ArrayList<String>()//已显示签到弹框的手机号

    /**
     * 请求签到活动
     * @param requestCode 请求code
     */
    private fun signInActivity(requestCode: Int) {
        // Nothing happens unless checkLoginAndPhone passes. A missing cloud token is fetched first
        // and saved into the user info before the request, so later calls skip the fetch.
        if (RouteNavigator.checkLoginAndPhone()) {
            val userBean: UserInfoBean = UserManager.getInstance().getUserInfo()
            if (userBean.cloudToken.isNullOrEmpty()) {
                val deviceParams = O2OBaseParams()
                deviceParams.application = "cloud"
                DuibaNavigator.getCloudToken(deviceParams) {
                    userBean.cloudToken = it.getToken()
                    UserManager.getInstance().saveUserInfo(userBean)
                    presenter.getSignInActivity(requestCode, it.getToken(), "homePage")
                }
            } else {
                presenter.getSignInActivity(
                    requestCode,
                    userBean.cloudToken, "homePage"
                )
            }

        }
    }

    /**
     * The header is inserted at index 0 with match_parent width and wrap_content height. The
     * refresh layout gets a BELOW rule for cl_header so the list starts under it.
     */
    private fun initHeader() {
        rootView.addView(
            LayoutInflater.from(context).inflate(R.layout.view_dg_activity_header, null)
                .also { header ->
                    StatusBarUtils.offsetViewDownByStatusBar(context, header)
                    val ivActivity = header.findViewById<ImageView>(R.id.iv_activity)
                    ImageLoader.load(ivActivity, "icon_dong_guan_activity.png")
                    val ivClockIn = header.findViewById<ImageView>(R.id.iv_clock_in)
                    ImageLoader.load(ivClockIn, "icon_dong_guan_clock_in.png")
                    ivClockIn.onClick {
                        // isFastClick drops repeated taps. If no URL is cached yet or the user is
                        // logged out, a request with fixedRequestCode is sent, and its response
                        // opens the page or shows a toast.
                        if (!ClickUtils.isFastClick()) {
                            if (UserManager.getInstance().isLoggedIn && !signInId.isNullOrEmpty()) {
                                RouteNavigator.openWebUrlSimple(
                                    context,
                                    signInId
                                )
                            } else {
                                signInActivity(fixedRequestCode)
                            }
                        }
                    }

                }, 0, RelativeLayout.LayoutParams(-1, -2)
        )
        (refreshLayout as SmartRefreshLayout).let {
            val params = it.layoutParams as RelativeLayout.LayoutParams
            params.addRule(RelativeLayout.BELOW, R.id.cl_header)
        }
    }

    /**
     * 显示签到弹窗
     *
     * @param detail 签到详情
     * @param rule 签到规则
     */
    private fun showSignInDialog(detail: ActivityDetail?, rule: ActivitySignInRuleBean?) {
        // A null detail or rule shows nothing and leaves the phone unrecorded. Any open dialog is
        // dismissed first, so only one instance is shown at a time.
        if (detail != null && rule != null) {
            shownSignInIds.add(UserManager.getInstance().getPhone())//记录手机号，不在这个页面重复显示
            if (signInDialog?.isShowing == true) {
                signInDialog?.dismiss()
            }
            signInDialog = SignInDialog(context, detail, rule)
            signInDialog?.show()
        }
    }

    override fun getRecyclerAdapter(): BaseQuickAdapter<*, *> {
        return NewsFlagAdapter(context)
    }

    override fun handleSignInActivity(
        requestCode: Int,
        signInActivityResponse: SignInActivityResponse?,
        signInRule: ActivitySignInRuleBean?
    ) {
        // A response counts only with a non-empty obj id and a rule. Otherwise the cached state is
        // kept, header-tap requests (code 1) show a toast, and onResume requests fail silently.
        if (signInActivityResponse != null && signInActivityResponse.obj?.id?.isNotEmpty() == true && signInRule != null) {
            this.signInRule = signInRule
            this.activityDetail = signInActivityResponse.obj

            // isOpen is passed to buildUrl as 1 or 0. For example, a tap (code 1, which is not 0)
            // opens the URL whatever isOpen is, while a resume request (code 0) shows the dialog
            // only if isOpen is true.
            val isOpen = activityDetail?.currentSign == SignInActivityHelper.TYPE_DEFAULT //是否开启点击
            activityDetail?.let {
                signInId = SignInActivityHelper.buildUrl(if (isOpen) 1 else 0, it.id)
                if (requestCode == this.requestCode) {//列表页请求成功，弹窗
                    if (isOpen) {
                        showSignInDialog(activityDetail, signInRule)
                    }
                } else {//签到页请求成功，跳转链接
                    RouteNavigator.openWebUrlSimple(context, signInId)
                }
            }
        } else {
            if (requestCode == fixedRequestCode) {
                HToast.e("暂无打卡活动")
            }
        }
    }

    override fun initBundle(bundle: Bundle?) {
        super.initBundle(bundle)
        // This replaces the channel set by the base class. Its alias is the first code that
        // requestChildChannelList sends.
        channel = ChannelBean().apply {
            alias = "dgactivity"
        }

    }

    override fun initWidget(bundle: Bundle?) {
        super.initWidget(bundle)
        initHeader()
    }

    override fun getChannelHeaderType(): Int {
        return 20023
    }

    /**
     * On logout the cached data is cleared so the next resume fetches it again. shownSignInIds is
     * kept, so a phone that has already seen the dialog does not see it again.
     */
    override fun onLoginChangedEvent(event: LoginSuccessEvent?) {
        super.onLoginChangedEvent(event)
        if (!UserManager.getInstance().isLoggedIn) {
            signInId = null
            activityDetail = null
            signInRule = null
            if (signInDialog?.isShowing == true) {
                signInDialog?.dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs only for a phone not yet recorded and a user that has a phone and an id.
        // Cached data in the TYPE_DEFAULT state shows the dialog at once. Anything else sends a
        // new request with code 0.
        if (!shownSignInIds.contains(UserManager.getInstance().getPhone()) && UserManager.getInstance().hasPhoneAndId()) {
            if (activityDetail != null && signInRule != null && activityDetail != null && activityDetail?.currentSign == SignInActivityHelper.TYPE_DEFAULT) {
                showSignInDialog(activityDetail, signInRule)
            } else {
                signInActivity(requestCode)
            }
        }
    }

    /**
     * Lists are requested only while refreshing. Both are requested in one call: the channel alias
     * and "dgactivitymedium".
     */
    override fun requestChildChannelList() {
        if (isRefresh) {
            presenter.requestTwoChildChannelList(
                ChannelListParams().apply { code = channel.alias },
                ChannelListParams().apply { code = "dgactivitymedium" }
            )

        }
    }

}
