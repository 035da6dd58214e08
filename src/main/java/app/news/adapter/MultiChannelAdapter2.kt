/*
 * Renders cards that each hold a nested RecyclerView, chosen by itemType: 0 a vertical news list,
 * 1 a horizontal timeline inside a horizontal refresh layout, and 2 a horizontal row of city
 * plates. convert dispatches to one bind method per type. Each bind method sets the layout
 * manager, divider and inner adapter only when the recycled view lacks them, and on later binds
 * just swaps the new data into the existing inner adapter.
 */
package app.news.adapter

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constant.ApiUrls
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.dravator.basic.common.base.BaseViewHolderKt
import com.dravator.basic.core.R
import com.dravator.basic.core.widget.refresh.CustomHorizontalStyleCardFooter
import com.dravator.basic.dao.model.response.city.CityPlateBean
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder
import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerItemDecoration
import me.dkzwm.widget.srl.HorizontalSmoothRefreshLayout
import app.util2.RouteNavigator

class MultiChannelAdapter2(cardBeanList: MutableList<PhotoCarouselCardBean>) : BaseMultiItemQuickAdapter<PhotoCarouselCardBean, BaseViewHolderKt>(cardBeanList) {

    /**
     * Types 0 and 2 share one layout, while type 1 needs the layout with the refresh layout;
     * fl_more is registered so outer child-click listeners get taps on the more button.
     */
    init {
        addItemType(0, R.layout.news_item_multi_channel_list)
        addItemType(1, R.layout.news_item_multi_channel_list2)
        addItemType(2, R.layout.news_item_multi_channel_list)
        addChildClickViewIds(R.id.fl_more)
    }

    companion object {

        /**
         * The plate's id fills the MAPPS_URL_XA_LIFE_PLATE_DETAIL format string to form the web
         * URL that is opened.
         */
        private fun openPlateDetail(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val bean: CityPlateBean = adapter.getItem(position) as CityPlateBean
            RouteNavigator.openWebUrlSimple(view.context, String.format(ApiUrls.MAPPS_URL_XA_LIFE_PLATE_DETAIL, bean.id))
        }

        /**
         * item is the outer card, so the opened news item carries that card's channel id and name.
         */
        private fun openNewsItem(item: PhotoCarouselCardBean, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val bean: NewsItemBean = adapter.getItem(position) as NewsItemBean
            RouteNavigator.openNewsItemInChannelNames(view.context, bean, null, item.channelId, item.channelName)
        }

        private fun openNewsDetail(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val bean: NewsItemBean = adapter.getItem(position) as NewsItemBean
            RouteNavigator.openNewsItem(view.context, bean)
        }
    }

    override fun convert(holder: BaseViewHolderKt, item: PhotoCarouselCardBean) {


        when (item.itemType) {
            0 -> bindNewsList(holder, item)
            1 -> bindRefreshableList(holder, item)
            2 -> bindCityPlateList(holder, item)
        }
    }

    /**
     * A PAYLOAD_COMMENT_COUNT payload rebinds only city plate cards (type 2); other payloads and
     * types change nothing here, and every payload must be an Int or the cast throws.
     */
    override fun convert(holder: BaseViewHolderKt, item: PhotoCarouselCardBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        for (p in payloads) {
            val i = p as Int
            when (i) {
                NewsListAdapter.PAYLOAD_COMMENT_COUNT -> {
                    if (item.itemType == 2) {
                        bindCityPlateList(holder, item)
                    }
                }
            }
        }
    }

    private fun bindCityPlateList(holder: BaseViewHolderKt, bean: PhotoCarouselCardBean) {
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        // These checks stop a recycled holder from gaining a second layout manager or stacked
        // dividers on each rebind.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(DividerItemDecoration(context))
        }
        // A null plate list becomes an empty one, so the inner adapter is still refreshed and old
        // plates are cleared.
        val cityPlateBeans = bean.cityPlateList?.cityPlateBeanList ?: mutableListOf()

        // Only the first bind creates the adapter and its click handler; later binds expect a
        // CityPlateAdapter and only replace its data.
        val adapter = recyclerView.adapter
        if (adapter == null) {
            val plateAdapter = CityPlateAdapter(cityPlateBeans)
            plateAdapter.setOnItemClickListener { adapter1, view, i -> openPlateDetail(adapter1, view, i) }
            recyclerView.adapter = plateAdapter
        } else {
            adapter as CityPlateAdapter
            adapter.setNewData(cityPlateBeans)
        }
    }


    private fun bindNewsList(holder: BaseViewHolderKt, bean: PhotoCarouselCardBean) {
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(context)
        }
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(ItemDividerBuilder.Builder(context)
                    .sizeResId(R.dimen.dimen8)
                    .showFirstDivider()
                    .showLastDivider()
                    .colorResId(R.color.trans)
                    .build())
        }
        val list = bean.list

        val adapter = recyclerView.adapter
        if (adapter == null) {
            val newsListAdapter = ManualChannelNewsAdapter(list)
            newsListAdapter.setOnItemClickListener { adapter1, view, i -> openNewsItem(bean, adapter1, view, i) }
            recyclerView.adapter = newsListAdapter
        } else {
            adapter as ManualChannelNewsAdapter
            adapter.setNewData(list)
            // The listener is reset on rebind because it captures bean; keeping the first one
            // would open items with the channel of the card first bound to this holder.
            adapter.setOnItemClickListener { adapter1, view, i -> openNewsItem(bean, adapter1, view, i) }
        }
        holder.getView<FrameLayout>(R.id.fl_more).visibility = if (bean.showMore == 1) View.VISIBLE else View.GONE
    }


    private fun bindRefreshableList(holder: BaseViewHolderKt, bean: PhotoCarouselCardBean) {
        val refreshLayout: HorizontalSmoothRefreshLayout = holder.getView(R.id.refreshLayout)
        val list = bean.list
        // The tag holds the current card, so the listener, installed once, reads the latest card's
        // channelCode instead of the one from the card it was created with.
        refreshLayout.tag = bean
        // Footer and listener are added once, and only when the list has more than 2 items; a
        // holder first bound with 2 or fewer items never gets them, even for longer cards later.
        if (refreshLayout.footerView == null && list.size > 2) {
            refreshLayout.setDisableLoadMoreWhenContentNotFull(true)
            refreshLayout.setFooterView(CustomHorizontalStyleCardFooter(context))
            refreshLayout.setOnRefreshListener(object : me.dkzwm.widget.srl.RefreshingListenerAdapter() {
                override fun onLoadingMore() {
                    super.onLoadingMore()
                    // Pulling past the end opens the channel rather than loading more items.
                    RouteNavigator.openChannelLink(context, (refreshLayout.tag as PhotoCarouselCardBean).channelCode)
                    refreshLayout.refreshComplete(100)
                }
            })
        }
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(DividerItemDecoration(context))
        }

        val adapter = recyclerView.adapter
        if (adapter == null) {
            val timelineAdapter = NewsTimelineAdapter(list)
            // openNewsDetail reads nothing from the card, so the listener set on the first bind
            // stays correct for later cards.
            timelineAdapter.setOnItemClickListener { adapter, view, i -> openNewsDetail(adapter, view, i) }
            recyclerView.adapter = timelineAdapter
        } else {
            adapter as NewsTimelineAdapter
            adapter.setNewData(list)
        }

    }


}
