/*
 * Lists the user's feedback entries page by page, with pull-to-refresh and load-more, plus a
 * floating button for writing new feedback. The base activity supplies the recycler view, refresh
 * layout, paging fields and loading/empty view. This class supplies the adapter, the divider and
 * the empty-view target, and both refresh and load-more end in loadFeedbackList. That request
 * replaces the rows on refresh, appends them on load-more, and then picks between the content and
 * empty views. Tapping an entry opens the detail screen with the item passed under the key
 * feedback.
 */
package com.dravator.basic.me.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.core.base.BaseRecyclerViewActivity
import com.dravator.basic.core.base.startActivityForResult
import com.dravator.basic.dao.model.params.BaseListParam
import com.dravator.basic.dao.model.response.feedback.FeedbackResponse
import com.dravator.basic.me.R
import com.dravator.xinhuasdk.databinding.ActivityBaseRecyclerViewBinding
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder
import adapter.FeedBackListAdapter
import api.ApiService
import app.config.RxLifecycleUtils
import app.login.UserManager
import app.util2.RouteNavigator
import io.reactivex.rxjava3.schedulers.Schedulers
import app.emptyload.EmptyLoadBuilder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import org.jetbrains.anko.sdk27.coroutines.onClick

@Route(path = "/me/FeedBackListActivity")
class FeedBackListActivity : BaseRecyclerViewActivity<ActivityBaseRecyclerViewBinding>() {
    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        floatWindowView.background = ContextCompat.getDrawable(context, R.color.login_register_bg)

        titleBar.visibility = View.VISIBLE
        titleBar.setLeftButton(0, R.drawable.ic_back_black) {
            finish()
        }

        titleBar.setTitle(R.string.m_string_feedback)

        binding.run {
            viewContent.run {
                // The add button is built in code and overlaid on viewContent rather than coming
                // from the layout.
                val imageButton = ImageView(this@FeedBackListActivity)
                imageButton.setImageResource(R.drawable.ic_add_feedback)

                imageButton.onClick {
                    // Requires a user who is logged in and also has a phone and id. A user missing
                    // those is sent to bind a phone, and a logged-out user is sent to login.
                    if (UserManager.getInstance().isLoggedIn) {
                        if (UserManager.getInstance().hasPhoneAndId()) {
                            // A RESULT_OK from the feedback form triggers a refresh so the new
                            // entry appears. Any other result leaves the list untouched.
                            this@FeedBackListActivity.startActivityForResult(Intent(this@FeedBackListActivity, FeedBackActivity::class.java)) {
                                if (it.resultCode == RESULT_OK) {
                                    onRefresh(refreshLayout)
                                }
                            }
                        } else {
                            RouteNavigator.openBindPhone()
                        }

                    } else {
                        RouteNavigator.openLogin(imageButton.context)
                    }
                }

                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                // Pins the button to the bottom end corner, 100dp above the bottom edge and 18dp
                // in from the right.
                layoutParams.gravity = Gravity.END or Gravity.BOTTOM
                layoutParams.bottomMargin = SizeUtils.dp2px(100f)
                layoutParams.rightMargin = SizeUtils.dp2px(18f)
                addView(imageButton, layoutParams)
            }
        }

        // The loading view stays up until the first request reaches doFinally.
        emptyLoad.showLoading()
    }

    override fun initData2() {
        super.initData2()
        loadFeedbackList()
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return ItemDividerBuilder.Builder(context)
            .height(R.dimen.dimen0_5)
            .colorResId(R.color.theme_small_bg_color)
            .margin(resources.getDimensionPixelSize(R.dimen.dimen12), 0)
            .build()
    }

    override fun createAdapter(): BaseQuickAdapter<*, *> {
        return FeedBackListAdapter()
    }

    /**
     * Sends the pageNumber and pageSize held by the base activity. onRefresh and onLoadMore run
     * their base versions before calling here, so the request uses whatever values those left.
     */
    fun loadFeedbackList() {
        val service = RetrofitManager.getInstance().create(ApiService::class.java)
        val param = BaseListParam()
        param.pageNum = pageNumber
        param.pageSize = pageSize

        // The request runs on the io scheduler and its results are delivered on the main thread.
        service.getFeedbackList(param.map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindLifecycle(context))
            .doFinally {
                emptyLoad.showContent()
                if (adapter.itemCount == 0) {
                    emptyLoad.showEmpty()
                }
            }
            .subscribe(object : Observer<FeedbackResponse> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(response: FeedbackResponse) {
                    // A null list does nothing here. Otherwise isRefresh chooses between replacing
                    // the rows (refresh) and appending them (load-more), and the matching
                    // indicator is ended as successful.
                    response.list?.run {
                        if (isRefresh) {
                            refreshLayout.finishRefresh()
                            (adapter as FeedBackListAdapter).setList(this)
                        } else {
                            refreshLayout.finishLoadMore()
                            (adapter as FeedBackListAdapter).addData(this)
                        }
                    }
                }

                // An error ends the running indicator as failed; doFinally still decides what the
                // screen shows.
                override fun onError(e: Throwable) {
                    if (isRefresh) {
                        refreshLayout.finishRefresh(false)
                    } else {
                        refreshLayout.finishLoadMore(false)
                    }
                }
                override fun onComplete() {}
            })
    }

    override fun createEmptyLoad(): EmptyLoadBuilder {
        return EmptyLoadBuilder.builder()
            .setTarget(binding.layContent)
            .setOnRetry {
                onClickEmptyLayout()
            }
            .build()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        val bundle = Bundle()
        bundle.putParcelable("feedback", (adapter as FeedBackListAdapter).getItem(position))
        RouteNavigator.openRouteWithBundle("/me/FeedBackDetailActivity", bundle)
    }

    /**
     * Calls the base method first, then requests again with isRefresh false, so the new page is
     * appended.
     */
    override fun onLoadMore(refreshlayout: RefreshLayout) {
        super.onLoadMore(refreshlayout)
        loadFeedbackList()
    }

    /**
     * Calls the base method first, then requests again. The add button's RESULT_OK callback also
     * comes through here, so the list is replaced.
     */
    override fun onRefresh(refreshlayout: RefreshLayout) {
        super.onRefresh(refreshlayout)
        loadFeedbackList()
    }
}
