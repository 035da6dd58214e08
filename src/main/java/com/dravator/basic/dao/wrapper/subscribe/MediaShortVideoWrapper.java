/*
 * Offers two parallel sets of praise and collect requests. The news-style set takes
 * NewsAddPraiseParams, AddCollectParams and CancelCollectParams. The media-style set takes
 * AddPraiseParams and MediaAddCollectParams. Each set has its own handlers, so an implementation
 * must send every answer to the handler of the set that made the request. All requests return
 * nothing. handlePaiList is the only handler taking a NewsContentResult, the page type of the post
 * lists.
 */
package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.alrecord.GetMyPaipaiParams;
import com.dravator.basic.dao.model.params.alrecord.PublishPaipaiParams;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.news.OtherSiteParams;
import com.dravator.basic.dao.model.params.news.ShortVideoParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.DeletePaiPaiParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.GetContentListByTypeParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.model.params.subscribe.ObtainAllPaiParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.news.OtherSiteResult;
import com.dravator.basic.dao.model.response.news.ShortVideoBindDataResult;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of the paipai / media short-video pager: the pages of posts, praise, collect,
 * follow, detail, publish and delete of the post shown.
 */
public interface MediaShortVideoWrapper {

    interface View extends IBaseView<Presenter> {
        void handleFollowMedia(CommonResponse response, FollowMediaParams params);

        void handlePaiList(NewsContentResult result);

        void handleDelMedia(CommonResponse response);

        void handleAddPraise(NewsPraiseBean bean);

        void handleMediaAddPraise(NewsPraiseBean bean);

        void handleCancelPraise(NewsPraiseBean bean);

        void handleMediaDelPraise(NewsPraiseBean bean);

        /**
         * Both news-style collect handlers carry an id beside the bean, so the pager can tell
         * which post the answer is for.
         */
        void handleAddCollect(NewsCollectBean bean, String id);

        void handleCancelCollect(NewsCollectBean bean, String id);

        void handleNewsDetailResult(NewsDetailResult result);

        void handleMediaDetail(MediaBean bean);

        /**
         * The otherSite string comes back beside the OtherSiteResult, so the handler knows which
         * site the info was asked for.
         */
        void handleOtherSiteInfo(OtherSiteResult result, String otherSite);

        void handlePublishPaiPai(CommonResponse response);

        void handleDeletePai(CommonResponse response);

        /**
         * The media-style collect handlers also carry the post id, but they receive a
         * CommonResponse instead of a NewsCollectBean.
         */
        void handleMediaAddCollect(CommonResponse response, String id);

        void handleMediaDelCollect(CommonResponse response, String id);

        void handleShortVideoBindDataResult(ShortVideoBindDataResult result);
    }

    interface Presenter extends IBasePresenter {
        void mediaAddPraise(AddPraiseParams params);

        void mediaDelPraise(AddPraiseParams params);

        void addPraise(NewsAddPraiseParams params);

        void cancelPraise(NewsAddPraiseParams params);

        void requestFollowMedia(FollowMediaParams params);

        /**
         * The outcomes of publishing and of deletePaiPai arrive as a CommonResponse in
         * handlePublishPaiPai and handleDeletePai.
         */
        void publishPaiPai(PublishPaipaiParams params);

        void mediaAddCollect(MediaAddCollectParams params);

        void mediaDelCollect(MediaAddCollectParams params);

        void addCollect(AddCollectParams params);

        void cancelCollect(CancelCollectParams params);

        /**
         * There are two detail requests. NewsDetailParams goes with handleNewsDetailResult, which
         * takes a NewsDetailResult. MediaContentDetailParams goes with handleMediaDetail, which
         * takes a MediaBean.
         */
        void requestMediaDetail(MediaContentDetailParams params);

        void requestNewsDetailResult(NewsDetailParams params);

        void requestVideoBindData(ShortVideoParams params);

        void requestOtherSiteInfo(OtherSiteParams params);

        /**
         * Three list requests differ only in their parameter type: GetMyPaipaiParams,
         * ObtainAllPaiParams and GetContentListByTypeParams.
         */
        void requestMyPaiList(GetMyPaipaiParams params);

        void requestAllPaiList(ObtainAllPaiParams params);

        void requestMediaNewsList(GetContentListByTypeParams params);

        void deletePaiPai(DeletePaiPaiParams params);
    }
}
