/*
 * Shows one paged list of punch-the-clock tasks, chosen by the "state" argument, and keeps it in
 * step with the user's actions on those tasks. Refresh and load-more both go through
 * loadPunchList, which fills or extends the adapter and, on refresh, reports the server total to
 * CompletionListener. For state 0, an analytics listener is registered in initData and removed in
 * onDestroy; its events upload an action to the server and update or remove the matching row. For
 * state 1, the list reloads whenever a RefreshEvent arrives on BroadcastEventBus, which the state
 * 0 list posts when a task finishes.
 */
package com.dravator.basic.me.fragment

import adapter.PunchTheClockAdapter
import app.analytics.AnalyticsManager
import app.analytics.EventListener
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import api.ApiService
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.common.base.BaseResponse
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.core.base.BaseRecyclerFragment
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.events.BroadcastEventBus
import com.dravator.basic.dao.model.params.user.PunchTheClockTaskParam
import com.dravator.basic.dao.model.params.user.UploadTaskRateParam
import com.dravator.basic.dao.model.response.user.PunchTheClockBean
import com.dravator.basic.dao.model.response.user.PunchTheClockListResponse
import com.dravator.basic.me.R
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder
import data.CacheKeys
import app.data.CacheRepository
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.alert.AlertDialogBuilder
import com.dravator.basic.dao.model.events.RefreshEvent
import app.events.PunchCompletedEvent
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.util.DisplayUtils
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import app.util2.RouteNavigator
import app.config.DateUtils2
import app.config.ReadHistory
import app.config.RxLifecycleUtils

class PunchTheClockListFragment : BaseRecyclerFragment<FragmentBaseRecyclerViewBinding?>() {
    /**
     * Read once from arguments; 0 when missing. Item clicks, the analytics listener and the
     * CompletionListener call all branch on 0 versus any other value.
     */
    val state by lazy {
        arguments?.getInt("state") ?: 0
    }
    /**
     * "HH:mm" start of the window in which item clicks are blocked for state 0; also shown in the
     * tip dialog.
     */
    private val startTime by lazy {
        arguments?.getString("START_TIME") ?: "08:00"
    }
    private val endTime by lazy {
        arguments?.getString("END_TIME") ?: "18:00"
    }

    /**
     * Receives the server total on each successful refresh: inComplete for state 0, completed for
     * any other state.
     */
    var listener: CompletionListener? = null
    override fun getDividerItemDecoration(): RecyclerView.ItemDecoration {
        return ItemDividerBuilder.Builder(context)
            .sizeResId(R.dimen.dimen0_5)
            .marginResId(R.dimen.dimen12, R.dimen.dimen12)
            .showLastDivider()
            .build()
    }

    override fun getRecyclerAdapter(): com.chad.library.adapter.base.BaseQuickAdapter<PunchTheClockBean, BaseViewHolder> {
        return PunchTheClockAdapter()
    }

