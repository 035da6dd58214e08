/*
 * Hosts a search screen with an input box, a history of up to ten past keywords, a switch between
 * title and full-text search, a speech button and a body area that shows results. Route parameters
 * injected by ARouter pick the result fragment that getChannelSearchFragment builds and the stored
 * history list that is read and written. A search can start from the keyboard action, a history
 * tap, a speech result or a preset search_key, and it runs through startSearch or doSearch. These
 * save the keyword, check the network, put the result fragment into fl_body_search and send the
 * keyword to four tracking helpers. When the input box gains focus again, the results are hidden,
 * the current fragment is removed and the history comes back.
 */
package com.dravator.basic.main.activity

import com.dravator.xinhuasdk.utils.DeviceUtils
import app.util.SpUtils
import app.util.ToastUtils2
import app.util.StringUtils2
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.base.BaseApplication
import com.dravator.basic.common.service.SttService
import com.dravator.basic.common.utils.NetWorkUtil
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.base.BaseFragment2
import com.dravator.basic.dao.presenter.BasePresenter
import com.dravator.basic.core.widget.flow.FlowLayoutManager
import com.dravator.basic.dao.model.response.config.AppTheme.ToolType
import com.dravator.basic.main.R
import com.dravator.basic.main.search.fragment.SearchMainFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import app.config.AppFeatureConfig
import app.home.SearchRecordAdapter
import app.home.entry.SearchTypePopup
import app.util2.PageStatsHelper
import app.util2.StatisticsDispatcher
import app.analytics.AnalyticsManager
import app.search2.HuiZhouSearchFragment
import app.behavior.BehaviorTracker

@Route(path = "/main/searchActivity")
class SearchActivity : BaseActivity<BasePresenter<*>>() {
    /**
     * Set in bindViews. Each pair holds the same view: searchButton and searchActionText,
     * searchTypeView and searchTypeText, clearButton and clearIcon, historyClearButton and
     * historyClearIcon, keyInputView and searchEditText, speechButton and speechIcon. The plain
     * View in each pair is the one that gets the click listener.
     */
    var searchButton: View? = null
    var keyInputView: View? = null
    var speechButton: View? = null
    var historyClearButton: View? = null
    var clearButton: View? = null
    var searchTypeView: View? = null
    var searchTypeText: TextView? = null
    var searchEditText: EditText? = null
    var clearIcon: ImageView? = null
    var historyClearIcon: ImageView? = null
    var searchActionText: TextView? = null
    var recyclerView: RecyclerView? = null
    var bodyLayout: FrameLayout? = null
    var emptyLayout: EmptyLayout? = null
    var historyLayout: RelativeLayout? = null
    var speechIcon: ImageView? = null

    /**
     * Created in initAdapter, which initData2 calls before loadSearchHistory. Reading it before
     * that point throws UninitializedPropertyAccessException.
     */
    lateinit var historyAdapter: SearchRecordAdapter
    /**
     * Keeps the newest keyword first. loadSearchHistory replaces the whole list, and each change
     * is written back under HISTOTY_ plus toolType.
     */
    var historyList: MutableList<String> = mutableListOf()

    /**
     * Filled by ARouter.inject in initData2. Besides choosing the result fragment, it forms the
     * history key, so each tool type has its own history. A null value gives the key HISTOTY_null.
     */
    @Autowired(name = "toolType")
    @JvmField
    var toolType: String? = null

    @Autowired(name = "channelId")
    @JvmField
    var channelId: String? = null

    /**
     * Passed only to the rft and politic fragments, as their type argument.
     */
    @Autowired(name = "type")
    @JvmField
    var type: Int = 0

    /**
     * Used only by the news branch, where it is passed to SearchMainFragment.
     */
    @Autowired(name = "is_home_news")
    @JvmField
    var isHomeNews: Boolean = false

    /**
     * If the caller sets this, initData2 puts it in the box and searches at once instead of
     * opening the keyboard. After that it holds the keyword of the latest search.
     */
    @Autowired(name = "search_key")
    @JvmField
    var searchKey: String? = null

