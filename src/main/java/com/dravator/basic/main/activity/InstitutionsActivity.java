/*
 * Shows two linked paged lists: institutions on the left and, for the selected institution, its
 * organs on the right. initData requests the first page of institutions. When that page arrives,
 * the first institution's id becomes institutionId and its organs are requested. Tapping another
 * institution resets the right pane and reloads it for that id. Each list keeps its own page
 * counter: institutionPageNum for the left and the inherited pageNum for the right. handleError
 * rolls back whichever counter belongs to a load-more that was in progress. finishRefresh ends
 * loading on either layout and switches off load-more once a list runs out of data.
 */
package com.dravator.basic.main.activity;

import app.util.StringUtils2;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.dravator.basic.core.base.BaseTitleActivity;
import com.dravator.basic.dao.model.others.InstitutionBean;
import com.dravator.basic.dao.model.others.OrganBean;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.params.main.InstitutionParams;
import com.dravator.basic.dao.model.params.main.OrganParams;
import com.dravator.basic.dao.presenter.main.InstitutionListPresenter;
import com.dravator.basic.dao.wrapper.main.InstitutionListWrapper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.databinding.ActivityInstitutionsBinding;

import androidx.core.content.ContextCompat;

import app.config.DateUtils2;
import app.home.OrganAdapter;
import app.home.ThemeMoreLeftAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import com.dravator.basic.common.widget.EmptyLayout;

/**
 * 机构列表
 */
