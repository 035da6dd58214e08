/*
 * Drives a personal-center screen. It binds the views, paints a logged-in or logged-out user
 * header, and fills four grids (common, push, reporter and other functions) from
 * PersonalCenterConfig, app flags and string resource arrays. loadConfigUi rebuilds the grids.
 * updateUserView repaints the header and sends a batch of presenter requests, which it skips when
 * getNewData is true and the last batch is under ten seconds old. Each LoginWrapper.View handle*
 * callback then adds, removes or badges single grid items matched by their text, so those edits
 * rely on the adapters loadConfigUi created. EventBus handlers and onResume re-enter the same
 * path, gated by presenter and lastRefreshTime.
 */
package com.dravator.basic.me.fragment

import adapter.MeItemAdapter
import adapter.MeOtherFunctionAdapter
import android.Manifest
import android.annotation.SuppressLint
import android.content.res.TypedArray
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import app.config.AppFeatureConfig
import app.config.AssetBackgroundLoader
import app.config.ChannelUtil
import app.config.RxLifecycleUtils
import app.login.UserManager
import app.melsano.MelsaNo
import app.util.ClickUtils
import app.util.ClickUtils2
import app.util.ColorParser
import app.util.DisplayUtils
import app.util.ImageLoader
import app.util.PhoneFormatter
import app.util.SpUtils
import app.util.StringUtils2
import app.util.ToastUtils2
import app.util2.AnalyticsManager
import app.util2.PermissionHelper
import app.util2.RouteNavigator
import app.util2.ScanHandler
import app.duiba.DuibaNavigator
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.common.base.BaseResponse3
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.http.bean.AddressInfo
import com.dravator.basic.common.service.CollaborativeService
import com.dravator.basic.core.base.BaseFragment
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.logic.user.O2oTokenLogic
import com.dravator.basic.dao.logic.user.O2oUserInfoLogic
import com.dravator.basic.dao.logic.user.PersonalIntegralLogic
import com.dravator.basic.dao.logic.user.UserInfoLogic
import com.dravator.basic.dao.model.events.LoginSuccessEvent
import com.dravator.basic.dao.model.events.MediaCheckEvent
import com.dravator.basic.dao.model.events.ModifyUserInfoEvent
import com.dravator.basic.dao.model.events.RefreshUserInfoEvent
import com.dravator.basic.dao.model.events.UpdateIntegralEvent
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.dao.model.params.user.O2OBaseParams
import com.dravator.basic.dao.model.params.user.PersonalIntegralParams
import com.dravator.basic.dao.model.params.user.UserInfoParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.config.AppTheme
import com.dravator.basic.dao.model.response.config.FootListBean
import com.dravator.basic.dao.model.response.main.PersonalCenterConfig
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult
import com.dravator.basic.dao.model.response.news.AddIntegralHZResponse
import com.dravator.basic.dao.model.response.subscribe.MeItemBean
import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean
import com.dravator.basic.dao.model.response.user.CanPunchTheClockResponse
import com.dravator.basic.dao.model.response.user.GovSwitchResponse
import com.dravator.basic.dao.model.response.user.LoginResult
import com.dravator.basic.dao.model.response.user.MediaIdListBean
import com.dravator.basic.dao.model.response.user.MyAccountResponse
import com.dravator.basic.dao.model.response.user.NumResponse
import com.dravator.basic.dao.model.response.user.O2OIsAdminData
import com.dravator.basic.dao.model.response.user.O2OIsAdminResponse
import com.dravator.basic.dao.model.response.user.O2OObjResponse
import com.dravator.basic.dao.model.response.user.O2oTokenResponse
import com.dravator.basic.dao.model.response.user.PersonalIntegralResponse
import com.dravator.basic.dao.model.response.user.SignInActivityResponse
import com.dravator.basic.dao.model.response.user.ThirdLoginResult
import com.dravator.basic.dao.model.response.user.UserDeptResult
import com.dravator.basic.dao.model.response.user.UserInfoBean
import com.dravator.basic.dao.presenter.user.LoginPresenter
import com.dravator.basic.dao.wrapper.user.LoginWrapper
import com.dravator.basic.me.R
import com.dravator.basic.me.widget.ActivitySignInView
import com.dravator.module_uar.util.NetworkUtil
import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerDecoration
import java.math.BigDecimal
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import location.LocationHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import app.navigation.NavigationCallback
import org.greenrobot.eventbus.ThreadMode
import popup.MediaSwitchPopup
import popup.PassCheckTipPopup
import razerdp.basepopup.BasePopupWindow
import app.statistic.StatsTracker
import urls.ServerUrls

/**
 * Other screens reach this fragment through ARouter by its route path. It implements
 * LoginWrapper.View, so the presenter made in initPresenter reports every server result back
 * through the handle* overrides below.
 */
@Route(path = "/me/meFragment")
class MeFragment : BaseFragment(), LoginWrapper.View {
    /**
     * ARouter injection fills this from the FROM_ACTIVITY argument. When true, initPresenter shows
     * the back button, and a tap on it finishes the host activity.
     */
    @JvmField
    @Autowired(name = "FROM_ACTIVITY")
    var fromActivity = false

    /**
     * These view fields stay null until bindViews runs. Nearly every method dereferences them with
     * !!, so none of those methods may run before initWidget has bound the layout.
     */
    @JvmField var backView: ImageView? = null
    @JvmField var userLogoView: ImageView? = null
    @JvmField var usernameView: TextView? = null
    @JvmField var modifyInfoView: ImageView? = null
    @JvmField var collectView: TextView? = null
    @JvmField var commentView: TextView? = null
    @JvmField var subscribeView: TextView? = null
    @JvmField var settingsView: ImageView? = null
    @JvmField var integralView: TextView? = null
    @JvmField var newIntegralView: TextView? = null
    @JvmField var beansView: TextView? = null
    @JvmField var integralUnitView: TextView? = null
    @JvmField var integralLevelView: TextView? = null
    @JvmField var integralBgView: ImageView? = null
    @JvmField var headerBgView: ImageView? = null
    @JvmField var straitCircleView: TextView? = null

    @JvmField var passCheckView: TextView? = null

    @JvmField var verifyStateView: TextView? = null

    @JvmField var scoreLayout: LinearLayout? = null
    @JvmField var newScoreLayout: RelativeLayout? = null
    @JvmField var commonRecycler: RecyclerView? = null
    @JvmField var changeMediaIdView: ImageView? = null
    @JvmField var headBgView: ImageView? = null
    @JvmField var integralPromptView: TextView? = null
    @JvmField var scoreDetailView: TextView? = null
    @JvmField var newScoreDetailView: TextView? = null
    @JvmField var newBeansDetailView: TextView? = null
    @JvmField var coinCountView: TextView? = null
    @JvmField var userLogoWarningView: ImageView? = null
    @JvmField var pushRecycler: RecyclerView? = null
    @JvmField var otherFunctionRecycler: RecyclerView? = null

    @JvmField var commonFunctionGroup: Group? = null
    @JvmField var myPushGroup: Group? = null

    @JvmField var reporterFunGroup: Group? = null
    @JvmField var reporterFunRecycler: RecyclerView? = null

    @JvmField var reporterEntryGroup: Group? = null
    @JvmField var reporterEntryRecycler: RecyclerView? = null
    /**
     * Created lazily by initPresenter and by several request methods, and set to null in
     * onDestroy. Every server reply arrives through this presenter.
     */
    @JvmField var presenter: LoginWrapper.Presenter? = null
    /**
     * Rebuilt on each logged-in pass of updateUserView and cleared on logout. The media-switch
     * button does nothing while this is null.
     */
    @JvmField var popupWindow: MediaSwitchPopup? = null
    /**
     * Zero means no O2o admin community is known yet. In that state initPushFunctions holds back
     * the upload-material item and sets needsO2oAdminCheck, and handleIsO2OAdmin later fills in
     * the id. A logout resets it to zero.
     */
    @JvmField var communityId: Long = 0
    /**
     * Set only when handlePoliticalAffairsOfficeSwitch adds its grid item. It is cleared when that
     * item is removed or on logout, and it is passed as KEY_ID when the item is tapped.
     */
    @JvmField var politicsUserId: String? = null
    /**
     * While true, loadAccountData and handleO2oToken also ask the presenter whether the user is an
     * O2o admin.
     */
    @JvmField var needsO2oAdminCheck = false
    /**
     * initCommonFunctions sets this flag and cloudEditEnabled instead of adding their items.
     * requestVerifyPhone and loadCloudEdit read the flags to decide whether to query the server,
     * and the server reply is what adds the item.
     */
    @JvmField var cancelRecordsEnabled = false
    @JvmField var cloudEditEnabled = false
    @JvmField var scanView: ImageView? = null
    @JvmField var signInView: ActivitySignInView? = null
    /**
     * Millisecond timestamp of the last request batch sent by updateUserView. A value of zero lets
     * the next throttled batch run.
     */
    @JvmField var lastRefreshTime: Long = 0
    /**
     * beginTime and endTime are copied from the latest punch-the-clock response.
     */
    @JvmField var beginTime: String? = null
    @JvmField var endTime: String? = null
    @JvmField var userLogoInReviewView: ImageView? = null
    @JvmField var userNameInReviewView: TextView? = null
    @JvmField var msbView: ImageView? = null
    @JvmField var otherFunctionAdapter: MeOtherFunctionAdapter? = null
    /**
     * Subscription of the hourly location timer. startHourlyTimer disposes and replaces it each
     * time it runs.
     */
    @JvmField var timerDisposable: io.reactivex.rxjava3.disposables.Disposable? = null
    /**
     * Looks up each view by id and sends the clicks of the listed views to onClick. The
     * read-history row is kept only as a local because no other code uses it. This must run before
     * any method that touches the view fields.
     */
    private fun bindViews(view: View) {
        userLogoView = view.findViewById(R.id.iv_user_logo)
        usernameView = view.findViewById(R.id.tv_username)
        modifyInfoView = view.findViewById(R.id.iv_modify_info)
        collectView = view.findViewById(R.id.barrier_ll_collect)
        commentView = view.findViewById(R.id.ll_comment)
        subscribeView = view.findViewById(R.id.ll_subscribe)
        settingsView = view.findViewById(R.id.system_settings)
        backView = view.findViewById(R.id.iv_back)
        integralView = view.findViewById(R.id.tv_use_integral)
        newIntegralView = view.findViewById(R.id.tv_new_use_integral)
        beansView = view.findViewById(R.id.tv_new_use_beans)
        integralUnitView = view.findViewById(R.id.tv_me_integral_unit)
        integralLevelView = view.findViewById(R.id.tv_use_integral_level)
        integralBgView = view.findViewById(R.id.iv_integral_bac)
        headerBgView = view.findViewById(R.id.barrier_iv_header_bg_fjzx)
        straitCircleView = view.findViewById(R.id.tv_my_strait_circle)
        passCheckView = view.findViewById(R.id.tv_pass_check)
        verifyStateView = view.findViewById(R.id.tvMyVerifyState)
        scoreLayout = view.findViewById(R.id.barrier_ll_score)
        newScoreLayout = view.findViewById(R.id.barrier_new_rl_score)
        commonRecycler = view.findViewById(R.id.group_me_recycle_common)
        changeMediaIdView = view.findViewById(R.id.iv_change_media_id)
        headBgView = view.findViewById(R.id.v_head_bg)
        integralPromptView = view.findViewById(R.id.tv_me_integral_prompt)
        scoreDetailView = view.findViewById(R.id.tv_score_detail)
        newScoreDetailView = view.findViewById(R.id.tv_new_score_detail)
        newBeansDetailView = view.findViewById(R.id.tv_new_beans_detail)
        coinCountView = view.findViewById(R.id.tv_coin_count)
        userLogoWarningView = view.findViewById(R.id.iv_user_logo_warning)
        pushRecycler = view.findViewById(R.id.group_me_recycle_push)
        otherFunctionRecycler = view.findViewById(R.id.me_recycle_other_function)

        commonFunctionGroup = view.findViewById(R.id.group_common_function)
        myPushGroup = view.findViewById(R.id.group_my_push)

        reporterFunGroup = view.findViewById(R.id.groupReporterFun)
        reporterFunRecycler = view.findViewById(R.id.group_recyclerViewReporterFun)

        reporterEntryGroup = view.findViewById(R.id.groupReporterEntry)
        reporterEntryRecycler = view.findViewById(R.id.group_recyclerViewReporterEntry)

        scanView = view.findViewById(R.id.iv_scan)
        signInView = view.findViewById(R.id.v_activity_sign_in)
        userLogoInReviewView = view.findViewById(R.id.iv_user_logo_in_review)
        userNameInReviewView = view.findViewById(R.id.tv_user_name_in_review)
        msbView = view.findViewById(R.id.iv_msb)
        val readHistoryView: View = view.findViewById(R.id.rl_read_history)
        userLogoView!!.setOnClickListener { v -> onClick(v) }
        collectView!!.setOnClickListener { v -> onClick(v) }
        commentView!!.setOnClickListener { v -> onClick(v) }
        subscribeView!!.setOnClickListener { v -> onClick(v) }
        settingsView!!.setOnClickListener { v -> onClick(v) }
        modifyInfoView!!.setOnClickListener { v -> onClick(v) }
        backView!!.setOnClickListener { v -> onClick(v) }
        changeMediaIdView!!.setOnClickListener { v -> onClick(v) }
        scoreDetailView!!.setOnClickListener { v -> onClick(v) }
        readHistoryView.setOnClickListener { v -> onClick(v) }
        usernameView!!.setOnClickListener { v -> onClick(v) }
        newScoreDetailView!!.setOnClickListener { v -> onClick(v) }
        newBeansDetailView!!.setOnClickListener { v -> onClick(v) }
        straitCircleView!!.setOnClickListener { v -> onClick(v) }
        passCheckView!!.setOnClickListener { v -> onClick(v) }
        scanView!!.setOnClickListener { v -> onClick(v) }
        msbView!!.setOnClickListener { v -> onClick(v) }
    }

