/*
 * Lists exam-related entries in a paged recycler view, with the kind chosen by the routed "type"
 * argument, 1 to 5. loadData picks a presenter request per type, and the presenter answers through
 * the ExamListWrapper.View callbacks. Each of those callbacks feeds appendData, which fills the
 * adapter and advances the page. onRefresh and the empty-layout retry restart from page 1, while
 * loading more reuses loadData with the advanced page. Clicking an item opens its web address for
 * types up to 4, and type 5 also shows the score description and uses a page size of 20.
 */
package com.dravator.basic.me.fragment

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.core.base.BaseLRecyclerViewFragment
import com.dravator.basic.dao.logic.news.CancelCollectLogic
import com.dravator.basic.dao.model.params.user.ExamListParams
import com.dravator.basic.dao.model.params.user.ExamParams
import com.dravator.basic.dao.model.response.user.ExamBean
import com.dravator.basic.dao.model.response.user.ExamListBean
import com.dravator.basic.dao.model.response.user.ExamScoreListBean
import com.dravator.basic.dao.model.response.user.ExamSpecialBean
import com.dravator.basic.dao.model.response.user.ExamSpecialListBean
import com.dravator.basic.dao.presenter.user.ExamListPresenter
import com.dravator.basic.dao.wrapper.user.ExamListWrapper
import com.dravator.basic.me.R
import adapter.ExamAdapter
import app.news.adapter.BaseItemAdapter
import com.dravator.basic.core.holder.XYBaseViewHolder
import app.util.DisplayUtils
import app.util.ToastUtils2
import app.util2.RouteNavigator
import com.dravator.basic.common.widget.EmptyLayout

/**
 *
 * Describe : 问卷//在线考试//专题答题列表
 */
@Route(path = "/me/activity/ExaminationListFragment")
open class ExaminationListFragment : BaseLRecyclerViewFragment<Any, XYBaseViewHolder>(), ExamListWrapper.View {

    /**
     * Bound in initRecyclerView and shown only for type 5 when the score list has items.
     */
    lateinit var scoreDescView: TextView

    /**
     * 列表类型，由路由参数 "type" 传入
     */
    @JvmField
    @Autowired(name = "type")
    var examType: Int = 0

    @JvmField
    var presenter: ExamListPresenter? = null

    @JvmField
    var dataList: MutableList<Any> = ArrayList()

    private fun initScoreDescView(view: View) {
        scoreDescView = view.findViewById(R.id.tv_score_desc)
    }

    private fun onEmptyRetry(view: View) {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING)
        onRefresh()
    }

    override fun createAdapter(): BaseItemAdapter<*, *> {
        val adapter = ExamAdapter<Any>(activity)
        adapter.setViewType(examType)
        return adapter
    }

    override fun initRecyclerView() {
        // Injection runs first so examType holds the routed value before the setup below and the
        // type-5 branch read it.
        ARouter.getInstance().inject(this)
        super.initRecyclerView()
        initScoreDescView(rootView)
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING)
        recyclerView.removeItemDecoration(dividerDecoration)
        presenter = ExamListPresenter(activity, this)
        emptyLayout.setOnLayoutClickListener { view -> onEmptyRetry(view) }
        adapter.setItemClickListener(this)
        emptyLayout.setBackgroundColor(resources.getColor(R.color.color_bg_f6_1d1d1e))
        // Type 5 shifts the list down 35dp and asks for 20 items per page.
        if (examType == 5) {
            val layoutParams = recyclerView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = DisplayUtils.dpToPx(35f)
            recyclerView.layoutParams = layoutParams
            pageSize2 = 20
        }
        emptyLayout.setBackgroundColor(Color.parseColor("#00000000"))
    }

    override fun loadMoreData() {
        loadData()
    }

    override fun loadData() {
        // Types 1 to 3 share one paged request that also sends the type. Type 4 sends no page
        // number or size, and type 5 is paged without a type. Any other value sends nothing, so
        // the list never fills.
        when (examType) {
            1, 2, 3 -> {
                val param = ExamListParams()
                param.type = examType
                param.pageNum = pageIndex
                param.pageSize = pageSize2
                presenter!!.getExamList(param)
            }
            4 -> {
                val param = ExamParams()
                presenter!!.getExamSpecialList(param)
            }
            5 -> {
                val param = ExamListParams()
                param.pageNum = pageIndex
                param.pageSize = pageSize2
                presenter!!.getQuestionAndAnswer(param)
            }
            else -> {
            }
        }
    }

    /**
     * Passes whether this is the first page, then moves pageIndex on for the next request. A page
     * shorter than pageSize2 ends paging, e.g. 12 items with a size of 20 turns on no-more.
     */
    fun appendData(data: List<Any>) {
        adapter.setItems(pageIndex == 1, data)
        pageIndex++
        recyclerView.refreshComplete(data.size)
        if (data.size < pageSize2) {
            recyclerView.setNoMore(true)
        }
        // Checks the adapter's total rather than this page, so an empty later page keeps earlier
        // items visible.
        if (adapter.items.size == 0) {
            emptyLayout.setErrorType(9)
        } else {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        }
    }

    override fun getContentView(): Int {
        return R.layout.fragment_exam_list
    }

    override fun handleExamList(data: ExamListBean) {
        appendData(data.list)
    }

    override fun handleError(refresh: Boolean, type: String?, code: Int, errorMsg: String?) {
        super.handleError(code, errorMsg)
        // Only errors from the cancel-collect logic are shown as a toast; others get just the base
        // handling.
        if (type!! == CancelCollectLogic::class.java.name) {
            ToastUtils2.show(errorMsg)
        }
    }

    override fun handleExamSpecialList(data: ExamSpecialListBean) {
        appendData(data.list)
    }

    override fun setPresenter(presenter: ExamListWrapper.Presenter) {
        this.presenter = presenter as ExamListPresenter
    }

    override fun itemClick(position: Int, item: Any, view: View) {
        var url: String? = null
        // Types 1 to 3 carry ExamBean and type 4 carries ExamSpecialBean; for type 5 no address is
        // read, so clicks do nothing.
        if (examType <= 3) {
            val bean = item as ExamBean
            url = bean.ryredirect
        } else if (examType == 4) {
            val bean = item as ExamSpecialBean
            url = bean.url
        }
        if (url == null) {
            return
        }
        RouteNavigator.openWebUrlSimple(context, url)
    }

    //查询成绩列表
    override fun handleQuestionAndAnswer(data: ExamScoreListBean) {
        appendData(data.list)
        // The score description is visible only when type 5 has at least one item.
        if (adapter.itemCount > 0) {
            scoreDescView.visibility = if (examType == 5) View.VISIBLE else View.GONE
        } else {
            scoreDescView.visibility = View.GONE
        }
    }

    override fun onRefresh() {
        // Starting again from page 1 lets appendData treat the next result as the first page.
        pageIndex = 1
        loadData()
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter and clears the field so the fragment no longer holds it.
        if (presenter != null) {
            presenter!!.destroy()
            presenter = null
        }
    }


}
