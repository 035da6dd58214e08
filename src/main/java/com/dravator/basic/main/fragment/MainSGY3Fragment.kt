/*
 * Builds a scrollable home screen: a header with a location picker, weekday and weather icon, and
 * a search bar that restyles as the page scrolls; a hot-news flipper; service grids; a banner
 * carousel; an AI entry; an embedded web page; and float and pop adverts that arrive as sticky
 * EventBus events. onPresenterStarted must bind every lateinit view before loadData runs, because
 * all loaders write to those views. loadData starts four independent requests. The city list feeds
 * location lookup, which feeds selectLocation and then loadHotNews through the shared
 * cityResponse. The home channel list feeds the presenter's service request, whose merged result
 * fills the grids and banner and starts the carousel and AI requests. Pull-to-refresh ends only
 * when that merged service result arrives.
 */
package com.dravator.basic.main.fragment

import app.news.adapter.MiniProgramNavAdapter
import app.analytics.AnalyticsManager
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.NewsApi
import api.WeatherApi
import app.home.ChannelNavAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.smtt.sdk.QbSdk
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.http.bean.AddressInfo
import com.dravator.basic.common.utils.NetWorkUtil
import com.dravator.basic.core.widget.carousel.CommonCarouselView
import com.dravator.basic.core.widget.marquee.Marquee2TextView
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.events.FloatEvent
import com.dravator.basic.dao.model.events.LoginSuccessEvent
import com.dravator.basic.dao.model.events.PopEvent
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.dao.model.params.main.ChannelListParams
import com.dravator.basic.dao.model.params.main.HFWeatherParam
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.allive.LocationBean
import com.dravator.basic.dao.model.response.allive.SGYHome3CityResponse
import com.dravator.basic.dao.model.response.main.SGYHomeMergeData
import com.dravator.basic.dao.model.response.main.WeatherHFData
import com.dravator.basic.dao.model.response.news.ChannelHeaderData
import com.dravator.basic.dao.model.response.news.MiniProgramBeanResult
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.PopDataBean
import com.dravator.basic.dao.model.response.user.MiniProgramBean
import com.dravator.basic.dao.presenter.main.MainNewsFragmentPresenter
import com.dravator.basic.dao.wrapper.main.MainNewsFragmentWrapper
import com.dravator.basic.main.R
import com.dravator.xinhuasdk.widget.rclayout.RCImageView
import app.home.entry.ChannelToolbarPopup
import dialog.LocationPickerDialog
import images.ImageViewUtils
import location.LocationHelper
import net.dravator.jssdk.JsDefaultCallback
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import app.dialog2.NewsPopDialogFragment
import com.hjq.permissions.XXPermissions
import razerdp.basepopup.BasePopupWindow
import app.config.AdvertManager
import repository.AppSettings
import app.config.ChannelUtil
import app.config.NewsResponseParser
import app.config.RxLifecycleUtils
import app.util2.RouteNavigator
import app.util2.StatusBarUtils
import app.util2.WeatherIconHelper
import app.util2.DragTouchHelper
import app.util.ColorParser
import app.util.DeviceUtils2
import app.util.ImageLoader
import app.util.PermissionDialogHandler
import app.util.ToastUtils2
import app.view.ViewUtils
import java.util.Date
import kotlin.math.abs

/**
 * Registered under an ARouter path so that it can be created by path lookup. Lifecycle hooks, the
 * presenter, hostContext and channels come from MainFragment.
 */
@Route(path = "/main/MainSGY3Fragment")
class MainSGY3Fragment : MainFragment() {
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var locationLayout: LinearLayout
    private lateinit var headImage: ImageView
    private lateinit var locationText: TextView
    private lateinit var weatherIcon: ImageView
    private lateinit var temperatureText: TextView

    private lateinit var topServiceList: RecyclerView
    private lateinit var serviceList: RecyclerView
    private lateinit var moreList: RecyclerView

    private lateinit var topViewFlipper: ViewFlipper
    private lateinit var newsMoreIcon: ImageView
    private lateinit var hotNewsLayout: LinearLayout
    private lateinit var myServiceLayout: LinearLayout
    private lateinit var moreServiceLayout: LinearLayout
    private lateinit var carouselServiceLayout: LinearLayout

    private lateinit var topCarousel: CommonCarouselView<NewsItemBean>

    private lateinit var advertView: View
    private lateinit var searchBar: ConstraintLayout
    private lateinit var bgView: View
    private lateinit var searchText: TextView
    private lateinit var moreIcon: ImageView
    /**
     * Created on the first tap of the more icon and reused after that, so its dismiss listener is
     * attached only once.
     */
    private var functionMenu: ChannelToolbarPopup? = null

    private lateinit var scrollView: NestedScrollView
    private lateinit var flipRunnable: Runnable
    lateinit var rlRootView: RelativeLayout
    private lateinit var aiIcon: RCImageView

