/*
 * Declares an article screen's contract. The Presenter has one setter plus six requests. The View
 * has two display toggles plus one handler each for detail, collect, cancel collect, praise,
 * cancel praise and article text.
 */
package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.GetArticlesTxtInfoParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.response.news.GetArticlesTxtInfoResponse;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of an article's detail screen: the detail, collect and praise, and the article's text
 * for reading aloud.
 */
public interface NewsDetailActivityWrapper {

    interface View extends IBaseView<Presenter> {
        /**
         * showShareButton and hideTitleBar take plain booleans and carry no response data.
         */
        void showShareButton(boolean state);

        void hideTitleBar(boolean hide);

        void handleNewsDetailResult(NewsDetailResult detail);

        void handleAddCollect(NewsCollectBean result);

        void handleCancelCollect(NewsCollectBean result);

        void handleAddPraise(NewsPraiseBean result);

        void handleCancelPraise(NewsPraiseBean result);

        void handleArticlesTxtInfo(GetArticlesTxtInfoResponse result);
    }

    interface Presenter extends IBasePresenter {
        /**
         * setContentType takes the content type as an int and has no View handler.
         */
        void setContentType(int contentType);

        void requestNewsDetailResult(NewsDetailParams params);

        void requestArticlesTxtInfo(GetArticlesTxtInfoParams params);

        void addCollect(AddCollectParams params);

        void cancelCollect(CancelCollectParams params);

        /**
         * Praise and collect come in add and cancel pairs. Praise reuses NewsAddPraiseParams in
         * both directions, while collect uses separate AddCollectParams and CancelCollectParams.
         */
        void addPraise(NewsAddPraiseParams params);

        void cancelPraise(NewsAddPraiseParams params);
    }
}
