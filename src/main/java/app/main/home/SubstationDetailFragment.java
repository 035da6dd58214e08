/*
 * Shows the page for the channel passed as "channel". On lazy resume and on refresh, it loads the
 * channel's configuration through ChannelUtil. When sub-channels are enabled, it requests page 1
 * from the presenter, shows fixed channels as a grid, and shows the remaining channels as
 * ViewPager tabs. Otherwise it hides the app bar and shows the channel itself as the only tab.
 * handleBannerResult shows or hides the carousel. updateEmptyState chooses content or empty from
 * three sources: the carousel, the grid and the tabs. The presenter lives from the first lazy
 * resume until onDestroy.
 */
package app.main.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.dravator.basic.core.base.BaseRecyclerFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.presenter.main.NewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.news.NewsFragmentWrapper;
import com.dravator.basic.main.databinding.ActivitySubstationDetailBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.config.ChannelUtil;

import app.home.RecommendSubstationAdapter;
import app.home.SubstationPagerAdapter;

@Route(path = "/main/SubstationDetailFragment")
public class SubstationDetailFragment extends BaseRecyclerFragment<ActivitySubstationDetailBinding> implements NewsFragmentWrapper.View {


    /**
     * Created in onLazyLoadResume and cleared in onDestroy. onRefresh uses it directly, so a
     * refresh must come after a lazy resume.
     */
    public NewsFragmentPresenter presenter;

    public SubstationDetailFragment() {
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (null != bundle) {
            // channel must be present, because loadChannelList reads its alias, paths and long
            // code without a null check.
            channel = bundle.getParcelable("channel");
        }
    }

