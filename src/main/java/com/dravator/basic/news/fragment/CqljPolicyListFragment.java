/*
 * Shows a refreshable, paged list of policy entries for one label. The label comes from the
 * fragment arguments, and initViews starts the first refresh. Both refresh and next-page loading
 * pass the base class's pageNum and the label to the presenter. Results arrive in handleList,
 * which replaces or appends items depending on isRefreshing, and tapping an item opens a web page
 * for that entry.
 */
package com.dravator.basic.news.fragment;

import app.util.ToastUtils2;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.dravator.basic.core.base.BaseSmartRefreshFragment;
import com.dravator.basic.dao.model.response.news.CqljPolicyBean;
import com.dravator.basic.dao.presenter.main.CqljPolicyPresenter;
import com.dravator.basic.dao.wrapper.main.CqljPolicyWrapper;
import com.dravator.basic.news.R;

import app.news.adapter.CqljPolicyAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.util2.RouteNavigator;
import app.util2.UrlParamUtils;

import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;

public class CqljPolicyListFragment extends BaseSmartRefreshFragment<CqljPolicyPresenter> implements CqljPolicyWrapper.View {
    public String label = "";

    /**
     * Stores the label in the arguments, where initViews reads it back, so instances are expected
     * to come from this factory.
     */
    public static CqljPolicyListFragment getInstance(String label) {
        CqljPolicyListFragment fragment = new CqljPolicyListFragment();
        Bundle args = new Bundle();
        args.putString("label", label);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        label = getArguments().getString("label");
        onRefresh();
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new ItemDividerBuilder.Builder(getContext())
                .marginResId(R.dimen.dimen20)
                .colorResId(R.color.theme_small_bg_color)
                .sizeResId(R.dimen.dimen0_5).build();
    }


    @Override
    public BaseQuickAdapter createAdapter() {
        return new CqljPolicyAdapter();
    }


    @Override
    public void loadNextPage() {
        super.loadNextPage();
        // The request follows super.loadNextPage, so it uses the page number as the base class
        // leaves it.
        presenter.requestList(pageNum, label);
    }

    @Override
    public void handleError(boolean isRefresh, String tag, int code, String msg) {
        // Both spinners are stopped because the failed request may have been either a refresh or a
        // next-page load.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils2.show(msg);
    }

    @Override
    public void handleList(List<CqljPolicyBean> results) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        hideEmptyLayout();
        // An empty refresh clears the list and shows the no-content state; an empty next-page
        // result leaves the loaded items untouched.
        if (results == null || results.isEmpty()) {
            if (isRefreshing) {
                adapter.setList(new ArrayList<>());
                if (adapter.getItemCount() == 0) {
                    showNoContent();
                }
            }
        } else {
            if (isRefreshing) {
                adapter.setList(results);
            } else {
                adapter.addData(results);
            }
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        CqljPolicyBean item = (CqljPolicyBean) adapter.getData().get(position);
        // createTime is parsed with the library's default pattern and reformatted to
        // year/month/day with slashes, dropping the time of day.
        String time = TimeUtils.millis2String(TimeUtils.string2Millis(item.getCreateTime()), "yyyy/MM/dd");
        Map<String, Object> map = new HashMap<>();
        map.put("id", item.getId());
        map.put("time", time);
        // The entry id and the formatted time are added as parameters to a fixed H5 page address,
        // which is then opened as a web page.
        String result = UrlParamUtils.appendParams("https://www.newsportal.example/statics/h5-lemma/index.html#/pages/policy/policy", map);
        RouteNavigator.openWebUrlSimple(requireContext(), result);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Same order as loadNextPage: the base class runs first, then the list is requested for
        // the current page and label.
        presenter.requestList(pageNum, label);
    }

    @Override
    public void setPresenter(CqljPolicyWrapper.Presenter presenter) {
        this.presenter = (CqljPolicyPresenter) presenter;
    }
}
