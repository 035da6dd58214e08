/*
 * Shows a TV station tab with a live channel list on top and a paged on-demand program list below,
 * both inside one scroll view with pull-to-refresh. Loading runs as a chain. loadData asks for the
 * sub-channel list, then handleChannelNewsList (or a live-list error) asks whether on-demand
 * content is categorized, and handleVodIsClassification sets categoryType, builds the on-demand
 * list and requests page 1 from the classification or the flat endpoint. The refresh, load-more
 * and retry paths all read categoryType, pageNum and the adapters, so these must match the last
 * classification answer. Program clicks open live or on-demand detail routes and post an
 * AddCountEvent.
 */
package com.dravator.basic.rft.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ColorParser
import app.util.DisplayUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.widget.CustomerScrollView
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseFragment2
import com.dravator.basic.dao.logic.rtf.RequestRTFLiveListLogic
import com.dravator.basic.dao.logic.rtf.RequestVodIsCategoryLogic
import com.dravator.basic.dao.model.events.AddCountEvent
import com.dravator.basic.dao.model.events.RefreshEvent
import com.dravator.basic.dao.model.params.main.ChannelListParams
import com.dravator.basic.dao.model.params.rft.ChoiceListParams
import com.dravator.basic.dao.model.params.rft.LiveListParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult
import com.dravator.basic.dao.model.response.rtf.LiveListResult
import com.dravator.basic.dao.model.response.rtf.ProgramBean
import com.dravator.basic.dao.model.response.rtf.VodIsClassificationResult
import com.dravator.basic.dao.model.response.rtf.VodProgramBaseResult
import com.dravator.basic.dao.presenter.rtf.RtfListPresenter
import com.dravator.basic.dao.wrapper.rtf.RtfListWrapper
import com.dravator.basic.rft.R
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.decoration.SpaceItemDecoration
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.config.AppConfig
import org.greenrobot.eventbus.ThreadMode
import app.util2.RouteNavigator
import app.rft.adapter.ChannelNewsAdapter
import app.rft.adapter.RftChoiceChannelAdapter
import app.rft.adapter.VodCategoryAdapter
import app.analytics.AnalyticsManager
import app.behavior.BehaviorTracker
/**
 * 电视台直播及点播节目列表tab
 */
@Route(path = "/rft/TVMASFragment")
class TVMASFragment : BaseFragment2(), RtfListWrapper.View {

    /**
     * View references set only by bindViews from onCreateView; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var  rootContainer : RelativeLayout
    lateinit var  scrollView : CustomerScrollView
    lateinit var  emptyView : EmptyLayout
    lateinit var  vodEmptyView : EmptyLayout
    lateinit var  vodFootView : LinearLayout
    lateinit var  liveRecyclerView : RecyclerView
    lateinit var  vodRecyclerView : RecyclerView
    lateinit var  refreshLayout : SmartRefreshLayout
    lateinit var  vodNameView : TextView

    /**
     * Created once in loadData or replaced through setPresenter, and set to null in onDestroy,
     * after which every ?. request call here does nothing.
     */
    private var presenter: RtfListWrapper.Presenter? = null
    /**
     * Null until initLiveList or handleChannelNewsList runs; updateEmptyState treats null as a
     * network error.
     */
    private var liveAdapter: ChannelNewsAdapter? = null
    /**
     * Both adapters are recreated on every initVodList call, which drops earlier items;
     * updateEmptyState checks isInitialized before reading them.
     */
    private lateinit var choiceAdapter: RftChoiceChannelAdapter
    private lateinit var vodClassificationAdapter: VodCategoryAdapter

    // 1 为分类列表
    private var categoryType = 0
    private var liveListFailed = false;
    private var categoryFailed = false;

    /**
     * Filled by ARouter injection from the "type" argument at the start of loadData, sent as the
     * type in every on-demand request and passed to detail screens as RTFType.
     */
    @Autowired(name = "type")
    @JvmField
    var rtfType = 0

    /**
     * Injected from the "channel" argument; requestChannelList dereferences it with !!, so loading
     * throws if the route did not supply it.
     */
    @Autowired(name = "channel")
    @JvmField
    var mChannel: ChannelBean? = null

