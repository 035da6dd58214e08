/*
 * A routed fragment for a subscription media page. It holds a collapsing header with an optional
 * horizontal group row and a horizontal recommendation strip, and below it a ViewPager of two
 * fixed news tabs plus one tab per child channel, all inside a pull-to-refresh layout. onCreate
 * injects the route arguments and strips options from the channel alias, and onCreateView binds
 * views and registers for EventBus. Each lazy-load resume calls loadData, which creates the
 * presenter and either fetches child channels first or goes straight to initData. Presenter
 * callbacks fill the lists and end the refresh, and EventBus events finish refreshes, update the
 * tab count or start an auto refresh.
 */
package com.dravator.basic.subscribe.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseFragment2
import com.dravator.basic.dao.model.events.RefreshEvent
import com.dravator.basic.dao.model.events.RefreshOrMoreEvent
import com.dravator.basic.dao.model.params.main.ChannelListParams
import com.dravator.basic.dao.model.params.subscribe.GetGroupListByCodeParams
import com.dravator.basic.dao.model.params.subscribe.MediaItemListParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.subscribe.MediaGroupListResult
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult
import com.dravator.basic.dao.presenter.subscribe.SubscribeRecommendListPresenter
import com.dravator.basic.dao.wrapper.subscribe.SubscribeRecommendListWrapper
import com.dravator.basic.subscribe.R
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDivider
import com.chad.library.adapter.base.BaseQuickAdapter
import app.floatwindow.FloatWindowManager
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.config.AppConfig
import app.config.AppFeatureConfig
import app.config.ScoreCache
import app.login.UserManager
import analytics.AnalyticsManager
import app.news.adapter.TabFragmentAdapter
import app.util2.ChannelFragmentFactory
import app.util2.RouteNavigator
import app.video.VideoPlayerManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import subscribe.adapter.MediaClassifyAdapter
import subscribe.adapter.MediaRecommendAdapter
import subscribe.adapter.MediaTabAdapter
import app.behavior.BehaviorTracker

@Route(path = "/subscribe/mediaFragment")
open class MediaFragment : BaseFragment2(), SubscribeRecommendListWrapper.View, AppBarLayout.OnOffsetChangedListener {

    companion object {
        /**
         * In grid mode showSubscribeList leaves the header views as they are; single mode lets the
         * list size decide whether the inline link shows.
         */
        private const val DISPLAY_MODE_GRID = 0
        private const val DISPLAY_MODE_SINGLE = 1
    }

    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var mediaIndicator: MagicIndicator
    lateinit var newsViewPager: ViewPager
    lateinit var appBarLayout: AppBarLayout
    lateinit var recommendRecyclerView: RecyclerView
    lateinit var moreImage: ImageView
    lateinit var nameText: TextView
    lateinit var moreSubscribeLayout: LinearLayout
    lateinit var rootLayout: LinearLayout
    lateinit var emptyLayout: EmptyLayout
    lateinit var classificationRecyclerView: RecyclerView

    /**
     * Latch for onOffsetChanged so playback is stopped once per deep collapse; it is set back to
     * true once the header rises above the 80% line.
     */
    var autoResumeEnabled = true
    /**
     * The previous AppBar offset, used to tell which way the header is moving.
     */
    var lastOffset = 0
    /**
     * Index into fragments used by the refresh listener; kept in step by onPageSelected.
     */
    var currentPageIndex = 0

    /**
     * fragments and tabTitles are parallel lists with the same index per tab; setupTabData clears
     * and rebuilds both together.
     */
    val fragments = ArrayList<Fragment>()
    val tabTitles = ArrayList<String>()

    lateinit var recommendAdapter: MediaRecommendAdapter
    lateinit var classificationAdapter: MediaClassifyAdapter
    var tabAdapter: MediaTabAdapter? = null

    /**
     * Set by loadData or setPresenter and nulled in onDestroy; every request goes through ?. so
     * calls made without a presenter do nothing.
     */
    @JvmField
    var presenter: SubscribeRecommendListWrapper.Presenter? = null

