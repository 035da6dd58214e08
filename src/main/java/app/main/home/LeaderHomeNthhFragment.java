/*
 * Same presenter wiring as LeaderHomeFragment, with a simpler layout. initBundle reads the channel
 * argument and initData creates a LeaderHomePresenter bound to this view. Each lazy-load resume
 * then sends the first-level channel request. initWidget only hides the base title bar and
 * divider.
 */
package app.main.home;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseTitleFragment;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.main.LeaderChannelListResult;
import com.dravator.basic.dao.presenter.main.LeaderHomePresenter;
import com.dravator.basic.dao.wrapper.main.LeaderHomeWrapper;
import com.dravator.basic.main.databinding.FragmentLeaderHomeNthhBinding;

/**
 * 领导驾驶舱实现
 */
@Route(path = "/main/LeaderHomeNthhFragment")
public class LeaderHomeNthhFragment extends BaseTitleFragment<FragmentLeaderHomeNthhBinding> implements LeaderHomeWrapper.View {
    /**
     * Created in initData; getData dereferences it, so initData must run before onLazyLoadResume.
     */
    public LeaderHomePresenter presenter;
    public ChannelBean channel;

    @Override
    public void setPresenter(LeaderHomeWrapper.Presenter mPresenter) {
        // Throws ClassCastException unless the given presenter is a LeaderHomePresenter.
        this.presenter = (LeaderHomePresenter) mPresenter;
    }

    public void getData() {
        presenter.requestFirstLeaderChannel();
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Null when the bundle carries no "channel" entry.
        channel = bundle.getParcelable("channel");
    }

    @Override
    public void initData(Bundle arguments) {
        super.initData(arguments);
        presenter = new LeaderHomePresenter(context, this);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar.setVisibility(View.GONE);
        viewDivider.setVisibility(View.GONE);
    }

    @Override
    public void handleFirstLeaderChannel(LeaderChannelListResult results) {

    }

    @Override
    public void handleError(boolean isStoryContent, String statusCode, int error, String message) {

    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        // Sends the request again on every lazy resume, not only the first.
        getData();
    }
}
