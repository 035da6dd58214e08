/*
 * Declares the contract between a news detail screen and its presenter: the Presenter takes
 * request parameter objects for the detail, related content, praise, collect, reporter and
 * media-follow calls, and the View receives result types through handle methods named like those
 * requests. The View is typed on this Presenter through IBaseView, so an implementation of one
 * names the other. The reporter and media-follow handlers have empty default bodies, so only views
 * that use them need to override them.
 */
package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.news.DGReporterBean;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;
import com.dravator.module_uar.bean.param.GetRelatedRecomListParams;

import java.util.List;

/**
 * 新闻详情
 */
public interface DetailWrapper {
    interface View extends IBaseView<Presenter> {
        void handleNewsDetailResult(NewsDetailResult result);

        void handleRelatedContent(NewsContentResult result);

        void handleAddPraise(NewsPraiseBean result);

        void handleCancelPraise(NewsPraiseBean result);


        void handleAddCollect(NewsCollectBean result);

        void handleCancelCollect(NewsCollectBean result);

        /**
         * With an empty default, a view that never shows reporters can leave this out, and any
         * reporter list passed to it is dropped.
         */
        default void handleReporter(List<DGReporterBean> result) {
        }

        default void handleFollowMedia(CommonResponse result) {
        }

        default void handleDelMedia(CommonResponse result) {
        }
    }

    interface Presenter extends IBasePresenter {

        void requestNewsDetailResult(NewsDetailParams params);

        void requestRelatedContent(GetRelatedRecomListParams params);

        void setContentType(int type);

        void addPraise(NewsAddPraiseParams params);

        void cancelPraise(NewsAddPraiseParams params);

        void addCollect(AddCollectParams params);

        void cancelCollect(CancelCollectParams params);

        void requestReporter();

        void requestFollowMedia(FollowMediaParams params);

        void requestDelMedia(FollowMediaParams params);

        /**
         * Unlike the other requests here, this takes a bare path string rather than a params
         * object, and no View handler here is declared with an HTML result type.
         */
        void requestHtml(String htmlPath);


    }
}
