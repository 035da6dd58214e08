/*
 * Shows a row of live channels above an on-demand list, and loads them through a presenter as a
 * chain of requests. loadData injects the routed arguments, creates the presenter and asks for the
 * live list. A live-list result or failure then asks whether on-demand content is grouped, and
 * that answer picks either a vertical category list or a two-column grid before page 1 is
 * requested. Result handlers fill the adapters, paging flags and empty views, while click handlers
 * open detail routes with bundles and post count events on EventBus. Resume and pause hooks report
 * channel enter and leave times.
 */
package com.dravator.basic.rft.fragment

import app.rft.adapter.RftChoiceChannelAdapter
import app.rft.adapter.RftLiveAdapter
import app.rft.adapter.VodCategoryAdapter
import app.analytics.AnalyticsManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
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
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder
import app.config.AppConfig
import app.decoration.SpaceItemDecoration
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.util2.RouteNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.behavior.BehaviorTracker
import app.util.DisplayUtils

@Route(path = "/rft/rftFragment")
class RFTFragment : BaseFragment2(), RtfListWrapper.View {
    /**
     * Created in loadData if still null, or replaced through setPresenter; destroyed and cleared
     * in onDestroy, after which every request helper does nothing.
     */
    private var listPresenter: RtfListWrapper.Presenter? = null

    /**
     * Set only in handleLiveListResult, just before setupLiveAdapter reads its list size; reading
     * it earlier throws.
     */
    private lateinit var liveListResult: LiveListResult
    /**
     * The three adapters stay null until their setup runs; updateEmptyState treats any null
     * adapter as "not ready".
     */
    private var liveAdapter: RftLiveAdapter? = null
    private var choiceChannelAdapter: RftChoiceChannelAdapter? = null
    private var vodCategoryAdapter: VodCategoryAdapter? = null

    /**
     * Copied from the classification result: 1 selects the paged category list, any other value
     * the channel grid. Until that result arrives it stays 0, so load-more and reload use the
     * uncategorised request.
     */
    private var isCategory = 0
    private var liveListRetried = false
    private var categoryRetried = false

    /**
     * Filled from the "type" argument; sent with every request, and the value 2 switches the live
     * heading, the VOD route's event code and the live-channel event codes.
     */
    @JvmField
    @Autowired
    var type: Int = 0

    /**
     * Filled from the "channel" argument; tracking runs only when it is non-null, and a content
     * type of 1 turns off pull-to-refresh.
     */
    @JvmField
    @Autowired(name = "channel")
    var mChannel: ChannelBean? = null

    private lateinit var emptyView: EmptyLayout
    private lateinit var vodEmptyView: EmptyLayout
    private lateinit var liveRecyclerView: RecyclerView
    private lateinit var vodRecyclerView: RecyclerView
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var tvItemName: TextView
    private lateinit var vodFootView: LinearLayout
    private lateinit var scrollView: CustomerScrollView
    private lateinit var vodMore: TextView

    /**
     * Must run before anything touches the lateinit views; onCreateView calls it right after
     * inflating.
     */
    private fun bindViews(root: View) {
        emptyView = root.findViewById(R.id.empty_view)
        vodEmptyView = root.findViewById(R.id.vod_empty_view)
        liveRecyclerView = root.findViewById(R.id.live_recyclerview)
        vodRecyclerView = root.findViewById(R.id.vod_recyclerview)
        refreshLayout = root.findViewById(R.id.refreshLayout)
        tvItemName = root.findViewById(R.id.tv_item_name)
        vodFootView = root.findViewById(R.id.ll_vod_foot_view)
        scrollView = root.findViewById(R.id.scrollView)
        vodMore = root.findViewById(R.id.vod_more)
    }

