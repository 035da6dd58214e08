/*
 * Lets the user filter a list of named services and channels by keyword, then opens whichever
 * result they tap. The source list comes from the "KEY_DATA" intent extra, or is fetched through
 * ServiceListPresenter when that extra is missing or empty. In that case handleServiceListResult
 * flattens the returned groups into serviceList. Search requests from the search button or the
 * keyboard's search key both go through onSearchClick into performSearch. performSearch filters
 * serviceList in memory and hands the matches to the SubstationSearchAdapter. Tapping a result
 * routes by its concrete type: ServiceBean or ChannelBean.
 */
package com.dravator.basic.main.activity;

import app.util.ClickUtils;
import app.util.ToastUtils2;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.NamedIcon;
import app.home.SubstationSearchAdapter;
import app.util2.RouteNavigator;
import app.util2.StatusBarUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseRecyclerViewActivity;
import com.dravator.basic.dao.model.params.main.ServiceParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.user.AppServiceResult;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.dao.model.response.user.ServiceNoChildResult;
import com.dravator.basic.dao.presenter.main.ServiceListPresenter;
import com.dravator.basic.dao.wrapper.main.ServiceListWrapper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.databinding.ActivityDgServiceSearchBinding;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.widget.EmptyLayout;

@Route(path = "/main/DGServiceSearchActivity")
public class DGServiceSearchActivity extends BaseRecyclerViewActivity<ActivityDgServiceSearchBinding> implements ServiceListWrapper.View {

    /**
     * Every search filters this unfiltered source list; it is never replaced by search results. It
     * stays null until the intent extra or a service-list response fills it, and until then a
     * search shows nothing.
     */
    public ArrayList<? extends NamedIcon> serviceList;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The emptiness check runs on the untrimmed text, so whitespace-only input gets past it. For
     * example, "  " has length 2 here, trims to "", and is then rejected by the second check in
     * performSearch.
     */
    private void onSearchClick(View view) {
        if (TextUtils.isEmpty(viewBinding.etSearch.getText())) {
            ToastUtils2.showToast(getString(R.string.text_search_key_word));
            return;
        }
        DeviceUtils.hideSoftInput(this, viewBinding.etSearch);
        performSearch(viewBinding.etSearch.getText().toString().trim());
    }

    /**
     * Matching is a case-insensitive substring test, with both sides lowercased using Locale.ROOT.
     * For example, the key "Bus" matches a name "City bus line". The empty layout is hidden first,
     * so an earlier no-result state does not linger over new matches.
     */
    private void performSearch(String searchKey) {
        viewBinding.emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        if (TextUtils.isEmpty(searchKey.trim())) {
            ToastUtils2.showToast(getString(R.string.text_search_key_word));
        } else {
            ((SubstationSearchAdapter) adapter).keyword = searchKey.toLowerCase(Locale.ROOT);
            if (null != serviceList) {
                List<NamedIcon> searchedList = new ArrayList<>();
                for (NamedIcon namedIcon : serviceList) {
                    if (namedIcon.getName().toLowerCase(Locale.ROOT).contains(searchKey.toLowerCase(Locale.ROOT))) {
                        searchedList.add(namedIcon);
                    }
                }
                adapter.setList(searchedList);
                if (searchedList.isEmpty()) {
                    // Shown only when filtering ran and matched nothing; a null serviceList skips
                    // this branch entirely.
                    viewBinding.emptyLayout.setErrorType(3);
                }
            }
        }
    }

    /**
     * Extras take priority: the network request with an empty pid is made only when no non-empty
     * list arrived in the bundle. Its result fills serviceList asynchronously.
     */
    @Override
    public boolean parseIntentExtras(Bundle bundle) {
        if (bundle != null) {
            serviceList = bundle.getParcelableArrayList("KEY_DATA");
        }
        if (null == serviceList || serviceList.isEmpty()) {
            ServiceParams params = new ServiceParams();
            params.setPid("");
            new ServiceListPresenter(context, this).requestServiceListResult(params);
        }
        return super.parseIntentExtras(bundle);
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);

        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#242424"));
        StatusBarUtils.setLightStatusBarMode(this);
        titleBar.setVisibility(View.GONE);

        viewBinding.ivBack.setOnClickListener(this::onBackClick);

        viewBinding.etSearch.setOnEditorActionListener(this::onEditorAction);
        viewBinding.tvSearch.setOnClickListener(this::onSearchClick);
        viewBinding.emptyLayout.setNoDataContent("暂无该搜索词相关结果");
        viewBinding.emptyLayout.setDrawableNoData(R.drawable.icon_no_search_result);
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new ItemDividerBuilder.Builder(context)
                .sizeResId(R.dimen.dimen0_5)
                .colorResId(R.color.white_p10)
                .marginResId(R.dimen.dimen20).build();
    }

    @Override
    public BaseQuickAdapter<?, ?> createAdapter() {
        return new SubstationSearchAdapter(this, R.layout.list_item_dg_service_search);
    }

    @Override
    public void setPresenter(ServiceListWrapper.Presenter presenter) {

    }

    @Override
    public void handleError(boolean showToast, String requestLogic, int responseCode, String errorMessage) {

    }

    @Override
    public void handleServiceNoChildResult(ServiceNoChildResult serviceNoChildResult) {

    }

    /**
     * A new list is assigned to serviceList before it is filled, and groups that are null or have
     * no service list are skipped. A null result or null group list leaves any earlier serviceList
     * untouched.
     */
    @Override
    public void handleServiceListResult(AppServiceResult appServiceResult) {
        if (null != appServiceResult && null != appServiceResult.getList()) {
            ArrayList<NamedIcon> services = new ArrayList<>();
            serviceList = services;
            for (ServiceGroupBean serviceGroupBean : appServiceResult.getList()) {
                if (null != serviceGroupBean && null != serviceGroupBean.getServiceList()) {
                    services.addAll(serviceGroupBean.getServiceList());
                }
            }
        }
    }

    @Override
    public void handleServiceListResultJson(AppServiceResult appServiceResult) {

    }

    /**
     * Sends the keyboard's search action through the same path as the search button. Returning
     * false leaves the editor's default action handling in place.
     */
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            viewBinding.tvSearch.performClick();
        }
        return false;
    }

    /**
     * Taps that arrive too quickly after the last one are dropped. A ChannelBean with type 5 opens
     * through openChannel. Any other channel type opens the substation detail route with the bean
     * under "channel".
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View v, int position) {
        super.onItemClick(adapter, v, position);
        if (ClickUtils.isFastClick()) {
            return;
        }
        NamedIcon item = (NamedIcon) adapter.getItem(position);
        if (item instanceof ServiceBean) {
            RouteNavigator.openServiceWithLogin(this, (ServiceBean) item);
        }
        if (item instanceof ChannelBean) {
            ChannelBean channelBean = (ChannelBean) item;
            if (channelBean.getChannelType() == 5) {
                RouteNavigator.openChannel(context, channelBean);
            } else {
                Bundle bundle = new Bundle();
                bundle.putParcelable("channel", channelBean);
                RouteNavigator.openRouteWithBundle("/main/SubstationDetailActivity", bundle);
            }
        }
    }
}
