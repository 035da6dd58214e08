/*
 * Shows search results for a keyword and type as a paged two-column grid with pull-to-refresh and
 * load-more. onCreateView inflates the layout and finds the views, then loadData injects the
 * routed arguments, creates a presenter if none was set, configures the list and sends the first
 * request. Each request is built by requestSearch from the shared pageNum. The presenter answers
 * through handleSearchProgramList or handleError, which end the refresh and then either advance
 * pageNum or mark the list as having no more. Tapping a result opens a live or a program route,
 * depending on isLiving, and posts a count event.
 */
package com.dravator.basic.rft.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.news.adapter.BaseItemAdapter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseFragment2
import com.dravator.basic.dao.model.events.AddCountEvent
import com.dravator.basic.dao.model.params.rft.RTFSearchParams
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult
import com.dravator.basic.dao.model.response.rtf.ProgramBean
import com.dravator.basic.dao.presenter.rtf.RftSearchPresenter
import com.dravator.basic.dao.wrapper.rtf.RftSearchWrapper
import com.dravator.basic.rft.R
import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerDecoration
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDivider
import org.greenrobot.eventbus.EventBus
import app.util2.RouteNavigator
import app.config.AppConfig
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import app.rft.adapter.RftChoiceChannelAdapter

@Route(path = "/rft/rftSerachFragment")
class RftSearchFragment : BaseFragment2(), RftSearchWrapper.View {

    /**
     * Filled from the "searchKey" argument and left null when that key is absent or holds null; it
     * is sent as the keyword of every request.
     */
    @Autowired
    @JvmField
    var searchKey: String? = null
    /**
     * Filled from the "type" argument, defaulting to 0; it is sent with each search, passed on as
     * RTFType, picks the route for non-live items and picks the event code on tap.
     */
    @Autowired
    @JvmField
    var type = 0

    private var recyclerView: LRecyclerView? = null
    /**
     * Can be supplied through setPresenter before the view is created; loadData only builds one
     * when this is still null, and onDestroy destroys and clears it.
     */
    private var presenter: RftSearchWrapper.Presenter? = null
    private var emptyLayout: EmptyLayout? = null
    private var adapter: RftChoiceChannelAdapter? = null

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun setPresenter(presenter: RftSearchWrapper.Presenter) {
        this.presenter = presenter
    }

    /**
     * initViews must run before loadData, because loadData and the list setup dereference
     * emptyLayout and recyclerView with !!.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_rft_search_list, container, false)
        initViews(view)
        loadData()
        return view
    }

    private fun initViews(view: View) {
        emptyLayout = view.findViewById(R.id.empty_view)
        recyclerView = view.findViewById(R.id.vod_recyclerview)
    }

    /**
     * Reads pageNum at call time, so a refresh gets page 1 and load-more gets whatever page
     * handleSearchProgramList last advanced to; it needs presenter to be non-null, which stops
     * being true after onDestroy.
     */
    private fun requestSearch() {
        val params = RTFSearchParams()
        params.pageNum = pageNum
        params.pageSize = pageSize
        params.keyword = searchKey
        params.type = type
        presenter!!.searchProgram(params)
    }

