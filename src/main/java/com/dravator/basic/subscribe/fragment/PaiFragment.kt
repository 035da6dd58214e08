/*
 * Shows a two-column grid of short-video items and lets a logged-in user start a new video upload.
 * Type 209 loads one media's list; any other type loads the all-items list, optionally filtered by
 * keyword. Paging runs from onRefresh or loadNextPage through requestList into PaiListPresenter,
 * whose callbacks fill takeHandAdapter and use showStatus to switch between the grid and the
 * status layout. The upload entrance is a chain of steps: onEntranceClick, handleCanPaipai,
 * fetchUserInfoDetail, handleUserInfo, the pick dialog, the picture selector and finally
 * onActivityResult. The @Subscribe handlers patch loaded items in place, and management mode
 * shares the adapter's selected-ID set with deletePaiPai and handleDelMyPaiPai.
 */
package com.dravator.basic.subscribe.fragment

import subscribe.adapter.NewsTakeHandAdapter
import app.analytics.AnalyticsManager
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.core.base.BaseSmartRefreshFragment
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.logic.record.GetMyPaipaiListLogic
import com.dravator.basic.dao.logic.subscribe.ObtainAllPaiLogic
import com.dravator.basic.dao.model.events.AddIntegralEvent
import com.dravator.basic.dao.model.events.MediaChangeEvent
import com.dravator.basic.dao.model.events.PaiCollectEvent
import com.dravator.basic.dao.model.events.PaiDeleteEvent
import com.dravator.basic.dao.model.events.PaiPraiseStateEvent
import com.dravator.basic.dao.model.events.PaiRefreshEvent
import com.dravator.basic.dao.model.events.PublishSuccessEvent
import com.dravator.basic.dao.model.params.alrecord.GetMyPaipaiParams
import com.dravator.basic.dao.model.params.subscribe.CommonParams
import com.dravator.basic.dao.model.params.subscribe.ObtainAllPaiParams
import com.dravator.basic.dao.model.params.user.UserInfoParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.subscribe.CanPaiPaiResponse
import com.dravator.basic.dao.model.response.subscribe.MediaIdCreateResponse
import com.dravator.basic.dao.model.response.user.UserInfoBean
import com.dravator.basic.dao.presenter.alrecord.PaiListPresenter
import com.dravator.basic.dao.wrapper.alrecord.PaiListWrapper
import com.dravator.basic.subscribe.R
import com.dravator.basic.subscribe.activity.MediaShortVideoListActivity
import com.dravator.basic.subscribe.activity.MyPaiListActivity
import com.dravator.luck.picture.lib.PictureSelector
import com.dravator.luck.picture.lib.config.PictureConfig
import com.dravator.luck.picture.lib.config.PictureMimeType
import com.dravator.luck.picture.lib.tools.PictureFileUtils
import com.dravator.luck.picture.lib.tools.ScreenUtils
import app.config.AppConfig
import app.config.IntegralReporter
import app.config.ReadHistory
import app.decoration.SpaceItemDecoration
import app.floatwindow.FloatWindowManager
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import app.login.UserManager
import app.news.adapter.BaseItemAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import picker.PickDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import app.util2.NewsParcelCache
import app.util2.RouteNavigator
import app.behavior.BehaviorTracker
import app.util.ClickUtils
import app.util.ToastUtils2
import app.dialog2.ConfirmPopup
import app.dialog2.PrivacyPolicyPopup

/**
 * Reached through an ARouter route; the generated injector fills mChannel from the "channel"
 * argument.
 */
@Route(path = "/subscribe/PaiFragment")
class PaiFragment : BaseSmartRefreshFragment<PaiListPresenter>(), PaiListWrapper.View, BaseItemAdapter.OnItemClickListener2<Any>, OnItemChildClickListener {
    @JvmField
    @Autowired(name = "channel")
    var mChannel: ChannelBean? = null
    /**
     * Created in initViews and never replaced; setPresenter ignores its argument. Any presenter
     * call before initViews throws because the property is lateinit.
     */
    private lateinit var presenter: PaiListWrapper.Presenter

