/*
 * Contract for a short video news feed, where each item can be praised, collected, followed and
 * opened in detail. All fifteen View callbacks are abstract, so an implementer must write every
 * one of them, even for requests it never makes. Praise and collect each exist twice: a plain pair
 * for news items and a media-prefixed pair. Their collect callbacks take different types,
 * NewsCollectBean for the plain pair and CommonResponse for the media pair. The Presenter's
 * nineteen requests all return void, so no result comes back as a return value.
 */
package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.AlreadyPraiseVideoListParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.CarouseListParams;
import com.dravator.basic.dao.model.params.news.GetNewsBySiteCodeParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.news.OtherSiteParams;
import com.dravator.basic.dao.model.params.news.RecommendVideoListParam;
import com.dravator.basic.dao.model.params.news.ShortVideoParams;
import com.dravator.basic.dao.model.params.news.StyleCardContentsParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.news.OtherSiteResult;
import com.dravator.basic.dao.model.response.news.ShortVideoBindDataResult;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface NewsShortVideoFragmentWrapper {

    interface View extends IBaseView<Presenter> {
        void handleNewsListResult(NewsContentResult newsContentResult);

        void handleMediaDelPraise(NewsPraiseBean newsPraiseBean);

        void handleMediaAddPraise(NewsPraiseBean newsPraiseResponse);

        /**
         * Gets a dataCode string besides the response, as handleMediaDelCollect and the two plain
         * collect callbacks below do.
         */
        void handleMediaAddCollect(CommonResponse newsCollectResponse, String dataCode);

        void handleMediaDelCollect(CommonResponse newsCollectResponse, String dataCode);

        /**
         * Also gets the NewsAddPraiseParams sent with the request, unlike the media praise
         * callbacks above, which get the NewsPraiseBean alone.
         */
        void handleAddPraise(NewsPraiseBean newsPraiseResponse, NewsAddPraiseParams newsAddPraiseParams);

        void handleCancelPraise(NewsPraiseBean newsPraiseResponse, NewsAddPraiseParams newsAddPraiseParams);

        void handleAddCollect(NewsCollectBean newsCollectResponse, String dataCode);

        void handleCancelCollect(NewsCollectBean newsCollectResponse, String dataCode);

        void handleFollowMedia(CommonResponse stringStatusBean, FollowMediaParams followMediaParams);

        void handleMediaDetail(MediaBean mediaDetailResult);

        void handleBannerResult(NewsContentResult newsContentResult);

        void handleOtherSiteInfo(OtherSiteResult result, String boolKey);

        void handleShortVideoBindDataResult(ShortVideoBindDataResult shortVideoBindDataResult);

        void handleNewsDetailResult(NewsDetailResult newsDetail);
    }

    interface Presenter extends IBasePresenter {
        /**
         * This and the other list requests each take a different params type. The only View
         * callbacks that take a list type are handleNewsListResult and handleBannerResult, and
         * both take NewsContentResult.
         */
        void requestShareNewsListResult(GetNewsBySiteCodeParams params);

        void requestAlreadyPraise(AlreadyPraiseVideoListParams params);

        void requestNewsListResult(NewsContentListParams newsContentListParams);

        void addPraise(NewsAddPraiseParams newsAddPraiseParams);

        void cancelPraise(NewsAddPraiseParams newsAddPraiseParams);

        void mediaAddPraise(AddPraiseParams addPraiseParams);

        void mediaDelPraise(AddPraiseParams addPraiseParams);

        void mediaAddCollect(MediaAddCollectParams addCollectParams);

        /**
         * Reuses MediaAddCollectParams, as mediaDelPraise reuses AddPraiseParams, so the method
         * name alone sets the direction.
         */
        void mediaDelCollect(MediaAddCollectParams addCollectParams);

        void addCollect(AddCollectParams addCollectParams);

        /**
         * Takes its own CancelCollectParams type, unlike the media delete calls above.
         */
        void cancelCollect(CancelCollectParams cancelCollectParams);

        void requestFollowMedia(FollowMediaParams followMediaParams);

        void requestMediaDetail(MediaContentDetailParams mediaDetailParams);

        void requestBannerResult(CarouseListParams carouseListParams);

        void requestOtherSiteInfo(OtherSiteParams otherSiteParams);

        void requestRecommendVideoList(RecommendVideoListParam params);

        void requestVideoBindData(ShortVideoParams params);

        void requestNewsDetailResult(NewsDetailParams newsDetailParams);

        void requestStyleCardContents(StyleCardContentsParams composeNewsDetailParams);
    }
}
