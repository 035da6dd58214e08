/*
 * Builds the SGY home from five requests zipped into one HomeMergeData and hands it to the view
 * through call. Each source replaces its error with an empty result, so one failed section cannot
 * stop zip from emitting the others. Channel news are read from a fixed JSON path per alias and
 * parsed by NewsResponseParser. Service channels come sorted from ChannelUtil, and common services
 * come from NewsApi. The 24-hour news reuse the same channel reader.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.ServiceBeanResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.SGYMainFragmentWrapper;

import api.NewsApi;
import app.config.ChannelUtil;
import app.config.NewsResponseParser;
import io.reactivex.rxjava3.core.Observable;

/**
 * The SGY home: head banner, hot news, service channels, the user's common services and the
 * bottom banner in one merged result, and the 24-hour news.
 */
public class SGYMainFragmentPresenter extends BasePresenter<SGYMainFragmentWrapper.View> implements SGYMainFragmentWrapper.Presenter {

    /**
     * The home sections, each empty when its request failed.
     */
    public static class HomeMergeData {
        public NewsContentResult headNewsResult;
        public NewsContentResult hotNewsResult;
        public ChannelListResult serviceChannelResult;
        public ServiceBeanResult commonServiceResult;
        public NewsContentResult bottomNewsResult;
    }

    public SGYMainFragmentPresenter(Context context, SGYMainFragmentWrapper.View view) {
        super(context, view);
    }

    /**
     * The alias fills a fixed channel path, so alias "hot" reads json/channel/hot/list.json;
     * onErrorResumeNext turns a failed fetch or parse into an empty NewsContentResult.
     */
    private Observable<NewsContentResult> channelNews(String alias) {
        return RetrofitManager.getInstance().create(NewsApi.class)
                .fetchBaseUrlBodyRx(String.format("https://news.example/json/channel/%s/list.json", alias))
                .map(NewsResponseParser::parseContentBody)
                .onErrorResumeNext(throwable -> Observable.just(new NewsContentResult()));
    }

    /**
     * The four arguments are the aliases of the head banner, hot news, service channel and bottom
     * banner channels.
     */
    @Override
    public void requestSGYHomeData(String headAlias, String hotAlias, String serviceChannelAlias, String bottomAlias) {
        ChannelListParams params = new ChannelListParams();
        // The service channel alias travels to ChannelUtil as the params' code.
        params.setCode(serviceChannelAlias);
        Observable<ChannelListResult> serviceChannels = ChannelUtil.loadChannelListWithSort(context, params)
                .onErrorResumeNext(throwable -> Observable.just(new ChannelListResult()));
        Observable<ServiceBeanResult> commonServices = RetrofitManager.getInstance().create(NewsApi.class)
                .getUserFrequentService(new BaseParam().getMap())
                .onErrorResumeNext(throwable -> Observable.just(new ServiceBeanResult()));
        // zip waits for one item from each of the five sources and combines them in argument
        // order, so the lambda's parameters must stay in the order head, hot, channels, services,
        // bottom.
        call(Observable.zip(channelNews(headAlias), channelNews(hotAlias), serviceChannels, commonServices, channelNews(bottomAlias),
                (head, hot, channels, services, bottom) -> {
                    HomeMergeData data = new HomeMergeData();
                    data.headNewsResult = head;
                    data.hotNewsResult = hot;
                    data.serviceChannelResult = channels;
                    data.commonServiceResult = services;
                    data.bottomNewsResult = bottom;
                    return data;
                }), "requestSGYHomeData", result -> mView.handleHomeResult(result));
    }

    /**
     * The 24-hour news come from the "sgy_24h_logo" channel (the channel the page's flash entry
     * opens).
     */
    @Override
    public void requestNewsAndChannelData() {
        // channelNews already falls back to an empty result, so this stream emits an empty
        // NewsContentResult instead of an error when the fetch fails.
        call(channelNews("sgy_24h_logo"), "requestNewsAndChannelData", result -> mView.handle24HoursNewsRequest(result));
    }
}
