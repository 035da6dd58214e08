/*
 * Shows the signed-in user's profile card, score, a configurable list of settings rows and a
 * translator area, and sends taps on them to other screens. Views are bound once in initWidget.
 * refreshUserInfoView rebuilds the card on resume and on some EventBus events, at most once per 10
 * seconds for a logged-in user. It then asks the LoginWrapper presenter for score, O2O, account
 * and detail data. The handle* overrides of LoginWrapper.View write results into the same views
 * and fields. The translator area is driven by a channel list fetched with RxJava and a status
 * check whose reply chooses between a dialog and opening a URL.
 */
package com.dravator.basic.me.fragment

import app.login.UserManager
import adapter.MeOtherFunctionAdapter
import adapter.MeItemAdapter
import android.annotation.SuppressLint
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.common.base.BaseResponse3
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.core.base.BaseFragment
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.logic.user.PersonalIntegralLogic
import com.dravator.basic.dao.model.events.LoginSuccessEvent
import com.dravator.basic.dao.model.events.MediaCheckEvent
import com.dravator.basic.dao.model.events.ModifyUserInfoEvent
import com.dravator.basic.dao.model.events.RefreshUserInfoEvent
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.dao.model.params.user.MyAccountParams
import com.dravator.basic.dao.model.params.user.O2OBaseParams
import com.dravator.basic.dao.model.params.user.PersonalIntegralParams
import com.dravator.basic.dao.model.params.user.UserInfoParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.config.AppTheme
import com.dravator.basic.dao.model.response.config.FootListBean
import com.dravator.basic.dao.model.response.main.PersonalCenterConfig
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult
import com.dravator.basic.dao.model.response.news.AddIntegralHZResponse
import com.dravator.basic.dao.model.response.subscribe.MeItemBean
import com.dravator.basic.dao.model.response.user.LoginResult
import com.dravator.basic.dao.model.response.user.MediaIdListBean
import com.dravator.basic.dao.model.response.user.MyAccountResponse
import com.dravator.basic.dao.model.response.user.O2OIsAdminResponse
import com.dravator.basic.dao.model.response.user.O2OObjResponse
import com.dravator.basic.dao.model.response.user.O2oTokenResponse
import com.dravator.basic.dao.model.response.user.PersonalIntegralResponse
import com.dravator.basic.dao.model.response.user.ThirdLoginResult
import com.dravator.basic.dao.model.response.user.TranslatorStatusBean
import com.dravator.basic.dao.model.response.user.UserInfoBean
import com.dravator.basic.dao.presenter.user.LoginPresenter
import com.dravator.basic.dao.wrapper.user.LoginWrapper
import com.dravator.basic.me.R
import com.dravator.module_uar.util.NetworkUtil
import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerDecoration
import dialog.CommonDialog
import app.config.AppConfig
import app.config.ChannelUtil
import app.config.RxLifecycleUtils
import java.math.BigDecimal
import java.util.ArrayList
import com.chad.library.adapter.base.BaseQuickAdapter
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import popup.MediaSwitchPopup
import io.reactivex.rxjava3.disposables.Disposable
import app.util2.RouteNavigator
import app.statistic.StatsTracker
import app.util.ClickUtils
import app.util.ImageLoader
import app.util.AppKeyUtils
import app.util.ToastUtils2

/**
 * The route /me/meStyle2Fragment lets ARouter build this fragment. It implements
 * LoginWrapper.View, so a LoginPresenter created with this as its view can reach the handle*
 * methods.
 */
@SuppressLint("NonConstantResourceId")
@Route(path = "/me/meStyle2Fragment")
class MeStyle2Fragment : BaseFragment(), LoginWrapper.View {


    /**
     * Every view field is lateinit and set in bindViews. Touching one before initWidget has run
     * throws UninitializedPropertyAccessException, and that includes refreshUserInfoView called
     * from onResume or from events.
     */
    private lateinit var userLogoView: ImageView
    private lateinit var usernameView: TextView
    private lateinit var descView: TextView
    private lateinit var scoreText: TextView
    private lateinit var changeMediaIcon: ImageView
    private lateinit var modifyInfoIcon: ImageView
    private lateinit var collectEntry: TextView
    private lateinit var commentEntry: TextView
    private lateinit var subscribeEntry: TextView
    private lateinit var readHistoryEntry: View
    private lateinit var integralValue: TextView
    private lateinit var integralPrompt: TextView
    private lateinit var scoreLayout: LinearLayout
    private lateinit var backIcon: ImageView
    private lateinit var userLogoWarning: ImageView
    private lateinit var scoreDetail: TextView
    private lateinit var functionList: RecyclerView
    private lateinit var translatorList: RecyclerView
    private lateinit var translatorCenter: ConstraintLayout
    private lateinit var translatorIcon: ImageView

    /**
     * ARouter injection in initWidget fills this from the FROM_ACTIVITY argument.
     * loadSiteInfoIfNeeded shows the back icon only when it is true.
     */
    @Autowired(name = "FROM_ACTIVITY")
    @JvmField
    var fromActivity: Boolean = false

