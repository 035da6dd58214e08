/*
 * Shows a column's live-stream list above a full-screen short-video child fragment, and lets the
 * user fold the list away by tapping or swiping up on an overlay. The presenter fetches the list;
 * a success shows it, fills the adapter and, on the first success, slides the video container down
 * by the list's height. hideShop slides the video back to 0, tells the parent and other
 * subscribers through TdLiveEvent, and shows a floating count button that lives in MainFragment's
 * root layout. Tapping that button reverses every step. shopHidden is the shared state that gates
 * the gestures, the button's visibility and TdSlideUpToViewEvent handling.
 */
package app.main.home

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.core.base.BaseViewBindingFragment
import com.dravator.basic.dao.model.events.TdLiveEvent
import com.dravator.basic.dao.model.events.TdSlideUpToViewEvent
import com.dravator.basic.dao.model.params.main.ChannelLiveListparams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.news.LiveNewBean
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult
import com.dravator.basic.dao.presenter.main.LiveFullscreenChannelPresenter
import com.dravator.basic.dao.wrapper.main.LiveFullscreenChannelWrapper
import com.dravator.basic.main.R
import com.dravator.basic.main.adapter.LiveExplorationShopAdapter
import com.dravator.basic.main.databinding.FragmentLiveExplorationShopBinding
import com.dravator.basic.main.fragment.LiveFullscreenFragment
import com.dravator.basic.main.fragment.MainFragment
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDivider
import app.util.DeviceUtils2
import app.util2.RouteNavigator
import app.view.ViewUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 直播列表 Fragment
 */
@Route(path = "/main/LiveExplorationShopFragment")
open class LiveExplorationShopFragment : BaseViewBindingFragment<FragmentLiveExplorationShopBinding>(),  LiveFullscreenChannelWrapper.View {

    /**
     * Finger position recorded on ACTION_DOWN, compared on ACTION_UP to classify the gesture.
     */
    private var touchStartX = 0F
    private var touchStartY = 0F

    /**
     * Stays empty when the bundle or its "columnId" key is missing, and is then sent as-is in
     * requests and events.
     */
    private var columnId = ""

    /**
     * True while the list is folded away and the video is full screen; only hideShop sets it true,
     * and only when the parent is LiveFullscreenFragment.
     */
    var shopHidden = false
        private set

    // 浮动的直播超链按钮
    private lateinit var llLiveCount: View

    /**
     * Created lazily and started once in loadLiveList, then reused on every refresh; setPresenter
     * leaves it untouched.
     */
    private var presenter: LiveFullscreenChannelWrapper.Presenter? = null

    override fun setPresenter(presenter: LiveFullscreenChannelWrapper.Presenter) {

    }

    override fun initBundle(bundle: Bundle?) {
        super.initBundle(bundle)
        if (bundle != null) {
            columnId = bundle.getString("columnId").orEmpty()
        }
    }

    /**
     * The button is attached to MainFragment's view, outside this fragment, so it must be hidden
     * here or it would stay on screen after leaving. llLiveCount is lateinit, so addLiveCountView
     * must already have run.
     */
    override fun onPause() {
        ViewUtils.hide(llLiveCount)
        super.onPause()
    }

    override fun onResume() {
        // Restores the button only if the list was folded when the fragment paused.
        if (shopHidden) {
            ViewUtils.show(llLiveCount)
        }
        super.onResume()
    }

    /**
     * ARouter's navigation() returns a new instance for a fragment route; it is cast to Fragment
     * and placed in fc_video, with a channel carrying this columnId.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // 加载直播列表
        loadLiveList()

        // 加载视频
        val fragment = ARouter.getInstance().build("/main/ShortVideoFullscreenFragment")
            .withParcelable("channel", ChannelBean().apply {
                setId(columnId)
                alias = "dgzhubotandian"
            })
            .navigation()

        addFragment(R.id.fc_video, fragment as Fragment, null)

    }

    private fun loadLiveList() {
        if (presenter == null) {
            presenter = LiveFullscreenChannelPresenter(context, this)
            (presenter as LiveFullscreenChannelPresenter).start()
        }
        val params = ChannelLiveListparams()
        params.setColumnId(columnId)
        // Page 1 with size 1000 fetches the whole list in one request; nothing requests further
        // pages.
        params.setPageNum(1)
        params.setPageSize(1000)
        presenter!!.requestColumnLiveList(params)
    }

    /**
     * The refresh indicator is always stopped; a failed, null or empty result hides the list
     * instead of showing it.
     */
    override fun handleChannelListById(data: NewsLiveContentResult?) {
        viewBinding.refreshLayout.finishRefresh()
        if (data != null && data.isSuccess && !data.list.isNullOrEmpty()) {
            onRequestSuccess(data)
        } else {
            hideLiveList()
        }
    }

