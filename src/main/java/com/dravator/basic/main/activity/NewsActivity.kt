/*
 * Shows one news channel full screen. The channel arrives through ARouter extras, and when it is
 * missing or incomplete it is fetched from the server by code or by id first. initData2 binds the
 * views, injects the routed fields, then either shows the channel at once or starts one of three
 * requests. Each successful request stores its result in channel, then opens it as an external
 * link and finishes, or calls showChannelFragment. That method gets the fragment from a factory,
 * adapts the title bar to the fragment's type and registers it for statistics.
 */
package com.dravator.basic.main.activity

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.presenter.BasePresenter
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.dao.model.params.main.ChannelInfoParams
import com.dravator.basic.dao.model.params.main.ChannelListParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.config.AppTheme
import com.dravator.basic.main.R
import com.dravator.basic.main.fragment.UrlChannelFragment
import com.dravator.basic.main.fragment.UrlChannelOrdosBroadcastFragment
import com.dravator.basic.main.fragment.UrlFragment

import app.config.AppConfig
import app.config.RxLifecycleUtils

import api.MainApi

import app.duiba.DuibaNavigator

import app.util2.StatusBarUtils
import app.util2.AnalyticsManager
import app.util2.ChannelFragmentFactory

import app.main.home.SubstationDetailFragment

import app.statistic.TabInfo
import app.statistic.StatsTracker

@Route(path = "/main/NewsActivity")
class NewsActivity : BaseActivity<BasePresenter<*>>() {
    /**
     * Routed channel object, filled by ARouter injection in initData2. It is replaced by any
     * successfully fetched channel and stays null until one of them sets it.
     */
    @JvmField
    @Autowired(name = "channel")
    var channel: ChannelBean? = null

    /**
     * Read only when the routed channel needs reloading; a non-empty channelCode takes priority
     * over this id.
     */
    @JvmField
    @Autowired(name = "channelId")
    var channelId: String? = null

    /**
     * Also decides, in showChannelFragment, whether the app bar is hidden for two specific codes.
     */
    @JvmField
    @Autowired(name = "channelCode")
    var channelCode: String? = null

    /**
     * Routed display name, shown as the title while loading and used for visibility reports when
     * the channel has no name.
     */
    @JvmField
    @Autowired(name = "channelName")
    var channelName: String? = null

    /**
     * View references assigned in bindViews at the start of initData2; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var containerLayout: LinearLayout
    lateinit var appBarLayout: AppBarLayout
    lateinit var leftButton: ImageButton
    lateinit var rightButton: ImageButton
    lateinit var titleView: TextView
    lateinit var emptyLayout: EmptyLayout

    /**
     * Stays false until the runnable posted by showChannelFragment runs, so onResume and onPause
     * report nothing before a fragment is shown.
     */
    var trackingEnabled = false

    override fun getLayoutId2(): Int = R.layout.activity_news

    override fun isFullScreen(): Boolean = true

