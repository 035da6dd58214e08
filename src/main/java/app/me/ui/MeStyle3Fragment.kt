package app.me.ui

import adapter.CarouselAdapter
import adapter.ChannelAdapter
import adapter.MeChannelAdapter
import adapter.MeItemAdapter
import android.Manifest
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import api.NewsApi
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.tencent.bugly.crashreport.CrashReport
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.core.base.BaseViewBindingFragment
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.logic.user.O2oTokenLogic
import com.dravator.basic.dao.logic.user.O2oUserInfoLogic
import com.dravator.basic.dao.logic.user.PersonalIntegralLogic
import com.dravator.basic.dao.model.events.LoginSuccessEvent
import com.dravator.basic.dao.model.events.MediaCheckEvent
import com.dravator.basic.dao.model.events.ModifyUserInfoEvent
import com.dravator.basic.dao.model.events.RefreshUserInfoEvent
import com.dravator.basic.dao.model.params.user.O2OBaseParams
import com.dravator.basic.dao.model.params.user.PersonalIntegralParams
import com.dravator.basic.dao.model.params.user.UserInfoParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.subscribe.MeItemBean
import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean
import com.dravator.basic.dao.model.response.user.NumResponse
import com.dravator.basic.dao.model.response.user.O2OObjResponse
import com.dravator.basic.dao.model.response.user.O2oTokenResponse
import com.dravator.basic.dao.model.response.user.PersonalIntegralResponse
import com.dravator.basic.dao.model.response.user.SignInActivityResponse
import com.dravator.basic.dao.model.response.user.UserDeptResult
import com.dravator.basic.dao.model.response.user.UserInfoBean
import com.dravator.basic.dao.presenter.user.LoginPresenter
import com.dravator.basic.dao.wrapper.user.LoginWrapper
import com.dravator.basic.me.R
import com.dravator.basic.me.databinding.FragmentMeJxYkbBinding
import com.dravator.module_uar.util.NetworkUtil
import app.config.AppConfig
import app.config.AppFeatureConfig
import config.AssetImageLoader
import app.zip.FeatureFlags
import app.config.NewsResponseParser
import app.config.RxLifecycleUtils
import app.duiba.DuibaNavigator
import app.util2.AnalyticsManager
import app.util2.PermissionHelper
import app.util2.RouteNavigator
import app.util2.StatusBarUtils
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import location.LocationHelper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import okhttp3.ResponseBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import popup.PassCheckTipPopup
import io.reactivex.rxjava3.disposables.Disposable
import razerdp.basepopup.BasePopupWindow
import app.login.UserManager
import app.util.ImageLoader
import app.util.SpUtils
import app.view.ViewUtils

/**
 * 个人中心Fragment
 */
