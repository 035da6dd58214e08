/*
 * Shows a channel page with a live-stream list above an audio/VOD list, and fetches both through
 * an RtfListWrapper.Presenter that reports back through the View callbacks below. Loading is
 * chained: loadData requests the live list. Both the success handler and the failure handler of
 * that request ask whether the VOD area has categories. The answer picks either a vertical
 * category list (classificationAdapter) or a three-column grid (vodAdapter) and requests page 1.
 * pageNum, isCategory and the adapters are state shared by the refresh/load-more listener and the
 * result handlers. onCreateView must bind the views before loadData runs, and the EventBus
 * registration lasts from onCreateView to onDestroy.
 */
package com.dravator.basic.rft.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.widget.CustomerScrollView
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseFragment2
import com.dravator.basic.dao.logic.rtf.RequestRTFLiveListLogic
import com.dravator.basic.dao.logic.rtf.RequestVodIsCategoryLogic
import com.dravator.basic.dao.model.events.AddCountEvent
import com.dravator.basic.dao.model.events.AddIntegralEvent
import com.dravator.basic.dao.model.events.RefreshEvent
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.dao.model.params.rft.ChoiceListParams
import com.dravator.basic.dao.model.params.rft.LiveListParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult
import com.dravator.basic.dao.model.response.rtf.LiveListResult
import com.dravator.basic.dao.model.response.rtf.ProgramBean
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean
import com.dravator.basic.dao.model.response.rtf.VodIsClassificationResult
import com.dravator.basic.dao.model.response.rtf.VodProgramBaseResult
import com.dravator.basic.dao.presenter.rtf.RtfListPresenter
import com.dravator.basic.dao.wrapper.rtf.RtfListWrapper
import com.dravator.basic.rft.R
import com.dravator.xinhuasdk.smartrefresh.itemdivider.FlexibleDividerDecoration
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder
import app.util.ColorParser
import app.util.DisplayUtils
import app.rft.adapter.MasRadioLiveAdapter
import app.rft.adapter.MasRadioProgramAdapter
import app.rft.adapter.VodCategoryAdapter
import app.analytics.AnalyticsManager
import app.util2.RouteNavigator
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.decoration.SpaceItemDecoration
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.chad.library.adapter.base.BaseQuickAdapter
import app.behavior.BehaviorTracker
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/rft/RadioMASFragment")
class RadioMASFragment : BaseFragment2(), RtfListWrapper.View {

    /**
     * Comes from setPresenter, or is created in loadData if still null. Every load method
     * dereferences it with !!, so a request made before loadData or after onDestroy throws.
     */
    @JvmField
    var presenter: RtfListWrapper.Presenter? = null

    /**
     * Filled by the ARouter injector from the "channel" argument. While it is null, enter/exit
     * statistics are skipped and pull-to-refresh stays enabled.
     */
    @JvmField
    @Autowired(name = "channel")
    var mChannel: ChannelBean? = null

    /**
     * Injected from the "type" argument and sent with every request. The value 2 selects the
     * broadcast header text and a different set of count-event codes from other values.
     */
    @JvmField
    @Autowired
    var type: Int = 0


    lateinit var scrollView: CustomerScrollView
    lateinit var emptyView: EmptyLayout
    lateinit var vodEmptyView: EmptyLayout
    lateinit var vodFootView: LinearLayout
    lateinit var itemNameView: TextView
    lateinit var vodNameView: TextView
    lateinit var liveRecyclerView: RecyclerView
    lateinit var vodRecyclerView: RecyclerView
    lateinit var refreshLayout: SmartRefreshLayout
    /**
     * Assigned only in handleLiveListResult, so reading it before the first successful live
     * response throws UninitializedPropertyAccessException.
     */
    lateinit var liveListResult: LiveListResult
    /**
     * The adapters stay null until setupLiveList/setupVodList run. updateEmptyState treats any
     * null adapter as "not loaded yet".
     */
    var liveAdapter: MasRadioLiveAdapter? = null
    var vodAdapter: MasRadioProgramAdapter? = null
    var classificationAdapter: VodCategoryAdapter? = null

