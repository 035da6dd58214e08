/*
 * Runs the short-video feed's network actions through three paths. Logic-backed requests (lists,
 * banners, detail, style cards, praise, collect, follow) go through request and return to
 * handleSuccessReply. That method routes by logic class name and, for praise, collect and follow,
 * also passes values from paramsData to the view. Media praise, media collect and media detail go
 * through call on LogicApi. Other-site info, recommended videos and bind data wrap a DataApi call
 * in Observable.fromCallable, so the call is made only when the observable is subscribed.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.news.AddCollectLogic;
import com.dravator.basic.dao.logic.news.CancelCollectLogic;
import com.dravator.basic.dao.logic.news.GetNewsBySiteCodeLogic;
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic;
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic;
import com.dravator.basic.dao.logic.news.RequestBannerResultLogic;
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic;
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic;
import com.dravator.basic.dao.logic.news.RequestPraiseVideoListResultLogic;
import com.dravator.basic.dao.logic.news.RequestStyleCardContentsLogic;
import com.dravator.basic.dao.logic.subscribe.FollowMediaLogic;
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
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.NewsShortVideoFragmentWrapper;

import api.NewsApi;
import app.config.NewsResponseParser;
import data.DataApi;
import data.LogicApi;
import io.reactivex.rxjava3.core.Observable;

/**
 * The short-video feed: lists, detail, banners, praise/collect/follow of news and media
 * contents, other-site info and video bind data.
 */
public class NewsShortVideoFragmentPresenter extends BasePresenter<NewsShortVideoFragmentWrapper.View> implements NewsShortVideoFragmentWrapper.Presenter {

    public NewsShortVideoFragmentPresenter(Context context, NewsShortVideoFragmentWrapper.View view) {
        super(context, view);
    }

    /**
     * NewsApi and LogicApi services are created afresh from the shared RetrofitManager on each
     * use.
     */
    private NewsApi news() {
        return RetrofitManager.getInstance().create(NewsApi.class);
    }

    private LogicApi api() {
        return RetrofitManager.getInstance().create(LogicApi.class);
    }

    @Override
    public void requestShareNewsListResult(GetNewsBySiteCodeParams params) {
        // Site-code lists share the list callback in handleSuccessReply with the other content
        // lists.
        request(params, GetNewsBySiteCodeLogic.class);
    }

    @Override
    public void requestAlreadyPraise(AlreadyPraiseVideoListParams params) {
        request(params, RequestPraiseVideoListResultLogic.class);
    }

    @Override
    public void requestNewsListResult(NewsContentListParams newsContentListParams) {
        request(newsContentListParams, RequestNewsListResultLogic.class);
    }

    @Override
    public void addPraise(NewsAddPraiseParams newsAddPraiseParams) {
        // Praise and cancel share NewsAddPraiseParams, and the params come back with the reply so
        // the view can match the item.
        request(newsAddPraiseParams, NewsAddPraiseLogic.class);
    }

    @Override
    public void cancelPraise(NewsAddPraiseParams newsAddPraiseParams) {
        request(newsAddPraiseParams, NewsCancelPraiseLogic.class);
    }

    @Override
    public void mediaAddPraise(AddPraiseParams addPraiseParams) {
        // Media praise replies go straight to the view through call, not through
        // handleSuccessReply.
        call(api().mediaAddPraise(addPraiseParams.getMap()), "mediaAddPraise", result -> mView.handleMediaAddPraise(result));
    }

    @Override
    public void mediaDelPraise(AddPraiseParams addPraiseParams) {
        call(api().mediaDelPraise(addPraiseParams.getMap()), "mediaDelPraise", result -> mView.handleMediaDelPraise(result));
    }

    @Override
    public void mediaAddCollect(MediaAddCollectParams addCollectParams) {
        // The content id is read from the params captured by the lambda, so the view learns which
        // item the reply belongs to.
        call(api().mediaAddCollect(addCollectParams.getMap()), "mediaAddCollect",
                result -> mView.handleMediaAddCollect(result, addCollectParams.getContentId()));
    }

    @Override
    public void mediaDelCollect(MediaAddCollectParams addCollectParams) {
        call(api().mediaDelCollect(addCollectParams.getMap()), "mediaDelCollect",
                result -> mView.handleMediaDelCollect(result, addCollectParams.getContentId()));
    }

    @Override
    public void addCollect(AddCollectParams addCollectParams) {
        request(addCollectParams, AddCollectLogic.class);
    }

    @Override
    public void cancelCollect(CancelCollectParams cancelCollectParams) {
        request(cancelCollectParams, CancelCollectLogic.class);
    }

    @Override
    public void requestFollowMedia(FollowMediaParams followMediaParams) {
        // The follow reply returns through handleSuccessReply together with its FollowMediaParams.
        request(followMediaParams, FollowMediaLogic.class);
    }