@Route(path = "/main/activity/InstitutionsActivity")
public class InstitutionsActivity extends BaseTitleActivity<ActivityInstitutionsBinding> implements InstitutionListWrapper.View {
    public InstitutionListPresenter institutionListPresenter;
    public ThemeMoreLeftAdapter institutionAdapter;
    public OrganAdapter organAdapter;
    /**
     * Label id sent with every organ request, so it decides which institution's organs the right
     * list shows.
     */
    public String institutionId;
    /**
     * Left-list page, starting at 1. It is raised before each load-more request and lowered again
     * if that request fails.
     */
    public int institutionPageNum = 1;

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void setPresenter(InstitutionListWrapper.Presenter presenter) {

    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // The adapters are created once, and initData later assumes they exist. The first
        // institution is marked selected up front because the first page auto-selects it.
        if (null == institutionAdapter) {
            institutionAdapter = new ThemeMoreLeftAdapter();
            institutionAdapter.setSelectedPosition(0);
        }

        if (null == organAdapter) {
            organAdapter = new OrganAdapter();
        }

        titleBar.setTitle(getString(R.string.institution));
        titleBar.setLeftButton(0, R.drawable.ic_back_black, this::onBackClick);

        titleBar.setBackgroundColor(ContextCompat.getColor(context, R.color.login_register_bg));
        dividerView.setVisibility(View.GONE);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(context, R.color.login_register_bg));
        initRefreshLayouts();
    }

    /**
     * Pull-to-refresh is off on both panes, so the left list only pages forward. The right list is
     * reset to page one only by calling refreshListener.onRefresh directly. The footer's primary
     * and accent colours are set to 0, which is fully transparent.
     */
    private void initRefreshLayouts() {
        viewBinding.refreshLayoutLeft.setEnableLoadMore(true);
        ClassicsFooter footer = new ClassicsFooter(context);
        footer.setPrimaryColor(0);
        footer.setAccentColor(0);
        viewBinding.refreshLayoutLeft.setRefreshFooter(footer);
        viewBinding.refreshLayoutLeft.setEnableRefresh(false);
        viewBinding.refreshLayoutRight.setEnableRefresh(false);
        viewBinding.refreshLayoutLeft.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                institutionPageNum++;
                requestInstitutions();
            }
        });
        viewBinding.refreshLayoutRight.setOnRefreshLoadMoreListener(refreshListener);
    }

    /**
     * Pages the right-hand organ list using the inherited pageNum. onRefresh is not
     * user-triggered, because refresh is disabled; onInstitutionClick calls it to restart paging
     * at page 1.
     */
    public OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            pageNum = 1;
            requestOrgans();
        }


        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            pageNum++;
            requestOrgans();
        }
    };

    /**
     * Undoes the page increment of a failed load-more. For example, onLoadMore raises
     * institutionPageNum from 1 to 2; if that request fails, it drops back to 1, so the next
     * load-more asks for page 2 again. A failed first-page load leaves both counters unchanged.
     */
    @Override
    public void handleError(boolean showToast, String requestLogic, int responseCode, String errorMessage) {
        if (viewBinding.refreshLayoutLeft.getState() == RefreshState.Loading) {
            institutionPageNum--;
            viewBinding.refreshLayoutLeft.finishLoadMore(false);
        }
        if (viewBinding.refreshLayoutRight.getState() == RefreshState.Loading) {
            pageNum--;
            viewBinding.refreshLayoutRight.finishLoadMore(false);
        }
    }

    /**
     * A non-empty first page replaces the list and selects the first institution's id, which
     * starts the organ request chain. Later pages are appended. An empty response sets noMore only
     * if some data is already shown, which turns off further load-more. An empty first page leaves
     * loading enabled.
     */
    @Override
    public void handleInstitutionListResult(List<InstitutionBean> institutionBeans) {
        boolean bResult = false;
        boolean noMore = false;
        if (null != institutionBeans && !institutionBeans.isEmpty()) {
            if (institutionPageNum == 1) {
                institutionAdapter.setList(institutionBeans);
                bResult = true;
                institutionId = institutionBeans.get(0).getId();
                requestOrgans();
            } else {
                institutionAdapter.addData(institutionBeans);
            }
        } else {
            if (institutionAdapter.getData().isEmpty()) {
                noMore = false;
            } else {
                noMore = true;
            }
        }
        finishRefresh(viewBinding.refreshLayoutLeft, bResult, noMore);
    }

    /**
     * Unlike the institution handler, any empty response marks the end of the data. It also
     * switches the empty view to type 9 when no organs are shown at all.
     */
    @Override
    public void handleOrganListResult(List<OrganBean> organBeans) {
        boolean bResult = false;
        boolean noMore = false;
        if (null != organBeans && !organBeans.isEmpty()) {
            if (pageNum == 1) {
                organAdapter.setList(organBeans);
                bResult = true;
            } else {
                organAdapter.addData(organBeans);
            }
        } else {
            if (organAdapter.getData().isEmpty()) {
                viewBinding.emptyView.setErrorType(9);
            }
            noMore = true;
        }
        finishRefresh(viewBinding.refreshLayoutRight, bResult, noMore);
    }

    /**
     * The institution request starts before the adapters are attached; the response handlers write
     * into the adapter objects themselves, so the order does not matter to them.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (null == institutionListPresenter) {
            institutionListPresenter = new InstitutionListPresenter(context, this);
        }
        requestInstitutions();
        viewBinding.recyclerViewLeft.setAdapter(institutionAdapter);
        viewBinding.recyclerViewRight.setAdapter(organAdapter);

        institutionAdapter.setOnItemClickListener(this::onInstitutionClick);
        organAdapter.setOnItemClickListener(this::onOrganClick);
    }

    /**
     * bResult true means a first page replaced the list, so the refresh is ended; otherwise the
     * load-more is ended. With noMore on a load-more, both manual and automatic load-more are
     * disabled until onInstitutionClick re-enables them on the right pane.
     */
    public void finishRefresh(RefreshLayout refreshLayout, boolean bResult, boolean noMore) {
        if (bResult) {
            if (noMore) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }
        } else {
            if (noMore) {
                refreshLayout.finishLoadMoreWithNoMoreData();
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setEnableAutoLoadMore(false);
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * Requests institutions of type 2, 20 per page, at the current left page.
     */
    public final void requestInstitutions() {
        InstitutionParams params = new InstitutionParams();
        params.setPageNum(institutionPageNum);
        params.setPageSize(20);
        params.setType(2);
        institutionListPresenter.requestInstitutionListResult(params);
    }

    /**
     * Requests 10 organs per page for the currently selected institutionId.
     */
    public final void requestOrgans() {
        OrganParams organParams = new OrganParams();
        organParams.setPageNum(pageNum);
        organParams.setPageSize(10);
        organParams.setLabelId(institutionId);
        institutionListPresenter.requestOrganListResult(organParams);
    }

    /**
     * Clears the right list straight away so the previous institution's organs are not shown while
     * the new ones load. Load-more and no-more-data state are reset, because finishRefresh may
     * have disabled them for the last institution. An institution without an id shows empty type 9
     * and makes no request.
     */
    public final void onInstitutionClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        institutionAdapter.setSelectedPosition(position);
        InstitutionBean bean = (InstitutionBean) adapter.getItem(position);
        organAdapter.setList(new ArrayList<>());
        if (null != bean && !StringUtils2.isEmpty(bean.getId())) {
            viewBinding.emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT);
            institutionId = bean.getId();
            viewBinding.refreshLayoutRight.setNoMoreData(false);
            viewBinding.refreshLayoutRight.setEnableLoadMore(true);
            viewBinding.refreshLayoutRight.setEnableAutoLoadMore(true);
            refreshListener.onRefresh(viewBinding.refreshLayoutRight);
        } else {
            viewBinding.emptyView.setErrorType(9);
        }
    }

    /**
     * Builds the detail page address from a string resource, the organ's creation date formatted
     * as yyyy/MM/dd, and its id. It opens the address in the "/main/url" route, which is asked to
     * take its title from the loaded page.
     */
    public final void onOrganClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        OrganBean bean = (OrganBean) adapter.getItem(position);
        if (null != bean) {
            String url = getString(R.string.dept_detail_url, "https://news.example/",
                    DateUtils2.formatDate(bean.getCreateTime(), "yyyy/MM/dd"), bean.getId());
            ARouter.getInstance().build("/main/url").withParcelable("web_bean", new WebBean(1, bean.getName(), url)).withBoolean("getHtmlTitle", true).navigation();
        }
    }
}
