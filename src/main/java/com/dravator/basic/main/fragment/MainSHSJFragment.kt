/*
 * Builds a news home tab with a collapsing header (carousel plus a list of channel sections) above
 * a channel pager, and can float a draggable advert over it. initViews shows a loading state and
 * calls loadData, whose presenter result comes back in handleHomeResult to fill the banner and
 * header sections and hide the empty layout. onPresenterStarted binds the views and wires
 * pull-to-refresh and an app-bar scroll listener that fades the header background and swaps
 * title-bar colours at half collapse. EventBus events drive the advert (sticky FloatEvent) and
 * programmatic refresh (RefreshEvent). showAdvert relies on rlRootView and appBarLayout having
 * been assigned in onPresenterStarted.
 */
package com.dravator.basic.main.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dravator.basic.common.widget.SmartRefreshHeaderView
import com.dravator.basic.core.base.NewsListFragment
import com.dravator.basic.core.widget.carousel.CommonCarouselView
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.events.FloatEvent
import com.dravator.basic.dao.model.events.RefreshEvent
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.config.NavListBean
import com.dravator.basic.dao.model.response.news.ChannelHeaderData
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.PopDataBean
import com.dravator.basic.dao.presenter.main.MainNewsFragmentPresenter
import com.dravator.basic.main.R
import com.dravator.basic.main.widget.MainChannelTitleView
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDivider

import app.util2.StatusBarUtils
import app.util.ImageLoader
import app.news.adapter.ChannelHeaderAdapter
import app.util2.RouteNavigator
import app.util2.ScanHandler
import app.util2.DragTouchHelper
import app.config.AdvertManager
import config.AssetImageHelper

import app.view.ViewUtils

import kotlin.math.abs

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.dravator.basic.common.widget.EmptyLayout

/**
 * Registered with ARouter under this path so it can be created through route lookup.
 */
@Route(path = "/main/" + "MainSHSJFragment")
class MainSHSJFragment : MainFragment() {
    /**
     * Pull-to-refresh container; each home result ends its refresh in handleHomeResult.
     */
    private lateinit var refreshLayout: SmartRefreshLayout
    /**
     * Holds the header sections keyed by types 20019 and 20026; it stays null until
     * onPresenterStarted, so callers reach it through ?. calls.
     */
    var headerListAdapter: ChannelHeaderAdapter? = null
    /**
     * The advert currently in use. Non-null means onPageSelectedChanged may show it, and the close
     * button sets it back to null.
     */
    private var advertBean: PopDataBean? = null
    lateinit var rvBelowCarousel: RecyclerView
    lateinit var banner: CommonCarouselView<NewsItemBean>

