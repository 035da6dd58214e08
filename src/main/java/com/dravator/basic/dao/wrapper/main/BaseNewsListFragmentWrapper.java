/*
 * Sets the contract for collecting, praising and subscribing from a news list. The Presenter has
 * ten void requests in two groups: plain ones for news items plus subscriptions, and
 * media-prefixed ones doing the same actions on media content. The View has six required
 * callbacks, and handleAddPraiseByUser has an empty default. The subscribe callbacks also get the
 * FollowMediaParams back, so the view holds the request's parameters alongside the response.
 */
package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsNRRPraiseData;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface BaseNewsListFragmentWrapper {

    interface View extends IBaseView<Presenter> {
        void handleAddCollect(NewsCollectBean newsCollectBean);

        void handleCancelCollect(NewsCollectBean newsCollectBean);

        void handleAddPraise(NewsPraiseBean newsPraiseBean);

        void handleCancelPraise(NewsPraiseBean newsPraiseBean);

        void handleAddSubscribe(CommonResponse StringStatusBean, FollowMediaParams followMediaParams);

        void handleDelSubscribe(CommonResponse StringStatusBean, FollowMediaParams followMediaParams);

        default void handleAddPraiseByUser(NewsNRRPraiseData likeMsg, String dataCode) {

        }
    }

    interface Presenter extends IBasePresenter {
        void addCollect(AddCollectParams addCollectParams);

        void cancelCollect(CancelCollectParams cancelCollectParams);

        void addPraise(NewsAddPraiseParams newsAddPraiseParams);

        /**
         * Takes the same NewsAddPraiseParams type as addPraise, so only the method chosen decides
         * whether praise is added or removed.
         */
        void cancelPraise(NewsAddPraiseParams newsAddPraiseParams);

        void requestAddSubscribe(FollowMediaParams followMediaParams);

        void requestDelSubscribe(FollowMediaParams followMediaParams);

        void mediaAddPraise(AddPraiseParams addPraiseParams);

        /**
         * Likewise reuses AddPraiseParams, just as requestMediaDelCollect below reuses
         * MediaAddCollectParams.
         */
        void mediaDelPraise(AddPraiseParams addPraiseParams);

        void requestMediaAddCollect(MediaAddCollectParams addCollectParams);

        void requestMediaDelCollect(MediaAddCollectParams addCollectParams);
    }
}