    /**
     * Builds fresh adapters on every call, so any items already shown in the on-demand list are
     * dropped. The decoration check counts decorations of any kind, so repeat calls never add a
     * second one.
     */
    private fun initVodRecyclerView() {
        vodCategoryAdapter = VodCategoryAdapter(context).apply { setSelected(type) }
        choiceChannelAdapter = RftChoiceChannelAdapter(context)
        if (1 == isCategory) {
            val lm = LinearLayoutManager(context)
            lm.setOrientation(RecyclerView.VERTICAL)
            vodRecyclerView.layoutManager = lm
            if (vodRecyclerView.itemDecorationCount == 0) {
                vodRecyclerView.addItemDecoration(
                    ItemDividerBuilder.Builder(hostActivity).sizeResId(R.dimen.dimen0_5).colorResId(R.color.theme_small_bg_color).build()
                )
            }
            vodRecyclerView.adapter = vodCategoryAdapter
        } else {
            val lm = GridLayoutManager(context, 2)
            lm.setOrientation(RecyclerView.VERTICAL)
            vodRecyclerView.layoutManager = lm
            if (vodRecyclerView.itemDecorationCount == 0) {
                vodRecyclerView.addItemDecoration(SpaceItemDecoration(DisplayUtils.dpToPx(5f)))
            }
            vodRecyclerView.adapter = choiceChannelAdapter
        }
        vodRecyclerView.visibility = View.VISIBLE
        // Only the grid adapter gets a click handler here; the category adapter gets none in this
        // code.
        choiceChannelAdapter?.setItemClickListener { pos, item, v -> onVodItemClick(pos, item, v) }
    }

    /**
     * Retry from the on-demand empty view: requests page 1 of whichever list isCategory currently
     * selects. The clicked view is not used.
     */
    private fun reloadVod(v: View?) {
        if (1 == isCategory) {
            requestVodClassification(1)
        } else {
            requestVodNoCategory(1)
        }
    }

    /**
     * Reports the end of the view with enterTime, which trackChannelEnter stamps; with no channel
     * nothing is reported.
     */
    private fun trackChannelLeave() {
        val bean = mChannel ?: return
        BehaviorTracker.getInstance().trackViewEnd(40003, 103, bean.getId(), enterTime.toString())
        AnalyticsManager.getInstance().trackChannelStay(false, bean.getName())
    }

    /**
     * Stamps enterTime first so the matching leave call can report it.
     */
    private fun trackChannelEnter() {
        val bean = mChannel ?: return
        enterTime = System.currentTimeMillis()
        BehaviorTracker.getInstance().trackViewStart(40003, 0, bean.getId())
        AnalyticsManager.getInstance().trackChannelStay(true, bean.getName())
    }

    /**
     * Uses the shared pageSize, unlike requestVodClassification, which fixes 3 per page.
     */
    private fun requestVodNoCategory(page: Int) {
        val params = ChoiceListParams()
        params.pageNum = page
        params.pageSize = pageSize
        params.type = type
        listPresenter?.requestVodNoCategoryList(params)
    }

    /**
     * Only asks whether on-demand content is grouped; the answer arrives in
     * handleVodIsClassification, and a failure goes to handleError.
     */
    private fun requestVodIsClassification() {
        val params = LiveListParams()
        params.type = type
        listPresenter?.requestVodIsClassification(params)
    }

    /**
     * First step of the load chain; both its result and its failure go on to
     * requestVodIsClassification.
     */
    private fun requestLiveList() {
        val params = LiveListParams()
        params.type = type
        listPresenter?.requestLiveList(params)
    }

    /**
     * Picks the live layout: the AppConfig linear flag wins; otherwise 4 or more channels give a
     * two-row sideways grid (6 channels make 3 columns of 2), and fewer give a single sideways
     * row.
     */
    private fun setupLiveAdapter() {
        liveAdapter = RftLiveAdapter(context)
        liveRecyclerView.adapter = liveAdapter
        if (AppConfig.isLinearLiveLayout()) {
            val lm = LinearLayoutManager(context)
            liveRecyclerView.layoutManager = lm
        } else if (liveListResult.list.size >= 4) {
            // Two rows scrolling sideways once there are enough channels
            val lm = GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
            liveRecyclerView.layoutManager = lm
        } else {
            val lm = LinearLayoutManager(context)
            lm.setOrientation(RecyclerView.HORIZONTAL)
            liveRecyclerView.layoutManager = lm
        }
        liveAdapter?.setItemClickListener { pos, item, v -> onLiveItemClick(pos, item, v) }
    }

