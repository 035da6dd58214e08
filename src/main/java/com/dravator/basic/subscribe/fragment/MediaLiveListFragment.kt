/*
 * Shows a two-column, paged list of live items and picks one of two remote queries from its route
 * arguments and its injected search key. Setup runs injection and reads the arguments first, then
 * builds the grid, the adapter and the refresh and load-more hooks. The loadData, refresh and
 * load-more paths all go through requestList, which sends one presenter request per page.
 * Presenter callbacks fill the adapter, advance pageIndex and switch between the list and an empty
 * view, while failures are sorted by the name of the logic class that failed. Tapping an item
 * either opens it or, for an owner and certain cast states, asks for confirmation and then
 * requests a push URL.
 */
package com.dravator.basic.subscribe.fragment

import app.news.adapter.BaseItemAdapter
import app.news.adapter.ReporterLiveAdapter
import android.text.TextUtils
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.widget.CustomDialog
import com.dravator.basic.core.base.BaseLRecyclerViewFragment
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.dravator.basic.dao.logic.subscribe.GetMediaNewsListByTypeLogic
import com.dravator.basic.dao.logic.subscribe.RequestPushUrlLogic
import com.dravator.basic.dao.logic.subscribe.SearchLiveTypeLogic
import com.dravator.basic.dao.model.params.subscribe.GetContentListByTypeParams
import com.dravator.basic.dao.model.params.subscribe.RequestPushUrlParams
import com.dravator.basic.dao.model.params.subscribe.SearchLiveTypeParams
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.subscribe.GetPushUrlResult
import com.dravator.basic.dao.presenter.subscribe.MediaNewsListPresenter
import com.dravator.basic.dao.wrapper.subscribe.MediaNewsListWrapper
import com.dravator.basic.subscribe.R
import app.util2.ListDividers
import app.util2.RouteNavigator
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import app.login.UserManager
import app.util.ToastUtils2
import com.dravator.basic.common.widget.EmptyLayout

/**
 * newInstance builds against this same path string, so the two must change together.
 */
@Route(path = "/subscribe/MediaLiveNewsListFragment")
class MediaLiveListFragment : BaseLRecyclerViewFragment<NewsItemBean, XYBaseViewHolder>(), MediaNewsListWrapper.View {

    /**
     * Assigned in initRecyclerView, so it must not be read before that runs.
     */
    lateinit var emptyView: NestedScrollView
    /**
     * Created lazily in loadData or requestList, or supplied through setPresenter, and cleared in
     * onDestroy so that a later request builds a fresh one.
     */
    @JvmField
    var presenter: MediaNewsListWrapper.Presenter? = null

    @JvmField
    @Autowired
    var mChannelCode: String? = null


    /**
     * Filled by the ARouter inject call in initRecyclerView. When it is non-empty it decides the
     * query ahead of mediaId.
     */
    @JvmField
    @Autowired
    var searchKey: String? = null

    var mediaId: String? = null
    var contentType: String? = null
    /**
     * Defaults to 0 when the argument is absent. Only the value 1 enables the suspend dialog in
     * itemClick.
     */
    var isOwner = 0

    /**
     * Keeps the last built dialog so that a failed push-URL request can dismiss it.
     */
    var dialog: CustomDialog? = null

    companion object {

        /**
         * The values travel as ARouter extras under these keys and are read back from arguments in
         * initRecyclerView.
         */
        @JvmStatic
        fun newInstance(
            isOwner: Int,
            mediaId: String?,
            contentType: String?,
            adapterType: Int,
        ): MediaLiveListFragment? {
            return ARouter.getInstance()
                .build("/subscribe/MediaLiveNewsListFragment")
                .withString("MediaNewsListFragment_id", mediaId)
                .withString("MediaNewsListFragment_contentType", contentType)
                .withInt("MediaNewsListFragment_isOwner", isOwner)
                .withInt("MediaNewsListFragment_adapterType", adapterType)
                .navigation() as MediaLiveListFragment?
        }
    }

