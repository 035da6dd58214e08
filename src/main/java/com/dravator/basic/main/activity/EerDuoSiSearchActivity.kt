/*
 * Runs a search screen where a keyword typed, spoken or tapped from a history or hot-word list
 * becomes a result fragment, chosen by toolType, shown in the body container. initData2 binds
 * views, lets ARouter inject the route extras, then either focuses the box with a delayed keyboard
 * or, when search_key arrived, submits at once. submitSearch, the list click handlers and the
 * speech callback all set the shared searchKey and call recordSearchHistory and doSearch, and
 * doSearch remembers lastSearchEvent so later searches reuse the same filter. Focusing the box
 * again removes the result fragment and brings back the history, and the search button's label
 * decides whether a tap searches or closes the screen.
 */
package com.dravator.basic.main.activity

import app.home.HotSearchAdapter2
import app.home.HotWordsAdapter
import app.analytics.AnalyticsManager
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.service.SttService
import com.dravator.basic.common.utils.NetWorkUtil
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.presenter.BasePresenter
import com.dravator.basic.core.base.BaseFragment2
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.events.SearchEvent
import com.dravator.basic.dao.model.response.config.AppTheme.ToolType
import com.dravator.basic.dao.model.response.main.HotWordsBean
import com.dravator.basic.main.R
import com.dravator.basic.main.search.fragment.SearchMainFragment
import app.config.AppFeatureConfig
import app.alert.AlertDialogBuilder
import java.util.ArrayList
import com.chad.library.adapter.base.BaseQuickAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.home.entry.SearchTypePopup
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.util2.PageStatsHelper
import app.util2.StatisticsDispatcher
import com.dravator.xinhuasdk.utils.DeviceUtils
import app.util.SpUtils
import app.util.StringUtils2
import app.util.ToastUtils2

@Route(path = "/main/EerDuoSiSearchActivity")
class EerDuoSiSearchActivity : BaseActivity<BasePresenter<*>>() {

    /**
     * Must be null-free and name a ToolType constant or one of the two live constants, since
     * getChannelSearchFragment applies !! and ToolType.valueOf to it; it also forms the stored
     * history key.
     */
    @Autowired(name = "toolType")
    @JvmField
    var toolType: String? = null

    /**
     * Passed on only by the news, paipai, community and bbs branches of getChannelSearchFragment.
     */
    @Autowired(name = "channelId")
    @JvmField
    var channelId: String? = null

    /**
     * Forwarded as the "type" int only to the rft and politic routes.
     */
    @Autowired(name = "type")
    @JvmField
    var type = 0

    /**
     * Read only by the news branch, which hands it to SearchMainFragment.
     */
    @Autowired(name = "is_home_news")
    @JvmField
    var isHomeNews = false

    /**
     * Starts as the routed keyword, and a non-empty value makes initData2 submit immediately;
     * afterwards it holds the keyword of the latest search, overwritten by submitSearch, list
     * clicks and the search button.
     */
    @Autowired(name = "search_key")
    @JvmField
    var searchKey: String? = null

    /**
     * Built on the first tap of the search type label and reused for later taps.
     */
    var searchTypePopup: SearchTypePopup? = null

    //搜索历史栏目
    var searchHistory: MutableList<String> = mutableListOf()
    /**
     * Assigned in setupRecyclerViews, so loadSearchHistory, which calls setList on it, must not
     * run before that.
     */
    lateinit var historyAdapter: HotSearchAdapter2

    //热搜栏目
    var hotWords: MutableList<HotWordsBean> = mutableListOf()
    /**
     * Hot-word clicks index hotWords by adapter position, so the list has to match the adapter's
     * order.
     */
    lateinit var hotAdapter: HotWordsAdapter

    /**
     * Event passed to the latest doSearch; every later search reuses it, so a filter chosen once
     * stays applied until another SearchEvent arrives.
     */
    var lastSearchEvent: SearchEvent? = null

