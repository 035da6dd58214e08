/*
 * Runs a keyword search screen. With no starting keyword, it shows the stored history for the
 * current toolType and a hot list fetched from a fixed JSON URL; with a starting keyword, it
 * searches at once. Typing while suggestionMode is true puts a SearchResultFragment in the body
 * frame. A committed search (the search label, the IME search action, a history tap or an
 * auxiliary click) saves history, reports the keyword to the trackers and the server, and puts the
 * SearchFragmentFactory fragment in the frame. The searchTextView label also acts as state: "取消"
 * closes the screen and "搜索" commits a search.
 */
package com.dravator.basic.main.activity

import app.home.HotSearchAdapter
import app.home.SearchRecordAdapter
import app.analytics.AnalyticsManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.ApiService
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.service.SttService
import com.dravator.basic.common.utils.NetWorkUtil
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.presenter.BasePresenter
import com.dravator.basic.core.widget.flow.FlowLayoutManager
import com.dravator.basic.dao.model.params.BaseParam
import com.dravator.basic.dao.model.params.main.SearchKeywordSaveParams
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.main.R
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder
import app.util2.PageStatsHelper
import app.util2.RouteNavigator
import app.util2.StatisticsDispatcher
import com.chad.library.adapter.base.BaseQuickAdapter
import io.reactivex.rxjava3.core.Observer
import okhttp3.ResponseBody
import com.chad.library.adapter.base.listener.OnItemClickListener
import io.reactivex.rxjava3.disposables.Disposable
import app.zip.FeatureFlags
import app.config.NewsResponseParser
import app.config.RxLifecycleUtils
import app.search2.SearchFragmentFactory
import app.search2.SearchResultFragment
import com.dravator.xinhuasdk.utils.DeviceUtils
import app.util.SpUtils
import app.util.StringUtils2
import app.util.ToastUtils2

@Route(path = "/main/ljSearchActivity")
class ClassifySearchActivity : BaseActivity<BasePresenter<*>>(), SearchResultFragment.OnAuxiliaryClickListener {
    /**
     * Filled from the "toolType" extra. It forms the history storage key and is passed to
     * SearchFragmentFactory.
     */
    @Autowired(name = "toolType")
    @JvmField
    var toolType: String? = null

    /**
     * Starts as the "search_key" extra. After that, search overwrites it with the edit text's
     * contents on every call.
     */
    @Autowired(name = "search_key")
    @JvmField
    var searchKey: String? = null

    @JvmField
    var historyAdapter: SearchRecordAdapter? = null

    @JvmField
    var hotAdapter: HotSearchAdapter? = null

    /**
     * 为 true 时输入内容会展示联想结果
     */
    @JvmField
    var suggestionMode = true

    @JvmField
    var clearButton: View? = null

    @JvmField
    var searchButton: View? = null

    @JvmField
    var historyClearButton: View? = null

    @JvmField
    var searchKeyView: View? = null

    @JvmField
    var speechButton: View? = null

    @JvmField
    var searchEditText: EditText? = null

    @JvmField
    var clearIcon: ImageView? = null

    @JvmField
    var searchTextView: TextView? = null

    @JvmField
    var historyRecyclerView: RecyclerView? = null

    @JvmField
    var hotRecyclerView: RecyclerView? = null

    @JvmField
    var bodyFrame: FrameLayout? = null

    @JvmField
    var emptyLayout: EmptyLayout? = null

    @JvmField
    var historyLayout: RelativeLayout? = null

    @JvmField
    var speechIcon: ImageView? = null

    @JvmField
    var hotSearchTitle: TextView? = null

    /**
     * Ordered newest first, with saveHistory holding it to at most 10 entries. loadHistory
     * replaces the whole list with the one stored under "HISTOTY_$toolType".
     */
    @JvmField
    var searchHistory: MutableList<String> = ArrayList<String>()


    /**
     * Several fields point at the same view (clearIcon and clearButton are both iv_clear). Every
     * listener set here ends in handleClick, which chooses its action by view id.
     */
    private fun bindViews(view: View) {
        searchEditText = view.findViewById(R.id.searchkey)
        clearIcon = view.findViewById(R.id.iv_clear)
        searchTextView = view.findViewById(R.id.tv_search)
        historyRecyclerView = view.findViewById(R.id.rv_search_records)
        hotRecyclerView = view.findViewById(R.id.rv_hot_search)
        bodyFrame = view.findViewById(R.id.fl_body_search)
        emptyLayout = view.findViewById(R.id.empty_view)
        historyLayout = view.findViewById(R.id.rl_search_history)
        speechIcon = view.findViewById(R.id.iv_speech)
        hotSearchTitle = view.findViewById(R.id.tv_hot_search)
        clearButton = view.findViewById(R.id.iv_clear)
        searchButton = view.findViewById(R.id.tv_search)
        historyClearButton = view.findViewById(R.id.iv_history_clear)
        searchKeyView = view.findViewById(R.id.searchkey)
        speechButton = view.findViewById(R.id.iv_speech)
        clearButton?.setOnClickListener { view -> onClearClick(view) }
        searchButton?.setOnClickListener { view -> onSearchClick(view) }
        historyClearButton?.setOnClickListener { view -> onHistoryClearClick(view) }
        searchKeyView?.setOnClickListener { view -> onSearchKeyClick(view) }
        speechButton?.setOnClickListener { view -> onSpeechClick(view) }
    }

