/*
 * Hosts one detail fragment, picked by contentType: a vote, entry or survey page. Each fragment is
 * built through an ARouter route with the same Bundle of contentId, contentType and contentUrl,
 * and replaces the content of contentFrame. The activity listens for LoginSuccessEvent on the main
 * thread and then reopens itself with the same arguments. It forwards activity results to
 * UMShareAPI.
 */
package com.dravator.basic.news.detail

import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.umeng.socialize.UMShareAPI
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.presenter.BasePresenter
import com.dravator.basic.dao.model.events.LoginSuccessEvent
import com.dravator.basic.news.R
import com.dravator.basic.news.fragment.EntryDetailFragment
import com.dravator.basic.news.fragment.SurveyDetailFragment
import com.dravator.basic.news.fragment.VoteDetailFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/news/voteDetail")
class VoteDetailActivity : BaseActivity<BasePresenter<*>>() {

    /**
     * The same key is used when the page reopens itself in onLoginSuccessEvent.
     */
    @JvmField
    @Autowired(name = "contentId")
    var contentId: String? = null
    /**
     * This picks the fragment: 8 or 1 gives the vote page, 9 or 2 the entry page, and 10 or 3 the
     * survey page. Any other value leaves contentFrame empty.
     */
    @JvmField
    @Autowired(name = "contentType")
    var contentType: Int = 0
    /**
     * This is handed to the fragments under the key "contentUrl", not "webUrl".
     */
    @JvmField
    @Autowired
    var webUrl: String? = null

    /**
     * Each initData2 call assigns only the one field that matches contentType. Reading either of
     * the others before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var voteFragment: VoteDetailFragment
    private lateinit var entryFragment: EntryDetailFragment
    private lateinit var surveyFragment: SurveyDetailFragment //调查

    override fun getLayoutId2(): Int {
        return R.layout.activity_vote_deatil
    }

    /**
     * Inject runs first so contentType comes from the current intent. When this runs again from
     * onNewIntent, replace swaps out the earlier fragment instead of stacking a second one.
     */
    override fun initData2() {
        ARouter.getInstance().inject(this)

        when(contentType) {
            8, 1 -> {
                val args = Bundle().apply {
                    putString("contentId", contentId)
                    putInt("contentType", contentType)
                    putString("contentUrl", webUrl)
                }
                // The cast throws ClassCastException if the route yields anything other than a
                // VoteDetailFragment.
                voteFragment = ARouter.getInstance().build("/news/VoteDetailFragment")
                    .with(args)
                    .navigation() as VoteDetailFragment

                supportFragmentManager.beginTransaction().replace(
                    R.id.contentFrame,
                    voteFragment
                ).commit()
            }
            9, 2 -> {
                val args = Bundle().apply {
                    putString("contentId", contentId)
                    putInt("contentType", contentType)
                    putString("contentUrl", webUrl)
                }
                entryFragment = ARouter.getInstance().build("/news/EntryDetailFragment")
                    .with(args)
                    .navigation() as EntryDetailFragment

                supportFragmentManager.beginTransaction().replace(
                    R.id.contentFrame,
                    entryFragment
                ).commit()
            }
            10, 3 -> {
                val args = Bundle().apply {
                    putString("contentId", contentId)
                    putInt("contentType", contentType)
                    putString("contentUrl", webUrl)
                }
                surveyFragment = ARouter.getInstance().build("/news/SurveyDetailFragment")
                    .with(args)
                    .navigation() as SurveyDetailFragment

                supportFragmentManager.beginTransaction().replace(
                    R.id.contentFrame,
                    surveyFragment
                ).commit()
            }

        }
    }

    override fun isEventBus(): Boolean {
        return true
    }

    /**
     * Every result is passed on to UMShareAPI so that share flows started from this page get their
     * callbacks.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val share = UMShareAPI.get(this)

        share.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(event: LoginSuccessEvent) {
        // After login the page reopens itself with the same arguments. CLEAR_TOP closes this page
        // and builds a fresh one with them. contentType is also passed
        // as "code_flag".
        ARouter.getInstance().build("/news/voteDetail")
            .withString("contentId", contentId)
            .withInt("contentType", contentType)
            .withInt("code_flag", contentType)
            .withString("webUrl", webUrl)
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .navigation()
        finish()
    }

    /**
     * setIntent comes before initData2 so the injection and the fragment choice use the new
     * arguments.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        initData2()
    }

    override fun onPause() {
        super.onPause()
    }

}
