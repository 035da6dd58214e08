/*
 * Declares the search results screen and its Presenter. A keyword search goes out through
 * requestMediaList and returns through handleMediaList. The follow and unfollow requests each take
 * a FollowMediaParams.
 */
package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.SearchMediaItemParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of the media search results: the accounts matching a keyword, and following or
 * unfollowing one of them.
 */
public interface SubscribeSearchKeywordWrapper {

    interface View extends IBaseView<Presenter> {
        void handleMediaList(SubscribeRecommendListResult result);

        void handleStyleCardMediaResult(NewsContentResult result);

        /**
         * The View gets the params beside the response, so it can match each answer to the account
         * it was sent for, even with several requests in flight.
         */
        void handleAddSubscribe(CommonResponse response, FollowMediaParams params);

        void handleDelSubscribe(CommonResponse response, FollowMediaParams params);
    }

    interface Presenter extends IBasePresenter {
        void requestMediaList(SearchMediaItemParams params);

        void requestAddSubscribe(FollowMediaParams params);

        void requestDelSubscribe(FollowMediaParams params);

        void destroy();
    }
}