    override fun initData2() {
        // Views are bound first because the status-bar offset and every branch below use them.
        // Injection must come before the channel check, which reads the routed fields.
        bindViews(floatWindowView)
        val autowired = ARouter.getInstance()
        autowired.inject(this)
        StatusBarUtils.setDarkStatusBarMode(this)
        StatusBarUtils.offsetViewDownByStatusBar(this, containerLayout)

        leftButton.visibility = View.VISIBLE
        leftButton.setImageResource(R.drawable.ic_left_back_black)
        leftButton.setOnClickListener { view -> onBackClicked(view) }
        titleView.visibility = View.VISIBLE
        // A missing or incomplete channel is loaded again by code or id
        if (channel == null || channel!!.isVirtual || (channel != null && TextUtils.isEmpty(channel!!.name))
            || (!TextUtils.isEmpty(channel!!.alias) && channel!!.alias.startsWith("dzbl") && TextUtils.isEmpty(
                channel!!.id
            ))
            || (TextUtils.isEmpty(channel!!.alias) && TextUtils.equals(
                channel!!.sourceType,
                "inner"
            ))
        ) {
            // Until a channel is loaded the title falls back to the routed channelName. If the
            // fallback branch below has no channel, the error message is shown.
            titleView.text = channelName
            // Lookup order is channelCode, then channelId, then the incomplete routed channel as
            // it is. For example, a channel with alias "dzbl_news", an empty id and a routed code
            // is fetched by code.
            if (!TextUtils.isEmpty(channelCode)) {
                fetchChannelJson(this, channelCode)
            } else if (!TextUtils.isEmpty(channelId)) {
                fetchChannelById(this, channelId)
            } else if (channel != null) {
                // setTitleBar runs only here and in the else branch, so the search button can
                // appear only for routed channels. Fetched channels get just their title from the
                // response.
                setTitleBar()
                showChannelFragment(channel!!)
            } else {
                // Reached only when there is no channel, code or id to work with.
                emptyLayout.showError(
                    1,
                    "该频道已被删除或下线"
                )
            }
        } else {
            setTitleBar()
            showChannelFragment(channel!!)
        }
    }

    /**
     * Opens search scoped to news and to this channel's id. It is wired only by setTitleBar, which
     * runs after channel is set.
     */
    fun onSearchClicked(view: View) {
        ARouter.getInstance()
            .build("/main/searchActivity")
            .withString(
                "toolType",
                AppTheme.ToolType.news.name
            )
            .withString("channelId", channel!!.id)
            .navigation()
    }

    /**
     * Each id must exist in the layout; the !! turns a missing view into a NullPointerException
     * here.
     */
    private fun bindViews(view: View) {
        containerLayout = view.findViewById<LinearLayout>(R.id.container)!!
        appBarLayout = view.findViewById<AppBarLayout>(R.id.appbar_layout)!!
        leftButton = view.findViewById<ImageButton>(R.id.left_btn)!!
        rightButton = view.findViewById<ImageButton>(R.id.right_btn)!!
        titleView = view.findViewById<TextView>(R.id.title_tv)!!
        emptyLayout = view.findViewById<EmptyLayout>(R.id.empty_view)!!
    }

    /**
     * The search button appears only in the search-client builds reported by AppConfig, and only
     * for alias "jx_wenzhengbaike". Otherwise the right button keeps its layout visibility.
     */
    private fun setTitleBar() {
        titleView.text = channel!!.name
        if ((AppConfig.isChannelSearchClient() || AppConfig.isChannelSearchPartnerClient())
            && TextUtils.equals(channel!!.alias, "jx_wenzhengbaike")
        ) {
            rightButton.visibility = View.VISIBLE
            rightButton.setImageResource(R.drawable.gyqmp_ic_search)
            rightButton.setOnClickListener { view ->
                onSearchClicked(view)
            }
        }
    }

    /**
     * A UrlChannelFragment gets the first chance to handle back; the activity finishes only when
     * that fragment returns false.
     */
    private fun onBackClicked(view: View?) {
        val fragment = currentFragment
        if (fragment is UrlChannelFragment) {
            if (!fragment.onBackPressed()) finish()
        } else {
            finish()
        }
    }