    /**
     * Read from the nested "bundle" argument in onPresenterStarted, or taken from the logged-in
     * user when that bundle is absent. It is sent with type-209 requests and handed to the detail
     * screen.
     */
    private var mediaId: String? = null
    private var channelId: String? = null
    private var channelAlias: String? = null
    /**
     * An empty keyword allows the entrance button and selects status 9 over 7 in showStatus; for
     * lists other than 209 it is also sent as the request filter.
     */
    private var keyword: String? = null
    /**
     * Defaults to 210 when the arguments lack it; createAdapter passes 209 and 210 through and
     * maps every other value to 111.
     */
    private var type = 0//209 我的拍拍
    /**
     * Assigned in createAdapter; many callbacks dereference it with !!, so they rely on the
     * adapter already having been created.
     */
    private var takeHandAdapter: NewsTakeHandAdapter? = null

    /**
     * Holds the total item count of the last loaded page result and is passed to the detail screen
     * under the "pages" key.
     */
    private var total: Int = 0
    /**
     * Built lazily on the first refused upload check and reused afterwards.
     */
    private var popup: PrivacyPolicyPopup? = null
    /**
     * Built once in initViews and reused for every type-209 request; mediaChange rewrites its
     * mediaId.
     */
    private lateinit var paiParams: GetMyPaipaiParams
    private lateinit var entranceView: ImageView
    /**
     * While true, the scroll listener leaves the entrance button alone.
     */
    private var managementMode: Boolean = false//管理模式

    /**
     * Gate chain: a logged-out user goes to login, a user without phone and ID goes to phone
     * binding, and a user missing a required certification goes to certification. Only a user who
     * passes every check gets requestCanPaiPai, whose answer arrives in handleCanPaipai.
     */
    private fun onEntranceClick(v: View) {
        if (ClickUtils.isFastClick()) {
            return
        }
        if (UserManager.getInstance().isLoggedIn) {
            if (UserManager.getInstance().hasPhoneAndId()) {
                if (AppConfig.isCertificationRequired() && TextUtils.isEmpty(UserManager.getInstance().getMediaId())) {
                    RouteNavigator.openRoute("/mc/activity/RegisterCertificationActivity")
                } else {
                    presenter.requestCanPaiPai(CommonParams())
                }
            } else {
                ARouter.getInstance().build("/me/bindPhone").navigation()
            }
        } else {
            RouteNavigator.openLogin(hostContext)
        }
    }

    /**
     * Picks exactly one MP4 video from the gallery; the result comes back to onActivityResult
     * under CHOOSE_REQUEST.
     */
    private fun openVideoGallery() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .selectionMode(PictureConfig.SINGLE)// 单选 or 多选
            .imageSpanCount(4)// 每行显示个数
            .isCamera(false)// 是否显示拍照按钮
            .isZoomAnim(true) // 图片列表点击 缩放效果
            .compress(true)// 是否压缩
            .previewVideo(true)
            .maxSelectNum(1)
            .queryMimeTypeConditions(PictureMimeType.ofMP4())
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * Sends the stored enterTime as a string together with the channel ID; nothing is sent when
     * there is no channel.
     */
    private fun reportExit() {
        mChannel?.let {
            BehaviorTracker.getInstance().trackExit(40003, 103, it.getId(), enterTime.toString())
            AnalyticsManager.getInstance().trackChannelStay(false, it.getName())
        }
    }

    /**
     * enterTime is only refreshed when a channel exists, but the device report always runs.
     */
    private fun reportEnter() {
        mChannel?.let {
            enterTime = System.currentTimeMillis()
            BehaviorTracker.getInstance().trackEnter(40003, 0, it.getId())
            AnalyticsManager.getInstance().trackChannelStay(true, it.getName())
        }
        IntegralReporter.reportDevice()
    }

