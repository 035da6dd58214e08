/*
 * Runs a search screen where a term can come from typed text, a tapped history tag, the keyboard's
 * search action, the hint text or speech input, and the results are shown in a fragment. initData2
 * binds the views, injects the route extras and wires the listeners, then either searches at once
 * with a preset key or focuses the field. Each search goes through startSearch, which saves the
 * key to a per-toolType history list in SpUtils and then submitSearch, which swaps in the results
 * fragment. Focusing the field clears the results and shows the history and hot-search panels
 * again. The search button's label acts as state: onViewClick reads it to decide whether a tap
 * closes the screen or runs a search.
 */
package com.dravator.basic.main.activity

import com.dravator.xinhuasdk.utils.DeviceUtils
import app.util.SpUtils
import app.util.ToastUtils2
import app.util.StringUtils2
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
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.dravator.basic.common.base.BaseApplication
import com.dravator.basic.common.service.SttService
import com.dravator.basic.common.utils.NetWorkUtil
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.presenter.BasePresenter
import com.dravator.basic.core.widget.flow.FlowLayoutManager
import com.dravator.basic.dao.model.events.RemoveFeedbackToastEvent
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.main.R
import com.dravator.basic.main.fragment.UrlFragment
import app.config.AppConfig
import app.home.HistorySearchAdapter
import app.util2.StatusBarUtils
import app.util2.StatisticsDispatcher
import app.util2.PageStatsHelper
import app.analytics.AnalyticsManager
import org.greenrobot.eventbus.EventBus
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlin.math.min

@Route(path = "/main/SearchAnQingActivity")
class SearchAnQingActivity : BaseActivity<BasePresenter<*>>() {
    @JvmField
    @Autowired(name = "type")
    var searchType: Int = 0

    @JvmField
    @Autowired(name = "is_home_news")
    var isHomeNews = false

    @JvmField
    @Autowired(name = "search_key")
    var searchKey: String? = null
    /**
     * Created in initHistoryView; loadSearchHistory and the history-clear click both need it to
     * exist first.
     */
    lateinit var tagAdapter: HistorySearchAdapter
    lateinit var historyClearView: View
    lateinit var hotSearchContainer: FrameLayout
    lateinit var searchEdit: EditText
    lateinit var clearButton: ImageView
    lateinit var searchButton: TextView
    lateinit var recordsList: RecyclerView
    lateinit var bodyContainer: FrameLayout
    lateinit var emptyLayout: EmptyLayout
    lateinit var historyLayout: RelativeLayout
    lateinit var speechButton: ImageView

    @JvmField
    @Autowired(name = "toolType")
    var toolType: String? = null

    @JvmField
    @Autowired(name = "channelId")
    var channelId: String? = null

    @JvmField
    @Autowired(name = "pageType")
    var pageType = 0

    /**
     * Search history with the newest entry first; loadSearchHistory replaces it with the stored
     * list.
     */
    @JvmField
    var historyList: MutableList<String> = ArrayList()

    /**
     * 保存搜索内容
     */
    private fun saveSearchHistory() {
        // A null or empty key saves nothing.
        if (!TextUtils.isEmpty(searchKey)) {
            // The first entry makes the history panel visible again after it was hidden for being
            // empty.
            if (historyList.isEmpty()) {
                historyLayout.visibility = View.VISIBLE
            }
            // A repeated key is removed so the insert below moves it to the front instead of
            // storing it twice.
            if (historyList.contains(searchKey)) {
                historyList.remove(searchKey)
                historyList.remove(searchKey)
            }
            // Caps the list at 10: with 10 entries the last is dropped and the new key goes in at
            // index 0, leaving 10.
            if (historyList.size == 10) {
                historyList.removeAt(9)
            }
            historyList.add(0, searchKey!!)
            // The whole list is stored under "HISTOTY_" plus toolType, so each toolType keeps its
            // own history; a null toolType gives the key "HISTOTY_null".
            SpUtils.putList(context, "HISTOTY_$toolType", historyList)
        }
    }

