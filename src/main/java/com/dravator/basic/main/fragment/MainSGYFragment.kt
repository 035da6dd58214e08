/*
 * Builds a home-screen feed fragment. initData calls loadData, which creates the presenter if
 * needed, fetches weather straight through Retrofit and RxJava, and inside a coroutine asks the
 * presenter first for home data and then for news and channel data. The presenter answers through
 * the View callbacks; most of them show or hide one section and bind its adapter, pager or
 * carousel, and handleHomeResult passes one merged response to five binders. Pull-to-refresh and
 * RefreshEvent both run loadData again. The scroll position, topOffset and headCarouselEmpty
 * together decide the top bar style, while runnable and the Marquee2TextView listeners drive the
 * hot-news flipper.
 */
package com.dravator.basic.main.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.utils.NetWorkUtil
import com.dravator.basic.core.adapter.FlashNewsAdapter
import app.news.adapter.ListFragmentPagerAdapter
import app.news.adapter.ServiceNavAdapter
import com.dravator.basic.core.base.BaseViewBindingFragment
import com.dravator.basic.core.widget.marquee.Marquee2TextView
import com.dravator.basic.dao.model.events.RefreshEvent
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.dao.model.params.main.HFWeatherParam
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.main.SixShuangBean
import com.dravator.basic.dao.model.response.main.SixShuangResult
import com.dravator.basic.dao.model.response.main.WeatherHFData
import com.dravator.basic.dao.model.response.news.ChannelHeaderData
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.ServiceBeanResult
import com.dravator.basic.dao.model.response.news.StyleCardBean
import com.dravator.basic.dao.presenter.main.SGYMainFragmentPresenter
import com.dravator.basic.dao.wrapper.main.SGYMainFragmentWrapper
import com.dravator.basic.main.R
import com.dravator.basic.main.databinding.FragmentMainSgyBinding
import com.dravator.basic.main.widget.CommonNavigator2
import com.dravator.basic.main.widget.MainChannelTitleView
import com.dravator.carousel.ScrollableViewPager
import app.analytics.AnalyticsManager
import app.config.AppFeatureConfig
import app.util.ImageLoader
import app.util.DeviceUtils2
import app.home.ChannelNavAdapter
import adapter.EncyclopediaAdapter
import app.home.NewsCarouselAdapter
import adapter.PoliticalAdapter
import adapter.XwmAdapter
import app.util2.CardAutoScroller
import app.util2.MagicIndicatorBinder
import app.util2.RouteNavigator
import app.util2.StatusBarUtils
import app.util2.WeatherIconHelper
import api.WeatherApi
import app.decoration.SpaceItemDecoration
import ext.hide
import extension.invisible
import eg.show
import org.greenrobot.eventbus.Subscribe
import io.reactivex.rxjava3.core.Observer
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.rxjava3.disposables.Disposable
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import java.util.ArrayList
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Route(path = "/main/MainSGYFragment")
class MainSGYFragment : BaseViewBindingFragment<FragmentMainSgyBinding>(), SGYMainFragmentWrapper.View {

    /**
     * Scroll distance at which the top bar switches style. It is 0 until the posted measurement in
     * initWidget runs, and then equals the head carousel height plus the status bar height.
     */
    private var topOffset: Int = 0
    /**
     * Set by bindHeadCarousel. While it is true, setTopBarStyle ignores every call, so the bar
     * keeps the last style applied.
     */
    private var headCarouselEmpty: Boolean = false


    /**
     * Created on demand by loadData, destroyed and cleared in onDestroy. It stays null until the
     * first loadData.
     */
    private var presenter: SGYMainFragmentWrapper.Presenter? = null
    /**
     * Advances topVf by one child. It is assigned in initWidget and must exist before
     * handleHotNewsRequest or a refresh posts or removes it.
     */
    private lateinit var runnable: Runnable

    override fun setPresenter(presenter: SGYMainFragmentWrapper.Presenter) {

    }

    /**
     * Shared by the flash section's picture and its "more" link. Both open the same route with a
     * fixed channel code.
     */
    fun openNewsFlash() {
        ARouter.getInstance().build("/news/NewsFlashActivity").withString("channelCode", "sgy_24h_logo").navigation()

    }


