/*
 * A news list page that loads its channel through the presenter and shows results with an atlas
 * adapter and card dividers. Each result first triggers requestChildChannelList, then sets the
 * no-more-data flag, adds the items and updates the empty state. onLazyLoadResume shows loading
 * and starts a refresh.
 */
package news.fragment

import news.NewsFragment

import androidx.recyclerview.widget.RecyclerView
import app.news.adapter.NewsAtlasAdapter
import app.util2.ListDividers
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.chad.library.adapter.base.BaseQuickAdapter
@Route(path = "/news/fragment/HuTuNewsFragment")
class HuTuNewsFragment : NewsFragment() {

    /**
     * Nothing is requested while channel is null.
     */
    override fun getData() {
        val bean = channel
        if (bean != null) {
            presenter.requestNewsData(true, false, false, bean, pageNum)
        }
    }

    override fun handleNewsListResult(result: NewsContentResult) {
        requestChildChannelList()
        noMoreData(result.noMoreData())
        handleNewsList(result.list)
        updateEmptyState()
    }

    override fun onLazyLoadResume() {
        // 显示页面加载框
        showLoading()
        // 触发下拉刷新
        onRefresh(refreshLayout)
    }

    /**
     * The atlas adapter and card divider override what NewsFragment supplies.
     */
    override fun getRecyclerAdapter(): BaseQuickAdapter<*, *> {
        return NewsAtlasAdapter(context)
    }

    override fun getDividerItemDecoration(): RecyclerView.ItemDecoration {
        return ListDividers.createCardDivider(context)
    }
}
