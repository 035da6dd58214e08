/*
 * A news list page for one channel that adds two headers above the list: a fixed banner header of
 * three local entries and a below-banner header filled from a separate request. getData asks the
 * presenter for page pageNum of the channel, and each result then goes through
 * handleNewsListResult, which fires the below-banner request before updating the list. That
 * request fetches and parses on an IO thread, keeps only contentType 21 items and updates
 * belowBannerAdapter on the main thread while bound to this view's lifecycle.
 */
package news.fragment

import news.NewsFragment

import android.os.Bundle
import android.view.View
import api.NewsApi
import app.config.NewsResponseParser
import app.config.RxLifecycleUtils
import app.util.ColorParser
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.news.ChannelHeaderData
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.news.R
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import okhttp3.ResponseBody
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.schedulers.Schedulers
@Route(path = "/news/fragment/GAffairsNewsFragment")
class GovAffairsNewsFragment : NewsFragment() {
    /**
     * Nothing is requested while channel is null.
     */
    override fun getData() {
        val bean = channel
        if (bean != null) {
            presenter.requestNewsData(true, false, false, bean, pageNum)
        }
    }

    /**
     * The below-banner request is fired first but only proceeds on page 1, so later pages only
     * append to the list.
     */
    override fun handleNewsListResult(result: NewsContentResult) {
        requestChildChannelList()
        noMoreData(result.noMoreData())
        handleNewsList(result.list)
        updateEmptyState()
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        initBannerHeader()
        // The three entries are built locally in display order, each with a localized name, an
        // alias and a thumb name.
        val channelList = mutableListOf<ChannelBean>()
        // 领导概况
        var bean = ChannelBean()
        bean.name = getString(R.string.lj_leader)
        bean.alias = "lj_leader"
        ColorParser.getDrawableId(context, "icon_main_header_bottom")
        bean.thumb = "icon_lj_leader"
        channelList.add(bean)
        // 单位设置
        bean = ChannelBean()
        bean.name = getString(R.string.lj_institution)
        bean.alias = "lj_institution"
        bean.thumb = "icon_lj_institution"
        channelList.add(bean)
        // 法律政策
        bean = ChannelBean()
        bean.name = getString(R.string.lj_policy)
        bean.alias = "lj_policy"
        bean.thumb = "icon_lj_policy"
        channelList.add(bean)
        val headerDataBean =
            ChannelHeaderData(20008, channelList)
        onBannerRecycler.visibility = View.VISIBLE
        onBannerAdapter.addHeader(headerDataBean)
    }

    override fun onLazyLoadResume() {
        // 显示页面加载框
        showLoading()
        // 触发下拉刷新
        onRefresh(refreshLayout)
    }

    override fun requestChildChannelList() {
        // 这是banner下方的图文
        if (pageNum > 1) {
            // For pageNum 2 or later no request is made, and the header set on page 1 stays.
            return
        }
        val api = RetrofitManager.getInstance().create(NewsApi::class.java)
        // Requests a fixed full URL through the shared Retrofit client; parseAffairsResult runs
        // before results reach the main thread.
        api.fetchBaseUrlBodyAlt3(String.format("https://media.example/json/channel/%s/list.json", "policyservice"))
            .subscribeOn(Schedulers.io())
            .map { body: ResponseBody -> parseAffairsResult(body) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindView(this))
            .subscribe(object : Observer<NewsContentResult> {
                // Errors and completion are ignored, so a failed request leaves the below-banner
                // header as it was.
                override fun onError(e: Throwable) {}
                override fun onComplete() {}

                override fun onSubscribe(d: Disposable) {}
                override fun onNext(result: NewsContentResult) {
                    val channelList = result.list
                    // A non-empty list inserts or replaces the 20004 header, and a null or empty
                    // one removes it, so a refresh cannot leave stale entries.
                    if (channelList != null && !channelList.isEmpty()) {
                        belowBannerRecycler.visibility = View.VISIBLE
                        val bean = ChannelHeaderData(
                            20004,
                            channelList
                        )
                        belowBannerAdapter.insertOrUpdateHeader(true, bean)
                    } else {
                        // 如果频道列表没有数据则删除栏目列表头
                        belowBannerAdapter.removeByType(20004)
                    }
                    // Runs after either branch because the header rows just changed.
                    updateEmptyState()
                }
            })
    }

    companion object {
        /**
         * 从ResponseBody解析内容，列表中只保留contentType为21的条目
         *
         * @param responseBody 原始数据
         */
        fun parseAffairsResult(responseBody: ResponseBody): NewsContentResult {
            val result = NewsResponseParser.parseContentBody(responseBody)
            // A null or empty list is returned as parsed, without filtering.
            result.list?.takeIf {
                it.isNotEmpty()
            }?.run {
                // Removes through the iterator so the list can shrink while it is walked; types
                // [21, 3, 21] leave both 21 items, in order, in the same list object.
                val iterator = this.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().contentType != 21) {
                        iterator.remove()
                    }
                }
            }
            return result
        }
    }
}