    /**
     * Any error hides the list, with the same effect as an empty result.
     */
    override fun handleError(
        isHeader: Boolean,
        throwable: String,
        errorCode: Int,
        message: String,
    ) {
        viewBinding.refreshLayout.finishRefresh()
        hideLiveList()
    }

    /**
     * 请求直播列表成功
     */
    private fun onRequestSuccess(data: NewsLiveContentResult) {
        ViewUtils.show(viewBinding.rlLive)
        // The first success builds the adapter; later refreshes reuse it and only swap its data.
        if (viewBinding.rlLive.adapter == null) {
            val adapter = LiveExplorationShopAdapter(data.list)
            adapter.setOnItemClickListener { adapter1, _, position ->
                RouteNavigator.openLiveNew(adapter.context, adapter1.getItem(position) as LiveNewBean)
            }
            viewBinding.rlLive.adapter = adapter
        } else {
            val adapter = viewBinding.rlLive.adapter as LiveExplorationShopAdapter
            adapter.setData(data.list)
        }

        showLiveList(data.list.count())

        // Gates both the divider and the initial slide, so each happens only on the first success.
        // Posting waits for layout, so rlLive.height is measured after it is shown: a 600px-high
        // list moves the video down by 600px.
        if (viewBinding.rlLive.itemDecorationCount == 0) {
            val itemDecoration = ItemDivider.ItemDividerBuilder(viewBinding.rlLive.context)
                .setSpace(R.dimen.dimen20)
                .setColor(R.color.transparent)
                .setDrawFirstDivider()
                .setDrawLastDivider()
                .build()
            viewBinding.rlLive.addItemDecoration(itemDecoration)

            viewBinding.rlLive.post {
                slideVideoToList(viewBinding.rlLive)
            }
        }
    }

    /**
     * 动画移动视频到列表
     */
    private fun slideVideoToList(rlLive: RecyclerView) {
        viewBinding.fcVideo.animate().translationY(rlLive.height.toFloat()).setDuration(300).start()
    }

    /**
     * 显示直播个数
     */
    private fun showLiveList(count: Int) {
        // Count text, for example 3 items gives "3个直播".
        llLiveCount.findViewById<TextView>(R.id.tv_live_count)!!.text = "${count}个直播"
    }

    /**
     * 隐藏直播列表
     */
    private fun hideLiveList() {
        ViewUtils.hide(viewBinding.rlLive)
    }

    /**
     * 向liveCount对象中添加直播按钮
     */
    fun addLiveCountView() {

        // liveCount中添加直播view
        llLiveCount = LayoutInflater.from(context).inflate(R.layout.layout_live_exploration_more, null)
        llLiveCount.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(RelativeLayout.ALIGN_BOTTOM, R.id.custom_title_bar)
            setMargins(0, 0, 0, DeviceUtils2.dpToPx(llLiveCount.context, 12F).toInt())
        }
        // Undoes hideShop: tells the parent, clears shopHidden, shows the gesture overlay,
        // re-enables pull-to-refresh, posts TdLiveEvent with false and slides the video back down.
        llLiveCount.setOnClickListener {
            if (parentFragment is LiveFullscreenFragment) {
                val fragment = parentFragment as LiveFullscreenFragment
                fragment.liveExplorationShopTouch(false)
            }
            shopHidden = false

            viewBinding.touchView.visibility = View.VISIBLE
            viewBinding.tvSlideUpToView.visibility = View.VISIBLE

            viewBinding.refreshLayout.setEnableRefresh(true)

            EventBus.getDefault().post(TdLiveEvent(columnId, false))

            viewBinding.rlLive.post {
                // 折叠视频到底部
                slideVideoDown(viewBinding)
            }
            ViewUtils.hide(llLiveCount)
        }
        ViewUtils.hide(llLiveCount)