    /**
     * Must run before any other method here because every lateinit view field is assigned only in
     * this method.
     */
    private fun bindViews(view: View) {
        rootContainer = view.findViewById(R.id.rl_container)
        emptyView = view.findViewById(R.id.empty_view)
        vodEmptyView = view.findViewById(R.id.vod_empty_view)
        liveRecyclerView = view.findViewById(R.id.live_recyclerview)
        vodRecyclerView = view.findViewById(R.id.vod_recyclerview)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        vodFootView = view.findViewById(R.id.ll_vod_foot_view)
        scrollView = view.findViewById(R.id.scrollView)
        vodNameView = view.findViewById(R.id.tv_vod_name)
    }

    /**
     * 请求当前台点播是否分类
     */
    private fun requestVodIsClassification() {
        val param = LiveListParams()
        param.type = rtfType
        // The answer arrives in handleVodIsClassification, which chooses the on-demand layout and
        // sends the first page request.
        presenter?.requestVodIsClassification(param)
    }

    //##########################  直播列表相关 #######################################

    /**
     * 请求ChannelBean 对应的下级频道列表
     */
    private fun requestChannelList() {
        // The reply comes back through handleChannelNewsList, which starts the on-demand chain, so
        // each refresh or retry reloads both the live and on-demand parts.
        val params = ChannelListParams()

        /**
         * 电视台由频道code请求频道列表
         */
        params.code = mChannel!!.alias
        params.jsonPath = mChannel?.channelInfoJsonPath
        params.isUseCache = true
        params.longCode = mChannel?.longCode
        presenter?.requestChannelListByCode(params)

    }


    /**
     * The null guard means the divider decoration is added only once, even though
     * handleChannelNewsList later swaps in a fresh adapter.
     */
    private fun initLiveList() {
        if (liveAdapter == null) {
            liveRecyclerView.setPadding(0, 0, 0, 0)
            liveRecyclerView.setBackgroundResource(R.color.transparent)
            liveAdapter = ChannelNewsAdapter()
            liveRecyclerView.adapter = liveAdapter

            val manager = LinearLayoutManager(context)
            liveRecyclerView.layoutManager = manager

            liveRecyclerView.addItemDecoration(
                ItemDividerBuilder.Builder(hostContext)
                    .sizeRes(R.dimen.dimen5)
                    .colorRes(R.color.theme_big_bg_color)
                    .showLastDivider()
                    .build()
            )
        }
    }

    //##########################  点播顶部-列表相关 #######################################



    private fun initVodList() {

        // Runs after every classification answer and also after a failed category check; rtfType
        // is passed to the category adapter's setSelected.
        vodClassificationAdapter = VodCategoryAdapter(context)
        vodClassificationAdapter.setSelected(rtfType)
        choiceAdapter = RftChoiceChannelAdapter(context)

        // A categoryType of 1 gives a vertical category list with thin dividers; any other value
        // gives a two-column program grid with 5dp spacing.
        if (1 == categoryType){
            val manager = LinearLayoutManager(context)
            manager.orientation = LinearLayoutManager.VERTICAL

            vodRecyclerView.layoutManager = manager

            // The itemDecorationCount check keeps repeated initVodList calls from stacking another
            // decoration on the same RecyclerView.
            if (vodRecyclerView.itemDecorationCount == 0) {
                vodRecyclerView.addItemDecoration(
                    ItemDividerBuilder.Builder(hostActivity)
                        .sizeRes(R.dimen.dimen0_5)
                        .colorRes(R.color.theme_small_bg_color)
                        .build()
                )
            }
            vodRecyclerView.adapter = vodClassificationAdapter
        }else{
            val manager = GridLayoutManager(context, 2)
            manager.orientation = LinearLayoutManager.VERTICAL

            vodRecyclerView.layoutManager = manager
            if (vodRecyclerView.itemDecorationCount == 0) {
                vodRecyclerView.addItemDecoration(
                    SpaceItemDecoration(
                        DisplayUtils.dpToPx(5f)
                    )
                )
            }
            vodRecyclerView.adapter = choiceAdapter
        }

        vodRecyclerView.visibility = View.VISIBLE
        // The click listener is attached to the grid adapter only; the category adapter gets none
        // here.
        choiceAdapter.setItemClickListener { position, item, view -> onItemClick(position, item, view) }
    }