    /**
     * Stays false until startLocation runs once. The first call locates without checking
     * permission, and every later call checks permission first.
     */
    private var locationRequested = false
    /**
     * Set only when the city request returns a non-empty list. selectLocation dereferences it with
     * !!, and showCityPicker does nothing while it is null.
     */
    private var cityResponse: SGYHome3CityResponse? = null

    /**
     * Holds the float advert chosen by the latest FloatEvent, either from the event itself or from
     * the first channel's float ad list.
     */
    private var popData: PopDataBean? = null
    /**
     * Once set it is never cleared here, so handlePopAdvert shows at most one pop dialog for each
     * instance of this fragment.
     */
    private var popAdvertFragment: NewsPopDialogFragment? = null
    /**
     * Channels keyed by alias. A later result with the same alias overwrites the earlier entry,
     * and no entry is ever removed.
     */
    private val channelMap = HashMap<String, ChannelBean>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_sgy3
    }

    /**
     * Reloads all sections on every lazy resume, in addition to the pull-to-refresh trigger set
     * below.
     */
    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        loadData()
    }

    override fun onPresenterStarted() {
        super.onPresenterStarted()
        // Every view lookup happens here. Calling any loader before this point would throw
        // UninitializedPropertyAccessException on the lateinit fields.
        rlRootView = rootView.findViewById(R.id.rl_container)
        refreshLayout = rootView.findViewById(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener { loadData() }
        weatherIcon = rootView.findViewById(R.id.iv_weather)
        searchBar = rootView.findViewById(R.id.cl_search_bar)

        (searchBar.layoutParams as? ViewGroup.MarginLayoutParams?)?.let { params ->
            params.topMargin = StatusBarUtils.getStatusBarHeight(rootView.context)
            // Pushes the search bar below the status bar by its height. Assigning layoutParams
            // back makes the view lay out again with the new margin.
            searchBar.layoutParams = params
        }


        moreIcon = rootView.findViewById(R.id.iv_more)
        // Tapping rotates the icon 45 degrees. MoreMenuDismissListener turns it back to 0 when the
        // popup closes.
        moreIcon.setOnClickListener {
            moreIcon.animate().rotation(45f)
            if (functionMenu == null) {
                functionMenu = ChannelToolbarPopup(rootView.context, "sgy3_home_function")
                functionMenu?.setOutSideDismiss(true)
                // A zero colour gives the popup a fully transparent backdrop.
                functionMenu?.setBackgroundColor(0)
                functionMenu?.setOnDismissListener(MoreMenuDismissListener(this))
            }
            functionMenu?.showPopupWindow(moreIcon)
        }

        headImage = rootView.findViewById(R.id.head_img)
        aiIcon = rootView.findViewById(R.id.iv_ai)
        locationText = rootView.findViewById(R.id.tv_location)
        locationLayout = rootView.findViewById(R.id.ll_location)
        // Without location permission the tap asks for it. With permission it opens the picker,
        // which does nothing until the city list has loaded.
        locationLayout.setOnClickListener {
            if (!LocationHelper.hasLocationPermission(rootView.context)) {
                requestLocationPermission()
            } else {
                showCityPicker()
            }
        }

        carouselServiceLayout = rootView.findViewById(R.id.ll_carousel_service)
        // These drawables are looked up by resource name at runtime through ColorParser, not by
        // compile-time id.
        carouselServiceLayout.setBackgroundResource(ColorParser.getDrawableId(rootView.context, "icon_sgy3_zxshq_bg"))
        rootView.findViewById<ImageView>(R.id.ivCarouselTitle)
                .setImageResource(ColorParser.getDrawableId(rootView.context, "icon_sgy3_zxshq"))

        hotNewsLayout = rootView.findViewById(R.id.ll_hot_news)

        topViewFlipper = rootView.findViewById(R.id.top_vf)
        // A single Runnable instance, so removeCallbacks in the marquee listeners and in
        // loadHotNews can cancel any flip that is still pending.
        flipRunnable = Runnable { flipToNextNews() }

        newsMoreIcon = rootView.findViewById(R.id.iv_news_more)


        myServiceLayout = rootView.findViewById(R.id.ll_my_service)
        serviceList = rootView.findViewById(R.id.rv_service)
        topServiceList = rootView.findViewById(R.id.rv_top_service)
        moreServiceLayout = rootView.findViewById(R.id.ll_common_service)
        moreList = rootView.findViewById(R.id.rv_common_service)

        topCarousel = rootView.findViewById(R.id.top_carousel)

        temperatureText = rootView.findViewById(R.id.tv_temperature)
        searchText = rootView.findViewById(R.id.tv_search)
        searchText.setOnClickListener {
            val url = "MediaConvergenceXinhua-banshi#/pages/gyServiceSearch/gyServiceSearch?hideTopView=1&isHome=1"
            RouteNavigator.openWebUrl(rootView.context, 3, url, null, false, false)
        }

        bgView = rootView.findViewById(R.id.view_bg)

        scrollView = rootView.findViewById(R.id.scrollView)
        // 滚动屏宽9/16的距离后标题栏完全变色
        val scrollLimit = DeviceUtils2.getScreenWidth(scrollView.context) * 9 / 16
        // This uses the NestedScrollView listener type. showFloatAdvert later registers a
        // View.OnScrollChangeListener, which is held separately, so both listeners run.
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val alpha = abs(scrollY.toFloat() / scrollLimit).coerceIn(0f, 1.0f)
            updateTitleStyle(alpha)
        })
        // Applies the unscrolled style at once, before any scroll event arrives.
        updateTitleStyle(0f)
    }


    /**
     * Maps a scroll fraction from 0 to 1 onto the header style. Above 0.4 the status bar turns
     * dark and the search field gets the white background. Below 1.0 the weather icon is tinted
     * grey and the grey more icon is used. Above 0.2 the header background is white with opacity
     * equal to alpha; at 0.2 or less it is the gradient with opacity 1 - alpha. For example, 0.1
     * gives the gradient at 0.9 and 0.5 gives white at 0.5. It is called on every scroll event.
     */
    fun updateTitleStyle(alpha: Float) {
        // These drawables are loaded fresh on every call, and so on every scroll step.
        val searchIcon = ContextCompat.getDrawable(hostContext, R.drawable.ic_sgy_main_search)
        val searchBg = ContextCompat.getDrawable(hostContext, R.drawable.shape_sgy3_search_bg)
        val searchBgWhite = ContextCompat.getDrawable(hostContext, R.drawable.shape_sgy3_search_bg_white)
        val moreDrawableWhite = ContextCompat.getDrawable(hostContext, R.drawable.ic_tool_more)
        val moreDrawableGray = ContextCompat.getDrawable(hostContext, R.drawable.ic_tool_more_sgy)
        // Despite its name, white fades from white at alpha 0 to black at alpha 1. grey fades from
        // white to 0xFF888888.
        val white = ArgbEvaluator().evaluate(alpha, 0xFFFFFFFF.toInt(), 0xFF000000.toInt()) as Int
        val grey = ArgbEvaluator().evaluate(alpha, 0xFFFFFFFF.toInt(), 0xFF888888.toInt()) as Int
        if (alpha > 0.4f) {
            StatusBarUtils.setDarkStatusBarMode(hostActivity)
        } else {
            StatusBarUtils.setLightStatusBarMode(hostActivity)
        }
        searchText.background = if (alpha > 0.4f) searchBgWhite else searchBg
        searchText.setTextColor(white)
        temperatureText.setTextColor(white)
        // Only a fully scrolled header, alpha exactly 1.0, clears the weather icon's colour filter
        // and shows the white more drawable.
        if (alpha < 1.0f) {
            weatherIcon.setColorFilter(grey, PorterDuff.Mode.SRC_IN)
            moreIcon.setImageDrawable(moreDrawableGray)
        } else {
            weatherIcon.colorFilter = null
            moreIcon.setImageDrawable(moreDrawableWhite)
        }
        searchIcon?.let {
            val tintDrawable = DrawableCompat.wrap(it).apply {
                DrawableCompat.setTint(this, grey)
            }
            searchText.setCompoundDrawablesWithIntrinsicBounds(tintDrawable, null, null, null)
        }
        if (alpha > 0.2f) {
            bgView.alpha = alpha
        } else {
            bgView.alpha = 1 - alpha
        }
        bgView.setBackgroundResource(if (alpha > 0.2f) R.color.white else R.drawable.bg_head_gradient_sgy)
    }

    @SuppressLint("CheckResult")
    fun loadCityList() {
        RetrofitManager.getInstance()
                .create(NewsApi::class.java)
                .sgy3HomeJson
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(null, this))
                .subscribe(object : io.reactivex.rxjava3.core.Observer<SGYHome3CityResponse> {
                    override fun onNext(response: SGYHome3CityResponse) {
                        if (response.locations.isNullOrEmpty()) {
                            ViewUtils.hide(locationLayout)
                            return
                        }
                        ViewUtils.show(locationLayout)
                        cityResponse = response
                        if (LocationHelper.hasLocationPermission(hostContext)) {
                            startLocation()
                        } else {
                            // 无权限 选择常用城市
                            selectLocation(null, ArrayList())
                        }
                    }

                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                        // On failure the location row is hidden and cityResponse keeps whatever
                        // the previous successful load stored.
                        e.printStackTrace()
                        ViewUtils.hide(locationLayout)
                    }

                    override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {
                    }
                })
    }

    /**
     * 检查权限并获取定位
     */
    fun startLocation() {
        // Collects every value of the address-line map into a list, turning null values into empty
        // strings, and passes the district along, so selectLocation can match a city either
        // exactly or by substring.
        val callback: (Double, Double, AddressInfo?) -> Unit = { _, _, info ->
            val list = mutableListOf<String>()
            info?.getmAddressLines()?.let {
                if (it.isNotEmpty()) {
                    for (key in it.keys) {
                        val value = it[key] ?: ""
                        list.add(value)
                    }
                }
            }
            selectLocation(info?.district, list)
        }
        // After the first call, a missing permission skips locating and shows the first configured
        // city instead.
        if (locationRequested) {
            if (LocationHelper.hasLocationPermission(hostContext)) {
                LocationHelper.locateWithoutTag(requireActivity(), callback)
            } else {
                selectLocation(null, ArrayList())
            }
        } else {
            locationRequested = true
            LocationHelper.locateWithoutTag(requireActivity(), callback)
        }
    }

    fun requestLocationPermission() {
        XXPermissions.with(requireActivity())
                .permission("android.permission.ACCESS_COARSE_LOCATION")
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .interceptor(PermissionDialogHandler())
                .request { _, _ ->
                    startLocation()
                }
    }

    /**
     * Picks the first location in list order that matches, and falls back to the first element.
     * For each location the exact district test comes before the address substring test. Example:
     * with locations [A, B], district null and address lines ["X Province B Road"], A fails both
     * tests and B is chosen because "B" appears in a line. It then updates the label, cover image
     * and click target, and reloads hot news for that city's channel.
     */
    fun selectLocation(district: String?, addressList: List<String>) {
        // Requires cityResponse to be set and its list to be non-empty. loadCityList calls this
        // only after confirming both.
        val list = cityResponse!!.locations
        var selectedLocation: LocationBean = list[0]
        cityResponse?.let {
            // Null entries are skipped while matching, but the default taken from list[0] is not
            // filtered.
            it.locations?.filterNotNull()?.let { locations ->
                for (location in locations) {
                    if (district != null && district == location.name) {
                        selectedLocation = location
                        break
                    } else if (addressList.isNotEmpty() && addressList.any { address -> address.contains(location.name) }) {
                        selectedLocation = location
                        break
                    }
                }
            }
        }
        locationText.text = selectedLocation.name
        Glide.with(hostContext).load(selectedLocation.coverImage).into(headImage)
        // Each call replaces the click listener, so the header image always opens the jump URL of
        // the city shown now.
        headImage.setOnClickListener {
            RouteNavigator.openWebUrlSimple(hostContext, selectedLocation.jumpUrl)
        }
        loadHotNews(selectedLocation.channelJson)
    }

    fun showCityPicker() {
        // Does nothing until the city list has loaded. The picker starts on the name in the label,
        // and a selection repeats the updates that selectLocation makes.
        cityResponse?.let { dto ->
            val p = LocationPickerDialog(dto.locations, locationText.text.toString())
            p.setOnLocationSelectListener(object : LocationPickerDialog.LocationSelectListener {
                override fun onLocationSelected(location: LocationBean) {
                    locationText.text = location.name
                    Glide.with(this@MainSGY3Fragment).load(location.coverImage).into(headImage)
                    headImage.setOnClickListener {
                        RouteNavigator.openWebUrlSimple(hostContext, location.jumpUrl)
                    }
                    loadHotNews(location.channelJson)
                }
            })
            p.show(parentFragmentManager)
        }
    }


    @SuppressLint("CheckResult")
    fun loadHomeChannels() {
        val context = hostContext
        val params = ChannelListParams()
        params.code = "sgy_200_home"
        ChannelUtil.createChannelObservable(context, params)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(null, this))
                .subscribe(object : io.reactivex.rxjava3.core.Observer<ChannelListResult> {
                    override fun onNext(response: ChannelListResult) {
                        handleSGYChannelResult(response)
                    }

                    override fun onError(throwable: Throwable) {
                        handleSGYChannelResult(null)
                    }

                    override fun onComplete() {}
                    override fun onSubscribe(disposable: io.reactivex.rxjava3.disposables.Disposable) {}
                })
    }


    /**
     * The four requests run independently and may finish in any order. Only handleSGYServiceResult
     * ends the pull-to-refresh.
     */
    private fun loadData() {
        loadCityList()
        loadHomeChannels()
        loadWeather()
        loadWebData()
    }

    @SuppressLint("CheckResult")
    private fun loadWeather() {
        // Without a stored weather city id nothing is requested, and the weather views keep their
        // earlier content.
        if (TextUtils.isEmpty(AppSettings.getWeatherCityId())) {
            return
        }
        RetrofitManager.getInstance()
                .create(WeatherApi::class.java)
                .getWeatherNow(HFWeatherParam(AppSettings.getWeatherCityId()).mapNotNull)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(null, this))
                .subscribe(object : io.reactivex.rxjava3.core.Observer<WeatherHFData> {
                    override fun onNext(weatherData: WeatherHFData) {
                        val now = weatherData.now
                        if (now != null) {
                            // Takes the second character of the weekday name and puts the 星期
                            // prefix back on. For example, 星期三 gives 三 and then 星期三. This text
                            // field shows the weekday, not a temperature.
                            val week = TimeUtils.getChineseWeek(Date(System.currentTimeMillis())).substring(1, 2)
                            temperatureText.text = "星期$week"
                            temperatureText.setTextColor(Color.WHITE)
                            // The white tint lasts only until the next updateTitleStyle call,
                            // which tints or clears the icon by scroll fraction.
                            weatherIcon.setColorFilter(Color.WHITE)
                            weatherIcon.setImageDrawable(WeatherIconHelper.getWeatherIconDrawable(hostContext, now.icon))
                            temperatureText.setOnClickListener {
                                RouteNavigator.openWebUrlSimple(hostContext, weatherData.fxLink)
                            }
                            weatherIcon.setOnClickListener {
                                RouteNavigator.openWebUrlSimple(hostContext, weatherData.fxLink)
                            }
                        }
                    }

                    override fun onComplete() {}

                    // Errors are dropped, so the icon and text keep their previous state.
                    override fun onError(throwable: Throwable) {}

                    override fun onSubscribe(disposable: io.reactivex.rxjava3.disposables.Disposable) {}
                })
    }

    /**
     * 加载h5数据
     */
    fun loadWebData() {
        // Finding and adding use the same tag expression, so a page added earlier is found again
        // on each reload.
        childFragmentManager.findFragmentByTag(UrlFragment::javaClass.name)?.let {
            // With a network, an existing page is told to reload through a JS callback action
            // named reloadData. Without a network it is removed, so the next loadData that has a
            // connection adds a fresh page.
            if (NetWorkUtil.isNetworkAvailable(it.context)) {
                val fragment = it as UrlFragment
                val callback = JsDefaultCallback(JSONObject().apply {
                    put("callbackActionName", "reloadData")
                })
                val jsCode = callback.getCallbackJsAction("")
                fragment.evaluateJavascript(jsCode, null)
                fragment.hideLoadingView()
            } else {
                delFragment(it)
            }
        } ?: run {
            // 首次添加h5页面
            if (NetWorkUtil.isNetworkAvailable(hostContext)) {
                val webBean = WebBean()
                webBean.type = 3
                webBean.url = "MediaConvergenceXinhua-SGYHome#/pages/home/home"
                val fragment = UrlFragment.newInstance(webBean, false)
                // The system WebView is forced only while this page loads. The load-finished
                // callback switches it back.
                QbSdk.forceSysWebView()
                fragment.setOnLoadFinished {
                    QbSdk.unForceSysWebView()
                }
                // commitAllowingStateLoss lets the add go through even after the state has been
                // saved, at the cost of the transaction possibly being lost on restore.
                addFragment(R.id.fl_container, fragment, UrlFragment::javaClass.name)
            }
        }
    }

    private fun addFragment(containerId: Int, fragment: Fragment?, tag: String) {
        if (fragment != null) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(containerId, fragment, tag)
            // Commits straight away with state loss allowed, so it can be called from async
            // callbacks without a state check.
            transaction.commitAllowingStateLoss()
        }
    }

    private fun delFragment(fragment: Fragment?) {
        fragment?.let {
            val transaction = childFragmentManager.beginTransaction()
            transaction.remove(it)
            transaction.commitAllowingStateLoss()
        }
    }


    /**
     * Fills the flipper with up to five headlines. Only the first one starts scrolling. Each
     * marquee, when it finishes, schedules flipToNextNews after 1500 ms, and a single headline
     * switches to endless scrolling instead. This method does not clear old views; loadHotNews
     * does that before each request.
     */
    private fun handleHotNewsRequest(result: NewsContentResult?) {
        result?.list?.let { list ->
            val lists = if (list.isEmpty()) null else list
            lists?.take(5)?.let { newsItems ->
                ViewUtils.show(hotNewsLayout)
                val newsPicView = rootView.findViewById<ImageView>(R.id.iv_news_pic)
                ImageViewUtils.setImageResource(newsPicView, ColorParser.getDrawableId(hostContext, "icon_sgy_hot_news"))
                newsItems.forEachIndexed { index, bean ->
                    val newsView = View.inflate(hostContext, R.layout.item_flash_jxxw, null)
                    val textView = newsView.findViewById<Marquee2TextView>(R.id.tv_title)
                    textView.setMaxLines(1)
                    textView.text = bean.getTitle(true)
                    textView.setScrollMode(Marquee2TextView.SCROLL_ONCE)
                    textView.setOnMarqueeListener(object : Marquee2TextView.OnMarqueeListener {
                        override fun onMarqueeLoop() {
                            // Cancelling before posting keeps at most one flip pending, even when
                            // loop and end callbacks fire close together.
                            topViewFlipper.removeCallbacks(flipRunnable)
                            if (newsItems.size > 1) {
                                topViewFlipper.postDelayed(flipRunnable, 1500)
                            }
                        }

                        override fun onMarqueeEnd() {
                            topViewFlipper.removeCallbacks(flipRunnable)
                            if (newsItems.size > 1) {
                                topViewFlipper.postDelayed(flipRunnable, 1500)
                            } else if (newsItems.size == 1) {
                                // With only one headline there is nothing to flip to, so after its
                                // first pass it scrolls forever.
                                textView.setScrollMode(Marquee2TextView.SCROLL_FOREVER)
                                textView.startScroll()
                            }
                        }
                    })
                    topViewFlipper.addView(newsView)
                    if (index == 0) {
                        textView.startScroll()
                    }
                }
                hotNewsLayout.setOnClickListener {
                    // Child views were added in list order, so displayedChild indexes straight
                    // into newsItems. getOrNull covers a mismatch in size.
                    val newsItem = newsItems.getOrNull(topViewFlipper.displayedChild)
                    newsItem?.let {
                        RouteNavigator.openNewsItem(hostContext, it)
                        AnalyticsManager.getInstance().trackNewsListClick(
                                it.id, it.title, it.channelId, it.channelName, it.url
                        )
                    }
                }
                // Returning here skips the hide call below.
                return
            }
        }
        ViewUtils.hide(hotNewsLayout)
    }

    @SuppressLint("CheckResult")
    fun loadHotNews(jsonUrl: String?) {
        // Cancels any pending flip and clears the old headlines before the request, so a city
        // change never mixes lists. If the request fails, the flipper stays empty.
        topViewFlipper.removeCallbacks(flipRunnable)
        topViewFlipper.stopFlipping()
        topViewFlipper.removeAllViews()
        RetrofitManager.getInstance()
                .create(NewsApi::class.java)
                .fetchBaseUrlBodyAlt3(jsonUrl)
                .map { body -> NewsResponseParser.parseContentBody(body) }
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(null, this))
                .subscribe(object : io.reactivex.rxjava3.core.Observer<NewsContentResult> {
                    override fun onNext(result: NewsContentResult) {
                        handleHotNewsRequest(result)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {}
                    override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {}
                })
    }

    @SuppressLint("CheckResult")
    fun loadAiEntry(jsonUrl: String?) {
        // In dark theme the icon is hidden even when the channel loads. Otherwise the channel's
        // bgImg is shown and a tap opens that channel. Errors hide the icon.
        ChannelUtil.getChannelInfo(jsonUrl)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(null, this))
                .subscribe(object : io.reactivex.rxjava3.core.Observer<ChannelBean> {
                    override fun onNext(channelBean: ChannelBean) {
                        val isDarkTheme = AppThemeInstance.getInstance().isDarkTheme()
                        if (isDarkTheme) {
                            aiIcon.visibility = View.GONE
                        } else {
                            ImageLoader.loadImage(1, aiIcon.context, aiIcon, channelBean.bgImg)
                            aiIcon.setOnClickListener {
                                RouteNavigator.openChannel(aiIcon.context, channelBean)
                            }
                        }
                    }

                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                        ViewUtils.hide(aiIcon)
                        e.printStackTrace()
                    }

                    override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {
                    }
                })
    }

    @SuppressLint("CheckResult")
    fun loadCarouselService(type: String?) {
        // In dark theme the section is hidden without any request. Request errors hide only
        // topServiceList, not the surrounding carouselServiceLayout.
        val isDarkTheme = AppThemeInstance.getInstance().isDarkTheme()
        if (isDarkTheme) {
            ViewUtils.hide(carouselServiceLayout)
            return
        }
        val params = ChannelListParams()
        params.code = type
        ChannelUtil.createChannelObservable(hostContext, params)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(null, this))
                .subscribe(object : io.reactivex.rxjava3.core.Observer<ChannelListResult> {
                    override fun onNext(response: ChannelListResult) {
                        showTopService(response)
                    }

                    override fun onError(e: Throwable) {
                        ViewUtils.hide(topServiceList)
                        e.printStackTrace()
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {
                    }
                })
    }

    /**
     * A null or empty result hides the whole carousel section. A non-empty one gets a new adapter
     * each time, wrapping the full list in one header item of type 20003.
     */
    fun showTopService(result: ChannelListResult?) {
        topServiceList.removeAllViews()
        if (result == null || result.list.isNullOrEmpty()) {
            ViewUtils.hide(carouselServiceLayout)
            return
        }
        ViewUtils.show(topServiceList)
        val adapter = ChannelNavAdapter(result.isShowSub)
        adapter.addData(ChannelHeaderData(20003, result.list))
        topServiceList.adapter = adapter
    }


    override fun handleChannelResult(result: ChannelListResult?) {
        // 首页频道由sgy_200_home获取
    }

    /**
     * Merges the channels into channelMap and creates the presenter if none exists yet. The
     * service request passes the channel-centre code only when that channel is present with isshow
     * == 1, and an empty string otherwise. For example, if the alias is missing or isshow is 0,
     * only the banner code carries data.
     */
    fun handleSGYChannelResult(result: ChannelListResult?) {
        if (result?.list != null) {
            for (channelBean in result.list) {
                channelMap[channelBean.alias] = channelBean
            }
        }
        if (presenter == null) {
            presenter = MainNewsFragmentPresenter(context, this)
        }
        val navChannel = channelMap["sgy_200_home_channel_center"]
        presenter?.requestSGYServiceData(
                if (navChannel != null && navChannel.isshow == 1) {
                    "sgy_200_home_channel_center"
                } else {
                    ""
                },
                "sgy3_home_banner"
        )
    }

    /**
     * Ends the refresh for any result, including null. When data is null, no section is updated.
     */
    override fun handleSGYServiceResult(data: SGYHomeMergeData?) {
        refreshLayout.finishRefresh()

        if (data != null) {
            showMyService(data.commonServiceResult)
            loadCarouselService("sgy3_home_zxshq")
            showCommonService(data.frequentServiceList)
            showBanner(data.bannerResult)
            loadAiEntry("sgy3_home_ai")
        }
    }

    /**
     * Every item is wrapped in a NewsItemBean for MiniProgramNavAdapter and laid out five per row.
     * An empty or null result hides the section, but an empty adapter is still attached.
     */
    fun showMyService(result: MiniProgramBeanResult?) {
        val newsItemBeans: MutableList<NewsItemBean> = mutableListOf()

        ViewUtils.show(serviceList)
        serviceList.layoutManager = GridLayoutManager(hostContext, 5)
        if (result != null) {
            if (result.list != null && result.list.size > 0) {
                for (bean in result.list) {
                    val item = NewsItemBean()
                    item.miniProgramBean = bean
                    newsItemBeans.add(item)
                }
            } else {
                ViewUtils.hide(myServiceLayout)
            }
        } else {
            ViewUtils.hide(myServiceLayout)
        }

        val adapter = MiniProgramNavAdapter(newsItemBeans)
        adapter.setOnItemClickListener { _, _, i ->
            adapter.getItem(i)?.let {
                if (it.miniProgramBean != null) {
                    RouteNavigator.openMiniProgram(hostContext, it.miniProgramBean)
                }
            }
        }
        serviceList.adapter = adapter
    }

    fun showCommonService(result: List<MiniProgramBean>?) {
        val isDarkTheme = AppThemeInstance.getInstance().isDarkTheme()
        if (isDarkTheme) {
            ViewUtils.hide(moreServiceLayout)
            return
        }

        var newsItemBeans: MutableList<NewsItemBean> = ArrayList()

        moreList.visibility = View.VISIBLE

        moreList.layoutManager = GridLayoutManager(hostContext, 5)

        if (result != null) {
            for (programBean in result) {
                // Only items with frequentType 1 are kept, up to 10, which is two rows of five.
                // For example, 14 matching items are cut to the first 10. subList returns a view
                // of the backing list.
                if (programBean.frequentType == 1) {
                    val item = NewsItemBean()
                    item.miniProgramBean = programBean
                    newsItemBeans.add(item)
                }
            }
            if (newsItemBeans.size > 10) {
                newsItemBeans = newsItemBeans.subList(0, 10)
            }
        } else {
            // Only a null result hides the section. A non-null list with no matching items leaves
            // it visible with an empty grid.
            ViewUtils.hide(moreServiceLayout)
        }

        val adapter = MiniProgramNavAdapter(newsItemBeans)
        adapter.setOnItemClickListener { _, _, i ->
            adapter.getItem(i)?.let {
                if (it.miniProgramBean != null) {
                    RouteNavigator.openMiniProgram(hostContext, it.miniProgramBean)
                }
            }
        }
        moreList.adapter = adapter
    }


    override fun handleError(internet: Boolean, msg: String?, resultCode: Int, flag: String?) {
        // Only the flag string is shown as the toast. The message and result code are not used.
        ToastUtils2.showShort(flag)
    }


    override fun onLoginChangedEvent(event: LoginSuccessEvent?) {
        super.onLoginChangedEvent(event)
        if (event == null) return
        // Reloads only once onPresenterStarted has bound the views, because the channel callback
        // chain writes to them.
        if (isPresenterStarted) {
            loadHomeChannels()
        }
    }


    override fun isEventBus(): Boolean {
        return true
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun handleFloatNews(event: FloatEvent) {
        popData = event.bean
        if (popData == null && channels.isNotEmpty()) {
            val bean = AdvertManager.getInstance().getFloatAdList(channels[0].id)
            if (bean.isNullOrEmpty()) {
                popData = null
            } else {
                popData = bean[0]
            }
        }
        popData?.let { data -> showFloatAdvert(data) }
    }

    /**
     * Adds the advert at the bottom-end of the root, 100 dp above the bottom edge, after removing
     * any earlier copy found by the same id. A tap resumes the paused slide, or opens the advert
     * when nothing is paused. Scrolling slides it halfway off to the side and leaves it paused
     * there.
     */
    private fun showFloatAdvert(bean: PopDataBean) {
        val inflater = LayoutInflater.from(hostContext)
        val popLayout = inflater.inflate(R.layout.layout_news_advert, null)
        advertView = popLayout.findViewById(R.id.cl_advert)
        val popLayoutIv = popLayout.findViewById<ImageView>(R.id.iv_news)
        ImageLoader.loadImage(0, hostContext, popLayoutIv, bean.floatUrl)

        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)

// 设置底部与屏幕的间距
        layoutParams.bottomMargin = SizeUtils.dp2px(100f)
        // Only one advert view is kept in the root, because each new one replaces the earlier copy
        // with the same id.
        val existingPopLayout = rlRootView.findViewById<View>(R.id.cl_advert)
        if (existingPopLayout != null) {
            rlRootView.removeView(existingPopLayout)
        }

        rlRootView.addView(popLayout, layoutParams)

        // The close button is found through the root after adding, so it resolves to the first
        // iv_news_close in that root.
        rlRootView.findViewById<View>(R.id.iv_news_close).setOnClickListener {
            advertView.visibility = View.GONE
            advertView.setOnTouchListener(null)
        }

        DragTouchHelper.setBottomDraggable(advertView) {
            if (advertPaused) {
                advertAnimator.resume()
                advertPaused = false
            } else {
                RouteNavigator.openPopData(hostContext, bean)
            }
        }
        scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (!advertPaused && abs(scrollY - oldScrollY) > 0) {
                advertView.let { view ->
                    if (view.visibility == View.VISIBLE) {
                        // Slides right by half the view's width and back, with a reverse repeat of
                        // 500 ms per leg. Example: a 200 px wide advert moves to translationX 100.
                        val animator = ObjectAnimator.ofPropertyValuesHolder(
                                view, PropertyValuesHolder.ofFloat(
                                "translationX", 0f,
                                ((view.right - view.left) / 2).toFloat()
                        )
                        )
                        animator.duration = 500L
                        advertAnimator = animator
                        advertAnimator.repeatMode = ValueAnimator.REVERSE
                        advertAnimator.repeatCount = 1
                        advertAnimator.interpolator = AccelerateDecelerateInterpolator()
                        advertAnimator.start()
                        // The listener is added after start(), but it still receives the repeat
                        // callback, which comes after the first 500 ms leg.
                        advertAnimator.addListener(AdvertRepeatPauseListener())
                        // Only the tap handler resets this flag. Until then the advert stays
                        // parked and no further slide starts.
                        advertPaused = true
                    }
                }
            }
            // Every scroll step also ends any pull-to-refresh in progress.
            refreshLayout.finishRefresh()

        })

    }

    /**
     * Assigned only inside the scroll listener. The tap handler reads it only while advertPaused
     * is true, and that flag is set only after the assignment.
     */
    private lateinit var advertAnimator: ObjectAnimator
    private var advertPaused = false

    /**
     * Pausing at the repeat point freezes the advert at its half-width offset. Resuming plays the
     * reverse leg back to 0.
     */
    private class AdvertRepeatPauseListener : AnimatorListenerAdapter() {
        override fun onAnimationRepeat(animation: Animator) {
            super.onAnimationRepeat(animation)
            animation.pause()
        }

        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun handlePopAdvert(event: PopEvent) {
        val bean = event.bean
        // Only the first non-null bean opens a dialog, and later events are ignored because
        // popAdvertFragment is never reset.
        if (bean != null && popAdvertFragment == null) {
            popAdvertFragment = NewsPopDialogFragment.newInstance(bean)
            popAdvertFragment?.show(
                    childFragmentManager,
                    NewsPopDialogFragment::class.java.simpleName
            )
        }
    }

    override fun setPresenter(presenter: MainNewsFragmentWrapper.Presenter) {
        // The cast throws ClassCastException for any presenter type other than
        // MainNewsFragmentPresenter.
        this.presenter = presenter as MainNewsFragmentPresenter
    }

    /**
     * Holds the fragment so that closing the popup can rotate the more icon back to 0 degrees.
     */
    private class MoreMenuDismissListener(
            private val fragment: MainSGY3Fragment
    ) : BasePopupWindow.OnDismissListener() {
        override fun onDismiss() {
            fragment.moreIcon.animate().rotation(0f)
        }
    }

    /**
     * With one child or fewer there is nothing to flip. The index is worked out before showNext
     * and wraps to 0 at the end. Example: three children showing index 2 give nextIndex 3, which
     * wraps to 0, and that child's title starts scrolling.
     */
    private fun flipToNextNews() {
        if (topViewFlipper.childCount <= 1) {
            return
        }
        val nextIndex = topViewFlipper.displayedChild + 1
        topViewFlipper.showNext()
        val child = topViewFlipper.getChildAt(if (nextIndex >= topViewFlipper.childCount) 0 else nextIndex)
        child?.findViewById<Marquee2TextView>(R.id.tv_title)?.startScroll()
    }

    /**
     * Passes at most the first five items to the carousel. For example, eight banners become five.
     * A null or empty list hides it.
     */
    private fun showBanner(bannerResult: NewsContentResult?) {
        val list = bannerResult?.list
        if (list != null && list.isNotEmpty()) {
            topCarousel.setData(hostContext, list.subList(0, list.size.coerceAtMost(5)), 102)
            ViewUtils.show(topCarousel)
            return
        }
        ViewUtils.hide(topCarousel)
    }

}
