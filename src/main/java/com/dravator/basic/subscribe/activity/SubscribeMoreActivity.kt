/*
 * Shows a two-pane subscription browser: a ListView of groups fetched by channel code and a paged
 * LRecyclerView of media for the selected group, with a follow button on each media row. initData2
 * binds views, injects channelCode and asks the presenter for the group list.
 * handleGroupListByCode then picks the selected group and calls requestMediaList, whose pages
 * arrive in handleGroupMediaListByCode. Title clicks, pull-to-refresh and load-more all feed into
 * requestMediaList with a page number, and failures come back to handleError keyed by logic class
 * name. groupList, selectedIndex and pageNum are the state these callbacks share.
 */
package com.dravator.basic.subscribe.activity

import app.util.ToastUtils2
import app.login.UserManager
import app.config.AppConfig
import app.news.adapter.BaseItemAdapter
import app.util2.PageStatsHelper
import app.util2.RouteNavigator
import subscribe.adapter.FollowMoreAdapter
import subscribe.adapter.MediaTitleAdapter

import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.logic.subscribe.DelFollowMediaLogic
import com.dravator.basic.dao.logic.subscribe.FollowMediaLogic
import com.dravator.basic.dao.logic.subscribe.RequestGroupListByCodeLogic
import com.dravator.basic.dao.logic.subscribe.RequestGroupMediaListByCodeLogic
import com.dravator.basic.dao.logic.subscribe.RequestMediaGroupListLogic
import com.dravator.basic.dao.model.events.MediaFollowEvent
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.params.subscribe.GetGroupListByCodeParams
import com.dravator.basic.dao.model.params.subscribe.MediaItemListParams
import com.dravator.basic.dao.model.response.subscribe.MediaGroupItemBean
import com.dravator.basic.dao.model.response.subscribe.MediaGroupListResult
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult
import com.dravator.basic.dao.presenter.subscribe.SubscribeMorePresenter
import com.dravator.basic.dao.wrapper.subscribe.SubscribeMoreWrapper
import com.dravator.basic.subscribe.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered under this route path so ARouter can open the screen and inject channelCode into it.
 */
@Route(path = "/subscribe/subscribeMoreActivity")
open class SubscribeMoreActivity : BaseActivity<SubscribeMorePresenter>(), SubscribeMoreWrapper.View, BaseItemAdapter.OnItemClickListener2<Any> {

    lateinit var titleListView: ListView
    lateinit var mediaRecyclerView: LRecyclerView
    lateinit var emptyLayout: EmptyLayout
    lateinit var verticalDivider: View
    lateinit var emptyViewChild: TextView
    lateinit var backView: View
    lateinit var searchLayout: View
    /**
     * Read from the "group_id" extra; the group whose id equals it becomes the initially selected
     * one.
     */
    var groupId: String? = null

    /**
     * Filled by the ARouter injector from the "channelCode" extra; sent when requesting groups,
     * and used as the media code when the index is outside groupList.
     */
    @Autowired(name = "channelCode")
    @JvmField
    var channelCode: String? = null

    /**
     * Nullable because closeActivity and onDestroy drop it; updateSubscribe and requestGroupList
     * recreate it when it is null.
     */
    @JvmField
    var presenter: SubscribeMoreWrapper.Presenter? = null

    lateinit var titleAdapter: MediaTitleAdapter
    lateinit var mediaAdapter: FollowMoreAdapter

    /**
     * Groups shown in the title list; selectedIndex points into it, and isSelect on its items
     * marks the highlighted one.
     */
    var groupList = arrayListOf<MediaGroupItemBean>()
    var selectedIndex = 0

    override fun getLayoutId2(): Int = R.layout.activity_subscribe_more


    override fun setPresenter(presenter: SubscribeMoreWrapper.Presenter) {
        this.presenter = presenter
    }


