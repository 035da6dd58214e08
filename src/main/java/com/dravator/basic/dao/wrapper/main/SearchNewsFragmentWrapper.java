/*
 * Declares a search page's contract with four Presenter requests and five View handlers. Only
 * handleChannelAllContentsResult must be implemented; the rest default to empty bodies.
 */
package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.params.news.ClassifySearchNewsParam;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.params.subscribe.SearchMediaItemParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

import java.util.List;

/**
 * Contract of the search result pages: news of a channel, media, programs.
 */
public interface SearchNewsFragmentWrapper {

    interface View extends IBaseView<Presenter> {
        void handleChannelAllContentsResult(NewsContentResult result);

        /**
         * Empty default bodies let each search page override only the results it shows. A page
         * that does not override one of them silently ignores that answer.
         */
        default void handleNewsList(List<NewsItemBean> list) {
        }

        default void handleSearchDgMediaResult(SubscribeRecommendListResult result) {
        }

        default void handleSearchVodResult(VodProgramListResult result) {
        }

        /**
         * handleFollowSubscribe carries no data and has no matching request in this Presenter.
         */
        default void handleFollowSubscribe() {
        }
    }

    interface Presenter extends IBasePresenter {
        void requestChannelAllContents(GetChannelAllContentsParams params);

        /**
         * requestSearchVod reuses GetChannelAllContentsParams, the same params type as
         * requestChannelAllContents.
         */
        void requestSearchVod(GetChannelAllContentsParams params);

        void getMediaListByKeyword(SearchMediaItemParams params);

        void requestNewsListByType(ClassifySearchNewsParam param);
    }
}