    /**
     * Mutates the passed channel: index is set to -1 before the factory sees it.
     */
    private fun showChannelFragment(channel: ChannelBean) {
        channel.index = -1
        val fragment: Fragment = ChannelFragmentFactory.create(this, channel)
        replaceFragment(R.id.fl_content, fragment)
        // For these two web fragment types the activity's own app bar is removed.
        if (fragment is UrlChannelFragment || fragment is UrlChannelOrdosBroadcastFragment) {
            // Web channels bring their own title bar
            appBarLayout.visibility = View.GONE
            // Reverses the offset applied in initData2, so the fragment's content starts at the
            // top of the screen.
            StatusBarUtils.offsetViewUpByStatusBar(this, containerLayout)
            // Arguments the factory already set are kept and extended. The added flags ask the
            // fragment to take its title from the page and hide its back arrow, and add the
            // channel and a WebBean built from its name and link.
            val args = fragment.arguments ?: Bundle()
            args.putBoolean("getHtmlTitle", true)
            args.putBoolean("SHOW_LEFT_BACK", false)
            args.putParcelable("channel", channel)
            args.putParcelable(
                "web_bean",
                WebBean(4, channel.name, channel.linkUrl)
            )
            fragment.setArguments(args)
        } else {
            // Substation pages tint the status bar and toolbar with the theme colour and switch
            // the title and back icon to white.
            if (fragment is SubstationDetailFragment) {
                val color = AppThemeInstance.getInstance().themeColor
                StatusBarUtils.setStatusBarColor(this, color)
                StatusBarUtils.setLightStatusBarMode(this)
                appBarLayout.findViewById<View>(R.id.toolbar)!!.setBackgroundColor(color)
                titleView.setTextColor(
                    ContextCompat.getColor(
                        this,
                        com.dravator.basic.core.R.color.white
                    )
                )
                leftButton.setImageResource(
                    R.drawable.ic_back_white
                )
            } else if (TextUtils.equals("xinhua_gyqmp", channelCode) || TextUtils.equals(
                    "gyrmwz",
                    channelCode
                )
            ) {
                // channelCode is the routed value, so a channel reached only by id never hides the
                // app bar here.
                appBarLayout.visibility = View.GONE
            }
        }
        // Statistics key the tab by the fragment's hashCode, and the same key marks it as the
        // current tab.
        StatsTracker.getInstance().putTabInfo(
            fragment.hashCode(),
            TabInfo(null, channel.name, channel.id)
        )
        StatsTracker.getInstance().setCurrentTab(fragment.hashCode())
        // Posted so the check and the first report run after the current layout pass, not inside
        // initData2 or a network callback. A UrlFragment result leaves trackingEnabled false, so
        // its visibility is never reported.
        containerLayout.post(object : Runnable {
            override fun run() {
                trackingEnabled = fragment !is UrlFragment
                if (trackingEnabled) {
                    reportChannelVisibility(true)
                }
            }
        })
    }

    /**
     * Prefers the loaded channel's name and falls back to the routed channelName; when both are
     * empty, nothing is reported.
     */
    private fun reportChannelVisibility(visible: Boolean) {
        val channel = this.channel
        if (channel != null && !TextUtils.isEmpty(channel.name)) {
            val title = channel.name
            AnalyticsManager.getInstance().applyPageOrMiniAppWhenReady(title, visible)
        } else if (!TextUtils.isEmpty(channelName)) {
            AnalyticsManager.getInstance().applyPageOrMiniAppWhenReady(channelName, visible)
        }
    }

    /**
     * Reports the page as hidden, only after showChannelFragment has enabled tracking.
     */
    override fun onPause() {
        super.onPause()
        if (trackingEnabled) {
            reportChannelVisibility(false)
        }
    }

    /**
     * Reports the page as visible again on return, under the same tracking condition as onPause.
     */
    override fun onResume() {
        super.onResume()
        if (trackingEnabled) {
            reportChannelVisibility(true)
        }
    }