    private fun handleClick(view: View?) {
        val id = view?.id
        when (id) {
            R.id.iv_clear -> {
                // Clearing the text, emptying the body frame and reloading history returns the
                // screen to its idle history view.
                searchEditText!!.setText("")
                bodyFrame!!.removeAllViews()
                bodyFrame!!.visibility = View.GONE
                loadHistory()
            }

            R.id.tv_search -> {
                // The label is "取消" until text is typed (afterTextChanged sets "搜索") and goes back
                // to "取消" after runSearch shows results.
                if (searchTextView!!.text.toString() == "取消") {
                    finish()
                } else if (searchTextView!!.text.toString() == "搜索") {
                    search(false)
                }
            }

            R.id.iv_history_clear -> {
                searchHistory!!.clear()
                historyAdapter?.setList(null)
                // Writing the now-empty list keeps the stored history in step with the cleared
                // adapter.
                SpUtils.putStringList(context, "HISTOTY_$toolType", searchHistory)
                historyLayout!!.visibility = View.GONE
                // The empty layout becomes type 18 only when the hot list also has no items. If
                // loadHotSearch never ran, hotAdapter is null and nothing changes.
                if (hotAdapter != null && hotAdapter!!.itemCount == 0) {
                    emptyLayout!!.setErrorType(18)
                }
            }

            R.id.iv_speech -> {
                // The keyboard is hidden first, and recognition starts 200 ms later on
                // speechIcon's message queue.
                toggleSoftInput(false)
                speechIcon!!.postDelayed({ startSpeech() }, 200)
            }
        }
    }

    private fun onClearClick(view: View?) {
        handleClick(view)
    }

    private fun onSearchClick(view: View?) {
        handleClick(view)
    }

    private fun onHistoryClearClick(view: View?) {
        handleClick(view)
    }

    private fun onSearchKeyClick(view: View?) {
        handleClick(view)
    }

    private fun onSpeechClick(view: View?) {
        handleClick(view)
    }

    fun showKeyboard() {
        DeviceUtils.showSoftInput2(this, searchEditText)
    }

    fun startSpeech() {
        val sttService = ARouter.getInstance()
            .navigation(SttService::class.java)
        // If no SttService is registered, navigation yields null and the ?. call does nothing.
        sttService?.recognizeSpeech(
            context,
            SpeechResultListener(this)
        )
    }