    var displayMode = DISPLAY_MODE_GRID
    /**
     * Set in onCreate from a "showLabel=1" option in the alias; when true both more-subscribe
     * entries are hidden.
     */
    var showLabel = false

    @Autowired(name = "type")
    @JvmField
    var mediaType = 0

    /**
     * Child channels from handleChannelListByCode; each one becomes an extra tab after the two
     * fixed ones.
     */
    var childChannels: List<ChannelBean>? = null

    /**
     * Injected from the route key "channel"; onCreate may shorten its alias in place.
     */
    @Autowired(name = "channel")
    @JvmField
    var mChannel: ChannelBean? = null

    /**
     * Must run before any other method here, since they all read these lateinit views.
     */
    private fun bindViews(view: View) {
        refreshLayout = view.findViewById(R.id.refreshLayout)
        mediaIndicator = view.findViewById(R.id.media_indicator)
        newsViewPager = view.findViewById(R.id.news_viewPager)
        appBarLayout = view.findViewById(R.id.app_bar)
        recommendRecyclerView = view.findViewById(R.id.recycler_recommend)
        moreImage = view.findViewById(R.id.iv_img)
        nameText = view.findViewById(R.id.tv_name)
        moreSubscribeLayout = view.findViewById(R.id.ll_yw_more_subscribe)
        rootLayout = view.findViewById(R.id.ll_root)
        emptyLayout = view.findViewById(R.id.empty_view)
        classificationRecyclerView = view.findViewById(R.id.rv_media_classification)
    }

    /**
     * The fixed tabs are SubscribeNewsFragment instances 0 and 1; with two child channels the
     * pager ends up with four tabs. A null or empty child list leaves only the fixed pair.
     */
    private fun setupTabData() {
        tabTitles.clear()
        tabTitles.add(getString(R.string.string_latest))
        tabTitles.add(getString(R.string.string_sub))

        fragments.clear()
        fragments.add(SubscribeNewsFragment.getNewInstance(0, "", 3, true, mChannel))
        fragments.add(SubscribeNewsFragment.getNewInstance(1, "", 3, true, mChannel))

        childChannels?.let { channels ->
            if (channels.isEmpty()) return@let
            for (channel in channels) {
                tabTitles.add(channel.name)
                fragments.add(ChannelFragmentFactory.create(hostContext, channel))
            }
        }
    }

    private fun setupIndicator() {
        mediaIndicator.setBackgroundColor(
            ContextCompat.getColor(hostActivity, R.color.color_bg_ff_1d1d1e)
        )
        val navigator = CommonNavigator(context).apply {
            // Adjust mode is on for up to three tabs, so tabs spread across the width; two fixed
            // tabs plus one child channel gives three, while a second child channel makes the row
            // scroll.
            setAdjustMode(tabTitles.size <= 3)
        }
        // Kept so onSubscribeUpdateCountEvent can update the tab foot number later.
        tabAdapter = MediaTabAdapter(tabTitles, newsViewPager).also { navigator.adapter = it }
        mediaIndicator.setNavigator(navigator)
        // Keeps the indicator selection and scroll in step with the pager.
        ViewPagerHelper.bind(mediaIndicator, newsViewPager)
    }

