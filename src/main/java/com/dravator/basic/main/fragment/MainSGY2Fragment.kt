/*
 * Builds a home screen with a collapsing header and tabbed news pages below it, which come from
 * the MainFragment base. The header holds a cover image, a search bar, a weekday and weather
 * label, and a row of top channels. Service grids, a banner carousel and several channel sections
 * sit under it. Loading starts in loadData: it fetches the channel list for "sgy_200_home", stores
 * each channel in channelMap by alias, then asks the presenter for merged home data.
 * handleSGYHomeResult fills the first batch of sections at once and the remaining sections from a
 * second Observable. channelMap is the shared state the section methods read, so it must be filled
 * before they run. Pull-to-refresh, an empty-layout tap and a RefreshEvent all lead back to
 * loadData.
 */
package com.dravator.basic.main.fragment

import app.util.DeviceUtils2
import app.util.DisplayUtils
import app.util.ImageLoader
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.utils.NetWorkUtil
import com.dravator.basic.core.base.BaseWebViewFragment
import com.dravator.basic.core.base.NewsListFragment
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.dravator.basic.core.widget.SGYTabPageIndicator
import com.dravator.basic.core.widget.carousel.CommonCarouselView
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.events.JxxwServiceEditorEvent
import com.dravator.basic.dao.model.events.RefreshEvent
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.dao.model.params.main.ChannelListParams
import com.dravator.basic.dao.model.params.main.HFWeatherParam
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.config.FootListBean
import com.dravator.basic.dao.model.response.main.SGYHomeMergeData
import com.dravator.basic.dao.model.response.main.WeatherHFData
import com.dravator.basic.dao.model.response.news.ChannelHeaderData
import com.dravator.basic.dao.model.response.news.MiniProgramBeanResult
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult
import com.dravator.basic.dao.presenter.main.MainNewsFragmentPresenter
import com.dravator.basic.main.R
import com.dravator.basic.main.widget.MainChannelTitleView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.view.ViewUtils
import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerItemDecoration
import app.news.adapter.ChannelGridAdapter2
import app.news.adapter.ChannelTagAdapter
import app.news.adapter.InteractionListAdapter
import app.news.adapter.MiniProgramNavAdapter
import app.news.adapter.SGYDspAdapter
import app.drawable.DrawableTintUtils
import org.greenrobot.eventbus.Subscribe
import java.util.Date
import kotlin.math.abs
import com.chad.library.adapter.base.BaseQuickAdapter
import api.WeatherApi
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.config.AppFeatureConfig
import app.config.ChannelUtil
import app.config.RxLifecycleUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import org.greenrobot.eventbus.ThreadMode
import app.home.ChannelNavAdapter
import io.reactivex.rxjava3.disposables.Disposable
import app.util2.NewsPropertiesLoader
import app.util2.RouteNavigator
import app.util2.StatusBarUtils
import app.util2.ImageSizer
import app.util2.WeatherIconHelper
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.dravator.basic.common.widget.EmptyLayout

@Route(path =  "/main/MainSGY2Fragment")
class MainSGY2Fragment : MainFragment() {

    /**
     * Channels from the channel-list response, keyed by alias. A later load overwrites entries
     * with the same alias but never removes any, so an alias missing from a newer response keeps
     * its older entry. The section methods read thumb, bgImg, description and isshow from here.
     */
    private val channelMap = HashMap<String, ChannelBean>()

    lateinit var headImg: ImageView

    private lateinit var refreshLayout: SmartRefreshLayout

    lateinit var rvService: RecyclerView

    lateinit var rvCommonService: RecyclerView

    lateinit var tvTemperature: TextView

    lateinit var ivWeather: ImageView

    lateinit var tvSearch: TextView

    lateinit var viewBg: View

    lateinit var appBarLayout: AppBarLayout

    lateinit var lineView: View

    lateinit var clSearchBar: ConstraintLayout

    lateinit var bottomCarousel: CommonCarouselView<NewsItemBean>

    /**
     * Scroll distance that maps the AppBarLayout offset to a collapse fraction. It is set in
     * onPresenterStarted to 56% of the screen width, truncated; for example, a 1080 px screen
     * gives 604.
     */
    private var topImageHeight = 0

    lateinit var indicator: MagicIndicator

    lateinit var rvTopChannel: RecyclerView