    @Override
    public void requestMediaDetail(MediaContentDetailParams mediaDetailParams) {
        // parseMedia converts the raw media detail inside the stream before the view receives it.
        call(api().getMediaContentDetail(mediaDetailParams.getMap()).map(NewsResponseParser::parseMedia),
                "requestMediaDetail", result -> mView.handleMediaDetail(result));
    }

    @Override
    public void requestBannerResult(CarouseListParams carouseListParams) {
        // Banners go through a logic; handleSuccessReply sends them to handleBannerResult instead
        // of the list callback.
        request(carouseListParams, RequestBannerResultLogic.class);
    }

    /**
     * The site's config JSON lies under the theme's base URL; the site code goes back with it.
     */
    @Override
    public void requestOtherSiteInfo(OtherSiteParams otherSiteParams) {
        // For an other-site value of "abc", the URL is the theme's base URL followed by
        // "/json/config/abc/site.sitejson".
        String url = AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "/json/config/" + otherSiteParams.getOtherSite() + "/site.sitejson";
        // fromCallable defers DataApi.execute until the observable is subscribed, and an exception
        // it throws becomes an error in the stream instead of escaping this method.
        call(Observable.fromCallable(() -> DataApi.execute(news().getOtherSite(url))),
                "requestOtherSiteInfo", result -> mView.handleOtherSiteInfo(result, otherSiteParams.getOtherSite()));
    }

    @Override
    public void requestRecommendVideoList(RecommendVideoListParam params) {
        // Recommended videos come back through handleNewsListResult, the same callback as the
        // logic-based lists, so the view cannot tell them apart by callback.
        call(Observable.fromCallable(() -> DataApi.contents(news().getRecommendContentList(params.getMap()))),
                "requestRecommendVideoList", result -> mView.handleNewsListResult(result));
    }

    @Override
    public void requestVideoBindData(ShortVideoParams params) {
        // Bind data uses the same deferred DataApi.execute pattern as the other-site lookup.
        call(Observable.fromCallable(() -> DataApi.execute(news().getShortVideoBindData(params.getMap()))),
                "requestVideoBindData", result -> mView.handleShortVideoBindDataResult(result));
    }

    @Override
    public void requestNewsDetailResult(NewsDetailParams newsDetailParams) {
        // The detail reply returns through handleSuccessReply, cast to NewsDetailResult.
        request(newsDetailParams, RequestNewsDetailLogic.class);
    }

    @Override
    public void requestStyleCardContents(StyleCardContentsParams composeNewsDetailParams) {
        // Style card contents are treated as a news list when the reply arrives.
        request(composeNewsDetailParams, RequestStyleCardContentsLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        // Replies that arrive after the view is gone are dropped before any cast.
        if (mView == null) {
            return;
        }
        // Four logics share one list callback; each must deliver a NewsContentResult or the cast
        // throws.
        if (RequestNewsListResultLogic.class.getName().equals(requestLogic)
                || GetNewsBySiteCodeLogic.class.getName().equals(requestLogic)
                || RequestPraiseVideoListResultLogic.class.getName().equals(requestLogic)
                || RequestStyleCardContentsLogic.class.getName().equals(requestLogic)) {
            mView.handleNewsListResult((NewsContentResult) reply);
        } else if (RequestBannerResultLogic.class.getName().equals(requestLogic)) {
            mView.handleBannerResult((NewsContentResult) reply);
        } else if (NewsAddPraiseLogic.class.getName().equals(requestLogic)) {
            mView.handleAddPraise((NewsPraiseBean) reply, (NewsAddPraiseParams) paramsData);
        } else if (NewsCancelPraiseLogic.class.getName().equals(requestLogic)) {
            mView.handleCancelPraise((NewsPraiseBean) reply, (NewsAddPraiseParams) paramsData);
        } else if (AddCollectLogic.class.getName().equals(requestLogic)) {
            // Add collect passes one content id and cancel passes getContentIds, each read from
            // paramsData cast to the params type that method sends.
            mView.handleAddCollect((NewsCollectBean) reply, ((AddCollectParams) paramsData).getContentId());
        } else if (CancelCollectLogic.class.getName().equals(requestLogic)) {
            mView.handleCancelCollect((NewsCollectBean) reply, ((CancelCollectParams) paramsData).getContentIds());
        } else if (FollowMediaLogic.class.getName().equals(requestLogic)) {
            mView.handleFollowMedia((CommonResponse) reply, (FollowMediaParams) paramsData);
        } else if (RequestNewsDetailLogic.class.getName().equals(requestLogic)) {
            mView.handleNewsDetailResult((NewsDetailResult) reply);
        }
    }
}
