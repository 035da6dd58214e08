/*
 * Lists one channel's news under a header built from a StyleCardBean, with pull-to-refresh and
 * paging. initData2 takes styleCardBean from the intent, derives jsonPath and channelId from it,
 * and wires the list and header. It then either requests the list at once or, when jsonPath is
 * empty, first asks for channel info, whose answer supplies jsonPath. Every list request is built
 * by requestNewsList from the shared pageNum, channelId, jsonPath and version state. Results
 * return through handleNewsListResult and failures through handleError, and both end the list's
 * refresh or load-more state.
 */
package com.dravator.basic.news.detail

import android.content.Intent
import android.text.TextUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.dravator.basic.common.R as CommonR
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.logic.main.RequestChannelInfoLogic
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic
import com.dravator.basic.dao.logic.news.RequestNewsPropertiesLogic
import com.dravator.basic.dao.model.params.main.ChannelInfoParams
import com.dravator.basic.dao.model.params.news.NewsContentListParams
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.response.main.ChannelInfoResponse
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.StyleCardBean
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse
import com.dravator.basic.dao.presenter.main.NewsFragmentPresenter
import com.dravator.basic.dao.wrapper.news.NewsFragmentWrapper
import com.dravator.basic.news.R
import app.news.adapter.NewsListAdapter
import app.floatwindow.FloatWindowManager
import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerDecoration
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import app.video.VideoPlayerManager
import app.util2.ListDividers
import app.util2.ImageSizer
import app.util2.RouteNavigator
import app.util.ToastUtils2
import app.util.ImageLoader

/**
 * Acts as the presenter's view. The callbacks for banners, style card contents and follow changes
 * have empty bodies, because this class issues none of those requests.
 */
@Route(path = "/news/NewsFlashMoreActivity")
class NewsFlashMoreActivity : BaseActivity<NewsFragmentPresenter>(), NewsFragmentWrapper.View {
    var leftButton: ImageButton? = null
    var titleView: TextView? = null
    var rightButton: ImageButton? = null
    var recyclerView: LRecyclerView? = null
    var emptyLayout: EmptyLayout? = null
    lateinit var adapter: NewsListAdapter
    lateinit var itemDecoration: DividerDecoration
    /**
     * Created on the first request and reused afterwards; each request overwrites its channel,
     * page, jsonPath and time fields.
     */
    var listParams: NewsContentListParams? = null
    var channelId: String? = null
    var jsonPath: String? = null
    /**
     * Version of the last list result, sent back as currentTimeMillis on the next request; the
     * first request sends 0.
     */
    var version: Long = 0
    var total = 0
    var newsList: ArrayList<NewsItemBean> = arrayListOf()

    @Autowired
    @JvmField
    var contentId: String? = null


    /**
     * Inflated only once; a later initData2 run, started from onNewIntent, refills and reattaches
     * this same view.
     */
    var headerView: android.view.View? = null

    lateinit var wrapperAdapter: LRecyclerViewAdapter

    /**
     * Replaced by an empty StyleCardBean in initData2 when no extra supplied it, so the header
     * texts, jsonPath and channelId come out null instead of failing.
     */
    @Autowired
    @JvmField
    var styleCardBean: StyleCardBean? = null

    private fun initViews(view: android.view.View) {
        leftButton = view.findViewById(R.id.left_btn)
        titleView = view.findViewById(R.id.title_tv)
        rightButton = view.findViewById(R.id.right_btn)
        recyclerView = view.findViewById(R.id.recyclerview)
        emptyLayout = view.findViewById(R.id.empty_view)
    }

    /**
     * Builds the request from the current state; the answer arrives in handleNewsListResult or, on
     * failure, in handleError.
     */
    private fun requestNewsList() {
        if (listParams == null) {
            listParams = NewsContentListParams()
        }
        listParams?.channelId = channelId
        // pageNum and pageSize come from BaseActivity; onLoadMore advances pageNum and only
        // refreshData resets it to 1 in this class.
        listParams?.pageNum = pageNum
        listParams?.pageSize = pageSize
        listParams?.jsonPath = jsonPath
        listParams?.currentTimeMillis = version
        presenter.requestNewsListResult(listParams)
    }

