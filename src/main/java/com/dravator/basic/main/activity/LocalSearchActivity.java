/*
 * Searches a list of services and channels locally by name. Items come from the "KEY_DATA" extra.
 * If that is missing or empty, it requests the service list and flattens the groups in the reply.
 * The search button or the keyboard search action filters by a case-insensitive substring match
 * and shows the hits in a three-column grid. Tapping a hit opens a service or a channel.
 */
package com.dravator.basic.main.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseRecyclerViewActivity;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.main.ServiceParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.user.AppServiceResult;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.dao.model.response.user.ServiceNoChildResult;
import com.dravator.basic.dao.presenter.main.ServiceListPresenter;
import com.dravator.basic.dao.wrapper.main.ServiceListWrapper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.databinding.ActivityLocalSearchBinding;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.home.SubstationSearchAdapter;
import app.decoration.SpaceItemDecoration;
import app.util2.RouteNavigator;
import app.util2.StatusBarUtils;
import app.dialog.NamedIcon;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.util.ClickUtils;
import app.util.ToastUtils2;
import com.dravator.basic.common.widget.EmptyLayout;

@Route(path = "/main/GovernmentServiceSearchActivity")
public class LocalSearchActivity extends BaseRecyclerViewActivity<ActivityLocalSearchBinding> implements ServiceListWrapper.View {

    /**
     * Source list for every search; null until the extra or the service list reply fills it.
     */
    public ArrayList<? extends NamedIcon> allServices;
    public int themeColor;

    @Override
    public boolean parseIntentExtras(Bundle bundle) {
        if (bundle != null) {
            allServices = bundle.getParcelableArrayList("KEY_DATA");
        }
        // Falls back to fetching all services with an empty pid; the reply arrives in
        // handleServiceListResult. setPresenter keeps no reference, so this presenter is used only
        // for this call.
        if (allServices == null || allServices.isEmpty()) {
            ServiceParams serviceParams = new ServiceParams();
            serviceParams.setPid("");
            new ServiceListPresenter(context, this)
                    .requestServiceListResult(serviceParams);
        }
        return super.parseIntentExtras(bundle);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        themeColor = AppThemeInstance.getInstance().getThemeColor();

        StatusBarUtils.setStatusBarColor(this, themeColor);
        StatusBarUtils.setLightStatusBarMode(this);

        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitleBarBackgroundColor(themeColor);
        titleBar.setTitleColor(ContextCompat.getColor(this, com.dravator.basic.core.R.color.white));
        // The title bar takes the theme colour with white text; the status bar gets the same
        // colour with light mode.
        titleBar.setLeftBtn(0, R.drawable.ic_back_white, this::onBackClick);

        viewBinding.ivClearSearchText.setOnClickListener(this::onClearClick);

        viewBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the field holds text.
                if (!TextUtils.isEmpty(s)) {
                    viewBinding.ivClearSearchText.setVisibility(View.VISIBLE);
                } else {
                    viewBinding.ivClearSearchText.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        viewBinding.etSearch.setOnEditorActionListener(this::onEditorAction);

        viewBinding.tvSearch.setTextColor(AppThemeInstance.getInstance().getThemeColor());
        viewBinding.tvSearch.setOnClickListener(this::onSearchClick);

        viewBinding.emptyLayout.setNoDataContent("暂无该搜索词相关结果");
        viewBinding.emptyLayout.setDrawableNoData(R.drawable.icon_no_search_result);

    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Clears both the input and the shown results; the empty layout state is left as it was.
     */
    private void onClearClick(View view) {
        viewBinding.etSearch.setText("");
        // 清空列表.
        List<NamedIcon> data = new ArrayList<>();
        adapter.setList(data);
    }

    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard search action goes through the search button's click, so both paths share
        // one handler; returning false lets default editor handling continue.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            viewBinding.tvSearch.performClick();
        }
        return false;
    }

    public final void onSearchClick(View v) {
        if (TextUtils.isEmpty(viewBinding.tvSearch.getText())) {
            ToastUtils2.show(getString(R.string.text_search_key_word));
        } else {
            // Hides the keyboard, then searches with the trimmed input text.
            DeviceUtils.hideSoftKeyboard(this, viewBinding.etSearch);
            performSearch(viewBinding.etSearch.getText().toString().trim());
        }
    }

    private void performSearch(String keyword) {
        // Hides the empty layout at the start of every search, so a no-result state from the
        // previous search does not linger.
        viewBinding.emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        if (TextUtils.isEmpty(keyword.trim())) {
            ToastUtils2.show(getString(R.string.text_search_key_word));
        } else {
            SubstationSearchAdapter adapter = (SubstationSearchAdapter) this.adapter;
            // The adapter gets the lowercased keyword, the same form used for matching below.
            adapter.setKeyword(keyword.toLowerCase(Locale.ROOT));
            List<NamedIcon> data = new ArrayList<>();
            // If no service data has arrived yet, nothing is filtered and the shown list stays as
            // it was.
            if (allServices != null) {
                for (NamedIcon service : allServices) {
                    // Matching is a case-insensitive substring test using Locale.ROOT. For
                    // example, "Tax" matches "Online tax filing".
                    if (service.getName().toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                        data.add(service);
                    }
                }
                // The list is replaced even when empty, so old hits never remain beside the empty
                // layout.
                adapter.setList(data);
                if (data.isEmpty()) {
                    viewBinding.emptyLayout.setErrorType(3);
                }
            }
        }
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new SpaceItemDecoration((int) DeviceUtils.dpToPx(this, 8));
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Three columns, with 8dp spacing from createItemDecoration.
        return new GridLayoutManager(this, 3);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new SubstationSearchAdapter(this);
    }

    @Override
    public void setPresenter(ServiceListWrapper.Presenter presenter) {

    }

    @Override
    public void handleError(boolean isRefresh, String type, int reqType, String msg) {

    }

    @Override
    public void handleServiceListResult(AppServiceResult result) {
        // Flattens every group's services into one new list, skipping null groups and groups with
        // a null list. A null result or null list keeps the previous allServices.
        if (result != null && result.getList() != null) {
            ArrayList<NamedIcon> services = new ArrayList<>();
            allServices = services;
            for (ServiceGroupBean group : result.getList()) {
                if (group != null && group.getServiceList() != null) {
                    services.addAll(group.getServiceList());
                }
            }
        }
    }

    @Override
    public void handleServiceListResultJson(AppServiceResult response) {

    }

    @Override
    public void handleServiceNoChildResult(ServiceNoChildResult resultResponse) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

        // super.onItemClick runs before the fast-click guard, so only the navigation below is
        // throttled.
        if (ClickUtils.isFastClick()) return;

        NamedIcon item = (NamedIcon) adapter.getItem(position);
        // An item may be a ServiceBean, opened with a login check, or a ChannelBean. Channels of
        // type 5 open directly; every other type opens SubstationDetailActivity with the channel
        // under "channel".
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
