/*
 * Shows a pull-to-refresh, load-more news feed for one channel, reached through
 * "/new/PartyFragment". loadData and onRefresh request the first page with cursor "0", while
 * load-more passes the rec_time of the last item as the cursor. PartyPresenter answers through
 * handleNewsRecommResult, handleNewsPropertiesResult or handleError, which fill the adapter, end
 * the refresh and set the EmptyLayout state. Video players in rows are released when a row
 * detaches, when the fragment is hidden, and when its view is destroyed. Page enter and leave
 * events, keyed by the injected channel, go to AnalyticsManager and BehaviorTracker.
 */
package com.dravator.basic.news.fragment

import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.news.adapter.BaseItemAdapter
import app.news.adapter.NewsListAdapter
import app.util.AppConfig
import app.analytics.AnalyticsManager
import app.util2.ListDividers
import app.util2.RouteNavigator
import app.config.DeviceInfo
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.dravator.basic.core.R
import com.dravator.basic.core.base.BaseLRecyclerViewFragment
import com.dravator.basic.core.widget.media.XYVideoPlayer
import com.dravator.basic.dao.logic.news.RequestNewsPropertiesLogic
import com.dravator.basic.dao.model.params.news.NewsRecommParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult
import com.dravator.basic.dao.presenter.news.PartyPresenter
import com.dravator.basic.dao.wrapper.news.PartyWrapper
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import app.video.VideoPlayerManager
import app.behavior.BehaviorTracker
import com.dravator.basic.common.widget.EmptyLayout
@Route(path = "/new/PartyFragment")
class PartyFragment : BaseLRecyclerViewFragment<NewsItemBean, XYBaseViewHolder>(), PartyWrapper.View {
    /**
     * Created lazily in loadData unless setPresenter supplied one; onDestroy destroys it and
     * clears it.
     */
    private var presenter: PartyWrapper.Presenter? = null
    @JvmField
    @Autowired
    var channel: ChannelBean? = null

    /**
     * Holds items waiting to be given to the adapter. Comment counts from a properties result are
     * merged in, and the list is cleared after each handoff.
     */
    private val newsList = mutableListOf<NewsItemBean>()

    override fun setPresenter(presenter: PartyWrapper.Presenter) {
        this.presenter = presenter
    }

    private fun bindDisposable()
    {
        dividerDecoration = ListDividers.createSplitDivider(context)
        recyclerView.addItemDecoration(dividerDecoration)
    }

    private fun loadMore() = loadMoreData()


    private fun refreshData() = onRefresh()


    /**
     * Reuses an existing adapter, so repeated calls return the same NewsListAdapter.
     */
    override fun createAdapter(): BaseItemAdapter<NewsItemBean, XYBaseViewHolder> {
        if (adapter == null) {
            adapter = NewsListAdapter(context)
        }
        return adapter
    }

    /**
     * Injection runs first so that channel is set before any page enter or leave is reported. The
     * adapter is wrapped in LRecyclerViewAdapter, which supplies the header and footer rows.
     */
    override fun initRecyclerView()
    {
        ARouter.getInstance().inject(this)
        if (adapter == null)
            adapter = createAdapter()
        adapter.setItemClickListener(this)
        wrapperAdapter = LRecyclerViewAdapter(adapter)
        recyclerView.setAdapter(wrapperAdapter)
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.setRefreshProgressStyle(23)
        //设置刷新箭头
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow)
        recyclerView.setLoadingMoreProgressStyle(23)
        recyclerView.setFooterViewHint(
            getString(R.string.list_footer_loading),
            getString(R.string.list_footer_end),
            getString(R.string.list_footer_network_error)
        )
        recyclerView.setOnLoadMoreListener{ loadMore() }
        recyclerView.setOnRefreshListener{ refreshData() }

        emptyLayout.setOnLayoutClickListener(this)
        isAdapterReady = true
        // When a row holding a non-fullscreen player scrolls off screen, VideoPlayerManager gets
        // the first chance to handle it as a back press; otherwise every player is released if
        // this one is playing.
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewDetachedFromWindow(view: android.view.View) {
                val jzvd: GSYVideoView? = view.findViewById<XYVideoPlayer>(R.id.video_view)
                if (jzvd != null && !jzvd.isIfCurrentIsFullscreen) {
                    if (VideoPlayerManager.handleBackPress(hostActivity)) {
                        return
                    }
                    if (jzvd.isInPlayingState) {
                        VideoPlayerManager.releaseAll()
                    }
                }
            }