    /**
     * Created when null in initWidget or loadPersonalData, replaceable through setPresenter, and
     * destroyed and cleared in onDestroy. Callers that use !! need it to be non-null at that
     * point.
     */
    private var presenter: LoginWrapper.Presenter? = null

    /**
     * Rebuilt on every logged-in refresh and cleared on a logged-out refresh. The change-media
     * click does nothing while it is null.
     */
    private var mediaPopup: MediaSwitchPopup? = null

    /**
     * 是否需要查询O2O管理员身份
     */
    private var isO2oAdmin: Boolean = false

    /**
     * 当前管理员所管理的组织id
     */
    private var communityId = 0L

    /**
     * 上次刷新用户信息的时间，10秒内不重复刷新
     */
    private var lastUpdateTime = 0L

    /**
     * 正在显示刚获取的用户详情，此时不再重复请求详情
     */
    private var showingFetchedInfo = false

    override fun getLayoutId(): Int = R.layout.fragment_me2

    /**
     * Must run before any other view access. It looks up every view in the inflated root and sends
     * taps on ten of them to onViewClick.
     */
    private fun bindViews(view: View) {
        userLogoView = view.findViewById(R.id.iv_user_logo)
        usernameView = view.findViewById(R.id.tv_username)
        descView = view.findViewById(R.id.iv_desc)
        modifyInfoIcon = view.findViewById(R.id.iv_modify_info)
        collectEntry = view.findViewById(R.id.barrier_ll_collect)
        commentEntry = view.findViewById(R.id.ll_comment)
        subscribeEntry = view.findViewById(R.id.ll_subscribe)
        backIcon = view.findViewById(R.id.iv_back)
        integralValue = view.findViewById(R.id.tv_use_integral)
        scoreLayout = view.findViewById(R.id.barrier_ll_score)
        changeMediaIcon = view.findViewById(R.id.iv_change_media_id)
        integralPrompt = view.findViewById(R.id.tv_me_integral_prompt)
        scoreDetail = view.findViewById(R.id.tv_score_detail)
        scoreText = view.findViewById(R.id.tv_score)
        userLogoWarning = view.findViewById(R.id.iv_user_logo_warning)
        functionList = view.findViewById(R.id.me_recycle_other_function)
        translatorList = view.findViewById(R.id.recycler_translator)
        translatorIcon = view.findViewById(R.id.iv_translator)
        translatorCenter = view.findViewById(R.id.cl_translator_center)
        readHistoryEntry = view.findViewById(R.id.rl_read_history)
        arrayOf(
            userLogoView, collectEntry, commentEntry,
            subscribeEntry, modifyInfoIcon, backIcon,
            changeMediaIcon, scoreDetail, readHistoryEntry,usernameView
        ).forEach {
            it.setOnClickListener { view -> onViewClick(view) }
        }
    }

    /**
     * ColorMatrix.setSaturation takes 0 for fully grey and 1 for unchanged colors. tintDrawable is
     * the only caller, and it passes 0.
     */
    private fun createGrayFilter(value: Int): ColorMatrixColorFilter {
        val cm = ColorMatrix()
        cm.setSaturation(value.toFloat())
        return ColorMatrixColorFilter(cm)
    }

    /**
     * Returns the drawable with the saturation filter applied and its bounds set to its minimum
     * size. The !! throws NullPointerException if the resource cannot be loaded.
     */
    private fun tintDrawable(@DrawableRes resId: Int, saturation: Int): Drawable {
        val drawable = ContextCompat.getDrawable(hostActivity, resId)
        drawable!!.colorFilter = createGrayFilter(saturation)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        return drawable
    }