    @SuppressLint("RestrictedApi")
    override fun initViews() {
        super.initViews()
        // The button is shown only when there is no keyword and the feature flag is on; otherwise
        // it keeps the visibility the layout gives it.
        entranceView = rootView.findViewById(R.id.iv_pai_entrance)
        if (TextUtils.isEmpty(keyword) && AppThemeInstance.getInstance().isPaiPaiOpen) {
            entranceView.visibility = View.VISIBLE
        }
        if (AppThemeInstance.getInstance().isBlueTheme) {
            entranceView.setImageResource(R.mipmap.ic_pai_entrance_blue)
        } else {
            entranceView.setImageResource(R.mipmap.ic_pai_entrance_red)
        }
        entranceView.setOnClickListener(this::onEntranceClick)

        // Hides the button while the list is moving and shows it again when scrolling stops, under
        // the same keyword and flag conditions and only outside management mode.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (TextUtils.isEmpty(keyword) && AppThemeInstance.getInstance().isPaiPaiOpen) {
                    if (!managementMode) {
                        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                            entranceView.visibility = View.GONE
                        } else {
                            entranceView.visibility = View.VISIBLE
                        }
                    }
                }
            }
        })
        presenter = PaiListPresenter(context, this)
        presenter.start()
        // Must be assigned before the onRefresh call below, because requestList reads it for type
        // 209.
        paiParams = GetMyPaipaiParams()//创作列表
        // Showing the status layout hides the refresh layout until the first page result or error
        // arrives.
        showStatus(View.VISIBLE, 2, "")
        onRefresh()
        // Tapping the status layout retries: it shows the status layout again and reloads from the
        // first page.
        emptyLayout.setOnClickListener(this::onRetryClick)
        mChannel?.let {
            // Content type 1 turns off pull-to-refresh for this channel.
            if (it.getContentType() == 1) {
                refreshLayout.setEnableRefresh(false)
            }
        }
    }

    override fun onPresenterStarted() {
        // Arguments come in two shapes. A nested "bundle" carries every field. Without it, only
        // type is read from the top-level arguments (requireArguments throws if there are none),
        // and channelId, channelAlias and keyword stay null.
        val bundle = arguments?.getBundle("bundle")
        bundle?.let {
            mediaId = it.getString("mediaId")
            type = it.getInt("type", 210)
            channelId = it.getString("channelId")
            channelAlias = it.getString("channel_alias")
            keyword = it.getString("keyword")
        } ?: kotlin.run {
            mediaId = UserManager.getInstance().getMediaId()
            type = requireArguments().getInt("type", 210)
        }
        // The base call runs after the fields are set, so anything it triggers already sees them.
        super.onPresenterStarted()
    }

    override fun getLayoutId() = R.layout.fragment_pai_list
    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return SpaceItemDecoration(SizeUtils.dp2px(2f))
    }

    override fun loadNextPage() {
        // requestList reads pageNum after the base call has run.
        super.loadNextPage()
        requestList()
    }

    /**
     * Toggling mode in either direction empties the selection. The 1111 payload requests a partial
     * rebind of every row, and the same payload is used for single-row selection changes in
     * onItemChildClick.
     */
    fun deleteOrManagementPaiPai(management: Boolean) {
        managementMode = management
        takeHandAdapter!!.setSelected(management)
        takeHandAdapter!!.getSelectedIds().clear()
        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), 1111)
        if (management) {
            entranceView.visibility = View.GONE
        } else {
            entranceView.visibility = View.VISIBLE
        }
    }

    /**
     * Joins the selected media IDs with commas: {"a","b"} gives "a,b,", and the trailing comma is
     * removed only when the user confirms. An empty selection shows a toast and stops, and a null
     * adapter does nothing.
     */
    fun deletePaiPai() {
        takeHandAdapter?.let {
            val builder = StringBuilder()
            val selectedIds = it.getSelectedIds()
            for (id in selectedIds) {
                builder.append("$id,")
            }
            if (TextUtils.isEmpty(builder.toString())) {//未选择拍拍
                ToastUtils.showShort("请选择要删除的拍拍")
                return
            }
            ConfirmPopup(hostContext, "删除拍拍后将不可恢复，确认删除？", "再想想", "确定",
                object : ConfirmPopup.ConfirmListener {
                    override fun onLeftClick() {
                    }

                    override fun onRightClick() {
                        presenter.deleteMyPaiPai(builder.deleteCharAt(builder.length - 1).toString())
                    }
                }).showPopupWindow()
        }
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(hostContext, 2)
    }

    /**
     * Status 200 continues the upload chain by fetching user info. Any other status shows a
     * centered popup that cannot be dismissed by tapping outside. Its width is three quarters of
     * the screen, so 1080 px gives 810. The popup is not shown twice if it is already open.
     */
    override fun handleCanPaipai(result: CanPaiPaiResponse) {
        if (result.status == 200) {
            fetchUserInfoDetail()
        } else {
            if (popup == null) {
                popup = PrivacyPolicyPopup(
                    activity,
                    ScreenUtils.getScreenWidth(requireActivity()) * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                popup!!.setPopupGravity(Gravity.CENTER)
                popup!!.setOutSideTouchable(false)
                popup!!.setOnConfirmListener(this@PaiFragment::onPopupButtonClick)
            }
            if (!popup!!.isShowing()) {
                popup!!.showPopupWindow()
            }
        }
    }

    /**
     * After a confirmed delete, this drops every item whose media ID was selected, reloads the
     * adapter with the remaining items and clears the selection. It then updates the status layout
     * and, only when the host is a MyPaiListActivity, calls its managementStatus.
     */
    override fun handleDelMyPaiPai() {
        takeHandAdapter!!.let { adapterLocal ->
            val selectedIds = adapterLocal.getSelectedIds()
            val items = adapterLocal.getItems()
            val iterator = items.iterator()
            while (iterator.hasNext()) {
                // Assumes every item is a NewsItemBean; items without a media bean are always
                // kept.
                val newsItemBean = iterator.next() as NewsItemBean
                val mediaBean = newsItemBean.getMediaBean()
                mediaBean?.let {
                    if (selectedIds.contains(it.getId())) {
                        iterator.remove()
                    }
                }
            }
            adapterLocal.setItems(true, items)
            adapterLocal.getSelectedIds().clear()
            showStatus(if (adapterLocal.getItemCount() > 0) View.GONE else View.VISIBLE,
                if (TextUtils.isEmpty(keyword)) 9
                else 7, "")
            hostActivity?.let {
                it as? MyPaiListActivity
            }?.let {
                it.managementStatus()
            }
        }
    }

    override fun handleError(isNetworkError: Boolean, clazz: String?, code: Int, msg: String?) {
        // Only list-loading failures, matched by the class name of the failing logic, change the
        // status layout and stop the refresh and load-more spinners. Every other error only shows
        // its message as a toast.
        if (TextUtils.equals(GetMyPaipaiListLogic::class.java.name, clazz)
            || TextUtils.equals(ObtainAllPaiLogic::class.java.name, clazz)
        ) {
            // Items that are already loaded stay visible, and the status layout appears only when
            // the list is empty.
            showStatus(if (takeHandAdapter!!.getItemCount() > 0) View.GONE else View.VISIBLE, 3, "")
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
        } else {
            ToastUtils2.showToast(msg)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePaiCollect(event: PaiCollectEvent) {
        // Matches on the media bean ID, not the item ID, and notifies every matching position.
        takeHandAdapter?.let { adapterLocal ->
            val items = adapterLocal.getItems()
            if (items != null && items.isNotEmpty()) {
                for (i in 0 until items.size) {
                    val newsItemBean = items[i] as NewsItemBean
                    val mediaBean = newsItemBean.getMediaBean()
                    mediaBean?.takeIf { TextUtils.equals(event.getId(), it.getId()) }?.let {
                        mediaBean.setIsCollect(event.getState())
                        adapterLocal.notifyItemChanged(i)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePaiDelete(event: PaiDeleteEvent) {
        // A list carried in the event replaces the adapter contents and its page number becomes
        // the current one; without a list, items are removed by item ID and their media IDs are
        // taken out of the selection.
        takeHandAdapter!!.let {
            if (event.getList() != null) {
                pageNum = event.getPageNo()
                it.setItems(true, event.getList())
            } else {
                // the size is read again on each pass because items are removed inside the loop
                var i = 0
                while (i < it.getItems().size) {
                    val bean = it.getItems()[i] as NewsItemBean
                    if (TextUtils.equals(bean.getId(), event.getId())) {
                        it.removeItem(i)
                        bean.getMediaBean()?.let { bean1 ->
                            takeHandAdapter!!.getSelectedIds().remove(bean1.getId())
                        }
                    }
                    i++
                }
            }
            showStatus(if (it.getItemCount() > 0) View.GONE else View.VISIBLE,
                if (TextUtils.isEmpty(keyword)) 9
                else 7, "")
        }
    }

    override fun handlePaiList(result: NewsContentResult) {
        total = result.getTotal()
        // Items are replaced only when pageNum is 1; other pages go to setItems with false.
        takeHandAdapter!!.setItems(pageNum == 1, result.getList())
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        showStatus(
            if (takeHandAdapter!!.getItemCount() > 0) View.GONE else View.VISIBLE,
            if (TextUtils.isEmpty(keyword)) 9
            else 7, ""
        )
        // Stops load-more once the loaded count reaches the total; for example, 20 loaded of 20
        // disables it.
        refreshLayout.setNoMoreData(takeHandAdapter!!.getItems().size >= result.getTotal())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePaiPraise(event: PaiPraiseStateEvent) {
        // Updates both the praise flag and the count of each item whose media bean ID matches, and
        // notifies each one.
        takeHandAdapter?.let { adapterLocal ->
            val items = adapterLocal.getItems()
            if (items != null && items.isNotEmpty()) {
                for (i in 0 until items.size) {
                    val newsItemBean = items[i] as NewsItemBean
                    val mediaBean = newsItemBean.getMediaBean()
                    mediaBean?.takeIf { TextUtils.equals(event.getId(), it.getId()) }?.let {
                        mediaBean.setIsPraise(event.getIsPraise())
                        mediaBean.setPraiseCount(event.getPraiseCount())
                        adapterLocal.notifyItemChanged(i)
                    }
                }
            }
        }
    }

    override fun handleRegisterMediaId(response: MediaIdCreateResponse) {
        // Once a media ID has been created, the chain continues as if the upload check had passed.
        fetchUserInfoDetail()
    }

    override fun handleUserInfo(result: UserInfoBean) {
        UserManager.getInstance().saveUserInfo(result)
        onUserInfoReady()
    }

    override fun createAdapter(): BaseItemAdapter<*, *> {
        // Type values other than 209 and 210 are passed to the adapter as 111.
        val type = if (this.type == 209
            || this.type == 210
        ) this.type else 111
        takeHandAdapter = NewsTakeHandAdapter(context)
        takeHandAdapter!!.setListType(type)
        takeHandAdapter!!.setItemClickListener(this)
        takeHandAdapter!!.setOnItemChildClickListener(this)
        return takeHandAdapter!!
    }

    /**
     * Caches every loaded item and passes the page number, total, type and clicked position, so
     * the detail screen can start at the same item. A floating window is hidden before the screen
     * opens, and the click is also posted as an AddIntegralEvent and sent to analytics.
     */
    override fun itemClick(position: Int, item: Any?, view: View?) {
        if (ClickUtils.isFastClick()) {
            return
        }
        val newsItemBean = item as NewsItemBean
        ReadHistory.getInstance().addRecord(newsItemBean)
        val bundle = Bundle()
        bundle.putString("channelId", channelId)
        bundle.putString("channel_alias", channelAlias)
        bundle.putString("mediaId", mediaId)
        NewsParcelCache.setPendingNews(takeHandAdapter!!.getItems())
        bundle.putInt("page_num", pageNum)
        bundle.putInt("pages", total)
        bundle.putInt("type", type)
        bundle.putInt("mPosition", position)//当前点击item
        if (FloatWindowManager.isShowing()) {
            FloatWindowManager.hide()
        }
        MediaShortVideoListActivity.startAction(hostActivity, bundle)
        EventBus.getDefault()
            .post(AddIntegralEvent(newsItemBean.getId(), newsItemBean.getContentType(), 0, newsItemBean.getTally()))
        AnalyticsManager.getInstance().trackNewsListClick(
            newsItemBean.getId(),
            newsItemBean.getTitle(),
            channelId,
            channelAlias,
            newsItemBean.getUrl()
        )
    }

    /**
     * The popup's button tag is read as a Boolean; only true requests a media ID. The popup is
     * dismissed in both cases.
     */
    fun onPopupButtonClick(v: View) {
        if (v.tag as Boolean) {
            presenter.requestMediaId(CommonParams())
        }
        popup!!.dismiss()
    }

    fun onRetryClick(v: View) {
        showStatus(View.VISIBLE, 2, "")
        onRefresh()
    }

    /**
     * Index 0 opens the gallery and index 1 opens the camera; any other index only dismisses the
     * dialog.
     */
    fun onPhotoDialogSelect(dialog: PickDialog, index: Int) {
        if (index == 0) {
            openVideoGallery()
        } else if (index == 1) {
            openCamera()
        }
        dialog.dismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mediaChange(event: MediaChangeEvent) {
        // Only the per-media list (type 209) follows media changes, reloading from the first page
        // with the new ID.
        if (209 == type) {
            mediaId = event.getMediaId()
            paiParams.setMediaId(mediaId)
            onRefresh()
        }
    }

    /**
     * Type 209 reuses paiParams with the current page and mediaId; every other type builds fresh
     * ObtainAllPaiParams on each call, with the keyword possibly null.
     */
    fun requestList() {
        if (this.type == 209) {//我的
            paiParams.setPageNum(pageNum)
            paiParams.setMediaId(mediaId)
            presenter.requestMyPaiList(paiParams)
        } else {//所有拍拍
            presenter.requestAllPaiList(ObtainAllPaiParams().apply {
                setKeyword(this@PaiFragment.keyword)
                setPageNum(this@PaiFragment.pageNum)
            })
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyItem(event: PublishSuccessEvent) {
        // Compares the event's media ID with the item ID and sets state 3, which the edit dialog
        // shows with the reviewed-state string.
        takeHandAdapter?.let { adapterLocal ->
            val items = adapterLocal.getItems()
            if (items != null && items.isNotEmpty()) {
                for (i in 0 until items.size) {
                    val bean = items[i] as NewsItemBean
                    if (TextUtils.equals(event.getMediaId(), bean.getId())) {
                        bean.getMediaBean().setState(3)
                        adapterLocal.notifyItemChanged(i)
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the gallery code and the camera code are accepted here.
        if (resultCode == Activity.RESULT_OK && (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA)) {
            // Only the first selection is used. A content URI is turned into a file path before
            // the path, duration, type 2 and source 1 are passed to the short-video route.
            val selectList = PictureSelector.obtainMultipleResult(data)
            if (!selectList.isEmpty()) {
                val bundle = Bundle()
                val path =
                    if (PictureMimeType.isContent(selectList[0].path)) PictureFileUtils.getPath(hostContext,
                        Uri.parse(selectList[0].path)
                    ) else selectList[0].path
                bundle.putString("FILE_PATH", path)
                bundle.putLong("FILE_DURATION", selectList[0].duration)
                bundle.putInt("FILE_TYPE", 2)
                bundle.putInt("FILE_SOURCE", 1)
                ARouter.getInstance().build("/subscribe/shortVideoActivity").withBundle("bundle", bundle)
                    .navigation(hostContext)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Never consumes the back press.
        return false
    }

    /**
     * The select icon toggles the item's media ID in the shared selection set and rebinds only
     * that row with the 1111 payload. The edit icon opens a dialog titled by state: 2, 3 and 5
     * each have their own string, and any other state uses the under-line string.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        val item = adapter.getItemOrNull(position) as NewsItemBean?
        if (item == null) {
            return
        }
        if (v.id == R.id.iv_pai_select) {
            val mediaBean = item.getMediaBean()
            mediaBean?.let {
                val selectedIds = takeHandAdapter!!.getSelectedIds()
                val id = mediaBean.getId()
                if (selectedIds.contains(id)) {
                    selectedIds.remove(id)
                } else {
                    selectedIds.add(id)
                }
                adapter.notifyItemChanged(position, 1111)
            }
        } else if (v.id == R.id.iv_pai_edit) {
            val builder = PromptDialogFragment.DialogBuilder()
            // The !! throws when the media bean has no state.
            val state: Int = item.getMediaBean().getState()!!
            val title = when (state) {
                2 -> getString(R.string.string_state_un_reviewed)
                3 -> getString(R.string.string_state_reviewed)
                5 -> getString(R.string.string_state_not_pass)
                else -> getString(R.string.string_state_under_line)
            }
            builder.setTitle(title)
            builder.setContent(item.getMediaBean().getAuditMind())
            PromptDialogFragment.newInstance(builder).show(childFragmentManager)
        }
    }

    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        // Pairs with reportExit in onPauseLoaded so that each visible period is reported as an
        // enter and exit pair.
        reportEnter()
    }

    override fun onPauseLoaded() {
        super.onPauseLoaded()
        reportExit()
    }

    override fun onRefresh() {
        super.onRefresh()
        requestList()
    }

    override fun onResumeLoaded() {
        super.onResumeLoaded()
        reportEnter()
    }

    /**
     * Records one video of 1 to 60 seconds; the result comes back to onActivityResult under
     * REQUEST_CAMERA.
     */
    fun openCamera() {
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .enableCrop(true)
            .videoMaxSecond(60)
            .videoMinSecond(1)
            .compress(true)
            .forResult(PictureConfig.REQUEST_CAMERA)
    }

    override fun setPresenter(presenter: PaiListWrapper.Presenter?) {
    }

    /**
     * The status layout and the refresh layout are mutually exclusive: VISIBLE shows the status
     * container and hides the refresh layout, and any other value does the reverse.
     */
    fun showStatus(viewVisibility: Int, status: Int, message: String?) {
        emptyLayout.setStatus(status, message)
        nestedScrollView.visibility = viewVisibility
        refreshLayout.setVisibility(if (viewVisibility == View.VISIBLE) View.GONE else View.VISIBLE)
    }

    /**
     * The chosen index is routed through onPhotoDialogSelect, which always dismisses this dialog.
     */
    fun showPickDialog() {
        val dialog = PickDialog.newInstance()
        dialog.setOnSelectListener { index -> onPhotoDialogSelect(dialog, index) }
        dialog.show(childFragmentManager)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshFragment(event: PaiRefreshEvent?) {
        onRefresh()
    }

    /**
     * Last step of the upload chain, reached only after the user info has been saved.
     */
    fun onUserInfoReady() {
        showPickDialog()
    }

    /**
     * Builds the request from the cached user's id and us; the result goes to handleUserInfo.
     */
    fun fetchUserInfoDetail() {
        val userInfoBean = UserManager.getInstance().getUserInfo()
        val userInfoParams = UserInfoParams().apply {
            userId = userInfoBean.id
            this.us = userInfoBean.us
        }
        presenter.getUserInfoDetail(userInfoParams)
    }
}