    lateinit var appBarLayout: AppBarLayout
    private lateinit var ivAddChannel: ImageView
    /**
     * Read once when the fragment is constructed; it becomes the selected title colour when no
     * account is logged in.
     */
    private val themeColor = AppThemeInstance.getInstance().getThemeColor()
    /**
     * Reassigned on each showAdvert call to the container of the newly inflated advert.
     */
    private lateinit var clAdvert: View
    /**
     * True from the start of the slide-out until a tap resumes it. It stops the offset listener
     * from starting another slide and turns the next tap into a resume instead of navigation.
     */
    private var advertAnimating: Boolean = false
    /**
     * Assigned only when a slide starts; the tap handler reads it only while advertAnimating is
     * true, so it is set by then.
     */
    private lateinit var animator: ObjectAnimator
    lateinit var indicator: MagicIndicator
    lateinit var ivScan: ImageView
    lateinit var rlRootView: RelativeLayout

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_shsj
    }

    /**
     * Hides the title bar's own tab row, since channel tabs are drawn by the indicator in the
     * header.
     */
    override fun createFragments(footIndex: Int) {
        super.createFragments(footIndex)
        titleBar.llTabContent.visibility = View.GONE
    }

    override fun getContentIndicator(): MagicIndicator {
        return indicator
    }

    /**
     * The advert shows only on the first page and only while one is active; for example, index 2
     * sets it to GONE.
     */
    override fun onPageSelectedChanged(index: Int) {
        super.onPageSelectedChanged(index)
        advertBean?.let {
            clAdvert.visibility = if (index == 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Sticky, so a FloatEvent posted before this fragment registered is still delivered. A null
     * bean falls back to the first advert configured for the first channel; with no channels or an
     * empty list, nothing is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun handleFloatNews(event: FloatEvent) {
        advertBean = event.bean
        if (advertBean == null && channels.size > 0) {
            val list = AdvertManager.getInstance().getChannelAdvertList(channels[0].id)
            advertBean = if (!list.isNullOrEmpty()) list[0] else null
        }
        advertBean?.let { pop ->
            showAdvert(pop)
        }
    }

    private fun showAdvert(pop: PopDataBean) {
        // Inflated with a null parent because its placement comes from lp below: bottom-end of the
        // root, 100dp above the bottom.
        val advertLayout =
            LayoutInflater.from(hostContext).inflate(R.layout.layout_news_advert, null)
        clAdvert = advertLayout.findViewById(R.id.cl_advert)

        val ivNews = advertLayout.findViewById<ImageView>(R.id.iv_news)
        ImageLoader.load(0, hostContext, ivNews, pop.floatUrl)
        val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        lp.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        lp.bottomMargin = SizeUtils.dp2px(100f)

        // Removes an advert added by an earlier call, so repeated events replace it instead of
        // stacking.
        rlRootView.findViewById<View>(R.id.cl_advert)?.let {
            rlRootView.removeView(it)
        }
        rlRootView.addView(advertLayout, lp)

        // Closing hides the advert and drops its touch handling. Clearing advertBean keeps
        // onPageSelectedChanged from showing it again.
        rlRootView.findViewById<View>(R.id.iv_news_close).setOnClickListener {
            clAdvert.visibility = View.GONE
            clAdvert.setOnTouchListener(null)
            advertBean = null
        }
        // The callback runs on tap. While the slide is paused at its far end, a tap resumes the
        // reverse leg, bringing the advert back; otherwise it opens the advert's target.
        DragTouchHelper.setBottomDraggable(clAdvert) {
            //点击跳转
            if (advertAnimating) {
                animator.resume()
                advertAnimating = false
            } else {
                RouteNavigator.openPopData(hostContext, pop)
            }
        }
        //顶部上滑动画,向右滑走
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (!advertAnimating && abs(verticalOffset) > 0) {
                if (clAdvert.visibility == View.VISIBLE) {
                    // The shift is half the width using integer division. Example: left 800, right
                    // 1001 gives 201 / 2 = 100, then 100f.
                    val moveOffset = clAdvert.right
                    val holder = PropertyValuesHolder.ofFloat("translationX",
                        0f,
                        ((moveOffset - clAdvert.left) / 2 * 1f)
                    )
                    // REVERSE with repeatCount 1 plays out and then back. RepeatPauseListener
                    // pauses at the turn, so the advert waits half off-screen until a tap resumes
                    // it.
                    animator = ObjectAnimator.ofPropertyValuesHolder(clAdvert, holder)
                        .setDuration(500)
                    animator.run {
                        repeatMode = ValueAnimator.REVERSE
                        repeatCount = 1
                        interpolator = AccelerateDecelerateInterpolator()
                        start()
                        // Added after start(), but onAnimationRepeat only fires after the first
                        // 500 ms leg, so the pause still happens.
                        addListener(RepeatPauseListener())
                    }
                    advertAnimating = true
                }
            }
        })

    }

    /**
     * Pauses the animator at its repeat point, which ends the outbound leg; the onAnimationStart
     * override only defers to the superclass.
     */
    class RepeatPauseListener : AnimatorListenerAdapter() {
        override fun onAnimationRepeat(animation: Animator) {
            super.onAnimationRepeat(animation)
            animation.pause()
        }

        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
        }
    }

    /**
     * Creates the presenter on first use, then requests home data, which arrives in
     * handleHomeResult. Called from initViews, pull-to-refresh and an empty-layout tap.
     */
    private fun loadData() {
        if (null == presenter) {
            presenter = MainNewsFragmentPresenter(context, this)
        }
        presenter.requestHomeData("lbfw", "sjsyfwpd", "lbfw")
    }

    /**
     * A null result leaves the carousel showing its previous data.
     */
    private fun bindBanner(result: NewsContentResult?) {
        result?.apply {
            banner.setData(hostContext, this.list, 100)
        }
    }

    /**
     * Ends the refresh, then fills the banner, the 20026 section and the 20019 section. An empty
     * 20019 list removes that section and hides the list only if no other items remain. A null
     * channelResult leaves the section untouched. The empty layout is hidden whatever arrived.
     */
    override fun handleHomeResult(homeMergeData: MainNewsFragmentPresenter.HomeData) {
        refreshLayout.finishRefresh()
        bindBanner(homeMergeData.bannerResult)
        handleSgyChannelResult(homeMergeData.sgyChannelResult)

        homeMergeData.channelResult?.let {
            if (it.list.isNullOrEmpty()) {
                headerListAdapter?.removeByType(20019)
                headerListAdapter?.apply {
                    if (itemCount == 0) {
                        rvBelowCarousel.visibility = View.GONE
                    }
                }
            } else {
                rvBelowCarousel.visibility = View.VISIBLE
                val bean = ChannelHeaderData(20019, it.list)
                headerListAdapter?.addHeader(bean)
            }
        }
        ViewUtils.applyStyle(rootView.findViewById(R.id.rlChannelContainer))
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
    }

    /**
     * Adds or removes the 20026 section. Unlike the 20019 branch, an empty result here never hides
     * rvBelowCarousel.
     */
    fun handleSgyChannelResult(result: ChannelListResult?) {
        result?.let {
            if (it.list.isNullOrEmpty()) {
                headerListAdapter?.removeByType(20026)
            } else {
                rvBelowCarousel.visibility = View.VISIBLE
                val bean = ChannelHeaderData(20026, it.list)
                headerListAdapter?.addHeader(bean)
            }
        }
    }

    /**
     * Marks the channel with content type 1 before the base class builds its page; a null bean
     * passes through unchanged.
     */
    override fun createChannelFragment(bean: ChannelBean?): Fragment {
        bean?.setContentType(1)
        return super.createChannelFragment(bean)
    }


    override fun initViews() {
        super.initViews()
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING)
        loadData()
    }

    /**
     * Keeps only "search" and "logo" entries, keeping null entries too. Removal goes through the
     * iterator to avoid ConcurrentModificationException. A weather entry is then appended; for
     * example, [logo, share, search] becomes [logo, search, weather].
     */
    override fun bindTitleBar() {

        val topNav = appTheme.footList[footIndex].getTopNav()
        val navList = topNav.getNavList()
        if (navList != null) {
            val iterator = navList.iterator()
            while (iterator.hasNext()) {
                val navListBean = iterator.next()
                if (navListBean != null && navListBean.getToolType() != "search" && navListBean.getToolType() != "logo") {
                    iterator.remove()
                }
            }
        }
        val weatherBean = NavListBean("weather")
        weatherBean.setIcon("ignore")
        (navList ?: ArrayList<NavListBean>()).add(weatherBean)
        titleBar.apply {
            updateData(appTheme, footIndex) { view, bean ->
                onNavItemClick(view, bean)
            }

            // White tints match the expanded header; the scroll listener in onPresenterStarted
            // swaps them when the header crosses half collapse.
            ivNavTop1.setColorFilter(Color.WHITE)
            ivNavTopRight1.setColorFilter(Color.WHITE)
            llyNavTopMiddle.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white)
            ivSearchBox.setImageResource(R.mipmap.main_icon_search_white)
            searchNavTopMiddle.text = context.getString(R.string.input_key_search)
            searchNavTopMiddle.setTextColor(Color.WHITE)
            ivSearchBox.setColorFilter(Color.WHITE)

            // Adds a 24dp scan icon with 4dp padding and an 8dp end margin to the search box. The
            // view argument is evaluated first, so ivScan is already set when the params block
            // pads it.
            llyNavTopMiddle.addView(ImageView(context).apply {
                setColorFilter(Color.WHITE)
                setOnClickListener {
                    ScanHandler.scanFromFragment(this@MainSHSJFragment)
                }
                AssetImageHelper.setAssetImage(this, "icon_home_scan.png")
                contentDescription = "扫一扫"
                ivScan = this
            }, LinearLayout.LayoutParams(-2, -2).apply {
                marginEnd = SizeUtils.dp2px(8f)
                width = SizeUtils.dp2px(24f)
                height = SizeUtils.dp2px(24f)
                ivScan.setPadding(SizeUtils.dp2px(4f),
                    SizeUtils.dp2px(4f),
                    SizeUtils.dp2px(4f),
                    SizeUtils.dp2px(4f))
            })
        }
    }

    override fun onPresenterStarted() {
        super.onPresenterStarted()
        rootView.apply {
            val imgTab = findViewById<ImageView>(R.id.iv_bg)
            val vTab = findViewById<View>(R.id.v_tab_bg)
            // With security protection enabled, the tab background uses a separate drawable.
            if (AppThemeInstance.getInstance().isSystemSecurityProtectionEnabled()) {
                vTab.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_home_white_tab_bar)
            }
            rlRootView = findViewById(R.id.rl_container)
            refreshLayout = findViewById(R.id.refreshLayout)
            refreshLayout.setRefreshHeader(SmartRefreshHeaderView(hostContext).apply {
                setStatusTextColor(Color.WHITE)
                setProgressColor(Color.WHITE)
            })
            // Reloads the header data and also refreshes the visible page when it is a
            // NewsListFragment; the bounds check guards against an index outside fragments.
            refreshLayout.setOnRefreshListener { refreshLayout ->
                loadData()
                if (viewPager.currentItem >= 0 && viewPager.currentItem < fragments.size) {
                    val fragment = fragments[viewPager.currentItem]
                    if (fragment is NewsListFragment) {
                        fragment.refresh()
                    }
                }
            }
            banner = findViewById(R.id.head_carousel)
            rvBelowCarousel = findViewById(R.id.rv_below_carousel)
            indicator = findViewById(R.id.indicator)
            ivAddChannel = findViewById(R.id.iv_add)
            AssetImageHelper.setAssetImage(findViewById(R.id.iv_bg),
                "icon_sj_home_head_bg.png")
            appBarLayout = findViewById(R.id.appbar_layout)
            // Captured by the listener below, so both keep their values between scroll callbacks.
            var total = 0
            var lastPercent = 0f
            appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
                if (total != appBarLayout.totalScrollRange) {
                    total = appBarLayout.totalScrollRange
                }
                // Runs from 0 when expanded to 1 when fully collapsed. Example: range 400 and
                // offset -300 give 0.75, so the background alpha is 0.25.
                val percent = abs(i) * 1f / total
                val temp = 1f - percent
                imgTab.alpha = temp
                vTab.alpha = temp
                // Colours change only when crossing 0.5, not on every callback. Going 0.4→0.6 sets
                // a dark status bar and tinted icons, and 0.6→0.4 restores white. This relies on
                // ivScan having been set in bindTitleBar.
                if (lastPercent < 0.5f && percent >= 0.5f) {
                    StatusBarUtils.setDarkStatusBarMode(hostActivity)
                    titleBar.apply {
                        ivNavTop1.setColorFilter(Color.parseColor("#D43602"))
                        ivNavTopRight1.setColorFilter(Color.parseColor("#D43602"))
                        llyNavTopMiddle.setBackgroundResource(R.drawable.shape_nav_top_search_bg_corner30)
                        ivSearchBox.setColorFilter(ContextCompat.getColor(context, R.color.color_b7_99))
                        ivScan.setColorFilter(ContextCompat.getColor(context, R.color.color_b7_99))
                        searchNavTopMiddle.setTextColor(ContextCompat.getColor(context, R.color.color_b7_99))
                    }
                } else if (lastPercent > 0.5f && percent <= 0.5f) {
                    StatusBarUtils.setLightStatusBarMode(hostActivity)
                    titleBar.apply {
                        ivNavTop1.setColorFilter(Color.WHITE)
                        ivNavTopRight1.setColorFilter(Color.WHITE)
                        llyNavTopMiddle.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white)
                        ivSearchBox.setColorFilter(Color.WHITE)
                        ivScan.setColorFilter(Color.WHITE)
                        searchNavTopMiddle.setTextColor(Color.WHITE)
                    }
                }
                lastPercent = percent
            })
            // The adapter exists only from here on; results that arrive earlier are dropped by the
            // ?. calls in the result handlers.
            headerListAdapter = ChannelHeaderAdapter(hostContext)
            rvBelowCarousel.layoutManager = LinearLayoutManager(rvBelowCarousel.context)
            rvBelowCarousel.adapter = headerListAdapter
            // Adds a transparent 10dp gap between sections and after the last one.
            rvBelowCarousel.addItemDecoration(
                ItemDivider.ItemDividerBuilder(rvBelowCarousel.context)
                    .sizeResId(R.dimen.dimen10)
                    .colorResId(R.color.trans)
                    .showLastDivider()
                    .build())
            // The plus icon is routed as an "addChannel" nav item through the shared click
            // handler.
            ivAddChannel.setOnClickListener {
                val bean = NavListBean("addChannel")
                onNavItemClick(it, bean)
            }
        }
    }

    /**
     * Makes one title per entry in titles and no underline indicator. The selected colour is white
     * when logged in, otherwise themeColor. Tapping a title switches pages without smooth
     * scrolling.
     */
    override fun createNavigatorAdapter(): CommonNavigatorAdapter {
        return object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return titles.size
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return MainChannelTitleView(context).apply {
                    textSize = 16f
                    normalColor = Color.BLACK
                    selectedColor = if (AppThemeInstance.getInstance().isAccountLoggedIn()) Color.WHITE else themeColor
                    text = titles[index]
                    setNeedBold(true)
                    setOnClickListener {
                        viewPager.setCurrentItem(index, false)
                    }
                }
            }

        }
    }

    /**
     * Acts only when this fragment is created and visible, and also requires the parent to be
     * visible when it is nested. It expands the header, then posts autoRefresh to run 20 ms later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: RefreshEvent) {
        if (viewCreated && isVisible && userVisibleHint) {
            (parentFragment)?.let { parentFragment ->
                if (parentFragment.userVisibleHint) {
                    appBarLayout.setExpanded(true)
                    refreshLayout.postDelayed({
                        refreshLayout.autoRefresh()
                    }, 20)
                }
            } ?: run {
                appBarLayout.setExpanded(true)
                refreshLayout.postDelayed({
                    refreshLayout.autoRefresh()
                }, 20)
            }
        }
    }

    /**
     * The empty layout starts hidden; tapping it reloads the home data.
     */
    override fun setupEmptyLayout() {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        emptyLayout.setOnLayoutClickListener { loadData() }
    }
}