    /**
     * Order matters: views must be bound before emptyLayout is touched, and injection must come
     * before requestGroupList so channelCode is set when its params are built. The presenter is
     * always replaced here, whatever setPresenter stored.
     */
    override fun initData2() {
        initView(rootView)
        ARouter.getInstance().inject(this)
        groupId = intent.getStringExtra("group_id")
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING)
        // Tapping the loading or error layout reruns the group request through the companion
        // helper.
        emptyLayout.setOnLayoutClickListener(View.OnClickListener { retryGroupList(this) })
        presenter = SubscribeMorePresenter(context, this)
        initAdapters()
        requestGroupList()
    }

    private fun initView(view: View) {
        titleListView = view.findViewById<ListView>(R.id.lv_title)
        mediaRecyclerView = view.findViewById<LRecyclerView>(R.id.rv_list)
        emptyLayout = view.findViewById<EmptyLayout>(R.id.empty_view)
        verticalDivider = view.findViewById<View>(R.id.v_vertical_divider)
        emptyViewChild = view.findViewById<TextView>(R.id.empty_view_child)
        backView = view.findViewById<View>(R.id.iv_back)
        searchLayout = view.findViewById<View>(R.id.ll_search)
        backView.setOnClickListener(View.OnClickListener { this.onBackClick(it) })
        searchLayout.setOnClickListener(View.OnClickListener { this.onSearchClick(it) })

    }

    private fun initAdapters() {
        titleAdapter = MediaTitleAdapter(this)
        titleListView.setAdapter(titleAdapter)
        titleListView.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, id ->
            this.onTitleItemClick(
                parent,
                view,
                position,
                id
            )
        })


        mediaAdapter = FollowMoreAdapter(this, 1)
        mediaRecyclerView.setLayoutManager(LinearLayoutManager(context))
        mediaRecyclerView.setAdapter(LRecyclerViewAdapter(mediaAdapter))
        mediaRecyclerView.setRefreshProgressStyle(23)
        mediaRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow)
        mediaRecyclerView.setLoadingMoreProgressStyle(23)
        mediaRecyclerView.setFooterViewHint(
            getString(R.string.list_footer_loading),
            getString(R.string.list_footer_end),
            getString(R.string.list_footer_network_error)
        )
        // Load-more asks for the page after pageNum, while refresh resets to page 1 on the current
        // selection.
        mediaRecyclerView.setOnLoadMoreListener { this.loadMoreMedia() }
        mediaRecyclerView.setOnRefreshListener { this.onRefresh() }
        mediaAdapter.setItemClickListener(this)
        mediaAdapter.setItemViewClickListener { adapter, view, position ->
            this.onMediaItemChildClick(
                adapter,
                view,
                position
            )
        }
        emptyLayout.setOnClickListener(View.OnClickListener { this.onEmptyClick(it) })
    }


    /**
     * isCancel true sends a delete request and false an add; results return through
     * handleDelSubscribe or handleAddSubscribe, and failures through handleError.
     */
    private fun updateSubscribe(mediaId: String?, isCancel: Boolean) {
        if (presenter == null) {
            presenter = SubscribeMorePresenter(this, this)
        }

        val params = FollowMediaParams()
        params.mediaId = mediaId
        params.userId = UserManager.getInstance().userId
        if (isCancel) {
            presenter!!.requestDelSubscribe(params)
        } else {
            presenter!!.requestAddSubscribe(params)
        }
    }

    private fun onSubscribeChanged(mediaId: String?, subscribed: Boolean) {

        ToastUtils2.show(getString(if (subscribed) R.string.string_focus else R.string.cancle_focus))
        // Rebinds every media row with payload 11 instead of locating the row for mediaId.
        mediaAdapter.notifyItemRangeChanged(0, mediaAdapter.itemCount, 11)
    }


    private fun onBackClick(view: View) {
        closeActivity()
    }

    private fun onSearchClick(view: View) {
        openSearch()
    }

    /**
     * Clears isSelect on every group before setting it on the tapped one, so exactly one stays
     * highlighted, then reloads media from page 1.
     */
    fun onTitleItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        selectedIndex = position
        for (i in groupList.indices) {
            groupList[i].isSelect = false
        }
        groupList[position].isSelect = true
        titleAdapter.notifyDataSetChanged()

        pageNum = 1
        requestMediaList(1, position)
    }

    fun onRefresh() {
        pageNum = 1
        requestMediaList(1, selectedIndex)
    }

    private fun loadMoreMedia() {
        requestMediaList(pageNum + 1, selectedIndex)
    }

    /**
     * Only the follow button is handled, and its current isSubscribe flag picks the action:
     * isSubscribe 1 sends an unfollow and tracks false, any other value sends a follow and tracks
     * true. Logged-out users are sent to login instead.
     */
    fun onMediaItemChildClick(adapter: BaseItemAdapter<*, *>, view: View, position: Int) {
        val item = mediaAdapter.getItemOrNull(position) as SubscribeBean?
        when (view.id) {
            R.id.btn_subs -> if (UserManager.getInstance().isLoggedIn) {
                updateSubscribe(item!!.id, item.isSubscribe == 1)
                PageStatsHelper.trackEvent(item.isSubscribe != 1, 1, item.id)
            } else {
                RouteNavigator.openLogin(activity)
            }
        }
    }

    /**
     * A plain row tap opens the detail page for that SubscribeBean.
     */
    override fun itemClick(position: Int, item: Any, view: View) {
        RouteNavigator.openSubscribeDetail(item as SubscribeBean)
    }

    fun onEmptyClick(view: View) {
        requestGroupList()
    }

    /**
     * Unregisters from EventBus and releases the presenter; once it is null, requestMediaList
     * sends nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        presenter?.run {
            destroy()
            presenter = null
        }

    }


    fun closeActivity() {
        // The presenter is destroyed and dropped before finish, so onDestroy has none left.
        presenter?.destroy()
        presenter = null
        finish()
    }

    /**
     * Passes the code of the first group whose isSelect is set to the search screen; with none
     * selected, code keeps its initial value.
     */
    fun openSearch() {
        var code = ""
        if (groupList != null) {
            for (group in groupList) {
                if (group.isSelect) {
                    code = group.code
                    break
                }
            }
        }
        ARouter.getInstance().build("/subscribe/SubsSearchActivity")
            .withString("code", code).navigation()
    }

    /**
     * Page size is 10 when AppConfig.useSmallPageSize() is true, else 20. An index inside
     * groupList uses that group's code; otherwise channelCode is used, e.g. an empty groupList
     * with index 0 falls back to channelCode.
     */
    fun requestMediaList(pageNum: Int, index: Int) {
        val params = MediaItemListParams()
        params.pageNum = pageNum
        params.pageSize = if (AppConfig.useSmallPageSize()) 10 else 20
        params.userId = UserManager.getInstance().userId
        if (index < groupList.size) {
            params.code = groupList!![index].code
        } else {
            params.code = channelCode
        }
        // Unlike the other request paths, this one does not rebuild a null presenter; with none
        // set, nothing is requested.
        presenter?.requestGroupMediaList(params)
    }

    /**
     * Queries groups for channelCode; the answer arrives in handleGroupListByCode or, on failure,
     * in handleError.
     */
    fun requestGroupList() {
        if (presenter == null) {
            presenter = SubscribeMorePresenter(this, this)
        }
        val params = GetGroupListByCodeParams()
        params.code = channelCode
        presenter!!.requestGroupListByCode(params)
    }

    override fun handleAddSubscribe(response: CommonResponse, params: FollowMediaParams) {
        onSubscribeChanged(params.mediaId, true)
    }

    override fun handleDelSubscribe(response: CommonResponse, params: FollowMediaParams) {
        onSubscribeChanged(params.mediaId, false)
    }


    /**
     * Compares the failing logic's name case-insensitively with each known logic class. Group-list
     * failures switch emptyLayout to an error state, and media-list failures end the refresh and
     * show a network message only when no rows are loaded. Follow and unfollow failures toast
     * errorMsg.
     */
    override fun handleError(failed: Boolean, logicName: String?, errorCode: Int, errorMsg: String?) {
        /**
         * 错误时调用
         */
        if (RequestMediaGroupListLogic::class.java.name.equals(logicName, ignoreCase = true)) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR)
        } else if (RequestGroupMediaListByCodeLogic::class.java.name.equals(logicName, ignoreCase = true)) {
            // Ends the refresh or load-more indicator even on failure, passing the same page size
            // the request used.
            mediaRecyclerView.refreshComplete(if (AppConfig.useSmallPageSize()) 10 else 20)
            if (mediaAdapter.items.size <= 0) {
                emptyViewChild.visibility = View.VISIBLE
                emptyViewChild.text = resources.getString(R.string.error_network)
            }
        } else if (RequestGroupListByCodeLogic::class.java.name.equals(logicName, ignoreCase = true)) {
            emptyLayout.setErrorType(9)
        } else if (FollowMediaLogic::class.java.name.equals(logicName, ignoreCase = true)) {
            ToastUtils2.show(errorMsg);

        } else if (DelFollowMediaLogic::class.java.name.equals(logicName, ignoreCase = true)) {
            ToastUtils2.show(errorMsg);
        }
    }


    /**
     * An empty or null list shows error type 9 and stops; otherwise groups are appended and a
     * selection is resolved before the first media page is requested.
     */
    override fun handleGroupListByCode(result: MediaGroupListResult) {
        /**
         * 按编码获取分组列表成功
         */
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        if (result.list == null || result.list.size <= 0) {
            emptyLayout.setErrorType(9)
            return
        }
        groupList!!.addAll(result.list)
        // Selects the group whose id equals groupId, e.g. ids [a, b, c] with groupId b give
        // selectedIndex 1; with no match, selectedIndex keeps its current value, 0 on first load.
        for (ite in groupList) {
            if (TextUtils.equals(ite.id, groupId)) {
                selectedIndex = groupList.indexOf(ite)
                break
            }
        }

        groupList!![selectedIndex].isSelect = true
        titleAdapter.setGroups(groupList)
        titleAdapter.notifyDataSetChanged()
        titleListView.smoothScrollToPosition(selectedIndex)
        pageNum = 1
        requestMediaList(1, selectedIndex)

        // The title list and divider become visible only after a non-empty group list has loaded.
        titleListView.visibility = View.VISIBLE
        verticalDivider.visibility = View.VISIBLE
    }

    override fun handleGroupMediaListByCode(result: SubscribeRecommendListResult) {
        /**
         * 通过群组获取媒体列表成功
         */

        if (result.list == null || result.list.isEmpty()) {
            // An empty or null page clears all rows and turns off further loading, whichever page
            // was asked for.
            emptyViewChild.visibility = View.VISIBLE
            emptyViewChild.text = resources.getString(R.string.error_nodata)
            mediaAdapter.clear()
            mediaRecyclerView.refreshComplete(result.pageSize)
            mediaRecyclerView.setNoMore(true)
            return
        }
        // Adopts the server's page number, so the next load-more asks for result.pageNum + 1;
        // setItems gets true only for page 1.
        pageNum = result.pageNum
        mediaAdapter.setItems(pageNum == 1, result.list)
        // Load-more stays enabled while pages remain, e.g. page 2 of 3 enables it and page 3 of 3
        // disables it.
        mediaRecyclerView.setLoadMoreEnabled(result.pageNum < result.pages)
        mediaRecyclerView.refreshComplete(result.pageSize)
        if (mediaAdapter.itemCount <= 0) {
            emptyViewChild.visibility = View.VISIBLE
            emptyViewChild.text = resources.getString(R.string.error_nodata)
        } else {
            emptyViewChild.visibility = View.GONE
        }
    }

    /**
     * Static entry used by the empty layout's click listener to rerun the group request on the
     * given activity.
     */
    companion object {
        @JvmStatic
        fun retryGroupList(activity: SubscribeMoreActivity) {

            activity.requestGroupList()
        }
    }

    /**
     * Runs on the main thread for each MediaFollowEvent and rebinds every media row with payload
     * 11, but only when rows exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun MediaFollowHandle(mediaFollowEvent: MediaFollowEvent) {
        /**
         * 关注刷新
         */
        if (mediaAdapter.itemCount > 0) {
            mediaAdapter.notifyItemRangeChanged(
                0,
                mediaAdapter.itemCount,
                11
            )
        }
    }
}