    private fun setupRefresh() {
        mChannel?.let { channel ->
            if (channel.contentType == 1) {
                refreshLayout.setEnableRefresh(false)
            }
        }
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(layout: RefreshLayout) {
                if (AppConfig.isMediaGroupEnabled() || AppConfig.isMediaGroupDefault()) {
                    requestGroupList()
                }
                requestMediaList()
                // Plain news tabs are refreshed directly; other tab fragments receive a
                // RefreshEvent carrying the fragment, so their own handlers decide what to do.
                val currentFragment = fragments[currentPageIndex]
                if (currentFragment is SubscribeNewsFragment) {
                    currentFragment.refresh()
                } else {
                    EventBus.getDefault().post(RefreshEvent(currentFragment))
                }
            }
        })
        appBarLayout.addOnOffsetChangedListener(this)
    }

    /**
     * Order matters: the header creates recommendAdapter before its request can return, and
     * initViewPager fills fragments before setupRefresh installs a listener that indexes them.
     */
    private fun initData() {
        if (AppConfig.isMediaGroupEnabled() || AppConfig.isMediaGroupDefault()) {
            initClassificationList()
        }
        initSubscribeHeader()
        initViewPager()
        setupRefresh()
    }

    /**
     * Starts the layout's auto refresh, which shows the header and runs the onRefresh listener set
     * in setupRefresh.
     */
    private fun finishRefreshInParent() {
        refreshLayout.autoRefresh()
    }

    /**
     * Only called from loadData after the null check, which the !! reads rely on;
     * handleChannelListByCode or handleError later hides the loading view.
     */
    private fun requestChannelList() {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING)
        val params = ChannelListParams().apply {
            code = mChannel!!.alias
            jsonPath = mChannel!!.channelInfoJsonPath
            isUseCache = true
            longCode = mChannel!!.longCode
        }
        presenter?.requestChannelListByCode(params)
    }

    /**
     * Sends the enterTime recorded by the last reportResume; both report methods do nothing
     * without a channel.
     */
    private fun reportPause() {
        mChannel?.let { channel ->
            BehaviorTracker.getInstance().report(40003, 103, channel.id, enterTime.toString())
            AnalyticsManager.getInstance().onChannelVisible(false, channel.name)
        }
    }

    private fun reportResume() {
        mChannel?.let { channel ->
            enterTime = System.currentTimeMillis()
            BehaviorTracker.getInstance().report(40003, 0, channel.id)
            AnalyticsManager.getInstance().onChannelVisible(true, channel.name)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun SubscribeHandle(data: RefreshOrMoreEvent) {
        // Only events marked as refreshable end the spinner here.
        if (data.isCanRefresh) {
            refreshLayout?.finishRefresh()
        }
    }

    fun showSubscribeList(items: List<SubscribeBean>?) {
        // The spinner ends even when the list is null or empty, in which case the adapter keeps
        // its current items.
        refreshLayout.finishRefresh()
        items?.let {
            if (it.size > 0) {
                if (displayMode == DISPLAY_MODE_SINGLE) {
                    rootLayout.visibility = View.GONE
                    // For example six items show the inline link and five hide it.
                    moreSubscribeLayout.visibility =
                        if (it.size > 5) View.VISIBLE else View.GONE
                }
                recommendAdapter.setItems(true, it)
            }
        }
    }

    fun initClassificationList() {
        classificationRecyclerView.layoutManager =
            LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false)
        // Guarded so repeated calls do not stack extra spacing; the adapter, however, is recreated
        // on each call.
        if (classificationRecyclerView.itemDecorationCount == 0) {
            classificationRecyclerView.addItemDecoration(
                ItemDivider.ItemDividerBuilder(hostActivity)
                    .sizeRes(R.dimen.dimen16)
                    .colorRes(R.color.transparent)
                    .showFirstDivider()
                    .showLastDivider()
                    .build()
            )
        }
        classificationAdapter = MediaClassifyAdapter(hostContext).apply {
            setOnItemClickListener { adapter, view, position ->
                onClassificationClick(
                    adapter,
                    view,
                    position
                )
            }
        }
        classificationRecyclerView.adapter = classificationAdapter
        // The answer arrives in handleGroupListByCode, which shows or hides this row.
        requestGroupList()
    }

    fun initViewPager() {
        setupTabData()
        val adapter = TabFragmentAdapter(childFragmentManager, fragments)
        newsViewPager.adapter = adapter
        // Runs after the adapter is set because ViewPagerHelper binds to the pager.
        setupIndicator()
        newsViewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Switching tabs stops video unless it is playing in the floating window.
                if (!FloatWindowManager.isShowing()) {
                    VideoPlayerManager.stop()
                }
                currentPageIndex = position
            }
        })
    }

    fun initSubscribeHeader() {
        moreImage.setImageResource(R.drawable.ic_more_subscibe)
        nameText.text = getString(R.string.more_subscribe)
        rootLayout.setOnClickListener {
            ARouter.getInstance()
                .build("/subscribe/subscribeMoreActivity")
                .navigation()
        }
        moreSubscribeLayout.setOnClickListener { onSubscribeLayoutClick(it) }
        when {
            showLabel -> {
                moreSubscribeLayout.visibility = View.GONE
                rootLayout.visibility = View.GONE
            }
            AppConfig.isInlineMoreSubscribe() -> {
                rootLayout.visibility = View.GONE
                moreSubscribeLayout.visibility = View.VISIBLE
            }
            else -> {
                rootLayout.visibility = View.VISIBLE
                moreSubscribeLayout.visibility = View.GONE
            }
        }
        recommendRecyclerView.layoutManager =
            LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false)
        recommendRecyclerView.addItemDecoration(
            ItemDivider.ItemDividerBuilder(hostActivity)
                .sizeRes(R.dimen.dimen16)
                .colorRes(R.color.transparent)
                .showFirstDivider()
                .showLastDivider()
                .build()
        )
        recommendAdapter = MediaRecommendAdapter(hostActivity, ArrayList()).apply {
            setItemClickListener { pos, item, view ->
                onRecommendItemClick(pos, item, view)
            }
        }
        recommendRecyclerView.adapter = recommendAdapter
        // The result goes to handleGroupMediaListByCode or handleRecommendListResult, and both
        // feed showSubscribeList.
        requestMediaList()
    }

    fun requestMediaList() {
        // Category aliases request page 1 with 20 items of that group, using the alias without its
        // prefix as the code; any other channel gets the general recommend list.
        if (mChannel != null && AppFeatureConfig.isMediaCategoryAlias(mChannel!!.alias)) {
            val params = MediaItemListParams().apply {
                pageNum = 1
                pageSize = 20
                userId = UserManager.getInstance().userId
                code = AppFeatureConfig.stripMediaCategoryPrefix(mChannel!!.alias)
            }
            presenter?.requestGroupMediaList(params)
        } else {
            presenter?.requestRecommendList()
        }
    }

    fun onClassificationClick(
        parent: BaseQuickAdapter<*, *>?,
        itemView: View?,
        position: Int
    ) {
        // Opens the more-subscribe screen filtered to the clicked group's id.
        ARouter.getInstance()
            .build("/subscribe/subscribeMoreActivity")
            .withString("group_id", classificationAdapter.getItem(position).id)
            .navigation()
    }

    fun onSubscribeLayoutClick(view: View) {
        // Reuses the root row's click so both entries open the same screen.
        rootLayout.performClick()
    }

    fun onRecommendItemClick(position: Int, item: Any?, itemView: View?) {
        // Passes the item at the clicked position to the detail navigation.
        RouteNavigator.openSubscribeDetail(recommendAdapter.getItemOrNull(position))
    }

    override fun handleAddSubscribe(commonResponse: CommonResponse) {}

    override fun handleChannelListByCode(channelListResult: ChannelListResult?) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        // A null result leaves childChannels null, so initData builds only the two fixed tabs.
        childChannels = channelListResult?.list
        initData()
    }

    override fun handleDelSubscribe(commonResponse: CommonResponse) {}

    /**
     * Used for every request type: it stops the spinner and clears the loading view, leaving the
     * current content in place.
     */
    override fun handleError(isRefresh: Boolean, requestTag: String?, errorCode: Int, errorMsg: String?) {
        refreshLayout.finishRefresh()
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
    }

    override fun handleGroupListByCode(groupListResult: MediaGroupListResult?) {
        // A null result or an empty list both hide the group row.
        if (groupListResult == null) {
            classificationRecyclerView.visibility = View.GONE
            return
        }
        val list = groupListResult.list
        if (list.isNullOrEmpty()) {
            classificationRecyclerView.visibility = View.GONE
        } else {
            classificationRecyclerView.visibility = View.VISIBLE
            classificationAdapter.setItems(true, list)
        }
    }

    override fun handleGroupMediaListByCode(recommendListResult: SubscribeRecommendListResult?) {
        // Expects a non-null result from the presenter.
        showSubscribeList(recommendListResult!!.list)
    }

    override fun handleRecommendListResult(recommendListResult: SubscribeRecommendListResult?) {
        showSubscribeList(recommendListResult!!.list)
    }

    fun finishRefreshStandalone() {
        refreshLayout.autoRefresh()
    }

    fun requestGroupList() {
        val params = GetGroupListByCodeParams()
        presenter?.requestGroupList(params)
    }

    open fun loadData() {
        // Created once and reused on later resumes until onDestroy clears it.
        if (presenter == null) {
            presenter = SubscribeRecommendListPresenter(context, this)
        }
        // isShowSub == 1 fetches child channels first, so initData runs from the callback once the
        // extra tabs are known.
        if (mChannel != null && mChannel!!.isShowSub == 1) {
            requestChannelList()
        } else {
            initData()
        }
    }

    override fun onBackPressed(): Boolean {
        // Reports the back press as not handled by this fragment.
        return false
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Must precede the alias check below, which reads the injected channel.
        ARouter.getInstance().inject(this)
        // the alias may carry options after '&', e.g. "showLabel=1"
        if (mChannel != null &&
            AppFeatureConfig.isMediaCategoryAlias(mChannel!!.alias) &&
            mChannel!!.alias.contains("&")
        ) {
            // Only the text before the first '&' stays as the alias, and only the second part is
            // checked; "A&showLabel=1" gives alias "A" and showLabel true, but "A&B&showLabel=1"
            // leaves showLabel false.
            val parts = mChannel!!.alias.split("&")
            mChannel!!.alias = parts[0]
            showLabel = parts[1].contains("showLabel=1")
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // mChannel and mediaType are filled in by ARouter injection in onCreate, so the check on
        // mChannel there sees the injected value.
        val view = layoutInflater.inflate(R.layout.fragment_media, viewGroup, false)
        bindViews(view)
        // EventBus rejects a second registration of the same subscriber, so the check keeps
        // repeated view creation from failing; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Destroys the presenter and clears it, so later request calls do nothing.
        presenter?.let {
            it.destroy()
            presenter = null
        }
    }

    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        // Each lazy resume reloads, so the lists and tabs are requested and rebuilt again.
        loadData()
        reportResume()
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // The offset is 0 when fully expanded and falls to -totalScrollRange when collapsed.
        val totalRange = appBarLayout.totalScrollRange
        // Only movement toward expansion is checked. With a range of 500 and offset -450, -450 +
        // 400 = -50 < 0, so playback stops; at -300 the sum is 100 and the latch resets.
        if (offset > lastOffset) {
            // header collapsed by more than 80%: stop playback once
            if (offset + totalRange * 0.8 < 0) {
                if (VideoPlayerManager.getPlayer().isPlaying && autoResumeEnabled) {
                    if (!FloatWindowManager.isShowing()) {
                        VideoPlayerManager.stop()
                    }
                    autoResumeEnabled = false
                }
            } else {
                autoResumeEnabled = true
            }
        }
        lastOffset = offset
    }

    override fun onPauseLoaded() {
        super.onPauseLoaded()
        reportPause()
    }

    override fun onResumeLoaded() {
        super.onResumeLoaded()
        reportResume()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeUpdateCountEvent(event: ScoreCache.ScoreEvent?) {
        if (event == null) return
        tabAdapter?.setFootNum(event.score)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(refreshEvent: RefreshEvent) {
        // Ignored unless the view exists and the fragment is both visible and user-visible.
        if (!viewCreated || !isVisible || !userVisibleHint) return
        val parent = parentFragment
        // With a visible parent or no parent, the header expands and an auto refresh starts 20 ms
        // later; a hidden parent blocks the refresh.
        if (parent != null && parent.userVisibleHint) {
            appBarLayout.setExpanded(true)
            refreshLayout.postDelayed({ finishRefreshInParent() }, 20)
        } else if (parent == null) {
            appBarLayout.setExpanded(true)
            refreshLayout.postDelayed({ finishRefreshStandalone() }, 20)
        }
    }

    /**
     * Presenter hook from the View contract; it replaces any presenter created in loadData.
     */
    override fun setPresenter(presenter: SubscribeRecommendListWrapper.Presenter?) {
        this.presenter = presenter
    }
}