    /**
     * Registering only for state 0 means only the incomplete list reacts to tracked events;
     * onDestroy unregisters under the same condition.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        if (state == 0) {
            AnalyticsManager.getInstance().addListener(uploadCallback)
        }

        loadPunchList()
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        // Page size sent with every list request from this fragment.
        pageSize = 30
        emptyLoad.showLoading()

        // The collect lasts until lifecycleScope is cancelled, so each RefreshEvent posted while
        // this fragment lives triggers a full reload.
        if (state == 1) {
            // lifecycleScope වලින් collect කිරීම
            lifecycleScope.launch {
                BroadcastEventBus.events
                    .collect { event ->
                        if (event is RefreshEvent) {
                            onRefresh(refreshLayout)
                        }
                    }
            }
        }
    }

    /**
     * Builds the request from the fragment's current pageNum and pageSize, so whatever paging
     * state the base class holds at call time decides which page is fetched.
     */
    private fun loadPunchList() {
        RetrofitManager.getInstance().create(ApiService::class.java).getPunchTheClockList(PunchTheClockTaskParam().apply {
            completeState = state
            pageNum = this@PunchTheClockListFragment.pageNum
            pageSize = this@PunchTheClockListFragment.pageSize
        })
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindLifecycle(context))
            .doFinally {
                emptyLoad.hide()
                if (adapter.itemCount == 0) {
                    emptyLoad.showEmpty()
                }
            }
            .subscribe(object : Observer<PunchTheClockListResponse> {

                override fun onNext(response: PunchTheClockListResponse) {
                    // A null list adds nothing to the adapter; isRefresh then chooses between
                    // replacing the rows and appending a page.
                    response.list?.apply {
                        if (isRefresh) {
                            listener?.apply {
                                if (state == 0) {
                                    inComplete(response.total)
                                } else {
                                    completed(response.total)
                                }
                            }
                            refreshLayout.finishRefresh()
                            (adapter as PunchTheClockAdapter).setList(this)
                        } else {
                            refreshLayout.finishLoadMore()
                            (adapter as PunchTheClockAdapter).addData(this)
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {}

                // Passing false marks the refresh or load-more as failed; the rows already shown
                // stay as they are.
                override fun onError(e: Throwable) {
                    if (isRefresh) {
                        refreshLayout.finishRefresh(false)
                    } else {
                        refreshLayout.finishLoadMore(false)
                    }
                }

                override fun onComplete() {}

            })
    }

    /**
     * Callback for the per-state totals; which method is called depends only on the fragment's
     * state.
     */
    interface CompletionListener {
        fun inComplete(number: Int)
        fun completed(number: Int)
    }

    override fun onItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        // The time becomes a float by turning the colon into a dot, e.g. "09:30" gives 9.3.
        // Because minutes always have two digits, order is kept: 9.05 < 9.3 < 18.0.
        val currentTime: String =
            DateUtils2.format(System.currentTimeMillis(), "HH:mm")
        val current: Float = currentTime.replace(":", ".").toFloat()
        if (state == 0) {
            val start: Float = startTime.replace(":", ".").toFloat()
            val end: Float = endTime.replace(":", ".").toFloat()
            // With the defaults 8.0 and 18.0, a click at 9.3 is inside the window, so the dialog
            // shows and navigation stops; clicks outside it, or in other states, fall through.
            if (current <= end && start <= current) {
                //弹框
                tipDialog.show()
                return
            }
        }

        // A praise is reported only for an unfinished item with no praise yet whose contentId is
        // in the cached list. It is fed straight into uploadCallback as "A0021", which uploads
        // action type 2.
        val bean = adapter.getItem(position) as PunchTheClockBean
        //未完成且未点赞时，缓存列表中有该内容则上报点赞
        if (bean.state == 0) {
            if (bean.praiseNum == 0) {
                val list = dataList
                if (list != null && list.contains(bean.contentId)) {
                    uploadCallback.onEventTracked("A0021",
                        bean.contentId)
                }
            }
        }

        //修改文章已读
        ReadHistory.getInstance().markIdRead(bean.contentId)
        RouteNavigator.openNewsItemById(
            context,
            bean.contentId,
            bean.contentType,
            0,
            bean.contentTitle
        )
    }

    /**
     * Load-more and refresh share loadPunchList; the base calls run first so the request sees
     * their paging state.
     */
    override fun onLoadMore(refreshlayout: RefreshLayout) {
        super.onLoadMore(refreshlayout)
        loadPunchList()
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        super.onRefresh(refreshlayout)
        loadPunchList()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (state == 0) {
            AnalyticsManager.getInstance().removeListener(uploadCallback)
        }
    }

    /**
     * Read from the cache only on first use; a null result means no click ever reports a praise.
     */
    private val dataList: MutableList<String?>? by lazy {
        CacheRepository(context).getStringList(CacheKeys.punchTheClockKey)
    }
    /**
     * Maps tracked event ids to action types: "20002" to 1 (visit), "A0021" to 2 (praise), "A0023"
     * to 3 (comment), "A0022" to 4 (share). The second argument is used as the content id; other
     * ids are ignored.
     */
    private val uploadCallback: EventListener by lazy {
        EventListener { titleId, userId ->
            when(titleId) {
                "20002" -> uploadRate(1, userId!!)
                "A0021" -> {
                    uploadRate(2, userId!!)
                }
                "A0023" -> {
                    uploadRate(3, userId!!)
                }
                "A0022" -> uploadRate(4, userId!!)
            }
        }
    }

    /**
     * Uploads one action for a content id. On success the matching row's counter moves from 0 to
     * 1; failures change nothing.
     */
    private fun uploadRate(index: Int, userId: String) {
        RetrofitManager.getInstance().create(ApiService::class.java).uploadTaskRate(UploadTaskRateParam().apply {
            actionType = index
            contentId = userId
        })
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseResponse> {
                override fun onNext(response: BaseResponse) {
                    if (response.isSuccess) {
                        // The scan keeps overwriting, so if several rows share the id, the last
                        // one is used; with no match, item stays null and nothing changes.
                        var position = 0
                        var item: PunchTheClockBean? = null
                        (adapter as PunchTheClockAdapter).data.forEachIndexed { i, bean ->
                            if (TextUtils.equals(bean.contentId, userId)) {
                                position = i
                                item = bean
                            }
                        }
                        item?.apply {
                            when (index) {
                                // Each counter only goes from 0 to 1, so repeating an action never
                                // pushes it past 1.
                                1 -> { if (visitNum == 0) visitNum += 1 }
                                2 -> { if (praiseNum == 0) praiseNum += 1 }
                                3 -> { if (commentNum == 0) commentNum += 1 }
                                4 -> { if (shareNum == 0) shareNum += 1 }
                            }
                            // All four counters at 1 means the task is done. For example visit=1,
                            // praise=1, share=1, comment=0: a type 3 upload sets comment to 1, so
                            // the row is removed.
                            if (visitNum == 1 && commentNum == 1 && praiseNum == 1 && shareNum == 1) {
                                (adapter as PunchTheClockAdapter).remove(this)
                                // When the last row is removed, a refresh fetches the next items
                                // from the server.
                                if (adapter.itemCount == 0) {
                                    onRefresh(refreshLayout)
                                }

                                // RefreshEvent makes the state 1 list reload; PunchCompletedEvent
                                // is posted for any other listeners on the bus.
                                lifecycleScope.launch {
                                    BroadcastEventBus.postEvent(RefreshEvent())
                                    BroadcastEventBus.postEvent(PunchCompletedEvent())
                                }

                            } else {
                                // For a row that is not yet done, only that position is redrawn so
                                // the new counts show.
                                adapter.notifyItemChanged(position)
                            }
                        }
                    }
                }

                override fun onSubscribe(disposable: Disposable) {}

                override fun onError(throwable: Throwable) {}

                override fun onComplete() {}
            })
    }

