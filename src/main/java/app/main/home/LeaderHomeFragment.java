/*
 * Hosts the leader cockpit screen, which fills a child container with either a channel tree or a
 * plain list. On each lazy-load resume, getData asks the presenter built in initData for the
 * first-level leader channels. handleFirstLeaderChannel and handleError then replace the fragment
 * in fl_leader_fragment_container through the parent fragment manager. Separately, a
 * RefreshLeaderEvent triggers loadTopNews, which uses the channel argument read in initBundle to
 * fetch that channel's news, keep the pinned items and show them as a header in rvTopNews.
 * initWidget hides the title bar and picks backgrounds from the leader style.
 */
package app.main.home;

import io.reactivex.rxjava3.core.Observer;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.FragmentUtils;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseTitleFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.RefreshLeaderEvent;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.main.LeaderChannelBean;
import com.dravator.basic.dao.model.response.main.LeaderChannelListResult;
import com.dravator.basic.dao.model.response.main.TopNewsInfo;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.presenter.main.LeaderHomePresenter;
import com.dravator.basic.dao.wrapper.main.LeaderHomeWrapper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.databinding.FragmentLeaderHomeBinding;
import com.dravator.basic.main.fragment.LeaderListFragment;
import com.dravator.basic.main.fragment.LeaderParentFragment;

import java.util.ArrayList;
import java.util.List;

import api.NewsApi;

import app.config.NewsResponseParser;
import app.config.RxLifecycleUtils;
import app.news.adapter.ChannelHeaderAdapter;

import io.reactivex.rxjava3.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;

import io.reactivex.rxjava3.observers.DisposableObserver;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 领导驾驶舱实现
 */
@Route(path = "/main/LeaderParentFragment")
public class LeaderHomeFragment extends BaseTitleFragment<FragmentLeaderHomeBinding> implements LeaderHomeWrapper.View {
    /**
     * Assigned in initData and replaceable through setPresenter; getData dereferences it, so
     * initData must run before the first onLazyLoadResume.
     */
    public LeaderHomePresenter presenter;
    /**
     * Comes from the "channel" argument; when it is absent this stays null and loadTopNews does
     * nothing.
     */
    public ChannelBean channel;

    @Override
    public void setPresenter(LeaderHomeWrapper.Presenter mPresenter) {
        // The cast requires a LeaderHomePresenter; any other Wrapper.Presenter implementation
        // throws ClassCastException here.
        this.presenter = (LeaderHomePresenter) mPresenter;
    }

    public void getData() {
        presenter.requestFirstLeaderChannel();
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        channel = bundle.getParcelable("channel");
    }

    @Override
    public void initData(Bundle arguments) {
        super.initData(arguments);
        // The presenter receives this fragment as its view.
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
        // Style 0 and style 1 share the dark background, and only 0 also sets the top image. Style
        // 3 uses the other background and also recolours rvTopNews. Every other value, for example
        // 2, gets only that other background.
        if (AppThemeInstance.getInstance().getLeaderStyle() == 0) {
            viewBinding.container.setBackgroundResource(R.color.color_bg_ff_141415);
            viewBinding.ivBgTop.setImageResource(R.drawable.ic_government_platform_bg);
        } else if (AppThemeInstance.getInstance().getLeaderStyle() == 1) {
            viewBinding.container.setBackgroundResource(R.color.color_bg_ff_141415);
        } else if (AppThemeInstance.getInstance().getLeaderStyle() == 3) {
            viewBinding.container.setBackgroundResource(R.color.color_bg_f6_262628);
            viewBinding.rvTopNews.setBackgroundResource(R.color.login_register_bg);
        } else {
            viewBinding.container.setBackgroundResource(R.color.color_bg_f6_262628);
        }
    }