        // The button is attached only when the grandparent is MainFragment; otherwise it is
        // created but never added to any layout.
        if (parentFragment?.parentFragment is MainFragment) {
            val mainFragment = parentFragment?.parentFragment as MainFragment
            mainFragment.view?.run {
                val mainFragmentRoot: RelativeLayout? = findViewById(R.id.main_fragment_root)
                mainFragmentRoot?.addView(llLiveCount)
            }
        }
    }

    /**
     * 设置直播Icon按钮是否可见
     */
    open fun setLiveCountVisible(visible: Boolean) {
        // Even when asked to show, the button stays gone unless the list is folded.
        llLiveCount.visibility = if (visible && shopHidden) View.VISIBLE else View.GONE

    }

    /**
     * 折叠视频到底部
     */
    private fun slideVideoDown(viewBinding: FragmentLiveExplorationShopBinding) {
        viewBinding.fcVideo.animate().translationY(viewBinding.rlLive.height.toFloat()).setDuration(300).start()
    }

    override fun initWidget(bundle: Bundle?) {
        super.initWidget(bundle)
        addLiveCountView()

        // A refresh reloads the list and replaces, rather than adds, the video fragment, so only
        // one video child remains in fc_video.
        viewBinding.refreshLayout.setOnRefreshListener {
            loadLiveList()
            // 加载视频
            val fragment = ARouter.getInstance().build("/main/ShortVideoFullscreenFragment")
                .withParcelable("channel", ChannelBean().apply {
                    setId(columnId)
                    alias = "dgzhubotandian"
                })
                .navigation()

            replaceFragment(R.id.fc_video, fragment as Fragment, null)
        }

        // Consumes events only while the list is showing; returning true on ACTION_DOWN is what
        // lets ACTION_UP reach this listener. Once the list is folded it returns false, so touches
        // pass through.
        viewBinding.touchView.setOnTouchListener { v, event ->
            if (!shopHidden) {
                when (event.action) {
                    // 手指按压在touchView上
                    MotionEvent.ACTION_DOWN -> {
                        touchStartX = event.x
                        touchStartY = event.y
                    }
                    // 手指抬起离开touchView
                    MotionEvent.ACTION_UP -> {
                        val endX = event.x
                        val endY = event.y
                        val disX: Float = endX - touchStartX
                        val disY: Float = endY - touchStartY
                        val dx = Math.abs(disX)
                        val dy = Math.abs(disY)
                        // Either an upward swipe that is more vertical than horizontal, or a tap.
                        // Down (100,500), up (110,300) gives disY=-200, dx=10, dy=200, so the list
                        // folds. A move of (5,8) gives 13 < 20 and counts as a tap.
                        if ((disY < 0 && dx < dy) || dx + dy < 20) {
                            hideShop()
                        }
                    }
                }
                true
            } else {
                false
            }
        }
    }

    /**
     * Overlay, hint and refresh are disabled and the event is posted whatever the parent is. The
     * slide-up, shopHidden and button only follow when the parent is LiveFullscreenFragment.
     */
    fun hideShop() {
        viewBinding.touchView.visibility = View.GONE
        viewBinding.tvSlideUpToView.visibility = View.GONE
        viewBinding.refreshLayout.setEnableRefresh(false)

        EventBus.getDefault().post(TdLiveEvent(columnId, true))
        if (parentFragment is LiveFullscreenFragment) {
            val fragment = parentFragment as LiveFullscreenFragment
            fragment.liveExplorationShopTouch(true)
            shopHidden = true

            viewBinding.rlLive.post {
                // 展开视频全屏显示
                slideVideoUp(viewBinding)
            }

            ViewUtils.show(llLiveCount)
        }
    }

    /**
     * 展开视频全屏显示
     */
    private fun slideVideoUp(viewBinding: FragmentLiveExplorationShopBinding) {
        viewBinding.fcVideo.animate().translationY(0F).setDuration(300).start()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TdSlideUpToViewEvent) {
        // TextUtils.equals treats two nulls as equal, so events without a column still match when
        // columnId is null-equivalent. The overlay is shown only if the event allows sliding up
        // and the list is not folded.
        if (TextUtils.equals(event.columnId, columnId)) {
            val visible = event.isSupportSlideUp && !shopHidden
            viewBinding.touchView.visibility = if (visible) View.VISIBLE else View.GONE
            viewBinding.tvSlideUpToView.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    companion object {

    }
}