    override fun initRecyclerView() {
        // Must run first so that searchKey is set before any request is built.
        ARouter.getInstance().inject(this)
        emptyView = rootView.findViewById(R.id.nestedscrollview)
        // The double-bang throws if the fragment was created without an arguments bundle.
        mediaId = arguments!!.getString("MediaNewsListFragment_id")
        contentType = arguments!!.getString("MediaNewsListFragment_contentType")
        isOwner = arguments!!.getInt("MediaNewsListFragment_isOwner", 0)
        // Runs last because createAdapter reads mediaId to set the live flag.
        setupList()
    }

    override fun createAdapter(): BaseItemAdapter<NewsItemBean, XYBaseViewHolder> {
        // Only the first call builds the adapter. The live flag is computed once, from the login
        // state and mediaId at that moment.
        if (adapter == null) {
            adapter = ReporterLiveAdapter(context)
            (adapter as ReporterLiveAdapter).setLive(
                UserManager.getInstance().isLoggedIn() && TextUtils.equals(
                    mediaId,
                    UserManager.getInstance().mediaId
                )
            )
        }
        return adapter
    }

    override fun getContentView(): Int {
        return R.layout.fragment_not_matche_list
    }

    fun setupList() {
        val layoutManager = GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager)
        // The recycler view gets the LRecyclerViewAdapter wrapper, not the item adapter. Click
        // listeners belong on the inner adapter.
        adapter = createAdapter()
        // Routes taps on items to itemClick below.
        adapter!!.setItemClickListener(this)
        wrapperAdapter = LRecyclerViewAdapter(adapter)
        dividerDecoration = ListDividers.createSplitDivider(context)
        recyclerView.addItemDecoration(dividerDecoration)
        recyclerView.setAdapter(wrapperAdapter)
        recyclerView.setRefreshProgressStyle(23)
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow)
        recyclerView.setLoadingMoreProgressStyle(23)
        recyclerView.setOnLoadMoreListener {
            onLoadMore()
        }
        recyclerView.setOnRefreshListener {
            onRefreshClick()
        }
        emptyView.setOnClickListener(this::onRetryClick)
    }

    override fun loadData() {
        if (null == presenter) {
            presenter = MediaNewsListPresenter(context, this)
        }
        requestList()
    }

    fun requestList() {
        if (presenter == null) {
            presenter = MediaNewsListPresenter(context, this)
        }

        // A search key wins over mediaId. An empty mediaId falls back to an unfiltered live
        // search, and only a non-empty mediaId uses the content-by-type query.
        if (!TextUtils.isEmpty(searchKey)) {
            val params = SearchLiveTypeParams().apply {
                keyword = searchKey
                pageNum = pageIndex
                pageSize = pageSize2
            }
            // Passes the same keyword to the adapter as its filter id.
            presenter?.requestLiveList(params)
            (adapter as ReporterLiveAdapter).setFilterId(searchKey)
        } else if (TextUtils.isEmpty(mediaId)) {
            //mediaId传空的时候调用搜索直播列表接口不走下面关联新闻的接口
            val params = SearchLiveTypeParams().apply {
                pageNum = pageIndex
                pageSize = pageSize2
            }
            presenter?.requestLiveList(params)
        } else {
            // This branch also sends the current user id and the owner flag.
            val params = GetContentListByTypeParams().apply {
                this.mediaId = this@MediaLiveListFragment.mediaId
                this.isOwner = this@MediaLiveListFragment.isOwner
                this.contentTypes = contentType
                this.pageNum = pageIndex
                this.userId = UserManager.getInstance().userId
            }
            presenter?.requestMediaNewsList(params)
        }
    }

    /**
     * Resetting to 1 makes the next result replace the list instead of appending to it.
     */
    override fun onRefresh() {
        pageIndex = 1
        requestList()
    }

    /**
     * Uses pageIndex as left by the last successful result, which already points at the next page.
     */
    override fun loadMoreData() {
        requestList()
    }

    override fun handleMediaNewsList(result: NewsContentResult) {
        emptyView.visibility = View.GONE
        recyclerView.refreshComplete(pageSize2)
        // With result.pages = 3, pages 1 and 2 leave loading open, and the result for page 3 turns
        // it off.
        recyclerView.setNoMore(pageIndex >= result.pages)
        val list: List<NewsItemBean>? = result.list
        // Passes whether this is the first page, so that a refresh replaces items and a later page
        // adds to them.
        adapter!!.setItems(pageIndex == 1, list)
        // Advanced only on success, so a failed page is requested again by the next load-more.
        pageIndex++
        if (adapter!!.itemCount == 0) {
            emptyView.visibility = View.VISIBLE
            emptyLayout.setErrorType(9)
            recyclerView.visibility = View.GONE
        } else {
            recyclerView.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
        }
    }

    override fun handleLiveList(result: NewsContentResult) {
        // Clears any loading or error state that onRetryClick put on the empty layout.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        recyclerView.refreshComplete(pageSize2)
        recyclerView.setNoMore(pageIndex >= result.pages)
        adapter!!.setItems(pageIndex == 1, result.list)
        pageIndex++
        if (adapter!!.itemCount == 0) {
            emptyView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            emptyLayout.setErrorType(9)
        } else {
            emptyView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }

    override fun handlePushUrl(params: RequestPushUrlParams?, result: GetPushUrlResult?) {

    }

    override fun setPresenter(presenter: MediaNewsListWrapper.Presenter?) {
        this.presenter = presenter
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun handleError(needGone: Boolean, logicName: String?, errorCode: Int, msg: String?) {

        // Failures are told apart by comparing fully qualified class names of the logic objects.
        if (TextUtils.equals(logicName, GetMediaNewsListByTypeLogic::class.java.name) ||
            TextUtils.equals(logicName, SearchLiveTypeLogic::class.java.name)
        ) {
            recyclerView.refreshComplete(pageSize2)
            // After a failed later page the items already loaded stay on screen. The empty view
            // appears only when nothing has loaded.
            if (adapter!!.items.size == 0) {
                emptyView.visibility = View.VISIBLE
                emptyLayout.setErrorType(9)
                recyclerView.visibility = View.GONE
            } else {
                recyclerView.visibility = View.VISIBLE
                emptyView.visibility = View.GONE
            }
        } else if (TextUtils.equals(logicName, RequestPushUrlLogic::class.java.name)) {
            // The dialog may already be gone or never shown, so it is dismissed only while
            // visible.
            if (dialog != null && dialog!!.isVisible) {
                dialog!!.dismiss()
            }
            ToastUtils2.show(msg)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter and drops the reference, so that any later call recreates it.
        presenter?.let {
            it.destroy()
            presenter = null
        }

    }

    override fun itemClick(position: Int, itemBean: NewsItemBean?, view: View?) {
        val caseState: Int
        val id: String?
        try {
            // A null item or media bean throws here and is caught, and the tap is ignored.
            caseState = itemBean!!.mediaBean.castState
            id = itemBean.mediaBean.id
        } catch (e: Exception) {
            return
        }

        // Both conditions must hold. A non-owner, or any other cast state, opens the item.
        if ((caseState == 3 || caseState == 4) && isOwner == 1) {
            dialog = CustomDialog.Builder(context)
                .setContentView(R.layout.dialog_live_close)
                .setText(R.id.tv_title, resources.getString(R.string.live_dialog_suspend_title))
                .setText(
                    R.id.tv_content,
                    resources.getString(R.string.live_dialog_suspend_content)
                )
                .setOnClickListener(R.id.tv_cancel, this::onDialogCancel)
                .setOnClickListener(R.id.tv_confirm) {
                    // The id is captured at tap time, so confirming requests the URL for the item
                    // that was tapped.
                    this.onDialogConfirm(id, it)
                }
                .build()
            dialog?.show(childFragmentManager)
        } else {
            RouteNavigator.openNewsItem(context, itemBean)
        }
    }

    fun onDialogCancel(view: View?) {
        dialog!!.dismiss()
    }

    fun onDialogConfirm(id: String?, view: View?) {
        val param = RequestPushUrlParams()
        param.id = id
        presenter?.requestPushUrl(param)
    }

    fun onLoadMore() {
        loadMoreData()
    }

    fun onRefreshClick() {
        onRefresh()
    }

    fun onRetryClick(view: View?) {
        // Puts the empty layout into its loading state before the refresh restarts from page 1.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING)
        onRefresh()
    }
}