    lateinit var searchTypeText: TextView
    lateinit var searchKeyEdit: EditText
    lateinit var clearIcon: ImageView
    lateinit var historyClearIcon: ImageView
    lateinit var searchButton: TextView

    lateinit var historyRecycler: RecyclerView
    lateinit var hotRecycler: RecyclerView

    lateinit var historyLayout: RelativeLayout
    lateinit var hotLayout: LinearLayout
    lateinit var bodyLayout: FrameLayout
    lateinit var emptyLayout: EmptyLayout

    lateinit var speechIcon: ImageView
    lateinit var finishText: TextView
    lateinit var deleteAllText: TextView

    /**
     * Second references to the same view ids, used only to attach click listeners in bindViews.
     */
    lateinit var searchTypeView: View
    lateinit var clearView: View
    lateinit var searchView: View
    lateinit var historyClearView: View
    lateinit var searchKeyView: View
    lateinit var speechView: View
    lateinit var finishView: View
    lateinit var deleteAllView: View

    /**
     * Compared by string before any enum lookup, because these two values are routed without
     * ToolType.valueOf.
     */
    companion object {
        const val TOOL_TYPE_LIVE_TRAIN = "live_train"
        const val TOOL_TYPE_LIVE_TASK = "live_task"

        /**
         * Maps toolType to a result fragment: the two live constants are matched first, then
         * ToolType.valueOf picks a branch that builds an ARouter route and casts navigation() to a
         * fragment, with the keyword under keyword, searchKey or search_key depending on the
         * route. Example: toolType "rft" with type 2 yields /rft/rftSerachFragment carrying
         * searchKey and type 2. A ToolType without a branch yields null.
         */
        @JvmStatic
        fun getChannelSearchFragment(
            keyWord: String?,
            toolType: String?,
            channelId: String?,
            type: Int,
            isHomeNews: Boolean
        ): Fragment? {
            // Only the news branch assigns this; every other handled branch returns directly.
            var fragment: Fragment? = null
            if (TextUtils.equals(toolType, TOOL_TYPE_LIVE_TRAIN)) {
                val bundle = Bundle().apply {
                    putString("keyword", keyWord)
                }
                // Both live routes receive the keyword inside a Bundle stored under "bundle"
                // instead of as a plain extra.
                return ARouter.getInstance().build("/live_train/fragment/LiveListFragment")
                    .withBundle("bundle", bundle)
                    .navigation() as Fragment?
            }
            if (TextUtils.equals(toolType, TOOL_TYPE_LIVE_TASK)) {
                val bundle = Bundle().apply {
                    putString("keyword", keyWord)
                }
                return ARouter.getInstance().build("/live_train/activity/LiveTaskFragment")
                    .withBundle("bundle", bundle)
                    .navigation() as Fragment?
            }
            // A null toolType throws at !!, and a name outside the enum makes valueOf throw
            // IllegalArgumentException.
            when (ToolType.valueOf(toolType!!)) {
                ToolType.news -> {
                    // The news result is created directly rather than through a route, with
                    // channelId, the keyword, isHomeNews and a fixed true.
                    fragment = SearchMainFragment.newInstance(
                        channelId,
                        keyWord,
                        isHomeNews,
                        true
                    )
                }

                ToolType.topic -> {
                    return ARouter.getInstance().build("/news/topicFragment")
                        .withString("searchKey", keyWord)
                        .navigation() as BaseFragment2?
                }

                // scene, newScene, video and wemedia differ only in route path, each passing the
                // keyword as searchKey.
                ToolType.scene -> return ARouter.getInstance()
                    .build("/news/liveFragment")
                    .withString("searchKey", keyWord)
                    .navigation() as BaseFragment2?

                ToolType.newScene -> return ARouter.getInstance()
                    .build("/news/LiveNewSearchFragment")
                    .withString("searchKey", keyWord)
                    .navigation() as BaseFragment2?

                ToolType.video -> return ARouter.getInstance()
                    .build("/news/videoFragment")
                    .withString("searchKey", keyWord)
                    .navigation() as BaseFragment2?

                ToolType.rft -> return ARouter.getInstance()
                    .build("/rft/rftSerachFragment")
                    .withString("searchKey", keyWord)
                    .withInt("type", type)
                    .navigation() as BaseFragment2?

                ToolType.wemedia -> return ARouter.getInstance()
                    .build("/subscribe/subscribeSearchFragment")
                    .withString("searchKey", keyWord)
                    .navigation() as BaseFragment2?

                ToolType.politic -> {
                    // Like rft, politic also forwards the type value.
                    return ARouter.getInstance()
                        .build("/politics/politicSearchFragment")
                        .withString("searchKey", keyWord)
                        .withInt("type", type)
                        .navigation() as BaseFragment2?
                }

                // paipai puts both channelId and keyword into a Bundle under "bundle".
                ToolType.paipai -> {
                    val bundle = Bundle().apply {
                        putString("channelId", channelId)
                        putString("keyword", keyWord)
                    }
                    return ARouter.getInstance().build("/subscribe/PaiFragment")
                        .withBundle("bundle", bundle)
                        .navigation() as Fragment?
                }

                // lighthouse passes the keyword as a "keyword" string extra.
                ToolType.lighthouse -> {
                    return ARouter.getInstance().build("/me/videoListFragment")
                        .withString("keyword", keyWord)
                        .navigation() as Fragment?
                }

                // community and bbs share one route and take the keyword under "search_key"
                // together with channelId.
                ToolType.community, ToolType.bbs -> {
                    return ARouter.getInstance()
                        .build("/community/fragment/CommunitySearchFragment")
                        .withString("channelId", channelId)
                        .withString("search_key", keyWord)
                        .navigation() as Fragment?
                }

                else -> {
                }
            }
            // Reached only from the news branch or the empty else, so the value is either the news
            // fragment or null.
            return fragment
        }
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_search_hot_2
    }

