/*
 * Shows a paged list of shots, optionally filtered by a keyword taken from the fragment arguments.
 * loadData binds the floating icons, shows the loading state and requests the first page through a
 * ShotListPresenter that is created when first needed. The presenter answers through
 * handleShotList or handleError, which update the adapter, the paging state and the empty layout.
 * Tapping an item opens the shot detail route with its id. The add icon toggles camera and
 * lighthouse shortcuts, and these require a login and a bound phone.
 */
package com.dravator.basic.me.shot

import app.login.UserManager
import adapter.BurstAdapter
import app.analytics.AnalyticsManager
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.core.base.BaseLRecyclerViewFragment
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.events.AddCountEvent
import com.dravator.basic.dao.model.params.shot.ListParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.shot.ShotBean
import com.dravator.basic.dao.model.response.shot.ShotListResoponse
import com.dravator.basic.dao.presenter.shot.ShotListPresenter
import com.dravator.basic.dao.wrapper.shot.ShotListWrapper
import com.dravator.basic.me.R
import org.greenrobot.eventbus.EventBus
import app.news.adapter.BaseItemAdapter
import app.util2.RouteNavigator
import app.behavior.BehaviorTracker
import app.util.ToastUtils2
import com.dravator.basic.common.widget.EmptyLayout

@Route(path = "/me/videoListFragment")
class VideoListFragment : BaseLRecyclerViewFragment<Any, XYBaseViewHolder>(), ShotListWrapper.View {

	@JvmField
	var presenter: ShotListWrapper.Presenter? = null
	@JvmField
	var keyword: String? = null
	lateinit var cameraIcon: ImageView
	lateinit var lighthouseIcon: ImageView
	lateinit var addIcon: ImageView
	/**
	 * Assigned in onAttach, so it must not be read before the fragment is attached.
	 */
	private lateinit var activity: Activity
	lateinit var burstAdapter: BurstAdapter<Any>
	@JvmField @Autowired(name = "channel")
	var mChannel:ChannelBean? = null

	override fun createAdapter(): BaseItemAdapter<*, *> {
		burstAdapter = BurstAdapter<Any>(activity)
		burstAdapter.setViewType(3)
		return burstAdapter
	}

	override fun loadMoreData() {
		// pageIndex changes only in handleShotList (from the server's pageNum) and in onRefresh,
		// so after a failed request the next load-more asks for the same page again.
		loadShotList(pageIndex + 1)
	}

	/**
	 * Initialize views
	 */
	private fun initViews(view: View) {
		cameraIcon = view.findViewById(R.id.iv_camera)
		lighthouseIcon = view.findViewById(R.id.iv_my_light_house)
		addIcon = view.findViewById(R.id.iv_add)

	}

	fun setupButtons() {
		// Colour index 0 picks the blue add icon, and every other index picks the red one.
		if (AppThemeInstance.getInstance().getColorIndex() == 0) {
			addIcon.setImageResource(R.mipmap.ic_politic_add_blue)
		} else {
			addIcon.setImageResource(R.mipmap.ic_politic_add_red)
		}
		addIcon.setOnClickListener { view: View -> toggleMenu(view) }
		cameraIcon.setOnClickListener(this)
		lighthouseIcon.setOnClickListener(this)
	}

	fun toggleMenu(view: View) {
		cameraIcon.visibility = if (cameraIcon.visibility == View.GONE) View.VISIBLE else View.GONE
		lighthouseIcon.visibility = if (lighthouseIcon.visibility == View.GONE) View.VISIBLE else View.GONE
	}

	override fun getContentView(): Int {
		return R.layout.fragment_home_shot_list
	}

	fun loadShotList(page: Int) {
		// The presenter is dropped in onDestroy, so a load after that creates a new one.
		if (presenter == null)
			presenter = ShotListPresenter(context, this)
		val params = ListParams()
		params.pageSize = pageSize
		params.pageNum = page
		params.searchKey = keyword
		presenter!!.requestShotList(params)

	}

