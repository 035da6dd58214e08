/*
 * Shows a title bar plus a content fragment for one style card. initData2 binds the back button
 * and title from floatWindowView, injects styleCardBean through ARouter, strips HTML from the
 * title, and picks a fragment by cardType. Types 2 and 5 get NewsFragment with a ChannelBean built
 * from the card, type 3 gets NewsShortVideoFragment, and any other type adds no fragment.
 * VideoShareEvent posts on EventBus open a share dialog for the event's article.
 */
package com.dravator.basic.main.activity

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.presenter.BasePresenter
import com.dravator.basic.dao.model.events.VideoShareEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.news.StyleCardBean
import com.dravator.basic.main.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util2.ShareHelper

@Route(path = "/main/styleCardMoreActivity")
open class StyleCardMoreActivity : BaseActivity<BasePresenter<*>>() {
    @JvmField
    @Autowired
    var styleCardBean: StyleCardBean? = null
    @JvmField
    var backButton: ImageButton? = null
    @JvmField
    var titleView: TextView? = null
    private fun bindViews(view: View) {
        backButton = view.findViewById(R.id.left_btn)
        titleView = view.findViewById(R.id.title_tv)
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_style_card
    }

    override fun initData2() {
        // Binding and injection must come before the steps below, which dereference these fields
        // with !!. If no extra arrives and no value was preset, styleCardBean!! throws.
        bindViews(floatWindowView)
        ARouter.getInstance().inject(this)
        backButton!!.visibility = View.VISIBLE
        backButton!!.setImageResource(R.drawable.ic_left_back_black)
        var title = styleCardBean!!.title
        // TextUtils.isEmpty also covers a null title, which skips decoding. Html.fromHtml turns a
        // title such as "<b>News</b>" into "News".
        if (!TextUtils.isEmpty(title)) {
            title = Html.fromHtml(title).toString()
        }
        titleView!!.text = title
        titleView!!.visibility = View.VISIBLE
        backButton!!.setOnClickListener { finish() }
        // cardType 2 maps to channelType 2, and cardType 5 maps to channelType 0. Both use the
        // card's channelId and jsonPath.
        if (styleCardBean?.cardType == 2 || styleCardBean?.cardType == 5) {
            val bundle = Bundle()
            val bean = ChannelBean().also {
                it.id = styleCardBean!!.channelId
                it.jsonPath = styleCardBean!!.jsonPath
                it.channelType =
                    if (styleCardBean?.cardType == 2) 2 else 0
            }
            // NewsFragment receives both the built channel and the original card, under the keys
            // "channel" and "styleCardBean".
            bundle.putParcelable("channel", bean)
            bundle.putParcelable("styleCardBean", styleCardBean)
            // The cast is to Fragment?, so if ARouter's navigation returns null, that null is
            // passed on to replaceFragment.
            val fragment = ARouter.getInstance()
                .build("/news/fragment/NewsFragment")
                .with(bundle).navigation() as Fragment?
            replaceFragment(
                R.id.fl_body_search, fragment
            )
        } else if (styleCardBean?.cardType == 3) {
            val fragment = ARouter.getInstance()
                .build("/main/NewsShortVideoFragment")
                .withParcelable("styleCardBean", styleCardBean).navigation() as Fragment?
            replaceFragment(
                R.id.fl_body_search,
                fragment
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoShareEvent?) {
        // Null events are ignored, but event.bean!! still throws when an event carries no bean.
        // The share info takes its type and id from the article's contentType and id.
        if (event != null) {
            val articleBean = event?.bean!!.articleBean
            val shareInfo = ShareInfo.getShareInfo(articleBean)
            shareInfo.type = articleBean.contentType
            shareInfo.id = articleBean.id
            ShareHelper.getInstance().showSimpleShareDialog(activity, shareInfo, false)
        }
    }

}