    /**
     * Every click listener sends the view to onViewClick, which picks the action by view id.
     */
    private fun bindViews(rootView: View) {
        searchEdit = rootView.findViewById(R.id.searchkey)
        clearButton = rootView.findViewById(R.id.iv_clear)
        searchButton = rootView.findViewById(R.id.tv_search)
        recordsList = rootView.findViewById(R.id.rv_search_records)
        bodyContainer = rootView.findViewById(R.id.fl_body_search)
        emptyLayout = rootView.findViewById(R.id.empty_view)
        historyLayout = rootView.findViewById(R.id.rl_search_history)
        historyClearView = rootView.findViewById(R.id.iv_history_clear)
        hotSearchContainer = rootView.findViewById(R.id.fl_hot_search)
        speechButton = rootView.findViewById(R.id.iv_speech)
        clearButton.setOnClickListener { view: View -> onViewClick(view) }
        searchButton.setOnClickListener { view: View -> onViewClick(view) }
        historyClearView.setOnClickListener { view: View -> onViewClick(view) }
        speechButton.setOnClickListener { view: View -> onViewClick(view) }
    }

    /**
     * The button is disabled while the search is set up, and submitSearch re-enables it on every
     * path. The key is read back from the field, so it replaces any value searchKey held before.
     */
    private fun startSearch() {
        searchButton.isEnabled = false
        searchKey = StringUtils2.getText(searchEdit)
        saveSearchHistory()
        submitSearch()
        searchEdit.clearFocus()
        clearButton.visibility = View.GONE
    }

    /**
     * An empty store hides the history panel. Otherwise at most the first five entries are shown:
     * with 8 stored, 5 appear. historyList then becomes a view of those five, so later saves in
     * this session start from them.
     */
    private fun loadSearchHistory() {
        historyList = SpUtils.getList(context, "HISTOTY_$toolType")
        if (historyList.isEmpty()) {
            historyLayout.visibility = View.GONE
        } else {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
            historyList = historyList.subList(0, min(5, historyList.size))
            tagAdapter.setList(historyList)
        }
    }

    /**
     * An empty key only shows a toast. Otherwise the screen checks the network, builds the results
     * fragment from the key, toolType, channelId, searchType and isHomeNews, and records the key
     * through three tracking calls.
     */
    private fun submitSearch() {
        if (TextUtils.isEmpty(searchKey)) {
            ToastUtils2.show("搜索内容不能为空")
        } else {
            // With no network the error state is shown, the search button is re-enabled and the
            // method returns early.
            if (!NetWorkUtil.isNetworkAvailable(this)) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR)
                searchButton.isEnabled = true
                return
            }