    /**
     * Runs ARouter injection, which sets fromActivity from the arguments, then creates the
     * presenter if none exists, then uses fromActivity for the back button. backView must already
     * be bound at this point. Site info is fetched only while no privacy statement URL is cached,
     * and a null result is ignored.
     */
    private fun initPresenter() {
        ARouter.getInstance().inject(this)
        if (presenter == null) {
            presenter = LoginPresenter(context, this)
        }
        if (fromActivity) {
            backView!!.visibility = View.VISIBLE
        } else {
            backView!!.visibility = View.GONE
        }
        if (TextUtils.isEmpty(AppThemeInstance.getInstance().getPrivacyStatementUrl())) {
            AppConfig.loadSiteInfo(hostContext) { result: RequestSiteInfoResult? ->
                if (result != null) {
                    handleSiteInfoResult(result)
                }
            }
        }
    }

    override fun setPresenter(presenter: LoginWrapper.Presenter) {
        this.presenter = presenter
    }

    /**
     * Dispatches header clicks by view id. The modify-info button is handled before the fast-click
     * guard, so repeated taps on it are not filtered. Every other id returns early when ClickUtils
     * reports a fast click.
     */
    @SuppressLint("InvalidRUsage")
    private fun onClick(view: View) {
        val id = view.id
        if (id == R.id.iv_modify_info) {
            RouteNavigator.openMediaDetailWithType(
                UserManager.getInstance().getMediaId(),
                "1"
            )
            return
        }
        if (ClickUtils.isFastClick()) {
            return
        }
        when (id) {
            // Acts only for logged-out users; a logged-in user tapping the name does nothing.
            R.id.tv_username -> {
                if (!UserManager.getInstance().isLoggedIn()) {
                    RouteNavigator.openLogin(hostActivity)
                }
            }
            R.id.iv_user_logo -> {
                if (UserManager.getInstance().isLoggedIn()) {
                    RouteNavigator.openRoute("/me/ModifyInfoActivity")
                } else {
                    RouteNavigator.openLogin(hostActivity)
                }
            }
            R.id.barrier_ll_collect -> {
                RouteNavigator.openRoute("/me/MyCollectActivity")
            }
            // The comment list reuses the collect screen with isComment set to true. A false
            // result from checkLoginAndPhone stops here.
            R.id.ll_comment -> {
                if (!RouteNavigator.checkLoginAndPhone()) {
                    return
                }
                val bundle = Bundle()
                bundle.putBoolean("isComment", true)
                RouteNavigator.openRouteWithBundle("/me/MyCollectActivity", bundle)
            }
            // The strait-circle flag chooses which follow list opens.
            R.id.ll_subscribe -> {
                if (!RouteNavigator.checkLoginAndPhone()) {
                    return
                }
                if (AppConfig.isStraitCircleEnabled()) {
                    ARouter.getInstance().build("/topics/MyAttentionActivity").navigation()
                } else {
                    ARouter.getInstance().build("/subscribe/mediaFollowActivity").navigation()
                }
            }
            R.id.system_settings -> {
                RouteNavigator.openRoute("/me/activity/SettingActivity")
            }
            R.id.iv_back -> {
                hostActivity!!.finish()
            }
            // Ignored while popupWindow is null, which means logged out. Also ignored while the
            // button is hidden, which updateUserView does when the user's media list has exactly
            // one entry.
            R.id.iv_change_media_id -> {
                val popup = popupWindow ?: return
                if (changeMediaIdView!!.visibility == View.VISIBLE) {
                    popup.showAsDropDown(changeMediaIdView)
                }
            }
            R.id.tv_score_detail, R.id.tv_new_score_detail -> {
                RouteNavigator.openIntegralDetail(hostContext)
            }
            R.id.rl_read_history -> {
                RouteNavigator.openRoute("/me/HistoryActivity")
            }
            // The amount is read back from the displayed text with the currency sign removed. For
            // example, ￥12.5 is sent as 12.5.
            R.id.tv_new_beans_detail -> {
                val bundleBeans = Bundle()
                bundleBeans.putString(
                    "KEY_BEAN",
                    beansView!!.text.toString().replace("￥", "")
                )
                RouteNavigator.openRouteWithBundle("/me/activity/BeansDetailActivity", bundleBeans)
            }
            R.id.tv_my_strait_circle -> { //我的同心圈
                val bundle = Bundle()
                bundle.putString("KEY_USER_ID", UserManager.getInstance().getUserId())
                RouteNavigator.openRouteWithBundle("/topics/UserPageActivity", bundle)
            }
            // Builds a tip popup below the pass-check label with a mask colour of 0.
            R.id.tv_pass_check -> {
                val passPopup = PassCheckTipPopup(
                    requireContext()
                )
                passPopup.setMaskColor(0)
                val vs = IntArray(2)
                passCheckView!!.getLocationOnScreen(vs)
                // Offsets the popup arrow to the right edge of the anchor minus 20 (converted by
                // SizeUtils.dp2px). For example, an anchor at x=100 that is 200 px wide with 20 converting
                // to 60 px gives 240.
                val xx = vs[0] + passCheckView!!.getWidth() - SizeUtils.dp2px(20f)
                passPopup.setArrowOffset(xx)
                passPopup.setAnchorGravity(
                    BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR,
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                )
                passPopup.setTipText(getString(R.string.me_fragment_pass_check_desc))
                passPopup.showAtAnchor(passCheckView!!)
            }
            // The scan result is handled only when the host activity is a BaseActivityKt;
            // otherwise it is dropped.
            R.id.iv_scan -> {
                ScanHandler.scanWithPermission(requireActivity()) { result ->
                    (activity as? com.dravator.basic.core.base.BaseActivityKt)?.let { ScanHandler.handleScanResult(it, result) }
                }
            }
            // Opens a web page with the current user id appended as the userId query value.
            R.id.iv_msb -> {
                RouteNavigator.openWebUrlSimple(
                    hostContext,
                    "MediaConvergenceXinhua-MSB#/pages/msb-system/index?hideTopView=1&userId=" + UserManager.getInstance().getUserId()
                )
            }
            else -> {}
        }
    }

