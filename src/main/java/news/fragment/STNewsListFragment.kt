/*
 * A news list page whose results pass through a live-list presenter before display, and whose
 * items can be booked or unbooked for a live stream. handleNewsContentResult hands each result to
 * the presenter, which calls back through LiveListView into bindLiveList to show it, and into
 * onDoAdvance after a booking change. Bookings are stored locally in a CacheRepository, and
 * live-state events refresh the one item remembered from the last live result.
 */
package news.fragment

import news.NewsFragment

import android.os.Bundle
import android.view.View
import app.data.CacheRepository
import app.news.adapter.LiveNewsAdapter
import app.util2.RouteNavigator
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.dravator.basic.dao.model.events.LiveStateEvent
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.presenter.main.STNewsListFragmentPresenter
import com.dravator.basic.dao.wrapper.news.STNewsListFragmentWrapper
import com.dravator.basic.news.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.chad.library.adapter.base.BaseQuickAdapter
@Route(path = "/news/fragment/STNewsListFragment")
open class STNewsListFragment : NewsFragment() {
    private var livePresenter: STNewsListFragmentWrapper.Presenter? = null
    /**
     * Created in initData; until then the null-safe calls skip booking reads and writes.
     */
    private var appointmentManager: CacheRepository? = null
    /**
     * Position from the last handleLiveResult; onLiveStateChangedEvent refreshes only this item.
     */
    private var liveItemPosition = 0
    /**
     * Id of the live stream last clicked; onDoAdvance saves or removes this id, not the one at its
     * position argument.
     */
    private var currentLiveId: String? = ""

    /**
     * Created on first access with a LiveListView for callbacks, and reused until onDestroy clears
     * it.
     */
    val presenter: STNewsListFragmentWrapper.Presenter
        get() {
            if (livePresenter == null) {
                livePresenter = STNewsListFragmentPresenter(context, LiveListView(), this)
            }
            return livePresenter as STNewsListFragmentWrapper.Presenter
        }

    inner class LiveListView : STNewsListFragmentWrapper.View {
        override fun setPresenter(p: STNewsListFragmentWrapper.Presenter?) {}

        /**
         * 处理预约，回调
         */
        override fun handleDoAdvance(position: Int, state: Int) {
            onDoAdvance(position, state)
        }

        override fun handleError(isLoadMore: Boolean, msg: String?, errorCode: Int, title: String?) {}

        override fun handleLiveResult(result: NewsContentResult?, position: Int) {
            bindLiveList(result)
            liveItemPosition = position
        }
    }

    override fun getRecyclerAdapter(): BaseQuickAdapter<*, *> {
        return LiveNewsAdapter(context)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        appointmentManager = CacheRepository(context)
    }

    /**
     * The result is not shown here; the presenter passes it back through handleLiveResult to
     * bindLiveList.
     */
    override fun handleNewsContentResult(result: NewsContentResult?) {
        presenter.requestLiveListByState(result)
    }

    open fun bindLiveList(result: NewsContentResult?) {
        super.handleNewsContentResult(result)
        if (adapter != null) {
            adapter.setOnItemChildClickListener {
                adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
                // 预约或取消预约直播
                if (!RouteNavigator.isNotLoggedIn() && view.id == R.id.group_iv_operate_first) {
                    val item = adapter.getItem(position) as NewsItemBean
                    item.styleCardBean?.run {
                        this.contentList?.firstOrNull()?.run {
                            this.newLiveBean?.run {
                                currentLiveId = this.id
                                // An already booked stream sends bizType 2 to cancel; otherwise 1
                                // books it.
                                if (appointmentManager?.isAppointed(currentLiveId) == true) {
                                    livePresenter?.doAdvance(currentLiveId, position, 2)
                                } else {
                                    // 还没有预约该直播
                                    livePresenter?.doAdvance(currentLiveId, position, 1)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * @param bizType 预约状态 1:预约 2:取消
     */
    open fun onDoAdvance(position: Int, bizType: Int) {
        // Adapter positions include headers, so with one header item 3 is adapter row 4; payload
        // 666 is passed on for a partial rebind.
        adapter.notifyItemChanged(position + adapter.headerLayoutCount, 666)
        if (bizType == 1) {
            appointmentManager?.saveAppointment(currentLiveId)
            ToastUtils.showShort("预约成功")
        } else {
            appointmentManager?.removeAppointment(currentLiveId)
            ToastUtils.showShort("已取消预约")
        }
    }

    override fun handleError(isLoadMore: Boolean, msg: String?, errorCode: Int, title: String?) {}

    /**
     * The presenter is destroyed and dropped after the base teardown, so a later access of
     * presenter would build a new one.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (livePresenter != null) {
            livePresenter!!.destroy()
            livePresenter = null
        }
    }

    // 监听直播状态变化，刷新对应的直播项
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onLiveStateChangedEvent(event: LiveStateEvent?) {
        if (event == null || event.mainId == null) {
            return
        }
        // The event's mainId is only checked for null; it does not choose which item refreshes.
        adapter.notifyItemChanged(liveItemPosition + adapter.headerLayoutCount, 666)
    }
}