    /**
     * Looks each id up under root, storing typed views and plain View handles, and wires every
     * click to a private handler; initData2 calls it first because every later step touches these
     * views.
     */
    private fun bindViews(root: View) {
        searchTypeText = root.findViewById(R.id.tv_search_type)
        searchKeyEdit = root.findViewById(R.id.searchkey)
        clearIcon = root.findViewById(R.id.iv_clear)
        historyClearIcon = root.findViewById(R.id.iv_history_clear)
        searchButton = root.findViewById(R.id.tv_search)

        historyRecycler = root.findViewById(R.id.rv_search_records)
        hotRecycler = root.findViewById(R.id.rv_hot)

        bodyLayout = root.findViewById(R.id.fl_body_search)
        emptyLayout = root.findViewById(R.id.empty_view)

        historyLayout = root.findViewById(R.id.rl_search_history)

        speechIcon = root.findViewById(R.id.iv_speech)
        deleteAllText = root.findViewById(R.id.tv_delete_all)
        finishText = root.findViewById(R.id.tv_finish)

        hotLayout = root.findViewById(R.id.layout_hot)

        searchTypeView = root.findViewById(R.id.tv_search_type)
        clearView = root.findViewById(R.id.iv_clear)
        searchView = root.findViewById(R.id.tv_search)
        historyClearView = root.findViewById(R.id.iv_history_clear)
        searchKeyView = root.findViewById(R.id.searchkey)
        speechView = root.findViewById(R.id.iv_speech)
        finishView = root.findViewById(R.id.tv_finish)
        deleteAllView = root.findViewById(R.id.tv_delete_all)

        searchTypeView.setOnClickListener {
            onSearchTypeClick(it)
        }
        clearView.setOnClickListener {
            onClearClick(it)
        }
        searchView.setOnClickListener {
            onSearchClick(it)
        }
        historyClearView.setOnClickListener {
            onHistoryClearClick(it)
        }
        searchKeyView.setOnClickListener {
            onSearchKeyClick(it)
        }
        speechView.setOnClickListener {
            onSpeechClick(it)
        }
        finishView.setOnClickListener {
            onFinishClick(it)
        }
        deleteAllView.setOnClickListener {
            onDeleteAllClick(it)
        }
    }

