package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.dao.model.params.subscribe.FollowListParams;
import com.dravator.basic.dao.model.params.subscribe.HotListParams;
import com.dravator.basic.dao.model.params.subscribe.SearchMediaItemParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of the media accounts' news lists: hot contents, the followed accounts' contents
 * (both also by a media category code), keyword search with its matching accounts, and the
 * recommended accounts card.
 */
public interface SubscribeNewsListWrapper {

    interface View extends IBaseView<Presenter> {
        void handleRecommendListResult(SubscribeRecommendListResult result);

        void handleSearchListResult(NewsContentResult result);

        void handleSearchDgMediaResult(SubscribeRecommendListResult result);

        void handleHotListResult(NewsContentResult result);

        void handleFollowListResult(NewsContentResult result);

        void handleNewsList(NewsContentResult result);
    }

    interface Presenter extends IBasePresenter {
        void requestHotList(HotListParams params);

        void requestFollowList(FollowListParams params);

        void requestSearchList(HotListParams params);

        void getMediaListByKeyword(SearchMediaItemParams params);

        void requestMediaNewsByCode(String code, int pageNum);

        void requestAttentionNewsList(String code, int pageNum);

        void requestRecommendList();
    }
}