            KeyboardUtils.hideSoftInput(this)
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
            bodyContainer.visibility = View.VISIBLE
            // The button goes back to "取消", so a tap closes the screen until the text is edited
            // again.
            searchButton.text = "取消"
            val fragment = SearchActivity.getChannelSearchFragment(
                searchKey,
                toolType,
                channelId,
                searchType, isHomeNews
            )
            // Replacing, not adding, means each new search drops the previous results.
            replaceFragment(R.id.fl_body_search, fragment)
            PageStatsHelper.trackLabel(searchKey)
            AnalyticsManager.getInstance().trackSearch(searchKey)
            StatisticsDispatcher.getInstance().onUserLogin(searchKey)
        }
        // This line is also reached after the empty-key toast, so the button never stays disabled.
        searchButton.isEnabled = true
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_search_hot_aq
    }

    override fun initData2() {
        // Views must be bound before any code below touches the lateinit fields.
        bindViews(floatWindowView)
        StatusBarUtils.setDarkStatusBarMode(this)
        StatusBarUtils.offsetViewDownByStatusBar(context, findViewById(R.id.rl_title))
        // Injection must happen before searchKey is checked and before initHistoryView builds the
        // history key from toolType.
        ARouter.getInstance().inject(this)
        searchButton.text = "取消"
        (historyClearView as ImageView).setImageResource(R.mipmap.icon_search_history_clear_aq)
        // Any non-empty text switches the label to "搜索", so a button tap then runs a search.
        // Clearing the text only hides the clear button and leaves the label as it is.
        searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                if (TextUtils.isEmpty(editable)) {
                    clearButton.visibility = View.GONE
                } else {
                    searchButton.text = "搜索"
                    clearButton.visibility = View.VISIBLE
                }
            }
        })
        searchEdit.setOnEditorActionListener { textView, i, keyEvent ->
            onEditorAction(
                textView,
                i,
                keyEvent
            )
        }
        searchEdit.isFocusable = true; //可以强制获取焦点
        searchEdit.isFocusableInTouchMode = true //可以强制获焦点方式
        // Gaining focus reloads the history and hot-search panels, as done in
        // onSearchFocusChanged.
        searchEdit.onFocusChangeListener =
            View.OnFocusChangeListener { view: View, hasFocus: Boolean ->
                onSearchFocusChanged(
                    view,
                    hasFocus
                )
            }
        // With a preset key the history view is set up and the search runs at once.
        if (!TextUtils.isEmpty(searchKey)) {
            // setText fires the watcher and sets the label to "搜索", and submitSearch then turns it
            // back to "取消". initHistoryView runs first so the adapter exists and the stored
            // history is loaded before the new key is added.
            searchEdit.setText(searchKey)
            initHistoryView()
            startSearch()
        } else {
            // showKeyboard requests focus 200 ms later, and that focus change shows the history
            // and hot-search panels.
            searchEdit.postDelayed({
                showKeyboard()
            }, 200)
            initHistoryView()
        }
        // When the stored safe-mode flag is set, voice input is hidden.
        if (SpUtils.getBoolean(BaseApplication.instance(), "KEY_IS_OPEN_SAFE_MODE", false)) {
            speechButton.visibility = View.GONE
        }
    }

    /**
     * Builds a fresh adapter on each call; tapping a tag runs onHistoryItemClick.
     */
    private fun initHistoryView() {
        tagAdapter = HistorySearchAdapter()
        recordsList.adapter = tagAdapter
        recordsList.layoutManager = FlowLayoutManager()
        tagAdapter.setOnItemClickListener { adapter, view, position ->
            onHistoryItemClick(
                adapter,
                view,
                position
            )
        }
        loadSearchHistory()
    }

    /**
     * Only the keyboard's search action starts a search. It returns false after handling that
     * action and true for every other action.
     */
    private fun onEditorAction(textView: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            // With an empty field and a hint that differs from the default prompt string, the
            // trimmed hint becomes the key. For example, a hint with spaces at both ends is
            // searched without them.
            if (TextUtils.isEmpty(searchEdit.text) && !TextUtils.equals(
                    getString(R.string.main_write_search_key),
                    searchEdit.hint.toString().trim { it <= ' ' })
            ) {
                searchKey = searchEdit.hint.toString().trim { it <= ' ' }
                searchEdit.setText(searchKey)
            }
            startSearch()
            return false
        }
        return true
    }

    /**
     * On focus, the clear button shows only if the field has text, the results are removed and
     * hidden, and the history is reloaded. The hot-search container is emptied before a new
     * fragment is added, so fragments do not pile up. Losing focus only hides the clear button.
     */
    private fun onSearchFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            if (!TextUtils.isEmpty(searchEdit.text.toString())) {
                clearButton.visibility = View.VISIBLE
            } else {
                clearButton.visibility = View.GONE
            }
            bodyContainer.removeAllViews()
            bodyContainer.visibility = View.GONE
            loadSearchHistory()
            hotSearchContainer.removeAllViews()
            showHotSearchView()
            EventBus.getDefault().post(RemoveFeedbackToastEvent())
        } else {
            clearButton.visibility = View.GONE
        }
    }

    private fun showKeyboard() {
        searchEdit.requestFocus()
        KeyboardUtils.showSoftInput(searchEdit)
    }

    /**
     * If ARouter provides no SttService, nothing happens. A result is passed to a new
     * SpeechResultCallback.
     */
    private fun startSpeechRecognition() {
        val sttService: SttService? = ARouter.getInstance().navigation(SttService::class.java)
        sttService?.recognizeSpeech(context) { SpeechResultCallback(this).invoke(it) }
    }

    /**
     * The clear button empties the field and the results and then reloads the history. The
     * history-clear button wipes the list, the adapter and the stored copy. The speech button
     * hides the keyboard and starts recognition 200 ms later.
     */
    private fun onViewClick(view: View) {
        val id = view.id
        if (id == R.id.iv_clear) {
            searchEdit.setText("")
            bodyContainer.removeAllViews()
            bodyContainer.visibility = View.GONE
            loadSearchHistory()
        } else if (id == R.id.tv_search) {
            // The label text decides the action: "取消" closes the screen and "搜索" runs a search.
            if (searchButton.text.toString().equals("取消")) {
                finish()
            } else if (searchButton.text.toString().equals("搜索")) {
                startSearch()
            }
        } else if (id == R.id.iv_history_clear) {
            historyList.clear()
            tagAdapter.setList(null)
            SpUtils.putList(context, "HISTOTY_$toolType", historyList)
            historyLayout.visibility = View.GONE
        } else if (id == R.id.iv_speech) {
            toggleSoftInput(false)
            speechButton.postDelayed({ startSpeechRecognition() }, 200)
        }
    }

    /**
     * The tapped entry is put into the field, and startSearch then reads the key back from it.
     */
    fun onHistoryItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        searchKey = adapter.getItem(position) as String?
        searchEdit.setText(searchKey)
        startSearch()
    }

    /**
     * Recognition is stopped both here, before super, and in onStop, after super.
     */
    override fun onDestroy() {
        val sttService: SttService? = ARouter.getInstance().navigation(SttService::class.java)
        sttService?.stopRecognition()
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        val sttService: SttService? = ARouter.getInstance().navigation(SttService::class.java)
        sttService?.stopRecognition()
    }

    /**
     * The URL is picked by AppConfig.isAnQingApp(). The fragment is added rather than replaced,
     * which is why onSearchFocusChanged empties the container first.
     */
    fun showHotSearchView() {
        val webBean = WebBean()
        webBean.type = 3
        if (AppConfig.isAnQingApp()) {
            webBean.url = "MediaConvergenceXinhua-anqingSearch"
        } else {
            webBean.url = "MediaConvergenceXinhua-qmtSearch"
        }
        val fragment: Fragment = UrlFragment.newInstance(webBean, false)
        addFragment2(R.id.fl_hot_search, fragment)
    }

    /**
     * Implements Function1 so it can be passed where a lambda taking the recognized text is
     * expected. It holds the activity whose field it fills.
     */
    class SpeechResultCallback(private val activity: SearchAnQingActivity) :
        Function1<String?, Unit?> {
        override operator fun invoke(text: String?): Unit? {
            // Ignores empty results and any result that arrives before searchEdit was bound.
            if (!TextUtils.isEmpty(text) && activity::searchEdit.isInitialized) {
                activity.searchEdit.setText(text)
                // Puts the cursor at the end of the recognized text, then shows the soft input 200
                // ms later and searches at once.
                activity.searchEdit.setSelection(text!!.length)
                activity.searchEdit.postDelayed({ showInputMethod() }, 200)
                activity.startSearch()
            }
            // Always returns null.
            return null
        }

        private fun showInputMethod() {
            DeviceUtils.showSoftInput2(activity, activity.searchEdit)
        }
    }
}