    /**
     * Pull-to-refresh resets pageNum to 1 and restarts the whole chain from the live list, which
     * reloads page 1 of the on-demand list too. finishRefresh is called at once rather than when
     * the data arrives. Load-more asks for pageNum + 1 of the selected list, and the handlers then
     * take pageNum from the response.
     */
    private fun setupRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                requestLiveList()
                refreshLayout?.finishRefresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (1 == isCategory) {
                    requestVodClassification(pageNum + 1)
                } else {
                    requestVodNoCategory(pageNum + 1)
                }
            }
        })
        // Only pull-to-refresh is turned off for content type 1; load-more still works.
        if (mChannel != null && mChannel!!.getContentType() == 1) {
            refreshLayout.setEnableRefresh(false)
        }
    }

    /**
     * Category pages always hold 3 entries, whatever pageSize is.
     */
    private fun requestVodClassification(page: Int) {
        val params = ChoiceListParams()
        params.pageNum = page
        params.pageSize = 3
        params.type = type
        listPresenter?.requestVodClassificationList(params)
    }

    /**
     * The adapter's items are taken to be RTFLiveBean; any other type makes the cast throw.
     */
    private fun onLiveItemClick(position: Int, item: Any?, v: View?) {
        val bean = item as RTFLiveBean
        skipChannelDetail(bean, type)
    }

    /**
     * A program with isLiving 1 opens the live detail route with its room and chat keys. Any other
     * value opens the route AppConfig gives for this type, with the program's id, cover, name and
     * share URL. In both cases a count event follows, and its code depends on whether type is 2.
     */
    private fun onVodItemClick(position: Int, item: Any?, v: View?) {
        val bean = item as ProgramBean
        if (1 == bean.getIsLiving()) {
            val bundle = Bundle().apply {
                putString("channelId", bean.getChannelId())
                putString("roomId", bean.getRoomId())
                putInt("chatRoomType", bean.getChatRoomType())
                putInt("chatType", bean.getChatType())
                putInt("RTFType", type)
            }
            RouteNavigator.openRouteWithBundle("/rft/RftLiveDetailActivity", bundle)
        } else {
            val bundle = Bundle().apply {
                putString("channelId", bean.getChannelId())
                putString("programId", bean.getId())
                putString("programCover", bean.getCover())
                putInt("RTFType", type)
                putString("programName", bean.getProgramName())
                putString("share_url", bean.getShareUrl())
                putString("roomId", bean.getRoomId())
                putInt("chatRoomType", bean.getChatRoomType())
                putInt("chatType", bean.getChatType())
            }
            RouteNavigator.openRouteWithBundle(AppConfig.getRouteForRtfType(type), bundle)
        }
        if (2 == type) {
            EventBus.getDefault().post(AddCountEvent(bean.getId(), 27, 0))
        } else {
            EventBus.getDefault().post(AddCountEvent(bean.getId(), 26, 0))
        }
    }

    // Shows the page-level empty state only when every list is empty, or an error when the lists aren't set up yet
    private fun updateEmptyState(success: Boolean) {
        // If any adapter has not been created yet and this call reports a failure, the error state
        // is shown. Once all adapters exist, a state is set only when all three
        // are empty: 9 after success and 1 after failure.
        val adaptersReady = liveAdapter != null && choiceChannelAdapter != null && vodCategoryAdapter != null
        // Example: the live list holds 2 items and the grid is empty, so allEmpty is false and
        // neither branch changes the page-level view.
        val allEmpty = adaptersReady &&
            liveAdapter!!.itemCount == 0 &&
            choiceChannelAdapter!!.itemCount == 0 &&
            vodCategoryAdapter!!.itemCount == 0
        if (allEmpty) {
            if (success) {
                emptyView.setErrorType(9)
            } else {
                emptyView.setErrorType(EmptyLayout.NETWORK_ERROR)
            }
        } else if (!adaptersReady && !success) {
            emptyView.setErrorType(EmptyLayout.NETWORK_ERROR)
        }
    }

    /**
     * Registration is guarded because EventBus throws when the same subscriber registers twice,
     * and the view can be created again. It is undone only in onDestroy.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_rft, container, false)
        bindViews(root)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return root
    }

    /**
     * Unregisters first so no RefreshEvent reaches the fragment during teardown, then destroys the
     * presenter and clears it so later request helpers do nothing.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
        listPresenter?.let {
            it.destroy()
            listPresenter = null
        }
    }

    /**
     * Null data ends the chain, so no on-demand list is requested. Otherwise the adapters are
     * rebuilt for the new isCategory and page 1 is requested.
     */
    override fun handleVodIsClassification(data: VodIsClassificationResult?) {
        if (data != null) {
            isCategory = data.isCategory
            initVodRecyclerView()
            if (1 == isCategory) {
                requestVodClassification(1)
            } else {
                requestVodNoCategory(1)
            }
        }
    }

    /**
     * Injection must come first, so that type and mChannel are set before setupRefresh checks the
     * content type and before the requests carry type. The existing presenter is reused, but the
     * listeners are set again on each call.
     */
    fun loadData() {
        ARouter.getInstance().inject(this)
        if (listPresenter == null) {
            listPresenter = RtfListPresenter(context, this)
        }
        emptyView.setErrorType(EmptyLayout.NETWORK_LOADING)
        setupRefresh()
        requestLiveList()
        // Tapping the page-level empty view shows loading again and restarts the chain from the
        // live list.
        emptyView.setOnLayoutClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                emptyView.setErrorType(EmptyLayout.NETWORK_LOADING)
                requestLiveList()
            }
        })
        vodEmptyView.setOnLayoutClickListener { v -> reloadVod(v) }
        // After the first scroll, over-scroll drag is turned off; no code here turns it back on.
        scrollView?.let {
            it.viewTreeObserver.addOnScrollChangedListener {
                refreshLayout?.setEnableOverScrollDrag(false)
            }
        }
    }

    /**
     * Returns false, so this fragment never claims the back press.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Paired with onPauseLoaded, so each visible period gets one enter and one leave report.
     */
    override fun onResumeLoaded() {
        super.onResumeLoaded()
        trackChannelEnter()
    }

    override fun onPauseLoaded() {
        super.onPauseLoaded()
        trackChannelLeave()
    }

    /**
     * The lazy first load both starts the request chain and reports entering the channel.
     */
    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        loadData()
        trackChannelEnter()
    }

    /**
     * Acts only when the view exists and is visible to the user. With a parent fragment, the
     * parent must also be visible; with none, it acts directly. autoRefresh starts after a 100 ms
     * delay and goes through onRefresh, which reloads the chain.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: RefreshEvent) {
        if (viewCreated && isVisible && userVisibleHint) {
            val parent = parentFragment
            if (parent != null && parent.userVisibleHint) {
                scrollView.scrollTo(0, 0)
                refreshLayout.autoRefresh(100)
            } else if (parent == null) {
                scrollView.scrollTo(0, 0)
                refreshLayout.autoRefresh(100)
            }
        }
    }

    /**
     * Replaces whatever presenter loadData created; requests use whichever was set last.
     */
    override fun setPresenter(presenter: RtfListWrapper.Presenter) {
        listPresenter = presenter
    }

    /**
     * The classification request goes out first, so the on-demand load runs while the live list is
     * drawn. The heading text is chosen by whether type is 2.
     */
    override fun handleLiveListResult(data: LiveListResult) {
        requestVodIsClassification()
        emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT)
        if (type == 2) {
            tvItemName.setText(R.string.rft_broadcast_channel)
        } else {
            tvItemName.setText(R.string.rft_tv_channel)
        }
        liveListResult = data
        setupLiveAdapter()
        liveAdapter?.setItems(true, liveListResult.list)
        // Safe to dereference, since setupLiveAdapter has just assigned liveAdapter. An empty list
        // hides both the row and its heading.
        if (liveAdapter!!.itemCount > 0) {
            liveRecyclerView.visibility = View.VISIBLE
            tvItemName.setVisibility(View.VISIBLE)
        } else {
            liveRecyclerView.visibility = View.GONE
            tvItemName.setVisibility(View.GONE)
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        refreshLayout.closeHeaderOrFooter()
    }

    /**
     * pageNum comes from the response, and the adapter is told whether this is page 1. Load-more
     * turns off when pageNum equals pages: page 3 of 3 stops paging, page 3 of 5 keeps it on. The
     * adapter must already exist, since initVodRecyclerView runs before any grid request in the
     * chain.
     */
    override fun handleChoiceListResult(data: ChoiceListResult) {
        emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT)
        val list = data.list
        pageNum = data.pageNum
        choiceChannelAdapter!!.setItems(pageNum == 1, list)
        vodFootView.visibility = View.VISIBLE
        if (choiceChannelAdapter!!.itemCount > 0) {
            vodEmptyView.setErrorType(EmptyLayout.HIDE_LAYOUT)
        } else {
            vodEmptyView.setErrorType(9)
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        refreshLayout.closeHeaderOrFooter()
        if (pageNum == data.pages) {
            refreshLayout.setEnableLoadMore(false)
        } else {
            refreshLayout.setEnableLoadMore(true)
        }
        updateEmptyState(true)
    }

    /**
     * Works like handleChoiceListResult, except that it calls no finishRefresh and leaves
     * vodFootView untouched. The same pageNum == pages rule controls load-more.
     */
    override fun handleVodClassificationResult(data: VodProgramBaseResult) {
        emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT)
        pageNum = data.pageNum
        vodCategoryAdapter!!.setItems(pageNum == 1, data.list)
        if (vodCategoryAdapter!!.itemCount > 0) {
            vodEmptyView.setErrorType(EmptyLayout.HIDE_LAYOUT)
        } else {
            vodEmptyView.setErrorType(9)
        }
        refreshLayout.finishLoadMore()
        refreshLayout.closeHeaderOrFooter()
        if (pageNum == data.pages) {
            refreshLayout.setEnableLoadMore(false)
        } else {
            refreshLayout.setEnableLoadMore(true)
        }
        updateEmptyState(true)
    }

    /**
     * apiName is compared without regard to case against each request logic's class name. A failed
     * live list still goes on to the classification request, and a failed classification builds
     * the grid and asks for page 0 of the uncategorised list. Every other failure updates the
     * empty state as a failure and closes the header and footer.
     */
    override fun handleError(handIntercept: Boolean, apiName: String, code: Int, message: String) {
        if (apiName.equals(RequestRTFLiveListLogic::class.java.name, ignoreCase = true)) {
            // A failed live list still goes on to load the on-demand section
            if (!liveListRetried) {
                liveListRetried = true
            }
            requestVodIsClassification()
        } else if (apiName.equals(RequestVodIsCategoryLogic::class.java.name, ignoreCase = true)) {
            // Without category info, fall back to the uncategorised list
            if (!categoryRetried) {
                categoryRetried = true
            }
            initVodRecyclerView()
            requestVodNoCategory(0)
        } else {
            updateEmptyState(false)
            refreshLayout.closeHeaderOrFooter()
            refreshLayout.finishLoadMore()
        }
    }

    /**
     * Static, so any caller with an RTFLiveBean can open a channel. Link type 1 opens the web page
     * route with the bean's other URL. An empty URL opens the no-live screen with the cover and
     * program fields. Anything else opens the live detail screen with the whole bean. Each route
     * is followed by a count event and an integral event, whose code depends on whether rftType is
     * 2.
     */
    companion object {
        @JvmStatic
        fun skipChannelDetail(bean: RTFLiveBean, rftType: Int) {
            if (bean.getLinkType() == 1) {
                ARouter.getInstance()
                    .build("/main/url")
                    .withParcelable("web_bean", WebBean(4, bean.getTitle(), bean.getOtherUrl()))
                    .withBoolean("getHtmlTitle", true)
                    .navigation()
            } else if (TextUtils.isEmpty(bean.getUrl())) {
                val bundle = Bundle().apply {
                    putString("channelId", bean.getId())
                    putString("programCover", bean.getCoverImg_s())
                    putInt("RTFType", rftType)
                    putString("programName", bean.getLiveProgramName())
                    putString("roomId", bean.getRoomId())
                    putInt("chatRoomType", bean.getChatRoomType())
                    putInt("chatType", bean.getChatType())
                    putParcelable("rftBean", bean)
                }
                RouteNavigator.openRouteWithBundle("/rft/RftWithOutLiveActivity", bundle)
            } else {
                val bundle = Bundle().apply {
                    putParcelable("RTFLiveBean", bean)
                    putInt("RTFType", rftType)
                    putString("roomId", bean.getRoomId())
                    putInt("chatType", bean.getChatType())
                    putInt("chatRoomType", bean.getChatRoomType())
                }
                RouteNavigator.openRouteWithBundle("/rft/RftLiveDetailActivity", bundle)
            }
            if (2 == rftType) {
                EventBus.getDefault().post(AddCountEvent(bean.getId(), 23, 0))
                EventBus.getDefault().post(AddIntegralEvent(bean.getId(), 23, 0))
            } else {
                EventBus.getDefault().post(AddCountEvent(bean.getId(), 22, 0))
                EventBus.getDefault().post(AddIntegralEvent(bean.getId(), 22, 0))
            }
        }
    }
}
