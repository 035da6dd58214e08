/*
 * Shows a ranked news list for the channel named by styleCard, under a header image, a channel
 * title image and a back button placed below the status bar. ARouter injection in initWidget fills
 * styleCard and shareChannel. initData then copies channelId and calls loadData, which also runs
 * on every pull-to-refresh. loadData reloads the title image, then fetches the list one of two
 * ways: directly through NewsApi by site and channel code when shareChannel is true, or else
 * through NewsListPresenter, which reports back through the NewsListWrapper.View callbacks
 * handleNewsListResponse and handleError. handleNewsListResponse replaces or appends adapter rows
 * and switches emptyLayout between hidden and error states.
 */
package com.dravator.basic.news.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic
import com.dravator.basic.dao.model.params.news.GetNewsBySiteCodeParams
import com.dravator.basic.dao.model.params.news.NewsContentListParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.StyleCardBean
import com.dravator.basic.dao.model.response.subscribe.AudioBean
import com.dravator.basic.dao.presenter.news.NewsListPresenter
import com.dravator.basic.dao.wrapper.news.NewsListWrapper
import com.dravator.basic.news.R
import com.dravator.xinhuasdk.base.activity.HBaseRecyclerViewActivity
import com.dravator.xinhuasdk.smartrefresh.RecyclerMode
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder
import api.NewsApi
import app.config.AppConfig
import app.config.ChannelUtil
import app.util.ImageLoader
import app.config.NewsResponseParser
import app.config.RxLifecycleUtils
import app.util2.RouteNavigator
import app.util2.StatusBarUtils
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import app.dao.entity.ActivityComponent
import news.adapter.HotNewsRankAdapter
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * 热榜详情页
 * */
@Route(path = "/news/JiaXiuGuiYangHotDetailActivity")
class JiaXiuGuiYangHotDetailActivity : HBaseRecyclerViewActivity(), NewsListWrapper.View {

    /**
     * Used by both request paths: 20 rows per page when AppConfig asks for large pages, else 10.
     */
    @JvmField
    val pageSize = if(AppConfig.useLargePageSize()) 20 else 10  //请求条目

    lateinit var topImage: ImageView
    lateinit var textImage: ImageView
    lateinit var backImage:ImageView
    lateinit var emptyLayout: EmptyLayout

    /**
     * Filled by ARouter injection in initWidget, so any read before that call throws
     * UninitializedPropertyAccessException.
     */
    @Autowired
    lateinit var styleCard: StyleCardBean


    override fun setupActivityComponent(activityComponent: ActivityComponent) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setFullScreen(this)
        StatusBarUtils.setStatusBarLightIcons(this)
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        bindViews(rootView)
        // Must come before the header image load below and before initData, both of which read
        // styleCard.
        ARouter.getInstance().inject(this)
        // 调整 backImage 的位置，考虑状态栏的高度
        // 获取状态栏高度
        // 确保 backImage 的父布局是 ConstraintLayout
        val params: ViewGroup.MarginLayoutParams = backImage.layoutParams as ConstraintLayout.LayoutParams
        // The activity is full-screen (see onCreate), so the back button is pushed down by the
        // status bar height to stay clear of it.
        params.topMargin = StatusBarUtils.getStatusBarHeight(this)
        // 设置修改后的布局参数
        backImage.layoutParams = params

        setRecyclerMode(RecyclerMode.NONE)