    /**
     * Runs initPresenter after the base setup; initPresenter needs the views to be bound already.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        initPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_me
    }

    /**
     * The order matters. bindViews fills the fields that applyTheme and loadConfigUi dereference.
     * loadConfigUi then creates the grid adapters that later server callbacks edit.
     */
    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        bindViews(rootView)
        applyTheme()
        loadConfigUi()
    }

    /**
     * In leader or review-status apps, a user whose avatar or name has status 1 gets
     * updateUserView(false), which skips the ten-second throttle. For example, headimgStatus 1 and
     * usernameStatus 0 make the condition false, so the request batch runs on every resume. A
     * missing user, or one with neither status at 1, takes the throttled reloadUserInfo.
     */
    override fun onResume() {
        super.onResume()
        if (AppConfig.isLeaderEnabled() || AppConfig.isReviewStatusApp()) {
            val userInfoBean = UserManager.getInstance().getUserInfo()
            if (null == userInfoBean || (userInfoBean.getHeadimgStatus() != 1 && userInfoBean.getUsernameStatus() != 1)) {
                reloadUserInfo()
            } else {
                updateUserView(false)
            }
        } else {
            reloadUserInfo()
        }
    }

    override fun onResumeLoaded() {
        super.onResumeLoaded()
        StatsTracker.getInstance().onPageShown()
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Throttled refresh. updateUserView(true) repaints the header but returns before the request
     * batch when the last batch was sent less than ten seconds ago.
     */
    fun reloadUserInfo() {
        updateUserView(true)
    }

    /**
     * Builds the common-function grid from two parallel resource arrays, pairing text i with icon
     * i, so both arrays must keep the same order and length. Each known text has a rule that may
     * skip it, and texts with no rule are always added. This method only ever makes the group
     * visible and never hides it.
     */
    fun initCommonFunctions(personalCenterConfig: PersonalCenterConfig) {
        // Called first, but its result arrives later on the main thread and is appended to
        // commonRecycler's adapter, which is assigned further down in this method.
        loadChannelItem()
        val typedArray: TypedArray =
            resources.obtainTypedArray(R.array.me_common_function_array_icon_item)
        val textItem: Array<String> = resources.getStringArray(R.array.me_common_function_array_text_item)
        val itemBeanList = ArrayList<MeItemBean>()
        // When the market-channel flag is on, the integral mall, account and cloud-share items are
        // left out below.
        val isOpenMarketChannel: Boolean = AppThemeInstance.getInstance().isOpenMarketChannel(hostActivity)
        for (i in textItem.indices) {
            if (textItem[i] == resources.getString(R.string.me_appointment) && personalCenterConfig.getLiveSubscribeOld() == 0) {
                continue
            }
            if (textItem[i] == resources.getString(R.string.me_live_appointment) && personalCenterConfig.getLiveSubscribeNewLive() == 0) {
                continue
            }
            if (textItem[i] == getString(R.string.me_integral_mall)) {
                if (isOpenMarketChannel || personalCenterConfig.getPointReward() == 0 || TextUtils.isEmpty(
                        ""
                    )
                ) {
                    continue
                }
            }
            if (textItem[i] == resources.getString(R.string.me_account)) {
                if (isOpenMarketChannel || personalCenterConfig.getAccount() == 0 || AppThemeInstance.getInstance()
                        .getPayAbility() == 0
                ) {
                    continue
                }
            }
            if (textItem[i] == getString(R.string.me_exam)) {
                if (TextUtils.isEmpty("") || personalCenterConfig.getToAnswer() == 0) {
                    continue
                }
            }
            if (textItem[i] == getString(R.string.my_prize)) {
                if (personalCenterConfig.getMyPrize() == 0) {
                    continue
                }
            }
            if (textItem[i] == getString(R.string.my_sweepstakes)) {
                if (personalCenterConfig.getLotteryActivity() == 0) {
                    continue
                }
            }
            if (textItem[i] == getString(R.string.me_entry)) {
                if (personalCenterConfig.getApply() == 0) {
                    continue
                }
            }
            if (textItem[i] == getString(R.string.me_string_burst)) {
                if (personalCenterConfig.getBurst() == 0) {
                    continue
                }
            }
            if (textItem[i] == getString(R.string.me_pri_msg)) {
                if (personalCenterConfig.getLetter() == 0) {
                    continue
                }
            }
            if (textItem[i] == getString(R.string.user_auth)) {
                if (personalCenterConfig.getApplyApproval() == 0) {
                    continue
                }
            }
            if (textItem[i] == getString(R.string.cloud_share)) {
                if (isOpenMarketChannel || personalCenterConfig.getYunShare() == 0 || TextUtils.isEmpty(
                        AppFeatureConfig.getCloudShareUrl()
                    )
                ) {
                    continue
                }
            }
            if (textItem[i] == getString(R.string.me_book_repository)) {
                continue
            }
            if (textItem[i] == getString(R.string.me_published_circles)) {
                if (!AppConfig.isStraitCircleEnabled() || personalCenterConfig.getPublishedCircles() == 0) {
                    continue
                }
            }
            if (textItem[i] == getString(R.string.me_realname_auth)) {
                if (personalCenterConfig.getRealNameAuthentication() == 0) {
                    continue
                }
            }
            if (textItem[i] == getString(R.string.me_business_verify)) {
                if (!AppConfig.isMerchantApp()) {
                    continue
                }
            }
            if (textItem[i] == getString(R.string.me_wallet)) {
                if (!AppConfig.isMerchantApp()) {
                    continue
                }
            }
            if (textItem[i] == getString(R.string.me_integral_rank)) {
                if (personalCenterConfig.getIntegralRank() == 0) {
                    continue
                }
            }
            // The cancel-records entry is never added here. A value of 1 only turns on
            // cancelRecordsEnabled, after which requestVerifyPhone asks the server and
            // handleFindByVerifyPhone adds or removes the item.
            if (textItem[i] == getString(R.string.me_cancel_records)) {
                if (personalCenterConfig.getVerificationRecord() == 1) {
                    cancelRecordsEnabled = true
                }
                continue
            }
            if (textItem[i] == getString(R.string.me_red_packet)) {
                if (personalCenterConfig.getMyRedPacket() == 0) {
                    continue
                }
            }
            // Same pattern for the new cloud editor. The flag lets loadCloudEdit request data, and
            // handleCloudEdit adds the item when the user's phone appears in the reply.
            if (textItem[i] == getString(R.string.my_new_cloud_editor)) {
                if (personalCenterConfig.getReditCloud() == 1) {
                    cloudEditEnabled = true
                }
                continue
            }
            if (textItem[i] == getString(R.string.my_scan)) {
                if (!AppConfig.isZnbApp()) {
                    continue
                }
            }
            if (textItem[i] == getString(R.string.my_questionnaire)) {
                if (personalCenterConfig.getQuestionnaire() == 0) {
                    continue
                }
            }
            val meItemBean = MeItemBean()
            meItemBean.setItem_txt(textItem[i])
            meItemBean.setItem_pic(typedArray.getResourceId(i, 0))
            itemBeanList.add(meItemBean)
        }
        if (!itemBeanList.isEmpty()) {
            commonFunctionGroup!!.visibility = View.VISIBLE
        }
        // Three columns in the znb app, four otherwise.
        val manager = GridLayoutManager(
            commonRecycler!!.context, if (AppConfig.isZnbApp()) 3 else 4, RecyclerView.VERTICAL, false
        )
        commonRecycler!!.layoutManager = manager
        val mainChannelAdapter = MeItemAdapter(itemBeanList)
        commonRecycler!!.adapter = mainChannelAdapter
        mainChannelAdapter.setOnItemClickListener { adapter, view, position ->
            onCommonItemClick(
                adapter,
                view,
                position
            )
        }
        // Pay ability 0 hides the coin count. handleQueryMyAccount applies the same rule when the
        // balance arrives.
        if (AppThemeInstance.getInstance().getPayAbility() == 0) {
            coinCountView!!.visibility = View.GONE
        }
    }

    /**
     * Routes by the item's text, so renaming a string resource changes which branch runs. A
     * channel item with alias znb is opened as a channel and returns before the text checks,
     * behind a second fast-click guard from ClickUtils2.
     */
    fun onCommonItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (ClickUtils.isFastClick()) {
            return
        }
        val itemBean = adapter.getItem(position) as MeItemBean?
        val text = itemBean!!.getItem_txt()
        if ("znb" == itemBean.getChannelBean().getAlias()) {
            if (!ClickUtils2.isFastClick()) {
                RouteNavigator.openChannel(hostContext, itemBean.getChannelBean())
            }
            return
        }
        if (text == resources.getString(R.string.me_entry)) {
            RouteNavigator.openRouteWithLoginCheck("/me/MyEntryActivity")
        } else if (text == resources.getString(R.string.me_appointment)) {
            RouteNavigator.openRouteWithLoginCheck("/me/activity/LiveAppointmentActivity")
        } else if (text == resources.getString(R.string.me_live_appointment)) {
            RouteNavigator.openRouteWithLoginCheck("/me/activity/LiveNewAppointmentActivity")
        } else if (text == resources.getString(R.string.me_string_burst)) {
            RouteNavigator.openRouteWithLoginCheck("/me/burstActivity")
        } else if (text == resources.getString(R.string.me_pri_msg)) {
            RouteNavigator.openRouteWithLoginCheck("/me/LeaveMessageActivity")
        } else if (text == resources.getString(R.string.user_auth)) {
            RouteNavigator.openRouteWithLoginCheck("/mc/activity/RegisterCertificationActivity")
        } else if (text == resources.getString(R.string.me_integral_mall)) {
            RouteNavigator.openWebUrlSimple(hostContext, "https://activity.example/statics/h5-integral-mall/#/home?appId=")
        } else if (text == resources.getString(R.string.me_account)) {
            ToastUtils2.showShort("内容建设中")
        } else if (text == getString(R.string.me_exam)) {
            if (UserManager.getInstance().isLoggedIn()) {
                RouteNavigator.openRoute("/me/activity/ExaminationActivity")
            } else {
                RouteNavigator.openLogin(hostActivity)
            }
        } else if (text == getString(R.string.my_prize)) {
            RouteNavigator.openWebUrlSimple(
                hostContext,
                "https://activity.example/statics/media-cloud-h5/#/pages/lottery/lottery?appid="
                        + "&showOutlinkMenu=0"
                        + "&idx=1"
                        + "&nory=4"
            )
        } else if (text == getString(R.string.my_sweepstakes)) {
            RouteNavigator.openWebUrlSimple(
                hostContext,
                "https://activity.example/statics/media-cloud-h5/#/pages/lottery/lottery?appid="
                        + "&showOutlinkMenu=0"
                        + "&nory=4"
            )
        } else if (text == getString(R.string.me_cancel_records)) {
            RouteNavigator.openWebUrlSimple(
                hostContext,
                "https://activity.example/statics/media-cloud-h5/#/pages/writeRecord/writeRecord?appid="
                        + "&showOutlinkMenu=0"
                        + "&nory=4"
            )
        } else if (text == getString(R.string.me_punch_the_clock)) {
            RouteNavigator.openWebUrlWithType(hostContext, 18, "https://www.portal.example/h5/data-run/index.html#/")
        } else if (text == getString(R.string.cloud_share)) {
            RouteNavigator.openWebUrlSimple(hostContext, AppFeatureConfig.getCloudShareUrl())
        } else if (text == getString(R.string.me_published_circles)) {
            if (UserManager.getInstance().isLoggedIn()) {
                ARouter.getInstance().build("/topics/MyReleaseActivity").navigation()
            } else {
                RouteNavigator.openLogin(hostActivity)
            }
        } else if (text == getString(R.string.me_realname_auth)) {
            RouteNavigator.openRealNameAuth(hostContext)
        } else if (text == getString(R.string.me_business_verify)) {
            // The merchant verify, wallet, integral rank and red packet entries open through the
            // generic /main/url route. Each carries a WebBean and getHtmlTitle set to true.
            ARouter.getInstance().build("/main/url")
                .withParcelable(
                    "web_bean",
                    WebBean(4, "商户核销", ServerUrls.current.getMerchantVerifyUrl() + "?showOutlinkMenu=0")
                )
                .withBoolean("getHtmlTitle", true).navigation()
        } else if (text == getString(R.string.me_wallet)) {
            if (UserManager.getInstance().isLoggedIn()) {
                ARouter.getInstance().build("/main/url")
                    .withParcelable(
                        "web_bean",
                        WebBean(4, "钱包", ServerUrls.current.getWalletUrl() + "?showOutlinkMenu=0")
                    )
                    .withBoolean("getHtmlTitle", true).navigation()
            } else {
                RouteNavigator.openLogin(hostActivity)
            }
        } else if (text == getString(R.string.me_integral_rank)) {
            if (RouteNavigator.checkLoginAndPhone()) {
                ARouter.getInstance().build("/main/url")
                    .withParcelable(
                        "web_bean",
                        WebBean(
                            4, getString(R.string.me_integral_rank),
                            "https://www.portal.example/statics/h5-all-media/index.html#/pages/integral/integral"
                        )
                    )
                    .withBoolean("getHtmlTitle", true).navigation()
            }
        } else if (text == getString(R.string.me_red_packet)) {
            if (RouteNavigator.checkLoginAndPhone()) {
                ARouter.getInstance().build("/main/url")
                    .withParcelable(
                        "web_bean",
                        WebBean(
                            4, getString(R.string.me_red_packet),
                            "MediaConvergenceXinhua-LIVE#/pages/myRedpacket/myRedpacket?hideTopView=1&showstatusbar=1"
                        )
                    )
                    .withBoolean("getHtmlTitle", true).navigation()
            }
        } else if (text == getString(R.string.my_new_cloud_editor)) {
            MelsaNo.openUrl(hostContext, AppFeatureConfig.getCloudEditorUrl())
        } else if (text == getString(R.string.my_scan)) {
            ScanHandler.scanWithPermission(requireActivity()) { result ->
                    (activity as? com.dravator.basic.core.base.BaseActivityKt)?.let { ScanHandler.handleScanResult(it, result) }
                }
        } else if (text == getString(R.string.my_questionnaire)) {
            // The query adds the lessee code from AppFeatureConfig and a debug value of 1 or 0
            // taken from AppConfig.isDebug.
            val sb = StringBuilder()
            sb.append("https://activity.example/questionnaire-h5/#/pages/list/list")
            sb.append("?appId=")
            sb.append("&lesseeCode=")
            sb.append(AppFeatureConfig.getLesseeCode())
            sb.append("&debug=")
            sb.append(if (AppConfig.isDebug()) 1 else 0)
            sb.append("&showOutlinkMenu=0")
            RouteNavigator.openWebUrlSimple(hostContext, sb.toString())
        } else if (text == getString(R.string.me_political_affairs_office)) {
            // politicsUserId may be empty after a logout or after the switch turned off; it is
            // passed as it is.
            val bundle = Bundle()
            //政务id
            bundle.putString("KEY_ID", politicsUserId)
            RouteNavigator.openRouteWithBundle("/politicsDiscuss/DiscussPoliticsActivity", bundle)
        } else if (text == getString(R.string.me_live_push)) {
            RouteNavigator.openWebUrlSimple(
                hostContext,
                "MediaConvergenceXinhua-MSB#/pages/push-flow/push?hideTopView=1"
            )
        }
    }

    /**
     * Runs only in the znb app. It fetches the znb channel on the io scheduler and, on the main
     * thread, appends it to the common grid when isshow is 1 and no listed item already has the
     * same alias. RxLifecycleUtils binds the stream to this fragment, and errors are only printed.
     */
    fun loadChannelItem() {
        if (AppConfig.isZnbApp()) {
            ChannelUtil.getChannelInfo("znb")
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle<ChannelBean>(null, this))
                .subscribe(object : io.reactivex.rxjava3.core.Observer<ChannelBean> {
                    override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {}
                    override fun onNext(channelBean: ChannelBean) {
                        if (channelBean != null && channelBean.getIsshow() == 1 && commonRecycler!!.adapter != null && commonRecycler!!.adapter is MeItemAdapter) {
                            val meItemAdapter: MeItemAdapter =
                                commonRecycler!!.adapter as MeItemAdapter
                            val list = meItemAdapter.data
                            if (!list.isEmpty()) {
                                for (itemBean in list) {
                                    if (itemBean != null && !TextUtils.isEmpty(
                                            channelBean.getAlias()
                                        ) && channelBean.getAlias().equals(itemBean.getChannelBean().getAlias())
                                    ) {
                                        // A matching alias means the channel is already shown, so
                                        // return leaves onNext without adding it a second time.
                                        return
                                    }
                                }
                            }
                            val meItemBean: MeItemBean = MeItemBean()
                            meItemBean.setChannelBean(channelBean)
                            meItemBean.setItem_txt(channelBean.getName())
                            meItemAdapter.addData(meItemBean)
                        }
                    }

                    override fun onError(t: Throwable) {
                        t.printStackTrace()
                    }

                    override fun onComplete() {}
                })
        }
    }

    /**
     * Uses the same parallel-array build as the common grid, but the rules form one if-else chain,
     * so each text passes at most one check and unlisted texts are always added. A new adapter
     * replaces the old one on every rebuild. The divider is added only once because
     * itemDecorationCount is checked first.
     */
    fun initOtherFunctions(personalCenterConfig: PersonalCenterConfig) {
        val typedArray: TypedArray =
            resources.obtainTypedArray(R.array.me_other_function_array_icon_item)
        val textItem: Array<String> = resources.getStringArray(R.array.me_other_function_array_text_item)
        val itemBeanList = ArrayList<MeItemBean>()

        for (i in textItem.indices) {
            if (textItem[i] == getString(R.string.me_promotion)) {
                if (personalCenterConfig.getToExpand() == 0) {
                    continue
                }
            } else if (textItem[i] == getString(R.string.me_invite_friend)) {
                if (personalCenterConfig.getInvitationCode() == 0) {
                    continue
                }
            } else if (textItem[i] == getString(R.string.me_scan)) {
                if (!AppConfig.isScanEnabled()) {
                    continue
                }
            } else if (textItem[i] == getString(R.string.me_training_center)) {
                // Shown when either the znb app or the training-center flag is on.
                if (!AppConfig.isZnbApp() && !AppConfig.isTrainingCenterEnabled()) {
                    continue
                }
            } else if (textItem[i] == getString(R.string.me_older_version)) {
                //适老化版开启
                if (!AppFeatureConfig.isAgingVersionEnabled()) {
                    continue
                }
            }

            val meItemBean = MeItemBean()
            meItemBean.setItem_txt(textItem[i])
            meItemBean.setItem_pic(typedArray.getResourceId(i, 0))
            itemBeanList.add(meItemBean)
        }

        otherFunctionAdapter = MeOtherFunctionAdapter(hostActivity, itemBeanList)
        otherFunctionRecycler!!.adapter = otherFunctionAdapter
        if (otherFunctionRecycler!!.itemDecorationCount == 0) {
            otherFunctionRecycler!!.addItemDecoration(
                DividerDecoration(
                    hostActivity, R.drawable.shape_divider, 24
                )
            )
        }
        otherFunctionAdapter!!.setItemClickListener { index: Int, data: Any?, view: View? ->
            onOtherItemClick(
                index,
                data,
                view
            )
        }
    }

    /**
     * Reads the tapped item by position from otherFunctionAdapter, which must be the adapter
     * currently attached. It then applies the fast-click guard and dispatches on the item's text.
     */
    fun onOtherItemClick(position: Int, data: Any?, view: View?) {
        val itemBean: MeItemBean = otherFunctionAdapter!!.getItems()[position] as MeItemBean
        val text = itemBean.getItem_txt()
        if (ClickUtils.isFastClick()) {
            return
        }
        if (text == resources.getString(R.string.me_about_us)) {
            RouteNavigator.openWebUrlSimple(this.hostContext, "MediaConvergenceXinhua-qmtUserCenter#/pages/about/about-us?hideTopView=1")
        } else if (text == resources.getString(R.string.me_invite_friend)) {
            RouteNavigator.openInviteFriend(this.hostContext)
        } else if (text == resources.getString(R.string.me_scan)) {
            ScanHandler.scanWithPermission(requireActivity()) { result ->
                    (activity as? com.dravator.basic.core.base.BaseActivityKt)?.let { ScanHandler.handleScanResult(it, result) }
                }
        } else if (text == resources.getString(R.string.me_my_invite_code)) {
            RouteNavigator.openRouteWithLoginCheck("/me/activity/InviteCodeActivity")
        } else if (text == resources.getString(R.string.security_center)) {
            ARouter.getInstance().build("/main/url")
                .withParcelable(
                    "web_bean",
                    WebBean(
                        4,
                        resources.getString(R.string.security_center),
                        AppThemeInstance.getInstance().getSafeCenterUrl()
                    )
                )
                .withBoolean("getHtmlTitle", true).navigation(hostActivity)
        } else if (text == resources.getString(R.string.m_string_feedback_and_complaint)) {
            RouteNavigator.openRouteWithLoginCheck("/me/FeedBackListActivity")
        } else if (text == resources.getString(R.string.me_my_msg)) {
            RouteNavigator.openRoute("/me/MyMsgActivity")
        } else if (text == resources.getString(R.string.me_promotion)) {
            if (RouteNavigator.checkLoginAndPhone()) {
                // Promotion needs a login with a phone and an invite code. Without the code, a
                // toast is shown instead of the screen.
                if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getMyInviteCode())) {
                    RouteNavigator.openRoute("/me/PromotionActivity")
                } else {
                    ToastUtils2.showLong(getString(R.string.no_inviteCode_prompt))
                }
            }
        } else if (text == resources.getString(R.string.me_older_version)) {
            // Before navigating to the elder edition, this stores word size 4 and the
            // aging-version flag. It then navigates with a fade-out animation and a
            // NavigationCallback. The JYQH edition picks its own main activity path.
            SpUtils.putInt(getContext(), "WORD_SIZE", 4)
            SpUtils.putBoolean(this.hostContext, "KEY_AGING_VERSION", true)
            val path: String = if (AppConfig.isJyqhEdition()) "/main/JYQHElderEditionMainActivity" else "/main/ElderEditionMainActivity"
            val postcard: Postcard =
                ARouter.getInstance().build(path).withTransition(0, R.anim.fade_out)
            postcard.navigation(hostContext, NavigationCallback(hostContext))
        } else if (text == resources.getString(R.string.me_training_center)) {
            // Logged-out users go to login, and users without a phone go to phone binding. Only
            // after both checks does the znb app open a web page, while other apps open the native
            // training screen.
            if (UserManager.getInstance().isLoggedIn()) {
                if (TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getPhone())) {
                    ARouter.getInstance().build("/me/bindPhone").navigation()
                } else {
                    if (AppConfig.isZnbApp()) {
                        RouteNavigator.openWebUrlSimple(
                            hostContext,
                            "https://www.portal.example/h5/columnLive/index.html#/?siteId=YOUR_SITE_ID&columnId=20"
                        )
                    } else {
                        RouteNavigator.openRoute("/live_train/activity/LiveTrainCenterActivity")
                    }
                }
            } else {
                RouteNavigator.openLogin(hostActivity)
            }
        } else if (text == resources.getString(R.string.me_live_task)) {
            if (UserManager.getInstance().isLoggedIn()) {
                RouteNavigator.openRoute("/live_train/activity/LiveTaskActivity")
            } else {
                RouteNavigator.openLogin(hostActivity)
            }
        }
    }

    /**
     * Builds the push grid. The upload-material item is held back while communityId is 0, and
     * needsO2oAdminCheck is set instead. loadAccountData then asks whether the user is an O2o
     * admin, and handleIsO2OAdmin appends the item. For example, uploadMaterial 1 with communityId
     * 0 skips the item and sets the flag; after an admin reply stores the community id, the next
     * rebuild adds the item directly.
     */
    fun initPushFunctions(personalCenterConfig: PersonalCenterConfig) {
        val typedArray: TypedArray =
            resources.obtainTypedArray(R.array.me_push_array_icon_item)
        val textItem: Array<String> = resources.getStringArray(R.array.me_push_array_text_item)
        val itemBeanList = ArrayList<MeItemBean>()
        for (i in textItem.indices) {
            if (textItem[i] == resources.getString(R.string.me_show)) {
                if (!UserManager.getInstance().hasLiveService()
                    || !AppFeatureConfig.isLiveShowEnabled() || personalCenterConfig.getMyLiveShow() == 0
                ) {
                    continue
                }
            } else if (textItem[i] == getString(R.string.me_pai)) {
                if (!(AppThemeInstance.getInstance().isPaiPaiOpen() && personalCenterConfig.getMyPaipai() != 0)) {
                    continue
                }
            } else if (textItem[i] == getString(R.string.me_answer)) {
                if (personalCenterConfig.getMyQAndA() == 0) {
                    continue
                }
            } else if (textItem[i] == getString(R.string.activity_material)) {
                if (personalCenterConfig.getEventMaterial() == 0) {
                    continue
                }
            } else if (textItem[i] == getString(R.string.my_topics)) {
                if (personalCenterConfig.getMyConversation() == 0) {
                    continue
                }
            } else if (textItem[i] == getString(R.string.upload_material)) {
                if (personalCenterConfig.getUploadMaterial() == 1) {
                    if (communityId == 0L) {
                        needsO2oAdminCheck = true
                        continue
                    }
                } else {
                    continue
                }
            }
            val meItemBean = MeItemBean()
            meItemBean.setItem_txt(textItem[i])
            meItemBean.setItem_pic(typedArray.getResourceId(i, 0))
            itemBeanList.add(meItemBean)
        }
        if (!itemBeanList.isEmpty()) {
            myPushGroup!!.visibility = View.VISIBLE
        }
        // The layout manager is created only on the first build. Later rebuilds keep it and only
        // swap the adapter.
        if (pushRecycler!!.layoutManager == null) {
            val manager = GridLayoutManager(hostContext, 3)
            pushRecycler!!.layoutManager = manager
        }
        val mainChannelAdapter = MeItemAdapter(itemBeanList)
        // Every cell takes one of the three columns.
        mainChannelAdapter.setGridSpanSizeLookup(object : com.chad.library.adapter.base.listener.GridSpanSizeLookup {
            override fun getSpanSize(gl: GridLayoutManager, viewType: Int, position: Int): Int {
                return 1
            }
        })
        pushRecycler!!.adapter = mainChannelAdapter
        mainChannelAdapter.setOnItemClickListener { adapter, view, position ->
            onPushItemClick(
                adapter,
                view,
                position
            )
        }
    }

    /**
     * Reads the item, applies the fast-click guard, then dispatches by text like the other grids.
     */
    fun onPushItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val itemBean = adapter.getItem(position) as MeItemBean?
        val text = itemBean!!.getItem_txt()
        if (ClickUtils.isFastClick()) {
            return
        }
        if (text == resources.getString(R.string.me_pai)) {
            RouteNavigator.openRouteWithLoginCheck("/subscribe/MyPaiListActivity")
        } else if (text == resources.getString(R.string.me_show)) {
        } else if (text == resources.getString(R.string.me_answer)) {
            RouteNavigator.openRouteWithLoginCheck("/me/AnswerActivity")
        } else if (text == resources.getString(R.string.activity_material)) {
            RouteNavigator.openRouteWithLoginCheck("/material/MaterialActivity")
        } else if (text == resources.getString(R.string.my_topics)) {
            if (UserManager.getInstance().isLoggedIn()) {
                ARouter.getInstance().build("/topics/MyReleaseActivity").navigation()
            } else {
                RouteNavigator.openLogin(hostActivity)
            }
        }
    }

    /**
     * Hides the reporter group and empties its list. The adapter and four-column layout are
     * created only on the first call. In the device-lib app, the device and media-library items
     * are then added back. Items added later through insertItems make the group visible again.
     */
    fun initReporterFunctions() {
        reporterFunGroup!!.visibility = View.GONE
        val mainChannelAdapter: RecyclerView.Adapter<*>? =
            reporterFunRecycler!!.adapter
        if (mainChannelAdapter == null) {
            val newAdapter = MeItemAdapter()
            val manager = GridLayoutManager(hostContext, 4)
            reporterFunRecycler!!.layoutManager = manager
            reporterFunRecycler!!.adapter = newAdapter
            newAdapter.setOnItemClickListener { adapter, view, position ->
                onReporterFunClick(
                    adapter,
                    view,
                    position
                )
            }
        } else {
            if (mainChannelAdapter is MeItemAdapter) {
                //重置列表
                mainChannelAdapter.setList(ArrayList<MeItemBean>())
            }
        }
        if (AppConfig.isDeviceLibApp()) {
            val meItemBeanList = ArrayList<MeItemBean>()
            meItemBeanList.add(
                MeItemBean(
                    R.drawable.ic_me_device,
                    getString(R.string.me_device)
                )
            )
            meItemBeanList.add(
                MeItemBean(
                    R.drawable.ic_me_media_res_lib,
                    getString(R.string.me_media_res_lib)
                )
            )
            addNewItems(meItemBeanList)
        }
    }

    /**
     * Appends, because insertItems treats a negative index as the end of the list.
     */
    fun addNewItems(list: ArrayList<MeItemBean>) {
        insertItems(list, -1)
    }

    /** Adds the items to the reporter function list unless one of them is already shown; a negative index appends. */
    fun insertItems(list: ArrayList<MeItemBean>, index: Int) {
        if (reporterFunRecycler!!.adapter is MeItemAdapter) {
            val adapter = reporterFunRecycler!!.adapter as MeItemAdapter
            if (!hasDuplicateItems(list)) {
                if (index >= 0) {
                    adapter.addData(index, list)
                } else {
                    adapter.addData(list)
                }
                // The group is made visible only on the path where the insert passed the duplicate
                // check.
                reporterFunGroup!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Compares the texts of shown items against the texts of the new list and returns true on the
     * first match. For example, shown [Device] and new [Device, Media library] gives true, so
     * insertItems adds neither. Returns false when the adapter is not a MeItemAdapter or has no
     * items.
     */
    fun hasDuplicateItems(list: ArrayList<MeItemBean>): Boolean {
        if (reporterFunRecycler!!.adapter is MeItemAdapter) {
            val adapter = reporterFunRecycler!!.adapter as MeItemAdapter
            if (adapter.data.isEmpty()) {
                return false
            }
            for (existing in adapter.data) {
                for (newItem in list) {
                    if (TextUtils.equals(existing.getItem_txt(), newItem.getItem_txt())) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Dispatches reporter grid taps by text. The two library entries open fixed web pages through
     * the /main/url route with an empty title and getHtmlTitle set to true.
     */
    fun onReporterFunClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val meItemBean = adapter.getItem(position) as MeItemBean?
        val text = meItemBean!!.getItem_txt()

        if (text == getString(R.string.cloud_editor)) {
            RouteNavigator.openRouteWithLoginCheck("/work/activity/CloudEditorActivity")
        } else if (text == getString(R.string.me_media_res_lib)) {
            ARouter.getInstance().build("/main/url")
                .withParcelable(
                    "web_bean",
                    WebBean(4, "", "http://203.0.113.47:20080/app?showOutlinkMenu=0")
                )
                .withBoolean("getHtmlTitle", true).navigation()
        } else if (text == getString(R.string.me_device)) {
            ARouter.getInstance().build("/main/url")
                .withParcelable(
                    "web_bean",
                    WebBean(4, "", "http://203.0.113.42:8080?showOutlinkMenu=0")
                )
                .withBoolean("getHtmlTitle", true).navigation()
        }
    }

    /**
     * Called from handleDraftLib. When visible is true, it asks for the unaudited count, whose
     * reply sets the red dot in handleUnAuditNum, and inserts the editor item at index 0 unless it
     * is already present. When visible is false, it removes the last item with the editor text and
     * hides the group if the recycler then has no child views.
     */
    fun updateCloudEditorEntry(visible: Boolean) {
        val functionItemList = ArrayList<MeItemBean>()
        functionItemList.add(
            MeItemBean(
                R.drawable.central_library_icon,
                getString(R.string.cloud_editor)
            )
        )
        if (visible) {
            presenter!!.getUnAuditNum()
            insertItems(functionItemList, 0)
        } else {
            if (reporterFunRecycler!!.adapter is MeItemAdapter) {
                val adapter: MeItemAdapter =
                    reporterFunRecycler!!.adapter as MeItemAdapter
                val list = adapter.data
                var index = -1
                for (i in list.indices) {
                    if (TextUtils.equals(list[i].getItem_txt(), getString(R.string.cloud_editor))) {
                        index = i
                    }
                }
                if (index >= 0) {
                    adapter.removeAt(index)
                    if (reporterFunRecycler!!.childCount == 0) {
                        reporterFunGroup!!.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Picks a fallback by the logic class that failed. Integral failures show 0 points without a
     * level, and O2o token or user-info failures show a zero balance.
     */
    override fun handleError(isNet: Boolean, className: String, code: Int, msg: String?) {
        if (className == PersonalIntegralLogic::class.java.getName()) {
            newIntegralView!!.visibility = View.VISIBLE
            newIntegralView!!.text = "0"
            integralView!!.visibility = View.VISIBLE
            integralView!!.text = "0"
            integralLevelView!!.visibility = View.GONE
        }
        if (className == O2oTokenLogic::class.java.getName()) {
            newScoreLayout!!.visibility = View.VISIBLE
            beansView!!.text = String.format("￥%s", 0)
        }
        if (className == O2oUserInfoLogic::class.java.getName()) {
            newScoreLayout!!.visibility = View.VISIBLE
            beansView!!.text = String.format("￥%s", 0)
        }
        // Setting lastRefreshTime before updateUserView(true) makes the ten-second check return
        // before the request batch. As a result, a failing user-info call does not at once start
        // another full round of requests.
        if (className == UserInfoLogic::class.java.getName()) {
            lastRefreshTime = System.currentTimeMillis()
            updateUserView(true)
        }
    }

    /**
     * Repaints the header from the cached user info. With no user or an empty id, it shows the
     * logged-out state and makes no requests. Otherwise it shows the name, avatar and badges,
     * rebuilds popupWindow and, when the network is up, sends the request batch. With getNewData
     * true, that batch is skipped if the previous one was less than ten seconds ago.
     */
    fun updateUserView(getNewData: Boolean) {
        val userInfo: UserInfoBean? = UserManager.getInstance().getUserInfo()
        if (userInfo == null || TextUtils.isEmpty(userInfo.getId())) {
            popupWindow = null
            changeMediaIdView!!.visibility = View.GONE
            integralLevelView!!.visibility = View.GONE
            straitCircleView!!.visibility = View.GONE
            modifyInfoView!!.visibility = View.GONE
            integralBgView!!.visibility = View.GONE
            verifyStateView!!.visibility = View.GONE
            signInView!!.visibility = View.GONE
            msbView!!.visibility = View.GONE
            usernameView!!.background =
                resources.getDrawable(R.drawable.shape_me_login)
            // setCompoundDrawables draws with the bounds already set on the drawable, so this icon
            // is given 7 by 10 dp converted to pixels.
            val drawableRight: Drawable = resources.getDrawable(R.mipmap.ic_me_small_arrow_left)
            drawableRight.setBounds(
                0,
                0,
                DisplayUtils.dpToPx(7f),
                DisplayUtils.dpToPx(10f)
            )
            usernameView!!.setCompoundDrawables(null, null, drawableRight, null)
            usernameView!!.text =
                resources.getString(R.string.me_login_register)
            userLogoView!!.setImageDrawable(
                ContextCompat.getDrawable(
                    hostActivity!!, R.drawable.ic_user_default
                )
            )
            newScoreLayout!!.visibility = View.GONE
            scoreLayout!!.visibility = View.GONE
            coinCountView!!.visibility = View.GONE
            userLogoWarningView!!.visibility = View.GONE
            userNameInReviewView!!.visibility = View.GONE
            userLogoInReviewView!!.visibility = View.GONE
            beansView!!.text = String.format("￥%s", 0)
            integralView!!.text = "0"
            reporterEntryGroup!!.visibility = View.GONE
        } else {
            // The media id is saved as the token, the same call onMediaIdSelected makes after a
            // switch.
            UserManager.getInstance().saveToken(userInfo.getMediaId())

            if (TextUtils.isEmpty(userInfo.getMediaId())) {
                modifyInfoView!!.visibility = View.GONE
            } else {
                modifyInfoView!!.visibility = View.VISIBLE
            }
            var personalCenterConfig = AppThemeInstance.getInstance().personalCenterConfig
            if (personalCenterConfig == null) {
                personalCenterConfig = PersonalCenterConfig()
            }
            // The label appears only when real-name authentication is on. verifyState 0 shows the
            // not-verified text, and any other value shows the verified text.
            if (personalCenterConfig.getRealNameAuthentication() == 1) {
                verifyStateView!!.visibility = View.VISIBLE
                if (userInfo.getVerifyState() == 0) {
                    verifyStateView!!.text = "未实名"

                } else {
                    verifyStateView!!.text = "已实名"
                }
            }
            // The switch button shows when a media list exists whose size is anything but one,
            // zero included, and the user has a media id.
            if (UserManager.getInstance().getUserInfo().getMediaList() != null && UserManager.getInstance()
                    .getUserInfo().getMediaList().size != 1 && !TextUtils.isEmpty(
                    userInfo.getMediaId()
                )
            ) {
                changeMediaIdView!!.visibility = View.VISIBLE
            } else {
                changeMediaIdView!!.visibility = View.GONE
            }
            usernameView!!.background = null
            usernameView!!.text = userInfo.getUsername()
            var drawableRight: Drawable? = null
            // Name status 3 puts a warning icon after the name. In account-logged-in mode with a
            // personal foot tool, the icon is drawn at saturation 0, which is greyscale. Status 1
            // shows the in-review label instead, and avatar statuses 3 and 1 map the same way
            // below.
            if (userInfo.getUsernameStatus() == 3) {
                drawableRight =
                    if (AppThemeInstance.getInstance().isAccountLoggedIn() && hasPersonalFootTool()) {
                        getTintedDrawable(
                            R.drawable.vc_warning,
                            0
                        )
                    } else {
                        ContextCompat.getDrawable(
                            hostActivity!!, R.drawable.vc_warning
                        )
                    }
            }
            usernameView!!.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null)
            userNameInReviewView!!.visibility =
                if (userInfo.getUsernameStatus() == 1) View.VISIBLE else View.GONE
            userLogoWarningView!!.visibility =
                if (userInfo.getHeadimgStatus() == 3) View.VISIBLE else View.GONE
            userLogoInReviewView!!.visibility =
                if (userInfo.getHeadimgStatus() == 1) View.VISIBLE else View.GONE
            if (AppConfig.isStraitCircleEnabled()) {
                straitCircleView!!.visibility = View.VISIBLE
            }
            // With no avatar URL, any pending image load is cleared before the default picture is
            // set, so a late load cannot overwrite it.
            if (TextUtils.isEmpty(userInfo.getHeadimg())) {
                ImageLoader.clearImage(hostActivity, userLogoView)
                userLogoView!!.setImageDrawable(
                    ContextCompat.getDrawable(
                        hostActivity!!,
                        R.drawable.ic_user_default
                    )
                )
            } else {
                ImageLoader.loadWithPlaceholder(
                    3,
                    context,
                    userLogoView,
                    userInfo.getHeadimg(),
                    R.drawable.ic_circle_replace,
                    R.drawable.ic_user_default
                )
            }
            // Recreated on every pass so that the popup uses the current user. Its selection goes
            // to onMediaIdSelected.
            popupWindow = MediaSwitchPopup(hostActivity) { mediaBean -> onMediaIdSelected(mediaBean) }
            // When offline, nothing is requested and lastRefreshTime keeps its old value, so the
            // next online pass is not throttled by this one.
            if (NetworkUtil.isNetworkAvailable(hostContext)) {
                if (getNewData) {
                    // Example: with the last batch at 1,000,000 ms and now at 1,005,000 ms, the
                    // gap is 5,000, which is under 10,000, so the batch is skipped. At 1,012,000
                    // ms it runs.
                    if (System.currentTimeMillis() - lastRefreshTime < 10000) {
                        return
                    }
                }
                lastRefreshTime = System.currentTimeMillis()
                // requestVerifyPhone and loadCloudEdit depend on flags that initCommonFunctions
                // sets, so loadConfigUi must already have run.
                requestVerifyPhone()
                loadCloudEdit()
                loadAccountData()
                requestLeader()
                presenter!!.requestEedsEnterList()
                requestDraftLib()
                requestUserInfo(userInfo.getId())
                loadSignInActivity()
                presenter!!.requestPunchTheClockJson()
                if (AppConfig.isStraitCircleEnabled()) {
                    if (UserManager.getInstance().hasPhoneAndId()) {
                        presenter!!.requestGovSwitchJson()
                    }
                }
                if (AppConfig.isGyReporterApp()) {
                    presenter!!.gyUploadReporterByIdentity()
                }
            }
        }
    }

    /**
     * Runs only in leader-enabled apps for users with a phone and an id. It recreates the
     * presenter if onDestroy has cleared it.
     */
    fun requestLeader() {
        if (AppConfig.isLeaderEnabled()) {
            if (UserManager.getInstance().hasPhoneAndId()) {
                if (presenter == null) {
                    presenter = LoginPresenter(context, this)
                }
                presenter!!.requestLeader(UserManager.getInstance().getPhone())
            }
        }
    }

    /**
     * For logged-in users, requests points and then decides on the O2o path. With a cached utoken,
     * it calls isO2oAdmin, getO2oUserInfo or both directly. Without one, it fetches a token first,
     * and handleO2oToken makes the same calls.
     */
    fun loadAccountData() {
        if (UserManager.getInstance().isLoggedIn()) {
            if (presenter == null) {
                presenter = LoginPresenter(context, this)
            }

            //请求积分
            val params = PersonalIntegralParams()
            presenter!!.getPersonalIntegral(params)
            val slideState: Boolean = AppThemeInstance.getInstance().isOpenMarketChannel(hostActivity)
            // Kotlin binds && before ||, so this reads as (O2o on and no market channel) or an
            // admin check is pending.
            if (AppConfig.isO2oEnabled() && !slideState || needsO2oAdminCheck) {
                val userInfo = UserManager.getInstance().getUserInfo()
                if (!TextUtils.isEmpty(userInfo.getUtoken())) {
                    val o2oToken = O2oTokenResponse()
                    o2oToken.setLesseeCode(userInfo.getLesseeCode())
                    o2oToken.setUtoken(userInfo.getUtoken())
                    if (needsO2oAdminCheck) {
                        presenter!!.isO2oAdmin(o2oToken)
                    }
                    if (AppConfig.isO2oEnabled() && !slideState) {
                        presenter!!.getO2oUserInfo(o2oToken)
                    }
                } else {
                    val tokenParams = O2OBaseParams()
                    presenter!!.getO2oToken(tokenParams)
                }
                // Inside the O2o branch, the points layout shows only when the branch ran for the
                // admin check alone, and not in znb or hide-score apps. Example: O2o off with an
                // admin check pending makes the points layout visible.
                if ((!AppConfig.isO2oEnabled() || slideState) && !AppConfig.isZnbApp() && !AppConfig.isHideScore()) {
                    scoreLayout!!.visibility = View.VISIBLE
                }
            } else if (!AppConfig.isMerchantApp() && !AppConfig.isZnbApp() && !AppConfig.isHideScore()) {
                scoreLayout!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Stores the new utoken and lessee code in the user info so that the next loadAccountData can
     * skip the token request. It then repeats the two O2o follow-up calls under the same
     * conditions.
     */
    override fun handleO2oToken(response: O2oTokenResponse?) {
        if (response != null) {
            val userInfo = UserManager.getInstance().getUserInfo()
            userInfo.setUtoken(response.getUtoken())
            userInfo.setLesseeCode(response.getLesseeCode())
            UserManager.getInstance().saveUserInfo(userInfo)
            val slideState: Boolean = AppThemeInstance.getInstance().isOpenMarketChannel(hostActivity)
            if (AppConfig.isO2oEnabled() && !slideState) {
                presenter!!.getO2oUserInfo(response)
            }
            if (needsO2oAdminCheck) {
                presenter!!.isO2oAdmin(response)
            }
        }
    }

    /**
     * Stores the account id and shows the card balance formatted through BigDecimal.
     * stripTrailingZeros followed by toPlainString turns 12.50 into ￥12.5 and 100.00 into ￥100
     * rather than ￥1E+2.
     */
    override fun handleO2oUserInfo(response: O2OObjResponse?) {
        if (response != null) {
            val data = response.getObj()
            if (data != null) {
                UserManager.getInstance().getUserInfo()
                    .setAccountId(data.getAccountId().toString())
                beansView!!.text = String.format(
                    "￥%s",
                    BigDecimal(data.getCardAccountBalance().toString()).stripTrailingZeros()
                        .toPlainString()
                )
                newScoreLayout!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows available points in both score layouts. A grade icon replaces the level text; without
     * one, the text is LV. plus the grade, so grade 3 gives LV.3. A null response shows 0 with no
     * level.
     */
    override fun handlePersonalIntegral(response: PersonalIntegralResponse?) {
        if (response != null) {
            newIntegralView!!.text = response.getAvailableIntegral().toString()
            newIntegralView!!.visibility = View.VISIBLE
            integralView!!.text = response.getAvailableIntegral().toString()
            integralView!!.visibility = View.VISIBLE
            integralLevelView!!.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(response.getGradeIco())) {
                integralBgView!!.visibility = View.VISIBLE
                integralLevelView!!.visibility = View.GONE
                ImageLoader.loadImage(
                    1,
                    context,
                    integralBgView,
                    response.getGradeIco()
                )
            } else {
                integralBgView!!.visibility = View.GONE
                integralLevelView!!.visibility = View.VISIBLE
                integralLevelView!!.text = "LV." + response.getGrade()
            }
        } else {
            newIntegralView!!.visibility = View.VISIBLE
            newIntegralView!!.text = "0"
            integralView!!.visibility = View.VISIBLE
            integralView!!.text = "0"
            integralLevelView!!.visibility = View.GONE
        }
    }

    /**
     * Saves the fresh user info and repaints the header. If this reply arrives within ten seconds
     * of the batch that asked for it, the throttle skips another batch.
     */
    override fun handleUserInfo(data: UserInfoBean) {
        UserManager.getInstance().saveUserInfo(data)
        reloadUserInfo()
    }

    /**
     * Target of each timer tick. It asks LocationHelper for a location and passes the result to
     * uploadLocation.
     */
    fun requestLocation(tick: Long?) {
        LocationHelper.locateWithoutTag(hostActivity) { lat, lng, addressBean ->
            uploadLocation(lat, lng, addressBean)
        }
    }

    /**
     * A null address uploads three empty strings. Otherwise it sends the latitude, longitude and
     * address taken from addressBean, then saves that address through AnalyticsManager.
     */
    fun uploadLocation(lat: Double?, lng: Double?, addressBean: AddressInfo?) {
        if (addressBean == null) {
            presenter!!.uploadReporterLocation("", "", "")
            return
        }
        presenter!!.uploadReporterLocation(
            addressBean.getLatitude().toString(), addressBean.getLongitude().toString(),
            addressBean.getAddress()
        )
        //记录地址
        AnalyticsManager.saveLocation(addressBean)
    }

    /**
     * Triggered from handleEedsEnterList when the reporter connection entry is present. It asks
     * for both location permissions. A denial uploads empty values once, and a grant starts the
     * hourly timer.
     */
    override fun uploadReporterLocation() {
        PermissionHelper.requestPermissionsForFragment(this, object : PermissionHelper.PermissionCallback {
            override fun onDenied(permanently: Boolean) {
                presenter!!.uploadReporterLocation("", "", "")
            }

            override fun onGranted() {
                startHourlyTimer()
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * For an admin, this records the community id, clears the pending check, shows the push group
     * and appends the upload-material item unless contains reports it already present. A non-admin
     * or null reply changes nothing, so needsO2oAdminCheck stays set and the check repeats on
     * later refreshes.
     */
    override fun handleIsO2OAdmin(info: O2OIsAdminResponse?) {
        if (info != null && info.getData() != null) {
            val data: O2OIsAdminData = info.getData()
            if (data.isAdmin()) {
                communityId = data.getCommunityId()
                needsO2oAdminCheck = false
                myPushGroup!!.visibility = View.VISIBLE
                val mainChannelAdapter: MeItemAdapter? =
                    pushRecycler!!.adapter as MeItemAdapter?
                val meItemBean = MeItemBean()
                meItemBean.setItem_txt(getString(R.string.upload_material))
                meItemBean.setItem_pic(R.drawable.ic_me_activity_material)
                if (mainChannelAdapter != null && !mainChannelAdapter.data.contains(meItemBean)) {
                    mainChannelAdapter.addData(meItemBean)
                }
            }
        }
    }

    override fun handleLoginResult(loginResult: LoginResult?) {}

    override fun handleSendCodeResult(codeResult: CommonResponse?) {}

    /**
     * When a third-party login succeeds, this requests the new user's details, which
     * handleUserInfo then saves.
     */
    override fun handleThirdLoginResult(thirdLoginResult: ThirdLoginResult) {
        if (thirdLoginResult._success) {
            //获取刚登陆成功的用户信息
            requestUserInfo(thirdLoginResult.getUser().getId())
        }
    }

    /**
     * Only sent when the draft library feature is enabled; the reply goes to handleDraftLib.
     */
    fun requestDraftLib() {
        if (AppFeatureConfig.isDraftLibEnabled()) {
            presenter!!.requestDraftLib()
        }
    }

    /**
     * Saves the button list under KEY_CLOUD_EDIT_PERMISSION, or null when the list is missing or
     * empty. The cloud editor entry shows only when the list contains showDraftManusEntry.
     */
    override fun handleDraftLib(userDeptResult: UserDeptResult?) {
        var visible = false
        if (userDeptResult != null && userDeptResult.getBtns() != null && !userDeptResult.getBtns()
                .isEmpty()
        ) {
            val listPermissions: List<String> = userDeptResult.getBtns()
            visible = listPermissions.contains("showDraftManusEntry")
            //将权限存储起来
            SpUtils.putStringList(
                hostContext,
                "KEY_CLOUD_EDIT_PERMISSION",
                listPermissions
            )
        } else {
            SpUtils.putStringList(
                hostContext,
                "KEY_CLOUD_EDIT_PERMISSION",
                null
            )
        }
        updateCloudEditorEntry(visible)
    }

    /**
     * The reply arrives in handleUserInfo, or in handleError with UserInfoLogic when the call
     * fails.
     */
    fun requestUserInfo(userId: String?) {
        val params = UserInfoParams()
        params.userId = userId
        presenter!!.getUserInfoDetail(params)
    }

    /**
     * With a cached cloud token, the sign-in activity is requested at once. Otherwise a cloud
     * token is requested first, and onCloudTokenReceived stores it and makes the same request.
     */
    fun loadSignInActivity() {
        if (UserManager.getInstance().isLoggedIn()) {
            if (presenter == null) {
                presenter = LoginPresenter(context, this)
            }
            val cloudToken = UserManager.getInstance().getUserInfo().getCloudToken()
            if (!TextUtils.isEmpty(cloudToken)) {
                presenter!!.getSignInActivity(cloudToken, "personalCenter")
            } else {
                val params = O2OBaseParams()
                params.setApplication("cloud")
                DuibaNavigator.requestCloudToken(params) { response: O2oTokenResponse ->
                    onCloudTokenReceived(response)
                }
            }
        }
    }

    /**
     * Depends on cancelRecordsEnabled from initCommonFunctions. The reply adds or removes the item
     * in handleFindByVerifyPhone.
     */
    fun requestVerifyPhone() {
        if (UserManager.getInstance().isLoggedIn()) {
            if (cancelRecordsEnabled) {
                presenter!!.requestFindByVerifyPhone()
            }
        }
    }

    /**
     * Depends on cloudEditEnabled from initCommonFunctions. The reply goes to handleCloudEdit.
     */
    fun loadCloudEdit() {
        if (UserManager.getInstance().isLoggedIn()) {
            if (cloudEditEnabled) {
                presenter!!.requestCloudEdit()
            }
        }
    }

    /**
     * The map is looked up with the user's phone formatted by PhoneFormatter. A match shows the
     * common group, appends the new cloud editor item unless contains reports it present, and
     * requests the mobile media token; handleMobileMediaPoint later sets the item's red dot.
     */
    override fun handleCloudEdit(data: Map<String, String>?) {
        if (data != null && !data.isEmpty()) {
            val telephone: String = PhoneFormatter.format(UserManager.getInstance().getUserInfo().getPhone())
            if (data.containsKey(telephone)) {
                commonFunctionGroup!!.visibility = View.VISIBLE
                val adapter = commonRecycler!!.adapter as MeItemAdapter?
                val meItemBean = MeItemBean()
                meItemBean.setItem_txt(getString(R.string.my_new_cloud_editor))
                meItemBean.setItem_pic(R.drawable.ic_new_cloud_editor)
                if (adapter != null && !adapter.data.contains(meItemBean)) {
                    adapter.addData(meItemBean)
                }
                presenter!!.requestMobileMediaToken()
            }
        }
    }

    /**
     * When canVerify is true, this appends the cancel-records item to the common grid; otherwise
     * it removes the item. Nothing happens before the common adapter exists.
     */
    override fun handleFindByVerifyPhone(canVerify: Boolean) {
        val adapter = commonRecycler!!.adapter as MeItemAdapter?
        val meItemBean = MeItemBean()
        meItemBean.setItem_txt(getString(R.string.me_cancel_records))
        meItemBean.setItem_pic(R.drawable.ic_me_cancel_record)
        if (adapter != null) {
            if (canVerify) {
                if (!adapter.data.contains(meItemBean)) adapter.addData(
                    meItemBean
                )
            } else {
                if (adapter.data.contains(meItemBean)) adapter.remove(
                    meItemBean
                )
            }
        }
    }

    /**
     * updateLivePushItem runs first because it removes the live push entry from data in place. In
     * the other order, that entry would also show in the reporter entry grid. A non-empty list
     * then shows or refreshes the reporter entry grid and starts the per-entry side effects.
     */
    override fun handleEedsEnterList(data: MutableList<MeItemBean>?) {
        updateLivePushItem(data)
        if (data != null && !data.isEmpty()) {
            reporterEntryGroup!!.visibility = View.VISIBLE
            // The adapter and its click listener are created once; later replies only replace the
            // list.
            if (reporterEntryRecycler!!.adapter == null) {
                val mainChannelAdapter: MeItemAdapter = MeItemAdapter(data)
                mainChannelAdapter.setOnItemClickListener { adapter, view, position ->
                    onReporterEntryClick(
                        adapter,
                        view,
                        position
                    )
                }
                reporterEntryRecycler!!.adapter = mainChannelAdapter
            } else {
                (reporterEntryRecycler!!.adapter as MeItemAdapter).setList(data)
            }
            // These side effects run again on every reply, so uploadReporterLocation asks for
            // permissions again each time the reporter connection entry is present.
            for (itemBean in data) {
                if (getString(R.string.me_reporter_connection) == itemBean.getItem_txt()) {
                    uploadReporterLocation()
                } else if (getString(R.string.me_collaborative) == itemBean.getItem_txt()) {
                    presenter!!.getUnReadMessage()
                }
            }
        } else {
            reporterEntryGroup!!.visibility = View.GONE
            if (reporterEntryRecycler!!.adapter != null) {
                val adapter = reporterEntryRecycler!!.adapter as MeItemAdapter?
                adapter!!.setList(ArrayList<MeItemBean>())
            }
        }
    }

    /**
     * Moves the live push entry from the server list into the common grid. If the server list
     * lacks the entry, it is removed from the common grid.
     */
    fun updateLivePushItem(data: MutableList<MeItemBean>?) {
        if (commonRecycler!!.adapter != null && commonRecycler!!.adapter is MeItemAdapter) {
            val adapter = commonRecycler!!.adapter as MeItemAdapter
            val meItemBean = MeItemBean()
            meItemBean.setItem_txt(getString(R.string.me_live_push))
            meItemBean.setItem_pic(R.drawable.ic_me_live_push)
            if (data != null && !data.isEmpty() && data.contains(meItemBean)) {
                if (!adapter.data.contains(meItemBean)) {
                    adapter.addData(meItemBean)
                }
                data.remove(meItemBean)
            } else {
                if (adapter.data.contains(meItemBean)) {
                    adapter.remove(meItemBean)
                }
            }
        }
    }

    /**
     * Dispatches reporter entry taps by text. The collaborative entry goes through the
     * CollaborativeService provider and does nothing when ARouter finds none.
     */
    fun onReporterEntryClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val meItemBean = adapter.getItem(position) as MeItemBean?
        val text = meItemBean!!.getItem_txt()
        if (text == getString(R.string.me_live_task)) {
            RouteNavigator.openRoute("/live_train/activity/LiveTaskActivity")
        } else if (text == getString(R.string.me_reporter_connection)) {
            RouteNavigator.openRoute("/reporter/ReporterConnectionActivity")
        } else if (text == getString(R.string.me_collaborative)) {
            val collaborativeService = ARouter.getInstance()
                .navigation(CollaborativeService::class.java)
            if (collaborativeService != null) {
                collaborativeService.openCollaborative(0)
            }
        } else if (text == getString(R.string.me_manuscript_check)) {
            RouteNavigator.openRoute("/work/activity/ManuscriptReviewActivity")
        }
    }

    /**
     * Any count above zero turns the cloud editor red dot on, so 2 shows it and 0 hides it.
     */
    override fun handleUnAuditNum(numResponse: NumResponse?) {
        val adapter = reporterFunRecycler!!.adapter as MeItemAdapter?
        if (adapter != null) {
            setCloudEditorRedDot(numResponse!!.getNum() > 0, adapter)
        }
    }

    /**
     * Updates only the first item with the editor text and notifies just that position.
     */
    fun setCloudEditorRedDot(visible: Boolean, adapter: MeItemAdapter) {
        val list = adapter.data
        for (i in list.indices) {
            if (list[i].getItem_txt()
                    .equals(getString(R.string.cloud_editor))
            ) {
                list[i].setShowRedDot(visible)
                adapter.notifyItemChanged(i)
                break
            }
        }
    }

    /**
     * Closes the popup. Choosing the current media id does nothing else. Otherwise it stores the
     * new id, saves it as the token and posts LoginSuccessEvent, whose handler in this class
     * resets lastRefreshTime and rebuilds the grids.
     */
    fun onMediaIdSelected(mediaId: MediaIdListBean) {
        popupWindow!!.dismiss()
        if (TextUtils.equals(
                mediaId.getMediaId(),
                UserManager.getInstance().getUserInfo().getMediaId()
            )
        ) {
            return
        }
        val userInfo = UserManager.getInstance().getUserInfo()
        userInfo.setCurrentChangeMediaId(mediaId.getMediaId())
        UserManager.getInstance().saveUserInfo(userInfo)
        UserManager.getInstance().saveToken(mediaId.getMediaId())
        org.greenrobot.eventbus.EventBus.getDefault().post(LoginSuccessEvent())
    }

    /**
     * The sign-in request uses the new token at once, while storing it in the user info is posted
     * 300 ms later on the root view. A null presenter skips the request.
     */
    fun onCloudTokenReceived(response: O2oTokenResponse) {
        rootView.postDelayed({ saveCloudToken(response) }, 300)
        val presenter = this.presenter
        if (presenter != null) {
            presenter.getSignInActivity(response.getToken(), "personalCenter")
        }
    }

    /**
     * True when any foot list entry's tool type is personal. An unknown type name makes valueOf
     * throw IllegalArgumentException.
     */
    fun hasPersonalFootTool(): Boolean {
        val appTheme: AppTheme = AppThemeInstance.getInstance().getAppTheme()
        return appTheme.getFootList().stream().anyMatch { isPersonalFootTool(it) }
    }

    /**
     * In solemn or festive mode with a personal foot tool, applyScoreStyle receives true for
     * solemn and false for festive. Otherwise the default style is applied, and the header
     * background is then replaced by the hlwd asset or the theme color. Festive mode sets the
     * celebration background last, so it overrides both branches.
     */
    fun applyTheme() {
        if (AppThemeInstance.getInstance().isSolemnOrFestiveMode() && hasPersonalFootTool()) {
            applyScoreStyle(!AppThemeInstance.getInstance().isFestiveMode())
        } else {
            applyScoreStyle(false)
            if (AppConfig.isHlwdApp()) {
                AssetBackgroundLoader.loadBackground(headBgView, "ic_me_hlwd_bg_top.png")
            } else {
                headBgView!!.setBackgroundColor(AppThemeInstance.getInstance().getThemeColor())
            }
        }

        //喜庆模式
        if (AppThemeInstance.getInstance().isFestiveMode()) {
            headBgView!!.setBackgroundResource(R.drawable.personal_jubilation_bg)
        }
    }

    /**
     * Releases the presenter and clears the field.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter!!.destroy()
            presenter = null
        }
    }

    /**
     * Solemn mode uses the solemn score shapes, color_66 text and the hlwd asset or theme color as
     * the header. The other case uses the default shapes, color_A57C22 text and the celebration
     * header. The filter tag is 0 for solemn, which greys the name and header backgrounds, and 1
     * otherwise, which leaves their colors unchanged.
     */
    fun applyScoreStyle(isSolemn: Boolean) {
        if (isSolemn) {
            newScoreLayout!!.background = ContextCompat.getDrawable(
                hostActivity!!,
                R.drawable.shape_score_solemn
            )
            newIntegralView!!.setTextColor(
                ContextCompat.getColor(
                    hostActivity!!,
                    R.color.color_66
                )
            )
            scoreLayout!!.background = ContextCompat.getDrawable(
                hostActivity!!,
                R.drawable.shape_score_solemn
            )
            integralView!!.setTextColor(
                ContextCompat.getColor(
                    hostActivity!!,
                    R.color.color_66
                )
            )
            if (AppConfig.isHlwdApp()) {
                AssetBackgroundLoader.loadBackground(headBgView, "ic_me_hlwd_bg_top.png")
            } else {
                headBgView!!.setBackgroundColor(AppThemeInstance.getInstance().getThemeColor())
            }
        } else {
            newScoreLayout!!.background = ContextCompat.getDrawable(
                hostActivity!!,
                R.drawable.shape_score_bac
            )
            newIntegralView!!.setTextColor(
                ContextCompat.getColor(
                    hostActivity!!,
                    R.color.color_A57C22
                )
            )
            scoreLayout!!.background = ContextCompat.getDrawable(
                hostActivity!!,
                R.drawable.shape_score_bac
            )
            integralView!!.setTextColor(
                ContextCompat.getColor(
                    hostActivity!!,
                    R.color.color_A57C22
                )
            )
            headBgView!!.setBackgroundResource(R.drawable.personal_jubilation_bg)
        }
        val tag = if (isSolemn) 0 else 1
        usernameView!!.background.colorFilter = buildSaturationFilter(tag)
        headBgView!!.background.colorFilter = buildSaturationFilter(tag)
    }

    /**
     * Bounds are set to the drawable's minimum size so that it draws correctly even when placed
     * with setCompoundDrawables.
     */
    fun getTintedDrawable(drawableId: Int, saturation: Int): Drawable {
        val drawable: Drawable = ContextCompat.getDrawable(hostActivity!!, drawableId)!!
        drawable.colorFilter = buildSaturationFilter(saturation)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        return drawable
    }

    /**
     * With ColorMatrix.setSaturation, 0 gives greyscale and 1 leaves colors as they are. Callers
     * in this class pass only 0 or 1.
     */
    fun buildSaturationFilter(saturation: Int): ColorMatrixColorFilter {
        val colorMatrix = ColorMatrix()
        colorMatrix.setSaturation(saturation.toFloat())
        return ColorMatrixColorFilter(colorMatrix)
    }

    /**
     * A score pushed through UpdateIntegralEvent overwrites both score texts. A null event is
     * ignored.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdate(event: UpdateIntegralEvent?) {
        if (event != null) {
            newIntegralView!!.text = event.getScore().toString()
            integralView!!.text = event.getScore().toString()
        }
    }

    /** Uploads the reporter location right away and then once every hour. */
    fun startHourlyTimer() {
        // The previous subscription is disposed first, so a repeated permission grant does not
        // leave two timers running.
        if (timerDisposable != null) {
            timerDisposable!!.dispose()
        }
        // RxLifecycleUtils.bindFragment ties the interval to this fragment, and ticks are
        // delivered on the main thread.
        timerDisposable = io.reactivex.rxjava3.core.Observable.interval(
            0L,
            1L,
            TimeUnit.HOURS
        ).observeOn(
            io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
        ).compose(RxLifecycleUtils.bindFragment<Long>(this))
            .subscribe { tick: Long -> requestLocation(tick) }
    }

    /**
     * Repaints the header and requests fresh data without the ten-second throttle.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyUserInf(event: ModifyUserInfoEvent?) {
        updateUserView(false)
    }

    /**
     * An empty user id is treated as a logout. It clears the community id, the politics id and, in
     * cloud-edit-lessee or review-status apps, the cached lessee id. In every case lastRefreshTime
     * is reset so that the next throttled refresh runs, and the grids are rebuilt.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginChangedEvent(loginSuccessEvent: LoginSuccessEvent?) {
        if (loginSuccessEvent != null) {
            if (TextUtils.isEmpty(loginSuccessEvent.getUserId())) {
                communityId = 0
                if (AppConfig.isCloudEditLesseeApp() || AppConfig.isReviewStatusApp()) {
                    SpUtils.putString(
                        hostContext,
                        "KEY_CLOUD_EDIT_LESSEE_ID",
                        null
                    )
                }
                politicsUserId = ""
            }
            lastRefreshTime = 0
            loadConfigUi()
        }
    }

    /**
     * Uses a default PersonalCenterConfig when none is cached, then rebuilds all four grids.
     * initCommonFunctions must run before any request batch because it sets cancelRecordsEnabled
     * and cloudEditEnabled.
     */
    fun loadConfigUi() {
        var personalCenterConfig = AppThemeInstance.getInstance().personalCenterConfig
        if (personalCenterConfig == null) {
            personalCenterConfig = PersonalCenterConfig()
        }
        initCommonFunctions(personalCenterConfig)
        initPushFunctions(personalCenterConfig)
        initReporterFunctions()
        initOtherFunctions(personalCenterConfig)
        if (AppConfig.isStraitCircleEnabled()) {
            headerBgView!!.visibility = View.VISIBLE
        }
        if (AppConfig.isMerchantApp()) {
            scanView!!.visibility = View.VISIBLE
        }
        if (AppConfig.isQxbApp()) {
            integralPromptView!!.text = getString(R.string.me_qxb)
            integralUnitView!!.text = getString(R.string.me_pieces)
            scoreDetailView!!.text = getString(R.string.me_qxb_detail)
        }
        // Pass-check is shown only in passport apps for passport users and is hidden otherwise.
        if (AppConfig.isPassPortApp() && UserManager.getInstance().getUserInfo().isPassPortUser()) {
            passCheckView!!.visibility = View.VISIBLE
        } else {
            passCheckView!!.visibility = View.GONE
        }
    }

    /**
     * An event with an empty user id is ignored.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUserInfo(event: RefreshUserInfoEvent) {
        if (!TextUtils.isEmpty(event.getUserId())) {
            requestUserInfo(event.getUserId())
        }
    }

    /**
     * Only the RELOAD_USER_UI type triggers an unthrottled repaint.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUserInfo(event: MediaCheckEvent) {
        if (event.type == MediaCheckEvent.RELOAD_USER_UI) {
            updateUserView(false)
        }
    }

    /**
     * Caches the privacy and agreement URLs and the PaiPai flag. initPresenter asks for site info
     * only while the privacy URL is empty, and initPushFunctions reads the PaiPai flag.
     */
    override fun handleSiteInfoResult(result: RequestSiteInfoResult) {
        AppThemeInstance.getInstance().setPrivacyStatementUrl(result.getPrivacyStatementUrl())
        AppThemeInstance.getInstance().setAgreementUrl(result.getAgreementUrl())
        AppThemeInstance.getInstance().setPaiPaiOpen(result.getIsOpenPaiPai())
    }

    /**
     * Visibility follows pay ability, where 0 hides the view. The text is the coin label followed
     * by the balance from StringUtils2.formatBalance.
     */
    override fun handleQueryMyAccount(result: MyAccountResponse?) {
        coinCountView!!.visibility = if (AppThemeInstance.getInstance()
                .getPayAbility() == 0
        ) View.GONE else View.VISIBLE
        coinCountView!!.text =
            "金币：" + StringUtils2.formatBalance(result!!.getBalance().toString())
    }

    /**
     * A switch value of 1 adds the political affairs item and stores its politics user id; any
     * other value removes the item and clears the id. The id changes only when the item is
     * actually added or removed.
     */
    override fun handlePoliticalAffairsOfficeSwitch(switchResponse: GovSwitchResponse?) {
        val adapter = commonRecycler!!.adapter as MeItemAdapter?
        val meItemBean = MeItemBean()
        meItemBean.setItem_txt(getString(R.string.me_political_affairs_office))
        meItemBean.setItem_pic(R.drawable.ic_political_affairs_office)
        if (adapter != null) {
            if (switchResponse!!.getSwitch() == 1) {
                if (!adapter.data.contains(meItemBean)) {
                    adapter.addData(meItemBean)
                    //保存政务id
                    politicsUserId = switchResponse.getPoliticsUserId()
                }
            } else {
                if (adapter.data.contains(meItemBean)) {
                    adapter.remove(meItemBean)
                    //关闭置空id
                    politicsUserId = ""
                }
            }
        }
    }

    /**
     * The item shows only when the switch is 1 and the phone list contains the user's phone as
     * formatted by PhoneFormatter. A null phone or null response hides it. The item is inserted at
     * index 0 so it leads the common grid. Example: switch 1 with a matching phone adds it, and
     * switch 0 removes it.
     */
    override fun handlePunchTheClock(punchTheClockResponse: CanPunchTheClockResponse?) {
        val phone: String? = UserManager.getInstance().getPhone()
        var canPunchTheClock = false
        if (phone != null && punchTheClockResponse != null) {
            val phones: List<String>? = punchTheClockResponse.getPhones()
            val pushCardSwitch: Int = punchTheClockResponse.getPushCardSwitch()
            canPunchTheClock =
                pushCardSwitch == 1 && phones != null && phones.contains(PhoneFormatter.format(phone))
        }

        if (punchTheClockResponse != null) {
            beginTime = punchTheClockResponse.getBeginTime()
            endTime = punchTheClockResponse.getEndTime()
        }
        val adapter = commonRecycler!!.adapter as MeItemAdapter?
        val meItemBean = MeItemBean()
        meItemBean.setItem_txt(getString(R.string.me_punch_the_clock))
        meItemBean.setItem_pic(R.drawable.ic_punch_the_clock)
        if (adapter != null) {
            if (canPunchTheClock) {
                if (!adapter.data.contains(meItemBean)) adapter.addData(
                    0,
                    meItemBean
                )
            } else {
                if (adapter.data.contains(meItemBean)) adapter.remove(
                    meItemBean
                )
            }
        }
    }

    /**
     * Sets the red dot on the first collaborative item in the reporter entry grid and refreshes
     * only that position.
     */
    override fun handleUnReadMessage(result: Boolean) {
        val adapter = reporterEntryRecycler!!.adapter
        if (adapter != null && adapter is MeItemAdapter) {
            val mainChannelAdapter = adapter
            val list = mainChannelAdapter.data
            for (i in list.indices) {
                if (getString(R.string.me_collaborative)
                        .equals(list[i].getItem_txt())
                ) {
                    list[i].setShowRedDot(result)
                    mainChannelAdapter.notifyItemChanged(i)
                    break
                }
            }
        }
    }

    /**
     * Sets the red dot on the first new cloud editor item in the common grid and refreshes only
     * that position.
     */
    override fun handleMobileMediaPoint(result: Boolean) {
        if (commonRecycler!!.adapter != null && commonRecycler!!.adapter is MeItemAdapter) {
            val mainChannelAdapter =
                commonRecycler!!.adapter as MeItemAdapter
            val list = mainChannelAdapter.data
            for (i in list.indices) {
                if (getString(R.string.my_new_cloud_editor)
                        .equals(list[i].getItem_txt())
                ) {
                    list[i].setShowRedDot(result)
                    mainChannelAdapter.notifyItemChanged(i)
                    break
                }
            }
        }
    }

    /**
     * The icon is looked up by resource name on each call, before visibility is set from show.
     */
    override fun handleShowMsb(show: Boolean) {
        msbView!!.setImageDrawable(
            ColorParser.getDrawableByName(
                hostContext,
                "icon_mas_msb"
            )
        )
        msbView!!.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Points from the HZ integral response replace both score texts, and both branches hide the
     * level. A null response or null data shows 0.
     */
    override fun handlePersonalIntegralHZ(result: BaseResponse3<AddIntegralHZResponse>?) {
        if (result != null && result.getData() != null) {
            val data = result.getData()
            newIntegralView!!.text = data.getAvailableScore().toString()
            newIntegralView!!.visibility = View.VISIBLE
            integralView!!.text = data.getAvailableScore().toString()
            integralView!!.visibility = View.VISIBLE
            integralLevelView!!.visibility = View.GONE
        } else {
            newIntegralView!!.visibility = View.VISIBLE
            newIntegralView!!.text = "0"
            integralView!!.visibility = View.VISIBLE
            integralView!!.text = "0"
            integralLevelView!!.visibility = View.GONE
        }
    }

    /**
     * The sign-in view is shown only for a successful response whose object has a non-empty id;
     * every other case hides it.
     */
    override fun handleSignInActivity(
        responseBean: SignInActivityResponse?,
        signInRuleBean: ActivitySignInRuleBean?
    ) {
        if (responseBean != null && responseBean.isSuccess() && responseBean.getObj() != null && !TextUtils.isEmpty(
                responseBean.getObj().getId()
            )
        ) {
            signInView!!.bindData(responseBean.getObj(), signInRuleBean)
            signInView!!.visibility = View.VISIBLE
        } else {
            signInView!!.visibility = View.GONE
        }
    }

    /**
     * newInstance builds a fragment without arguments, so fromActivity keeps its default of false.
     */
    companion object {
        @JvmStatic
        fun newInstance(): MeFragment {
            return MeFragment()
        }

        @JvmStatic
        fun isPersonalFootTool(footListBean: FootListBean): Boolean {
            return AppTheme.ToolType.valueOf(footListBean.getToolType()) == AppTheme.ToolType.personal
        }

        /**
         * Writes the token into the cached user info and saves it. A null response is ignored.
         */
        @JvmStatic
        fun saveCloudToken(response: O2oTokenResponse?) {
            if (response != null) {
                val userInfo: UserInfoBean = UserManager.getInstance().getUserInfo()
                userInfo.setCloudToken(response.getToken())
                UserManager.getInstance().saveUserInfo(userInfo)
            }
        }
    }
}
