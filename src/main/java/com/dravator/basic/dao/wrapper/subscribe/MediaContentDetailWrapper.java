/*
 * The View has a handler for each kind of answer plus handleErrorMsg. Following, praise and
 * collect come in add/remove request pairs with the same parameter type on both sides. Follow
 * answers arrive as CommonResponse, praise as NewsPraiseBean and collect as NewsCollectBean.
 */
package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.news.GetArticlesTxtInfoParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.model.response.news.GetArticlesTxtInfoResponse;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of a media account's content detail (article or video): the detail, its praise and
 * collect, following its account and the text read aloud.
 */
public interface MediaContentDetailWrapper {

    interface View extends IBaseView<Presenter> {
        /**
         * In this contract, this is the only handler that receives a failure's numeric code and
         * text rather than a result object.
         */
        void handleErrorMsg(int code, String msg);

        void handleContentDetail(MediaBean mediaBean);

        /**
         * Related contents arrive as a NewsContentResult, the page type the news lists use.
         */
        void handleRelatedContent(NewsContentResult newsContentResult);

        void handleFollowMedia(CommonResponse commonResponse);

        void handleDelMedia(CommonResponse commonResponse);

        void handleAddPraise(NewsPraiseBean newsPraiseBean);

        void handleDelPraise(NewsPraiseBean newsPraiseBean);

        void handleAddCollect(NewsCollectBean newsCollectBean);

        void handleDelCollect(NewsCollectBean newsCollectBean);

        void handleArticlesTxtInfo(GetArticlesTxtInfoResponse response);
    }

    interface Presenter extends IBasePresenter {
        void requestContentDetail(MediaContentDetailParams params);

        void requestFollowMedia(FollowMediaParams params);

        void requestDelMedia(FollowMediaParams params);

        void mediaAddPraise(AddPraiseParams params);

        void mediaDelPraise(AddPraiseParams params);

        /**
         * Adding and removing a collect both take MediaAddCollectParams, and the two handlers each
         * receive a NewsCollectBean.
         */
        void mediaAddCollect(MediaAddCollectParams params);

        void mediaDelCollect(MediaAddCollectParams params);

        /**
         * The text to read aloud comes back as a GetArticlesTxtInfoResponse in
         * handleArticlesTxtInfo.
         */
        void requestArticlesTxtInfo(GetArticlesTxtInfoParams params);
    }
}
