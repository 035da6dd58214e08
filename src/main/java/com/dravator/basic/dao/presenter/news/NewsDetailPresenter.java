/*
 * Issues the photo and video detail screens' requests, each as request with a logic class, and
 * turns the replies back into view calls in handleSuccessReply by matching the logic's class name.
 * Detail, praise, collect, related content and media follow each have their own logic and view
 * handler. The reporter list is answered at once, with no request. Follow and unfollow share
 * FollowMediaParams and differ only in the logic class.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.logic.news.AddCollectLogic;
import com.dravator.basic.dao.logic.news.CancelCollectLogic;
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic;
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic;
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic;
import com.dravator.basic.dao.logic.subscribe.DelFollowMediaLogic;
import com.dravator.basic.dao.logic.subscribe.FollowMediaLogic;
import com.dravator.basic.dao.logic.uar.GetRelatedRecomListLogic;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.module_uar.bean.param.GetRelatedRecomListParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.DetailWrapper;

import java.util.ArrayList;


/**
 * The detail screens of photo and video items: the detail, praise and collect through their
 * logics, the related contents, and following the item's media account.
 */
public class NewsDetailPresenter extends BasePresenter<DetailWrapper.View> implements DetailWrapper.Presenter {

    public int contentType;

    public NewsDetailPresenter(Context context, DetailWrapper.View view) {
        super(context, view);
    }

    @Override
    public void setContentType(int type) {
        this.contentType = type;
    }

    @Override
    public void requestNewsDetailResult(NewsDetailParams params) {
        request(params, RequestNewsDetailLogic.class);
    }

    @Override
    public void requestRelatedContent(GetRelatedRecomListParams params) {
        // The params type comes from module_uar, yet the reply is read as NewsContentResult in
        // handleSuccessReply.
        request(params, GetRelatedRecomListLogic.class);
    }

    @Override
    public void addPraise(NewsAddPraiseParams params) {
        request(params, NewsAddPraiseLogic.class);
    }

    @Override
    public void cancelPraise(NewsAddPraiseParams params) {
        // Cancelling takes NewsAddPraiseParams too; NewsCancelPraiseLogic alone tells it apart
        // from adding.
        request(params, NewsCancelPraiseLogic.class);
    }

    @Override
    public void addCollect(AddCollectParams params) {
        request(params, AddCollectLogic.class);
    }

    @Override
    public void cancelCollect(CancelCollectParams params) {
        request(params, CancelCollectLogic.class);
    }

    /** The back end keeps no reporter list for an item: the view gets an empty one. */
    @Override
    public void requestReporter() {
        if (mView != null) {
            mView.handleReporter(new ArrayList<>());
        }
    }

    @Override
    public void requestFollowMedia(FollowMediaParams params) {
        request(params, FollowMediaLogic.class);
    }

    @Override
    public void requestDelMedia(FollowMediaParams params) {
        // Unfollowing takes the same FollowMediaParams as following.
        request(params, DelFollowMediaLogic.class);
    }

    /** No detail screen asks for a page's HTML through this presenter. */
    @Override
    public void requestHtml(String htmlPath) {
    }

    /**
     * Each branch casts reply to its logic's type: NewsDetailResult, NewsCollectBean,
     * NewsPraiseBean, NewsContentResult or CommonResponse. A class name not listed here is dropped
     * without a view call.
     */
    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        // A reply that arrives with no view is dropped before any cast.
        if (mView == null) {
            return;
        }
        if (RequestNewsDetailLogic.class.getName().equals(requestLogic)) {
            mView.handleNewsDetailResult((NewsDetailResult) reply);
        } else if (AddCollectLogic.class.getName().equals(requestLogic)) {
            mView.handleAddCollect((NewsCollectBean) reply);
        } else if (CancelCollectLogic.class.getName().equals(requestLogic)) {
            mView.handleCancelCollect((NewsCollectBean) reply);
        } else if (NewsAddPraiseLogic.class.getName().equals(requestLogic)) {
            mView.handleAddPraise((NewsPraiseBean) reply);
        } else if (NewsCancelPraiseLogic.class.getName().equals(requestLogic)) {
            mView.handleCancelPraise((NewsPraiseBean) reply);
        } else if (GetRelatedRecomListLogic.class.getName().equals(requestLogic)) {
            mView.handleRelatedContent((NewsContentResult) reply);
        } else if (FollowMediaLogic.class.getName().equals(requestLogic)) {
            // Follow and unfollow answer with a bare CommonResponse. Unlike
            // TopicListDetailPresenter, the sent params are not handed on to the view.
            mView.handleFollowMedia((CommonResponse) reply);
        } else if (DelFollowMediaLogic.class.getName().equals(requestLogic)) {
            mView.handleDelMedia((CommonResponse) reply);
        }
    }
}