    /**
     * Requests the channel as a static JSON file named after the code. On a response with an empty
     * id, or on any error, it retries through fetchChannelByCode with the same code.
     */
    private fun fetchChannelJson(context: Context, code: String?) {
        RetrofitManager.getInstance().create(MainApi::class.java)
            .getChannelByUrl(String.format("https://channels.example/json/channel/%s.channeljson", code))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .doOnSubscribe { showLoadingStateByJson(it) }
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindActivity(this))
            .subscribe(object : io.reactivex.rxjava3.core.Observer<ChannelBean> {
                override fun onNext(model: ChannelBean) {
                    // A non-empty id counts as success. The channel is stored, the loading layout
                    // hidden and the title set before deciding how to show it.
                    if (!TextUtils.isEmpty(model.id)) {
                        channel = model
                        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
                        titleView.text = model.name
                        // A "link" channel is handed to DuibaNavigator. The activity finishes only
                        // if that call reports the link was opened; otherwise the channel is shown
                        // in place.
                        if (TextUtils.equals(
                                channel!!.sourceType,
                                "link"
                            ) && DuibaNavigator.openLink(context, channel!!.linkUrl)
                        ) {
                            finish()
                        } else {
                            showChannelFragment(channel!!)
                        }
                    } else {
                        fetchChannelByCode(context, code)
                    }
                }

                override fun onError(e: Throwable) {
                    fetchChannelByCode(context, code)
                }

                override fun onComplete() {}

                override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {}
            })
    }

    /**
     * Second attempt for a code, sent as request parameters. Unlike fetchChannelJson it has no
     * further fallback, so an empty id or an error ends in the fixed error message.
     */
    private fun fetchChannelByCode(context: Context, code: String?) {
        val params = ChannelListParams()
        params.setCode(code)
        RetrofitManager.getInstance().create(MainApi::class.java)
            .getChannelByCode(params.getMapNotNull())
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .doOnSubscribe { showLoadingStateByCode(it) }
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindActivity(this))
            .subscribe(object : io.reactivex.rxjava3.core.Observer<ChannelBean> {
                override fun onNext(model: ChannelBean) {
                    if (!TextUtils.isEmpty(model.id)) {
                        channel = model
                        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
                        titleView.text = model.name
                        if (TextUtils.equals(
                                channel!!.sourceType,
                                "link"
                            ) && DuibaNavigator.openLink(context, channel!!.linkUrl)
                        ) {
                            finish()
                        } else {
                            showChannelFragment(channel!!)
                        }
                    } else {
                        emptyLayout.showError(
                            1,
                            "该频道已被删除或下线"
                        )
                    }
                }

                override fun onError(e: Throwable) {
                    emptyLayout.showError(
                        1,
                        "该频道已被删除或下线"
                    )
                }

                override fun onComplete() {}

                override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {}
            })
    }

    /**
     * Looks up a channel by id. Success is judged by the response's isSuccess flag rather than by
     * a non-empty id, and failure shows the same error as the code path.
     */
    private fun fetchChannelById(context: Context, id: String?) {
        val params = ChannelInfoParams()
        params.setId(id)
        RetrofitManager.getInstance().create(MainApi::class.java)
            .getChannelInfo(params.getMap())
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .doOnSubscribe { showLoadingStateById(it) }
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindActivity(this))
            .subscribe(object : io.reactivex.rxjava3.core.Observer<ChannelBean> {
                override fun onNext(model: ChannelBean) {
                    if (model.isSuccess) {
                        channel = model
                        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
                        titleView.text = model.name
                        if (TextUtils.equals(
                                channel!!.sourceType,
                                "link"
                            ) && DuibaNavigator.openLink(context, channel!!.linkUrl)
                        ) {
                            finish()
                        } else {
                            showChannelFragment(channel!!)
                        }
                    } else {
                        emptyLayout.showError(
                            1,
                            "该频道已被删除或下线"
                        )
                    }
                }

                override fun onError(e: Throwable) {
                    emptyLayout.showError(
                        1,
                        "该频道已被删除或下线"
                    )
                }

                override fun onComplete() {}

                override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {}
            })
    }

    /**
     * Runs on subscription, before the response arrives, and puts the empty layout into its
     * loading state. The callbacks later hide it or replace it with the error.
     */
    private fun showLoadingStateById(disposable: io.reactivex.rxjava3.disposables.Disposable) {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING)
    }

    private fun showLoadingStateByCode(disposable: io.reactivex.rxjava3.disposables.Disposable) {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING)
    }

    private fun showLoadingStateByJson(disposable: io.reactivex.rxjava3.disposables.Disposable) {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING)
    }
}
