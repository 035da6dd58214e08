/*
 * Serves the topic list screen through two routes. Topic pages go through call, and their results
 * are split by runtime type. Live programmes, praise and follows go through request with a logic
 * class, and their replies come back through handleSuccessReply by class name. The two media
 * praise calls subscribe on their own on the io scheduler and report nothing to the view.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic;
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic;
import com.dravator.basic.dao.logic.news.NewsLiveProgramLogic;
import com.dravator.basic.dao.logic.subscribe.DelFollowMediaLogic;
import com.dravator.basic.dao.logic.subscribe.FollowMediaLogic;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsLiveProgramParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.topic.TopicArticleParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.TopicListDetailWrapper;

import data.LogicApi;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * A topic's article list: the pages come through TopicPages (the detail JSON first, then the
 * topic's content list); praise, follow and live programme names go through the app's logics,
 * the media praise through its call with the result dropped.
 */
public class TopicListDetailPresenter extends BasePresenter<TopicListDetailWrapper.View> implements TopicListDetailWrapper.Presenter {

    public TopicListDetailPresenter(Context context, TopicListDetailWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestTopicDetail(boolean showLoading, TopicArticleParams params) {
        // The page number is not reset here: the params go to TopicPages with the page the caller
        // set.
        call(TopicPages.topicPage(params), "requestTopicDetail", result -> {
            // A TopicDetailJsonResponse goes to handleTopicDetailJson; every other result is cast
            // to NewsContentResult and handed to handleTopicList.
            if (result instanceof TopicDetailJsonResponse) {
                mView.handleTopicDetailJson((TopicDetailJsonResponse) result);
            } else {
                mView.handleTopicList((NewsContentResult) result);
            }
        });
    }

    @Override
    public void requestLiveProgram(NewsLiveProgramParams params) {
        request(params, NewsLiveProgramLogic.class);
    }

    @Override
    public void addPraise(NewsAddPraiseParams params) {
        request(params, NewsAddPraiseLogic.class);
    }

    @Override
    public void cancelPraise(NewsAddPraiseParams params) {
        request(params, NewsCancelPraiseLogic.class);
    }

    @Override
    public void mediaAddPraise(AddPraiseParams params) {
        // Subscribed directly rather than through call. The reply is ignored and an error is only
        // printed, so the view never learns the outcome. The returned subscription is not stored,
        // so nothing here cancels it.
        RetrofitManager.getInstance().create(LogicApi.class).mediaAddPraise(params.getMap())
                .subscribeOn(Schedulers.io()).subscribe(response -> { }, Throwable::printStackTrace);
    }

    @Override
    public void mediaDelPraise(AddPraiseParams params) {
        // Same as mediaAddPraise, with the delete endpoint and the same params.
        RetrofitManager.getInstance().create(LogicApi.class).mediaDelPraise(params.getMap())
                .subscribeOn(Schedulers.io()).subscribe(response -> { }, Throwable::printStackTrace);
    }

    @Override
    public void addFollowSubscribe(FollowMediaParams params) {
        request(params, FollowMediaLogic.class);
    }

    @Override
    public void cancelFollowSubscribe(FollowMediaParams params) {
        request(params, DelFollowMediaLogic.class);
    }

    /**
     * The casts follow the logic: live programmes to NewsLiveProgramResponse, praise to
     * NewsPraiseBean, follows to CommonResponse. Unmatched names are dropped.
     */
    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        if (mView == null) {
            return;
        }
        if (NewsLiveProgramLogic.class.getName().equals(requestLogic)) {
            mView.handleNewsLiveProgramList((NewsLiveProgramResponse) reply);
        } else if (NewsAddPraiseLogic.class.getName().equals(requestLogic)) {
            mView.handleAddPraise((NewsPraiseBean) reply);
        } else if (NewsCancelPraiseLogic.class.getName().equals(requestLogic)) {
            mView.handleCancelPraise((NewsPraiseBean) reply);
        } else if (FollowMediaLogic.class.getName().equals(requestLogic)) {
            // Follow replies also hand back the FollowMediaParams that were sent, so the view can
            // tell which media the reply is for. For these two logics, paramsData must be of that
            // type.
            mView.handleAddFollowSubscribe((CommonResponse) reply, (FollowMediaParams) paramsData);
        } else if (DelFollowMediaLogic.class.getName().equals(requestLogic)) {
            mView.handleCancelFollowSubscribe((CommonResponse) reply, (FollowMediaParams) paramsData);
        }
    }
}
