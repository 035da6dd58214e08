/*
 * Variant of the leader list with a fixed single-column card layout and an optional header of
 * pinned news for a channel. On refresh it fetches the channel's news list, keeps the items marked
 * as top, and shows them through a header adapter inside the list. Meanwhile the presenter
 * resolves which leader channel to use and reports it through handleChannelType, which then
 * requests the leaders. Later pages reuse the stored channelType, and the channel comes from the
 * "channel" argument once the presenter has started.
 */
package com.dravator.basic.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.NewsResponseParser;
import app.config.RxLifecycleUtils;
import app.news.adapter.BaseItemAdapter;
import app.news.adapter.ChannelHeaderAdapter;
import app.home.LeaderStyleNthhAdapter;
import app.util2.NewsPropertiesLoader;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.NewsListFragment;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;
import com.dravator.basic.dao.presenter.main.LeaderListPresenter;
import com.dravator.basic.dao.wrapper.main.LeaderWrapper;
import com.dravator.basic.main.R;

import decoration.SpacingDecoration;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import api.NewsApi;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;
import kotlin.jvm.functions.Function1;

@Route(path = "/main/LeaderListNthhFragment")
public class LeaderListNthhFragment extends LeaderListFragment {
    public View headerView;
    public RecyclerView topNewsRecycler;
    public ChannelHeaderAdapter topNewsAdapter;
    public ChannelBean channel;

    public static LeaderListNthhFragment getInstance(int channelType) {
        LeaderListNthhFragment fragment = new LeaderListNthhFragment();
        Bundle args = new Bundle();
        args.putInt("TYPE", channelType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Runs after super.initViews and replaces the transparent root background set there with
        // the card background colour.
        setBgColor();
    }

    @Override
    public void onPresenterStarted() {
        super.onPresenterStarted();
        // getInstance stores only "TYPE", so unless "channel" is added to the arguments elsewhere,
        // channel stays null and loadTopNews returns at once.
        channel = (ChannelBean) getArguments().getParcelable("channel");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_leader_list_4;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new SpacingDecoration() {
            // Pixel size of the card divider dimension, read once when the decoration is created.
            private final int dividerSize;

            {
                dividerSize = hostContext.getResources().getDimensionPixelSize(com.dravator.basic.core.R.dimen.list_item_card_divider);
            }

            @Override
            public Offset getOffsets(int childAdapterPosition, RecyclerView parent) {
                RecyclerView.Adapter adapter = parent.getAdapter();
                // positions are counted without the header rows
                if (adapter instanceof LeaderStyleNthhAdapter) {
                    childAdapterPosition -= ((LeaderStyleNthhAdapter) adapter).getHeaderLayoutCount();
                }
                SpacingDecoration.Offset outRect = new SpacingDecoration.OffsetImpl();
                if (childAdapterPosition < 0) {
                    outRect.top = 0;
                    outRect.bottom = 0;
                } else if (childAdapterPosition == 0) {
                    outRect.bottom = outRect.top = dividerSize;
                } else {
                    outRect.top = 0;
                    outRect.bottom = dividerSize;
                }
                return outRect;
            }
        };

    }

    @Override
    public BaseItemAdapter createAdapter() {
        // Assigning leaderAdapter here keeps the parent's click listener and result handling
        // working with this adapter.
        leaderAdapter = new LeaderStyleNthhAdapter(getContext());
        return leaderAdapter;
    }

    @Override
    public void getData() {
        if (leaderListPresenter == null) {
            leaderListPresenter = new LeaderListPresenter(getContext(), this);
            leaderListPresenter.start();
        }

        // A refresh reloads the top news and asks for the first leader channel instead of a list
        // page; the leader list then follows from handleChannelType.
        if (isRefreshing) {
            loadTopNews();
            leaderListPresenter.requestFirstLeaderChannel();
        } else {
            leaderListPresenter.requestLeaderList(pageNum, channelType);
        }
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // A plain vertical list whatever the leader style, so the parent's style-specific padding
        // and backgrounds are not applied.
        return new LinearLayoutManager(hostContext);
    }

    @Override
    public void handleChannelType(int type) {
        this.channelType = type;
        leaderListPresenter.requestLeaderList(pageNum, type);
    }

    /**
     * Skipped while channel is null. The request runs on an IO thread, the body is parsed into a
     * NewsContentResult, and the result is delivered on the main thread, bound to this view's
     * lifecycle; errors are only printed.
     */
    public final void loadTopNews() {
        if (channel == null) {
            return;
        }

        RetrofitManager.getInstance().create(NewsApi.class)
                .fetchBaseUrlBodyAlt3(String.format("https://portal.example/json/channel/%s/list.json", channel.getAlias())).subscribeOn(Schedulers.io())
                .map(NewsResponseParser::parseContentBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(this))
                .subscribe(new Observer<NewsContentResult>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(NewsContentResult result) {
                        List<NewsItemBean> list = result.getList();
                        List<NewsItemBean> topNews = new ArrayList<>();
                        if (list != null) {
                            for (NewsItemBean item : list) {
                                // Only items with isTop above 0 are kept, and a null list yields
                                // no top news.
                                if (item.getIsTop() > 0) {
                                    topNews.add(item);
                                }
                            }
                        }
                        if (!topNews.isEmpty()) {
                            // The header view, its recycler and its adapter are built once and
                            // reused by later refreshes until an empty result drops them.
                            if (headerView == null) {
                                headerView = LayoutInflater.from(hostContext)
                                        .inflate(R.layout.header_nthh_top_news, null);
                                topNewsRecycler = headerView.findViewById(R.id.rv_top_news);
                                leaderAdapter.addHeaderView(headerView);
                                topNewsAdapter = new ChannelHeaderAdapter(hostContext);
                                topNewsAdapter.setChannelBean(channel);
                                topNewsRecycler.setAdapter(topNewsAdapter);
                            }
                            // Each result is added to the reused header adapter as a new
                            // ChannelHeaderData carrying the top items.
                            ChannelHeaderData headerData = new ChannelHeaderData(20012, topNews);
                            topNewsAdapter.addHeader(headerData);
                            // When properties are enabled, they are loaded for the top items and
                            // handed to the header adapter when they arrive; the callback returns
                            // null.
                            if (NewsListFragment.isRequestNewsProperties()) {
                                NewsPropertiesLoader.load(topNews, new Function1<NewsPropertiesResult, Unit>() {
                                    @Override
                                    public Unit invoke(NewsPropertiesResult newsPropertiesResult) {
                                        topNewsAdapter.setNewsPropertiesResult(newsPropertiesResult);
                                        return null;
                                    }
                                });
                            }
                        } else {
                            // With no top items, every header is removed and headerView is
                            // cleared, so a later non-empty result inflates a new header and
                            // adapter.
                            leaderAdapter.removeAllHeaderView();
                            headerView = null;
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void setBgColor() {
        rootView.setBackgroundResource( com.dravator.basic.core.R.color.color_card_bg);
    }

    @Override
    public void setPresenter(LeaderWrapper.Presenter presenter) {
        this.leaderListPresenter = (LeaderListPresenter) presenter;
    }
}