    @Override
    public void handleFirstLeaderChannel(LeaderChannelListResult results) {
        // The guard skips the swap when the fragment is no longer attached, since
        // getParentFragmentManager throws IllegalStateException on a detached fragment.
        if (isAdded()) {
            final List<LeaderChannelBean> data = results.getList();
            // A null or empty channel list gets the same fallback as handleError: a
            // LeaderListFragment created with 0.
            if (null == data || data.size() == 0) {
                final LeaderListFragment listFragment = LeaderListFragment.getInstance(0);
                FragmentUtils.replace(getParentFragmentManager(), listFragment, R.id.fl_leader_fragment_container);
                return;
            }
            // A non-empty list goes to a LeaderParentFragment flagged as first level, and that
            // fragment replaces whatever the container held.
            final LeaderParentFragment fragment = LeaderParentFragment.getInstance(data);
            fragment.setFirstLevel(true);
            FragmentUtils.replace(getParentFragmentManager(), fragment, R.id.fl_leader_fragment_container);
        }
    }

    @Override
    public void handleError(boolean isStoryContent, String statusCode, int error, String message) {
        if (isAdded()) {
            // Every failure, whatever its code or message, shows the same fallback list.
            final LeaderListFragment listFragment = LeaderListFragment.getInstance(0);
            FragmentUtils.replace(getParentFragmentManager(), listFragment, R.id.fl_leader_fragment_container);
        }
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        // Runs on every lazy resume, so returning to the page requests the channels again and
        // replaces the child fragment again.
        getData();
    }

    /**
     * Delivered on the main thread, which is needed because loadTopNews ends by touching views;
     * this is the only path into loadTopNews here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshLeaderEvent event) {
        loadTopNews();
    }

    private void loadTopNews() {
        // Without a channel there is no alias to put into the URL.
        if (channel == null) {
            return;
        }
        // The channel alias fills the URL template. The body is parsed off the main thread,
        // results are observed on the main thread, and the chain is bound to this fragment's
        // lifecycle.
        RetrofitManager.getInstance().create(NewsApi.class)
                .fetchBaseUrlBodyAlt3(String.format("https://media.example/json/channel/%s/list.json", channel.getAlias()))
                .subscribeOn(Schedulers.io())
                .map(NewsResponseParser::parseContentBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new Observer<NewsContentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewsContentResult newsContentResult) {
                        // Keeps items whose isTop is greater than 0. For example, ten items with
                        // isTop values 0, 1 and 2 leave only the ones marked 1 or 2. A null list
                        // leaves topList empty.
                        List<NewsItemBean> newsList = newsContentResult.getList();
                        List<NewsItemBean> topList = new ArrayList<>();
                        if (newsList != null) {
                            for (NewsItemBean bean : newsList) {
                                if (bean.getIsTop() > 0) {
                                    topList.add(bean);
                                }
                            }
                        }
                        // With no pinned items the view is left untouched, so any earlier header
                        // stays visible.
                        if (!topList.isEmpty()) {
                            // A new adapter is created for each event, so a refresh replaces the
                            // header instead of adding to it.
                            ChannelHeaderAdapter channelHeaderAdapter = new ChannelHeaderAdapter(context);
                            channelHeaderAdapter.setChannelBean(channel);
                            viewBinding.rvTopNews.setAdapter(channelHeaderAdapter);
                            List<TopNewsInfo.SyChannelBean> list = new ArrayList<>();
                            // Wraps all pinned items in a single channel entry built from this
                            // fragment's channel id, alias and name.
                            TopNewsInfo.SyChannelBean syChannelBean = new TopNewsInfo.SyChannelBean();
                            syChannelBean.setChannelId(channel.getId());
                            syChannelBean.setChannelCode(channel.getAlias());
                            syChannelBean.setChannelName(channel.getName());
                            syChannelBean.setNewsItemBeans(topList);
                            list.add(syChannelBean);
                            // The header takes the type value 20000 together with the one-entry
                            // list.
                            ChannelHeaderData channelHeaderData = new ChannelHeaderData(
                                    20000, list);
                            channelHeaderAdapter.addHeader(channelHeaderData);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