    /**
     * Created on the first tap on the search type label and reused after that.
     */
    var searchTypePopup: SearchTypePopup? = null

    /**
     * Puts the expand arrow back on the right of the search type label. It runs when the popup is
     * dismissed and undoes the collapsed arrow set when the popup opened.
     */
    private fun resetSearchTypeIcon() {
        searchTypeText!!.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(context, R.mipmap.ic_full_text_expand), null
        )
    }

    /**
     * Shared handler for all six click listeners from bindViews, chosen by view id. A tap on the
     * input box matches no branch and does nothing here.
     */
    private fun onViewClicked(view: View) {
        when (view.id) {
            R.id.tv_search_type -> {
                if (searchTypePopup == null) {
                    searchTypePopup = SearchTypePopup(context)
                    // The popup sends the chosen mode to onSearchTypeChanged, which also dismisses
                    // the popup.
                    searchTypePopup!!.setListener { isTitle -> onSearchTypeChanged(isTitle) }
                    searchTypePopup!!.setOnDismissListener { resetSearchTypeIcon() }
                }
                searchTypeText!!.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    ContextCompat.getDrawable(context, R.mipmap.ic_full_text_collapsed), null
                )
                searchTypePopup!!.showAsDropDown(searchTypeText)
            }
            // Clearing the text hides the results and reloads the history from storage, which
            // returns the screen to its starting state.
            R.id.iv_clear -> {
                searchEditText!!.setText("")
                bodyLayout!!.visibility = View.GONE
                loadSearchHistory()
            }
            R.id.tv_search -> {
                // The label works as a cancel or search button depending on its text. doSearch
                // sets it to 取消 after a search, so the next tap closes the screen.
                if (searchActionText!!.text.toString() == "取消") {
                    finish()
                } else if (searchActionText!!.text.toString() == "搜索") {
                    // Disabled while searching. doSearch re-enables it on every path: empty key,
                    // no network and success.
                    searchActionText!!.setEnabled(false)
                    searchKey = searchEditText!!.text.toString()
                    saveSearchHistory()
                    doSearch()
                }
            }
            // Empties the list in memory, the adapter and storage together, so a later
            // loadSearchHistory does not bring the entries back. It then shows the same error type
            // 18 state used for an empty history.
            R.id.iv_history_clear -> {
                historyList.clear()
                historyAdapter.setList(null)
                SpUtils.putList(context, "HISTOTY_" + toolType, historyList)
                historyLayout!!.visibility = View.GONE
                emptyLayout!!.setErrorType(18)
            }
            R.id.iv_speech -> {
                // Hides the keyboard first. Recognition starts 200 ms later, posted on the speech
                // icon.
                toggleSoftInput(false)
                speechIcon!!.postDelayed({ startSpeechRecognition() }, 200)
            }
            else -> {}
        }
    }

    /**
     * Moves the keyword to the front and keeps at most ten entries. Example: with a..j stored,
     * saving k drops j and gives k, a..i. Saving c when the list is a, b, c gives c, a, b, because
     * the old copy is removed first and nothing needs to be evicted. Empty or null keys are
     * ignored.
     */
    private fun saveSearchHistory() {
        if (!TextUtils.isEmpty(searchKey)) {
            if (historyList.isEmpty()) {
                // loadSearchHistory hides the panel when the list is empty, so it is shown again
                // here when the first entry arrives.
                historyLayout!!.visibility = View.VISIBLE
            }
            if (historyList.contains(searchKey)) {
                historyList.remove(searchKey!!)
                historyList.remove(searchKey)
            }
            // The list never goes past ten here, so checking for equality is enough to evict the
            // oldest entry, at index 9.
            if (historyList.size == 10) {
                historyList.removeAt(9)
            }
            historyList.add(0, searchKey!!)
            SpUtils.putList(context, "HISTOTY_" + toolType, historyList)
        }
    }

    /**
     * Finds the views under the given root. initData2 passes floatWindowView, so these ids must be
     * inside that view.
     */
    private fun bindViews(view: View) {
        searchTypeText = view.findViewById<TextView>(R.id.tv_search_type)
        searchEditText = view.findViewById<EditText>(R.id.searchkey)
        clearIcon = view.findViewById<ImageView>(R.id.iv_clear)
        historyClearIcon = view.findViewById<ImageView>(R.id.iv_history_clear)
        searchActionText = view.findViewById<TextView>(R.id.tv_search)
        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)
        bodyLayout = view.findViewById<FrameLayout>(R.id.fl_body_search)
        emptyLayout = view.findViewById<EmptyLayout>(R.id.empty_view)
        historyLayout = view.findViewById<RelativeLayout>(R.id.rl_serarch_history)
        speechIcon = view.findViewById<ImageView>(R.id.iv_speech)
        searchTypeView = view.findViewById<View>(R.id.tv_search_type)
        clearButton = view.findViewById<View>(R.id.iv_clear)
        searchButton = view.findViewById<View>(R.id.tv_search)
        historyClearButton = view.findViewById<View>(R.id.iv_history_clear)
        keyInputView = view.findViewById<View>(R.id.searchkey)
        speechButton = view.findViewById<View>(R.id.iv_speech)
        searchTypeView!!.setOnClickListener { v: View -> onSearchTypeClick(v) }
        clearButton!!.setOnClickListener { v: View -> onClearClick(v) }
        searchButton!!.setOnClickListener { v: View -> onSearchClick(v) }
        historyClearButton!!.setOnClickListener { v: View -> onHistoryClearClick(v) }
        keyInputView!!.setOnClickListener { v: View -> onKeyInputClick(v) }
        speechButton!!.setOnClickListener { v: View -> onSpeechClick(v) }
    }

    /**
     * Used by the keyboard search action, a preset search_key and a speech result. It reads the
     * box, records the keyword and searches, then clears focus. Because focus is cleared,
     * onFocusChanged switches back to history only when the user taps the box again.
     */
    private fun startSearch() {
        searchActionText!!.setEnabled(false)
        searchKey = StringUtils2.getText(searchEditText)
        saveSearchHistory()
        doSearch()
        searchEditText!!.clearFocus()
        clearIcon!!.visibility = View.GONE
    }

    /**
     * Reads the list stored for the current toolType. An empty list hides the history panel and
     * shows error type 18. Otherwise the empty layout is hidden and the adapter gets the list.
     * This method only hides historyLayout; saveSearchHistory is what makes it visible.
     */
    private fun loadSearchHistory() {
        val historyKey = "HISTOTY_" + toolType
        historyList = SpUtils.getList(context, historyKey)
        if (historyList.isEmpty()) {
            historyLayout!!.visibility = View.GONE
            emptyLayout!!.setErrorType(18)
        } else {
            emptyLayout!!.setErrorType(EmptyLayout.HIDE_LAYOUT)
            historyAdapter.setList(historyList)
        }
    }

    /**
     * Uses FlowLayoutManager to lay out the keyword items, and sends taps to onHistoryItemClick.
     */
    fun initAdapter() {
        historyAdapter = SearchRecordAdapter()
        recyclerView!!.setAdapter(historyAdapter)
        recyclerView!!.layoutManager = FlowLayoutManager()
        historyAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            onHistoryItemClick(
                adapter, view, position
            )
        }
    }

    /**
     * Searches for searchKey, not for the current box text. An empty key shows a toast. With no
     * network, emptyLayout shows the network error and the old body stays as it is. Otherwise the
     * fragment for toolType replaces the content of fl_body_search.
     */
    private fun doSearch() {
        if (TextUtils.isEmpty(searchKey)) {
            ToastUtils2.showToast("搜索内容不能为空")
        } else {
            if (!NetWorkUtil.isNetworkAvailable(this)) {
                emptyLayout!!.setErrorType(EmptyLayout.NETWORK_ERROR)
                searchActionText!!.setEnabled(true)
                return
            }
            toggleSoftInput(false)
            emptyLayout!!.setErrorType(EmptyLayout.HIDE_LAYOUT)
            // Changes the action label to the cancel text, so its next tap finishes the activity.
            searchActionText!!.text = "取消"
            val fragment = getChannelSearchFragment(searchKey, toolType, channelId, type, isHomeNews)
            replaceFragment(R.id.fl_body_search, fragment)
            bodyLayout!!.visibility = View.VISIBLE
            // The same keyword goes to four tracking helpers.
            PageStatsHelper.trackLabel(searchKey)
            AnalyticsManager.getInstance().trackSearch(searchKey)
            BehaviorTracker.getInstance().trackEvent("INDEX", searchKey)
            StatisticsDispatcher.getInstance().onUserLogin(searchKey)
        }
        searchActionText!!.setEnabled(true)
    }

    private fun onHistoryClearClick(view: View) {
        onViewClicked(view)
    }

    private fun onKeyInputClick(view: View) {
        onViewClicked(view)
    }

    private fun onSpeechClick(view: View) {
        onViewClicked(view)
    }

    private fun onSearchTypeClick(view: View) {
        onViewClicked(view)
    }

    private fun onClearClick(view: View) {
        onViewClicked(view)
    }

    private fun onSearchClick(view: View) {
        onViewClicked(view)
    }

    /**
     * Only the IME search action starts a search. The method returns false for that action and
     * true for all other actions.
     */
    private fun onEditorAction(view: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return true
        } else {
            startSearch()
            return false
        }
    }

    /**
     * Gaining focus takes the screen from results back to history. It hides the body, removes
     * currentFragment and reloads the history, and the clear icon is shown only if the box has
     * text. Losing focus only hides the clear icon.
     */
    private fun onFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            if (!TextUtils.isEmpty(searchEditText!!.text.toString())) {
                clearIcon!!.visibility = View.VISIBLE
            } else {
                clearIcon!!.visibility = View.GONE
            }
            bodyLayout!!.visibility = View.GONE
            this.removeFragment(this.currentFragment)
            currentFragment = null
            loadSearchHistory()
        } else {
            clearIcon!!.visibility = View.GONE
        }
    }

    private fun showKeyboard() {
        DeviceUtils.showSoftInput2(this, searchEditText)
    }

    /**
     * Looks up SttService through ARouter on each call and does nothing if none is found.
     * Recognized text goes to SpeechResultCallback.
     */
    fun startSpeechRecognition() {
        val factory: SttService? = ARouter.getInstance().navigation(SttService::class.java)
        if (factory != null) {
            factory!!.recognizeSpeech(context) { SpeechResultCallback(this).invoke(it) }
        }
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_search
    }

    override fun initData2() {
        bindViews(floatWindowView)
        ARouter.getInstance().inject(this)
        // Shows a loading state until loadSearchHistory or a search replaces it.
        emptyLayout!!.setErrorType(EmptyLayout.NETWORK_LOADING)
        searchActionText!!.text = "取消"
        if (AppFeatureConfig.isIEditionEnabled()) {
            searchTypeText!!.visibility = View.GONE
        } else {
            searchTypeText!!.visibility = View.VISIBLE
            // The title or full-text mode is a stored preference under KEY_IS_TITLE_SEARCH. The
            // whole switch is hidden when isIEditionEnabled returns true.
            val isTitle = SpUtils.getBoolean(context, "KEY_IS_TITLE_SEARCH")
            searchTypeText!!.text = getString(if (isTitle) R.string.str_title else R.string.full_text)
        }
        initAdapter()
        loadSearchHistory()
        searchEditText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                if (TextUtils.isEmpty(editable)) {
                    clearIcon!!.visibility = View.GONE
                } else {
                    clearIcon!!.visibility = View.VISIBLE
                }
            }
        })
        searchEditText!!.setOnEditorActionListener { textView: TextView, i: Int, keyEvent: KeyEvent? ->
            onEditorAction(
                textView, i, keyEvent
            )
        }
        searchEditText!!.setFocusable(true)
        searchEditText!!.setFocusableInTouchMode(true)
        // The focus listener is added after requestFocus, so this first focus does not run
        // onFocusChanged.
        searchEditText!!.requestFocus()
        searchEditText!!.setOnFocusChangeListener { view: View, hasFocus: Boolean -> this.onFocusChanged(view, hasFocus) }
        // With no preset keyword, the keyboard opens after 200 ms. With a preset keyword, the
        // search runs right away.
        if (TextUtils.isEmpty(searchKey)) {
            searchEditText!!.postDelayed({ showKeyboard() }, 200)
        } else {
            searchEditText!!.setText(searchKey)
            startSearch()
        }
        // The safe mode preference hides the speech button.
        if (SpUtils.getBoolean(BaseApplication.instance(), "KEY_IS_OPEN_SAFE_MODE", false)) {
            speechIcon!!.visibility = View.GONE
        }
    }

    /**
     * A history tap searches the tapped keyword through doSearch without saving it again, so its
     * place in the history stays the same.
     */
    fun onHistoryItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        searchKey = adapter.getItem(position) as String?
        searchEditText!!.setText(searchKey)
        doSearch()
        searchEditText!!.clearFocus()
        clearIcon!!.visibility = View.GONE
    }

    /**
     * Only a real change of mode is saved. If the box has text, the search runs again through
     * doSearch, which uses searchKey, the keyword of the last search.
     */
    fun onSearchTypeChanged(isTitle: Boolean) {
        val isTitleOld = SpUtils.getBoolean(context, "KEY_IS_TITLE_SEARCH")
        if (isTitle != isTitleOld) {
            searchTypeText!!.text = resources.getString(if (isTitle) R.string.str_title else R.string.full_text)
            SpUtils.putBoolean(context, "KEY_IS_TITLE_SEARCH", isTitle)
            if (!TextUtils.isEmpty(searchEditText!!.getText())) {
                doSearch()
            }
        }
        searchTypePopup!!.dismiss()
    }

    /**
     * Stops any running recognition and sets the shared SearchMainFragment.defaultPosition back to
     * 0 before the activity is destroyed.
     */
    override fun onDestroy() {
        val factory: SttService? = ARouter.getInstance().navigation(SttService::class.java)
        if (factory != null) {
            factory!!.stopRecognition()
        }
        SearchMainFragment.defaultPosition = 0
        super.onDestroy()
    }

    override fun onStop() {
        // Recognition is also stopped in onStop, so it does not keep running while the screen is
        // hidden.
        super.onStop()
        val factory: SttService? = ARouter.getInstance().navigation(SttService::class.java)
        if (factory != null) {
            factory!!.stopRecognition()
        }
    }

    /**
     * A function object passed to recognizeSpeech. Because it is a nested class, it can call the
     * activity's private startSearch.
     */
    class SpeechResultCallback(private val activity: SearchActivity) : (String?) -> Unit? {

        private fun showKeyboard() {
            DeviceUtils.showSoftInput2(activity, activity.searchEditText)
        }

        /**
         * A non-empty result replaces the box text, moves the cursor to its end and starts the
         * search at once. The keyboard reopens 200 ms later. It always returns null, which fits
         * the Unit? return type.
         */
        override fun invoke(result: String?): Unit? {
            if (!TextUtils.isEmpty(result) && activity.searchEditText != null) {
                activity.searchEditText!!.setText(result)
                activity.searchEditText!!.setSelection(result!!.length)
                activity.searchEditText!!.postDelayed({ showKeyboard() }, 200)
                activity.startSearch()
            }
            return null
        }
    }

    companion object {
        /**
         * These three tool types are plain strings that getChannelSearchFragment checks before it
         * turns toolType into a ToolType value.
         */
        const val TOOL_TYPE_HUI_ZHOU: String = "hui_zhou" //惠州

        const val TOOL_TYPE_LIVE_TRAIN: String = "live_train" //直播培训

        const val TOOL_TYPE_LIVE_TASK: String = "live_task" //直播任务


        /**
         * 获取频道搜索的fragment
         */
        @JvmStatic
        fun getChannelSearchFragment(
            searchKey: String?, toolType: String?, channelId: String?,
            type: Int, isHomeNews: Boolean
        ): Fragment? {
            var fragment: Fragment? = null
            // The three string tool types are checked first with TextUtils.equals, which accepts
            // null.
            if (TextUtils.equals(toolType, TOOL_TYPE_HUI_ZHOU)) {
                //惠州
                fragment = HuiZhouSearchFragment.newInstance(searchKey)
            } else if (TextUtils.equals(toolType, TOOL_TYPE_LIVE_TRAIN)) {
                //直播培训
                val bundle = Bundle()
                // The live train and live task fragments get the keyword under keyword, inside a
                // bundle passed as the bundle extra.
                bundle.putString("keyword", searchKey)
                fragment = ARouter.getInstance().build(
                    "/live_train/fragment/LiveListFragment"
                ).withBundle("bundle", bundle).navigation() as Fragment?
            } else if (TextUtils.equals(toolType, TOOL_TYPE_LIVE_TASK)) {
                //直播任务
                val bundle = Bundle()
                bundle.putString("keyword", searchKey)
                fragment = ARouter.getInstance().build(
                    "/live_train/activity/LiveTaskFragment"
                ).withBundle("bundle", bundle).navigation() as Fragment?
            } else {
                // Any other toolType must be the name of a ToolType constant: valueOf throws
                // IllegalArgumentException for an unknown name, and toolType!! throws on null.
                // Enum values with no branch below leave the result null.
                val toolTypeEnum = ToolType.valueOf(toolType!!)
                when (toolTypeEnum) {
                    ToolType.news -> fragment = SearchMainFragment.newInstance(
                        channelId, searchKey,
                        isHomeNews, false
                    )

                    // Most routes take the keyword as searchKey; the rft and politic routes also
                    // take type.
                    ToolType.topic -> fragment =
                        ARouter.getInstance().build("/news/topicFragment")
                            .withString("searchKey", searchKey).navigation() as BaseFragment2?

                    ToolType.scene -> fragment =
                        ARouter.getInstance().build("/news/liveFragment")
                            .withString("searchKey", searchKey).navigation() as BaseFragment2?

                    ToolType.newScene -> fragment =
                        ARouter.getInstance().build("/news/LiveNewSearchFragment")
                            .withString("searchKey", searchKey).navigation() as BaseFragment2?

                    ToolType.video -> fragment =
                        ARouter.getInstance().build("/news/videoFragment")
                            .withString("searchKey", searchKey).navigation() as BaseFragment2?

                    ToolType.rft -> fragment =
                        ARouter.getInstance().build("/rft/rftSerachFragment")
                            .withString("searchKey", searchKey)
                            .withInt("type", type).navigation() as BaseFragment2?

                    ToolType.wemedia -> fragment =
                        ARouter.getInstance().build("/subscribe/subscribeSearchFragment")
                            .withString("searchKey", searchKey).navigation() as BaseFragment2?

                    ToolType.politic -> fragment =
                        ARouter.getInstance().build("/politics/politicSearchFragment")
                            .withString("searchKey", searchKey)
                            .withInt("type", type).navigation() as BaseFragment2?

                    ToolType.paipai -> {
                        // paipai gets both channelId and keyword in a bundle.
                        val bundle = Bundle()
                        bundle.putString("channelId", channelId)
                        bundle.putString("keyword", searchKey)
                        fragment =
                            ARouter.getInstance().build("/subscribe/PaiFragment").withBundle("bundle", bundle)
                                .navigation() as Fragment?
                    }

                    // lighthouse takes the keyword as keyword. community and bbs share one
                    // fragment that takes channelId and search_key.
                    ToolType.lighthouse -> fragment =
                        ARouter.getInstance()
                            .build("/me/videoListFragment")
                            .withString("keyword", searchKey).navigation() as Fragment?

                    ToolType.community, ToolType.bbs -> fragment =
                        ARouter.getInstance().build("/community/fragment/CommunitySearchFragment")
                            .withString("channelId", channelId)
                            .withString("search_key", searchKey).navigation() as Fragment?

                    else -> {}
                }
            }
            // May be null, either from the else branch or from a cast of a null navigation result.
            return fragment
        }
    }
}
