/*
 * Shows a paged list of live news items for the column id taken from the fragment arguments.
 * initData, pull-to-refresh and load-more each call requestLiveList, which builds the request from
 * the base class's pageNum and pageSize and asks the presenter for that column's live list. The
 * presenter answers through handleChannelListById or handleError; both end the refresh state, and
 * the first also updates the adapter. Tapping a row opens it with RouteNavigator.
 */
package app.main.home

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.core.base.NewsListFragment
import com.dravator.basic.dao.model.params.main.ChannelLiveListparams
import com.dravator.basic.dao.model.response.news.LiveNewBean
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult
import com.dravator.basic.dao.presenter.main.LiveFullscreenChannelPresenter
import com.dravator.basic.dao.wrapper.main.LiveFullscreenChannelWrapper
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.home.MultiTypeQuickAdapter
import app.util2.RouteNavigator
import com.chad.library.adapter.base.BaseQuickAdapter

@Route(path = "/main/VideoLiveListFragment")
class VideoLiveListFragment : NewsListFragment(), LiveFullscreenChannelWrapper.View {
    @JvmField
    var columnId: String = ""
    @JvmField
    var presenter: LiveFullscreenChannelWrapper.Presenter? = null

    override fun initBundle(bundle: Bundle?) {
        super.initBundle(bundle)
        if (bundle != null) {
            columnId = bundle.getString("columnId") ?: ""
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        requestLiveList()
    }

    override fun getRecyclerAdapter(): BaseQuickAdapter<*, *> = MultiTypeQuickAdapter()

    override fun getDividerItemDecoration(): RecyclerView.ItemDecoration? = ItemDividerBuilder.Builder(context)
        .sizeRes(com.dravator.basic.main.R.dimen.dimen0_5)
        .marginRes(com.dravator.basic.main.R.dimen.dimen12)
        .drawableRes(com.dravator.basic.main.R.drawable.shape_divider)
        .build()

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast assumes the row at this position is a LiveNewBean.
        val item = adapter.getItem(position) as LiveNewBean
        RouteNavigator.openLiveNew(context, item)
    }

    override fun handleChannelListById(result: NewsLiveContentResult?) {
        finishRefreshLayout()
        // A null result or list stops here with only the refresh ended, keeping the current rows
        // and any empty layout.
        val data = result?.list ?: return
        hideEmptyLayout()
        finishRefreshLayout()
        // An empty page on refresh clears the list and shows the no-content state, while an empty
        // load-more page changes nothing; a non-empty page replaces the rows on refresh and is
        // appended otherwise.
        if (data.isEmpty()) {
            if (isRefresh) {
                adapter.setList(mutableListOf<LiveNewBean>())
                if (adapter.itemCount == 0) {
                    showNoContent()
                }
            }
        } else if (isRefresh) {
            adapter.setList(data)
        } else {
            adapter.addData(data)
        }
    }

    override fun handleError(isRefresh: Boolean, errorId: String?, errorCode: Int, errorMessage: String?) {
        finishRefreshLayout()
        // A message is shown only when it is non-empty and the fragment still has a context.
        if (!errorMessage.isNullOrEmpty()) {
            context?.let { Toast.makeText(it, errorMessage, Toast.LENGTH_SHORT).show() }
        }
    }

    override fun setPresenter(presenter: LiveFullscreenChannelWrapper.Presenter?) = Unit

    override fun onRefresh(refreshlayout: RefreshLayout) {
        super.onRefresh(refreshlayout)
        requestLiveList()
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        super.onLoadMore(refreshlayout)
        requestLiveList()
    }

    private fun requestLiveList() {
        // The presenter is created and started once, before its first request, so later refreshes
        // and page loads reuse it.
        if (presenter == null) {
            val newPresenter = LiveFullscreenChannelPresenter(context, this)
            presenter = newPresenter
            newPresenter.start()
        }
        val params = ChannelLiveListparams().apply {
            setColumnId(columnId)
            pageNum = this@VideoLiveListFragment.pageNum
            pageSize = this@VideoLiveListFragment.pageSize
        }
        // Non-null here because the block above assigns it when missing.
        presenter!!.requestColumnLiveList(params)
    }
}
