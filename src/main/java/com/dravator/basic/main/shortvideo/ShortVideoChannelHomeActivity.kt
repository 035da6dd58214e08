/*
 * Shows one short-video channel: a header with the channel name and logo, and a three-column grid
 * of videos loaded page by page. onCreate builds a VideoChannelPresenter, then requests the
 * channel info and the first page. Refresh and load-more repeat the list request using the base
 * class's pageNumber. Each non-empty page starts a second request for per-item properties, keyed
 * by id_type pairs. Those results fill propertiesMap, which the adapter shares, and the grid is
 * then re-bound.
 */
package com.dravator.basic.main.shortvideo

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.dravator.basic.core.base.BaseRecyclerViewActivity
import com.dravator.basic.dao.model.params.main.ChannelInfoParams
import com.dravator.basic.dao.model.params.news.NewsContentListParams
import com.dravator.basic.dao.model.response.main.ChannelInfoResponse
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult
import com.dravator.basic.dao.presenter.news.VideoChannelPresenter
import com.dravator.basic.dao.wrapper.news.ChannelInfoWrapper
import com.dravator.basic.main.R
import com.dravator.basic.main.databinding.ActivityShortVideoChannelHomeBinding
import app.util.ImageLoader
import app.home.ShortVideoChannelAdapter
import app.util2.RouteNavigator
import app.util2.StatusBarUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.decoration.SpaceItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import org.jetbrains.anko.sdk27.coroutines.onClick

@Route(path = "/main/ShortVideoChannelHomeActivity")
class ShortVideoChannelHomeActivity :
    BaseRecyclerViewActivity<ActivityShortVideoChannelHomeBinding>(),
    ChannelInfoWrapper.View {

    /**
     * Read once from the "channelId" intent extra; if the extra is missing this is null, and the
     * null goes into both requests and the click navigation.
     */
    private val channelIdLazy by lazy { intent.getStringExtra("channelId") }
    private fun getChannelId(): String? = channelIdLazy
    /**
     * Assigned only through setPresenter, so the presenter must call it during construction; any
     * request made before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mPresenter: ChannelInfoWrapper.Presenter
    /**
     * Built in createAdapter and handed to the adapter as the same instance, so entries added
     * later are visible to it; reassigning it would break that link.
     */
    private lateinit var propertiesMap: HashMap<String, NewsPropertiesBean>
    override fun isFullScreen() = true

    override fun setPresenter(presenter: ChannelInfoWrapper.Presenter) {
        mPresenter = presenter
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        // Returns a decoration only while none is attached, so repeated calls don't stack another
        // 2dp gap.
        if (viewBinding.recyclerView.itemDecorationCount == 0) {
            return SpaceItemDecoration(SizeUtils.dp2px(2F))
        }
        return null
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(this, 3)
    }

    override fun createAdapter(): BaseQuickAdapter<NewsItemBean, *> {
        propertiesMap = HashMap()
        return ShortVideoChannelAdapter(propertiesMap)
    }

    override fun handleChannelInfo(result: ChannelInfoResponse) {
        viewBinding.channelNameTv.text = result.name
        Glide.with(this).load(result.thumb).error(R.mipmap.icon).into(viewBinding.channelLogoIv)
    }

    override fun handleError(flag: Boolean, msg: String?, code: Int, detail: String?) {
        finishRefreshOrLoad()
        // The empty view appears only if nothing is shown yet; a failed load-more keeps the items
        // already listed.
        if (adapter.itemCount == 0) {
            emptyLoad.showEmpty(
                R.drawable.ic_no_data,
                "当前暂无内容呢~"
            )
        }
    }

    override fun handleNewsListResponse(result: NewsContentResult) {
        finishRefreshOrLoad()
        emptyLoad.showContent()
        val list = result.list
        // An empty refresh clears the grid and shows the empty view, while an empty load-more page
        // leaves the list unchanged.
        if (list.isEmpty()) {
            if (isRefresh) {
                adapter.setList(ArrayList<NewsItemBean>())
                if (adapter.itemCount == 0) {
                    emptyLoad.showEmpty(
                        R.drawable.ic_no_data,
                        "当前暂无内容呢~"
                    )
                }
            }
        } else {
            // Example: contentId "a" with type 1, then an empty contentId with id "b" and type 2,
            // builds "a_1,b_2," before the trim below.
            var ids = StringBuilder()
            for (bean in list) {
                //需要兼容ContentId为空的情况
                ids.append(if (TextUtils.isEmpty(bean.contentId)) bean.id else bean.contentId)
                    .append("_")
                    .append(bean.contentType)
                    .append(",")
            }
            // The list is non-empty here, so at least one trailing comma exists to drop.
            ids = StringBuilder(ids.substring(0, ids.length - 1))
            // The properties request is sent before this page is added, and its reply is merged by
            // beanId whenever it arrives.
            mPresenter.requestNewsProperties(ids.toString())
            if (isRefresh) {
                adapter.setList(list)
            } else {
                (adapter as ShortVideoChannelAdapter).addData(list)
            }
        }
    }

    override fun handleNewsProperties(result: NewsPropertiesResult?) {
        if (result == null) return
        val list = result.list
        if (list != null && !list.isEmpty()) {
            for (bean in list) {
                val key = bean.beanId
                // Beans without a beanId are skipped, and a repeated key overwrites the earlier
                // entry.
                if (key != null) {
                    propertiesMap[key] = bean
                }
            }
            // Re-binds every loaded row with a payload rather than replacing items, so the adapter
            // can pick up the new map entries.
            adapter.notifyItemRangeChanged(0, adapter.data.size, 666)
        }
    }

    fun loadChannelInfo() {
        val params = ChannelInfoParams()
        params.setId(getChannelId())
        mPresenter.requestChannelInfo(params)
    }

    fun loadNewsList() {
        val params = NewsContentListParams()
        params.channelId = getChannelId()
        params.pageNum = pageNumber
        // Keep this in step with the page size of 15 passed to the full-screen player on click.
        params.pageSize = 15
        mPresenter.requestNewsList(params)
    }

    fun initHeaderViewTop() {
        ImageLoader.loadBackground(viewBinding.headerLayout, "icon_short_video_channel_header.png")
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        (viewBinding.closePageIv.layoutParams as RelativeLayout.LayoutParams).topMargin =
            statusBarHeight + resources.getDimensionPixelSize(R.dimen.dimen18)
        viewBinding.closePageIv.onClick {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initHeaderViewTop()
        VideoChannelPresenter(this, this).start()
        // Both requests need mPresenter, so they must follow the presenter's creation.
        loadChannelInfo()
        loadNewsList()
    }

    /**
     * Gives the full-screen player the loaded list, the tapped position, the channel id and name,
     * the page size and the current page number.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // 跳转详情
        RouteNavigator.openShortVideoFull(
            adapter.data as ArrayList<NewsItemBean>,
            position,
            getChannelId(),
            viewBinding.channelNameTv.text.toString(),
            false,
            15,
            pageNumber,
            0
        )
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // super runs first, so any paging state the base class updates is in place when
        // loadNewsList reads pageNumber.
        super.onLoadMore(refreshLayout)
        loadNewsList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        loadNewsList()
    }
}
