/*
 * Backs the audio detail screen: it fills the playlist from one of four sources, loads each item's
 * detail, and adds or removes praise on news items and media items. Requests made through
 * request() name a logic class, and handleSuccessReply sorts their replies by that class's name.
 * The topic and followed-media lists go through call() instead, but use the logic names of the
 * lists they stand beside as their tags. Every playlist source ends in handleAudioListResult.
 * Media praise reads the content id from the params so the view can match the reply to its item.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.news.GetAudioListLogic;
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic;
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic;
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic;
import com.dravator.basic.dao.logic.subscribe.GetSubscribeAudioAroundLogic;
import com.dravator.basic.dao.logic.subscribe.RequestMediaContentDetailLogic;
import com.dravator.basic.dao.model.params.news.GetAudioListParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.GetAudiosByAttentionParams;
import com.dravator.basic.dao.model.params.subscribe.GetSubscribeAudioAroundParams;
import com.dravator.basic.dao.model.params.subscribe.GetTopicAudioAroundParams;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.AudioListWrapper;

import api.NewsApi;
import app.config.NewsResponseParser;
import data.LogicApi;
import io.reactivex.rxjava3.core.Observable;

/**
 * The audio detail screen: its playlist from the channel, topic, followed or latest media lists,
 * each item's detail and praise.
 */
public class AudioListPresenter extends BasePresenter<AudioListWrapper.View> implements AudioListWrapper.Presenter {

    public AudioListPresenter(Context context, AudioListWrapper.View view) {
        super(context, view);
    }

    /**
     * Asks RetrofitManager for the LogicApi service on every use.
     */
    private LogicApi api() {
        return RetrofitManager.getInstance().create(LogicApi.class);
    }

    @Override
    public void requestAudioList(GetAudioListParams params) {
        request(params, GetAudioListLogic.class);
    }

    @Override
    public void requestTopicAudioList(GetTopicAudioAroundParams params) {
        NewsApi news = RetrofitManager.getInstance().create(NewsApi.class);
        // getTopicAudioContents is executed inside fromCallable, so the request and
        // NewsResponseParser.parseContentResponse run only on subscription; the response is parsed
        // the same way as the followed-media list.
        call(Observable.fromCallable(() -> NewsResponseParser.parseContentResponse(news.getTopicAudioContents(params.getMap()).execute())),
                GetAudioListLogic.class.getName(), result -> mView.handleAudioListResult(result));
    }

    @Override
    public void getAudiosByAttention(GetAudiosByAttentionParams params) {
        // The observable's item is mapped through parseContentResponse before it reaches the view,
        // so the view gets the same result type as from the other playlist sources.
        call(api().getAudiosByAttention(params.getMap()).map(NewsResponseParser::parseContentResponse),
                GetSubscribeAudioAroundLogic.class.getName(), result -> mView.handleAudioListResult(result));
    }

    @Override
    public void getAudiosByLatest(GetSubscribeAudioAroundParams params) {
        // Latest media audios use GetSubscribeAudioAroundLogic, the same logic name that the
        // followed-media call uses as its tag.
        request(params, GetSubscribeAudioAroundLogic.class);
    }

    @Override
    public void requestNewsDetailResult(NewsDetailParams params) {
        request(params, RequestNewsDetailLogic.class);
    }

    @Override
    public void requestMediaDetail(MediaContentDetailParams params) {
        request(params, RequestMediaContentDetailLogic.class);
    }

    @Override
    public void addPraise(NewsAddPraiseParams params) {
        request(params, NewsAddPraiseLogic.class);
    }

    @Override
    public void cancelPraise(NewsAddPraiseParams params) {
        request(params, NewsCancelPraiseLogic.class);
    }

    @Override
    public void requestAddMediaPraise(AddPraiseParams params) {
        // The id is read before the call so the lambda can report it with the reply; a map without
        // contentId gives null.
        String id = params.getMap().get("contentId");
        call(api().mediaAddPraise(params.getMap()), "requestAddMediaPraise", result -> mView.handleAddPraise(result, id));
    }

    @Override
    public void requestCancelMediaPraise(AddPraiseParams params) {
        String id = params.getMap().get("contentId");
        call(api().mediaDelPraise(params.getMap()), "requestCancelMediaPraise", result -> mView.handleCancelPraise(result, id));
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        // Replies that arrive after the view is released are dropped before any cast.
        if (mView == null) {
            return;
        }
        // Both logic names carry a NewsContentResult to the playlist handler; each branch casts
        // reply and paramsData to the types its logic sends, so a mismatched pairing throws
        // ClassCastException.
        if (GetAudioListLogic.class.getName().equals(requestLogic) || GetSubscribeAudioAroundLogic.class.getName().equals(requestLogic)) {
            mView.handleAudioListResult((NewsContentResult) reply);
        } else if (RequestNewsDetailLogic.class.getName().equals(requestLogic)) {
            mView.handleNewsDetailResult((NewsDetailResult) reply, (NewsDetailParams) paramsData);
        } else if (RequestMediaContentDetailLogic.class.getName().equals(requestLogic)) {
            mView.handleMediaDetail((MediaBean) reply, (MediaContentDetailParams) paramsData);
        } else if (NewsAddPraiseLogic.class.getName().equals(requestLogic)) {
            // News praise takes the item id from the params rather than from the reply.
            mView.handleAddPraise((NewsPraiseBean) reply, ((NewsAddPraiseParams) paramsData).getId());
        } else if (NewsCancelPraiseLogic.class.getName().equals(requestLogic)) {
            mView.handleCancelPraise((NewsPraiseBean) reply, ((NewsAddPraiseParams) paramsData).getId());
        }
    }
}