    public ChannelBean channel;

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // The grid starts with four columns; applyChannels computes its own span count from the
        // fixed channels.
        return new GridLayoutManager(context, 4);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        initTabs();
        // Only pull-to-refresh is enabled here; the page has no load-more step.
        refreshLayout.setEnableLoadMore(false);
        // The app bar's first child and its layout params are cached so applyChannels can change
        // the scroll flags. initWidget must therefore run before any channel list is applied.
        appBarChild = viewBinding.appBar.getChildAt(0);
        appBarParams = (AppBarLayout.LayoutParams) appBarChild.getLayoutParams();
    }

    public AppBarLayout.LayoutParams appBarParams;


    /**
     * Handed to pagerAdapter when it is built. It is updated in place, and each change is followed
     * by notifying both the tab strip and the adapter.
     */
    public ArrayList<ChannelBean> subChannels;
    public SubstationPagerAdapter pagerAdapter;

    public View appBarChild;

    public final void initTabs() {
        subChannels = new ArrayList<>();
        // Uses the child fragment manager, so the tab pages are nested inside this fragment.
        pagerAdapter = new SubstationPagerAdapter(getChildFragmentManager(), subChannels);
        viewBinding.viewPager.setAdapter(pagerAdapter);
        viewBinding.slidingTab.setViewPager(viewBinding.viewPager);
        viewBinding.slidingTab.setIndicatorColor(AppThemeInstance.getInstance().getThemeColor());
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> rvAdapter, View view, int position) {
        super.onItemClick(rvAdapter, view, position);
        // The grid adapter is filled with ChannelBean items in applyChannels, which makes this
        // cast hold.
        ChannelBean item = (ChannelBean) rvAdapter.getItem(position);
        ARouter.getInstance().build("/main/NewsActivity")
                .withParcelable("channel", item)
                .navigation();
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        // The presenter is kept across resumes, but every resume reloads the channel list.
        if (presenter == null) {
            presenter = new NewsFragmentPresenter(context, this);
        }
        loadChannelList();
    }

    /**
     * 根据频道配置加载下属频道或栏目内容
     */
    public void loadChannelList() {
        ChannelListParams params = new ChannelListParams();
        params.setCode(channel.getAlias());
        params.setJsonPath(channel.getChannelInfoJsonPath());
        // Lets ChannelUtil serve a cached channel list.
        params.setUseCache(true);
        params.setLongCode(channel.getLongCode());

        ChannelUtil.loadChannelList(context, params, new ChannelUtil.ChannelListCallback() {
            @Override
            public void onChannelListLoaded(ChannelListResult result) {
                if (result != null) {
                    // The sub-channel layout needs both isShowSub == 1 and a presenter. Otherwise
                    // the channel is shown on its own.
                    if (presenter != null && result.getIsShowSub() == 1) {
                        emptyLoad.hide();
                        viewBinding.appBar.setVisibility(View.VISIBLE);
                        presenter.requestNewsData(true, false, false, false, channel, 1);

                        List<ChannelBean> channels = result.getList();
                        if (channels != null && !channels.isEmpty()) {
                            // A single channel hides the tab strip; two or more show it.
                            viewBinding.slidingTab.setVisibility(
                                    channels.size() == 1 ? View.GONE : View.VISIBLE
                            );
                            applyChannels(channels);
                        } else {
                            // updateEmptyState runs right after this and may switch back to
                            // content if the carousel, grid or tabs still hold items.
                            emptyLoad.showEmpty();
                        }
                    } else {
                        // Without sub-channels, the channel itself becomes the only tab page and
                        // the app bar is hidden.
                        viewBinding.appBar.setVisibility(View.GONE);
                        subChannels.clear();
                        subChannels.add(channel);
                        viewBinding.slidingTab.notifyDataSetChanged();
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
                // Runs after both branches and also when the result is null, so the empty state is
                // recomputed and the refresh is ended in every case.
                updateEmptyState();
                finishRefreshLayout();
            }
        });
    }

    /**
     * 应用频道列表到 UI，区分固定展示与下属频道
     */
    public void applyChannels(List<ChannelBean> channels) {
        // Channels with isFixed == 1 go to the grid; all others become tabs.
        List<ChannelBean> fixedChannels = new ArrayList<>();
        // This local list shadows the field; `this.subChannels` below refers to the field shared
        // with the pager.
        List<ChannelBean> subChannels = new ArrayList<>();

        for (ChannelBean ch : channels) {
            if (ch.getIsFixed() == 1) {
                fixedChannels.add(ch);
            } else {
                subChannels.add(ch);
            }
        }

        // The span count is 4 for zero or one fixed channel, and min(n, 5) otherwise: 3 fixed
        // channels give 3, and 7 give 5.
        if (fixedChannels.size() < 2) {
            ((GridLayoutManager) getLayoutManager()).setSpanCount(4);
        } else {
            ((GridLayoutManager) getLayoutManager()).setSpanCount(Math.min(fixedChannels.size(), 5));
        }

        // With no fixed channels, the grid and its divider are both hidden.
        if (fixedChannels.isEmpty()) {
            viewBinding.vDivider.setVisibility(View.GONE);
            viewBinding.recyclerView.setVisibility(View.GONE);
        } else {
            viewBinding.vDivider.setVisibility(View.VISIBLE);
            viewBinding.recyclerView.setVisibility(View.VISIBLE);
        }

        adapter.setList(fixedChannels);
        // The field is cleared even when no new tabs follow, so old tabs never remain.
        this.subChannels.clear();

        if (!subChannels.isEmpty()) {
            this.subChannels.addAll(subChannels);
            // The app bar scrolls away only when there are tabs below it. Flag 0 keeps it pinned.
            appBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        } else {
            appBarParams.setScrollFlags(0);
        }

        // Setting the params again makes the app bar child pick up the new scroll flags.
        appBarChild.setLayoutParams(appBarParams);
        viewBinding.slidingTab.notifyDataSetChanged();
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // A refresh requests page 1 again and reloads the channel list, which redoes the whole
        // layout.
        presenter.requestNewsData(true, false, false, false, channel, 1);
        loadChannelList();
    }

    /**
     * 更新空视图状态
     */
    public void updateEmptyState() {
        // Content is shown if any one of these holds items: a visible carousel, a non-empty grid,
        // or tabs.
        boolean hasCarouselContent = viewBinding.carouselView.getVisibility() == View.VISIBLE;
        if (hasCarouselContent || adapter.getItemCount() != 0 || subChannels.size() > 0) {
            emptyLoad.showContent();
        } else {
            emptyLoad.showEmpty();
        }
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Returns no divider decoration for the grid.
        return null;
    }

    @Override
    public void handleError(boolean backApp, String networkType, int code, String message) {

    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new RecommendSubstationAdapter();
    }

    @Override
    public void setPresenter(NewsFragmentWrapper.Presenter presenter) {

    }

    @Override
    public void handleBannerResult(NewsContentResult newsContentResult) {
        // A non-empty list shows and binds the carousel. A null or empty list hides it. The empty
        // state is recomputed either way.
        List<NewsItemBean> carousels = newsContentResult.getList();
        if (carousels != null && !carousels.isEmpty()) {
            viewBinding.carouselView.setVisibility(View.VISIBLE);
            showCarousel(carousels);
        } else {
            viewBinding.carouselView.setVisibility(View.GONE);
        }
        updateEmptyState();
    }

    private void showCarousel(List<NewsItemBean> carouselBeans) {
        if (carouselBeans == null) {
            return;
        }
        for (NewsItemBean bean : carouselBeans) {
            // Each item's carousel image is set from its carousel image URL before the items are
            // bound.
            bean.setCarouselImg(bean.getCarouselImgUrl());
        }
        if (!carouselBeans.isEmpty()) {
            viewBinding.carouselView.bindData(context, carouselBeans, AppThemeInstance.getInstance().getCarouselType(), AppThemeInstance.getInstance().getThemeColor());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed and nulled so that a later resume creates a new one.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }
}
