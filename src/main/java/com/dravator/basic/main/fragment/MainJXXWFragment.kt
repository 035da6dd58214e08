/*
 * Builds a home screen whose collapsible header stacks a head carousel, a flipping one-line news
 * strip, a channel grid, a frequent-services grid and a bottom carousel above the channel tabs,
 * plus a draggable floating advert. initViews shows the loading state and calls loadData, which
 * asks the presenter for all home data at once. The presenter answers through handleHomeResult,
 * which fills every section and hides the empty layout. handleHomeResult needs the lateinit views
 * bound in onPresenterStarted, and jxMe is bound in bindTitleBar. EventBus subscribers and
 * AppBarLayout offset listeners recolour the title bar, refresh the page and animate the advert.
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
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ViewFlipper
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.login.UserManager
import app.util.DisplayUtils
import app.util.ImageLoader
import app.util2.StatusBarUtils
import app.util2.DragTouchHelper
import app.util2.RouteNavigator
import app.analytics.AnalyticsManager
import app.config.AdvertManager
import app.home.ChannelNavAdapter
import app.home.entry.MoreMenuPopup
import app.news.adapter.ServiceNavAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dravator.basic.core.base.NewsListFragment
import com.dravator.basic.core.widget.carousel.CommonCarouselView
import com.dravator.basic.core.widget.marquee.Marquee2TextView
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.events.FloatEvent
import com.dravator.basic.dao.model.events.JxxwServiceEditorEvent
import com.dravator.basic.dao.model.events.LoginSuccessEvent
import com.dravator.basic.dao.model.events.RefreshEvent
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.config.NavListBean
import com.dravator.basic.dao.model.response.news.ChannelHeaderData
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.PopDataBean
import com.dravator.basic.dao.model.response.news.ServiceBeanResult
import com.dravator.basic.dao.presenter.main.MainNewsFragmentPresenter
import com.dravator.basic.main.R
import com.dravator.basic.main.widget.CustomTitleBar
import com.dravator.basic.main.widget.MainChannelTitleView
import org.greenrobot.eventbus.Subscribe
import kotlin.jvm.internal.Ref
import app.ui.ext.TextViewUtils
import app.ui.ext.backgroundColor
import net.lucode.hackware.magicindicator.MagicIndicator
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import app.view.ViewUtils
import com.dravator.basic.common.widget.EmptyLayout

@Route(path = "/main/MainJXXWFragment")
class MainJXXWFragment : MainFragment() {
    /**
     * Read once when the fragment is constructed, so a theme change made later does not reach this
     * fragment.
     */
    private val themeColor: Int = AppThemeInstance.getInstance().themeColor
    private lateinit var refreshLayout: SmartRefreshLayout
    lateinit var headBanner: CommonCarouselView<NewsItemBean>
    lateinit var bottomBanner: CommonCarouselView<NewsItemBean>
    private lateinit var topVF: ViewFlipper
    private lateinit var rvService: RecyclerView
    private lateinit var rvCommonService: RecyclerView
    lateinit var indicator: MagicIndicator
    lateinit var ivBg: ImageView
    lateinit var appBarLayout: AppBarLayout

    lateinit var jxMe: ImageView
    /**
     * Advances the top-news flipper by one item; it is posted from the marquee callbacks and
     * removed on refresh and when an in-animation ends.
     */
    private lateinit var flipRunnable: Runnable
    /**
     * Page index last forced through forceCurrentItem; onPageSelectedChanged shows the floating
     * advert only on this page.
     */
    private var selectedIndex = 0
    private var advertView: View? = null
    /**
     * Set once the advert has slid half off-screen; while true, a tap slides it back instead of
     * opening it, and scrolling does not start the slide again.
     */
    private var advertPaused = false
    private var popupWindow: MoreMenuPopup? = null
    private var popData: PopDataBean? = null
    private var advertAnimator: ObjectAnimator? = null
    lateinit var rlRootView: RelativeLayout

    override fun forceCurrentItem(index: Int) {
        super.forceCurrentItem(index)
        selectedIndex = index
    }

    override fun initViews() {
        super.initViews()
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING)
        loadData()
    }

    override fun onPresenterStarted() {
        super.onPresenterStarted()
        val vTabBg = rootView.findViewById<View>(R.id.v_tab_bg)
        rlRootView = rootView.findViewById(R.id.rl_container)
        refreshLayout = rootView.findViewById(R.id.refreshLayout)
        headBanner = rootView.findViewById(R.id.head_carousel)
        bottomBanner = rootView.findViewById(R.id.bottom_carousel)
        topVF = rootView.findViewById(R.id.top_vf)
        flipRunnable = Runnable {
            topVF.showNext()
        }
        rvService = rootView.findViewById(R.id.rv_service)
        rvCommonService = rootView.findViewById(R.id.rv_common_service)
        indicator = rootView.findViewById(R.id.indicator)
        ivBg = rootView.findViewById(R.id.iv_bg)
        // Pull-to-refresh reloads the header data, cancels a pending flip, and refreshes the
        // current tab's page when it is a NewsListFragment; the bounds check covers a pager index
        // outside the fragment list.
        refreshLayout.setOnRefreshListener {
            loadData()
            topVF.removeCallbacks(flipRunnable)
            if (viewPager.currentItem < 0 || viewPager.currentItem >= fragments.size) {
                return@setOnRefreshListener
            }
            val fragment: Fragment = fragments[viewPager.currentItem]
            if (fragment is NewsListFragment) {
                fragment.refresh()
            }
        }
        rootView.findViewById<ImageView>(R.id.iv_add).setOnClickListener { v ->
            onNavItemClick(v, NavListBean("addChannel"))
        }
        // The collapsing toolbar stops at status-bar height plus 49dp, so the title bar stays
        // visible when the header is fully collapsed.
        rootView.findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).minimumHeight = DisplayUtils.getStatusBarHeight(rootView.context) + DisplayUtils.dpToPx(49f)
        appBarLayout = rootView.findViewById(R.id.appbar_layout)
        // Holders for state that outlives one listener call: the cached scroll range and the
        // collapse fraction from the previous call.
        val total = Ref.IntRef()
        val lastPercent = Ref.FloatRef()
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (total.element != appBarLayout.totalScrollRange) {
                total.element = appBarLayout.totalScrollRange
            }
            val v = verticalOffset * 1f
            // Collapse fraction, e.g. range 400 and offset -250 give 0.625. With a range of 0 the
            // float division yields NaN or Infinity, and NaN fails both threshold tests.
            val percent = Math.abs(v) / total.element
            val last = lastPercent.element
            // Only a crossing of 0.5 recolours anything: last 0.4 to 0.6 switches to the white
            // bar, last 0.6 to 0.4 switches back. Because lastPercent starts at 0, the first call
            // at or past half switches to white.
            val headWrite = last < 0.5 && percent >= 0.5
            val writeHead = last > 0.5 && percent <= 0.5
            if (headWrite) {
                //顶部变白，所有文字颜色变深
                StatusBarUtils.setDarkStatusBarMode(hostActivity)
                titleBar.backgroundColor(Color.WHITE)
                titleBar.ivSearchBox.setColorFilter(Color.BLACK)
                titleBar.ivNavTopRight2.setColorFilter(themeColor)
                titleBar.ivNavTop1.setColorFilter(Color.TRANSPARENT)
                if (UserManager.getInstance().isLoggedIn) {
                    jxMe.setColorFilter(Color.TRANSPARENT)
                } else {
                    jxMe.setColorFilter(Color.BLACK)
                }
                titleBar.searchNavTopMiddle.setTextColor(ContextCompat.getColor(titleBar.context, R.color.color_b7_99))
                vTabBg.setBackgroundColor(Color.WHITE)
                titleBar.llyNavTopMiddle.setBackgroundResource(R.drawable.shape_nav_top_search_bg_corner8_black6)
            } else if (writeHead) {
                //顶部变浅，所有文字颜色变浅
                StatusBarUtils.setLightStatusBarMode(hostActivity)
                titleBar.backgroundColor(Color.TRANSPARENT)
                titleBar.ivSearchBox.setColorFilter(Color.WHITE)
                titleBar.ivNavTop1.setColorFilter(Color.WHITE)
                titleBar.ivNavTopRight2.setColorFilter(Color.WHITE)
                titleBar.searchNavTopMiddle.setTextColor(Color.WHITE)
                if (UserManager.getInstance().isLoggedIn) {
                    jxMe.setColorFilter(Color.TRANSPARENT)
                } else {
                    jxMe.setColorFilter(Color.WHITE)
                }
                vTabBg.setBackgroundResource(R.drawable.bg_home_white_tab_bar)
                titleBar.llyNavTopMiddle.setBackgroundResource(R.drawable.shape_nav_top_search_bg_corner8_white40)
            }
            // Remembered so that the next call can detect a crossing instead of recolouring on
            // every scroll step.
            lastPercent.element = percent
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_jxxw
    }

    override fun createFragments(selectedIndex: Int) {
        super.createFragments(selectedIndex)
        // The tabs are drawn in the indicator returned by getContentIndicator, and the title bar's
        // own tab row is hidden.
        titleBar.llTabContent.visibility = View.GONE
    }

    override fun createChannelFragment(channel: ChannelBean?): Fragment {
        // Sets contentType 1 on each channel before the base class builds its page; a null channel
        // is passed on unchanged.
        channel?.contentType = 1
        return super.createChannelFragment(channel)
    }

    override fun getContentIndicator(): MagicIndicator {
        return indicator
    }

    fun showBottomBanner(result: NewsContentResult?) {
        // A null result leaves the carousel's earlier data in place; 102 is the type passed to the
        // carousel.
        if (result != null) {
            bottomBanner.setData(hostContext, result.list, 102)
        }
    }

    /**
     * Wraps each service in a NewsItemBean, keeps at most nine, then always appends a "more" cell
     * of contentType 102. In the five-column grid, 12 services give 9 plus "more", which fills two
     * rows. A null or empty result shows only the "more" cell.
     */
    fun showCommonServices(result: ServiceBeanResult?) {
        var beans: MutableList<NewsItemBean> = ArrayList()
        rvCommonService.visibility = View.VISIBLE
        rvCommonService.layoutManager = GridLayoutManager(context, 5)
        if (result != null && result.list != null) {
            if (result.list.size > 0) {
                for (bean in result.list) {
                    val item = NewsItemBean()
                    item.serviceBean = bean
                    beans.add(item)
                }
                if (beans.size > 9) {
                    // subList returns a view over the first nine items, and the add below writes
                    // through it.
                    beans = beans.subList(0, 9)
                }
            }
        }
        beans.add(NewsItemBean("more", 102))
        val serviceAdapter = ServiceNavAdapter(beans)
        // The "more" cell opens the all-services web page. Other cells open their service through
        // openServiceWithLogin, and cells without a serviceBean do nothing.
        serviceAdapter.setOnItemClickListener { _, _, position ->
            val item = serviceAdapter.getItem(position)
            if (item != null) {
                if (item.contentType == 102) {
                    //更多服务
                    RouteNavigator.openWebUrlSimple(hostContext, "MediaConvergenceXinhua-ykb#/pages/gyAllServices/gyAllServices?showStatusBar=0&hideTopView=1&from=home")
                } else if (item.serviceBean != null) {
                    RouteNavigator.openServiceWithLogin(hostContext, item.serviceBean)
                }
            }
        }
        rvCommonService.adapter = serviceAdapter
    }

    fun showHeadBanner(result: NewsContentResult?) {
        // A null result leaves the carousel unchanged, and a non-null result with no items hides
        // it.
        if (result != null) {
            headBanner.setData(hostContext, result.list, 101)
            if (result.list != null && result.list.isNotEmpty()) {
                ViewUtils.show(headBanner)
            } else {
                ViewUtils.hide(headBanner)
            }
        }
    }

    fun showServiceGrid(result: ChannelListResult?) {
        if (result != null && result.list != null && result.list.isNotEmpty()) {
            rvService.visibility = View.VISIBLE
            val channelNavAdapter = ChannelNavAdapter()
            // The whole channel list goes into one header entry of type 20003, so the adapter
            // holds exactly one item.
            channelNavAdapter.addData(ChannelHeaderData(20003, result.list))
            rvService.adapter = channelNavAdapter
        } else {
            rvService.visibility = View.GONE
        }
    }

    /**
     * Rebuilds the flipper from scratch. The cycle runs as follows: a title's marquee ends,
     * flipRunnable is posted after 1.5 s, showNext plays the in-animation, and when that ends the
     * pending flip is cancelled and the newly shown title's marquee starts. A null result empties
     * the flipper but leaves the strip's visibility as it was.
     */
    private fun showTopNews(result: NewsContentResult?) {
        topVF.removeAllViews()
        if (result != null) {
            if (result.list != null && result.list.isNotEmpty()) {
                // The listener is attached directly to the flipper's inAnimation, so the layout
                // must give the flipper an in-animation.
                topVF.inAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        // Stops automatic flipping, so only the marquee callbacks move the flipper
                        // forward.
                        topVF.stopFlipping()
                        topVF.removeCallbacks(flipRunnable)
                        val childAt = topVF.getChildAt(topVF.displayedChild)
                        if (childAt != null) {
                            val title = childAt.findViewById<Marquee2TextView>(R.id.tv_title)
                            title?.startMarquee()
                        }
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                val vLl = rootView.findViewById<LinearLayout>(R.id.ll_top_news)
                vLl.visibility = View.VISIBLE
                val size: Int = result.list.size
                for (i in 0 until size) {
                    val v = View.inflate(hostContext, R.layout.item_flash_jxxw, null)
                    val titleView = v.findViewById<Marquee2TextView>(R.id.tv_title)
                    titleView.setMaxLines(1)
                    titleView.text = result.list[i].getTitle(true)
                    // The marquee starts in SCROLL_ONCE mode. For one item, onMarqueeEnd switches it
                    // to SCROLL_FOREVER and restarts it, so that one title keeps looping.
                    titleView.setScrollMode(Marquee2TextView.SCROLL_ONCE)
                    titleView.setOnMarqueeListener(object : Marquee2TextView.OnMarqueeListener {
                        override fun onMarqueeEnd() {
                            //当前循环没有全部显示,继续循环
                            if (result.list.size > 1) {
                                // With several items, the next title appears 1.5 s after this one
                                // finishes scrolling.
                                topVF.postDelayed(flipRunnable, 1500L)
                            } else if (result.list.size == 1) {
                                //一条新闻,重新循环
                                titleView.setScrollMode(Marquee2TextView.SCROLL_FOREVER)
                                titleView.startMarquee()
                            }
                        }

                        // With a single item in SCROLL_FOREVER this does nothing, so the one title
                        // keeps scrolling and no flip is posted.
                        override fun onMarqueeLoop() {
                            //当前循环没有全部显示,继续循环
                            if (result.list.size > 1) {
                                topVF.postDelayed(flipRunnable, 1500L)
                            }
                        }
                    })
                    // Each click handler keeps its own index into result.list, and that index
                    // matches the order in which the items are added to the flipper.
                    val finalI: Int = i
                    v.setOnClickListener { view ->
                        val item = result.list[finalI]
                        RouteNavigator.openNewsItem(hostContext, item)
                        AnalyticsManager.getInstance().trackNewsListClick(item.id, item.title, item.channelId, item.channelName, item.url)
                    }
                    topVF.addView(v)
                    // Only the first title starts here; each later title starts from the
                    // in-animation's end callback when it is shown.
                    if (i == 0) {
                        titleView.startMarquee()
                    }
                }
            } else {
                val vLl = rootView.findViewById<LinearLayout>(R.id.ll_top_news)
                vLl.visibility = View.GONE
            }
        }
    }

    override fun onPageSelectedChanged(position: Int) {
        super.onPageSelectedChanged(position)
        // Both must be set, which happens only after showFloatAdvert has run and the advert has
        // not been closed.
        if (popData != null && advertView != null) {
            advertView!!.visibility = if (position == selectedIndex) View.VISIBLE else View.GONE
        }
    }

    /**
     * The subscription is sticky, so the last FloatEvent posted before registration is still
     * delivered. A null bean falls back to the first pop entry of the first channel; channels must
     * be non-null here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun handleFloatNews(event: FloatEvent) {
        popData = event.bean
        if (popData == null && channels!!.size > 0) {
            val popList = AdvertManager.getInstance().getPopDataList(channels!![0].id)
            popData = if (popList != null && popList.size > 0) popList[0] else null
        }
        if (popData != null) {
            showFloatAdvert(popData!!)
        }
    }

    override fun handleHomeResult(homeMergeData: MainNewsFragmentPresenter.HomeData) {
        // Ends the pull-to-refresh animation first, then fills the sections in header order. Each
        // section method handles its own null result.
        refreshLayout.finishRefresh()
        showHeadBanner(homeMergeData.firstBannerResult)
        showTopNews(homeMergeData.topNewsResult)
        showServiceGrid(homeMergeData.channelResult)
        showCommonServices(homeMergeData.serviceResult)
        showBottomBanner(homeMergeData.bannerResult)
        // The channel container and the content appear only after the first result arrives, which
        // replaces the loading state set in initViews.
        ViewUtils.show(rootView.findViewById(R.id.rlChannelContainer))
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleServiceEditor(event: JxxwServiceEditorEvent) {
        // Only an editor event with editor true asks for fresh services; the answer comes back
        // through handleUserFrequentServiceResult, which rebuilds the grid.
        if (event.editor) {
            presenter!!.requestJXXWUserFrequentService()
        }
    }

    override fun handleUserFrequentServiceResult(serviceList: ServiceBeanResult) {
        showCommonServices(serviceList)
    }

    /**
     * Removes "logo" entries from the nav list of the current foot tab in place. Because that list
     * belongs to appTheme, other readers see the change. A weather entry is then put first, and
     * the icons are tinted for the expanded, transparent header, matching the branch that turns
     * the bar light again.
     */
    override fun bindTitleBar() {
        val titleBar: CustomTitleBar = titleBar
        val navList: MutableList<NavListBean?>? = appTheme.footList[footIndex].topNav.navList
        if (navList != null) {
            val iterator = navList.iterator()
            while (iterator.hasNext()) {
                val next: NavListBean? = iterator.next()
                if (next != null && next.toolType == "logo") {
                    iterator.remove()
                }
            }
        }
        val navListBean = NavListBean("weather")
        navListBean.icon = "ignore"
        (navList ?: ArrayList()).add(0, navListBean)
        // Every nav click is routed to onNavItemClick, the same path the add-channel button uses.
        titleBar.updateData(appTheme, footIndex) { view: View, bean: NavListBean? ->
            onNavItemClick(view, bean)
        }
        Glide.with(titleBar.context)
                .asBitmap()
                .load(R.mipmap.main_icon_search_white)
                .into(titleBar.ivSearchBox)
        // jxMe is bound here, and the offset listener and onLoginChangedEvent both use it, so this
        // must run before either of them.
        jxMe = titleBar.ivNavTopRight1
        // When logged in, the icon is given a transparent filter; otherwise it is tinted white for
        // the expanded header.
        if (UserManager.getInstance().isLoggedIn) {
            jxMe.setColorFilter(Color.TRANSPARENT)
        } else {
            jxMe.setColorFilter(Color.WHITE)
        }
        titleBar.ivNavTop1.setColorFilter(Color.WHITE)
        titleBar.ivNavTopRight2.setColorFilter(Color.WHITE)
        titleBar.searchNavTopMiddle.setTextColor(Color.WHITE)
        titleBar.searchNavTopMiddle.text = titleBar.context.getString(R.string.input_key_search_jx)
        titleBar.llyNavTopMiddle.setBackgroundResource(R.drawable.shape_nav_top_search_bg_corner8_white40)
        titleBar.rlyNavTop5.visibility = View.VISIBLE
        titleBar.ivNavTopRight2.visibility = View.VISIBLE
        titleBar.ivNavTopRight2.setImageDrawable(ContextCompat.getDrawable(titleBar.rlyNavTop5.context, R.drawable.ic_tool_more_jxxw))
        // The "more" icon rotates 45° while the menu is open and turns back when the menu is
        // dismissed.
        titleBar.rlyNavTop5.setOnClickListener { v: View ->
            titleBar.ivNavTopRight2.animate().rotation(45f)
            // The popup is built on the first tap and reused afterwards, so its dismiss listener
            // is registered only once.
            if (popupWindow == null) {
                val popup = MoreMenuPopup(v.context)
                popup.setOutsideTouchable(true)
                popup.setPopupBackgroundColor(ContextCompat.getColor(popup.popupContext, R.color.trans))
                popup.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                    override fun onDismiss() {
                        titleBar.ivNavTopRight2.animate().rotation(0f)
                    }
                })
                popupWindow = popup
            }
            popupWindow?.showAtAnchor(titleBar.ivNavTopRight2)
        }
    }

    override fun setupEmptyLayout() {
        // Starts hidden; after an error, tapping the layout runs loadData again.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        emptyLayout.setOnLayoutClickListener { loadData() }
    }

    /**
     * Builds one bold 16sp title view per entry in titles, with no indicator line.
     */
    override fun createNavigatorAdapter(): CommonNavigatorAdapter {
        return object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = MainChannelTitleView(context)
                colorTransitionPagerTitleView.setTextSize(16f)
                colorTransitionPagerTitleView.setNormalColor(Color.BLACK)
                // The selected colour is fixed when the view is built: white when the account is
                // logged in, otherwise the theme colour.
                colorTransitionPagerTitleView.setSelectedColor(if (AppThemeInstance.getInstance().isAccountLoggedIn) Color.WHITE else themeColor)
                colorTransitionPagerTitleView.text = titles[index]
                colorTransitionPagerTitleView.setNeedBold(true)
                // Jumps to the page without a smooth scroll.
                colorTransitionPagerTitleView.setOnClickListener { v: View? -> viewPager.setCurrentItem(index, false) }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
    }

    override fun onLoginChangedEvent(event: LoginSuccessEvent) {
        super.onLoginChangedEvent(event)
        // Re-tints the account icon after a login change, using the colours of the expanded
        // header.
        if (UserManager.getInstance().isLoggedIn) {
            jxMe.setColorFilter(Color.TRANSPARENT)
        } else {
            jxMe.setColorFilter(Color.WHITE)
        }
    }

    /**
     * Inflates the advert and anchors it at the bottom-end corner, 100dp above the bottom of the
     * container. Closing it hides the view and clears popData, so later page changes no longer
     * show it.
     */
    private fun showFloatAdvert(popData: PopDataBean) {
        val advertLayout = LayoutInflater.from(hostContext).inflate(R.layout.layout_news_advert, null)
        advertView = advertLayout.findViewById<View>(R.id.cl_advert)
        val ivNews = advertLayout.findViewById<ImageView>(R.id.iv_news)
        ImageLoader.loadImage(0, hostContext, ivNews, popData.floatUrl)
        val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        lp.addRule(RelativeLayout.ALIGN_PARENT_END)
        lp.setMargins(0, 0, 0, SizeUtils.dp2px(100f))
        // Removes a view with the advert's id before the new one is added.
        val old = rlRootView.findViewById<View>(R.id.cl_advert)
        if (old != null) {
            rlRootView.removeView(old)
        }
        rlRootView.addView(advertLayout, lp)
        rlRootView.findViewById<View>(R.id.iv_news_close).setOnClickListener { v ->
            advertView?.visibility = View.GONE
            advertView?.setOnTouchListener(null)
            this.popData = null
        }
        // A tap on the draggable advert either resumes the paused slide, which plays the reverse
        // half and brings the advert back, or opens the advert's target.
        DragTouchHelper.setBottomDraggable(advertView) { view ->
            if (advertPaused) {
                if (advertAnimator != null) {
                    advertAnimator!!.resume()
                }
                advertPaused = false
            } else {
                RouteNavigator.openPopData(hostContext, popData)
            }
        }
        // Each call registers one more offset listener on appBarLayout, and none is removed here.
        // The first scroll while the advert is visible and not paused starts the slide.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (!advertPaused
                    && Math.abs(verticalOffset) > 0 && advertView!!.visibility == View.VISIBLE) {
                val mWidth = advertView!!.right - advertView!!.left
                // The advert moves by half its width, e.g. 200px wide gives translationX from 0 to
                // 100.
                val tx = mWidth / 2
                val translateX = PropertyValuesHolder.ofFloat("translationX", 0f, tx.toFloat())
                // REVERSE with repeatCount 1 plays out and back. The listener pauses at the
                // repeat, so the advert stays half hidden until a tap resumes it.
                advertAnimator = ObjectAnimator.ofPropertyValuesHolder(advertView, translateX).setDuration(500)
                advertAnimator?.repeatMode = ValueAnimator.REVERSE
                advertAnimator?.repeatCount = 1
                advertAnimator?.interpolator = AccelerateDecelerateInterpolator()
                advertAnimator?.start()
                advertAnimator?.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationRepeat(animation: Animator) {
                        super.onAnimationRepeat(animation)
                        animation.pause()
                    }

                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                    }
                })
                // Set when the slide starts, so further scrolling does not restart it while it
                // runs or while it waits paused.
                advertPaused = true
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: RefreshEvent?) {
        // Runs only when this fragment is created and visible. When it sits inside a parent
        // fragment, that parent must be visible too.
        if (viewCreated && isVisible && userVisibleHint) {
            val fragment = parentFragment
            if (fragment != null && fragment.userVisibleHint) {
                appBarLayout.setExpanded(true)
                // Expands the header, then starts autoRefresh 20ms later; autoRefresh triggers the
                // pull-to-refresh listener, which reloads the data.
                refreshLayout.postDelayed({ refreshLayout.autoRefresh() }, 20)
            } else if (fragment == null) {
                appBarLayout.setExpanded(true)
                refreshLayout.postDelayed({ refreshLayout.autoRefresh() }, 20)
            }
        }
    }

    private fun loadData() {
        // The presenter is created on first use, so loadData can run before anything else has set
        // one.
        if (presenter == null) {
            presenter = MainNewsFragmentPresenter(context, this)
        }
        // Sends four config keys in one request; the first two are identical. The merged result
        // comes back through handleHomeResult.
        presenter!!.requestJXXWHomeData(
            "jiaxiu_home_top_channel",
            "jiaxiu_home_top_channel",
            "jiaxiu_home_channel_center",
            "jiaxiu_home_banner"
        )
    }
}
