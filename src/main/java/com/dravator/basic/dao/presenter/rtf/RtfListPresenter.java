/*
 * Backs the radio/TV list screen. Live channels and the on-demand category flag go through request
 * logics and return in handleSuccessReply, matched by class name; on-demand pages, category lists
 * and a programme guide are direct API calls passed to the view unchecked.
 * requestChannelListByCode first loads a code's sub-channels, then fetches the first content page
 * of each in turn and hands channels and pages to the view together.
 */
package com.dravator.basic.dao.presenter.rtf;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.rtf.RequestRTFLiveListLogic;
import com.dravator.basic.dao.logic.rtf.RequestVodIsCategoryLogic;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.params.rft.ChoiceListParams;
import com.dravator.basic.dao.model.params.rft.EPGParams;
import com.dravator.basic.dao.model.params.rft.LiveListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.rtf.LiveListResult;
import com.dravator.basic.dao.model.response.rtf.VodIsClassificationResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.rtf.RtfListWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import api.NewsApi;
import api.RftApiService;
import app.config.AppFeatureConfig;
import app.config.ChannelUtil;
import app.config.NewsResponseParser;
import io.reactivex.rxjava3.core.Observable;

/**
 * Live channels (through RequestRTFLiveListLogic), whether the on-demand section has categories
 * (RequestVodIsCategoryLogic), its pages, a channel's programme guide and the sub-channels of a
 * channel code with their content.
 */
public class RtfListPresenter extends BasePresenter<RtfListWrapper.View> implements RtfListWrapper.Presenter {

    public RtfListPresenter(Context context, RtfListWrapper.View view) {
        super(context, view);
    }

    /**
     * The service is fetched from RetrofitManager each time rather than held in a field.
     */
    private RftApiService api() {
        return RetrofitManager.getInstance().create(RftApiService.class);
    }

    @Override
    public void requestLiveList(LiveListParams params) {
        request(params, RequestRTFLiveListLogic.class);
    }

    @Override
    public void requestVodIsClassification(LiveListParams params) {
        // Takes the same LiveListParams as the live list; only the logic class differs, and with
        // it the view handler the reply reaches.
        request(params, RequestVodIsCategoryLogic.class);
    }

    @Override
    public void requestVodNoCategoryList(ChoiceListParams params) {
        // This and the next call take the same ChoiceListParams but hit different endpoints and
        // feed different view handlers.
        call(api().getChoiceList(params.getMap()), "requestVodNoCategoryList", result -> mView.handleChoiceListResult(result));
    }

    @Override
    public void requestVodClassificationList(ChoiceListParams params) {
        call(api().getVodCategoryList(params.getMap()), "requestVodClassificationList", result -> mView.handleVodClassificationResult(result));
    }

    @Override
    public void requestEPG(EPGParams params) {
        call(api().getEpg(params.getMap()), "requestEPG", result -> mView.handleEPGResult(result));
    }

    /**
     * The sub-channels of the code, then the first page of each one's content, handed on together
     * (the channels by id, the pages in the channels' order).
     */
    @Override
    public void requestChannelListByCode(ChannelListParams params) {
        // The channel list comes back in this callback from ChannelUtil; the content requests
        // below are built only after it arrives.
        ChannelUtil.loadChannelList(context, params, channelList -> {
            // LinkedHashMap keeps channels in list order; a repeated id keeps its first position
            // but holds the later channel, while pages still gets one entry per list item.
            Map<String, ChannelBean> channelMap = new LinkedHashMap<>();
            List<Observable<NewsContentResult>> pages = new ArrayList<>();
            NewsApi newsApi = RetrofitManager.getInstance().create(NewsApi.class);
            // A null channel list leaves both collections empty, so the view still gets an empty
            // map and an empty page list.
            if (channelList.getList() != null) {
                for (ChannelBean channel : channelList.getList()) {
                    channelMap.put(channel.getId(), channel);
                    NewsContentListParams listParams = new NewsContentListParams();
                    listParams.setChannelId(channel.getId());
                    // Each sub-channel gets its first page only, sized by the app's default page
                    // size.
                    listParams.setPageNum(1);
                    listParams.setPageSize(AppFeatureConfig.getDefaultPageSize());
                    // a channel whose content can't be had shows empty; the others still show
                    pages.add(newsApi.getContentListRx(listParams.getMap())
                            .map(NewsResponseParser::parseContentBody)
                            .onErrorReturn(e -> new NewsContentResult())
                            .map(page -> {
                                // The channel id is set on every page, including the empty result
                                // put in for a failed request, so each page can be matched to its
                                // channel.
                                page.setChannelId(channel.getId());
                                return page;
                            }));
                }
            }
            // concat subscribes to one page request after the previous completes, so pages come
            // back in channel order: channels A, B, C yield [pageA, pageB, pageC]. toList waits
            // for all of them, so the view gets nothing until the last page ends.
            call(Observable.concat(pages).toList().toObservable(), "requestChannelListByCode",
                    result -> mView.handleChannelNewsList(channelMap, result));
        });
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        if (mView == null) {
            return;
        }
        // Replies under any other logic name are ignored, and neither branch checks the success
        // flag.
        if (RequestRTFLiveListLogic.class.getName().equals(requestLogic)) {
            mView.handleLiveListResult((LiveListResult) reply);
        } else if (RequestVodIsCategoryLogic.class.getName().equals(requestLogic)) {
            mView.handleVodIsClassification((VodIsClassificationResult) reply);
        }
    }
}