    /**
     * The order here matters: views bound, extras injected, adapters created, history loaded, then
     * listeners attached before the initial keyword is applied.
     */
    override fun initData2() {
        // Views are looked up under floatWindowView.
        bindViews(floatWindowView)
        // Injection must precede loadSearchHistory, which builds its key from toolType, and the
        // searchKey check at the end.
        ARouter.getInstance().inject(this)
        // Shows a loading state until loadSearchHistory switches the empty layout.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING)
        // With this label onSearchClick closes the screen; doSearch sets it back after each
        // search.
        searchButton.text = "取消"

        // The search type label is hidden under the I-edition feature; otherwise it shows
        // str_title when KEY_IS_TITLE_SEARCH is true and full_text when false.
        if (AppFeatureConfig.isIEditionEnabled()) {
            searchTypeText.visibility = View.GONE
        } else {
            searchTypeText.visibility = View.VISIBLE
            val titleSearch = SpUtils.getBoolean(context, "KEY_IS_TITLE_SEARCH")
            searchTypeText.text = getString(
                if (titleSearch) R.string.str_title else R.string.full_text
            )
        }

        // Must come before loadSearchHistory, which fills historyAdapter.
        setupRecyclerViews()
        loadSearchHistory()

        // Any edit leaves delete mode, and the clear icon is shown only while the box holds text.
        searchKeyEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    showHistoryMode()
                }
                override fun afterTextChanged(s: Editable?) {
                    if (TextUtils.isEmpty(s)) {
                        clearIcon.visibility = View.GONE
                    } else {
                        clearIcon.visibility = View.VISIBLE
                    }
                }
            })
        // After submitting, returning false leaves the search action unconsumed, while true marks
        // every other action as handled.
        searchKeyEdit.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                submitSearch()
                return@OnEditorActionListener false
            }
            true
        })
        // Regaining focus drops the current results: the body hides, the result fragment is
        // removed and history reloads, so tapping the box returns to the history view; losing
        // focus only hides the clear icon.
        searchKeyEdit.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus: Boolean ->
                if (hasFocus) {
                    if (!TextUtils.isEmpty(searchKeyEdit.text.toString())) {
                        clearIcon.visibility = View.VISIBLE
                    } else {
                        clearIcon.visibility = View.GONE
                    }
                    bodyLayout.visibility = View.GONE
                    removeFragment(currentFragment)
                    currentFragment = null
                    loadSearchHistory()
                } else {
                    clearIcon.visibility = View.GONE
                }
            }
        }

        // An empty routed keyword shows the keyboard after 200 ms; otherwise the keyword fills the
        // box and is searched at once.
        if (TextUtils.isEmpty(searchKey)) {
            searchKeyEdit.postDelayed({
                showKeyboard()
            }, 200)
        } else {
            searchKeyEdit.setText(searchKey)
            submitSearch()
        }
    }

    private fun showKeyboard() {
        DeviceUtils.showSoftInput2(this, searchKeyEdit)
    }


    /**
     * Creates the popup once, routing a selection to onSearchTypeSelected and a dismissal to
     * resetSearchTypeIcon, then swaps the arrow icon before showing it below the label.
     */
    private fun onSearchTypeClick(v: View) {
        if (searchTypePopup == null) {
            searchTypePopup = SearchTypePopup(context)
            searchTypePopup?.apply {
                setListener { isTitle ->
                    onSearchTypeSelected(isTitle)
                }
                setOnDismissListener {
                    resetSearchTypeIcon()
                }
            }
        }

        searchTypeText.setCompoundDrawablesWithIntrinsicBounds(
            null, null,
            ContextCompat.getDrawable(context, R.mipmap.ic_full_text_collapsed), null
        )
        searchTypePopup?.showAsDropDown(searchTypeText)
    }

    /**
     * Restores the expand arrow once the popup closes, however it was closed.
     */
    private fun resetSearchTypeIcon() {
        searchTypeText.setCompoundDrawablesWithIntrinsicBounds(
            null, null,
            ContextCompat.getDrawable(context, R.mipmap.ic_full_text_expand), null
        )
    }

    /**
     * setText("") also fires the watcher, which hides the clear icon.
     */
    private fun onClearClick(v: View) {
        searchKeyEdit.setText("")
        bodyLayout.visibility = View.GONE
        loadSearchHistory()
    }

    /**
     * Replaces searchHistory with the list stored under "HISTOTY_" plus toolType, which reads
     * "HISTOTY_null" when toolType is null. An empty list hides the history section and sets empty
     * layout type 18; otherwise the empty layout hides and the adapter receives the list.
     */
    private fun loadSearchHistory() {
        searchHistory = SpUtils.getStringList(
            context,
            "HISTOTY_" + toolType
        )
        if (searchHistory.isEmpty()) {
            historyLayout.visibility = View.GONE
            emptyLayout.setErrorType(18)
        } else {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
            historyAdapter.setList(searchHistory)
        }
    }

    /**
     * The button's label picks the action: "取消" closes, "搜索" reads the box as is and runs record
     * then search, and any other label does nothing; doSearch re-enables the button.
     */
    private fun onSearchClick(v: View) {
        val buttonText = searchButton.text.toString()
        when (buttonText) {
            "取消" -> finish()
            "搜索" -> {
                searchButton.isEnabled = false
                searchKey = searchKeyEdit.text.toString()
                recordSearchHistory()
                doSearch(lastSearchEvent)
            }
        }
    }

    /**
     * Enters delete mode: finish and delete-all appear, the bin icon hides and every history item
     * shows its cancel view.
     */
    private fun onHistoryClearClick(v: View) {
        finishText.visibility = View.VISIBLE
        deleteAllText.visibility = View.VISIBLE
        historyClearIcon.visibility = View.GONE
        historyAdapter.setShowCancel(true)
    }

    /**
     * Asks for confirmation in the theme color; on confirm the in-memory list, the adapter and the
     * stored list are all emptied and the history section hides.
     */
    fun onDeleteAllClick(v: View) {
        val redColor = AppThemeInstance.getInstance().getThemeColor()
        AlertDialogBuilder.AlertDialogBuilderImpl(this)
            .setTitle("是否清空搜索历史")
            .setTitleColor(Color.BLACK)
            .setConfirmColor(redColor)
            .setCancelText("取消")
            .setConfirmText("确认")
            .setListener(object : AlertDialogBuilder.AlertDialogListener {
                override fun onConfirm() {
                    searchHistory.clear()
                    // The adapter receives a new empty list rather than searchHistory itself.
                    historyAdapter.setList(ArrayList())
                    SpUtils.putStringList(
                        context,
                        "HISTOTY_" + toolType,
                        searchHistory
                    )
                    historyLayout.visibility = View.GONE
                    emptyLayout.setErrorType(18)
                }

                override fun onCancel() {}
                override fun onInput(text: String?) {}
            }).build().show()
    }

    /**
     * Finishing leaves delete mode without changing the stored history.
     */
    private fun onFinishClick(v: View) {
        showHistoryMode()
    }

    private fun onSearchKeyClick(v: View) {
        // 输入框点击不做额外处理
    }

    /**
     * Leaves delete mode, hides the keyboard and starts recognition 200 ms later.
     */
    private fun onSpeechClick(v: View) {
        showHistoryMode()
        // 首先隐藏键盘
        toggleSoftInput(false)

        // 延迟200ms开始语音识别
        speechIcon.postDelayed({
            startSpeech()
        }, 200)
    }

    /**
     * Keeps a move-to-front list of at most 10 keywords, skipping empty ones. Example: with ten
     * entries a to j, searching k drops j and gives k, a to i; searching c instead removes c,
     * leaving nine, then puts c first. The history section is shown when the first entry is added.
     */
    private fun recordSearchHistory() {
        if (!TextUtils.isEmpty(searchKey)) {
            if (searchHistory.isEmpty()) {
                historyLayout.visibility = View.VISIBLE
            }
            // 删除可能存在的重复项
            searchHistory.remove(searchKey)
            searchHistory.remove(searchKey)
            // 如果历史记录达到10条，删除最旧的项
            if (searchHistory.size == 10) {
                searchHistory.removeAt(9)
            }
            // 将新的搜索关键词添加到列表的开头
            searchHistory.add(0, searchKey!!)
            // 保存更新后的搜索历史
            SpUtils.putStringList(context, "HISTOTY_" + toolType, searchHistory)
        }
    }

    /**
     * Leaves delete mode and remembers the event first, then: an empty keyword shows a toast, no
     * network shows the error view, and otherwise the keyboard hides, a fragment from
     * getChannelSearchFragment replaces the body container with the event in its arguments, and
     * the keyword is tracked.
     */
    fun doSearch(event: SearchEvent?) {
        showHistoryMode()
        lastSearchEvent = event
        if (TextUtils.isEmpty(searchKey)) {
            ToastUtils2.show("搜索内容不能为空")
        } else if (!NetWorkUtil.isNetworkAvailable(this)) {
            // Without network the error view is shown, the search button is re-enabled and the
            // method returns.
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR)
            searchButton.isEnabled = true
            return
        } else {
            toggleSoftInput(false)
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
            // Resets the label so the next tap on the button closes the screen.
            searchButton.text = "取消"
            val channelSearchFragment = getChannelSearchFragment(
                searchKey,
                toolType,
                channelId,
                type,
                isHomeNews
            )
            // Both !! require getChannelSearchFragment to return a fragment that already has an
            // arguments bundle.
            channelSearchFragment!!.arguments!!.putSerializable("search_event", event)
            replaceFragment(R.id.fl_body_search, channelSearchFragment)
            bodyLayout.visibility = View.VISIBLE
            // The keyword goes to the three tracking helpers only after the results are shown.
            PageStatsHelper.trackLabel(searchKey)
            AnalyticsManager.getInstance().trackSearch(searchKey)
            StatisticsDispatcher.getInstance().onUserLogin(searchKey)
        }

        // Reached after the toast or a successful search, so the button is usable again in both
        // cases.
        searchButton.isEnabled = true
    }

    /**
     * Acts only when the choice differs from the stored one: it updates the label, stores it and,
     * if the box holds text, searches again with searchKey and lastSearchEvent. The popup is
     * dismissed either way.
     */
    fun onSearchTypeSelected(isTitle: Boolean) {
        val current = SpUtils.getBoolean(context, "KEY_IS_TITLE_SEARCH")
        if (isTitle != current) {
            searchTypeText.text = resources.getString(
                if (isTitle) R.string.str_title else R.string.full_text
            )
            SpUtils.putBoolean(context, "KEY_IS_TITLE_SEARCH", isTitle)
            if (!TextUtils.isEmpty(searchKeyEdit.text)) {
                doSearch(lastSearchEvent)
            }
        }
        searchTypePopup?.dismiss()
    }

    /**
     * The SttService is looked up through ARouter, and if none is found the call does nothing.
     */
    fun startSpeech() {
        val sttService = ARouter.getInstance().navigation(SttService::class.java)
        sttService?.recognizeSpeech(context, SpeechResultListener(this))
    }

    /**
     * Receives recognized text: a non-empty result fills the box, moves the caret to the end,
     * shows the keyboard after 200 ms and submits the search, while empty text is ignored.
     */
    class SpeechResultListener(private val activity: EerDuoSiSearchActivity) :
        (String) -> Unit {
        override fun invoke(text: String) {
            if (!TextUtils.isEmpty(text) && activity.searchKeyEdit != null) {
                activity.searchKeyEdit.apply {
                    setText(text)
                    setSelection(text.length)
                    postDelayed({ showKeyboard() }, 200)
                }
                activity.submitSearch()
            }
        }

        private fun showKeyboard() {
            DeviceUtils.showSoftInput2(
                activity,
                activity.searchKeyEdit
            )
        }
    }

    /**
     * Stops recognition and resets the static SearchMainFragment.defaultPosition to 0 before the
     * activity is destroyed.
     */
    override fun onDestroy() {
        ARouter.getInstance().navigation(SttService::class.java)?.stopRecognition()
        SearchMainFragment.defaultPosition = 0
        super.onDestroy()
    }

    /**
     * Delivered on the main thread; a non-null event reruns the search with the current searchKey
     * and becomes the new lastSearchEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchFilterEvent(event: SearchEvent?) {
        if (event != null) {
            doSearch(event)
        }
    }

    /**
     * Recognition is stopped on every stop, not only on destroy.
     */
    override fun onStop() {
        super.onStop()
        ARouter.getInstance().navigation(SttService::class.java)?.stopRecognition()
    }

    /**
     * Disables the button, takes the keyword through StringUtils2, stores it before searching, so
     * it is saved even when offline, then clears focus and hides the clear icon.
     */
    fun submitSearch() {
        searchButton.isEnabled = false
        searchKey = StringUtils2.getText(searchKeyEdit)
        recordSearchHistory()
        doSearch(lastSearchEvent)
        searchKeyEdit.clearFocus()
        clearIcon.visibility = View.GONE
    }

    /**
     * Normal history mode: the bin icon shows and per-item cancel views hide.
     */
    fun showHistoryMode() {
        finishText.visibility = View.GONE
        deleteAllText.visibility = View.GONE
        historyClearIcon.visibility = View.VISIBLE
        historyAdapter.setShowCancel(false)
    }

    /**
     * Creates both adapters on two-column grids and attaches their click handlers; initData2 calls
     * it before loadSearchHistory.
     */
    fun setupRecyclerViews() {
        hotAdapter = HotWordsAdapter()
        hotRecycler.layoutManager = GridLayoutManager(this, 2)
        hotRecycler.adapter = hotAdapter
        // Tapping a hot word searches first and records it after, and does nothing while hotWords
        // is empty.
        hotAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(e: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (hotWords != null && !hotWords.isEmpty()) {
                    searchKey = (hotWords[position]).name
                    searchKeyEdit.setText(searchKey)
                    doSearch(lastSearchEvent)
                    searchKeyEdit.clearFocus()
                    clearIcon.visibility = View.GONE
                    recordSearchHistory()
                }
            }
        })

        historyAdapter = HotSearchAdapter2()
        historyRecycler.layoutManager = GridLayoutManager(this, 2)
        historyRecycler.adapter = historyAdapter
        // The tapped history string becomes the keyword, is searched, and recordSearchHistory then
        // moves it to the front.
        historyAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                e: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                searchKey = e.getItem(position) as String?
                searchKeyEdit.setText(searchKey)
                doSearch(lastSearchEvent)
                searchKeyEdit.clearFocus()
                clearIcon.visibility = View.GONE
                recordSearchHistory()
            }
        })
        // Registers the per-item cancel view, shown only in delete mode, for child clicks.
        historyAdapter.addChildClickViewIds(R.id.iv_cancel)
        historyAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            // Removes the entry at this position from searchHistory and from the adapter, saves
            // searchHistory, and hides the section once the adapter holds no items.
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (view.id == R.id.iv_cancel) {
                    searchHistory.removeAt(position)
                    adapter.removeAt(position)
                    adapter.notifyDataSetChanged()
                    SpUtils.putStringList(
                        context,
                        "HISTOTY_" + toolType,
                        searchHistory
                    )
                    if (adapter.data.size <= 0) {
                        historyLayout.visibility = View.GONE
                        emptyLayout.setErrorType(18)
                    }
                }
            }
        })
    }
}