            override fun onChildViewAttachedToWindow(view: android.view.View) {

            }
        })
    }


    override fun isEventBusEnabled() = true


    fun retryLoadMore(){
        loadMoreData()
    }

    /**
     * Uses the last item's rec_time as the paging cursor. This needs a non-empty adapter, because
     * an itemCount of 0 would index -1.
     */
    override fun loadMoreData() {
        val items = adapter.items
        var rec_time = (items[adapter.itemCount - 1] as NewsItemBean).newsRecommBean.rec_time
        requestNewsRecomm(rec_time.toString())
    }

    /**
     * Each request asks for up to 10 items, and handleNewsRecommResult relies on that number to
     * decide when there is no more data.
     */
    fun requestNewsRecomm(behotTime: String?) {
        val newsRecommParams = NewsRecommParams()
        newsRecommParams.max_count = 10
        if (TextUtils.isEmpty(behotTime)) {
            newsRecommParams.max_behot_time = "0"
        }
        newsRecommParams.max_behot_time = behotTime
        newsRecommParams.adspot = AppConfig.getValue("MANA_ADSPOT")
        newsRecommParams.appkey = AppConfig.getValue("MANA_APPKEY")
        newsRecommParams.uuid = DeviceInfo.getDeviceId()
        presenter!!.requestNewsRecommResult(newsRecommParams)
        // The full-screen loading overlay appears only while the list is empty, so paging never
        // covers content that is already shown.
        if (adapter.getItemCount() == 0) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING)
        }
    }
    /**
     * Without a host activity, the method only hides the overlay and ends the refresh.
     */
    override fun handleError(isRefresh: Boolean, source: String?, errorCode: Int, message: String?) {
        if (hostActivity == null) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
            recyclerView.refreshComplete(pageSize2)
            return
        }
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        // The source is compared with the class name of RequestNewsPropertiesLogic, ignoring case.
        // When that properties request fails, the buffered items are still shown, just without
        // updated comment counts.
        if (RequestNewsPropertiesLogic::class.java.name.equals(source, true)) {
            recyclerView.refreshComplete(pageSize2)
            if (newsList.isNotEmpty()) {
                adapter.setItems(pageIndex == 1, newsList)
                newsList.clear()
            }
        } else {
            recyclerView.refreshComplete(pageSize2)
            // An empty list shows the error state; otherwise the footer's network-error tap
            // retries the load-more.
            if (adapter.getItemCount() <= 0) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR)
            } else {
                recyclerView.setOnNetWorkErrorListener{ retryLoadMore() }
            }
        }
    }

    /**
     * For each properties entry, the first buffered item with the same id (ignoring case) gets its
     * commentCount; entries with no match are skipped. pageIndex 1 replaces the adapter's items,
     * while later pages append.
     */
    override fun handleNewsPropertiesResult(result: NewsPropertiesResult) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        recyclerView.refreshComplete(pageSize2)
        val list = result.list
        if (list != null && list.isNotEmpty()) {
            for (propertiesBean in list) {
                for (i in 0 until newsList.size) {
                    if (propertiesBean != null && (newsList[i].id.equals(
                            propertiesBean.id,
                            true
                        ))
                    ) {
                        newsList[i].commentCount = propertiesBean.commentCount
                        break
                    }
                }
            }
        }
        if (newsList.size == 0 && adapter.getItemCount() == 0) {
            emptyLayout.setErrorType(9)
        } else {
            adapter.setItems(pageIndex == 1, newsList)
            newsList.clear()
        }

    }

    /**
     * Calls with no host activity are dropped. A page shorter than 10 items (for example 7) marks
     * the end of the feed; a page of exactly 10 lets load-more continue.
     */
    override fun handleNewsRecommResult(isRefresh: Boolean, list: List<NewsItemBean>?) {
        if (hostActivity == null) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
            recyclerView.refreshComplete(pageSize2)
            return
        }
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        if (list != null && list.size > 0) {
            recyclerView.refreshComplete(pageSize2)
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
            adapter.setItems(isRefresh, list)
            recyclerView.setNoMore(list.size < 10)
        } else {
            recyclerView.refreshComplete(pageSize2)
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
            // An empty reply shows the empty state only when there are neither rows nor header
            // views. Otherwise an empty refresh marks the end, and an empty load-more leaves the
            // footer as it is.
            if (adapter.getItemCount() == 0 && wrapperAdapter.getHeaderViewsCount() <= 0) {
                emptyLayout.setErrorType(9)
            } else {
                if (isRefresh)
                    recyclerView.setNoMore(true)
            }
        }
    }

    override fun itemClick(position: Int, item: NewsItemBean?, type: android.view.View?) {
        val newsItemBean = item as NewsItemBean?
        if (newsItemBean != null) {
            RouteNavigator.openNewsItem(context, newsItemBean)
        }
    }

    /**
     * Requests the first page with cursor "0", the same as pull-to-refresh.
     */
    override fun loadData() {
        if (presenter == null) {
            presenter = PartyPresenter(context, this)
        }
        requestNewsRecomm("0")
        bindDisposable()
    }

    override fun onBackPressed(): Boolean = false


    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter?.destroy()
            presenter = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        VideoPlayerManager.releaseAll()
    }

    /**
     * Both lazy-load resume and normal resume record the entry time, which reportPageLeave later
     * sends.
     */
    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        reportPageEnter()
    }

    override fun onPauseLoaded() {
        super.onPauseLoaded()
        reportPageLeave()
    }

    override fun onRefresh() {
        requestNewsRecomm("0")
    }

    override fun onResumeLoaded() {
        super.onResumeLoaded()
        reportPageEnter()
    }

    /**
     * Releases all players as soon as the fragment is no longer visible to the user.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!userVisibleHint) {
            VideoPlayerManager.releaseAll()
        }
    }

    /**
     * Does nothing when no channel was injected. enterTime comes from the most recent
     * reportPageEnter.
     */
    private fun reportPageLeave() {
        val channel = channel ?: return
        AnalyticsManager.getInstance()
            .trackChannelStay(false, channel.getName())
        BehaviorTracker.getInstance().trackLeave(
            40003,
            103, channel.getId(), enterTime.toString() + "")
    }

    private fun reportPageEnter() {
        val channel = channel ?: return
        enterTime = System.currentTimeMillis()
        BehaviorTracker.getInstance().trackEnter(40003, 0, channel.getId())
        AnalyticsManager.getInstance()
            .trackChannelStay(true, channel.getName())
    }
}