    /**
     * Switches the empty layout to its loading state before the first request goes out.
     */
    override fun initViews() {
        super.initViews()
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING)
        loadData()
    }

    override fun onPresenterStarted() {
        super.onPresenterStarted()
        // Must be set before any offset callback fires, because the listener below divides by it.
        topImageHeight = (DeviceUtils2.getScreenWidth(hostContext) * 0.56).toInt()
        refreshLayout = rootView.findViewById(R.id.refreshLayout)
        // A pull runs onRefreshLoad. The spinner is stopped later, in handleSGYHomeResult, once
        // the presenter answers.
        refreshLayout.setOnRefreshListener { onRefreshLoad(it) }

        ivWeather = rootView.findViewById(R.id.iv_weather)

        // Pushes the search bar below the status bar by setting its top margin to the status bar
        // height. The safe cast leaves the margin unchanged when the params are not margin params.
        clSearchBar = rootView.findViewById(R.id.cl_search_bar)
        (clSearchBar.layoutParams as? ViewGroup.MarginLayoutParams)?.let { layoutParams ->
            layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(rootView.context)
            clSearchBar.layoutParams = layoutParams
        }

        headImg = rootView.findViewById(R.id.head_img)

        // Pins the top channel row to the top of the head image, offset by the status bar height
        // plus 56dp. The cast expects the row's parent to be a ConstraintLayout.
        rvTopChannel = rootView.findViewById(R.id.rv_top_channel)
        (rvTopChannel.layoutParams as ConstraintLayout.LayoutParams).let { layoutParams ->
            layoutParams.topToTop = headImg.id
            layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(rvTopChannel.context) + SizeUtils.dp2px(56f)
            rvTopChannel.layoutParams = layoutParams
        }

        rvService = rootView.findViewById(R.id.rv_service)

        rvCommonService = rootView.findViewById(R.id.rv_common_service)

        bottomCarousel = rootView.findViewById(R.id.bottom_carousel)

        tvTemperature = rootView.findViewById(R.id.tv_temperature)

        indicator = rootView.findViewById(R.id.indicator)

        tvSearch = rootView.findViewById(R.id.tv_search)
        // Opens search using the first footer entry of the app theme, passing index 0 and true.
        tvSearch.setOnClickListener {
            val footItem: FootListBean? = appTheme.getFootList()[0]
            RouteNavigator.openSearchByFoot(footItem, 0, true)
        }

        viewBg = rootView.findViewById(R.id.view_bg)
        var toolbarLayout: CollapsingToolbarLayout = rootView.findViewById(R.id.toolbar_layout)
        // The collapsing header stops shrinking at the status bar height plus 49dp.
        toolbarLayout.minimumHeight = DisplayUtils.getStatusBarHeight(rootView.context) + DisplayUtils.dpToPx(49F)

        // Starts in the expanded style: transparent background with white text and icons.
        applyHeaderStyle(false)
        appBarLayout = rootView.findViewById(R.id.appbar_layout)
        // Records which style is applied, so the header is restyled only when the collapse
        // fraction crosses 0.7, not on every offset callback.
        var isNeedChanged = false
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val percentage = abs(verticalOffset * 1.0f / topImageHeight)
            viewBg.alpha = percentage
            if (percentage >= 0.7 && !isNeedChanged) {
                applyHeaderStyle(true)
                isNeedChanged = true
            } else if (percentage < 0.7 && isNeedChanged) {
                applyHeaderStyle(false)
                isNeedChanged = false
            }
        })

        lineView = rootView.findViewById(R.id.line_view)

    }

    /**
     * Switches between two header looks. true is the collapsed look: dark status bar, white search
     * background, gray search icon, black text, untinted weather icon and an opaque background.
     * false is the expanded look over the image: light status bar, white tints and a transparent
     * background. If the search drawable cannot be loaded, searchIcon stays null and the search
     * field ends up with no left icon.
     */
    fun applyHeaderStyle(darkText: Boolean) {
        var searchIcon: Drawable? = ContextCompat.getDrawable(hostContext, R.drawable.ic_sgy_main_search)

        if (darkText) {
            StatusBarUtils.setDarkStatusBarMode(hostActivity)
            tvSearch.background = ContextCompat.getDrawable(hostContext, R.drawable.shape_sgy2_search_bg_white)
            tvSearch.setTextColor(ContextCompat.getColor(hostContext, R.color.black_p20))
            // Clearing the filter removes the white tint added in the expanded style, so the icon
            // shows its own colours.
            ivWeather.colorFilter = null
            tvTemperature.setTextColor(Color.BLACK)
            searchIcon = searchIcon?.let {
                val drawable: Drawable = DrawableTintUtils.wrap(it)
                DrawableTintUtils.setTint(drawable, Color.GRAY)
                drawable
            }
            //顶部背景不透明
            viewBg.alpha = 1f
        } else {
            StatusBarUtils.setLightStatusBarMode(hostActivity)
            tvSearch.background = ContextCompat.getDrawable(hostContext, R.drawable.shape_sgy2_search_bg)
            tvSearch.setTextColor(Color.WHITE)
            searchIcon = searchIcon?.let {
                val drawable: Drawable = DrawableTintUtils.wrap(it)
                DrawableTintUtils.setTint(drawable, Color.WHITE)
                drawable
            }
            ivWeather.setColorFilter(Color.WHITE)
            tvTemperature.setTextColor(Color.WHITE)
            //顶部背景透明
            viewBg.alpha = 0f
        }
        //设置左侧的searchIcon的颜色
        tvSearch.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, null, null)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_sgy2
    }

    /**
     * Sets contentType to 1 on the bean itself before the base class builds the tab page, so other
     * holders of the same bean see the change. A null bean goes to the base class untouched.
     */
    override fun createChannelFragment(bean: ChannelBean?): Fragment {
        if (bean != null) {
            bean.contentType = 1
        }
        return super.createChannelFragment(bean)
    }

    /**
     * Lets the base class drive the tab indicator found in this layout.
     */
    override fun getContentIndicator(): MagicIndicator {
        return indicator
    }

    /**
     * Rebuilds the frequent-service grid in five columns, with at most nine mini programs plus a
     * trailing "more" cell. The "more" cell is added even for a null or empty result, so the grid
     * is always visible with at least one cell. For example, 12 programs are cut to 9 and then
     * "more" is added, giving 10 cells in two rows of five.
     */
    fun showCommonServices(miniProgramBeanResult: MiniProgramBeanResult?) {
        var dataList: MutableList<NewsItemBean> = mutableListOf()
        rvCommonService.visibility = View.VISIBLE

        rvCommonService.layoutManager = GridLayoutManager(hostContext, 5)
        miniProgramBeanResult?.let {result ->
            result.list?.let {
                if (it.size > 0) {
                   for (miniProgramBean in it) {
                       val newsItemBean = NewsItemBean()
                       newsItemBean.miniProgramBean = miniProgramBean
                       dataList.add(newsItemBean)
                   }
                    if (dataList.size > 9) {
                        // subList returns a view of the full list, so the later add of "more"
                        // inserts at index 9 of the backing list, right after the kept items.
                        dataList = dataList.subList(0, 9)
                    }
                }
            }
        }
        // Content type 102 marks the "more" cell; the click handler below tells it apart from the
        // real programs by this value.
        val moreBean = NewsItemBean("more", 102)
        dataList.add(moreBean)
        val adapter = MiniProgramNavAdapter(dataList)
        // Tapping "more" opens main tab 1. Other cells open their mini program, and a cell without
        // one does nothing.
        adapter.setOnItemClickListener { _, _, position ->
            val item: NewsItemBean? = adapter.getItem(position)
            if (item != null) {
                if (item.contentType == 102) {
                    RouteNavigator.openMainTab(hostContext, 1)
                } else if (item.miniProgramBean != null) {
                    RouteNavigator.openMiniProgram(hostContext, item.miniProgramBean)
                }
            }
        }
        rvCommonService.adapter = adapter
    }

    /**
     * Builds the tab strip for the titles held by the base class. Its indicator is an
     * SGYTabPageIndicator in mode 1: 8dp tall, raised 13dp, with a gradient from the blue color
     * resource to transparent. Each title is 16sp and bold, gray when unselected and black when
     * selected.
     */
    override fun createNavigatorAdapter(): CommonNavigatorAdapter {
        return object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = SGYTabPageIndicator(context)
                indicator.setMode(1)
                indicator.lineHeight = UIUtil.dip2px(context, 8.0).toFloat()
                indicator.yOffset = UIUtil.dip2px(context, 13.0).toFloat()
                indicator.setGradientColors(
                    ContextCompat.getColor(context, R.color.color_72afff),
                    Color.TRANSPARENT
                )
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val simplePagerTitleView =
                    MainChannelTitleView(context)
                simplePagerTitleView.setTextSize(16f)
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.black_60))
                simplePagerTitleView.setSelectedColor(Color.BLACK)
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.needBold = true
                // Jumps straight to the tapped tab with no smooth scroll animation.
                simplePagerTitleView.setOnClickListener { viewPager.setCurrentItem(index, false) }
                return simplePagerTitleView
            }
        }
    }

    // 下拉刷新时重新加载首页数据并刷新当前页的列表
    private fun onRefreshLoad(refreshLayout: RefreshLayout) {
        // Reloads the header data, then refreshes the current tab only if it is a
        // NewsListFragment. The bounds check skips the refresh when the page index has no matching
        // fragment, such as when the list is empty.
        loadData()
        if (viewPager.currentItem >= 0 && viewPager.currentItem < fragments.size) {
            val fragment: Fragment = fragments[viewPager.currentItem]
            if (fragment is NewsListFragment) {
                fragment.refresh()
            }
        }
    }

    /**
     * Starts three independent loads: the channel list, the weather and the embedded web page. The
     * channel list result decides which home sections the presenter is asked for. The other two do
     * not wait for it.
     */
    private fun loadData() {
        val channelListParams = ChannelListParams()
        channelListParams.code = "sgy_200_home"
        ChannelUtil.loadChannelListWithSort(hostContext, channelListParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ChannelListResult> {
                override fun onNext(channelListResult: ChannelListResult) {
                    handleSGYChannelResult(channelListResult)
                }

                override fun onComplete() {}

                override fun onError(e: Throwable) {
                    // On failure the flow still goes on with a null result. The presenter is then
                    // asked for sections based on whatever channelMap kept from earlier loads;
                    // with an empty map, only the fixed hdzq list code is sent.
                    handleSGYChannelResult(null)
                }

                override fun onSubscribe(d: Disposable) {}
            })

        loadWeather()

        updateSgyWebFragment()
    }

    /**
     * Runs only when the market channel is closed. It hides lineView and manages one web page
     * child fragment in fl_container, tagged with this class's name. An existing one is reloaded
     * when online and removed when offline. A missing one is added only when online. When the
     * market channel is open, lineView is shown and any existing web fragment is left in place.
     */
    fun updateSgyWebFragment() {
        if (!AppThemeInstance.getInstance().isOpenMarketChannel(hostContext)) {
            ViewUtils.gone(lineView)
            // 网页页面已存在时：有网络则刷新，无网络则移除
            val fragment = childFragmentManager.findFragmentByTag(MainSGY2Fragment::class.java.name)
            if (fragment != null) {
                if (!NetWorkUtil.isConnected(fragment.context)) {
                    delFragment(fragment)
                } else {
                    (fragment as UrlFragment).let {
                        it.loadPageUrl()
                        it.hideLoadingView()
                    }
                }
            } else {
                if (NetWorkUtil.isConnected(hostContext)) {
                    val webBean = WebBean()
                    webBean.type = 3
                    webBean.url = "MediaConvergenceXinhua-SGYHome"
                    val webFragment: BaseWebViewFragment = UrlFragment.newInstance(webBean, false)
                    webFragment.needTouchIntercept = false
                    addFragment(R.id.fl_container, webFragment, MainSGY2Fragment::class.java.name)
                }
            }
        } else {
            ViewUtils.visible(lineView)
        }
    }

    /**
     * commitAllowingStateLoss lets the add go through even after the host has saved its state; in
     * that case the change can be lost on restore. A null fragment is ignored.
     */
    private fun addFragment(containerViewId: Int, fragment: Fragment?, tag: String) {
        if (fragment != null) {
            val ft = childFragmentManager.beginTransaction()
            ft.add(containerViewId, fragment, tag)
            ft.commitAllowingStateLoss()
        }
    }

    /**
     * Same commit rule as addFragment; a null fragment is ignored.
     */
    private fun delFragment(fragment: Fragment?) {
        if (fragment != null) {
            val ft = childFragmentManager.beginTransaction()
            ft.remove(fragment)
            ft.commitAllowingStateLoss()
        }
    }

    /**
     * Caches the channels by alias, loads the header image and requests the merged home data. Each
     * requested code is sent only when its channel exists with isshow == 1, otherwise "" goes in
     * that slot. For example, a "sgy_200_mhwy" channel with isshow 0 sends "" in the fourth slot.
     * "dzbl_4_1_sgy_200_hdzq" is always sent, whatever channelMap holds.
     */
    fun handleSGYChannelResult(channelListResult: ChannelListResult?) {
        channelListResult?.let { result ->
            result.list?.let {list ->
                for (channelBean in list) {
                    channelMap[channelBean.alias] = channelBean
                }
            }
        }

        // Sizes headImg through ImageSizer with one column and a "1:1" ratio before the image is
        // loaded into it.
        ImageSizer.getInstance().setRatioByColumns(
            hostContext,
            headImg,
            1,
            "1:1",
            0
        )
        // On a null result the thumb passed is null as well.
        ImageLoader.loadImage(
            1,
            hostContext,
            headImg,
            channelListResult?.thumb
        )

        // Creates the presenter here if none exists yet, so the request below always has one to
        // call.
        if (presenter == null) {
            presenter = MainNewsFragmentPresenter(context, this)
        }

        presenter.requestSGYHomeData(channelMap["sgy_200_top_service"]?.let { if (it.isshow == 1) "sgy_200_top_service" else "" } ?: "",
            channelMap["sgy_200_home_channel_center"]?.let { if (it.isshow == 1) "sgy_200_home_channel_center" else "" } ?: "",
            channelMap["dzbl_4_1_sgy_200_banner"]?.let { if (it.isshow == 1) "dzbl_4_1_sgy_200_banner" else "" } ?: "",
            channelMap["sgy_200_mhwy"]?.let { if (it.isshow == 1) "sgy_200_mhwy" else "" } ?: "",
            channelMap["sgy_200_zjbcyjs"]?.let { if (it.isshow == 1) "sgy_200_zjbcyjs" else "" } ?: "",
            "dzbl_4_1_sgy_200_hdzq",
            channelMap["sgy_200_hdzq"]?.let { if (it.isshow == 1) "sgy_200_hdzq" else "" } ?: "",
            channelMap["sgy_200_dsp"]?.let { if (it.isshow == 1) "sgy_200_dsp" else "" } ?: ""
        )

    }


    /**
     * Stops the pull-to-refresh spinner. If the first batch is non-null, it fills the top
     * channels, channel services, frequent services and banner; a null batch leaves them as they
     * were. The second Observable runs on io, is delivered on the main thread and is bound to this
     * view's lifecycle. Each emission fills the mhwy, zjbs, hdzq and dsp sections. Its errors are
     * dropped, so those sections keep their previous state. The empty layout is hidden whether or
     * not either batch brought data.
     */
    override fun handleSGYHomeResult(
        sgyHomeMergeData: SGYHomeMergeData?,
        otherObserver: Observable<SGYHomeMergeData>
    ) {

        refreshLayout.finishRefresh()

        sgyHomeMergeData?.let {
            showTopChannels(it.topServiceResult)
            showChannelService(it.channelListResult)
            showCommonServices(it.frequentServiceResult)
            showBannerCarousel(it.bannerResult)
        }

        otherObserver.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindView(this))
            .subscribe(object : Observer<SGYHomeMergeData> {
                override fun onNext(sGYHomeMergeData: SGYHomeMergeData) {
                    showMhwySection(sGYHomeMergeData.mhwyChannelResult)
                    showZjbsSection(sGYHomeMergeData.zjbsChannelResult)

                    showHdzqTopNews(sGYHomeMergeData.hdzqTopNewsListResult)

                    showHdzqSection(sGYHomeMergeData.hdzqNewsListResult)

                    showDspSection(sGYHomeMergeData.dspNewsListResult)
                }

                override fun onComplete() {}

                override fun onError(e: Throwable) {
                }

                override fun onSubscribe(d: Disposable) {}
            })

        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
    }

    /**
     * A refreshed list of user frequent services rebuilds only the service grid.
     */
    override fun handleSGYUserFrequentServiceResult(result: MiniProgramBeanResult?) {
        showCommonServices(result)
    }

    /**
     * After the service editor reports a change, requests the user's frequent services again. The
     * answer arrives in handleSGYUserFrequentServiceResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleServiceEditor(event: JxxwServiceEditorEvent) {
        if (event.editor) {
            presenter.requestJXXWUserFrequentService()
        }
    }

    /**
     * Passes the theme and footer index to the title bar and routes its nav taps to
     * onNavItemClick.
     */
    override fun bindTitleBar() {
        titleBar.setData(
            appTheme,
            footIndex
        ) { view, navBean ->
            onNavItemClick(
                view,
                navBean
            )
        }
    }

    /**
     * Set once either hdzq method has shown the hdzq_style section. While it is true, an empty or
     * null result keeps the section visible instead of hiding it. Nothing resets it.
     */
    private var hdzqShown = false
    /**
     * Shows the first hdzq item's channel cover in iv_recommend, and a tap opens that item. The
     * first time this succeeds, the whole hdzq_style section is made visible too. A null first
     * item or an empty or null list hides only the image. If the section or image view is not
     * found, nothing changes.
     */
    fun showHdzqTopNews(newsContentResult: NewsContentResult?) {
        val newsItems = newsContentResult?.list
        val hdzqView = rootView.findViewById<View>(R.id.hdzq_style)
        val imgRecommend = hdzqView?.findViewById<ImageView>(R.id.iv_recommend)
        imgRecommend?.let {
            if (newsItems != null && newsItems.size > 0) {
                newsItems[0]?.let { channel ->
                    val imgUrl: String? = channel.getChannelCoverImg(channel.channelId)
                    val context = imgRecommend.context
                    ImageLoader.loadImage(
                        1,
                        context,
                        imgRecommend,
                        imgUrl
                    )
                    imgRecommend.setOnClickListener { view: View? ->
                        RouteNavigator.openNewsItem(imgRecommend.context,  channel)
                    }
                    ViewUtils.visible(imgRecommend)
                    if (!hdzqShown) {
                        // Finds the section again from the image's root view before showing it.
                        val rootView = imgRecommend.rootView
                        val sectionView: View = rootView.findViewById(R.id.hdzq_style)
                        ViewUtils.visible(sectionView)
                        hdzqShown = true
                    }
                }  ?: ViewUtils.gone(imgRecommend)
            } else {
                ViewUtils.gone(imgRecommend)
            }
        }

    }

    /**
     * Always loads the title and background from the "sgy_200_hdzq" channel, even when the list is
     * empty. A tap on the title opens that channel. The list shows at most 10 items; for example,
     * 14 items become 10. An empty list hides the RecyclerView, and hides the section only if it
     * was never shown. A null list leaves the RecyclerView untouched.
     */
    fun showHdzqSection(newsContentResult: NewsContentResult?) {
        val hdzqView = rootView.findViewById<View>(R.id.hdzq_style)
        val channelBean = channelMap["sgy_200_hdzq"]
        val ivTitle = hdzqView.findViewById<ImageView>(R.id.iv_title)
        val context: Context = ivTitle.context
        ImageLoader.loadImage(
            1,
            context,
            ivTitle,
            channelBean?.thumb
        )
        ivTitle.setOnClickListener { v: View? -> RouteNavigator.openChannel(ivTitle.context,  channelBean) }
        val ivBg = hdzqView.findViewById<ImageView>(R.id.iv_bg)
        ImageLoader.loadImage(
            1,
            ivBg.context,
            ivBg,
            channelBean?.bgImg
        )
        val rvHdzq = hdzqView.findViewById<RecyclerView>(R.id.rl_hdzq)
        // The count check adds the divider only once, since this method runs again on every
        // reload.
        if (rvHdzq.itemDecorationCount == 0) {
            rvHdzq.addItemDecoration(DividerItemDecoration(rvHdzq.context))
        }
        newsContentResult?.list?.let { newsItems ->
            if (newsItems.isNotEmpty()) {
                ViewUtils.visible(hdzqView)
                ViewUtils.visible(rvHdzq)
                hdzqShown = true
                val adapter = InteractionListAdapter(
                    newsItems.subList(
                        0,
                        Math.min(10, newsItems.size)
                    )
                )
                adapter.setOnItemClickListener { _, _, position ->
                    RouteNavigator.openNewsItem(adapter.context, adapter.getItem(position))
                }
                rvHdzq.adapter = adapter
            } else {
                if (!hdzqShown) {
                    ViewUtils.gone(hdzqView)
                }
                ViewUtils.gone(rvHdzq)
            }
        } ?: run {
            if (!hdzqShown) {
                ViewUtils.gone(hdzqView)
            }
        }
    }

    /**
     * Loads the "sgy_200_mhwy" title and background first, then decides visibility from the list.
     * A non-empty list shows the section with a ChannelTagAdapter built with true, and a tap on a
     * tag opens that channel. A null or empty list hides the section. Unlike the other sections,
     * the title here gets no click listener.
     */
    fun showMhwySection(channelListResult: ChannelListResult?) {
        val mhwyView = rootView.findViewById<View>(R.id.mhwy_style)
        val channelBean = channelMap["sgy_200_mhwy"]
        val rvMhwy = mhwyView.findViewById<RecyclerView>(R.id.rl_mhwy)
        if (rvMhwy.itemDecorationCount == 0) {
            rvMhwy.addItemDecoration(DividerItemDecoration(rvMhwy.context))
        }
        val ivTitle = mhwyView.findViewById<ImageView>(R.id.iv_title)
        val context: Context? = ivTitle.context
        ImageLoader.loadImage(
            1,
            context,
            ivTitle,
            channelBean?.thumb
        )
        val ivBg = mhwyView.findViewById<ImageView>(R.id.iv_bg)
        ImageLoader.loadImage(
            1,
            ivBg.context,
            ivBg,
            channelBean?.bgImg
        )

        channelListResult?.list?.let {
            if (it.isNotEmpty()) {
                ViewUtils.visible(mhwyView)
                val adapter =
                    ChannelTagAdapter(channelListResult.list, true)
                adapter.setOnItemClickListener { _, _, position ->
                    val item: ChannelBean? = adapter.getItem(position)
                    RouteNavigator.openChannel(adapter.context, item)
                }
                rvMhwy.adapter = adapter
                return
            }
        }

        ViewUtils.gone(mhwyView)
    }

    /**
     * Loads the same pieces as the mhwy section, plus the channel description, for
     * "sgy_200_zjbcyjs". A tap on the title opens main tab 1 rather than the channel. The tag
     * adapter is built with false. A null or empty list hides the section.
     */
    fun showZjbsSection(channelListResult: ChannelListResult?) {
        val zjbsView = rootView.findViewById<View>(R.id.zjbs_style)!!
        val channelBean = channelMap["sgy_200_zjbcyjs"]
        val tvDescription = zjbsView.findViewById<TextView>(R.id.tv_description)
        tvDescription.text = channelBean?.description
        val ivTitle = zjbsView.findViewById<ImageView>(R.id.iv_title)
        val context: Context? = ivTitle.context
        ImageLoader.loadImage(
            1,
            context,
            ivTitle,
            channelBean?.thumb
        )
        ivTitle.setOnClickListener {
            RouteNavigator.openMainTab(ivTitle.context, 1)
        }
        val ivBg = zjbsView.findViewById<ImageView>(R.id.iv_bg)
        ImageLoader.loadImage(
            1,
            ivBg.context,
            ivBg,
            channelBean?.bgImg
        )
        val rvZjbs = zjbsView.findViewById<RecyclerView>(R.id.rl_zjbs)
        if (rvZjbs.itemDecorationCount == 0) {
            rvZjbs.addItemDecoration(DividerItemDecoration(rvZjbs.context))
        }
        channelListResult?.list?.let {
            if (it.isNotEmpty()) {
                ViewUtils.visible(zjbsView)
                val adapter =
                    ChannelTagAdapter(
                        channelListResult.list,
                        false
                    )
                adapter.setOnItemClickListener { _, _, position ->
                    val item: ChannelBean? = adapter.getItem(position)
                    RouteNavigator.openChannel(adapter.context, item)
                }
                rvZjbs.adapter = adapter
                return
            }
        }
        ViewUtils.gone(zjbsView)
    }

    /**
     * The section is made invisible first, so it keeps its space while hidden, and becomes visible
     * only when there is at least one item. The list is capped at 10 items. The "more" link opens
     * the "sgy_200_dsp" channel. This title image is loaded with 0 as the first argument, where
     * the other sections pass 1. Once the adapter is set, read counts are fetched for the shown
     * items and filled in when they arrive.
     */
    fun showDspSection(dspNewsListResult: NewsContentResult?) {
        val jcspView = rootView.findViewById<View>(R.id.jcsp_style)
        ViewUtils.invisible(jcspView)
        val results = dspNewsListResult?.list
        results?.let {
            // data is a view over the response list, so the visit counts written later also change
            // the response's own items.
            val data: MutableList<NewsItemBean> =
                results.subList(0, Math.min(10, results.size))
            if (data.isNotEmpty()) {
                ViewUtils.visible(jcspView)
                val channelBean = channelMap["sgy_200_dsp"]
                val tvMore = jcspView.findViewById<TextView>(R.id.tv_more)
                ViewUtils.visible(tvMore)
                tvMore.setOnClickListener { v: View? ->
                    RouteNavigator.openChannel(tvMore.context, channelBean)
                }
                val ivTitle = jcspView.findViewById<ImageView>(R.id.iv_title)
                ViewUtils.visible(ivTitle)
                val context: Context? = ivTitle.context
                ImageLoader.loadImage(
                    0,
                    context,
                    ivTitle,
                    channelBean?.thumb
                )
                val rvJcsp = jcspView.findViewById<RecyclerView>(R.id.rl_jcsp)
                ViewUtils.visible(rvJcsp)
                if (rvJcsp.itemDecorationCount == 0) {
                    rvJcsp.addItemDecoration(DividerItemDecoration(rvJcsp.context))
                }
                val adapter = SGYDspAdapter(data)
                adapter.setOnItemClickListener { _, _, position ->
                    val item: NewsItemBean? = adapter.getItem(position)
                    RouteNavigator.openNewsItem(adapter.context, item)
                }
                rvJcsp.adapter = adapter
                NewsPropertiesLoader.load(data) { newsPropertiesResult ->
                    this.fillVisitCounts(data, rvJcsp, newsPropertiesResult)
                }
                return
            }
        }
        ViewUtils.invisible(jcspView)
    }

    // 用查询到的阅读数更新列表项的访问量并刷新列表
    private fun fillVisitCounts(
        items: List<NewsItemBean>,
        recyclerView: RecyclerView,
        newsPropertiesResult: NewsPropertiesResult?
    ) {
        // Without a result, the visit counts stay as they were.
        if (newsPropertiesResult == null) {
            return
        }
        // Each item is matched by id with a linear search, so n items and m properties take up to
        // n×m comparisons. Items with no match keep their previous visitCount.
        for (item in items) {
            val properties = newsPropertiesResult.list?.firstOrNull { it.id == item.id }
            if (properties != null) {
                item.visitCount = properties.readCount
            }
        }
        (recyclerView.adapter as SGYDspAdapter).setList(items)
    }

    /**
     * Wraps all channels into one ChannelHeaderData item of type 20003 and hands it to a fresh
     * ChannelNavAdapter. A null or empty list hides the list view.
     */
    private fun showChannelService(channelListResult: ChannelListResult?) {
        channelListResult?.let { result ->
            result.list?.let { channelBeans ->
                if (channelBeans.isNotEmpty()) {
                    ViewUtils.visible(rvService)
                    val adapter: BaseQuickAdapter<ChannelHeaderData, XYBaseViewHolder> = ChannelNavAdapter()
                    adapter.addData(ChannelHeaderData(20003, result.list))
                    rvService.adapter = adapter
                    return
                }
            }
        }

        ViewUtils.gone(rvService)
    }

    /**
     * Shows at most five banner items, passing 102 to setData; for example, 8 items become 5.
     * Anything else hides the carousel.
     */
    private fun showBannerCarousel(newsContentResult: NewsContentResult?) {
        newsContentResult?.let {
            val list = it.list
            if (list != null) {
                if (list.isNotEmpty()) {
                    val carouselSize = list.size.coerceAtMost(5)
                    bottomCarousel.setData(hostContext, list.subList(0, carouselSize), 102)
                    ViewUtils.visible(bottomCarousel)
                    return
                }
            }
        }
        ViewUtils.gone(bottomCarousel)
    }

    /**
     * Does nothing without a channel code. A failed request is ignored, so the label and icon keep
     * whatever they showed before.
     */
    fun loadWeather() {
        val channelCode = AppFeatureConfig.getChannelCode()
        if (TextUtils.isEmpty(channelCode)) {
            return
        }

        RetrofitManager.getInstance().create(
            WeatherApi::class.java
        )
            .getWeather(HFWeatherParam(channelCode).mapNotNull)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<WeatherHFData> {
                override fun onNext(weatherHFData: WeatherHFData) {
                    updateWeather(weatherHFData)
                }

                override fun onComplete() {}

                override fun onError(e: Throwable) {}

                override fun onSubscribe(d: Disposable) {}
            })
    }

    /**
     * Runs only when the response has current conditions. The label shows a weekday, not a
     * temperature. It takes the character at index 1 of TimeUtils.getChineseWeek's text and puts
     * 星期 in front of it.
     */
    private fun updateWeather(weatherData: WeatherHFData) {
        val now = weatherData.now
        if (now != null) {
            // 设置温度文本为星期几
            val currentWeek = TimeUtils.getChineseWeek(Date(System.currentTimeMillis()))
            val week = currentWeek.substring(1, 2)
            tvTemperature.text = "星期$week"

            // 设置为白色
            tvTemperature.setTextColor(Color.WHITE)
            ivWeather.setColorFilter(Color.WHITE)

            // 设置天气图标
            val weatherDrawable = WeatherIconHelper.getWeatherIconDrawable(hostContext, now.icon)
            ivWeather.setImageDrawable(weatherDrawable)

            // 设置点击事件 - openWebUrlSimple
            val clickListener = View.OnClickListener {
                RouteNavigator.openWebUrlSimple(hostContext, weatherData.fxLink)
            }
            tvTemperature.setOnClickListener(clickListener)
            ivWeather.setOnClickListener(clickListener)
        }
    }

    /**
     * Tapping the empty layout retries the whole load.
     */
    private fun onEmptyLayoutClick(view: View) {
        loadData()
    }

    /**
     * Keeps the empty layout hidden by default and turns a tap on it into a reload.
     */
    override fun setupEmptyLayout() {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        emptyLayout.setOnLayoutClickListener { view ->
            onEmptyLayoutClick(view)
        }
    }

    /**
     * With fewer than four tabs, adjust mode spreads the titles across the full strip width
     * instead of letting them scroll; for example, three titles each take a third.
     */
    override fun refreshNavigatorAdapter() {
        super.refreshNavigatorAdapter()
        if (titles.size < 4) {
            (magicIndicator.navigator as CommonNavigator).let {
                it.setAdjustMode(true)
            }
        }
    }

    /**
     * Shows at most five top channels, with one grid column per channel. For example, 3 channels
     * give a 3-column grid and 7 channels are cut to 5 in 5 columns. The trimmed list is written
     * back into channelListResult.list. A null or empty list makes the row invisible, which keeps
     * its space.
     */
    fun showTopChannels(channelListResult: ChannelListResult?) {
        if (channelListResult != null) {
            val channelBeans = channelListResult.list
            if (channelBeans != null) {
                if (!channelBeans.isEmpty()) {
                    ViewUtils.visible(rvTopChannel)
                    //顶部服务最多5个，多了不显示
                    if (channelBeans.size >= 5) {
                        channelListResult.list = channelBeans.subList(0, 5)
                        rvTopChannel.layoutManager = GridLayoutManager(hostContext, 5)
                    } else {
                        rvTopChannel.layoutManager = GridLayoutManager(hostContext, channelBeans.size)
                        channelListResult.list = channelBeans.subList(0, channelBeans.size)
                    }

                    val adapter =
                        ChannelGridAdapter2(
                            channelListResult.list
                        )
                    adapter.setOnItemClickListener { _, _, position ->
                        val item: ChannelBean? = adapter.getItem(position)
                        RouteNavigator.openChannel(adapter.context, item)
                    }
                    rvTopChannel.adapter = adapter
                    return
                }
            }
        }
        ViewUtils.invisible(rvTopChannel)
    }

    /**
     * Reacts only when this view exists and is visible to the user, and, if there is a parent
     * fragment, only while the parent is visible too. It then expands the header and calls
     * autoRefresh 20ms later. That call fires the refresh listener and so runs onRefreshLoad.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: RefreshEvent?) {
        if (viewCreated && this.isVisible && userVisibleHint) {
            val parentFragment = this.parentFragment
            if (parentFragment != null && parentFragment.userVisibleHint) {
                appBarLayout.setExpanded(true)
                refreshLayout.postDelayed({
                    endRefreshWithParent()
                }, 20)
            }else if (parentFragment == null) {
                appBarLayout.setExpanded(true)
                refreshLayout.postDelayed({
                    endRefreshWithoutParent()
                }, 20)
            }
        }
    }

    /**
     * Both helpers make the same autoRefresh call; only the branch in refreshEvent that picks them
     * differs.
     */
    private fun endRefreshWithParent() {
        refreshLayout.autoRefresh()
    }

    private fun endRefreshWithoutParent() {
        refreshLayout.autoRefresh()
    }
}