        // This hides the base class's empty layout; this screen drives its own emptyLayout bound
        // from empty_view instead.
        mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)

        if (AppConfig.isHeadImageEnabled()){
            Glide.with(topImage).load(styleCard.headImg).placeholder(R.drawable.icon_hot_top_bg).error(R.drawable.icon_hot_top_bg).into(topImage)
        }
    }

    /**
     * Has to run before anything touches the lateinit view fields.
     */
    private fun bindViews(view: View) {

        topImage = view.findViewById(R.id.iv_top)
        textImage = view.findViewById(R.id.iv_text)
        backImage = view.findViewById(R.id.iv_back)
        emptyLayout = view.findViewById(R.id.empty_view)
        backImage.setOnClickListener {
            onBackClick(it)
        }

    }

    private fun onBackClick(view:View) {
        when (view.id) {
            R.id.iv_back -> finish()
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_jia_xiu_gui_yang_hot_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        channelId = styleCard.channelId
        // Shows loading until handleNewsListResponse hides it or an error path switches it to
        // error type 9.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING)
        loadData()

    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return ItemDividerBuilder.Builder(this).colorResId(R.color.theme_big_bg_color)
            .sizeResId(R.dimen.size_1).showLastDivider().build()
    }

    override fun createAdapter(): BaseQuickAdapter<*, *>? {
        return HotNewsRankAdapter()
    }

    override fun onItemClick(
        baseAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        super.onItemClick(baseAdapter, view, position)
        // The cast assumes every adapter row is a NewsItemBean, which is what
        // handleNewsListResponse puts there.
        val item: NewsItemBean = baseAdapter.getItem(position) as NewsItemBean
        val audioBean = AudioBean(2)
        // Attaches the current channel so the opened item carries its channel context.
        audioBean.channelId = channelId
        RouteNavigator.openNewsItemWithAudio(this, item, audioBean)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // Reloads using whatever isRefresh and pageNum the base class has set for this refresh.
        loadData()

    }

    @JvmField
    var channelId: String? = null
    /**
     * The title image reloads on every call. The presenter and listParams are created once and
     * reused, and each call overwrites channelId, pageNum and pageSize. For example, a non-share
     * channel with pageNum 1 and pageSize 10 requests the first ten rows.
     */
    private fun loadData() {
        loadChannelThumb()
        if (shareChannel){
            loadNewsList()
        } else{
            if (presenter == null) {
                presenter = NewsListPresenter(this, this)
            }
            if (listParams == null) listParams = NewsContentListParams()
            listParams!!.channelId = channelId
            listParams!!.pageNum = pageNum
            listParams!!.pageSize = pageSize
            presenter!!.requestNewsList(listParams)
        }
    }

    @JvmField
    @Autowired
    var shareChannel: Boolean = false

    /**
     * Any error, or a ChannelBean with an empty thumb, falls back to the bundled
     * icon_hot_top_text.png.
     */
    fun loadChannelThumb(){
        ChannelUtil.getChannelInfo(styleCard.channelCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindLifecycle(this))
            .subscribe(object : Observer<ChannelBean> {
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    ImageLoader.loadLocalImage(
                        textImage!!,
                        "icon_hot_top_text.png"
                    )
                }

                override fun onNext(t: ChannelBean) {
                    if (t != null){
                        if (!TextUtils.isEmpty(t.thumb)){
                            Glide.with(textImage).load(t.thumb).into(textImage)
                        }else ImageLoader.loadLocalImage(
                                textImage!!,
                                "icon_hot_top_text.png"
                                )
                    }else ImageLoader.loadLocalImage(
                        textImage!!,
                        "icon_hot_top_text.png"
                    )
                }

                override fun onComplete() {}

                override fun onSubscribe(d: Disposable) {}
            })
    }
    /**
     * Always requests page 1, so this path returns a single page per call. The site code depends
     * on whether the test server is configured.
     */
    fun loadNewsList(){
        val params = GetNewsBySiteCodeParams()
        if (AppConfig.isTestServer()){
            params.siteCode = "test.newsportal.example"
        }else params.siteCode = "www.newsportal.example"
        params.channelCode = "guiyangjiaxiurebang"
        params.pageNum = 1
        params.pageSize = pageSize
        val paramsMap = params.map
        // sortType is added to the map built from params instead of being set as a field on
        // params.
        paramsMap["sortType"] = "2"
        RetrofitManager.getInstance().create(NewsApi::class.java)
            .getSiteChannelListByCodeRx(paramsMap)
            .map(NewsResponseParser::parseContentBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindLifecycle(this))
            .subscribe(object : Observer<NewsContentResult> {
                // Errors on this path switch the empty layout to the error state when nothing is
                // displayed yet.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    // A failure after rows are showing leaves them in place and skips the error
                    // state.
                    if (adapter.itemCount == 0) {
                        emptyLayout.setErrorType(9)
                    }
                }

                override fun onNext(result: NewsContentResult) {
                    handleNewsListResponse(result)
                }

                override fun onComplete() {}

                override fun onSubscribe(d: Disposable) {}
            })
    }

    /**
     * Only errors tagged with the RequestNewsListResultLogic class name can switch the empty
     * layout, and only when no rows are shown. Every error shows msg as a toast.
     */
    override fun handleError(fromCache: Boolean, tag: String?, code: Int, msg: String?) {
        if (RequestNewsListResultLogic::class.java.name.equals(tag, ignoreCase = true)) {
            if (adapter.itemCount == 0) {
                emptyLayout!!.setErrorType(9)
            }
        }
        ToastUtils.showShort(msg)
    }

    override fun handleNewsListResponse(result: NewsContentResult?) {
        // The loader is hidden first, so a null result leaves the screen blank with no error
        // state.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        if (result == null) {
            return
        }
        val list = result.list
        // On refresh, an empty list clears the rows; itemCount is then 0, so error type 9 shows.
        // When loading more, an empty list changes nothing.
        if (list == null || list.isEmpty()) {
            if (isRefresh) {
                adapter.setList(ArrayList<NewsItemBean>())
                if (adapter.itemCount == 0) {
                    emptyLayout!!.setErrorType(9)
                }
            }
        } else {
            // A non-empty refresh replaces all rows, while loading more appends, e.g. 10 shown +
            // 10 received gives 20.
            if (isRefresh) {
                adapter.setList(list)
            } else {
                adapter.addData(list)
            }
        }
    }

    /**
     * Set either lazily in loadData or through setPresenter.
     */
    @JvmField
    var presenter: NewsListWrapper.Presenter? = null

    override fun setPresenter(presenter: NewsListWrapper.Presenter) {
        this.presenter = presenter
    }

    /**
     * 存放列表请求的参数
     */
    @JvmField
    var listParams: NewsContentListParams? = null

}