	override fun handleError(isReload: Boolean, url: String?, errorType: Int, message: String?) {
		// The layout is hidden first and shown as a network error only when the list is empty; if
		// items are already shown, the message appears as a toast instead.
		emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
		recyclerView.refreshComplete(pageIndex)
		if (adapter.itemCount == 0) {
			emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR)
		} else {
			ToastUtils2.show(message)
		}
	}

	override fun handleShotList(response: ShotListResoponse) {
		pageIndex = response.pageNum
		// Only page 1 is passed as a reset. For example, pageNum 5 of 5 pages turns on no-more
		// below, while pageNum 3 of 5 leaves loading more enabled.
		adapter.setItems(pageIndex == 1, response.list as List<Any>)
		emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
		recyclerView.refreshCompleteWithTotal(pageSize, response.pages)
		recyclerView.setNoMore(pageIndex >= response.pages)
		if (adapter.itemCount == 0) {
			// An empty result uses one empty state without a keyword and a different one with a
			// keyword.
			emptyLayout.setErrorType(if (TextUtils.isEmpty(keyword)) 9 else 17)
		}
	}

	override fun itemClick(position: Int, item: Any?, view: View) {
		// The item is read back from the adapter by position and cast, so the list must hold only
		// ShotBean items.
		val bean = adapter.items[position] as ShotBean
		EventBus.getDefault().post(AddCountEvent(bean.id, 47, 0))
		// The path and the SHOT_ID key match ShotDetailsActivity's route and its autowired field.
		ARouter.getInstance().build("/me/ShotDetailActivity").withString("SHOT_ID", bean.id).navigation()
	}

	override fun loadData() {
    if (arguments != null) {
      // A missing keyword becomes an empty string, which the code treats as no search.
      keyword = arguments!!.getString("keyword", "")
    }
		initViews(rootView)
		setupButtons()
		if (TextUtils.isEmpty(keyword)) {
			addIcon.visibility = View.VISIBLE
		} else {
			burstAdapter.setKeyword(keyword)
			addIcon.visibility = View.INVISIBLE
		}
		emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING)
		loadShotList(pageIndex)

		recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
				super.onScrollStateChanged(recyclerView, newState)
				// Any change of scroll state hides both shortcuts. Without a keyword, the add icon
				// shows only while idle; with a keyword, it stays INVISIBLE.
				cameraIcon.visibility = View.GONE
				lighthouseIcon.visibility = View.GONE
				if (TextUtils.isEmpty(keyword)) {
					addIcon.visibility = if (newState == RecyclerView.SCROLL_STATE_IDLE) View.VISIBLE else View.GONE
				} else {
					addIcon.visibility = View.INVISIBLE
				}

			}
		})

	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		this.activity = context as Activity
	}

	override fun onBackPressed(): Boolean {
		return false
	}

	override fun onClick(view: View) {
		super.onClick(view)
		// The base onClick runs first for every view. Here, a user who is not logged in is sent to
		// login, and a logged-in user without a phone and id is sent to phone binding.
		if (view.id == cameraIcon.id || view.id == lighthouseIcon.id) {
			if (UserManager.getInstance().isLoggedIn()) {
				if (UserManager.getInstance().hasPhoneAndId()) {
					if (view.id == cameraIcon.id) {
						CreateShotActivity.startAction(activity)
					} else if (view.id == lighthouseIcon.id) {
						MyShotListActivity.startAction(activity)
					}
				} else {
					RouteNavigator.openRoute("/me/bindPhone")
				}
			} else {
				RouteNavigator.openLogin(hostActivity)
			}
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		if (presenter != null) {
			presenter!!.destroy()
			presenter = null
		}
	}

	override fun onLazyLoadResume() {
		super.onLazyLoadResume()
		reportPageEnter()
	}

	override fun onPauseLoaded() {
		super.onPauseLoaded()
		reportPageExit()
	}

	override fun onRefresh() {
		pageIndex = 1
		loadShotList(pageIndex)
	}

	override fun onResumeLoaded() {
		super.onResumeLoaded()
		reportPageEnter()
	}

	/**
	 * Nothing is reported without a channel. The exit event sends the enterTime recorded by
	 * reportPageEnter.
	 */
	private fun reportPageExit() {
		val channel = mChannel
		if (null != channel){
			BehaviorTracker.getInstance()
					.onPageExit(40003,
							103, channel.id, enterTime.toString())
			AnalyticsManager.getInstance().trackChannelStay(false, channel.name)
		}

	}

	private fun reportPageEnter() {
		val channel = mChannel
		if (null != channel){
			enterTime = System.currentTimeMillis()
			BehaviorTracker.getInstance()
					.onPageEnter(40003,
							0, channel.id)
			AnalyticsManager.getInstance().trackChannelStay(true, channel.name)
		}
	}

  companion object {

    /**
     * The argument bundle is empty, so keyword reads as empty and mChannel stays null unless
     * arguments are added later.
     */
    fun newInstance(): VideoListFragment {
      val args = Bundle()
      val fragment = VideoListFragment()
      fragment.arguments = args
      return fragment
    }
  }

	override fun setPresenter(presenter: ShotListWrapper.Presenter) {
		// loadShotList then uses this presenter instead of creating a ShotListPresenter.
		this.presenter = presenter
	}
}