    //是否有栏目 1：有 0：没有
    var isCategory = 0

    /**
     * Must run before anything touches the lateinit views below; onCreateView calls it right after
     * inflating fragment_rft.
     */
    private fun bindViews(rootView: View) {
        emptyView = rootView.findViewById(R.id.empty_view)
        vodEmptyView = rootView.findViewById(R.id.vod_empty_view)
        liveRecyclerView = rootView.findViewById(R.id.live_recyclerview)
        vodRecyclerView = rootView.findViewById(R.id.vod_recyclerview)
        refreshLayout = rootView.findViewById(R.id.refreshLayout)
        itemNameView = rootView.findViewById(R.id.tv_item_name)
        vodFootView = rootView.findViewById(R.id.ll_vod_foot_view)
        scrollView = rootView.findViewById(R.id.scrollView)
        vodNameView = rootView.findViewById(R.id.tv_vod_name)
    }

    /**
     * Requests a page of the no-category VOD list using the base class's pageSize; the response
     * arrives in handleChoiceListResult. For example, load-more with pageNum 2 asks for page 3.
     */
    private fun loadVodNoCategoryPage(page: Int) {
        val listParams = ChoiceListParams().apply {
            pageNum = page
            pageSize = this@RadioMASFragment.pageSize
            type = this@RadioMASFragment.type
        }
        presenter!!.requestVodNoCategoryList(listParams)
    }

    private fun loadVodIsClassification() {
        val params = LiveListParams().also { it.type = type }
        presenter!!.requestVodIsClassification(params)
    }

    private fun loadLiveList() {
        val params = LiveListParams().also { it.type = type }
        presenter!!.requestLiveList(params)
    }

    /**
     * The early return makes this idempotent. handleLiveListResult calls it on every refresh, but
     * the divider decoration and adapter are added only the first time.
     */
    private fun setupLiveList() {
        if (null != liveAdapter) return
        liveRecyclerView.setPadding(0, 0, 0, 0)
        liveRecyclerView.setBackgroundResource(R.color.transparent)
        liveRecyclerView.layoutManager = LinearLayoutManager(context)
        liveRecyclerView.addItemDecoration(
            ItemDividerBuilder.Builder(hostContext).colorResId(R.color.line_color).sizeProvider(object :
                FlexibleDividerDecoration.SizeProvider {
                private val thinSize: Int = DisplayUtils.dpToPx(0.5f)
                private val thickSize: Int = DisplayUtils.dpToPx(5f)
                // The last row gets a 5dp divider and the others 0.5dp. With 4 items, position 3
                // gets the thick one. It reads liveAdapter lazily, so the count reflects the
                // current list at draw time.
                override fun dividerSize(position: Int, recyclerView: RecyclerView): Int {
                    return if (position == liveAdapter!!.itemCount - 1) thickSize else thinSize
                }
            }).marginProvider(object : ItemDividerBuilder.MarginProvider {
                private val size: Int = DisplayUtils.dpToPx(12f)
                // Dividers are inset 12dp on both sides, except the last one, which spans the full
                // width.
                override fun dividerLeftMargin(position: Int, recyclerView: RecyclerView): Int {
                    return if (position == liveAdapter!!.itemCount - 1) 0 else size
                }

                override fun dividerRightMargin(position: Int, recyclerView: RecyclerView): Int {
                    return if (position == liveAdapter!!.itemCount - 1) 0 else size
                }

            })
                .showLastDivider()
                .build()
        )
        liveAdapter = MasRadioLiveAdapter()
        liveRecyclerView.adapter = liveAdapter
        liveAdapter!!.setOnItemClickListener { adapter, view, position -> onLiveItemClick(adapter, view, position) }
    }