@Route(path = "/me/MeStyle3Fragment")
open class MeStyle3Fragment : BaseViewBindingFragment<FragmentMeJxYkbBinding>(),
    View.OnClickListener, LoginWrapper.View {

    val aqSlideAdapter = ChannelAdapter()
    val cardAdapter = MeChannelAdapter()
    val dailyTaskAdapter = MeChannelAdapter()
    val commonAdapter = MeChannelAdapter()
    val moreAdapter = MeChannelAdapter()
    val reporterAdapter = MeItemAdapter()

    private var presenter: LoginWrapper.Presenter? = null
    private var showBack = false
    private var locationTimer: Disposable? = null
    private var restricted = false

    /** 防止每次onResume()都刷新用户数据 */
    private var lastRefreshTime = 0L

    /** 按用户id缓存的手机号核验结果 */
    private val verifyResultMap = HashMap<String, Boolean>()

    private fun refreshUserState(force: Boolean) {
        val bean: UserInfoBean = UserManager.getInstance().userInfo
        // 未登录
        if (TextUtils.isEmpty(bean.id)) {
            loadHeaderData()
            loadAqSlideData()
            loadCarouselAndDailyTask()
            loadCommonData()
            loadServiceData()
            resetLoggedOutUi()
            return
        }

        // The token is stored from mediaId on every call, even when there is no network or the
        // refresh is throttled.
        UserManager.getInstance().saveToken(bean.mediaId)
        refreshUserHeader()

        // When offline, only the locally cached header is shown and no section requests are sent.
        if (!NetworkUtil.isConnected(context)) {
            return
        }

        // Only forced refreshes are throttled: within 10 000 ms of the last full refresh a forced
        // call stops here, while non-forced calls (user-info edits, media-check reloads) always
        // reload. This also breaks the loop where requestUserInfo leads to handleUserInfo, which
        // calls refreshUserState(true) again: that call lands inside the window and returns.
        if (force && System.currentTimeMillis() - lastRefreshTime < 10_000) {
            return
        }

        // The timestamp is set before any request goes out, so a second forced call made while
        // these requests are still running is already throttled.
        lastRefreshTime = System.currentTimeMillis()

        loadPersonalIntegral()
        val userId = bean.id
        requestUserInfo(userId)
        loadHeaderData()
        loadAqSlideData()
        loadCarouselAndDailyTask()
        loadCommonData()
        loadServiceData()
        requestDraftLibIfEnabled()
        loadCloudToken()
        loadO2oInfo()
        if (FeatureFlags.isReporterIdentityEnabled()) {
            presenter!!.gyUploadReporterByIdentity()
        }
    }

    /**
     * 请求 云库（云编辑权限）
     */
    private fun requestDraftLibIfEnabled() {
        // The draft library is requested only in top-nav mode. In other modes, no reply comes back
        // to add the cloud-editor entry.
        if (!AppFeatureConfig.isTopNavMode()) {
            return
        }
        presenter!!.requestDraftLib()
    }

    private fun requestUserInfo(userId: String) {
        val params = UserInfoParams()
        params.userId = userId
        if (presenter == null) {
            presenter = LoginPresenter(getContext(), this)
        }
        presenter!!.getUserInfoDetail(params)
    }

    /**
     * 记者上报位置信息
     */
    override fun uploadReporterLocation() {
        PermissionHelper.requestPermissionsForFragment(this, object : PermissionHelper.PermissionCallback {
            override fun onGranted() {
                startLocationUpdates()
            }

            override fun onDenied(neverAsk: Boolean) {
                // A denied permission still reports once, with empty fields, so the server gets an
                // answer without coordinates.
                presenter?.uploadReporterLocation("", "", "")
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun startLocationUpdates() {
        // Any previous timer is released before a new one is created, so repeated permission
        // grants don't stack several upload loops.
        locationTimer?.dispose()

        // 每小时定位一次并上报
        locationTimer = Observable.interval(0L, 1L, TimeUnit.HOURS)
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindView(this))
            .subscribe {
                LocationHelper.locateWithTag(activity, "") { _, _, addressInfo ->
                    if (addressInfo == null) {
                        presenter?.uploadReporterLocation("", "", "")
                    } else {
                        presenter?.uploadReporterLocation(
                            addressInfo.latitude.toString(),
                            addressInfo.longitude.toString(),
                            addressInfo.address
                        )
                        AnalyticsManager.saveLocation(addressInfo)
                    }
                }
            }
    }

    override fun onResume() {
        super.onResume()
        StatusBarUtils.setTransparentStatusBar(activity)
        refreshUserState(true)
    }

    private fun setupViews() {
        val binding = viewBinding

        AssetImageLoader.loadAsset(binding.vHeadBg, "icon_me_center_bg.png")

        AssetImageLoader.loadAssetBackground(binding.llIntegral, "icon_me_score_bg.png")

        binding.ivUserLogo.setOnClickListener(this)
        binding.tvSetting.setOnClickListener(this)
        binding.tvUsername.setOnClickListener(this)
        binding.llIntegral.setOnClickListener(this)
        binding.ivEdit.setOnClickListener(this)
        binding.tvMediaHome.setOnClickListener(this)
        binding.llUid.setOnClickListener(this)
        binding.tvPassport.setOnClickListener(this)
        binding.tvVerifyGo.setOnClickListener(this)

        // The back button listener is attached only when the button is shown.
        if (showBack) {
            binding.ivBack.setOnClickListener(this)
            ViewUtils.show(binding.ivBack)
        } else {
            ViewUtils.hide(binding.ivBack)
        }

        // 用户卡片区
        binding.rvCard.adapter = cardAdapter.apply {
            setOnItemClickListener { _, _, position ->
                RouteNavigator.openChannel(
                    context, cardAdapter.getItem(position)
                )
            }
        }

        binding.rvAqSlide.apply {
            // The slide row is never shown in restricted mode, and loadAqSlideData skips its
            // request there too.
            visibility = if (restricted) View.GONE else View.VISIBLE
            addItemDecoration(
                com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder.Builder(binding.rvAqSlide.context)
                    .colorResId(R.color.transparent)
                    .sizeResId(R.dimen.size_9)
                    .build()
            )
            addItemDecoration(
                com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder.Builder(binding.rvAqSlide.context)
                    .colorResId(R.color.transparent)
                    .sizeResId(R.dimen.size_9)
                    .build()
            )
            adapter = aqSlideAdapter.apply {
                setOnItemClickListener { _, _, position ->
                    val bean = aqSlideAdapter.getItem(position)
                    RouteNavigator.openChannel(context, bean)
                }
            }
        }

        // 每日任务区
        binding.rvDailyTask.adapter = dailyTaskAdapter.apply {
            setOnItemClickListener { _, _, position ->
                RouteNavigator.openChannel(context, dailyTaskAdapter.getItem(position))
            }
        }

        // 常用区
        binding.rvCommon.adapter = commonAdapter.apply {
            setOnItemClickListener { _, _, position ->
                val bean = commonAdapter.getItem(position)
                RouteNavigator.openChannel(context, bean)
            }
        }

        // 更多服务区
        binding.rvMore.adapter = moreAdapter.apply {
            setOnItemClickListener { _, _, position ->
                val linkUrl = moreAdapter.data[position].linkUrl
                // For the real-name auth page, login is required first, and a user who is already
                // verified (verifyState 1) gets a toast instead of opening the page again.
                if (linkUrl != null && linkUrl.contains("ykb/index.html#/pages/auth/auth")) {
                    if (!UserManager.getInstance().isLoggedIn) {
                        RouteNavigator.openLogin(activity)
                        return@setOnItemClickListener
                    }
                    val userInfo = UserManager.getInstance().userInfo
                    if (userInfo != null && userInfo.verifyState == 1) {
                        ToastUtils.showShort("已实名认证")
                        return@setOnItemClickListener
                    }
                }

                RouteNavigator.openChannel(context, moreAdapter.getItem(position))
            }
        }

        // 记者区
        reporterAdapter.setOnItemClickListener { _, _, position ->
            val meItemBean = reporterAdapter.getItem(position) as MeItemBean
            // Reporter items are told apart by their label text. Only the cloud-editor label has
            // an action.
            if (TextUtils.equals(meItemBean.item_txt, getString(R.string.cloud_editor))) {
                RouteNavigator.openIfLoggedIn("/work/activity/CloudEditorActivity")
            }
        }

        binding.rvReporter.adapter = reporterAdapter

        if (restricted) {
            ViewUtils.hide(binding.llIntegral)
        } else {
            ViewUtils.show(binding.llIntegral)
        }

        // Style 1 tints the name and the media-home button with the theme colour. Themes checked
        // below may override this.
        if (AppThemeInstance.getInstance().getMeStyle() == 1) {

            binding.ivEdit.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_edit_jx_ykb_red)
            )
            binding.tvLevel.background = ContextCompat.getDrawable(context, R.drawable.shape_level_red)
            binding.tvMeIntegralPrompt.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(context, R.drawable.icon_me_score_jx_ykb_red), null, null, null
            )

            val color = AppThemeInstance.getInstance().getThemeColor()
            binding.tvUsername.setTextColor(color)
            binding.tvMediaHome.setTextColor(color)

            val shapeMediaHome = ContextCompat.getDrawable(context, R.drawable.shape_media_home)
            val drawableRight = ContextCompat.getDrawable(context, R.drawable.ic_me_center_media_right)
            drawableRight?.setTint(color)
            shapeMediaHome?.setTint(color)

            binding.tvMediaHome.background = shapeMediaHome
            binding.tvMediaHome.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null)
        }

        // 主题颜色
        if (FeatureFlags.isLightTheme()) {
            binding.tvUsername.setTextColor(Color.BLACK)
            binding.tvSetting.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, ContextCompat.getDrawable(context, R.drawable.ic_setting_dg), null, null
            )
        } else if (FeatureFlags.isDarkTheme()) {
            binding.tvUsername.setTextColor(Color.WHITE)
            binding.tvMediaHome.setTextColor(Color.WHITE)

            val shapeMediaHome = ContextCompat.getDrawable(context, R.drawable.shape_media_home)
            val drawableRight = ContextCompat.getDrawable(context, R.drawable.ic_me_center_media_right)

            drawableRight?.setTint(Color.WHITE)
            shapeMediaHome?.setTint(Color.WHITE)

            binding.tvMediaHome.background = shapeMediaHome
            binding.tvMediaHome.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null)

            binding.tvSetting.setTextColor(ContextCompat.getColor(context, R.color.white_p80))
            binding.tvSetting.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, ContextCompat.getDrawable(context, R.drawable.ic_setting_hj_white), null, null
            )

            // The dark theme hides the points area outright, whatever the restricted setting.
            binding.llIntegral.visibility = View.GONE
            binding.vHeadBg.setBackgroundColor(AppThemeInstance.getInstance().getThemeColor())

        } else if (AppConfig.isBlueTheme()) {

            binding.tvSetting.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, ContextCompat.getDrawable(context, R.drawable.huizhou_ic_setting), null, null
            )

            binding.tvLevel.background = ContextCompat.getDrawable(context, R.drawable.shape_level_green)
            binding.ivEdit.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.huizhou_ic_edit_info)
            )

            val blueColor = ContextCompat.getColor(context, R.color.color_theme_blue)
            binding.tvUsername.setTextColor(Color.BLACK)
            binding.tvMediaHome.setTextColor(blueColor)

            val shapeMediaHome = ContextCompat.getDrawable(context, R.drawable.shape_media_home)
            val drawableRight = ContextCompat.getDrawable(context, R.drawable.ic_me_center_media_right)

            drawableRight?.setTint(blueColor)
            shapeMediaHome?.setTint(blueColor)

            binding.tvMediaHome.background = shapeMediaHome
            binding.tvMediaHome.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null)

            binding.tvMeIntegralPrompt.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(context, R.drawable.icon_me_score_jx_ykb_red), null, null, null
            )

            ViewUtils.showInline(binding.tvVerifyGo)
            updateVerifyButton()
        }

        if (AppConfig.isGreenTheme()) {

            binding.tvUsername.setTextColor(Color.BLACK)
            // In the green theme, all points labels and the arrow tint use this one colour.
            val textColor = Color.parseColor("#7BEC42")

            binding.tvSetting.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, ContextCompat.getDrawable(context, R.drawable.huizhou_ic_setting), null, null
            )

            binding.tvMeIntegralPrompt.setTextColor(textColor)
            binding.tvUseIntegral.setTextColor(textColor)
            binding.tvIntegralPrompt.setTextColor(textColor)
            binding.tvScoreDetail.setTextColor(textColor)

            val drawableRight = ContextCompat.getDrawable(context, R.drawable.ic_me_cir_arrow_left)
            drawableRight?.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP)
            binding.tvScoreDetail.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, drawableRight, null
            )


            ViewUtils.showInline(binding.tvVerifyGo)
            updateVerifyButton()

        } else if (FeatureFlags.isNewBeanEdition()) {

            if (AppFeatureConfig.isXyShowNewbeansBalance()) {
                ViewUtils.show(binding.llNewBean)
            }

            ViewUtils.hide(binding.tvScoreDetail)

            binding.llNewBean.setOnClickListener(this)
            binding.tvMeIntegralPrompt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            // The new-bean edition lays out the card grid with five columns.
            binding.rvCard.layoutManager = GridLayoutManager(context, 5)
        }
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)

        // The restricted flag must be known before setupViews, because it decides which sections
        // and the points area are hidden there.
        restricted = AppConfig.isRestricted()

        setupViews()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        if (presenter == null) {
            presenter = LoginPresenter(getContext(), this)
        }
        // Site info is fetched only while no privacy URL is cached. Once handleSiteInfoResult
        // stores one, later launches skip the request.
        if (TextUtils.isEmpty(AppThemeInstance.getInstance().getPrivacyStatementUrl())) {
            AppConfig.loadSiteInfo(context) { result -> handleSiteInfoResult(result) }
        }
    }

    fun loadHeaderData() {
        presenter?.requestHeaderData()
    }

    override fun handleHeaderData(result: ChannelListResult?) {
        super.handleHeaderData(result)
        val binding = viewBinding ?: return
        if (result == null || result.list == null || result.list!!.isEmpty()) {
            ViewUtils.hide(binding.rvCard)
            return
        }
        ViewUtils.show(binding.rvCard)
        cardAdapter.setList(result.list!!)
    }

    fun loadCarouselAndDailyTask() {
        presenter?.requestDailyTask()

        val userTaskKey = AppFeatureConfig.getUserTaskKey()
        // The carousel is fetched only when a user-task key is configured. The key forms the file
        // name in the URL, so "abc" gives ".../carousel/abc.carouseljson".
        if (!TextUtils.isEmpty(userTaskKey)) {
            val service = RetrofitManager.getInstance().create(NewsApi::class.java)

            val url = String.format("https://carousel.example/json/carousel/%s.carouseljson", userTaskKey)

            service.getJson(url)
                .map { body: ResponseBody -> NewsResponseParser.parseNewsContent(body) }
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(null, this))
                .subscribe(object : Observer<NewsContentResult> {
                    // A failed carousel fetch is only logged. The grid-based daily tasks still
                    // show on their own.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onNext(newsContentResult: NewsContentResult) {
                        showDailyTaskCarousel(newsContentResult)
                    }
                })

        }
    }

    fun showDailyTaskCarousel(result: NewsContentResult?) {
        if (result == null || result.list == null) {
            return
        }
        val list = result.list!!
        // The header is shown only for a non-empty list, but the adapter is still set even when
        // the list is empty.
        if (list.isNotEmpty()) {
            ViewUtils.show(viewBinding.llLayoutDailyTask)
        }
        val carouselAdapter = CarouselAdapter(list)
        viewBinding.cvDailyTask.run {
            carouselAdapter.setOnItemClickListener { bean, _ ->
                RouteNavigator.openNewsItem(
                    context, bean
                )
            }
            setPages(carouselAdapter)
            // Infinite scrolling needs at least two pages. A single page would otherwise loop onto
            // itself.
            setInfinite(list.size > 1)
        }
    }

    override fun handleDailyTask(result: ChannelListResult?) {
        super.handleDailyTask(result)

        val binding = viewBinding

        if (result == null || result.list == null || result.list!!.isEmpty()) {
            // The daily-task header is hidden only if the carousel is also hidden. The carousel
            // fed by loadCarouselAndDailyTask shares this header, and it may already have content.
            if (binding.cvDailyTask.visibility == View.GONE) {
                ViewUtils.hide(binding.llLayoutDailyTask)
            }
            ViewUtils.hide(binding.rvDailyTask)
            return
        }

        ViewUtils.show(binding.llLayoutDailyTask)
        ViewUtils.show(binding.rvDailyTask)
        dailyTaskAdapter.setList(result.list!!)
    }

    fun loadAqSlideData() {
        // Slide data exists only in the green theme and is skipped for restricted users.
        if (!AppConfig.isGreenTheme()) {
            return
        }

        if (restricted) {
            return
        }

        presenter?.requestAqSlideData()
    }

    override fun handleAqSlideData(result: ChannelListResult?) {
        super.handleAqSlideData(result)

        val binding = viewBinding ?: return

        // An empty or missing list hides the row instead of leaving old items.
        if (result != null && !result.list.isNullOrEmpty()) {
            ViewUtils.show(binding.rvAqSlide)
            aqSlideAdapter.setList(result.list!!)
        } else {
            ViewUtils.hide(binding.rvAqSlide)
        }
    }

    fun loadCommonData() {
        presenter?.requestCommonData()
    }

    override fun handleCommonData(result: ChannelListResult?) {
        super.handleCommonData(result)
        if (result == null) {
            return
        }
        val list = result.list
        var hasLiveServices = false
        var hasXiaozhushou = false

        if (list != null && !list.isNullOrEmpty()) {
            for (bean in list) {
                if (bean.alias != null && bean.alias!!.contains("aq_user_live")) {
                    hasLiveServices = true
                }
                if (bean.alias != null && bean.alias!!.contains("aq_user_xiaozhushou")) {
                    hasXiaozhushou = true
                }
            }
        }

        // When restricted entries are present, display is deferred until the permission lookup
        // returns. handleUserPermission then filters the list and routes it back by its alias.
        if (hasLiveServices || hasXiaozhushou) {
            presenter?.requestUserPermission(result, hasLiveServices, hasXiaozhushou)
            return
        }

        showCommonChannels(result.list)
    }

    override fun handleUserPermission(result: ChannelListResult?, map: Map<String, Boolean>?) {
        super.handleUserPermission(result, map)
        var list = result?.list

        // 过滤没有权限的数据
        if (!map.isNullOrEmpty()) {

            // A missing key counts as no permission. With the "liveUser" flag false, entries whose
            // alias contains "aq_user_live" are dropped, and so are entries with a null alias.
            val liveUser = map["liveUser"] ?: false
            if (!liveUser && !list.isNullOrEmpty()) {
                val tempList = ArrayList<ChannelBean>()
                list.forEach {
                    if (it.alias != null && !it.alias!!.contains("aq_user_live")) {
                        tempList.add(it)
                    }
                }
                list = tempList
            }

            // This is the same filter for "aq_user_xiaozhushou", using the "rbacUser" flag. It
            // runs on the already filtered list.
            val rbacUser = map["rbacUser"] ?: false
            if (!rbacUser && !list.isNullOrEmpty()) {
                val tempList = ArrayList<ChannelBean>()
                list.forEach {
                    if (it.alias != null && !it.alias!!.contains("aq_user_xiaozhushou")) {
                        tempList.add(it)
                    }
                }
                list = tempList
            }
        }


        // 展示常用数据
        if (result?.alias == AppFeatureConfig.getUserCommonKey()) {
            showCommonChannels(list)
        } else if (result?.alias == AppFeatureConfig.getUserMoreServiceKey()) {
            // 展示更多服务数据
            showMoreChannels(list)
        }
    }

    /**
     * 显示常用
     */
    fun showCommonChannels(list: List<ChannelBean>?) {
        val binding = viewBinding ?: return
        // In restricted mode the common section stays hidden even when there is data.
        if (list.isNullOrEmpty() || restricted) {
            ViewUtils.hide(binding.llLayoutCommmon)
            return
        }
        ViewUtils.show(binding.llLayoutCommmon)
        commonAdapter.setList(list)

        filterCommonChannels()
    }

    fun filterCommonChannels() {
        val hideWdpp = !AppThemeInstance.getInstance().isWdppEnabled()
        // The "cygj_wdpp" entry is removed only when the wdpp feature is turned off for this app.
        commonAdapter.data.removeIf {
            TextUtils.equals(it.alias, "cygj_wdpp") && hideWdpp
        }

        // "cygj_hxjl" 仅对已登录且手机号核验通过的用户显示
        for ((index, channelBean) in commonAdapter.data.withIndex()) {
            if (TextUtils.equals(channelBean.alias, "cygj_hxjl")) {
                if (UserManager.getInstance().isLoggedIn) {
                    val userId = UserManager.getInstance().userId
                    // The cached verification result is keyed by user id, so switching accounts
                    // asks the server again. A cached true keeps the entry.
                    if (verifyResultMap.containsKey(userId)) {
                        if (verifyResultMap[userId] == false) {
                            commonAdapter.removeAt(index)
                        }
                    } else {
                        // With no cached result, the entry stays visible for now.
                        // handleFindByVerifyPhone removes it later if the answer is false.
                        presenter?.requestFindByVerifyPhone()
                    }
                } else { // 未登录时移除
                    commonAdapter.removeAt(index)
                }
                break
            }
        }

        // Removing entries above can empty the list, so the section visibility is recomputed from
        // the adapter.
        if (commonAdapter.itemCount == 0) {
            viewBinding.llLayoutCommmon.visibility = View.GONE
        } else {
            viewBinding.llLayoutCommmon.visibility = View.VISIBLE
        }
    }

    override fun handleFindByVerifyPhone(result: Boolean?) {
        val userId = UserManager.getInstance().userId
        // A null result is not cached, so the next filter pass asks the server again.
        if (result != null) {
            verifyResultMap[userId] = result
        }
        if (result == false) {
            // This keeps the last matching index. Only one entry is removed, and only when the
            // answer is false.
            var hxjlIndex = -1
            for ((index, channelBean) in commonAdapter.data.withIndex()) {
                if (TextUtils.equals(channelBean.alias, "cygj_hxjl")) {
                    hxjlIndex = index
                }
            }
            if (hxjlIndex >= 0) {
                commonAdapter.removeAt(hxjlIndex)
            }
            if (commonAdapter.itemCount == 0) {
                viewBinding.llLayoutCommmon.visibility = View.GONE
            } else {
                viewBinding.llLayoutCommmon.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 展示更多服务
     */
    fun showMoreChannels(list: List<ChannelBean>?) {
        val binding = viewBinding ?: return
        if (list.isNullOrEmpty()) {
            ViewUtils.hide(binding.llLayoutMore)
            return
        }
        ViewUtils.show(binding.llLayoutMore)
        moreAdapter.setList(list)
    }

    override fun handleSiteInfoResult(result: RequestSiteInfoResult?) {
        super.handleSiteInfoResult(result)
        if (result == null) {
            return
        }
        AppThemeInstance.getInstance().setPrivacyStatementUrl(result.privacyStatementUrl)
        AppThemeInstance.getInstance().setAgreementUrl(result.agreementUrl)
        AppThemeInstance.getInstance().setPaiPaiOpen(result.isOpenPaiPai)
    }

    fun loadServiceData() {
        presenter?.requestServiceData()
    }

    /**
     * This mirrors handleCommonData, but a list without restricted entries goes to the
     * more-services section.
     */
    override fun handleServiceData(result: ChannelListResult?) {
        super.handleServiceData(result)
        if (result == null) {
            return
        }

        val list = result.list
        var hasLiveServices = false
        var hasXiaozhushou = false

        if (list != null && !list.isNullOrEmpty()) {
            for (bean in list) {
                if (bean.alias != null && bean.alias!!.contains("aq_user_live")) {
                    hasLiveServices = true
                }
                if (bean.alias != null && bean.alias!!.contains("aq_user_xiaozhushou")) {
                    hasXiaozhushou = true
                }
            }
        }

        if (hasLiveServices || hasXiaozhushou) {
            presenter?.requestUserPermission(result, hasLiveServices, hasXiaozhushou)
            return
        }

        showMoreChannels(result.list)
    }

    private fun loadPersonalIntegral() {
        // The dark theme hides the points area, so points are never requested there.
        if (FeatureFlags.isDarkTheme()) {
            return
        }
        if (restricted) {
            return
        }
        if (!UserManager.getInstance().isLoggedIn) {
            return
        }
        if (presenter == null) {
            presenter = LoginPresenter(getContext(), this)
        }
        val params = PersonalIntegralParams()
        presenter!!.getPersonalIntegral(params)
    }

    override fun handlePersonalIntegral(response: PersonalIntegralResponse?) {
        val binding = viewBinding

        binding.tvMeIntegralPrompt.text = "我的积分"
        ViewUtils.show(binding.tvUseIntegral)

        // A missing response or balance shows "0".
        binding.tvUseIntegral.text =
            (response?.availableIntegral?.toString() ?: "0").toString()

        ViewUtils.show(binding.tvIntegralPrompt)

        if (response != null) {
            ViewUtils.show(binding.tvLevel)
            // The level badge appears only with a response, so a failed request hides it while the
            // points still read 0.
            binding.tvLevel.text = "LV." + response.grade
        } else {
            ViewUtils.hide(binding.tvLevel)
        }
    }

    open fun loadO2oInfo() {
        // The bean balance is loaded only when the feature shows it and the user is not
        // restricted.
        if (!AppFeatureConfig.isXyShowNewbeansBalance()) {
            return
        }
        if (restricted) {
            return
        }
        val bean = UserManager.getInstance().userInfo
        // When a utoken is already cached, the token step is skipped and the balance is requested
        // straight away.
        if (!TextUtils.isEmpty(bean.utoken)) {
            val params = O2oTokenResponse()
            params.lesseeCode = bean.lesseeCode
            params.utoken = bean.utoken
            presenter!!.getO2oUserInfo(params)
            return
        }
        val params: O2OBaseParams = O2OBaseParams()
        presenter!!.getO2oToken(params)
    }

    /**
     * A null token is treated like a failed balance lookup so the box still shows ￥0. The empty
     * result is also reported to the crash service.
     */
    override fun handleO2oToken(response: O2oTokenResponse?) {
        when (response) {
            null -> {
                handleO2oUserInfo(null)
                CrashReport.postCatchedException(Throwable("handleO2oToken: 返回token信息为空"))
            }
            else -> {
                // utoken and lesseeCode are saved on the cached user, so the next loadO2oInfo
                // skips the token request and asks for user info directly.
                UserManager.getInstance().userInfo.utoken = response.utoken
                UserManager.getInstance().userInfo.lesseeCode = response.lesseeCode
                UserManager.getInstance().saveUserInfo(UserManager.getInstance().userInfo)
                presenter!!.getO2oUserInfo(response)
            }
        }
    }

    override fun handleO2oUserInfo(response: O2OObjResponse?) {
        super.handleO2oUserInfo(response)
        // The bean box is shown even when the lookup failed, so the user sees ￥0 rather than an
        // empty area.
        var beans = "0"
        if (response != null && response.obj != null) {
            response.obj?.let {
                UserManager.getInstance().userInfo.accountId = it.accountId.toString()
                // The plain decimal string drops trailing zeros without switching to exponent
                // form: a balance of 12.50 shows as "12.5", and 100.00 shows as "100", not "1E+2".
                // If the response or obj is null, the text stays "0".
                beans = BigDecimal(it.cardAccountBalance.toString()).stripTrailingZeros().toPlainString()
            }
        }
        ViewUtils.show(viewBinding.llNewBean)
        viewBinding.tvNewBeansDetail.text = String.format("￥%s", beans)
    }

    override fun handleUserInfo(userInfoBean: UserInfoBean?) {
        UserManager.getInstance().saveUserInfo(userInfoBean)
        // The fresh profile is saved first, because refreshUserState reads it back from
        // UserManager. The forced call is usually throttled right after the fetch, so in practice
        // only the header is redrawn.
        refreshUserState(true)
    }

    private fun loadCloudToken() {
        if (!UserManager.getInstance().isLoggedIn) {
            return
        }
        val bean = UserManager.getInstance().userInfo
        // A cached cloud token is reused. Otherwise one is requested, saved on the user, and then
        // used for the sign-in activity.
        if (!TextUtils.isEmpty(bean.cloudToken)) {
            loadSignInActivity(bean.cloudToken)
            return
        }
        val o2oBaseParams: O2OBaseParams = O2OBaseParams()
        o2oBaseParams.application = "cloud"

        DuibaNavigator.requestToken(o2oBaseParams) { response ->
            bean.cloudToken = response.token
            UserManager.getInstance().saveUserInfo(bean)
            loadSignInActivity(response.token)
        }
    }

    open fun loadSignInActivity(token: String?) {
        // No presenter means the fragment is destroyed, so the request is skipped.
        if (presenter == null) {
            return
        }
        presenter!!.getSignInActivity(token, "personalCenter")
    }

    override fun handleSignInActivity(response: SignInActivityResponse?, allRuleBean: ActivitySignInRuleBean?) {
        // The sign-in card needs a successful response, an activity with an id, and the rule set.
        // If any is missing, the card is hidden.
        if (response == null || !response.isSuccess
            || response.obj == null || TextUtils.isEmpty(response.obj!!.getId())
            || allRuleBean == null
        ) {
            viewBinding?.vActivitySignIn?.let {
                ViewUtils.hide(it)
            }
            return
        }
        viewBinding?.vActivitySignIn?.let {
            it.bindData(response.obj!!, allRuleBean)
        }
        viewBinding?.vActivitySignIn?.let {
            ViewUtils.show(it)
        }
    }

    open fun refreshUserHeader() {
        val bean = UserManager.getInstance().userInfo
        if (TextUtils.isEmpty(bean.id)) {
            return
        }
        val binding = viewBinding ?: return

        if (FeatureFlags.isPassportEnabled() && bean.isPassPortUser) {
            ViewUtils.show(binding.tvPassport)
        } else {
            ViewUtils.hide(binding.tvPassport)
        }

        // Any placeholder background left by the logged-out state is cleared before the name is
        // shown.
        binding.tvUsername.background = null
        binding.tvUsername.text = bean.username
        binding.ivEdit.visibility = View.VISIBLE

        if (AppConfig.isGreenTheme()) {
            // A UID of 0 or below counts as not assigned, and the row is hidden.
            if (bean.autoId > 0) {
                ViewUtils.show(binding.llUid)
                binding.tvUid.text = bean.autoId.toString()
            } else {
                ViewUtils.hide(binding.llUid)
            }
            binding.tvUserNameInReview.visibility = if (bean.usernameStatus == 1) View.VISIBLE else View.GONE
            binding.ivUserLogoWarning.visibility = if (bean.headimgStatus == 3) View.VISIBLE else View.GONE
            binding.ivUserLogoInReview.visibility = if (bean.headimgStatus == 1) View.VISIBLE else View.GONE
            // The edit icon is hidden while the avatar is under review (1) or flagged (3), because
            // the warning or review badge takes its place.
            binding.ivEdit.visibility =
                if (bean.headimgStatus == 1 || bean.headimgStatus == 3) View.GONE else View.VISIBLE
        } else {
            binding.ivEdit.visibility = View.VISIBLE
        }

        // The media-home button needs both a media list and a non-empty mediaId.
        if (UserManager.getInstance().userInfo.mediaList != null) {
            val userInfo = UserManager.getInstance().userInfo
            if (!TextUtils.isEmpty(userInfo?.mediaId)) {
                ViewUtils.show(binding.tvMediaHome)
            } else {
                ViewUtils.hide(binding.tvMediaHome)
            }
        } else {
            ViewUtils.hide(binding.tvMediaHome)
        }

        // The verify button appears only for logged-in users in the blue-accent or green theme.
        // Its text and style come from updateVerifyButton.
        if (UserManager.getInstance().isLoggedIn && (AppConfig.isBlueTheme() || AppConfig.isGreenTheme())) {
            ViewUtils.show(binding.tvVerifyGo)
            updateVerifyButton()
        } else {
            ViewUtils.hide(binding.tvVerifyGo)
        }

        if (TextUtils.isEmpty(bean.headimg)) {
            ImageLoader.clear(activity, binding.ivUserLogo)
            binding.ivUserLogo.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_user_default))
        } else {
            ImageLoader.loadImage(
                3, getContext(), binding.ivUserLogo, bean.headimg, R.drawable.ic_circle_replace,
                R.drawable.ic_user_default
            )
        }
    }

    fun updateVerifyButton() {
        if (UserManager.getInstance().userInfo.verifyState == 1) {
            val binding = viewBinding
            if (binding != null) {
                binding.tvVerifyGo.text = "已实名"
                // In the blue-accent theme a verified badge is not clickable. In other themes it
                // still opens the auth page.
                binding.tvVerifyGo.isClickable = !AppConfig.isBlueTheme()
                binding.tvVerifyGo.background = ContextCompat.getDrawable(activity, R.drawable.shape_level_green)
                binding.tvVerifyGo.setCompoundDrawables(null, null, null, null)
            }
        } else {
            val binding = viewBinding
            if (binding != null) {
                binding.tvVerifyGo.text = "未实名"
                binding.tvVerifyGo.isClickable = true
                binding.tvVerifyGo.background = ContextCompat.getDrawable(activity, R.drawable.shape_gray_radius_10)
                val arrow = ContextCompat.getDrawable(context, R.drawable.ic_me_center_verify_arrow)
                if (arrow != null) {
                    // setCompoundDrawables does not size the drawable, so its bounds are set from
                    // its intrinsic size first.
                    arrow.setBounds(0, 0, arrow.intrinsicWidth, arrow.intrinsicHeight)
                    binding.tvVerifyGo.setCompoundDrawables(null, null, arrow, null)
                }
            }
        }
    }

    open fun resetLoggedOutUi() {
        val binding = viewBinding ?: return
        ViewUtils.hide(binding.tvPassport)
        binding.tvUsername.background = null
        binding.tvUsername.text = "登录/注册"
        binding.llNewBean.visibility = View.GONE
        binding.ivEdit.visibility = View.GONE
        binding.tvUserNameInReview.visibility = View.GONE
        binding.ivUserLogoWarning.visibility = View.GONE
        binding.ivUserLogoInReview.visibility = View.GONE
        ImageLoader.clear(activity, binding.ivUserLogo)
        binding.ivUserLogo.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_user_default))
        binding.tvMeIntegralPrompt.text = "登录后查看积分"
        ViewUtils.showInline(binding.tvIntegralPrompt)
        ViewUtils.hide(binding.tvUseIntegral)
        ViewUtils.hide(binding.tvLevel)
        ViewUtils.hide(binding.tvMediaHome)
        ViewUtils.hide(binding.vActivitySignIn)
        ViewUtils.hide(binding.tvVerifyGo)
        ViewUtils.hide(binding.llUid)
    }

    override fun initBundle(bundle: Bundle?) {
        super.initBundle(bundle)
        // The back arrow appears only when the host passes "isShowBack" set to true. A missing
        // bundle means no back button.
        showBack = bundle?.getBoolean("isShowBack") ?: false
    }

    /**
     * 向记者区添加入口
     */
    private fun updateReporterList(data: ArrayList<MeItemBean>, index: Int) {
        val binding = viewBinding

        if (binding.rvReporter.adapter is MeItemAdapter) {
            val reporterAdapter = binding.rvReporter.adapter as MeItemAdapter

            // The entry is added only if no item with the same text is present, so repeated
            // permission replies don't duplicate it.
            if (containsReporterItem(data)) {
                return
            }

            if (index >= 0) {
                reporterAdapter.addData(index, data)
            } else {
                reporterAdapter.addData(data)
            }

            binding.llLayoutReporter.visibility = View.VISIBLE
        }

    }

    /**
     * Items are matched by display text, not by identity. Any overlap between the two lists
     * counts.
     */
    private fun containsReporterItem(data: ArrayList<MeItemBean>): Boolean {
        val binding = viewBinding
        var contains = false
        if (binding.rvReporter.adapter is MeItemAdapter) {
            val reporterAdapter = binding.rvReporter.adapter as MeItemAdapter
            for (bean in reporterAdapter.data) {
                for (item in data) {
                    if (TextUtils.equals(bean.item_txt, item.item_txt)) {
                        contains = true
                    }
                }
            }
        }
        return contains
    }

    /**
     * 根据云编辑权限添加或移除记者区的云编辑入口
     */
    private fun updateCloudEditorEntry(show: Boolean) {
        val items = ArrayList<MeItemBean>()
        items.add(MeItemBean(R.drawable.central_library_icon, getString(R.string.cloud_editor)))
        if (show) {
            // The pending-review count is requested only when the entry is shown. handleUnAuditNum
            // then sets its red dot.
            presenter!!.getUnAuditNum()
            // Index 0 puts the cloud-editor entry at the top of the reporter list.
            updateReporterList(items, 0)
        } else {
            val binding = viewBinding
            if (binding.rvReporter.adapter is MeItemAdapter) {
                val reporterAdapter = binding.rvReporter.adapter as MeItemAdapter
                val reporterList = reporterAdapter.data
                var cloudIndex = -1
                for (i in 0 until reporterList.size) {
                    if (TextUtils.equals(reporterList[i].item_txt, getString(R.string.cloud_editor))) {
                        cloudIndex = i
                    }
                }
                if (cloudIndex >= 0) {
                    reporterAdapter.removeAt(cloudIndex)
                    // The section is hidden only when the list shows no child views after the
                    // removal.
                    if (binding.rvReporter.childCount == 0) {
                        binding.llLayoutReporter.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun handleDraftLib(result: UserDeptResult?) {
        val btns = result?.btns
        val contains: Boolean
        if (btns != null) {
            // The permission list is stored even when it lacks the entry flag. A null list clears
            // the stored value.
            contains = btns.contains("showDraftManusEntry")
            SpUtils.saveList(context, "KEY_CLOUD_EDIT_PERMISSION", btns)
        } else {
            SpUtils.saveList(context, "KEY_CLOUD_EDIT_PERMISSION", null)
            contains = false
        }
        updateCloudEditorEntry(contains)
    }

    override fun handleUnAuditNum(response: NumResponse) {
        var reporterAdapter = viewBinding.rvReporter.adapter as MeItemAdapter
        val reporterList = reporterAdapter.data
        var cloudIndex = -1
        for (i in reporterList.indices) {
            // Entries are found by their localized label, so the label text acts as the key.
            if (reporterList[i].item_txt == getString(R.string.cloud_editor)) {
                cloudIndex = i
                break
            }
        }
        if (cloudIndex >= 0) {
            // The red dot is shown only for a count above zero.
            reporterList[cloudIndex].setShowRedDot(response.num > 0)
            reporterAdapter.notifyItemChanged(cloudIndex)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                activity.finish()
                return
            }
            R.id.tv_username -> {
                if (!UserManager.getInstance().isLoggedIn) {
                    RouteNavigator.openLogin(activity)
                }
                return
            }
            R.id.tv_setting -> {
                RouteNavigator.openRoute("/me/activity/SettingActivity")
                return
            }
            // The avatar and the edit icon share one action: edit the profile when logged in,
            // otherwise log in.
            R.id.iv_user_logo, R.id.iv_edit -> {
                if (UserManager.getInstance().isLoggedIn) {
                    RouteNavigator.openRoute("/me/ModifyInfoActivity")
                } else {
                    RouteNavigator.openLogin(activity)
                }

            }
            R.id.ll_integral -> {
                RouteNavigator.openIntegralDetail(context)
                return
            }
            R.id.tv_media_home -> {
                if (UserManager.getInstance().isLoggedIn) {
                    RouteNavigator.openMediaDetailWithType(
                        UserManager.getInstance().mediaId, "1"
                    )
                } else {
                    RouteNavigator.openLogin(activity)
                }

            }
            R.id.tvVerifyGo -> {
                RouteNavigator.openRealNameAuth(context)
            }
            R.id.ll_uid -> {
                ClipboardUtils.copyText(
                    "label",
                    UserManager.getInstance().userInfo.autoId.toString()
                )
                ToastUtils.showShort("复制成功")
            }
            R.id.tv_passport -> {
                val popupWindow: PassCheckTipPopup = PassCheckTipPopup(requireContext())
                popupWindow.setMaskColor(0)
                val offsets: IntArray = IntArray(2)
                viewBinding?.apply {
                    tvPassport?.getLocationOnScreen(offsets)
                }
                // The tip's x offset is the passport view's screen x plus its width minus
                // SizeUtils.dp2px(20f), which places it near the view's right edge.
                popupWindow.setArrowOffset(
                    offsets[0] + viewBinding.tvPassport.width - SizeUtils.dp2px(
                        20f
                    )
                )
                popupWindow.setAnchorGravity(
                    BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR,
                    Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                )
                popupWindow.setTipText(getString(R.string.me_fragment_pass_check_desc))
                popupWindow.showAtAnchor(viewBinding?.tvPassport)
            }
            R.id.ll_new_bean -> {
                val bundle: Bundle = Bundle()
                bundle.putString(
                    "KEY_BEAN",
                    viewBinding.tvNewBeansDetail.text.toString().replace("￥", "")
                )
                RouteNavigator.openRouteWithBundle("/me/activity/BeansDetailActivity", bundle)
                return
            }
        }
    }

    override fun handleError(errorServer: Boolean, tag: String?, code: Int, message: String?) {
        // Each failure is matched to its request by the logic class name in the tag, and the
        // matching view falls back to its empty state. Every error is also reported, whether or
        // not a tag matches.
        if (TextUtils.equals(tag, PersonalIntegralLogic::class.java.name)) {
            handlePersonalIntegral(null)
        } else if (TextUtils.equals(tag, O2oTokenLogic::class.java.name)) {
            // Both a failed token request and a failed user-info request show the same ￥0
            // fallback.
            handleO2oUserInfo(null)
        } else if (TextUtils.equals(tag, O2oUserInfoLogic::class.java.name)) {
            handleO2oUserInfo(null)
        }

        CrashReport.postCatchedException(
            Throwable(
                "handleError: $tag-$code-$message"
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is destroyed and cleared, so later null-safe calls skip their requests
        // instead of reaching a torn-down presenter.
        val presenter = this.presenter
        if (presenter != null) {
            presenter.destroy()
            this.presenter = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginChangedEvent(event: LoginSuccessEvent?) {
        if (event != null) {
            // An empty user id means the user logged out, so the reporter section is hidden before
            // the refresh.
            if (TextUtils.isEmpty(event.userId)) {
                viewBinding?.llLayoutReporter?.let {
                    ViewUtils.hide(it)
                }
            }
            // Clearing the timestamp makes the forced refresh below pass the 10-second throttle,
            // so a login change always reloads every section.
            lastRefreshTime = 0L
            refreshUserState(true)
            // This repeats the draft-library request that refreshUserState makes, so the reporter
            // entry follows the new account even when that refresh exits early, for example while
            // offline.
            requestDraftLibIfEnabled()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyUserInf(event: ModifyUserInfoEvent?) {
        refreshUserState(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUserInfo(event: RefreshUserInfoEvent) {
        // Only a non-empty user id triggers a profile fetch.
        if (!TextUtils.isEmpty(event.userId)) {
            val userId = event.userId
            requestUserInfo(userId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUserInfo(event: MediaCheckEvent) {
        if (event.type == MediaCheckEvent.RELOAD_USER_UI) {
            refreshUserState(false)
        }
    }

    override fun setPresenter(presenter: LoginWrapper.Presenter?) {
        this.presenter = presenter
    }

    open fun getPresenter(): LoginWrapper.Presenter? {
        return this.presenter
    }
}