    /**
     * Nothing is requested when the configured channel code is empty. A failed request hides the
     * weather block, and a successful one shows it and fills it on the main thread.
     */
    private fun loadWeather() {
        val channelCode = AppFeatureConfig.getChannelCode()
        if (TextUtils.isEmpty(channelCode)) {
            return
        }
        // Captured once so the observer callbacks write to the binding that was current when the
        // request started.
        val binding = viewBinding
        val param = HFWeatherParam(AppFeatureConfig.getChannelCode())
        RetrofitManager.getInstance()
            .create(WeatherApi::class.java)
            .getWeather(param.mapNotNull)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Observer<WeatherHFData> {
                override fun onError(throwable: Throwable) {
                    binding.llWeather.hide()

                }

                override fun onNext(weatherData: WeatherHFData) {
                    binding.llWeather.show()
                    // The block is already shown at this point. If the response has no "now" part,
                    // the method returns and leaves the block visible but not updated from this
                    // response.
                    val now: WeatherHFData.NowBean = weatherData.now ?: return
                    val date = Date(System.currentTimeMillis())
                    var weekStr = TimeUtils.getChineseWeek(date)
                    // Keeps only the second character of the week name. The next line puts that
                    // character after a fixed prefix, and tvTemperature shows the result.
                    weekStr = weekStr.substring(1, 2)
                    weekStr = "星期$weekStr"
                    // 设置白色文字
                    binding.tvTemperature.text = weekStr
                    binding.tvTemperature.setTextColor(Color.WHITE)
                    // White matches the light top bar style. setTopBarStyle later switches these
                    // colours as the page scrolls.
                    binding.ivWeather.setColorFilter(Color.WHITE)
                    val weatherIcon = WeatherIconHelper.getWeatherIconDrawable(context, now.icon)
                    binding.ivWeather.setImageDrawable(weatherIcon)

                    // Tapping the weather block opens the link that came with this response,
                    // through the simple web route.
                    binding.llWeather.setOnClickListener {
                        RouteNavigator.openWebUrlSimple(context, weatherData.fxLink)
                    }
                }

                override fun onComplete() {
                }

                override fun onSubscribe(disposable: Disposable) {
                }
            })
    }

    /**
     * The order matters: the presenter must exist before the coroutine calls it through "!!".
     * Weather is fired first and runs on its own.
     */
    private fun loadData() {
        if (presenter == null) {
            presenter = SGYMainFragmentPresenter(getContext(), this);
        }
        loadWeather()
        // lifecycleScope ties the coroutine to the fragment lifecycle, so the delay and later
        // steps are cancelled with it.
        lifecycleScope.launch {

            // The four arguments are channel codes for the home sections. The merged answer comes
            // back in handleHomeResult.
            presenter!!.requestSGYHomeData("sgy_home_banner", "guiyangjiaxiurebang", "sgy_home_channel_center", "sgy_home_advertising")
            // The second request waits 100 ms after the first one is issued. It does not wait for
            // the first to finish.
            delay(100)
            presenter!!.requestNewsAndChannelData();
            // The embedded service card is kept in childFragmentManager under this class's name.
            // On a refresh the existing card is reused rather than added a second time.
            val tag = childFragmentManager.findFragmentByTag(javaClass.name)
            if (tag != null) {
                // When online, the existing card reloads its page. When offline, it is removed, so
                // a later online refresh creates a new one in the else branch.
                if (NetWorkUtil.isNetworkConnected(tag.context)) {
                    (tag as UrlFragment).apply {
                        loadPageUrl()
                        hideLoadingView()
                    }
                } else {
                    delFragment(tag)
                }
            } else {
                // On the first load the card is only added when a network connection exists.
                // Offline, fcvServiceCard stays empty until a refresh finds the network.
                if (NetWorkUtil.isNetworkConnected(context)) {
                    addFragment(
                        R.id.fcvServiceCard,
                        UrlFragment.newInstance(
                            WebBean().apply {
                                type = 4
                                url = "MediaConvergenceXinhua-ykb#/pages/gyIndex/home?hideTopView=1&showStatusBar=0"
                            }, false
                        ), javaClass.name
                    )

                }
            }
        }
    }

    /**
     * The base class's initData runs first, then the first load starts.
     */
    override fun initData(bundle: Bundle?) {
        super.initData(bundle);
        loadData()
    }

    override fun initWidget(bundle: Bundle?) {
        super.initWidget(bundle)
        // Shared by the hot-news marquee listeners, which post it, and by the refresh and
        // animation-end handlers, which remove it, so that only one flip is ever pending.
        runnable = Runnable {
            viewBinding.topVf.showNext()
        }
        val binding = viewBinding
        // A refresh reloads everything and cancels any pending flip of the old hot-news list
        // before handleHotNewsRequest rebuilds it.
        binding.refreshLayout.setOnRefreshListener {
            loadData()
            binding.topVf.removeCallbacks(runnable)
        }
        ImageLoader.loadAsset(binding.shuangContainer.ivSixTopImg, "icon_six_top_img.png")
        binding.llContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE)
        // The ColorDrawable has no colour set, so it draws nothing. Only its 18 dp intrinsic
        // height matters, and it leaves a gap between each pair of neighbouring sections.
        binding.llContainer.dividerDrawable = object : ColorDrawable() {
            override fun getIntrinsicHeight(): Int {
                return UIUtil.dip2px(context, 18.0)
            }
        }

        val layoutParams = binding.clSearchBar.layoutParams
        // The search bar is pushed down by the status bar height so it sits below the system bar.
        // This only happens when the layout params support margins.
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            val statusBarHeight = StatusBarUtils.getStatusBarHeight(context)
            layoutParams.topMargin = statusBarHeight
            binding.clSearchBar.layoutParams = layoutParams
        }
        binding.clSearchBar.setOnClickListener {

            RouteNavigator.openWebUrlSimple(context, "MediaConvergenceXinhua-ykb#/pages/gyServiceSearch/gyServiceSearch?hideTopView=1&isHome=1")
        }
        // Posted so the carousel has been laid out before its height is read. For example, a 500
        // px carousel and a 60 px status bar give topOffset = 560.
        binding.headCarousel.post {
            topOffset =   binding.headCarousel.height+StatusBarUtils.getStatusBarHeight(context)
        }

        binding.nestedScrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            // Remembers which side of topOffset the last event was on, so setTopBarStyle runs only
            // when the threshold is crossed, not on every scroll event.
            var wasBeyondThreshold: Boolean = false
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // The background fades in with scroll. With topOffset 560, scrolling to 280 sets
                // alpha to 0.5.
                binding.viewBg.alpha =scrollY*1.0f/ topOffset

                if (scrollY >= topOffset && !wasBeyondThreshold) {
                    setTopBarStyle(true)
                    wasBeyondThreshold = true
                } else if (scrollY < topOffset && wasBeyondThreshold) {
                    setTopBarStyle(false)
                    wasBeyondThreshold = false
                }
            };
        })
        // The flash card starts hidden. handle24HoursNewsRequest shows it only when there are
        // items.
        binding.flashContainer.rlItemRoot.hide();

    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released and set to null. A later loadData would create a new one.
        if (presenter != null) presenter!!.destroy()
        presenter = null
    }


    /**
     * Delivered on the main thread. A refresh starts only when this fragment is visible and, if it
     * has a parent fragment, the parent's user-visible hint is also set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: RefreshEvent) {
        if (isVisible && userVisibleHint) {
            val parentFragment: Fragment? = getParentFragment()
            if (parentFragment != null && parentFragment.userVisibleHint) {
                // autoRefresh runs after a 20 ms delay. It drives the refresh listener from
                // initWidget, which calls loadData.
                viewBinding.refreshLayout.postDelayed({ viewBinding.refreshLayout.autoRefresh() }, 20L)
            } else if (parentFragment == null) {
                viewBinding.refreshLayout.postDelayed({ viewBinding.refreshLayout.autoRefresh() }, 20L)
            }
        }
    }

    /**
     * A null bean hides the life-circle banner. Otherwise the banner shows the bean's thumbnail,
     * uses the same default image as placeholder and error image, and opens the channel when
     * tapped.
     */
    override fun handle15qNewsRequest(bean: ChannelBean?) {
        if (bean != null) {
            viewBinding.ivLifeCircle.show()
            ImageLoader.loadImage(
                0,
                viewBinding.ivLifeCircle.context,
                viewBinding.ivLifeCircle,
                bean.getThumb(),
                R.drawable.vc_default_image_3_1,
                R.drawable.vc_default_image_3_1
            )
            viewBinding.ivLifeCircle.setOnClickListener {
                RouteNavigator.openChannel(viewBinding.ivLifeCircle.context, bean)
            }
        } else {
            viewBinding.ivLifeCircle.hide()
        }

    }

    /**
     * Fills the 24-hour flash card. A null, list-less or empty result hides it.
     */
    override fun handle24HoursNewsRequest(result: NewsContentResult?) {
        if (result != null && result.list != null && !result.list.isEmpty()) {

            val flashContainer = viewBinding.flashContainer

            flashContainer.rlItemRoot.show()
            flashContainer.ivNewsPic.setOnClickListener {
                openNewsFlash()
            }
            flashContainer.tvMore.setOnClickListener {
                openNewsFlash()

            }
            val rvFlash: RecyclerView = flashContainer.rvFlash;
            // On a refresh the existing adapter is reused and only its list is replaced. The cast
            // assumes the first call installed a FlashNewsAdapter.
            if (rvFlash.getAdapter() != null) {
                val newsAdapter = rvFlash.getAdapter() as FlashNewsAdapter
                newsAdapter.setList(result.list)
            } else {
                val newsAdapter = FlashNewsAdapter(rvFlash.context)
                newsAdapter.setList(result.list)
                // The click handler reads the item back from the adapter by position, so it always
                // opens the current list's entry.
                newsAdapter.setItemClickListener({ position, item, view ->
                    val newsItemBean = newsAdapter.getItem(position)
                    RouteNavigator.openNewsItem(newsAdapter.context, newsItemBean as NewsItemBean)
                })

                rvFlash.setAdapter(newsAdapter)
            }
            CardAutoScroller.startAutoScroll(rvFlash)

        } else {
            viewBinding.flashContainer.rlItemRoot.hide();

        }
    }

    override fun handleError(showToast: Boolean, requestLogic: String?, responseCode: Int, errorMessage: String?) {

    }

    /**
     * Ends the pull-to-refresh animation first, then binds each section of the merged response.
     * bindHeadCarousel runs first because it sets headCarouselEmpty, which decides whether later
     * top bar style changes apply.
     */
    override fun handleHomeResult(homeMergeData: SGYMainFragmentPresenter.HomeMergeData) {
        viewBinding.refreshLayout.finishRefresh()
        bindHeadCarousel(homeMergeData.headNewsResult)
        bindServiceChannels(homeMergeData.serviceChannelResult)
        bindCommonServices(homeMergeData.commonServiceResult)
        handleHotNewsRequest(homeMergeData.hotNewsResult)
        bindBottomCarousel(homeMergeData.bottomNewsResult)
    }

    /**
     * A new adapter is built on each call, on a five-column grid. A fixed "More" entry is always
     * added last, so an empty or null result still shows that one entry.
     */
    private fun bindCommonServices(result: ServiceBeanResult?) {
        var gridServiceList: MutableList<NewsItemBean> = ArrayList<NewsItemBean>()
        viewBinding.rvCommonService.setVisibility(View.VISIBLE)
        viewBinding.rvCommonService.setLayoutManager(GridLayoutManager(context, 5))


        if (result?.list?.size ?: 0 > 0) {
            for (serviceBean in result?.list!!) {
                val newsItemBean = NewsItemBean()
                newsItemBean.serviceBean = serviceBean
                gridServiceList.add(newsItemBean)
            }
            // Lists of up to 14 services are kept whole. Longer lists are cut to their first 9.
            // For example, 20 services become 9 plus "More" (two rows of five), and 14 services
            // become 15 entries.
            if (gridServiceList.size > 14) {

                gridServiceList = gridServiceList.subList(0, 9)
            }
        }

        // The "More" entry is marked with content type 102. The click handler uses that type to
        // tell it apart from real services.
        gridServiceList.add(NewsItemBean("more", 102))

        val serviceAdapter = ServiceNavAdapter(gridServiceList)
        serviceAdapter.setOnItemClickListener({ adapter, view, position ->
            val newsItemBean = serviceAdapter.getItem(position)

            if (newsItemBean != null) {
                // "More" opens main tab 1. Every other entry opens its service through the route
                // that checks login.
                if (newsItemBean.contentType === 102) {
                    RouteNavigator.openMainTab(context, 1);
                } else if (newsItemBean.serviceBean != null) {
                    RouteNavigator.openServiceWithLogin(context, newsItemBean.serviceBean)
                }
            }
        })
        viewBinding.rvCommonService.setAdapter(serviceAdapter)

    }

    /**
     * Rebuilds the hot-news flipper from scratch on each call. Clearing the old views first keeps
     * repeated refreshes from stacking duplicate entries.
     */
    override fun handleHotNewsRequest(result: NewsContentResult?) {
        val binding = viewBinding
        binding.topVf.removeAllViews()
        if (result != null && result.list != null && !result.list.isEmpty()) {

            // After each flip's in-animation ends, automatic flipping and any pending flip are
            // stopped, and the marquee of the newly shown title starts. That marquee then decides
            // when the next flip happens.
            binding.topVf.getInAnimation().setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {

                    binding.topVf.stopFlipping()
                    binding.topVf.removeCallbacks(runnable)
                    val child = binding.topVf.getChildAt(binding.topVf.displayedChild);
                    if (child != null) {
                        val titleView = child.findViewById<Marquee2TextView>(R.id.tv_title)
                        if (titleView != null) titleView.startMarquee()
                    }
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            binding.llTopNews.show()
            // Each news item becomes one flipper page whose single-line title scrolls once. Only
            // the first title's marquee is started here; the rest start when the animation
            // listener shows them.
            for (i in result.list.indices) {
                val bean = result.list[i]
                //将每一个公告项映射成一个TextView并添加到ViewFlipper
                val flipperView =
                    View.inflate(context, R.layout.item_flash_jxxw, null)

                val titleView = flipperView.findViewById<Marquee2TextView>(R.id.tv_title)
                titleView.setMaxLines(1)
                titleView.setText("·" + bean.getTitle(true))
                titleView.setScrollMode(Marquee2TextView.SCROLL_ONCE)
                titleView.setOnMarqueeListener(object : Marquee2TextView.OnMarqueeListener {
                    override fun onMarqueeEnd() {

                        // With several items, the next flip follows 1.5 s after a title finishes
                        // scrolling. A single item instead switches to endless scrolling, so it
                        // keeps moving without flipping.
                        if (result.list.size > 1) {
                            binding.topVf.postDelayed(runnable, 1500L)
                        } else if (result.list.size == 1) {
                            titleView.setScrollMode(Marquee2TextView.SCROLL_FOREVER)
                            titleView.startMarquee()
                        }
                    }

                    override fun onMarqueeLoop() {

                        if (result.list.size > 1) {
                            binding.topVf.postDelayed(runnable, 1500L)
                        }
                    }
                })

                // A tap opens the item and reports the click with its id, title, channel and URL.
                flipperView.setOnClickListener {

                    RouteNavigator.openNewsItem(context, bean)
                    AnalyticsManager.getInstance().trackNewsListClick(bean.id,
                        bean.title, bean.channelId, bean.channelName, bean.url)
                }
                binding.topVf.addView(flipperView)
                if (i == 0) {
                    titleView.startMarquee()
                }
                // This listener is reassigned on every pass, so the one that remains uses the
                // channelId of the last item in the list.
                binding.ivNewsMore.setOnClickListener {
                    val styleCardBean = StyleCardBean()
                    styleCardBean.channelId = bean.channelId

                    ARouter.getInstance().build("/news/JiaXiuGuiYangHotDetailActivity")
                        .withParcelable(
                            "styleCardBean",
                            styleCardBean
                        )
                        .withBoolean("isShareChannel", true)
                        .navigation()
                }
            }

        } else {
            binding.llTopNews.hide()
        }
    }


    /**
     * A non-empty list clears headCarouselEmpty before calling setTopBarStyle(false), so the light
     * style is applied. In the empty and null cases the dark style is applied before the flag is
     * set, and every later style change is ignored.
     */
    private fun bindHeadCarousel(result: NewsContentResult?) {
        if (result != null) {
            val headCarousel = viewBinding.headCarousel
            val list = result?.list
            if (list != null && !list.isEmpty()) {
                headCarouselEmpty = false
                setTopBarStyle(false)
                // 103 is passed to the carousel together with the list.
                headCarousel.setData(headCarousel.context, list, 103)
                headCarousel.show()

            } else {
                headCarousel.invisible()
                setTopBarStyle(true)
                headCarouselEmpty = true
                headCarousel.refreshPages()
            }
        } else {
            setTopBarStyle(true)
            headCarouselEmpty = true
            viewBinding.headCarousel.refreshPages()
        }

    }

    /**
     * Dark mode, used when the page is scrolled past the carousel, gives dark status bar icons, a
     * white search bar, black icons and text, and an opaque background. Light mode reverses this,
     * with a gray search icon and a transparent background.
     */
    private fun setTopBarStyle(isDark: Boolean) {
        val binding = viewBinding
        if (headCarouselEmpty) {
            return
        }

        if (isDark) {
            StatusBarUtils.setDarkStatusBarMode(activity)
            binding.clSearchBar.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_sgy_search_bg_white))
            binding.tvSearch.setTextColor(ContextCompat.getColor(context, R.color.color_b7_99))
            binding.ivWeather.setColorFilter(null)
            binding.tvTemperature.setTextColor(Color.BLACK)
            binding.ivSearch.setColorFilter(
                PorterDuffColorFilter(
                    Color.BLACK,
                    PorterDuff.Mode.SRC_ATOP
                )
            )
            binding.viewBg.alpha=1f


        } else {
            StatusBarUtils.setLightStatusBarMode(activity)
            binding.clSearchBar.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_sgy_search_bg))
            binding.tvSearch.setTextColor(Color.WHITE)
            binding.ivSearch.setColorFilter(
                PorterDuffColorFilter(
                    0xFF888888.toInt(),  // 灰色 #888888
                    PorterDuff.Mode.SRC_ATOP
                )
            )
            binding.ivWeather.setColorFilter(Color.WHITE)
            binding.tvTemperature.setTextColor(Color.WHITE)
            binding.viewBg.alpha=0f
        }

    }

    /**
     * Shows at most the first five items. For example, a list of 8 gives items 0 to 4. An empty or
     * null list hides the carousel.
     */
    private fun bindBottomCarousel(result: NewsContentResult?) {
        if (result != null && result.list != null) {
            if (!result.list.isEmpty()) {
                val size =   result.list.size.coerceAtMost(5)
                viewBinding.bottomCarousel.setData(
                    context,
                    result.list.subList(0, size),
                    102
                )
                viewBinding.bottomCarousel.show()
            } else {
                viewBinding.bottomCarousel.hide()
            }
        } else {
            viewBinding.bottomCarousel.hide()
        }
    }

    /**
     * The whole channel list goes into one ChannelHeaderData entry with type 20003. The adapter
     * therefore holds a single item that carries every channel.
     */
    private fun bindServiceChannels(result: ChannelListResult?) {
        if (result != null && result.list != null) {
            if (!result.list.isEmpty()) {
                viewBinding.rvService.show()
                var channelAdapter = ChannelNavAdapter()
                channelAdapter.addData(
                    ChannelHeaderData(20003, result.list)
                )
                viewBinding.rvService.adapter = channelAdapter
            } else {
                viewBinding.rvService.hide()
            }
        } else {
            viewBinding.rvService.hide()
        }
    }


    /**
     * Builds the four-column political grid. The adapter and click handler are replaced on each
     * call, but the spacing decoration is added only once.
     */
    override fun handlePoliticalRequest(result: ChannelListResult?) {
        if (result != null && result.list != null) {
            if (!result.list.isEmpty()) {
                val politicContainer = viewBinding.politicContainer
                politicContainer.politicalRoot.show()
                // Every channel except the last is shown. For example, 5 channels give 4 tiles,
                // and 1 channel gives an empty grid while the section stays visible.
                val channelBeans = result.list.subList(0, result.list.size - 1)

                val rvItemList = politicContainer.rvItemList
                rvItemList.setLayoutManager(GridLayoutManager(rvItemList.context, 4))
                val politicalAdapter = PoliticalAdapter(channelBeans)
                politicalAdapter.setOnItemClickListener({ adapter, view, position ->
                    val bean = politicalAdapter.getItem(position)
                    if (bean != null) {
                        RouteNavigator.openChannel(politicalAdapter.context, bean)
                    }
                })
                rvItemList.setAdapter(politicalAdapter)
                // The decoration count check keeps repeated refreshes from stacking extra spacing
                // on the same RecyclerView.
                if (rvItemList.getItemDecorationCount() === 0) {
                    rvItemList.addItemDecoration(
                        SpaceItemDecoration(
                            SizeUtils.dp2px(10f),
                            0
                        )
                    )
                }
            } else {
                viewBinding.politicContainer.politicalRoot.hide()
            }
        } else {
            viewBinding.politicContainer.politicalRoot.hide()
        }
    }

    /**
     * Same pattern as the political grid, but with four columns holding every channel, and both
     * horizontal and vertical spacing.
     */
    override fun handleWZBKRequest(result: ChannelListResult?) {
        if (result != null && result.list != null) {
            if (!result.list.isEmpty()) {
                val rvEncyclopediaList = viewBinding.politicContainer.rvEncyclopediaList

                viewBinding.politicContainer.llEncyclopedia.show()


                rvEncyclopediaList.setLayoutManager(GridLayoutManager(rvEncyclopediaList.context, 4))
                val encyclopediaAdapter = EncyclopediaAdapter(result.list)
                encyclopediaAdapter.setOnItemClickListener({ adapter, view, position ->
                    val bean = encyclopediaAdapter.getItem(position)
                    if (bean != null) {
                        RouteNavigator.openChannel(encyclopediaAdapter.context, bean)
                    }
                })
                rvEncyclopediaList.setAdapter(encyclopediaAdapter)
                if (rvEncyclopediaList.getItemDecorationCount() === 0) {
                    rvEncyclopediaList.addItemDecoration(
                        SpaceItemDecoration(
                            SizeUtils.dp2px(10f),
                            SizeUtils.dp2px(12f)
                        )
                    )
                }
            } else {
                viewBinding.politicContainer.llEncyclopedia.hide()
            }
        } else {
            viewBinding.politicContainer.llEncyclopedia.hide()
        }
    }

    /**
     * Shows at most four channels in one row of four. The section text and the "more" link come
     * from the result itself, not from any channel.
     */
    override fun handleXWMRequest(result: ChannelListResult?) {
        if (result != null && result.list != null) {
            if (!result.list.isEmpty()) {
                val xwmContainer = viewBinding.xwmContainer
                xwmContainer.clXwmRoot.show()
                val xwmBeans = result.list.subList(0, result.list.size.coerceAtMost(4))

                val rvList = xwmContainer.rvList
                rvList.setLayoutManager(GridLayoutManager(rvList.context, 4, LinearLayoutManager.VERTICAL, false))
                val xwmAdapter = XwmAdapter(xwmBeans)
                xwmAdapter.setOnItemClickListener({ adapter, view, position ->
                    val bean = xwmAdapter.getItem(position)
                    if (bean != null) {
                        RouteNavigator.openChannel(xwmAdapter.context, bean)
                    }
                })
                rvList.setAdapter(xwmAdapter)
                if (rvList.getItemDecorationCount() === 0) {
                    rvList.addItemDecoration(
                        SpaceItemDecoration(
                            SizeUtils.dp2px(18f),
                            0
                        )
                    )
                }
                xwmContainer.tvContent.text = result.description

                xwmContainer.tvMore.setOnClickListener {
                    RouteNavigator.openWebUrlSimple(rvList.context, result.linkUrl)
                }
            } else {
                viewBinding.xwmContainer.clXwmRoot.hide()

            }
        } else {
            viewBinding.xwmContainer.clXwmRoot.hide()
        }
    }

    /**
     * Binds the news banner inside the same container. It loops only when there is more than one
     * item, so a single item does not wrap around to itself.
     */
    override fun handleXWMNewsRequest(result: NewsContentResult?) {
        val xwmContainer = viewBinding.xwmContainer
        if (result != null && result.list != null) {
            if (!result.list.isEmpty()) {
                xwmContainer.llVf.show()
                val rvBanner = xwmContainer.rvBanner
                val bannerAdapter = NewsCarouselAdapter(result.list)
                bannerAdapter.setOnItemClickListener({ bean, position ->
                    RouteNavigator.openNewsItem(context, bean)
                })
                rvBanner.setPages(bannerAdapter)
                xwmContainer.rvBanner.setInfinite(result.list.size > 1)
            } else {
                xwmContainer.llVf.hide()
            }
        } else {
            xwmContainer.llVf.hide()
        }
    }

    /**
     * Builds one routed page fragment per non-null bean and puts each bean in its arguments. The
     * pages are placed in a pager owned by childFragmentManager, and a tab strip built from the
     * same list is tied to the pager.
     */
    override fun handleSixShuangRequest(result: SixShuangResult?) {

        val shuangContainer = viewBinding.shuangContainer
        if (result != null && result.list != null) {
            if (!result.list.isEmpty()) {
                val sixShuang = result.list
                val fragments: MutableList<Fragment> = ArrayList<Fragment>()
                for (sixShuangBean in sixShuang) {
                    if (sixShuangBean != null) {
                        val bundle = Bundle()
                        bundle.putParcelable("sixShuangData", sixShuangBean)
                        val fragmentForRoute = RouteNavigator.startFragment("/main/SixShuangFragment", bundle)
                        fragments.add(fragmentForRoute)
                    }


                }
                val viewPager = shuangContainer.viewPager
                val newsPagerAdapter = ListFragmentPagerAdapter(childFragmentManager)
                newsPagerAdapter.setFragments(fragments)
                viewPager.adapter = newsPagerAdapter
                // Keeps up to six pages on each side of the current one alive, so switching tabs
                // does not recreate their fragments.
                viewPager.setOffscreenPageLimit(6)

                val magicIndicator = shuangContainer.magicIndicator
                val navigator = CommonNavigator2(context)
                navigator.setAdapter(getCommonNavAdapter(sixShuang, shuangContainer.viewPager))
                navigator.setAdjustMode(true)
                navigator.setTabSpacing(8)
                magicIndicator.navigator = navigator
                MagicIndicatorBinder.bind(shuangContainer.magicIndicator, shuangContainer.viewPager)

                shuangContainer.shuangRoot.show()

            } else {
                shuangContainer.shuangRoot.hide()
            }
        } else {
            shuangContainer.shuangRoot.hide()
        }
    }

    /**
     * Builds the tab strip for the pager. Selection is shown by swapping each tab's background as
     * it enters or leaves, because getIndicator returns null and no indicator line is drawn.
     */
    fun getCommonNavAdapter(list: List<SixShuangBean>, pager: ScrollableViewPager): CommonNavigatorAdapter {
        return object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return list.size
            }

            override fun getTitleView(context: Context, i: Int): IPagerTitleView {
                val titleView = object : MainChannelTitleView(context) {
                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                        super.onEnter(index, totalCount, enterPercent, leftToRight)
                        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_six_shuang_select_bg))


                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                        super.onLeave(index, totalCount, leavePercent, leftToRight)
                        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_six_shuang_un_select_bg))

                    }
                }
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_16BBBF))
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.color_333333))
                val channelApiVo = list.get(i).channelApiVo
                // A bean without channel data gets an empty tab title.
                val name = channelApiVo?.name ?: ""
                titleView.setText(name)
                titleView.setNeedBold(true);
                titleView.setPadding(
                    0, 0,
                    0, DeviceUtils2.dpToPxGlobal(4f).toInt()
                )
                // A tap jumps straight to the matching page without the scroll animation.
                titleView.setOnClickListener { pager.setCurrentItem(i, false) }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
    }


}
