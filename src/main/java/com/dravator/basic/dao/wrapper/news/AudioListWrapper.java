/*
 * Declares the audio screen's contract. Four Presenter requests fill the playlist from different
 * sources, and the View has a single playlist handler, handleAudioListResult. Detail and praise
 * each come in two forms: one for news items using NewsDetailParams and NewsAddPraiseParams, and
 * one for media items using MediaContentDetailParams and AddPraiseParams.
 */
package com.dravator.basic.dao.wrapper.news;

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
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of the audio detail screen: the playlist (by channel, topic, followed or latest media),
 * each item's detail and its praise.
 */
public interface AudioListWrapper {

    interface View extends IBaseView<Presenter> {
        void handleAudioListResult(NewsContentResult result);

        /**
         * Both detail handlers get the request's params back alongside the result, so the view can
         * match an answer to the item it asked for.
         */
        void handleNewsDetailResult(NewsDetailResult result, NewsDetailParams params);

        void handleMediaDetail(MediaBean mediaBean, MediaContentDetailParams params);

        /**
         * Praise handlers receive the newsId beside the NewsPraiseBean, marking which item the
         * praise change belongs to.
         */
        void handleAddPraise(NewsPraiseBean result, String newsId);

        void handleCancelPraise(NewsPraiseBean result, String newsId);
    }

    interface Presenter extends IBasePresenter {
        void requestAudioList(GetAudioListParams params);

        void requestTopicAudioList(GetTopicAudioAroundParams params);

        void getAudiosByAttention(GetAudiosByAttentionParams params);

        void getAudiosByLatest(GetSubscribeAudioAroundParams params);

        void requestNewsDetailResult(NewsDetailParams params);

        void requestMediaDetail(MediaContentDetailParams params);

        void addPraise(NewsAddPraiseParams params);

        void cancelPraise(NewsAddPraiseParams params);

        /**
         * Media praise requests take AddPraiseParams instead of NewsAddPraiseParams, and the View
         * has no separate media praise handler.
         */
        void requestAddMediaPraise(AddPraiseParams params);

        void requestCancelMediaPraise(AddPraiseParams params);
    }
}
