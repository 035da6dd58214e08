/*
 * Sends the article screen's requests and routes the answers back to its view. Detail, collect and
 * praise go through request with a logic class; their replies come back to handleSuccessReply,
 * which matches the logic's class name to pick the view method and the cast. The text for reading
 * aloud goes through call instead and reaches handleArticlesTxtInfo directly.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.news.AddCollectLogic;
import com.dravator.basic.dao.logic.news.CancelCollectLogic;
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic;
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic;
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.GetArticlesTxtInfoParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.NewsDetailActivityWrapper;

import api.NewsApi;
import data.DataApi;
import io.reactivex.rxjava3.core.Observable;

/**
 * An article's detail screen: the detail, collect and praise through their logics, and the
 * article's text for reading aloud.
 */
public class NewsDetailActivityPresenter extends BasePresenter<NewsDetailActivityWrapper.View> implements NewsDetailActivityWrapper.Presenter {

    public int contentType;

    public NewsDetailActivityPresenter(Context context, NewsDetailActivityWrapper.View view) {
        super(context, view);
    }

    @Override
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    @Override
    public void requestNewsDetailResult(NewsDetailParams params) {
        request(params, RequestNewsDetailLogic.class);
    }

    @Override
    public void requestArticlesTxtInfo(GetArticlesTxtInfoParams params) {
        // The service is created when this method runs, but the request itself is made only when
        // call subscribes, because fromCallable defers the lambda.
        NewsApi api = RetrofitManager.getInstance().create(NewsApi.class);
        call(Observable.fromCallable(() -> DataApi.execute(api.getArticlesTxtInfo(params.getMap()))),
                "requestArticlesTxtInfo", result -> mView.handleArticlesTxtInfo(result));
    }

    @Override
    public void addCollect(AddCollectParams params) {
        request(params, AddCollectLogic.class);
    }

    @Override
    public void cancelCollect(CancelCollectParams params) {
        request(params, CancelCollectLogic.class);
    }

    @Override
    public void addPraise(NewsAddPraiseParams params) {
        request(params, NewsAddPraiseLogic.class);
    }

    /**
     * Cancelling takes the same NewsAddPraiseParams as adding; only the logic class tells the two
     * apart.
     */
    @Override
    public void cancelPraise(NewsAddPraiseParams params) {
        request(params, NewsCancelPraiseLogic.class);
    }

    /**
     * requestLogic is compared with each logic's getName(), so a logic's replies are handled only
     * if its class is listed here; any other name is ignored. Each branch casts reply to the type
     * that logic returns, so a mismatched reply type fails at the cast.
     */
    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        // A reply that arrives when there is no view is dropped before any cast.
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
        }
    }
}