    /**
     * Needs wrapperAdapter, so it must run after initListView. Because initListView builds a new
     * wrapperAdapter on each initData2 run, the reused header is added to that new adapter each
     * time.
     */
    private fun initHeaderView() {
        if (headerView == null) {
            headerView = android.view.View.inflate(context, R.layout.news_flash_header, null)
        }
        headerView?.apply {
            val iv_img = findViewById<ImageView>(R.id.iv_img)
            val tv_title = findViewById<TextView>(R.id.tv_title)
            val tv_desc = findViewById<TextView>(R.id.tv_desc)
            tv_title.text = styleCardBean?.title
            tv_desc.text = styleCardBean?.description
            // Without a headImg, the image view is neither sized nor loaded and keeps its layout
            // defaults.
            if (!TextUtils.isEmpty(styleCardBean?.headImg)) {
                ImageSizer.getInstance().setImageViewSize(this@NewsFlashMoreActivity.context, iv_img, 7, 0)
                ImageLoader.loadImage(0, this@NewsFlashMoreActivity.context, iv_img, styleCardBean?.headImg)
            }

        }



        wrapperAdapter.addHeaderView(headerView)
    }


    /**
     * NewsListAdapter holds the items and is wrapped by LRecyclerViewAdapter, which carries the
     * header and the loading footer; pulling down goes to onRefresh and reaching the end goes to
     * onLoadMore.
     */
    private fun initListView() {
        leftButton?.visibility = android.view.View.VISIBLE
        leftButton?.setImageResource(R.drawable.ic_left_back_black)
        leftButton?.setOnClickListener { finish() }
        adapter = NewsListAdapter(context)
        wrapperAdapter = LRecyclerViewAdapter(adapter)
        itemDecoration = ListDividers.createSplitDivider(this)
        recyclerView?.addItemDecoration(itemDecoration)
        recyclerView?.setAdapter(wrapperAdapter)
        recyclerView?.setLayoutManager(LinearLayoutManager(context))
        recyclerView?.setRefreshProgressStyle(23)
        recyclerView?.setArrowImageView(CommonR.drawable.ic_pulltorefresh_arrow)
        recyclerView?.setLoadingMoreProgressStyle(23)
        recyclerView?.setFooterViewHint(
            getString(CommonR.string.list_footer_loading),
            getString(CommonR.string.list_footer_end),
            getString(CommonR.string.list_footer_network_error)
        )
        recyclerView?.setOnLoadMoreListener {
            onLoadMore()
        }
        recyclerView?.setOnRefreshListener {
            onRefresh()
        }
        adapter.setItemClickListener { _, `object`, _ ->
            RouteNavigator.openNewsItem(context, `object` as NewsItemBean)
        }
    }

    /**
     * Requests the current pageNum again without advancing it. onLoadMore does not roll pageNum
     * back on failure, so if loading page 2 failed, pageNum is still 2 and page 2 is asked for
     * once more.
     */
    private fun onNetworkErrorRetry() {
        loadPage()
    }

    private fun onLoadMore() {
        pageNum++
        loadPage()
    }

    private fun onRefresh() {
        refreshData()
    }

    private fun loadPage() {
        requestNewsList()
    }

    /**
     * Going back to page 1 also clears the no-more flag, so load-more works again after the list
     * had reached its end.
     */
    private fun refreshData() {
        pageNum = 1
        recyclerView?.setNoMore(false)
        requestNewsList()
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_topic_list
    }

    /**
     * Order matters here: views are found before they are wired, injection happens before
     * styleCardBean is read, and the list is set up before the header because the header goes into
     * wrapperAdapter.
     */
    override fun initData2() {
        initViews(floatWindowView)
        ARouter.getInstance().inject(this)
        if (styleCardBean == null) {
            styleCardBean = StyleCardBean()
        }
        jsonPath = styleCardBean?.jsonPath
        channelId = styleCardBean?.channelId
        initListView()
        initHeaderView()
        emptyLayout?.setErrorType(EmptyLayout.NETWORK_LOADING)
        if (TextUtils.isEmpty(jsonPath)) {
            val params = ChannelInfoParams()
            params.setId(channelId)
            presenter.requestChannelInfo(params)
        } else {
            requestNewsList()
        }
    }

    /**
     * setIntent makes the injector read the new extras before initData2 runs the whole setup
     * again. Extras absent from the new intent leave the previous contentId and styleCardBean in
     * place.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        initData2()
    }

    override fun handleBannerResult(result: NewsContentResult?) {
    }

    /**
     * A non-empty result is staged in newsList and handed to the adapter at once, as the
     * RequestNewsPropertiesLogic branch of handleError does (this screen requests no properties).
     */
    override fun handleNewsListResult(result: NewsContentResult?) {
        // result must be non-null, or the !! throws. version is kept for the next request's
        // currentTimeMillis.
        total = result!!.total
        version = result.version
        if (result.list != null && result.list.size > 0) {
            newsList.clear()
            newsList.addAll(result.list)
            emptyLayout?.setErrorType(EmptyLayout.HIDE_LAYOUT)
            adapter.setItems(pageNum == 1, newsList)
            newsList.clear()
            recyclerView?.refreshComplete(pageSize)
        } else {
            // Handles an empty page. For example, an empty page 1 while items or the header exist
            // marks the list as having no more, whereas an empty page 3 only ends the loading
            // state.
            recyclerView?.refreshComplete(pageSize)
            emptyLayout?.setErrorType(EmptyLayout.HIDE_LAYOUT)
            if (adapter.itemCount == 0 && wrapperAdapter.getHeaderViewsCount() <= 0) {
                // 页面无数据
                emptyLayout?.setErrorType(9)
            } else if (pageNum == 1) {
                recyclerView?.setNoMore(true)
            }
        }
    }

