/*
 * Builds the service tab's view in code, puts an optional fixed-height header over a frame that
 * fills the rest of the height, and then asks the presenter for the service list. The presenter
 * answers through handleServiceListResult, which puts a ServiceContentFragment into that frame.
 * handleError calls the same method with null, so a failed load still shows the content fragment,
 * with an empty group list. The fragment registers with the default EventBus in onCreateView and
 * unregisters in onDestroyView, where the presenter is also destroyed and cleared.
 */
package com.dravator.basic.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dravator.basic.dao.model.events.ServiceRefreshEvent;
import com.dravator.basic.dao.model.params.main.ServiceParams;
import com.dravator.basic.dao.model.response.user.AppServiceResult;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.dao.model.response.user.ServiceNoChildResult;
import com.dravator.basic.dao.presenter.main.ServiceListPresenter;
import com.dravator.basic.dao.wrapper.main.ServiceListWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * The service tab: a title bar (serviceTitle, or tabName; none with hideHeader) over the service
 * groups of the top level, which the back end gives and ServiceContentFragment lists; a retry in
 * the list (ServiceRefreshEvent) loads them again.
 */
public class ServiceListFragment extends Fragment implements ServiceListWrapper.View {

    /**
     * Created in onCreateView and replaceable through setPresenter. It is null after
     * onDestroyView, which onServiceRefresh checks before reloading.
     */
    public ServiceListWrapper.Presenter presenter;
    /**
     * Generated id of the content frame. handleServiceListResult replaces fragments in this
     * container, so it must be set before the first request starts.
     */
    public int contentId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments are treated as an empty Bundle, so every lookup below falls back to
        // its default instead of failing on null.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (!args.getBoolean("hideHeader", false)) {
            String title = args.getString("serviceTitle");
            // Title order: serviceTitle, then tabName, then the fixed default text set below.
            if (TextUtils.isEmpty(title)) {
                title = args.getString("tabName");
            }
            TextView header = new TextView(inflater.getContext());
            header.setText(TextUtils.isEmpty(title) ? "服务" : title);
            header.setTextSize(18);
            header.setGravity(Gravity.CENTER);
            header.setTextColor(0xFF222222);
            // The header is 48 dp converted to pixels with the screen density, for example 48 ×
            // 3.0 = 144 px on a density-3 screen.
            root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (48 * inflater.getContext().getResources().getDisplayMetrics().density)));
        }
        FrameLayout content = new FrameLayout(inflater.getContext());
        // The child fragment manager needs a container id, and generateViewId gives one that does
        // not clash with other views.
        content.setId(View.generateViewId());
        // Height 0 with weight 1 gives the frame all the height left below the header, or the
        // whole height when the header is hidden.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        contentId = content.getId();
        presenter = new ServiceListPresenter(getContext(), this);
        // The check avoids registering twice, which the default EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The first load starts only after contentId is set, so its result can find the frame.
        presenter.requestServiceListResult(new ServiceParams());
        return root;
    }

    @Subscribe
    public void onServiceRefresh(ServiceRefreshEvent event) {
        if (presenter != null) {
            presenter.requestServiceListResult(new ServiceParams());
        }
    }

    @Override
    public void handleServiceListResult(AppServiceResult result) {
        // A null result or list becomes an empty list, so the content fragment is shown in every
        // case.
        ArrayList<ServiceGroupBean> groups = new ArrayList<>();
        if (result != null && result.getList() != null) {
            groups.addAll(result.getList());
        }
        // isAdded drops results that arrive after the fragment was removed.
        // commitAllowingStateLoss lets the replace run even after the state was saved, but the
        // change is then not restored.
        if (isAdded()) {
            getChildFragmentManager().beginTransaction()
                    .replace(contentId, ServiceContentFragment.newInstance(null, groups, 1)).commitAllowingStateLoss();
        }
    }

    @Override
    public void handleServiceListResultJson(AppServiceResult appServiceResult) {
    }

    @Override
    public void handleServiceNoChildResult(ServiceNoChildResult serviceNoChildResult) {
    }

    @Override
    public void setPresenter(ServiceListWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleError(boolean showToast, String requestLogic, int responseCode, String errorMessage) {
        // Every error is shown as an empty list; the toast flag and the error details are ignored.
        handleServiceListResult(null);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            // The presenter is destroyed and then nulled, so a late refresh or result finds
            // nothing to call.
            presenter.destroy();
            presenter = null;
        }
        super.onDestroyView();
    }
}