    /**
     * Creates fresh adapters on each call, replacing earlier ones. isCategory picks the layout,
     * and the selected adapter is the one later result handlers fill. The itemDecorationCount
     * checks keep repeated calls from stacking dividers.
     */
    private fun setupVodList() {
        classificationAdapter = VodCategoryAdapter(context)
        classificationAdapter!!.selected = type
        vodAdapter = MasRadioProgramAdapter()
        if (1 == isCategory) {  //有栏目
            val linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL)
            vodRecyclerView.layoutManager = linearLayoutManager
            if (vodRecyclerView.getItemDecorationCount() == 0) {
                vodRecyclerView.addItemDecoration(
                    ItemDividerBuilder.Builder(hostActivity).sizeResId(R.dimen.dimen0_5)
                        .dividerColorResId(R.color.theme_small_bg_color)
                        .build()
                )
            }
            vodRecyclerView.adapter = classificationAdapter
        } else {  //无栏目
            val gridLayoutManager = GridLayoutManager(context, 3)
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL)
            vodRecyclerView.layoutManager = gridLayoutManager
            if (vodRecyclerView.itemDecorationCount == 0) {
                vodRecyclerView.addItemDecoration(
                    SpaceItemDecoration(DisplayUtils.dpToPx(12f))
                )
            }
            vodRecyclerView.adapter = vodAdapter
        }
        vodRecyclerView.visibility = View.VISIBLE
        // The click listener is attached to vodAdapter only.
        vodAdapter!!.setOnItemClickListener { adapter, view, position -> onVodItemClick(adapter, view, position) }
    }

    /**
     * Load-more requests the page after the current pageNum, and the result handlers set pageNum
     * from the server's reply. Refresh resets pageNum to 1 and reloads the live list, whose
     * handlers chain on to the VOD requests.
     */
    private fun setupRefreshLayout() {
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (1 == isCategory) {  //有栏目
                    loadVodClassificationList(pageNum + 1)
                } else {              //无栏目
                    loadVodNoCategoryPage(pageNum + 1)
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                loadLiveList()
                refreshLayout.finishRefresh()
            }
        })
        // A channel whose contentType is 1 gets no pull-to-refresh; load-more remains.
        if (null != mChannel) {
            if (mChannel != null && mChannel!!.contentType == 1) {
                refreshLayout.setEnableRefresh(false)
            }
        }
    }

    /**
     * The category list is fetched three entries per page, while the no-category grid uses the
     * base pageSize.
     */
    private fun loadVodClassificationList(page: Int) {
        val params = ChoiceListParams().also {
            it.pageNum = page
            it.pageSize = 3
            it.type = type
        }
        presenter!!.requestVodClassificationList(params)
    }

    private fun retryLiveList(view: View) {
        emptyView.setErrorType(EmptyLayout.NETWORK_LOADING)
        loadLiveList()
    }

    /**
     * Wired to clicks on vodEmptyView. It reloads page 1 of whichever VOD list isCategory
     * currently selects.
     */
    fun retryVodClassification(view: View) {
        if (1 == isCategory) {  //有栏目
            loadVodClassificationList(1)
        } else {              //无栏目
            loadVodNoCategoryPage(1)
        }
    }

    override fun setPresenter(presenter: RtfListWrapper.Presenter) {
        this.presenter = presenter
    }

    fun updateRefreshEnabled() {
        refreshLayout?.setEnableOverScrollDrag(false)
    }

    /**
     * Runs on every onLazyLoadResume. It injects the arguments, creates the presenter if missing,
     * decorates the two section headers, shows the loading state and starts the request chain with
     * the live list. The drawables get explicit bounds because setCompoundDrawables draws them at
     * their existing bounds.
     */
    fun loadData() {
        ARouter.getInstance().inject(this)

        if (null == presenter) presenter = RtfListPresenter(context, this)
        itemNameView.setBackgroundResource(R.color.transparent)
        val drawable = ColorParser.getDrawableByName(hostContext, "icon_mas_radio")
        drawable?.let {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            itemNameView.setCompoundDrawables(it, null, null, null)
        }
        vodNameView.setText("音频推荐")
        val musicDrawable = ColorParser.getDrawableByName(hostContext, "icon_mas_music")
        musicDrawable?.let {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            vodNameView.setCompoundDrawables(it, null, null, null)
        }
        emptyView.setErrorType(EmptyLayout.NETWORK_LOADING)
        setupRefreshLayout()
        loadLiveList()
        emptyView.setOnLayoutClickListener { retryLiveList(it) }
        vodEmptyView.setOnLayoutClickListener { retryVodClassification(it) }

        // Every scroll change calls updateRefreshEnabled, which turns off over-scroll drag on the
        // refresh layout.
        scrollView?.getViewTreeObserver()?.addOnScrollChangedListener { updateRefreshEnabled() }
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_rft, container, false)
        bindViews(rootView)
        // EventBus throws if the same subscriber registers twice, so the check covers a view that
        // is created again for the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return rootView
    }

    /**
     * Unregisters from EventBus before the base teardown, then destroys the presenter and drops
     * it, so later load calls fail on its !!.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
        presenter?.destroy()
        presenter = null
    }

    /**
     * Enter statistics are reported on the first lazy load and on each later resume, and
     * onPauseLoaded reports the matching exit.
     */
    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        loadData()
        reportEnterStatistics()
    }

    override fun onPauseLoaded() {
        super.onPauseLoaded()
        reportExitStatistics()
    }

    override fun onResumeLoaded() {
        super.onResumeLoaded()
        reportEnterStatistics()
    }

    /**
     * Acts only when the view exists and the fragment is both visible and user-visible. If there
     * is a parent fragment, the parent must also be user-visible. The page then scrolls to the top
     * and auto-refreshes after a 100 ms delay, which runs the same onRefresh path as a pull.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: RefreshEvent) {
        if (viewCreated && (isVisible) && userVisibleHint) {
            val parentFragment: Fragment? = parentFragment
            if (parentFragment != null && parentFragment.userVisibleHint) {
                scrollView.scrollTo(0, 0)
                refreshLayout?.autoRefresh(100)
            } else if (parentFragment == null) {
                scrollView.scrollTo(0, 0)
                refreshLayout?.autoRefresh(100)
            }
        }
    }

    var liveListFailed: Boolean = false
    var vodCategoryFailed: Boolean = false

    /**
     * Dispatches on the failing logic's class name. A failed live list still goes on to the
     * category query, so the VOD area can load. A failed category query falls back to the
     * no-category grid. Any other failure updates the empty state and closes the header and
     * footer.
     */
    override fun handleError(flag: Boolean, logicName: String, code: Int, message: String?) {
        if (logicName.equals(RequestRTFLiveListLogic::class.java.name, ignoreCase = true)) {
            if (!liveListFailed) liveListFailed = true
            loadVodIsClassification()
        } else if (logicName.equals(RequestVodIsCategoryLogic::class.java.name, ignoreCase = true)) {
            if (!vodCategoryFailed) vodCategoryFailed = true
            setupVodList()
            loadVodNoCategoryPage(0)
        } else {
            updateEmptyState(false)
            refreshLayout.closeHeaderOrFooter()
            refreshLayout.finishLoadMore()
        }
    }

    private fun updateEmptyState(emptyData: Boolean) {
        // Until all three adapters exist, a failure shows error type 1. Once they exist, the state
        // changes only when all three are empty: 9 for an empty result, 1 for a failure.
        if (null == liveAdapter || null == vodAdapter || null == classificationAdapter) {
            if (!emptyData) emptyView.setErrorType(EmptyLayout.NETWORK_ERROR)
        } else {
            if (0 == liveAdapter!!.itemCount && 0 == vodAdapter!!.itemCount && 0 == classificationAdapter!!.itemCount) {
                if (emptyData) {
                    emptyView.setErrorType(9)
                } else {
                    emptyView.setErrorType(EmptyLayout.NETWORK_ERROR)
                }
            }
        }
    }

    /**
     * The category query starts before the live list is drawn. The header text depends on type,
     * and the header and list are hidden when the list is empty.
     */
    override fun handleLiveListResult(result: LiveListResult) {
        loadVodIsClassification()
        emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT)
        if (type == 2) {
            itemNameView.setText(R.string.rft_broadcast_channel)
        } else {
            itemNameView.setText(R.string.rft_tv_channel)
        }
        // The result is stored before setupLiveList, so the first response both creates the
        // adapter and fills it.
        liveListResult = result
        setupLiveList()
        liveAdapter!!.setList(liveListResult.list)
        if (liveAdapter!!.itemCount > 0) {
            liveRecyclerView.visibility = View.VISIBLE
            itemNameView.visibility = View.VISIBLE
        } else {
            liveRecyclerView.visibility = View.GONE
            itemNameView.visibility = View.GONE
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        refreshLayout.closeHeaderOrFooter()
    }

    /**
     * pageNum is taken from the response rather than the request. Page 1 replaces the grid
     * contents, and later pages append to them.
     */
    override fun handleChoiceListResult(result: ChoiceListResult) {
        emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT)
        val programBeanList = result.list
        pageNum = result.pageNum
        if (pageNum == 1) {
            vodAdapter!!.setList(programBeanList)
        } else {
            vodAdapter!!.addData(programBeanList)
        }
        vodFootView.visibility = View.VISIBLE
        if (vodAdapter!!.itemCount > 0) {
            vodEmptyView.setErrorType(EmptyLayout.HIDE_LAYOUT)
        } else {
            vodEmptyView.setErrorType(9)
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        refreshLayout.closeHeaderOrFooter()
        // Load-more turns off once the server's pageNum equals pages. For example, page 3 of 3
        // disables it and page 2 of 3 keeps it on.
        if (pageNum == result.pages) {
            refreshLayout.setEnableLoadMore(false)
        } else {
            refreshLayout.setEnableLoadMore(true)
        }
        // Passing true means error type 9 is set only when the live, VOD and category adapters all
        // exist and are all empty.
        updateEmptyState(true)
    }

    /**
     * Fills the category list, and setItems receives whether this is page 1. Like the grid
     * handler, it sets pageNum from the server and toggles load-more on the last page.
     */
    override fun handleVodClassificationResult(result: VodProgramBaseResult) {
        emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT)
        pageNum = result.pageNum
        classificationAdapter!!.setItems(pageNum == 1, result.list)
        if (classificationAdapter!!.itemCount > 0) {
            vodEmptyView.setErrorType(EmptyLayout.HIDE_LAYOUT)
        } else {
            vodEmptyView.setErrorType(9)
        }
        refreshLayout.finishLoadMore()
        refreshLayout.closeHeaderOrFooter()
        if (pageNum == result.pages) {
            refreshLayout.setEnableLoadMore(false)
        } else {
            refreshLayout.setEnableLoadMore(true)
        }
        updateEmptyState(true)
    }

    /**
     * A null result does nothing, so no VOD adapter is set up and no VOD request is made.
     */
    override fun handleVodIsClassification(result: VodIsClassificationResult?) {
        if (result != null) {
            isCategory = result.isCategory
            setupVodList()
            if (1 == isCategory) {
                loadVodClassificationList(1)
            } else {
                loadVodNoCategoryPage(1)
            }
        }
    }

    /**
     * Reports the exit together with the enterTime recorded by reportEnterStatistics; a null
     * channel skips both trackers.
     */
    private fun reportExitStatistics() {
        if (mChannel == null) return
        BehaviorTracker.getInstance().onPageExit(40003, 103, mChannel!!.id, enterTime.toString())
        AnalyticsManager.getInstance().trackChannelStay(false, mChannel!!.name)
    }

    /**
     * Records enterTime and reports the entry to both trackers, but only when a channel was
     * injected.
     */
    private fun reportEnterStatistics() {
        if (mChannel != null) {
            enterTime = System.currentTimeMillis()
            BehaviorTracker.getInstance().onPageEnter(40003, 0, mChannel!!.id)
            AnalyticsManager.getInstance().trackChannelStay(true, mChannel!!.name)
        }
    }

    /**
     * Builds a ChannelBean that carries the tapped item's id, plus the injected channel's name,
     * and opens the radio activity for a result with request code 10004.
     */
    fun onLiveItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val item = adapter.getItemOrNull(position) as RTFLiveBean?
        if (item == null) return
        val channelBean = ChannelBean()
        channelBean.id = item.id
        // The channel name is copied only when mChannel is set.
        mChannel?.let { channelBean.name = it.name }
        ARouter.getInstance().build("/main/MasRadioActivity")
            .withParcelable("channel", channelBean)
            .withString("channelId", channelBean.id)
            .withString("channelCode", channelBean.alias)
            .navigation(requireActivity(), 10004)
    }

    /**
     * Opens the VOD detail route with the tapped ProgramBean under "KEY_DATA", then posts a count
     * event whose code depends on type: 27 when type is 2, and 26 otherwise.
     */
    fun onVodItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val item = adapter.getItemOrNull(position) as ProgramBean?
        val bundle = Bundle()
        bundle.putParcelable("KEY_DATA", item)
        RouteNavigator.openRouteWithBundle("/rft/RftRadioVodDetailActivity", bundle)
        if (type == 2) {
            EventBus.getDefault().post(AddCountEvent(item!!.id, 27, 0))
        } else {
            EventBus.getDefault().post(AddCountEvent(item!!.id, 26, 0))
        }
    }

    /**
     * Routes a live bean by its fields. linkType 1 opens a web page for otherUrl with HTML title
     * lookup. Otherwise, an empty url opens the no-live activity with the bean's descriptive
     * extras, and a non-empty url opens the live detail activity. After any route, it posts a
     * count event and an integral event with code 23 when RTFType is 2, or 22 otherwise.
     */
    companion object {
        @JvmStatic
        fun skipChannelDetail(bean: RTFLiveBean, RTFType: Int) {
            if (bean.linkType == 1) {
                val webBean = WebBean(4, bean.title, bean.otherUrl)
                ARouter.getInstance().build("/main/url")
                    .withParcelable("web_bean", webBean)
                    .withBoolean("getHtmlTitle", true)
                    .navigation()
            } else {
                if (TextUtils.isEmpty(bean.url)) {
                    val bundle = Bundle().apply {
                        putString("channelId", bean.id)
                        putString("programCover", bean.coverImg_s)
                        putInt("RTFType", RTFType)
                        putString("programName", bean.liveProgramName)
                        putString("roomId", bean.roomId)
                        putInt("chatRoomType", bean.chatRoomType)
                        putInt("chatType", bean.chatType)
                        putParcelable("rftBean", bean)
                    }
                    RouteNavigator.openRouteWithBundle("/rft/RftWithOutLiveActivity", bundle)
                } else {
                    val bundle = Bundle()
                    bundle.putParcelable("RTFLiveBean", bean)
                    bundle.putInt("RTFType", RTFType)
                    bundle.putString("roomId", bean.roomId)
                    bundle.putInt("chatType", bean.chatType)
                    bundle.putString("roomId", bean.roomId)
                    bundle.putInt("chatRoomType", bean.chatRoomType)
                    bundle.putInt("chatType", bean.chatType)
                    RouteNavigator.openRouteWithBundle("/rft/RftLiveDetailActivity", bundle)
                }
            }

            if (2 == RTFType) {
                EventBus.getDefault().post(AddCountEvent(bean.id, 23, 0))
                EventBus.getDefault()
                    .post(AddIntegralEvent(bean.id, 23, 0))
            } else {
                EventBus.getDefault().post(AddCountEvent(bean.id, 22, 0))
                EventBus.getDefault().post(AddIntegralEvent(bean.id, 22, 0))
            }
        }
    }

}