    /**
     * For each program, scans every adapter item. It copies liveProgramName onto items whose id
     * equals the program's channelId, whose contentType is 22 or 23, and which have a
     * radioTelevisionBean. The list is redrawn once after all matches, and a null response throws
     * at the !!.
     */
    override fun handleNewsLiveProgramList(response: NewsLiveProgramResponse?) {
        val list = response!!.list
        if (list != null && list.size > 0) {
            for (programResponse in list) {
                for (i in adapter.items.indices) {
                    if (programResponse != null && TextUtils.equals(
                            programResponse.channelId,
                            (adapter.items[i] as NewsItemBean).id
                        )
                        && ((adapter.items[i] as NewsItemBean).contentType == 22
                                || (adapter.items[i] as NewsItemBean).contentType == 23)
                        && (adapter.items[i] as NewsItemBean).radioTelevisionBean != null
                    ) {
                        (adapter.items[i] as NewsItemBean).radioTelevisionBean.liveProgramName =
                            programResponse.liveProgramName
                    }
                }
            }
            adapter.notifyDataSetChanged()
        }
    }


    override fun handleStyleCardContents(result: NewsContentResult?) {
    }

    /**
     * A null response keeps the jsonPath already held; the list is requested in either case.
     */
    override fun handleChannelInfo(response: ChannelInfoResponse?) {
        if (response != null) {
            jsonPath = response.jsonPath
        }
        requestNewsList()
    }

    override fun handleAddFollowSubscribe(response: CommonResponse?, params: FollowMediaParams?) {
    }

    override fun handleCancelFollowSubscribe(response: CommonResponse?, params: FollowMediaParams?) {
    }

    override fun setPresenter(presenter: NewsFragmentWrapper.Presenter?) {
        this.presenter = presenter as NewsFragmentPresenter?
    }

    /**
     * className is compared case-insensitively with each logic class name, and each matching
     * branch runs on its own.
     */
    override fun handleError(flag: Boolean, className: String?, code: Int, message: String?) {
        // 初始化错误
        if (RequestChannelInfoLogic::class.java.name.equals(className, ignoreCase = true)) {
            // A failed channel lookup still loads the list, with jsonPath still empty as initData2
            // left it.
            requestNewsList()
        }

        // 请求列表数据错误
        if (RequestNewsListResultLogic::class.java.name.equals(className, ignoreCase = true)) {
            recyclerView?.refreshComplete(pageSize)
            // With nothing shown, the full error layout appears. Otherwise the footer's
            // network-error state gets a retry that repeats the current page.
            if (adapter.itemCount <= 0) {
                // 加载失败
                emptyLayout?.setErrorType(EmptyLayout.NETWORK_ERROR)
            } else {
                recyclerView?.setOnNetWorkErrorListener {
                    onNetworkErrorRetry()
                }
            }
            ToastUtils2.show(message)
        }

        // 新闻属性请求错误
        if (RequestNewsPropertiesLogic::class.java.name.equals(className, ignoreCase = true)) {
            recyclerView?.refreshComplete(pageSize)
            if (newsList.isNotEmpty()) {
                emptyLayout?.setErrorType(EmptyLayout.HIDE_LAYOUT)
                adapter.setItems(pageNum == 1, newsList)
                newsList.clear()
            }
        }
    }

    /**
     * VideoPlayerManager gets the back press first; the activity handles it only when the manager
     * returns false.
     */
    override fun onBackPressed() {
        if (VideoPlayerManager.handleBackPressed(this)) {
            return
        }
        super.onBackPressed()
    }


    override fun onPause() {
        super.onPause()
        VideoPlayerManager.pauseVideo()
    }

    override fun onResume() {
        super.onResume()
        VideoPlayerManager.resume()
    }

    /**
     * The player is released only while no floating window is showing, so video playing in that
     * window outlives this activity.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (!FloatWindowManager.isShowing()) {
            VideoPlayerManager.release()
        }
    }
}