    /**
     * loadSiteInfoIfNeeded reads fromActivity, which the injection in initWidget fills.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        loadSiteInfoIfNeeded()
    }

    /**
     * Rebuilds the profile card from the user stored in UserManager. A missing user or an empty id
     * counts as logged out and resets the user views to the guest state. Otherwise the card is
     * filled, and network reloads follow only if the throttle and the connectivity check allow
     * them.
     */
    private fun refreshUserInfoView() {
        val userInfoBean = UserManager.getInstance().getUserInfo()
        if (userInfoBean == null || TextUtils.isEmpty(userInfoBean.id)) {
            mediaPopup = null
            modifyInfoIcon.visibility = View.GONE
            // setCompoundDrawables uses the bounds exactly as set, so the arrow is sized by hand
            // to 7 by 10 dp.
            val drawable = resources.getDrawable(R.mipmap.ic_ck_arrow_right)
            drawable.setBounds(0, 0, SizeUtils.dp2px(7f), SizeUtils.dp2px(10f))
            usernameView.setCompoundDrawables(null, null, drawable, null)
            usernameView.text = resources.getString(R.string.me_login_account)
            descView.text = resources.getString(R.string.me_login_more_experience)
            userLogoView.setImageDrawable(
                ContextCompat.getDrawable(hostActivity, R.drawable.ic_user_default)
            )
            integralPrompt.text = getText(R.string.me_login_before_show)
            scoreText.text = ""
            scoreText.visibility = View.INVISIBLE
            userLogoWarning.visibility = View.GONE
            integralValue.visibility = View.GONE
            translatorIcon.visibility = View.GONE
            // When the score is not hidden, the score layout keeps whatever visibility it already
            // had in the guest state.
            if (AppConfig.isHideScore()) {
                scoreLayout.visibility = View.GONE
            }
        } else {
            // Example: a refresh at 5000 ms and another at 12000 ms give 7000 < 10000. The second
            // call returns at once, so it also skips the function list and translator reload at
            // the end of the method.
            if (System.currentTimeMillis() - lastUpdateTime < 10000) {
                return
            }
            // The time is stamped before the network work. A refresh that then stops for lack of
            // network still blocks the next 10 seconds.
            lastUpdateTime = System.currentTimeMillis()
            // Copies the stored media id into UserManager's current media id, which a tap on the
            // modify-info icon later reads.
            UserManager.getInstance().setMediaId(userInfoBean.mediaId)
            if (!TextUtils.isEmpty(userInfoBean.mediaId)) {
                modifyInfoIcon.visibility = View.VISIBLE
            } else {
                modifyInfoIcon.visibility = View.GONE
            }
            descView.text = userInfoBean.phone
            usernameView.text = userInfoBean.username
            // The warning icon appears only when usernameStatus is 3. It is greyed with saturation
            // 0 when AppThemeInstance reports the account logged in and a personal footer tool
            // exists, and it keeps its colors otherwise. Any other status removes it.
            val drawableRight: Drawable? =
                if (userInfoBean.usernameStatus == 3) if (AppThemeInstance.getInstance()
                        .isAccountLoggedIn && hasPersonalTool()
                ) tintDrawable(
                    R.drawable.vc_warning,
                    0
                ) else {
                    ContextCompat.getDrawable(
                        hostActivity, R.drawable.vc_warning
                    )
                } else null

            // The intrinsic-bounds variant sizes the drawable itself, so the untinted branch needs
            // no setBounds.
            usernameView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null)

            userLogoWarning.visibility =
                if (userInfoBean.headimgStatus == 3) View.VISIBLE else View.GONE

            if (TextUtils.isEmpty(userInfoBean.headimg)) {
                ImageLoader.clear(hostActivity, userLogoView)
                userLogoView.setImageDrawable(
                    ContextCompat.getDrawable(
                        hostActivity, R.drawable.ic_user_default
                    )
                )
            } else {
                ImageLoader.loadImage(
                    3,
                    context,
                    userLogoView,
                    userInfoBean.headimg,
                    R.drawable.ic_circle_replace,
                    R.drawable.ic_user_default
                )
            }

            // A new popup is built on each logged-in refresh. Its selection callback goes to
            // onMediaChanged, which needs a non-null item.
            mediaPopup = MediaSwitchPopup(hostActivity) { item -> onMediaChanged(item!!) }

            // When offline, the method ends here. No score, detail, function-list or translator
            // reload happens.
            if (!NetworkUtil.isConnected(hostContext)) {
                return
            }
            if (AppConfig.isHideScore()) {
                scoreLayout.visibility = View.GONE
            } else {
                loadPersonalData()
            }
            if (!showingFetchedInfo) {
                loadUserInfoDetail(userInfoBean.id)
            }
        }
        // Both the guest branch and a logged-in refresh that passed both early returns reach this
        // point.
        setupFunctionListFromConfig()
        loadTranslatorStatus()
    }

    /**
     * If the chosen media id equals the current one, the popup is only dismissed. Otherwise the
     * choice is recorded on the stored user and saved, the current media id is updated, and a
     * LoginSuccessEvent is posted.
     */
    private fun onMediaChanged(item: MediaIdListBean) {
        mediaPopup!!.dismiss()
        // TextUtils.equals treats two nulls as equal, so a null choice against a null current id
        // changes nothing.
        if (!TextUtils.equals(item.mediaId, UserManager.getInstance().getUserInfo().mediaId)) {
            val userInfoBean = UserManager.getInstance().getUserInfo()
            userInfoBean.currentChangeMediaId = item.mediaId
            UserManager.getInstance().saveUserInfo(userInfoBean)
            UserManager.getInstance().setMediaId(item.mediaId)
            EventBus.getDefault().post(LoginSuccessEvent())
        }
    }

    /**
     * A tap on the modify-info icon opens the media detail at once. Any other tap is dropped first
     * if ClickUtils.isFastClick reports a fast click. A username tap opens login only when the
     * user is logged out, and does nothing otherwise. An avatar tap opens profile editing or
     * login.
     */
    @SuppressLint("InvalidRUsage")
    private fun onViewClick(view: View) {

        when (view.id) {
            R.id.iv_modify_info -> {
                RouteNavigator.openMediaDetailWithType(UserManager.getInstance().getMediaId(), "1")
            }

            else -> {
                if (ClickUtils.isFastClick()) return
                when (view.id) {
                    R.id.tv_username -> {
                        if (!UserManager.getInstance().isLoggedIn()) {
                            RouteNavigator.openLogin(hostActivity)
                        } else {
                            return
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

                    R.id.ll_comment -> {
                        if (RouteNavigator.requireLogin(hostActivity)) {
                            val bundle = Bundle()
                            bundle.putBoolean("isComment", true)
                            RouteNavigator.openRouteWithBundle("/me/MyCollectActivity", bundle)
                        }
                    }

                    R.id.ll_subscribe -> {
                        if (AppConfig.isCustomEdition()) {
                            RouteNavigator.openRoute("/me/MyCKXXMsgActivity")
                        } else {
                            RouteNavigator.openRoute("/me/MyMsgActivity")
                        }
                    }

                    R.id.system_settings -> {
                        RouteNavigator.openRoute("/me/activity/SettingActivity")
                    }

                    R.id.iv_back -> {
                        hostActivity.finish()
                    }

                    // The drop-down shows only when a popup has been built by a logged-in refresh
                    // and the change-media icon is visible.
                    R.id.iv_change_media_id -> {
                        if (mediaPopup == null) {
                            return
                        }
                        if (changeMediaIcon.visibility == View.VISIBLE) {
                            mediaPopup!!.showAsDropDown(changeMediaIcon)
                        }
                    }

                    R.id.tv_score_detail -> {
                        RouteNavigator.openIntegralDetail(hostContext)
                    }

                    R.id.rl_read_history -> {
                        RouteNavigator.openRoute("/me/HistoryActivity")
                    }

                }
            }
        }

    }

    /**
     * bindViews comes first because the later steps and every refresh touch the views. Injection
     * then fills fromActivity from the arguments, and the function list is built once here before
     * any user refresh.
     */
    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        bindViews(rootView)
        ARouter.getInstance().inject(this)
        if (presenter == null) {
            presenter = LoginPresenter(context, this)
        }
        setupFunctionListFromConfig()
    }

    /**
     * Runs only when the user is logged in. It always requests the personal integral and, at the
     * end, the account with clientType 2. The O2O branch runs when O2O is enabled outside the
     * open-market channel, or when isO2oAdmin is set.
     */
    private fun loadPersonalData() {
        if (UserManager.getInstance().isLoggedIn()) {
            if (presenter == null) {
                presenter = LoginPresenter(context, this)
            }
            val personalIntegralParams = PersonalIntegralParams()
            presenter!!.getPersonalIntegral(personalIntegralParams)
            val openMarketChannel =
                AppThemeInstance.getInstance().isOpenMarketChannel(hostActivity)
            // && binds tighter than ||. Example: O2O enabled, not the open-market channel,
            // isO2oAdmin false, token stored. getO2oUserInfo is called and the score layout is
            // left as it is. With no token stored, getO2oToken is called instead.
            if (AppConfig.isO2oEnabled() && !openMarketChannel || isO2oAdmin) {
                val userInfoBean = UserManager.getInstance().getUserInfo()
                if (!TextUtils.isEmpty(userInfoBean.utoken)) {
                    val params = O2oTokenResponse()
                    params.lesseeCode = userInfoBean.lesseeCode;
                    params.utoken = userInfoBean.utoken;
                    if (isO2oAdmin) {
                        presenter!!.isO2oAdmin(params)
                    } else if (AppConfig.isO2oEnabled() && !openMarketChannel) {
                        presenter!!.getO2oUserInfo(params)
                    }
                } else {
                    val params = O2OBaseParams()
                    presenter!!.getO2oToken(params)
                }
                // This is true only when the branch was entered through isO2oAdmin alone. Only
                // then does the score layout become visible here.
                if (!AppConfig.isO2oEnabled() || openMarketChannel) {
                    scoreLayout.visibility = View.VISIBLE
                }
            } else {
                scoreLayout.visibility = View.VISIBLE
            }
            val params = MyAccountParams()
            params.clientType = 2
            presenter!!.queryMyAccount(params)
        }
    }

    /**
     * Needs the presenter. It is called from refreshUserInfoView, handleThirdLoginResult and the
     * RefreshUserInfoEvent handler.
     */
    private fun loadUserInfoDetail(userId: String) {
        val params = UserInfoParams()
        params.userId = userId
        presenter!!.getUserInfoDetail(params)
    }

    /**
     * Only an error whose message equals PersonalIntegralLogic's class name is handled, by showing
     * a score of 0. All other errors are ignored.
     */
    override fun handleError(isServer: Boolean, message: String, errCode: Int, apiName: String) {
        if (message == PersonalIntegralLogic::class.java.name) {
            integralValue.visibility = View.VISIBLE
            integralValue.text = "0"
        }
    }

    override fun handleFindByVerifyPhone(canVerify: Boolean?) {
    }

    /**
     * Stores the community id only when the response and its data exist and data.isAdmin() is
     * true. In that case it also sets isO2oAdmin to false.
     */
    override fun handleIsO2OAdmin(response: O2OIsAdminResponse?) {
        if (null != response && null != response.data) {
            val data = response.data
            if (data.isAdmin()) {
                communityId = data.communityId
                isO2oAdmin = false
                val meItemBean = MeItemBean()
                meItemBean.item_txt = getString(R.string.upload_material)
                meItemBean.item_pic = R.drawable.ic_me_activity_material
            }
        }
    }

    override fun handleLoginResult(response: LoginResult?) {
    }

    /**
     * Saves the token and lessee code onto the stored user. It then makes the same follow-up calls
     * that loadPersonalData makes when a token is already stored. A null response changes nothing.
     */
    override fun handleO2oToken(response: O2oTokenResponse?) {
        if (null != response) {
            UserManager.getInstance().getUserInfo().utoken = response.utoken
            UserManager.getInstance().getUserInfo().lesseeCode = response.lesseeCode
            UserManager.getInstance().saveUserInfo(UserManager.getInstance().getUserInfo())
            val openMarketChannel =
                AppThemeInstance.getInstance().isOpenMarketChannel(hostActivity)
            if (AppConfig.isO2oEnabled() && !openMarketChannel) {
                presenter!!.getO2oUserInfo(response)
            }
            if (isO2oAdmin) {
                presenter!!.isO2oAdmin(response)
            }
        }
    }

    override fun handleO2oUserInfo(response: O2OObjResponse?) {
        if (null != response) {
            val objBean = response.obj
            if (null != objBean) {
                BigDecimal(objBean.cardAccountBalance.toString()).stripTrailingZeros().toPlainString()
            }
        }
    }

    /**
     * This method and handlePersonalIntegralHZ both show the unit text and a value. A null
     * response shows 0, and so does null data in the HZ case.
     */
    override fun handlePersonalIntegral(response: PersonalIntegralResponse?) {
        scoreText.text = "分"
        scoreText.visibility = View.VISIBLE
        if (null != response) {
            integralPrompt.text = getString(R.string.me_score2)
            integralValue.text = response.availableIntegral.toString()
            integralValue.visibility = View.VISIBLE
        } else {
            integralPrompt.text = getString(R.string.me_score2)
            integralValue.visibility = View.VISIBLE
            integralValue.text = "0"
        }
    }

    override fun handlePersonalIntegralHZ(response: BaseResponse3<AddIntegralHZResponse>?) {
        scoreText.text = "分"
        scoreText.visibility = View.VISIBLE
        if (null != response && null != response.data) {
            integralPrompt.text = getString(R.string.me_score2)
            integralValue.text = response.data.availableScore.toString()
            integralValue.visibility = View.VISIBLE
        } else {
            integralPrompt.text = getString(R.string.me_score2)
            integralValue.visibility = View.VISIBLE
            integralValue.text = "0"
        }
    }

    override fun handleQueryMyAccount(response: MyAccountResponse?) {
    }

    override fun handleSendCodeResult(response: CommonResponse?) {
    }

    /**
     * Shows the translator list only for a non-null response with type 1. The response is passed
     * on, so showTranslatorList makes no extra status request. Every other case hides the
     * translator views.
     */
    override fun handleShowTranslator(
        response: TranslatorStatusBean?, list: MutableList<ChannelBean>?
    ) {
        if (null == response) {
            hideTranslatorView()
            return
        }
        if (response.type == 1) {
            showTranslatorList(list, response)
        } else {
            hideTranslatorView()
        }
    }


    /**
     * Stores the privacy, agreement and PaiPai settings in AppThemeInstance. Once the privacy URL
     * is non-empty, loadSiteInfoIfNeeded skips the request.
     */
    override fun handleSiteInfoResult(result: RequestSiteInfoResult) {
        AppThemeInstance.getInstance().setPrivacyStatementUrl(result.privacyStatementUrl)
        AppThemeInstance.getInstance().setAgreementUrl(result.agreementUrl)
        AppThemeInstance.getInstance().setPaiPaiOpen(result.isOpenPaiPai)
    }

    /**
     * Loads details for the user in a successful result. The result must be non-null.
     */
    override fun handleThirdLoginResult(result: ThirdLoginResult?) {
        if (result!!._success) {
            loadUserInfoDetail(result.user.id)
        }
    }

    /**
     * A null response hides the icon. Otherwise the icon shows only for type 1. With fromBtn false
     * nothing else happens. With fromBtn true, types 0 and 3 get a dialog, and only a confirm on
     * type 0 opens yyrzUrl. Any other type opens wdrwUrl when wdrw is set and the type is 1, and
     * yyrzUrl otherwise. Example: type 2 with wdrw true opens yyrzUrl.
     */
    override fun handleTranslatorStatus(
        response: TranslatorStatusBean?,
        fromBtn: Boolean,
        wdrw: Boolean,
        yyrzUrl: String?,
        wdrwUrl: String?
    ) {
        if (null == response) {
            translatorIcon.visibility = View.GONE
            return
        }
        translatorIcon.visibility = if (response.type == 1) View.VISIBLE else View.GONE
        if (fromBtn) {
            if (response.type == 0 || response.type == 3) {
                // The button text and the message both depend on the type. Type 0 asks the user to
                // get certified as a translator, and type 3 only says the review is still pending.
                CommonDialog.Builder(requireActivity()).setCancelable(true)
                    .setPadding(
                        SizeUtils.dp2px(25f),
                        SizeUtils.dp2px(25f),
                        SizeUtils.dp2px(25f),
                        SizeUtils.dp2px(25f)
                    ).setPositiveText(if (response.type == 0) R.string.translator_go_to_auth else R.string.confirm)
                    .setPositiveColor(R.color.color_theme_blue).setPositiveTextSize(16).setMessage(
                        if (response.type == 0) "您还未成为译员，快去认证吧" else "您的译员信息还在审核中，请耐心等待"
                    ).setMessageColor(R.color.color_22).setMessageSize(16)
                    .setListener(object : CommonDialog.OnDialogListener {
                        override fun onCancel() {}

                        override fun onConfirm() {
                            if (response.type == 0) {
                                RouteNavigator.openUrl(hostContext, yyrzUrl)
                            }
                        }

                        override fun onTextChanged(msg: String) {}
                    }).build().show()
            } else {
                if (wdrw && response.type == 1) {
                    RouteNavigator.openUrl(hostContext, wdrwUrl)
                } else {
                    RouteNavigator.openUrl(hostContext, yyrzUrl)
                }
            }
        }
    }

    /**
     * Saves the user before refreshing the view, so refreshUserInfoView reads the new data. The
     * 10-second throttle is bypassed here, and no further detail request is made.
     */
    override fun handleUserInfo(userInfo: UserInfoBean) {
        UserManager.getInstance().saveUserInfo(userInfo)
        lastUpdateTime = 0L
        showingFetchedInfo = true
        refreshUserInfoView()
        // Reset right away, so later refreshes from onResume or events request the details again.
        showingFetchedInfo = false
        // The event carries the user's id, so a non-empty id leaves communityId unchanged in
        // onLoginChangedEvent.
        EventBus.getDefault().post(LoginSuccessEvent(userInfo.id))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyUserInf(modifyUserInfoEvent: ModifyUserInfoEvent?) {
        // Like every refreshUserInfoView call, this is limited by the 10-second throttle in the
        // logged-in branch.
        refreshUserInfoView()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, so the lateinit views must already be bound.
        refreshUserInfoView()
    }

    override fun onResumeLoaded() {
        super.onResumeLoaded()
        StatsTracker.getInstance().track()
    }

    override fun setPresenter(presenter: LoginWrapper.Presenter?) {
        this.presenter = presenter
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Releases the presenter and clears the field. loadPersonalData would create a new one if it
     * ran again.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter!!.destroy()
            presenter = null
        }
    }

    /**
     * Shows the back icon only when the fragment was opened with FROM_ACTIVITY true. Site info is
     * requested only while AppThemeInstance has no privacy statement URL, and the result goes
     * through onSiteInfoLoaded into handleSiteInfoResult.
     */
    private fun loadSiteInfoIfNeeded() {
        if (fromActivity) {
            backIcon.visibility = View.VISIBLE
        } else {
            backIcon.visibility = View.GONE
        }
        if (TextUtils.isEmpty(AppThemeInstance.getInstance().privacyStatementUrl)) {
            AppConfig.loadSiteInfo(hostContext) { result ->
                onSiteInfoLoaded(
                    result
                )
            }
        }
    }

    /**
     * 隐藏译员入口
     */
    fun hideTranslatorView() {
        translatorCenter.visibility = View.GONE
        translatorIcon.visibility = View.GONE
    }

    /**
     * 加载译员入口状态
     */
    fun loadTranslatorStatus() {
        // Runs only for the custom edition outside the open-market channel. Otherwise the
        // translator views are left as they are.
        if (AppConfig.isCustomEdition() && !AppThemeInstance.getInstance().isOpenMarketChannel(hostActivity)) {
            // For this channel value the method returns without hiding anything.
            if (TextUtils.equals("hanwang", AppKeyUtils.getString("UMENG_CHANNEL")))
                return
            if (!UserManager.getInstance().isLoggedIn()) {
                hideTranslatorView()
                return
            }
            // Fetches the yyzx channel list on the IO scheduler and handles it on the main thread.
            ChannelUtil.getChannelListByUrl("yyzx").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(
                    RxLifecycleUtils.bindToLifecycle(
                        null, this
                    )
                ).subscribe(object : Observer<ChannelListResult> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(response: ChannelListResult) {
                        // isshow must be 1. With isFixed 1 the list is shown, and
                        // showTranslatorList requests the status itself. Otherwise
                        // requestShowTranslator is called only for a user with phone and id, and
                        // everyone else gets the area hidden.
                        if (null != response && response.isshow == 1) {
                            if (response.isFixed == 1) {
                                showTranslatorList(response.list, null)
                            } else {
                                if (UserManager.getInstance().hasPhoneAndId()) {
                                    presenter!!.requestShowTranslator(response.list)
                                } else {
                                    hideTranslatorView()
                                }
                            }
                        } else {
                            hideTranslatorView()
                        }
                    }

                    // Any fetch failure hides the translator area.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        hideTranslatorView()
                    }

                    override fun onComplete() {}
                })
        }
    }

    /**
     * 显示译员功能列表
     */
    private fun showTranslatorList(response: List<ChannelBean>?, bean: TranslatorStatusBean?) {
        // A null or empty list hides both translator views and builds nothing.
        if (null == response || response.isEmpty()) {
            hideTranslatorView()
            return
        }
        translatorCenter.visibility = View.VISIBLE
        var wdrwUrl = ""
        var yyrzUrl = ""
        // A known status bean sets the icon directly, with no dialog. Without a bean, the status
        // is requested with fromBtn false, and only for a user with phone and id.
        if (null != bean) {
            this.handleTranslatorStatus(bean, false, false, "", "")
        } else {
            if (UserManager.getInstance().hasPhoneAndId()) {
                presenter!!.requestTranslatorStatus(
                    false,
                    false,
                    "",
                    ""
                )
            }
        }
        // Each channel becomes a row. The yyrz and wdrw links are collected during the loop. If an
        // alias repeats, the later link wins, and a missing alias leaves its URL empty.
        val list = ArrayList<MeItemBean>()
        for (item in response) {
            if (TextUtils.equals("yyrz", item.alias)) {
                yyrzUrl = item.linkUrl;
            } else if (TextUtils.equals("wdrw", item.alias)) {
                wdrwUrl = item.linkUrl
            }
            val itemBean = MeItemBean()
            itemBean.item_txt = item.name
            itemBean.channelBean = item
            list.add(itemBean)
        }
        val translatorAdapter = MeItemAdapter(
            list, SizeUtils.dp2px(33f)
        )
        translatorList.adapter = translatorAdapter
        // The lambda reads yyrzUrl and wdrwUrl when a row is tapped, after the loop has set them.
        translatorAdapter.setOnItemClickListener { adapter, view, position ->
            onTranslatorItemClick(
                translatorAdapter, yyrzUrl, wdrwUrl, adapter, view, position
            )
        }
    }

    /**
     * Fast clicks, rows without a channel bean and rows with an empty alias are ignored. wdrw and
     * yyrz need login and a bound phone, then request the status with fromBtn true so that
     * handleTranslatorStatus decides what to do. ptgg, cjwt and rzqy open their own link. Other
     * aliases do nothing.
     */
    private fun onTranslatorItemClick(
        adapter: MeItemAdapter, yyrzUrl: String,
        wdrwUrl: String,
        da: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (ClickUtils.isFastClick()) return
        val item = adapter.getItem(position).channelBean ?: return
        val alias = item.alias
        if (TextUtils.isEmpty(alias)) {
            return
        }
        val link = item.linkUrl
        when (alias) {
            "wdrw" -> {
                if (checkLoginAndAuth()) {
                    presenter!!.requestTranslatorStatus(true, true, yyrzUrl, wdrwUrl)
                }
            }

            "yyrz" -> {
                if (checkLoginAndAuth()) {
                    presenter!!.requestTranslatorStatus(true, false, yyrzUrl, wdrwUrl)
                }
            }

            "ptgg", "cjwt", "rzqy" -> {
                // An empty link or a lone # counts as no link, and a toast is shown instead.
                if (TextUtils.isEmpty(link) || TextUtils.equals("#", link)) {
                    ToastUtils2.show("暂无链接")
                } else {
                    RouteNavigator.openUrl(hostContext, link)
                }
            }
        }
    }

    /**
     * Returns true only for a logged-in user with phone and id. A logged-out user gets a dialog
     * whose confirm opens login. A logged-in user without phone and id gets a dialog whose confirm
     * opens phone binding. Both cases return false.
     */
    private fun checkLoginAndAuth(): Boolean {
        if (!UserManager.getInstance().isLoggedIn()) {
            CommonDialog.Builder(
                requireActivity()
            ).setCancelable(true).setPadding(
                SizeUtils.dp2px(25f),
                SizeUtils.dp2px(25f),
                SizeUtils.dp2px(25f),
                SizeUtils.dp2px(25f)
            ).setPositiveText(R.string.confirm).setPositiveColor(R.color.color_theme_blue)
                .setPositiveTextSize(16).setMessage("暂未获取到您的登录信息，快去登录吧").setMessageColor(R.color.color_22)
                .setMessageSize(16).setListener(object : CommonDialog.OnDialogListener {
                    override fun onCancel() {}

                    override fun onConfirm() {
                        RouteNavigator.openLogin(hostContext)
                    }

                    override fun onTextChanged(msg: String) {}
                }).build().show()
            return false
        }
        if (UserManager.getInstance().hasPhoneAndId()) {
            return true
        }
        CommonDialog.Builder(
            requireActivity()
        ).setCancelable(true).setPadding(
            SizeUtils.dp2px(25f),
            SizeUtils.dp2px(25f),
            SizeUtils.dp2px(25f),
            SizeUtils.dp2px(25f)
        ).setPositiveText(R.string.confirm).setPositiveColor(R.color.color_theme_blue)
            .setPositiveTextSize(16).setMessage("还未获取到译员信息，快去绑定手机号吧").setMessageColor(R.color.color_22)
            .setMessageSize(16).setListener(object : CommonDialog.OnDialogListener {
                override fun onCancel() {}

                override fun onConfirm() {
                    RouteNavigator.openBindPhone()
                }

                override fun onTextChanged(msg: String) {}
            }).build().show()
        return false
    }


    companion object {

        @JvmStatic
        fun newInstance(): MeStyle2Fragment = MeStyle2Fragment()

        @JvmStatic
        fun isPersonalTool(footListBean: FootListBean): Boolean {
            // Compares the footer's tool type by enum name. valueOf throws
            // IllegalArgumentException for a name that matches no ToolType constant.
            return AppTheme.ToolType.valueOf(footListBean.toolType) == AppTheme.ToolType.personal
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginChangedEvent(event: LoginSuccessEvent?) {
        // A login event with an empty user id resets communityId to 0. A null event, or one with
        // an id, changes nothing.
        if (event != null && TextUtils.isEmpty(event.userId)) {
            communityId = 0
        }
    }

    /**
     * 刷新用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUserInfo(event: RefreshUserInfoEvent) {
        // Requests the details directly, so the view throttle does not apply. An empty id does
        // nothing.
        if (!TextUtils.isEmpty(event.userId)) {
            loadUserInfoDetail(event.userId)
        }
    }

    /**
     * 刷新用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUserInfo(event: MediaCheckEvent) {
        // Only RELOAD_USER_UI triggers a refresh, and that refresh still honours the throttle.
        if (event.type == MediaCheckEvent.RELOAD_USER_UI) {
            refreshUserInfoView()
        }
    }

    private fun onSiteInfoLoaded(result: RequestSiteInfoResult) {
        handleSiteInfoResult(result)
    }

    /**
     * Builds the settings rows from two parallel resource arrays, pairing icon i with text i. A
     * skipped row still advances i, so the pairs stay aligned. Example: with toExpand 0, the
     * promotion text and its icon are both dropped. Every call replaces the adapter with a new
     * one.
     */
    private fun setupFunctionList(config: PersonalCenterConfig) {
        val array = resources.obtainTypedArray(R.array.me_other_function_array_icon_item2)
        val arrayText = resources.getStringArray(R.array.me_other_function_array_text_item2)
        val dataList = ArrayList<MeItemBean>()
        for (i in arrayText.indices) {
                // Rows are matched by their displayed text against string resources.
                if ((arrayText[i].equals(getString(R.string.me_promotion)) && config.toExpand == 0) ||
                    (arrayText[i].equals(getString(R.string.me_my_invite_code)) && config.invitationCode == 0)
                ) {
                    continue
                }
            val bean = MeItemBean()
            bean.item_txt = arrayText[i]
            bean.item_pic = array.getResourceId(i, 0)
            dataList.add(bean)
        }
        val adapter = MeOtherFunctionAdapter(hostActivity, dataList)
        // The decoration is added only once. This runs from initWidget and on each view
        // refresh.
        if (functionList.itemDecorationCount == 0) {
            functionList.addItemDecoration(
                DividerDecoration(
                    hostActivity,
                    R.drawable.shape_divider,
                    24
                )
            )
        }
        functionList.adapter = adapter
        adapter.setItemClickListener { position, data, view ->
            onFunctionItemClick(adapter, position, data, view)
        }

    }


    /**
     * Dispatch goes by the row's text compared with string resources, so a row whose text matches
     * none does nothing. The row is looked up before fast clicks are dropped.
     */
    private fun onFunctionItemClick(
        adapter: MeOtherFunctionAdapter,
        position: Int,
        data: Any?,
        view: View
    ) {
        val item = adapter.items[position] as MeItemBean
        val name = item.item_txt
        if (ClickUtils.isFastClick()) return
        if (name.equals(resources.getString(R.string.ck_person_info))) {
            if (UserManager.getInstance().isLoggedIn()) {
                RouteNavigator.openRoute("/me/ModifyInfoActivity")
            } else {
                RouteNavigator.openLogin(hostActivity)
            }
        } else if (name.equals(resources.getString(R.string.ck_text_size))) {
            RouteNavigator.openRoute("/me/FontSizeSettingActivity")
        } else if (name.equals(resources.getString(R.string.ck_more_setting))) {
            RouteNavigator.openRoute("/me/activity/SettingActivity")
        } else if (name.equals(resources.getString(R.string.security_center))) {
            // The security center opens the /main/url route with a WebBean holding the title and
            // AppThemeInstance's safe center URL, and asks for the page title.
            ARouter.getInstance().build("/main/url").withParcelable(
                "web_bean",
                WebBean(
                    4, resources.getString(R.string.security_center),
                    AppThemeInstance.getInstance().safeCenterUrl
                )
            ).withBoolean("getHtmlTitle", true).navigation(hostActivity)
        } else if (name.equals(resources.getString(R.string.m_string_feedback_and_complaint))) {
            if (AppConfig.isFeedbackListEnabled()) {
                RouteNavigator.openRoute("/me/FeedBackListActivity")
            } else {
                RouteNavigator.openRoute("/me/FeedBackActivity")
            }
        }
    }

    fun setupFunctionListFromConfig() {
        // A missing personal center config falls back to a default PersonalCenterConfig. Whether
        // the promotion and invite code rows then appear depends on that object's toExpand and
        // invitationCode values.
        val config = AppThemeInstance.getInstance().personalCenterConfig ?: PersonalCenterConfig()
        setupFunctionList(config)
    }

    /**
     * True when any footer tool in the app theme has the personal tool type. An empty footer list
     * gives false.
     */
    private fun hasPersonalTool(): Boolean {
        return AppThemeInstance.getInstance().appTheme.footList.stream().anyMatch { footListBean: FootListBean -> MeStyle2Fragment.isPersonalTool(
            footListBean
        ) }
    }

}