    fun onNewsItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The cast assumes the adapter holds NewsItemBean items, as the hot list does after
        // onNext.
        val newsItemBean =
            adapter.getItem(position) as NewsItemBean
        RouteNavigator.openNewsItem(this, newsItemBean)
    }

    fun loadHotSearch() {
        hotAdapter = HotSearchAdapter()
        // Each call adds another decoration, and initData2 calls this method only once, when there
        // is no starting keyword.
        hotRecyclerView!!.addItemDecoration(
            ItemDividerBuilder.Builder(this)
                .sizeResId(R.dimen.dimen20)
                .colorResId(R.color.transparent)
                .build()
        )
        hotRecyclerView!!.adapter = hotAdapter
        hotAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                onNewsItemClick(adapter, view, position)
            }
        })
        RetrofitManager.getInstance().create(ApiService::class.java)
            .getFromUrl("https://content.example//upload/citycard/json/content/hot/hotMonthlyFocus.json")
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindActivity(this))
            .subscribe(object : Observer<ResponseBody> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(body: ResponseBody) {
                    val result =
                        NewsResponseParser.parseContentBody(body)
                    // A parsed list makes the hot section visible and hides the empty layout. With
                    // no list and no history, the empty layout becomes type 18. With no list but
                    // some history, nothing changes.
                    if (result.list != null) {
                        hotSearchTitle!!.setVisibility(View.VISIBLE)
                        hotRecyclerView!!.setVisibility(View.VISIBLE)
                        hotAdapter!!.setList(result.list)
                        emptyLayout!!.setErrorType(EmptyLayout.HIDE_LAYOUT)
                    } else if (searchHistory!!.isEmpty()) {
                        emptyLayout!!.setErrorType(18)
                    }
                }

                // Errors are ignored, so a failed request leaves the views as they were.
                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Reports searchKey to three trackers, then posts it through saveSearchKeyword. Every response
     * callback is empty, so the result is not used.
     */
    fun saveSearchKeyword() {
        PageStatsHelper.trackLabel(searchKey)
        AnalyticsManager.getInstance()
            .trackSearch(searchKey)
        StatisticsDispatcher.getInstance()
            .onUserLogin(searchKey)
        val param: BaseParam =
            SearchKeywordSaveParams(searchKey)
        RetrofitManager.getInstance().create(ApiService::class.java)
            .saveSearchKeyword(param.mapNotNull)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindActivity(this))
            .subscribe(object : Observer<CommonResponse> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(commonResponse: CommonResponse) {
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_search_lj
    }

    override fun initData2() {
        // Views must be bound before anything below touches them.
        bindViews(floatWindowView!!)
        ARouter.getInstance().inject(this)
        emptyLayout!!.setErrorType(EmptyLayout.NETWORK_LOADING)
        searchTextView!!.text = "取消"
        if (!FeatureFlags.hasCustomHotTitle()) {
            hotSearchTitle!!.text = "热搜"
        }
        // afterTextChanged sets "搜索" whenever the text is non-empty. Emptying the text hides the
        // clear icon but does not change the label back.
        searchEditText!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s)) {
                    clearIcon!!.setVisibility(View.GONE)
                } else {
                    searchTextView!!.text = "搜索"
                    clearIcon!!.setVisibility(View.VISIBLE)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Suggestions run only while suggestionMode is true. search(false) turns it off,
                // and onFocusChanged turns it back on when focus is lost.
                if (suggestionMode) {
                    if (TextUtils.isEmpty(s)) {
                        // Empty text in suggestion mode reuses the iv_clear branch of handleClick
                        // to reset to the history view.
                        clearIcon!!.performClick()
                    } else {
                        search(true)
                    }
                }
            }
        })
        searchEditText!!.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(
                v,
                actionId,
                event
            )
        }
        searchEditText!!.setFocusable(true)
        searchEditText!!.setFocusableInTouchMode(true)
        searchEditText!!.requestFocus()
        searchEditText!!.setOnFocusChangeListener { v, hasFocus -> onFocusChanged(v, hasFocus) }
        // Without a keyword, the screen waits for input, with history and the hot list. With one,
        // the setText below first fires the watcher (search(true), since suggestionMode starts
        // true), and then the explicit search(false) commits it.
        if (TextUtils.isEmpty(searchKey)) {
            searchEditText!!.postDelayed({ showKeyboard() }, 200)
            initHistory()
            loadHotSearch()
        } else {
            searchEditText!!.setText(searchKey)
            search(false)
        }
    }

    fun saveHistory() {
        if (!TextUtils.isEmpty(searchKey)) {
            // An empty list means the history section may be hidden. It is shown because an entry
            // is about to be added.
            if (searchHistory!!.isEmpty()) {
                historyLayout!!.visibility = View.VISIBLE
            }
            if (searchHistory!!.contains(searchKey)) {
                searchHistory!!.remove(searchKey)
                searchHistory!!.remove(searchKey)
            }
            // Example: with 10 entries and a new keyword, index 9 (the oldest) is dropped and the
            // new one goes to index 0, so the size stays 10. A keyword already present was removed
            // above, so the size is at most 9 here and nothing is dropped.
            if (searchHistory!!.size == 10) {
                searchHistory!!.removeAt(9)
            }
            searchHistory!!.add(0, searchKey!!)
            // "$toolType" in the key prints "null" when toolType is null, so that case gets its
            // own stored list, "HISTOTY_null".
            SpUtils.putStringList(context, "HISTOTY_$toolType", searchHistory)
        }
    }

    /**
     * Called by SearchResultFragment. Setting the text and committing makes the chosen suggestion
     * the searched keyword.
     */
    override fun onAuxiliaryClick(auxiliary: String) {
        searchEditText!!.setText(auxiliary)
        search(false)
    }

    /**
     * Speech recognition is stopped before super.onDestroy. onStop only halts any recognition in
     * progress so it can be resumed later.
     */
    override fun onDestroy() {
        val sttService = ARouter.getInstance()
            .navigation(SttService::class.java)
        sttService?.stopRecognition()
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        val sttService = ARouter.getInstance()
            .navigation(SttService::class.java)
        sttService?.stopRecognition()
    }

    /**
     * true only shows suggestions for the current text. false commits: it saves history, runs the
     * search, drops focus and reports the keyword. Dropping focus reaches onFocusChanged, which
     * sets suggestionMode back to true.
     */
    fun search(showSuggestions: Boolean) {
        searchKey = StringUtils2.getText(searchEditText)
        suggestionMode = showSuggestions
        if (showSuggestions) {
            val newInstance =
                SearchResultFragment.newInstance(searchKey)
            newInstance.setOnAuxiliaryClickListener(this)
            addFragment2(R.id.fl_body_search, newInstance)
            bodyFrame!!.visibility = View.VISIBLE
        } else {
            saveHistory()
            runSearch()
            searchEditText!!.clearFocus()
            clearIcon!!.visibility = View.GONE
            saveSearchKeyword()
        }
    }

    /**
     * Also runs after clear and on focus gain, even when initHistory never ran. That is why
     * historyAdapter is reached with ?. here.
     */
    fun loadHistory() {
        searchHistory = SpUtils.getStringList(context, "HISTOTY_$toolType")
        if (searchHistory!!.isEmpty()) {
            historyLayout!!.visibility = View.GONE
            // hotAdapter is null when loadHotSearch never ran, and then the empty layout is left
            // alone.
            if (hotAdapter != null && hotAdapter!!.itemCount == 0) {
                emptyLayout!!.setErrorType(18)
            }
        } else {
            emptyLayout!!.setErrorType(EmptyLayout.HIDE_LAYOUT)
            historyAdapter?.setList(searchHistory)
        }
    }

    fun runSearch() {
        if (TextUtils.isEmpty(searchKey)) {
            ToastUtils2.show("搜索内容不能为空")
        } else if (!NetWorkUtil.isNetworkAvailable(this)) {
            emptyLayout!!.setErrorType(EmptyLayout.NETWORK_ERROR)
            return
        } else {
            toggleSoftInput(false)
            emptyLayout!!.setErrorType(EmptyLayout.HIDE_LAYOUT)
            bodyFrame!!.visibility = View.VISIBLE
            searchTextView!!.text = "取消"
            addFragment2(
                R.id.fl_body_search,
                SearchFragmentFactory.create(toolType, searchKey)
            )
            bodyFrame!!.visibility = View.VISIBLE
        }
        searchTextView!!.isEnabled = true
    }

    /**
     * FlowLayoutManager lays out history items as chips. Tapping one sets the text and commits it,
     * so it moves to the front of the history.
     */
    fun initHistory() {
        historyAdapter = SearchRecordAdapter()
        historyRecyclerView!!.adapter = historyAdapter
        historyRecyclerView!!.layoutManager = FlowLayoutManager()
        historyAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                searchKey = adapter.getItem(position) as String
                searchEditText!!.setText(searchKey)
                search(false)
            }
        })
        loadHistory()
    }

    fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // 3 为 EditorInfo.IME_ACTION_SEARCH
        if (actionId == 3) {
            // Returning false after the search leaves the action unconsumed, so the editor's
            // default handling still runs. Any other action is reported as consumed.
            search(false)
            return false
        }
        return true
    }

    fun onFocusChanged(v: View, hasFocus: Boolean) {
        // Gaining focus discards shown results and returns to history. The clear icon shows only
        // if text is present.
        if (hasFocus) {
            if (!TextUtils.isEmpty(searchEditText!!.getText().toString())) {
                clearIcon!!.visibility = View.VISIBLE
            } else {
                clearIcon!!.visibility = View.GONE
            }
            bodyFrame!!.removeAllViews()
            bodyFrame!!.visibility = View.GONE
            loadHistory()
        } else {
            suggestionMode = true
            clearIcon!!.visibility = View.GONE
        }
    }

    /**
     * Passed to SttService.recognizeSpeech as a (String) -> Unit callback holding the activity.
     * Empty text, or an activity whose searchEditText is not bound, is ignored. Otherwise the text
     * is entered with the caret at its end, the keyboard reopens after 200 ms, and suggestions are
     * shown.
     */
    class SpeechResultListener(private val activity: ClassifySearchActivity) :
        (String) -> Unit {
        override fun invoke(text: String) {
            if (!TextUtils.isEmpty(text) && activity.searchEditText != null) {
                activity.searchEditText!!.setText(text)
                activity.searchEditText!!.setSelection(text.length)
                activity.searchEditText!!.postDelayed({ showKeyboard() }, 200)
                activity.search(true)
            }
        }

        fun showKeyboard() {
            DeviceUtils.showSoftInput2(activity, activity.searchEditText)
        }
    }
}
