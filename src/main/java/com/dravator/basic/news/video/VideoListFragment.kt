/*
 * Lists videos in a RecyclerView. Pages are fetched through NewsApi's video list and parsed by
 * NewsResponseParser, and a non-empty searchKey adds a "keyword" filter. initWidget sets up the
 * list and requests page 1; the adapter's load-more asks for pageNum + 1. pageNum advances only
 * once a page has arrived, so a failed page is asked for again on the next load-more.
 */
package com.dravator.basic.news.video

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.core.base.BaseFragment
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.news.R
import api.NewsApi
import app.config.NewsResponseParser
import app.news.adapter.NewsVideoDarkAdapter
import app.util2.RouteNavigator
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The video footer tab and the video tab of the search: the site's videos (those that match
 * "searchKey" when it is given), page by page; a tap opens the item.
 */
@Route(path = "/news/videoFragment")
class VideoListFragment : BaseFragment() {

    /** The search's words ("searchKey"), when the search shows this list. */
    @JvmField
    var searchKey: String? = null

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: NewsVideoDarkAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_list
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        // Read before the first request, so page 1 is already filtered by the search.
        searchKey = arguments?.getString("searchKey")
        recyclerView = rootView.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = NewsVideoDarkAdapter(context)
        adapter.setOnItemClickListener { _, _, position ->
            RouteNavigator.openNewsItem(context, adapter.getItem(position))
        }
        // pageNum is the last page received, not the one in flight.
        adapter.loadMoreModule.setOnLoadMoreListener { loadVideos(pageNum + 1) }
        recyclerView.adapter = adapter
        loadVideos(1)
    }

    fun loadVideos(page: Int) {
        val map = HashMap<String, String>()
        map["pageNum"] = page.toString()
        map["pageSize"] = pageSize.toString()
        if (!searchKey.isNullOrEmpty()) {
            map["keyword"] = searchKey!!
        }
        RetrofitManager.getInstance().create(NewsApi::class.java).getVideoList2(map)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // A null list from the parser is treated as an empty page.
                    val items: List<NewsItemBean> =
                        NewsResponseParser.parsePagedContent(response.body()?.string()).list ?: emptyList()
                    pageNum = page
                    // Page 1 replaces everything in the adapter; any later page is appended.
                    if (page == 1) adapter.setList(items) else adapter.addData(items)
                    // A page shorter than pageSize is taken as the last. If pageSize were 20, a
                    // page of 7 items ends loading more, while a page of 20 allows another
                    // request.
                    if (items.size < pageSize) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // A failure leaves pageNum and the list unchanged, so the retry asks for the
                    // same page.
                    adapter.loadMoreModule.loadMoreFail()
                }
            })
    }
}