    /**
     * Built once on first use, so the dialog text always shows the startTime and endTime from this
     * fragment's arguments.
     */
    private val tipDialog: AlertDialogBuilder by lazy {
        AlertDialogBuilder.AlertDialogBuilderImpl(activity)
            .titleTextSize(18)
            .contentTextSize(14)
            .titleTextColor(ContextCompat.getColor(context, R.color.black))
            .contentTextColor(ContextCompat.getColor(context, R.color.black_60))
            .contentPadding(
                DisplayUtils.dpToPx(25f), 0,
                DisplayUtils.dpToPx(25f),
                DisplayUtils.dpToPx(18f)
            )
            .themeColor(AppThemeInstance.getInstance().themeColor)
            .title("当前时间无法打卡")
            .content(getString(R.string.punch_the_clock_tip, startTime, endTime))
            .singleButton(true).confirmText(getString(R.string.confirm)).build()
    }

    companion object {
        /**
         * clickedPlace is stored under "state", which picks the list type and its behaviour; the
         * times are stored under the keys the lazy fields read.
         */
        fun newInstance(
            clickedPlace: Int,
            startTime: String,
            endTime: String
        ): PunchTheClockListFragment {
            val bundle = Bundle()
            bundle.putInt("state", clickedPlace)
            bundle.putString("START_TIME", startTime)
            bundle.putString("END_TIME", endTime)
            val fragment =
                PunchTheClockListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