    //#################################### 刷新相关 ############################################
    /**
     * 刷新、加载更多操作
     */
    private fun setupRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh resets pageNum to 1 and reloads from the channel list, which cascades
                // into a new on-demand page 1 request; finishRefresh is called at once rather than
                // when data arrives.
                pageNum = 1
                /**
                 * 刷新获取下级频道列表
                 */
                requestChannelList()
                refreshLayout.finishRefresh()
            }

            // Load-more asks for pageNum + 1 from the endpoint matching categoryType, and pageNum
            // is then updated from the response, e.g. after page 2 arrives the next request is for
            // page 3.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (1 == categoryType){
                    requestClassificationList(pageNum + 1)
                }else{
                    requestNoCategoryPage(pageNum + 1)
                }
            }
        })
        // Channels whose contentType is 1 never get load-more.
        if (mChannel != null && mChannel?.contentType == 1) {
            refreshLayout.setEnableLoadMore(false)
        }
    }

    private fun requestClassificationList(page :Int){
        val params = ChoiceListParams()
        params.pageNum = page
        // The category list requests 3 entries per page, while the flat list uses the shared
        // pageSize.
        params.pageSize = 3
        params.type = rtfType
        presenter?.requestVodClassificationList(params)

    }

    private fun requestNoCategoryPage(page :Int){
        val params = ChoiceListParams()
        params.pageNum = page
        params.pageSize = pageSize
        params.type = rtfType
        presenter?.requestVodNoCategoryList(params)
    }


    /**
     * Shows the loading state, then restarts the whole chain from the channel list.
     */
    private fun onEmptyRetry(view: View?) {
        emptyView.setErrorType(EmptyLayout.NETWORK_LOADING)
        requestChannelList()

    }


    /**
     * Reloads only on-demand page 1 with the current categoryType, without asking again whether
     * the content is categorized.
     */
    private fun onVodEmptyRetry(view: View?) {
        if (1 == categoryType){
            requestClassificationList(1)
        }else{
            requestNoCategoryPage(1)
        }
    }

    private fun onScrollChanged() {
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(scrollView.scrollY == 0)
        }
    }

    private fun updateEmptyState(isVod: Boolean) {
        // While any adapter is still missing, the whole-page empty view shows a network error.
        // Once all three exist, it changes only when all are empty, using type 9 for on-demand
        // callers and network error otherwise.
        if (null == liveAdapter || !::choiceAdapter.isInitialized || !::vodClassificationAdapter.isInitialized) {
            emptyView.setErrorType(EmptyLayout.NETWORK_ERROR)
        } else if (0 == liveAdapter?.itemCount && 0 == vodClassificationAdapter.itemCount && 0 == choiceAdapter.itemCount) {
            if (isVod) {
                emptyView.setErrorType(9)
            } else {
                emptyView.setErrorType(EmptyLayout.NETWORK_ERROR)
            }
        }
    }

    override fun handleError(
        isJsonError: Boolean,
        reqName: String,
        errCode: Int,
        message: String?
    ) {
        // Failures are routed by the request logic's class name. Live-list and category-check
        // errors still continue the chain, so one failed step does not block the on-demand list;
        // any other failure stops loading and updates the empty view.
        if (reqName.equals(RequestRTFLiveListLogic::class.java.name, ignoreCase = true)) {
            if (!liveListFailed) {
                liveListFailed = true
            }
            //直播列表请求出错也继续请求点播
            requestVodIsClassification()
        } else if (reqName.equals(RequestVodIsCategoryLogic::class.java.name, ignoreCase = true)) {
            if (!categoryFailed) {
                categoryFailed = true
            }
            //点播顶部列表请求出错也继续请求点播列表
            initVodList()
            requestNoCategoryPage(0)

        } else {
            updateEmptyState(false)
            // Resetting the no-more-data flag before finishLoadMore lets the user try load-more
            // again after a failure.
            refreshLayout.resetNoMoreData()
            refreshLayout.finishLoadMore()
        }
    }
    /**
     * item is cast to ProgramBean without a check. isLiving 1 opens the live detail route with the
     * chat room fields; anything else opens the route AppConfig picks for rtfType, adding the
     * cover, name and share URL.
     */
    fun onItemClick(position: Int, item: Any?, view: View) {
        val programBean = item as ProgramBean
        if (1 == programBean.isLiving) {
            val bundle = Bundle()
            bundle.putString("channelId", programBean.channelId)
            bundle.putString("roomId", programBean.roomId)
            bundle.putInt("chatRoomType", programBean.chatRoomType)
            bundle.putInt("chatType", programBean.chatType)
            bundle.putInt("RTFType", rtfType)
            RouteNavigator.openRouteWithBundle("/rft/RftLiveDetailActivity", bundle)
        } else {
            val bundle = Bundle()
            bundle.putString("channelId", programBean.channelId)
            bundle.putString("programId", programBean.getId())
            bundle.putString("programCover", programBean.cover)
            bundle.putInt("RTFType", rtfType)
            bundle.putString("programName", programBean.programName)
            bundle.putString("share_url", programBean.shareUrl)
            bundle.putString("roomId", programBean.roomId)
            bundle.putInt("chatRoomType", programBean.chatRoomType)
            bundle.putInt("chatType", programBean.chatType)
            RouteNavigator.openRouteWithBundle(AppConfig.getRouteForRtfType(rtfType), bundle)
        }
        // rtfType 2 posts an AddCountEvent with 27 and every other type posts one with 26, both
        // with the program id.
        if (2 == rtfType) {
            EventBus.getDefault()
                .post(AddCountEvent(programBean.getId(), 27, 0))
        } else {
            EventBus.getDefault()
                .post(AddCountEvent(programBean.getId(), 26, 0))
        }
    }

    /**
     * Called on every lazy-load resume. It injects route arguments, creates the presenter once,
     * styles the views, wires the listeners and restarts loading from the channel list.
     */
    fun loadData() {
        // Injection must come first because mChannel and rtfType feed every request below.
        ARouter.getInstance().inject(this)
        if (presenter == null) {
            presenter = RtfListPresenter(context, this)
        }
        rootContainer.setBackgroundResource(R.color.color_f5)
        vodFootView.setBackgroundResource(R.color.transparent)
        val vodNameDrawable = ColorParser.getDrawableByName(hostContext,"icon_mas_vod_name")

        // getDrawableByName may return null, and the title then shows without an icon; setBounds
        // is needed because setCompoundDrawables uses the drawable's existing bounds.
        if (vodNameDrawable != null) {
            vodNameDrawable.setBounds(0, 0, vodNameDrawable.intrinsicWidth, vodNameDrawable.intrinsicHeight)
            vodNameView.setCompoundDrawables(vodNameDrawable, null, null, null)
        }
        emptyView.setErrorType(EmptyLayout.NETWORK_LOADING)
        setupRefresh()
        requestChannelList()
        emptyView.setOnLayoutClickListener { v -> onEmptyRetry(v) }
        vodEmptyView.setOnLayoutClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onVodEmptyRetry(v)
            }
        })
        scrollView?.getViewTreeObserver()
            ?.addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener {
                override fun onScrollChanged() {
                    // Pull-to-refresh is on only while the scroll view is at the top.
                    this@TVMASFragment.onScrollChanged()
                }
            })

    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View = inflater.inflate(R.layout.fragment_rft, container, false)
        bindViews(rootView)
        // The isRegistered guard keeps a recreated view from registering twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return rootView
    }

    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        // Each lazy-load resume reloads the whole tab and starts a new stay measurement through
        // reportEnter.
        loadData()
        reportEnter()
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // super.onDestroy runs after unregistering, and the presenter is then destroyed and
        // dropped so later request calls do nothing.
        super.onDestroy()
        if (presenter != null) {
            presenter?.destroy()
            presenter = null
        }
    }

    override fun onPauseLoaded() {
        super.onPauseLoaded()
        // Pairs with reportEnter in onResumeLoaded so each visible period is reported as enter
        // then leave.
        reportLeave()
    }

    override fun onResumeLoaded() {
        super.onResumeLoaded()
        reportEnter()
    }

    private fun reportLeave() {
        if (mChannel != null) {
            // Sends the enterTime stored by reportEnter as a string, so an enter must come before
            // each leave for the value to be meaningful.
            BehaviorTracker.getInstance().trackLeave(
                40003,
                103,
                mChannel?.id,
                enterTime.toString()
            )
            AnalyticsManager.getInstance().trackChannelStay(false, mChannel?.name)
        }
    }

    private fun reportEnter() {
        if (mChannel != null) {
            // Records the start time that reportLeave later sends.
            enterTime = System.currentTimeMillis()
            BehaviorTracker.getInstance().trackEnter(
                40003,
                0, mChannel?.id
            )
            AnalyticsManager.getInstance().trackChannelStay(true, mChannel?.name)
        }
    }

    override fun setPresenter(
        presenter: RtfListWrapper.Presenter?
    ) {
        // Replaces the presenter created in loadData; passing null makes all later requests
        // no-ops.
        this.presenter = presenter
    }

    override fun handleLiveListResult(result: LiveListResult?) {

    }

    /**
     * The on-demand request starts first so it runs whatever the live result is. Live rows show
     * only when both the channel map and the news list are non-empty; otherwise the live
     * RecyclerView is gone.
     */
    override fun handleChannelNewsList(
        channel: MutableMap<String, ChannelBean>?,
        result: MutableList<NewsContentResult>?
    ) {
        //直播列表返回后再请求点播
        requestVodIsClassification()
        emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT)
        initLiveList()
        if (channel != null && !channel.isEmpty() && result != null && !result.isEmpty()) {
            liveRecyclerView.visibility = View.VISIBLE
            // A new adapter replaces the one from initLiveList, so a refresh does not add rows
            // after the old ones.
            liveAdapter = ChannelNewsAdapter()
            liveRecyclerView.adapter = liveAdapter
            liveAdapter?.setChannelMap(channel)
            liveAdapter?.addData(result)
        } else {
            liveRecyclerView.visibility = View.GONE
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        refreshLayout.resetNoMoreData()
    }

    override fun handleVodClassificationResult(result: VodProgramBaseResult?) {

        emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT)
        // result is dereferenced with !!, so a null response throws. pageNum is taken from the
        // response, and only page 1 passes true to setItems.
        pageNum = result!!.pageNum
        vodClassificationAdapter.setItems(1 == pageNum, result.list)

        if (vodClassificationAdapter.itemCount > 0) {
            vodEmptyView.setErrorType(EmptyLayout.HIDE_LAYOUT)
        } else {
            vodEmptyView.setErrorType(9)
        }

        refreshLayout.finishLoadMore()
        refreshLayout.resetNoMoreData()
        // Load-more stops when the returned page equals the total number of pages, e.g. page 3 of
        // 3 stops it, while page 2 of 3 keeps it on.
        if (pageNum == result.pages) {
            refreshLayout.setNoMoreData(true)
        } else {
            refreshLayout.setNoMoreData(false)
        }
        updateEmptyState(true)
    }

    override fun handleChoiceListResult(result: ChoiceListResult?) {

        emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT)
        // Same paging rules as the category handler, but this one also shows the foot view and
        // finishes a pending refresh.
        val list: List<ProgramBean>? = result!!.list
        pageNum = result.pageNum
        choiceAdapter.setItems(1 == pageNum, list)
        vodFootView.visibility = View.VISIBLE
        if (choiceAdapter.itemCount > 0) {
            vodEmptyView.setErrorType(EmptyLayout.HIDE_LAYOUT)
        } else {
            vodEmptyView.setErrorType(9)
        }

        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        refreshLayout.resetNoMoreData()
        if (pageNum == result.pages) {
            refreshLayout.setNoMoreData(true)
        } else {
            refreshLayout.setNoMoreData(false)
        }
        updateEmptyState(true)
    }

    override fun handleVodIsClassification(result: VodIsClassificationResult?) {
        // A null result leaves the on-demand area untouched; otherwise isCategory becomes
        // categoryType, which load-more and retry read afterwards.
        if (result != null) {
            categoryType = result.isCategory
            initVodList()
            if (1 == categoryType){
                requestClassificationList(1)
            }else{
                requestNoCategoryPage(1)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: RefreshEvent) {
        // Acts only while this fragment's view exists, it is visible, and its parent fragment (if
        // any) is user-visible. It scrolls to the top so refresh is enabled, then autoRefresh(100)
        // fires onRefresh after a 100 ms delay.
        if (viewCreated && isVisible && userVisibleHint) {
            val parentFragment = parentFragment
            if (parentFragment != null && parentFragment.getUserVisibleHint()) {
                scrollView.scrollTo(0, 0)
                refreshLayout.autoRefresh(100)
            } else if (parentFragment == null) {
                scrollView.scrollTo(0, 0)
                refreshLayout.autoRefresh(100)
            }
        }
    }


}