    private fun initList() {
        // Two columns are used, and VERTICAL is applied to the layout manager before it is attached.
        val linearLayoutManager: LinearLayoutManager = GridLayoutManager(context, 2)
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        recyclerView!!.layoutManager = linearLayoutManager
        // Both decorations are transparent, so they only add gaps: one of dimen12 height and one
        // of dimen5 size.
        val itemDivider = DividerDecoration.Builder(hostActivity)
                .color(R.color.transparent)
                .heightRes(R.dimen.dimen12)
                .build()
        recyclerView!!.addItemDecoration(itemDivider)
        val spacingDivider = ItemDivider.ItemDividerBuilder(hostActivity)
                .color(R.color.transparent)
                .size(R.dimen.dimen5)
                .build()
        recyclerView!!.addItemDecoration(spacingDivider)
        adapter = RftChoiceChannelAdapter(context)
        // The inner adapter stays in the adapter field because responses and item clicks go to it
        // directly rather than through the wrapper.
        recyclerView!!.adapter = LRecyclerViewAdapter(adapter)


        // Resetting pageNum and clearing the no-more flag lets load-more work again after an
        // earlier response reached the last page.
        recyclerView!!.setOnRefreshListener {
            pageNum = 1
            recyclerView!!.setNoMore(false)
            requestSearch()
        }
        // After a failed request pageNum is unchanged, so the next load-more asks for the same
        // page again.
        recyclerView!!.setOnLoadMoreListener { requestSearch() }

        adapter!!.setItemClickListener(object : BaseItemAdapter.OnItemClickListener2<Any> {
            override fun itemClick(position: Int, item: Any, view: View) {
                // An isLiving value of 1 opens the live detail route with channel and chat fields
                // only; any other value opens the route given by
                // AppConfig.getRouteForRtfType(type) with the program details added.
                val programBean = item as ProgramBean
                if (1 == programBean.isLiving) {
                    val bundle = Bundle()
                    bundle.putString("channelId", programBean.channelId)
                    bundle.putInt("RTFType", type)
                    bundle.putString("roomId", programBean.roomId)
                    bundle.putInt("chatRoomType", programBean.chatRoomType)
                    bundle.putInt("chatType", programBean.chatType)
                    RouteNavigator.openRouteWithBundle("/rft/RftLiveDetailActivity", bundle)
                } else {
                    val bundle = Bundle()
                    bundle.putString("channelId", programBean.channelId)
                    bundle.putString("programId", programBean.id)
                    bundle.putString("programCover", programBean.cover)
                    bundle.putInt("RTFType", type)
                    bundle.putString("programName", programBean.programName)
                    bundle.putString("share_url", programBean.shareUrl)
                    bundle.putString("roomId", programBean.roomId)
                    bundle.putInt("chatRoomType", programBean.chatRoomType)
                    bundle.putInt("chatType", programBean.chatType)
                    RouteNavigator.openRouteWithBundle(AppConfig.getRouteForRtfType(type), bundle)
                }

                // Posted after either navigation; type 2 sends code 26 and every other type sends
                // 27.
                if (2 == type) {
                    EventBus.getDefault().post(AddCountEvent(programBean.id, 26, 0))
                } else {
                    EventBus.getDefault().post(AddCountEvent(programBean.id, 27, 0))
                }

            }
        })
    }

    /**
     * Injection runs first so that searchKey and type are set before the first request, and
     * tapping the empty layout retries the page pageNum currently points to.
     */
    private fun loadData() {
        ARouter.getInstance().inject(this)
        emptyLayout!!.setErrorType(EmptyLayout.NETWORK_LOADING)
        if (presenter == null) {
            presenter = RftSearchPresenter(context, this)
        }
        initList()
        requestSearch()
        emptyLayout!!.setOnLayoutClickListener { requestSearch() }
    }

    /**
     * Failures never change pageNum; items already shown stay visible, and only an empty adapter
     * switches the empty layout to error type 7.
     */
    override fun handleError(showToast: Boolean, requestLogic: String?, responseCode: Int, errorMessage: String?) {
        emptyLayout!!.setErrorType(EmptyLayout.HIDE_LAYOUT)
        // refreshComplete is called with pageSize on every response, whether it succeeded or failed.
        recyclerView!!.refreshComplete(pageSize)
        if (adapter!!.itemCount > 0) {
            recyclerView!!.visibility = View.VISIBLE
        } else {
            emptyLayout!!.setErrorType(7)
        }
    }

    /**
     * Example with a pageSize of 20 and result.pages of 3: a first response of 20 items moves
     * pageNum to 2, while a response of 12 items, a null list, or any response while pageNum is 3
     * sets no-more instead.
     */
    override fun handleSearchProgramList(result: ChoiceListResult) {
        emptyLayout!!.setErrorType(EmptyLayout.HIDE_LAYOUT)
        recyclerView!!.refreshComplete(pageSize)
        val programBeans = result.list
        // pageNum is compared before it is incremented below, so the flag describes the page that
        // has just arrived.
        adapter!!.setItems(pageNum == 1, programBeans)
        if (adapter!!.itemCount > 0) {
            recyclerView!!.visibility = View.VISIBLE
        } else {
            emptyLayout!!.setErrorType(7)
        }
        // the next page is requested only after a full page while more pages remain
        if (programBeans == null || programBeans.size != pageSize || pageNum >= result.pages) {
            recyclerView!!.setNoMore(true)
        } else {
            pageNum++
        }
    }

    /**
     * Destroying and nulling the presenter here means any requestSearch call after this point
     * finds no presenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter!!.destroy()
            presenter = null
        }
    }

}
