/*
 * A news list page that loads its channel through the presenter and shows it with the 24-hour
 * adapter and card dividers, leaving result handling to NewsFragment. onLazyLoadResume shows
 * loading and then triggers a refresh.
 */
package news.fragment

import news.NewsFragment

import androidx.recyclerview.widget.RecyclerView
import app.news.adapter.NewsItem24HourAdapter
import app.util2.ListDividers
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
@Route(path = "/news/fragment/TwentyFourHoursFragment")
class TwentyFourHoursFragment : NewsFragment() {

    /**
     * Nothing is requested while channel is null.
     */
    override fun getData() {
        val bean = channel
        if (bean != null) {
            presenter.requestNewsData(true, false, false, bean, pageNum)
        }
    }

    override fun onLazyLoadResume() {
        // 显示页面加载框
        showLoading()
        // 触发下拉刷新
        onRefresh(refreshLayout)
    }

    /**
     * The 24-hour adapter and card divider override what NewsFragment supplies.
     */
    override fun getRecyclerAdapter(): BaseQuickAdapter<*, *> {
        return NewsItem24HourAdapter()
    }

    override fun getDividerItemDecoration(): RecyclerView.ItemDecoration {
        return ListDividers.createCardDivider(context)
    }
}
